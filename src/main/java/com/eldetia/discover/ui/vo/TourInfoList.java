/*
 * Holds a list of TourInfo entries with a queryKey on top of BaseApiVO's inherited fields. The
 * nested Data class places one such list as the data member of a BaseResultVO response.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.BaseApiVO;
import com.eldetia.discover.ui.vo.common.TourInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.util.List;

public class TourInfoList extends BaseApiVO {
	
	private Integer queryKey;
	private List<TourInfo> content;
	

	public List<TourInfo> getContent() {
		return content;
	}

	public void setContent(List<TourInfo> content) {
		this.content = content;
	}
	

	public Integer getQueryKey() {
		return queryKey;
	}

	public void setQueryKey(Integer queryKey) {
		this.queryKey = queryKey;
	}

	/**
	 * Response envelope whose data stays null until set.
	 */
	public static class Data extends BaseResultVO {
		private TourInfoList data;
	
		public TourInfoList getData() {
			return data;
		}
		public void setData(TourInfoList data) {
			this.data = data;
		}	
		
	}

}
