/*
 * Has no fields of its own; only Data, whose data list holds the words in the order the response
 * gives.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.util.List;

/**
 * The popular search words.
 */
public class PopularList {

	public static class Data extends BaseResultVO {
		private List<String> data;

		public List<String> getData() {
			return data;
		}
	}
}
