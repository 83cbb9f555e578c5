/*
 * Groups one TourInfo with related lists: nearby tours, holidays, working months and related
 * hours, plus whatever BaseObject adds. Each is stored and returned as given. The nested Data
 * wraps one instance as the data member of a BaseResultVO response.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.BaseObject;
import com.eldetia.discover.ui.vo.common.HolidayInfo;
import com.eldetia.discover.ui.vo.common.HourInfo;
import com.eldetia.discover.ui.vo.common.MonthInfo;
import com.eldetia.discover.ui.vo.common.TourInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.util.List;

public class TourInfoVO extends BaseObject {

	private TourInfo tourInfo;
	/**
	 * Nearby entries reuse the TourInfo type of the main tour, so the same fields apply to both.
	 */
	private List<TourInfo> nearByTourInfoList;
	private List<HolidayInfo> holidayInfo;
	private List<MonthInfo> workingMonthInfo;
	private List<HourInfo> relationHourInfo;
	
	public List<MonthInfo> getWorkingMonthInfo() {
		return workingMonthInfo;
	}
	public void setWorkingMonthInfo(List<MonthInfo> workingMonthInfo) {
		this.workingMonthInfo = workingMonthInfo;
	}
	
	public TourInfo getTourInfo() {
		return tourInfo;
	}
	public void setTourInfo(TourInfo tourInfo) {
		this.tourInfo = tourInfo;
	}
	public List<HolidayInfo> getHolidayInfo() {
		return holidayInfo;
	}
	public void setHolidayInfo(List<HolidayInfo> holidayInfo) {
		this.holidayInfo = holidayInfo;
	}

	public List<TourInfo> getNearByTourInfoList() {
		return nearByTourInfoList;
	}
	public void setNearByTourInfoList(List<TourInfo> nearByTourInfoList) {
		this.nearByTourInfoList = nearByTourInfoList;
	}
	public List<HourInfo> getRelationHourInfo() {
		return relationHourInfo;
	}
	public void setRelationHourInfo(List<HourInfo> relationHourInfo) {
		this.relationHourInfo = relationHourInfo;
	}
	
	/**
	 * Envelope for the single-tour response; getData returns null if the payload was never set.
	 */
	public static class Data extends BaseResultVO {

		private TourInfoVO data;

		public TourInfoVO getData() {
			return data;
		}

		public void setData(TourInfoVO data) {
			this.data = data;
		}

	}
}
