/*
 * Lets an intercepted call go ahead only when the current Shiro subject is authenticated and has
 * the roles listed in the binding annotation. The annotation is read from the method first and
 * then from its declaring class, and isMember decides the outcome. A refusal is logged at debug
 * level and returns null instead of running the method.
 */
package com.elnenor.core.security.interceptor;

import com.elnenor.core.security.annotation.SecureRoles;

import java.util.Arrays;

import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This interceptor checks for Authorized user Roles on the invoked method.
 * 
 */
@Interceptor
@SecureRoles(roles={})
public class SecureRolesInterceptor {
	
	private static Logger log = LoggerFactory.getLogger(SecureRolesInterceptor.class);

	/**
	 * Ensure user is a member of the group.
	 * 
	 * @param ctx
	 * @return
	 * @throws Exception
	 */
	@AroundInvoke
	public Object checkSecure(InvocationContext ctx) throws Exception {
		SecureRoles secureRoles = ctx.getMethod().getAnnotation(SecureRoles.class);
		// The binding may be declared on the class instead of the method
		if (secureRoles == null) {
			secureRoles = ctx.getMethod().getDeclaringClass().getAnnotation(SecureRoles.class);
		}
		Subject subject = SecurityUtils.getSubject();
		// An anonymous subject is refused before any roles are read.
		if (!subject.isAuthenticated()) {
			log.debug("Group Not Authorized for: Anonymous @ " + ctx.getMethod().getDeclaringClass() + "."
					+ ctx.getMethod().getName() + "()");
			return null;
		}
		if (isMember(subject, secureRoles)) {
			return ctx.proceed();
		} else {
			log.debug("Role Not Authorized for: " + subject.getPrincipal().toString() + " @ "
					+ ctx.getMethod().getDeclaringClass() + "." + ctx.getMethod().getName() + "()");
			return null;
		}
	}

	private boolean isMember(Subject subject, SecureRoles roles) {
		// If no annotation is found on the method or its class, the subject is treated as not a
		// member.
		if (roles == null) {
			return false;
		}
		String[] roleList = roles.roles();
		// A single role is checked on its own, whatever inclusive is set to; checkRole throws when
		// the role is missing, and that exception becomes false.
		if (roleList.length == 1) {
			try {
				subject.checkRole(roleList[0]);
				return true;
			} catch (Exception e) {
				return false;
			}
		} 
		else if(roles.inclusive()) {
			try {
				// In inclusive mode, checkRoles throws unless the subject has all the roles, so
				// {admin, staff} needs both.
				subject.checkRoles(Arrays.asList(roleList));
				return true;
			} catch (Exception e) {
				return false;
			}
		} 
		else if(!roles.inclusive()) {
			// Otherwise any one matching role is enough; with an empty array the loop is skipped
			// and the result is false.
			for (String role : roleList) {
				if (subject.hasRole(role)) {
					return true;
				}
			}
		}
		return false;
	}

}
