/*
 * Runs each security annotation's interceptor against subjects of an in-memory Shiro realm and
 * checks which subjects get a method's result and which get null. start builds the realm, sets it
 * as the global security manager and then starts Weld, so the container and every subject built
 * later share one manager; stop clears both. Each call goes through as, which runs it as the given
 * subject. A refused call answers null rather than throwing, which is why refusals are checked
 * with assertNull.
 */
package com.elnenor.core.security.interceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.elnenor.core.security.annotation.SecureAuthentication;
import com.elnenor.core.security.annotation.SecureGuest;
import com.elnenor.core.security.annotation.SecurePermissions;
import com.elnenor.core.security.annotation.SecureRoles;
import com.elnenor.core.security.annotation.SecureUser;

import java.util.concurrent.Callable;

import javax.enterprise.context.Dependent;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.config.Ini;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.text.IniRealm;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The interceptors as a CDI container finds them in the core jar, enabled by this test archive's
 * beans.xml, around beans whose calls run as one Shiro subject or another.
 */
public class SecurityInterceptorsTest {

	private static final String RAN = "ran";

	/**
	 * Every method just returns RAN, so a test tells a permitted call from a refused one by RAN
	 * versus null.
	 */
	@Dependent
	public static class Secured {
		@SecureAuthentication
		public String authenticated() { return RAN; }

		@SecureGuest
		public String guest() { return RAN; }

		@SecureUser
		public String user() { return RAN; }

		@SecureRoles(roles = "author")
		public String oneRole() { return RAN; }

		/**
		 * Without inclusive one listed role is enough: the editor passes through reviewer, while
		 * the author holds neither admin nor reviewer.
		 */
		@SecureRoles(roles = { "admin", "reviewer" })
		public String anyRole() { return RAN; }

		/**
		 * With inclusive = true every listed role is needed: the editor holds author and reviewer,
		 * the author only the first.
		 */
		@SecureRoles(roles = { "author", "reviewer" }, inclusive = true)
		public String allRoles() { return RAN; }

		@SecurePermissions(permissions = "movie:write")
		public String onePermission() { return RAN; }

		/**
		 * The editor passes through movie:review from the reviewer role; the author has neither
		 * permission.
		 */
		@SecurePermissions(permissions = { "movie:delete", "movie:review" })
		public String anyPermission() { return RAN; }

		/**
		 * The author has movie:write but lacks movie:review, so only the editor passes.
		 */
		@SecurePermissions(permissions = { "movie:write", "movie:review" }, inclusive = true)
		public String allPermissions() { return RAN; }
	}

	/**
	 * No method carries an annotation here, so the class-level one must be read; the editor holds
	 * reviewer, the author does not.
	 */
	@Dependent
	@SecureRoles(roles = "reviewer")
	public static class ReviewerOnly {
		public String review() { return RAN; }
	}

	@Dependent
	@SecurePermissions(permissions = "movie:review")
	public static class ReviewPermissionOnly {
		public String review() { return RAN; }
	}

	private static WeldContainer container;
	private static DefaultSecurityManager securityManager;
	private static Secured secured;

	@BeforeAll
	public static void start() {
		Ini ini = new Ini();
		Ini.Section users = ini.addSection(IniRealm.USERS_SECTION_NAME);
		// Each value is the password followed by the user's roles; every password is secret, which
		// loggedIn sends.
		users.put("author", "secret, author");
		users.put("editor", "secret, author, reviewer");
		Ini.Section roles = ini.addSection(IniRealm.ROLES_SECTION_NAME);
		// Roles grant permissions: the author holds movie:read and movie:write, and the editor,
		// through reviewer, movie:review as well.
		roles.put("author", "movie:read, movie:write");
		roles.put("reviewer", "movie:review");
		securityManager = new DefaultSecurityManager(new IniRealm(ini));
		SecurityUtils.setSecurityManager(securityManager);
		container = new Weld().initialize();
		// Secured is taken from the container rather than built with new, so its calls pass
		// through the interceptors.
		secured = container.select(Secured.class).get();
	}

