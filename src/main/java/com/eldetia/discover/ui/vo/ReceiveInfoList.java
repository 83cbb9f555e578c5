/*
 * Holds received entries in content. Unlike QnaInfoList, the list class here does not extend
 * BaseApiVO; only its nested Data does, so BaseApiVO's fields sit on the wrapper.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.BaseApiVO;
import com.eldetia.discover.ui.vo.common.ReceiveInfo;

import java.util.List;

public class ReceiveInfoList {
	
	private List<ReceiveInfo> content;

	public List<ReceiveInfo> getContent() {
		return content;
	}

	public void setContent(List<ReceiveInfo> content) {
		this.content = content;
	}


	public static class Data extends BaseApiVO {
		
		private ReceiveInfoList data;
		
		public ReceiveInfoList getData() {
			return data;
		}

		public void setData(ReceiveInfoList data) {
			this.data = data;
		}
	}
}
