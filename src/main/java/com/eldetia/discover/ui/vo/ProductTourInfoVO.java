/*
 * Plain holder for one tour content item of a product. Its numeric fields are boxed Integers, so
 * any of them may be null. Only getOpened contains logic.
 */
package com.eldetia.discover.ui.vo;

public class ProductTourInfoVO{
	
	private Integer product_uid;
	private Integer contents_uid;
	private String title;
	private Integer group_uid;
	private Integer isVisited;
	/**
	 * The field is spelled bookmakrcnt, and its getter and setter follow that spelling, so any
	 * property-name mapping must use it as written.
	 */
	private Integer bookmakrcnt;
	private String opened;
	private String fullPath;
	
	public Integer getProduct_uid() {
		return product_uid;
	}
	public void setProduct_uid(Integer product_uid) {
		this.product_uid = product_uid;
	}
	
	public Integer getContents_uid() {
		return contents_uid;
	}
	public void setContents_uid(Integer contents_uid) {
		this.contents_uid = contents_uid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public Integer getGroup_uid() {
		return group_uid;
	}
	public void setGroup_uid(Integer group_uid) {
		this.group_uid = group_uid;
	}
	public Integer getIsVisited() {
		return isVisited;
	}
	public void setIsVisited(Integer isVisited) {
		this.isVisited = isVisited;
	}
	public Integer getBookmakrcnt() {
		return bookmakrcnt;
	}
	public void setBookmakrcnt(Integer bookmakrcnt) {
		this.bookmakrcnt = bookmakrcnt;
	}
	public String getOpened() {
		// The default applies only when reading; the field itself stays null. So after
		// setOpened(null), getOpened() returns "1", while an empty string is returned as it is.
		return opened == null ? "1" : opened; // 데이터 없을 경우는 그냥 열린 것으로 본다.
	}
	public void setOpened(String opened) {
		this.opened = opened;
	}
	public String getFullPath() {
		return fullPath;
	}
	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}
	
	
}
