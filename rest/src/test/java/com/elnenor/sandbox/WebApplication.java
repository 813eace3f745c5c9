package com.elnenor.sandbox;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the example web application from its own web.xml in embedded Jetty, once per test JVM:
 * its in-memory database lives as long as the JVM, so all tests share this one start.
 */
public final class WebApplication {

	private static WebAppContext webApp;
	private static String baseUrl;

	private WebApplication() {
	}

	public static synchronized WebAppContext start() throws Exception {
		if (webApp == null) {
			Server server = new Server(0);
			WebAppContext context = new WebAppContext("src/main/webapp", "/");
			context.setInitParameter("com.elnenor.debug", "true");
			// the classes come from the test classpath, as there is no WEB-INF/classes here
			context.setParentLoaderPriority(true);
			context.setThrowUnavailableOnStartupException(true);
			server.setHandler(context);
			server.start();
			baseUrl = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			webApp = context;
		}
		return webApp;
	}

	public static String baseUrl() throws Exception {
		start();
		return baseUrl;
	}
}
