/*
 * Response holder: Data carries one MyArexVO in its data field beside the fields from
 * BaseResultVO, and every field here has only a getter.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.result.BaseResultVO;

/**
 * The airport-train code issued for a pass; empty while none is issued.
 */
public class MyArexVO {

	private String aiuUid;
	private String arex_code;

	public String getAiuUid() {
		return aiuUid;
	}

	public String getArex_code() {
		return arex_code;
	}

	public static class Data extends BaseResultVO {
		private MyArexVO data;

		public MyArexVO getData() {
			return data;
		}
	}
}
