/*
 * Extended by paged results such as OrderInfoList, which add the page's items; all three numbers
 * read 0 until filled and have no setters.
 */
package com.eldetia.discover.ui.vo.common;

import com.eldetia.discover.ui.vo.result.BaseResultVO;

/**
 * Paged result: the BaseResultVO fields plus the page index (from 0), the page size and the total count.
 */
public class BaseApiVO extends BaseResultVO {

	private int number;
	private int size;
	private int totalElements;

	public int getNumber() {
		return number;
	}

	public int getSize() {
		return size;
	}

	public int getTotalElements() {
		return totalElements;
	}
}
