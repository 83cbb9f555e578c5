/*
 * A list of Q&A entries that itself extends BaseApiVO, so the list object carries BaseApiVO's
 * fields too. Its Data class also extends BaseApiVO rather than BaseResultVO, and it wraps one
 * QnaInfoList.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.BaseApiVO;
import com.eldetia.discover.ui.vo.common.QnaInfo;

import java.util.List;

public class QnaInfoList extends BaseApiVO {
	private List<QnaInfo> content;

	public List<QnaInfo> getContent() {
		return content;
	}

	public void setContent(List<QnaInfo> content) {
		this.content = content;
	}


	public static class Data extends BaseApiVO {
		private QnaInfoList data;


		public QnaInfoList getData() {
			return data;
		}

		public void setData(QnaInfoList data) {
			this.data = data;
		}
	}
}
