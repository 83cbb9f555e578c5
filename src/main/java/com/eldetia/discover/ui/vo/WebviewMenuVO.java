/*
 * Holds a menu entry's title, name and URL, set only through the constructor. With no setters, the
 * values cannot be changed through this class afterwards.
 */
package com.eldetia.discover.ui.vo;

import java.io.Serializable;

public class WebviewMenuVO implements Serializable {
	private String menuTitle;
	private String menuName;
	private String menuUrl;
	
	public WebviewMenuVO(String menuTitle, String menuName, String menuUrl) {
		this.menuTitle = menuTitle;
		this.menuName = menuName;
		this.menuUrl = menuUrl;
	}
	
	public String getMenuTitle() {
		return menuTitle;
	}

	public String getMenuName() {
		return menuName;
	}

	public String getMenuUrl() {
		return menuUrl;
	}
}
