/*
 * Tapestry component that builds a StoreComponent for the current servlet request and returns its
 * JavaScript from getBody. Each parameter feeds one apply call in a single chain, and the calls
 * follow the same order as the JSP store tag. The Boolean and Integer parameters are boxed, so an
 * unbound parameter reaches the component as null rather than as false or zero.
 */
package com.elnenor.core.view.tapestry.components;

import com.elnenor.core.view.StoreComponent;

import javax.servlet.http.HttpServletRequest;

import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.RequestGlobals;

/**
 * 
 * This Tapestry component creates a dynamic store definition for ExtJs.
 * 
 *
 */
public class Store {

	@Inject
	private RequestGlobals requestGlobals;
	
	@Parameter
	@Property
	private String ns;
	@Parameter
	@Property
	private String namespace;
	@Parameter
	@Property
	private String factory;
	@Parameter
	@Property
	private String table;
	
	@Parameter
	@Property
	private String modelname;
	
	/**
	 * The store flags below are each passed to their own apply method and are null when the
	 * parameter is not bound.
	 */
	@Parameter
	@Property
	private Boolean clearonpageload;
	@Parameter
	@Property
	private Boolean clearremovedonload;
	@Parameter
	@Property
	private Boolean autosync;
	@Parameter
	@Property
	private Boolean autoload;
	@Parameter
	@Property
	private Boolean remotegroup;
	@Parameter
	@Property
	private Boolean remotesort;
	@Parameter
	@Property
	private Boolean remotefilter;
	@Parameter
	@Property
	private Boolean sortonfilter;
	@Parameter
	@Property
	private Boolean buffered;
	/**
	 * The template parameter takes this field's name, trailingbufferzone, as the JSP tag does; it
	 * feeds applyTrailingBufferZone.
	 */
	@Parameter
	@Property
	private Integer trailingbufferzone;
	@Parameter
	@Property
	private Integer leadingbufferzone;
	@Parameter
	@Property
	private Integer purgepagecount;
	
	@Parameter
	@Property
	private Boolean inline;
	@Parameter
	@Property
	private String where;
	@Parameter
	@Property
	private String params;
	/**
	 * The parameter names are singular but feed plural apply methods: filter goes to applyFilters,
	 * sort to applySorters and group to applyGroupers.
	 */
	@Parameter
	@Property
	private String filter;
	@Parameter
	@Property
	private String group;
	@Parameter
	@Property
	private String sort;
	@Parameter
	@Property
	private Integer start;
	@Parameter
	@Property
	private Integer pagesize;
	
	/**
	 * Typed Object, so whatever value the template binds reaches applyRest without conversion.
	 */
	@Parameter
	@Property
	private Object rest;
	
	@Parameter
	@Property
	private String include;
	@Parameter
	@Property
	private String exclude;
	@Parameter
	@Property
	private String associations;
	
	/**
	 * Declares throws Exception, so failures from the component propagate to the caller unwrapped,
	 * unlike the JSP tag, which wraps them.
	 */
	public String getBody() throws Exception {
		
		HttpServletRequest request = requestGlobals.getHTTPServletRequest();
		
		// namespace takes precedence over ns, which is used only when namespace is null.
		StoreComponent storeComponent = new StoreComponent(request, table, factory, namespace != null ? namespace : ns);
		
		storeComponent
			.applyModelName(modelname)
			.applyInline(inline)
			.applyRest(rest)
			.applyAutoLoad(autoload)
			.applyStart(start)
			.applyPageSize(pagesize)
			.applyInclude(include)
			.applyExclude(exclude)
			.applyAssociations(associations)
			.applyWhere(where)
			.applyParams(params)
			.applyFilters(filter)
			.applySorters(sort)
			.applyGroupers(group)
			.applyBuffered(buffered)
			.applyTrailingBufferZone(trailingbufferzone)
			.applyLeadingBufferZone(leadingbufferzone)
			.applyPurgePageCount(purgepagecount)
			.applyClearOnPageLoad(clearonpageload)
			.applyClearRemovedOnLoad(clearremovedonload)
			.applyAutoSync(autosync)
			
			.applyRemoteGroup(remotegroup)
			.applyRemoteSort(remotesort)
			
			.applyRemoteFilter(remotefilter)
			.applySortOnFilter(sortonfilter);
		
		return storeComponent.getJavaScript();
	}
}
