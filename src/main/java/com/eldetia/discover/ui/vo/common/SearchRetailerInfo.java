/*
 * The pickup, FAQ and notice hit types subclass it without members, so a change to these two
 * fields changes all four.
 */
package com.eldetia.discover.ui.vo.common;

/**
 * One retailer hit of the total search (the pickup, FAQ and notice hits have the same fields); urlpath is
 * the page on the web server.
 */
public class SearchRetailerInfo extends BaseObject {

	private String title;
	private String urlpath;

	public String getTitle() {
		return title;
	}

	public String getUrlpath() {
		return urlpath;
	}
}
