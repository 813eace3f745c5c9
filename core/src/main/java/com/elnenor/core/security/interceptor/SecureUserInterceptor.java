package com.elnenor.core.security.interceptor;

import com.elnenor.core.security.annotation.SecureUser;

import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

import org.apache.shiro.SecurityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * This interceptor checks for a known user principal on the invoked method. The user does not have to be specific role nor does the user explicitly need to be authenticated. 
 */
@Interceptor
@SecureUser
public class SecureUserInterceptor {
	
	private static Logger log = LoggerFactory.getLogger(SecureUserInterceptor.class);

	/**
	 * Ensure the subject has a user principal
	 * 
	 * @param ctx
	 * @return
	 * @throws Exception
	 */
	@AroundInvoke
	public Object checkSecure(InvocationContext ctx) throws Exception {
		// Only a principal is required, so remembered identities pass without authenticating in
		// this session.
		Object principal = SecurityUtils.getSubject().getPrincipal();
		if (principal != null) {
			return ctx.proceed();
		} else {
			log.debug("User Permission Not Authorized for: Anonymous @ " + ctx.getMethod().getDeclaringClass() + "."
					+ ctx.getMethod().getName() + "()");
			// Calls without a principal return null and the method body is skipped.
			return null;
		}
	}
}
