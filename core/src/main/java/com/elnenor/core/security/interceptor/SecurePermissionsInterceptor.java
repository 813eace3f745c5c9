/*
 * Lets an intercepted call go ahead only when the current Shiro subject is authenticated and holds
 * the permissions named in the binding annotation. checkSecure first looks for the annotation on
 * the method, then on its declaring class, and hands the result to hasPermission. A refusal is
 * logged at debug level, and null is returned in place of the method's result.
 */
package com.elnenor.core.security.interceptor;

import com.elnenor.core.security.annotation.SecurePermissions;

import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This interceptor checks for Permissions on the invoked method.<br>
 *
 */
@Interceptor
@SecurePermissions(permissions={})
public class SecurePermissionsInterceptor {
	
	private static Logger log = LoggerFactory.getLogger(SecurePermissionsInterceptor.class);
	
	/**
	 * Ensure user has right access based on required permission.<br>
	 * 
	 * @param ctx
	 * @return
	 * @throws Exception
	 */
	@AroundInvoke
	public Object checkSecure(InvocationContext ctx) throws Exception {
		SecurePermissions securePermissions = ctx.getMethod().getAnnotation(SecurePermissions.class);
		// The binding may be declared on the class instead of the method
		if (securePermissions == null) {
			securePermissions = ctx.getMethod().getDeclaringClass().getAnnotation(SecurePermissions.class);
		}
		Subject subject = SecurityUtils.getSubject();
		// An anonymous subject is refused before any permissions are read.
		if (!subject.isAuthenticated()) {
			log.debug("Permission Not Authorized for: Anonymous @ " + ctx.getMethod().getDeclaringClass() + "."
					+ ctx.getMethod().getName() + "()");
			return null;
		}
		if (hasPermission(subject, securePermissions)) {
			return ctx.proceed();
		} else {
			log.debug("Permission Not Authorized for: " + subject.getPrincipal().toString() + " @ "
					+ ctx.getMethod().getDeclaringClass() + "." + ctx.getMethod().getName() + "()");
			return null;
		}
	}

	private boolean hasPermission(Subject subject, SecurePermissions permissions) {
		// If the annotation is found on neither the method nor its class, access is denied.
		if (permissions == null) {
			return false;
		}
		String[] permissionsList = permissions.permissions();
		// A single entry is checked on its own, whatever inclusive is set to; checkPermission
		// throws when the permission is missing, and that exception becomes false.
		if (permissionsList.length == 1) {
			try {
				subject.checkPermission(permissionsList[0]);
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		else if(permissions.inclusive()) {
			try {
				// In inclusive mode, checkPermissions throws unless every entry is held, so with
				// {a, b} a subject holding only a is refused.
				subject.checkPermissions(permissionsList);
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		else if(!permissions.inclusive()) {
			// In non-inclusive mode, the first permitted entry grants access; an empty list never
			// enters the loop and ends in false.
			for (String permission : permissionsList) {
				if (subject.isPermitted(permission)) {
					return true;
				}
			}
		}
		return false;
	}
}
