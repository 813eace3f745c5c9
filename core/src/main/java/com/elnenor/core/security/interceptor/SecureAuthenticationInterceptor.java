/*
 * Stops calls to anything bound with the authentication binding unless the current Shiro subject
 * is authenticated, and logs the refused class and method at info level.
 */
package com.elnenor.core.security.interceptor;

import com.elnenor.core.security.annotation.SecureAuthentication;

import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This interceptor checks for Authentication on the invoked method.
 */
@Interceptor
@SecureAuthentication
public class SecureAuthenticationInterceptor {

	private static Logger logger = LoggerFactory.getLogger(SecureAuthenticationInterceptor.class);

	/**
	 * Ensure user is authenticated
	 * 
	 * @param ctx
	 * @return
	 * @throws Exception
	 */
	@AroundInvoke
	public Object checkSecure(InvocationContext ctx) throws Exception {
		Subject subject = SecurityUtils.getSubject();
		if (!subject.isAuthenticated()) {
			logger.info("Not Authenticated for: Anonymous @ " + ctx.getMethod().getDeclaringClass() + "."
					+ ctx.getMethod().getName() + "()");
			// A refused call gives null back to the caller rather than throwing, so the target
			// method never runs.
			return null;
		}
		// Only an authenticated subject reaches the next interceptor in the chain or the target
		// method itself.
		return ctx.proceed();
	}

}
