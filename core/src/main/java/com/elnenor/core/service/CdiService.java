/*
 * Gives code outside injection static access to container beans. getBeanManager finds the CDI
 * BeanManager through a JNDI lookup. Each bean getter asks that manager for the first bean of its
 * type without qualifiers, creates a contextual reference, and keeps it in a static field. Later
 * calls return that stored reference without asking the container again.
 */
package com.elnenor.core.service;

import com.elnenor.core.config.ElnenorConfig;
import com.elnenor.core.config.ContextConfig;
import com.elnenor.core.persistence.ElnenorPersistence;

import java.lang.annotation.Annotation;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.BeanManager;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is a convenience class for looking up CDI Beans
 */
public class CdiService {
	private static Logger log = LoggerFactory.getLogger(CdiService.class);

	private static BeanManager beanManager;
	private static ElnenorPersistence elnenorPersistence;
	private static ContextConfig contextConfig;
	private static ElnenorConfig elnenorConfig;
	
	/**
	 * Try to look up beanManager
	 * 
	 * @return beanManager
	 */
	public static BeanManager getBeanManager() {
		if (null != beanManager) {
			return beanManager;
		}
		try {
			InitialContext initialContext = new InitialContext();
			// The manager is looked up under a java:comp/env JNDI name; a NamingException is
			// logged as a warning and the method returns null.
			return (BeanManager) initialContext.lookup("java:comp/env/WeldBeanManager");
		} catch (NamingException e) {
			log.warn("Error", e);
			return null;
		}
	}

	

	/**
	 * Get ElnenorPersistence bean
	 * 
	 * @return
	 */
	public static ElnenorPersistence getElnenorPersistence() {
		if (null != elnenorPersistence) {
			return elnenorPersistence;
		}
		BeanManager beanManager = getBeanManager();
		// The first bean of the type with no qualifiers is used; iterator().next() throws
		// NoSuchElementException when the container has no such bean.
		Bean<ElnenorPersistence> bean = (Bean<ElnenorPersistence>) beanManager.getBeans(ElnenorPersistence.class,
				new Annotation[] {}).iterator().next();
		CreationalContext<ElnenorPersistence> ctx = beanManager.createCreationalContext(bean);

		// The reference is kept in a static field, so every later call returns it and skips the
		// container lookup.
		elnenorPersistence = (ElnenorPersistence) beanManager.getReference(bean, ElnenorPersistence.class, ctx);
		return elnenorPersistence;
	}

	/**
	 * Get ContextConfig bean
	 * 
	 * @return
	 */
	public static ContextConfig getContextConfig() {
		if (null != contextConfig) {
			return contextConfig;
		}
		BeanManager beanManager = getBeanManager();
		Bean<ContextConfig> bean = (Bean<ContextConfig>) beanManager.getBeans(ContextConfig.class, new Annotation[] {})
				.iterator().next();
		CreationalContext<ContextConfig> ctx = beanManager.createCreationalContext(bean);

		// ContextConfig is application scoped, so this reference points to the single shared
		// instance whose map set fills.
		contextConfig = (ContextConfig) beanManager.getReference(bean, ContextConfig.class, ctx);
		return contextConfig;
	}

	/**
	 * Get ElnenorConfig bean
	 * 
	 * @return
	 */
	public static ElnenorConfig getElnenorConfig() {
		if (null != elnenorConfig) {
			return elnenorConfig;
		}
		BeanManager beanManager = getBeanManager();
		Bean<ElnenorConfig> bean = (Bean<ElnenorConfig>) beanManager.getBeans(ElnenorConfig.class,
				new Annotation[] {}).iterator().next();
		CreationalContext<ElnenorConfig> ctx = beanManager.createCreationalContext(bean);

		// The same lookup as the other getters, done for ElnenorConfig; once the first call stores
		// the reference, it stays for every later call.
		elnenorConfig = (ElnenorConfig) beanManager.getReference(bean, ElnenorConfig.class, ctx);
		return elnenorConfig;
	}
}
