package com.elnenor.core.security.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.enterprise.util.Nonbinding;
import javax.interceptor.InterceptorBinding;

/**
 * This interceptor binding checks the user's roles on the invoked method.
 * With inclusive set, all roles are required, otherwise any one of them.
 */
@InterceptorBinding
@Target({ ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface SecureRoles {
	
	// Nonbinding, so the single interceptor declared with an empty list matches any role list and
	// reads the values reflectively.
	@Nonbinding
	String[] roles();
	
	@Nonbinding
	boolean inclusive() default false;
}
