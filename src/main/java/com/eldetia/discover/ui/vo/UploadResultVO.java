/*
 * Describes one uploaded file by member id, saved and original names, file URL, utype and ukey,
 * each stored and returned as set. The nested Data and ListData classes wrap one result or a list
 * of results as the data member of a BaseResultVO response.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.io.Serializable;
import java.util.List;

public class UploadResultVO implements Serializable {
	/**
	 * Public constant; no method in this class reads or assigns it, so any use lies outside this
	 * class.
	 */
	public final static String TYPE_AOS = "AOS";
	private String mem_id;
	private String sav_name;
	private String org_name;
	private String file_url;
	private String utype;
	private String ukey;
	
	public String getMem_id() {
		return mem_id;
	}
	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}
	public String getSav_name() {
		return sav_name;
	}
	public void setSav_name(String sav_name) {
		this.sav_name = sav_name;
	}
	public String getOrg_name() {
		return org_name;
	}
	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}
	public String getFile_url() {
		return file_url;
	}
	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}
	public String getUtype() {
		return utype;
	}
	public void setUtype(String utype) {
		this.utype = utype;
	}
	public String getUkey() {
		return ukey;
	}
	public void setUkey(String ukey) {
		this.ukey = ukey;
	}
	public static class Data extends BaseResultVO {
		private UploadResultVO data;

		public UploadResultVO getData() {
			return data;
		}

		public void setData(UploadResultVO data) {
			this.data = data;
		}

	}
	
	/**
	 * List form for responses carrying several uploads; the list reference is kept as given.
	 */
	public static class ListData extends BaseResultVO {
		private List<UploadResultVO> data;
		
		public List<UploadResultVO> getData() {
			return data;
		}

		public void setData(List<UploadResultVO> data) {
			this.data = data;
		}
	}
}
