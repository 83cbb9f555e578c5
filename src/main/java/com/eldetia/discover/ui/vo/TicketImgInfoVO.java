/*
 * Read-only pair of a boxed sub_code, null when absent, and the image's full path.
 */
package com.eldetia.discover.ui.vo;

/**
 * One image of an exchange ticket; sub_code tells which.
 */
public class TicketImgInfoVO {

	private Integer sub_code;
	private String fullPath;

	public Integer getSub_code() {
		return sub_code;
	}

	public String getFullPath() {
		return fullPath;
	}
}
