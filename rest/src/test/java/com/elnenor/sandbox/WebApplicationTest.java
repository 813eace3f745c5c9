/*
 * Checks what starting the example web application leaves behind: the seed rows in the in-memory
 * Derby database, and an Elnenor instance on the servlet context whose debug init parameter makes
 * StringUtilities.json pretty-print. It also drives ElnenorConfigListener directly, once on the
 * started context, where a second initialization must throw and leave the first instance in place,
 * and once on a fresh context, where initialization stores an instance and destruction removes it.
 */
package com.elnenor.sandbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.elnenor.core.Elnenor;
import com.elnenor.core.utilities.StringUtilities;
import com.elnenor.core.web.ElnenorConfigListener;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Collections;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.Test;

public class WebApplicationTest {

	@Test
	public void startLeavesTheSeedRowsInTheDatabase() throws Exception {
		WebApplication.start();
		// The same in-memory database the started application filled; it lasts as long as this
		// JVM.
		try (Connection conn = DriverManager.getConnection("jdbc:derby:memory:derbyDB")) {
			assertEquals(4, count(conn, "director"));
			assertEquals(6, count(conn, "movie"));
			assertEquals(3, count(conn, "theater"));
			assertEquals(13, count(conn, "theater_has_movie"));
			assertEquals(500, count(conn, "data_type"));
		}
	}

	private static int count(Connection conn, String table) throws Exception {
		try (ResultSet rs = conn.createStatement().executeQuery("select count(*) from " + table)) {
			// count(*) always answers one row, so next is called once before reading it.
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void startLeavesElnenorOnTheContextAndASecondStartIsRefused() throws Exception {
		ServletContext context = WebApplication.start().getServletContext();
		Elnenor elnenor = Elnenor.get(context);
		assertNotNull(elnenor);
		// com.elnenor.debug is true on this context, so json pretty-prints
		assertEquals("{\n  \"a\" : 1\n}".replace("\n", System.lineSeparator()),
				StringUtilities.json(Collections.singletonMap("a", 1), context));

		ElnenorConfigListener second = new ElnenorConfigListener();
		assertThrows(RuntimeException.class, () -> second.contextInitialized(new ServletContextEvent(context)));
		assertSame(elnenor, Elnenor.get(context));
	}

	@Test
	public void listenerStartsAndStopsElnenorWithItsContext() {
		// A bare handler's context that is never started, so only the listener puts Elnenor on it
		// and takes it off.
		ServletContext context = new ServletContextHandler().getServletContext();
		ServletContextEvent event = new ServletContextEvent(context);
		ElnenorConfigListener listener = new ElnenorConfigListener();
		assertNull(Elnenor.get(context));
		listener.contextInitialized(event);
		assertNotNull(Elnenor.get(context));
		listener.contextDestroyed(event);
		assertNull(Elnenor.get(context));
	}
}
