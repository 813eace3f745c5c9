package com.elnenor.core.web;

import com.elnenor.core.Elnenor;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class ElnenorConfigListener implements ServletContextListener {
	
	private Elnenor elnenor;

	public void contextInitialized(ServletContextEvent contextEvent) {
        ServletContext context = contextEvent.getServletContext();
        
        // Refuses to start when an Elnenor is already found for this context, so only one
        // instance is ever initialized here.
        if(Elnenor.get(context)!=null){
            throw new RuntimeException(
                    "Elnenor already initialized.  If you are initializing Elnenor yourself," + 
                    "you do not need to include the ElnenorConfigListener in your webapp");
        }
        try {
        	elnenor = new Elnenor();
        }catch(Exception e){
			throw new RuntimeException("Error Initializing Elnenor", e);
        }
        this.elnenor.initialize(context); 
        	
	}
	
	public void contextDestroyed(ServletContextEvent contextEvent) {
		// Relies on contextInitialized having set elnenor.
		this.elnenor.shutdown();
	}
}
