package com.elnenor.core.view.tapestry;

import org.apache.tapestry5.ioc.Configuration;
import org.apache.tapestry5.services.LibraryMapping;

public class LibraryModule {

    /**
     * Tapestry binds this to ComponentClassResolver by its method name; components here get the
     * elnenor prefix.
     */
    public static void contributeComponentClassResolver(Configuration<LibraryMapping> configuration)
    {
        configuration.add(new LibraryMapping("elnenor", "com.elnenor.core.view.tapestry"));
    }
}