	@AfterAll
	public static void stop() {
		// null when Weld refused to start: its own error is the one to report
		if (container != null) {
			container.shutdown();
		}
		SecurityUtils.setSecurityManager(null);
	}

	private static Subject anonymous() {
		// No principals and no login: neither remembered nor authenticated.
		return new Subject.Builder(securityManager).buildSubject();
	}

	private static Subject loggedIn(String user) {
		Subject subject = new Subject.Builder(securityManager).buildSubject();
		// Authenticates against the realm above; an unknown user or wrong password would throw
		// here.
		subject.login(new UsernamePasswordToken(user, "secret"));
		return subject;
	}

	/** Known from an earlier session (remember me), but not authenticated in this one. */
	private static Subject remembered(String user) {
		// A principal but authenticated false, the one kind of subject that the tests expect
		// SecureUser and SecureGuest to both let in.
		return new Subject.Builder(securityManager).principals(new SimplePrincipalCollection(user, "remembered"))
				.authenticated(false).buildSubject();
	}

	private static String as(Subject subject, Callable<String> call) {
		// Subject.execute binds the subject to the current thread for the call and restores the
		// earlier binding afterwards, so each assertion runs as exactly this subject.
		return subject.execute(call);
	}

	@Test
	public void authenticationLetsOnlyAuthenticatedSubjectsIn() {
		assertEquals(RAN, as(loggedIn("author"), secured::authenticated));
		assertNull(as(anonymous(), secured::authenticated));
		// Having a principal is not enough; the remembered subject is refused.
		assertNull(as(remembered("author"), secured::authenticated));
	}

	@Test
	public void guestLetsOnlySubjectsThatAreNotAuthenticatedIn() {
		assertEquals(RAN, as(anonymous(), secured::guest));
		assertEquals(RAN, as(remembered("author"), secured::guest));
		// A logged-in subject is the case that guest refuses.
		assertNull(as(loggedIn("author"), secured::guest));
	}

	@Test
	public void userLetsInAnySubjectWithAPrincipal() {
		assertEquals(RAN, as(remembered("author"), secured::user));
		assertEquals(RAN, as(loggedIn("author"), secured::user));
		assertNull(as(anonymous(), secured::user));
	}

	@Test
	public void rolesNeedOneAnyOrAllOfTheRoles() {
		Subject author = loggedIn("author");
		Subject editor = loggedIn("editor");
		assertEquals(RAN, as(author, secured::oneRole));
		// Refused although its principal names the author user.
		assertNull(as(remembered("author"), secured::oneRole));
		assertNull(as(anonymous(), secured::oneRole));
		assertEquals(RAN, as(editor, secured::anyRole));
		assertNull(as(author, secured::anyRole));
		assertEquals(RAN, as(editor, secured::allRoles));
		assertNull(as(author, secured::allRoles));
	}

	@Test
	public void permissionsNeedOneAnyOrAllOfThePermissions() {
		Subject author = loggedIn("author");
		Subject editor = loggedIn("editor");
		assertEquals(RAN, as(author, secured::onePermission));
		assertNull(as(remembered("author"), secured::onePermission));
		assertNull(as(anonymous(), secured::onePermission));
		assertEquals(RAN, as(editor, secured::anyPermission));
		assertNull(as(author, secured::anyPermission));
		assertEquals(RAN, as(editor, secured::allPermissions));
		assertNull(as(author, secured::allPermissions));
	}

	@Test
	public void classLevelAnnotationIsReadWhenTheMethodHasNone() {
		ReviewerOnly reviewerOnly = container.select(ReviewerOnly.class).get();
		ReviewPermissionOnly reviewPermissionOnly = container.select(ReviewPermissionOnly.class).get();
		assertEquals(RAN, as(loggedIn("editor"), reviewerOnly::review));
		assertNull(as(loggedIn("author"), reviewerOnly::review));
		assertEquals(RAN, as(loggedIn("editor"), reviewPermissionOnly::review));
		assertNull(as(loggedIn("author"), reviewPermissionOnly::review));
	}
}
