package com.eldetia.discover.ui.vo.common;

/**
 * One faq hit of the total search; urlpath is the page on the web server.
 */
public class SearchFaqInfo extends BaseObject {

	private String title;
	private String urlpath;

	public String getTitle() {
		return title;
	}

	public String getUrlpath() {
		return urlpath;
	}
}
