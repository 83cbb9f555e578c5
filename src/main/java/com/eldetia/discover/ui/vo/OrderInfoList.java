/*
 * One list page: content holds the orders, the paging numbers come from BaseApiVO, and Data wraps
 * the page in data beside the BaseResultVO fields.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.BaseApiVO;
import com.eldetia.discover.ui.vo.common.OrderInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.util.List;

/**
 * One page of the member's orders.
 */
public class OrderInfoList extends BaseApiVO {

	/**
	 * Null, not an empty list, when the response has no content.
	 */
	private List<OrderInfo> content;

	public List<OrderInfo> getContent() {
		return content;
	}

	public static class Data extends BaseResultVO {
		private OrderInfoList data;

		public OrderInfoList getData() {
			return data;
		}
	}
}
