/*
 * Holds product entries in content, and the nested Data adds BaseResultVO's fields around it, the
 * same shape as PopupInfoList.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.ProductInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.util.List;

public class ProductInfoList {
	
	private List<ProductInfo> content;

	public List<ProductInfo> getContent() {
		return content;
	}

	public void setContent(List<ProductInfo> content) {
		this.content = content;
	}
	
	
	/**
	 * The path to the products is Data.getData().getContent(), and each step may be null.
	 */
	public static class Data extends BaseResultVO {

		private ProductInfoList data;

		public ProductInfoList getData() {
			return data;
		}

		public void setData(ProductInfoList data) {
			this.data = data;
		}
	}

}
