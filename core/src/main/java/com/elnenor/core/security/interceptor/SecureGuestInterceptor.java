package com.elnenor.core.security.interceptor;

import com.elnenor.core.security.annotation.SecureGuest;

import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * This interceptor only lets users that are not authenticated invoke the method.
 * 
 */
@Interceptor
@SecureGuest
public class SecureGuestInterceptor {

	private static Logger log = LoggerFactory.getLogger(SecureGuestInterceptor.class);
	
	/**
	 * Ensure user is not authenticated
	 * 
	 * @param ctx
	 * @return
	 * @throws Exception
	 */
	@AroundInvoke
	public Object checkSecure(InvocationContext ctx) throws Exception {
		Subject subject = SecurityUtils.getSubject();
		// Remembered but not re-authenticated subjects count as guests and pass.
		if (subject.isAuthenticated()) {
			// The principal is non-null here because the subject is authenticated.
			log.debug("Guest Only Not Authorized for: " + subject.getPrincipal().toString() + " @ "
					+ ctx.getMethod().getDeclaringClass() + "." + ctx.getMethod().getName() + "()");
			// Authenticated callers get null and the method body is skipped.
			return null;
		}
		return ctx.proceed();
	}
}
