/*
 * Binds classes or methods to a permission check; both members are nonbinding, so one interceptor
 * handles every list, and inclusive decides all-versus-any when several permissions are given.
 */
package com.elnenor.core.security.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.enterprise.util.Nonbinding;
import javax.interceptor.InterceptorBinding;

@InterceptorBinding
@Target({ ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface SecurePermissions {
	
	@Nonbinding 
	String[] permissions();
	
	@Nonbinding
	boolean inclusive() default false;
	
}
