/*
 * Data wraps one MyPassLogsVO in data beside the BaseResultVO fields; cnt stays 0 when the
 * response leaves it out.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.result.BaseResultVO;

/**
 * How many visits a pass has logged.
 */
public class MyPassLogsVO {

	private int cnt;

	public int getCnt() {
		return cnt;
	}

	public static class Data extends BaseResultVO {
		private MyPassLogsVO data;

		public MyPassLogsVO getData() {
			return data;
		}
	}
}
