/*
 * Adds no members to OrderInfo; Data carries one such order in its data field next to the
 * BaseResultVO fields.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.OrderInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

/**
 * One order as the completed-order call returns it.
 */
public class OrderInfoVO extends OrderInfo {

	public static class Data extends BaseResultVO {
		private OrderInfoVO data;

		public OrderInfoVO getData() {
			return data;
		}
	}
}
