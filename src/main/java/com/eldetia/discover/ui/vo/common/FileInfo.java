/*
 * A single read-only field; it is null when the response leaves it out.
 */
package com.eldetia.discover.ui.vo.common;

/**
 * One attached image; fullpath is its URL.
 */
public class FileInfo {

	private String fullpath;

	public String getFullpath() {
		return fullpath;
	}
}
