/*
 * JSP tag handler that turns its attributes into a StoreComponent for the current request and
 * writes the JavaScript that component produces into the page output. Each attribute lands in a
 * field through its setter. doStartTag then passes every field to a matching apply call on the
 * component, all in one chain, before rendering. The Boolean and Integer fields are boxed, so an
 * attribute left out reaches the component as null rather than as false or zero.
 */
package com.elnenor.core.view.jsp;

import com.elnenor.core.view.StoreComponent;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

public class JSPStoreComponent extends TagSupport {
	
	private String ns, namespace, factory, table, modelname, include, exclude, associations;
	
	private Boolean clearonpageload, clearremovedonload, autosync, autoload, remotegroup, remotesort, remotefilter, sortonfilter, buffered;
	
	/**
	 * Paging and buffering sizes. Like the flags above, they are boxed so that an absent attribute
	 * stays null.
	 */
	private Integer trailingbufferzone, leadingbufferzone, purgepagecount, start, pagesize;
	
	/**
	 * The singular attribute names feed plural apply methods: filter goes to applyFilters, group
	 * to applyGroupers and sort to applySorters.
	 */
	private String where, params, filter, group, sort;
	
	private Boolean inline;
	
	private String rest;
	
	@Override
	public int doStartTag() {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		
		// namespace overrides ns, which is used only when namespace is null.
		StoreComponent storeComponent = new StoreComponent(request, table, factory, namespace != null ? namespace : ns);
		
		// The apply calls run as one chain on the new component before its JavaScript is rendered.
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
		
		try {
			pageContext.getOut().write(storeComponent.getJavaScript());
		} catch (Exception e) {
			// Any exception from getJavaScript, checked or not, is rethrown wrapped in a
			// RuntimeException because doStartTag declares no checked exceptions.
			throw new RuntimeException(e);
		}
		// SKIP_BODY means body content between the tags is ignored.
		return TagSupport.SKIP_BODY;
	}
	
	
	/**************************************************
	 * setters
	 **************************************************/
	public void setNs(String val) {
		ns = val;
	}
	
	public void setNamespace(String val) {
		namespace = val;
	}
	
	public void setFactory(String val) {
		factory = val;
	}
	
	public void setTable(String val) {
		table = val;
	}
	
	public void setModelname(String val) {
		modelname = val;
	}
	
	public void setInclude(String val) {
		include = val;
	}
	
	public void setExclude(String val) {
		exclude = val;
	}
	
	public void setAssociations(String val) {
		associations = val;
	}
	
	public void setClearonpageload(Boolean val) {
		clearonpageload = val;
	}
	
	public void setClearremovedonload(Boolean val) {
		clearremovedonload = val;
	}
	
	public void setAutosync(Boolean val) {
		autosync = val;
	}
	
	public void setAutoload(Boolean val) {
		autoload = val;
	}
	
	public void setRemotegroup(Boolean val) {
		remotegroup = val;
	}
	
	public void setRemotesort(Boolean val) {
		remotesort = val;
	}
	
	public void setRemotefilter(Boolean val) {
		remotefilter = val;
	}
	
	public void setSortonfilter(Boolean val) {
		sortonfilter = val;
	}
	
	public void setBuffered(Boolean val) {
		buffered = val;
	}
	
	public void setTrailingbufferzone(Integer val) {
		trailingbufferzone = val;
	}
	
	public void setLeadingbufferzone(Integer val) {
		leadingbufferzone = val;
	}
	
	public void setPurgepagecount(Integer val) {
		purgepagecount = val;
	}
	
	public void setStart(Integer val) {
		start = val;
	}
	
	public void setPagesize(Integer val) {
		pagesize = val;
	}
	
	public void setWhere(String val) {
		where = val;
	}
	
	public void setParams(String val) {
		params = val;
	}
	
	public void setFilter(String val) {
		filter = val;
	}
	
	public void setGroup(String val) {
		group = val;
	}
	
	public void setSort(String val) {
		sort = val;
	}
	
	public void setInline(Boolean val) {
		inline = val;
	}
	
	public void setRest(String val) {
		rest = val;
	}
}
