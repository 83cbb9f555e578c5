/*
 * Tracks paging state for repeated list requests: page number, page size and total count. A total
 * of -1 means no paging result has been applied yet. setPaging copies these values from a
 * BaseApiVO, after which getNext_no and isNextPaging decide whether another page exists. clear
 * returns the object to its initial state.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.BaseApiVO;

public class SearchParam {

	private static final int  DEF_BASE_NO                   = 1;    // 기본 시작 페이지 번호
	private static final int  DEF_PAGE_SIZE                 = 20;   // 페이지 당 레코드 수 : 기본값


	private int             page_no                         = DEF_BASE_NO;
	private int             page_size                       = DEF_PAGE_SIZE;
	private int             total_count                     = -1;       // 초기화 값 : 없으면 -1


	public SearchParam() {

	}

	public SearchParam(int pageSize) {
		// A size of zero or less falls back to 20, so new SearchParam(0) pages by 20. setPage_size
		// has no such check.
		this.page_size = pageSize > 0 ? pageSize : DEF_PAGE_SIZE;
	}

	public int getPage_no() {
		return page_no;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public int getTotal_count() {
		return total_count;
	}

	public int getNext_no() {
		// While the total is unknown, the next page is the first one, whatever page_no holds.
		if (total_count < 0) return DEF_BASE_NO;

		return page_no + 1;
	}


	/**
	 * For example, after setPaging with number 1, size 20 and total 45: page_no is 2 and next_no
	 * is 3. curr_rows is (3-1)*20 = 40, and 45 > 40 gives true. With a total of 40 the result is
	 * false. An unknown total always gives true.
	 */
	public boolean isNextPaging() {
		if (this.total_count < 0) return true;

		int next_no     = getNext_no();
		int curr_rows   = (next_no - 1) * page_size;               // 조회 된 총 건수
		int n_count     = getTotal_count();

		// This writes to standard output on every call that gets past the unknown-total check.
		System.out.println(">>> next_no: " + next_no + ", total_count : " + n_count + ", curr_rows: " + curr_rows);

		return n_count > curr_rows;
	}


	public void setPaging(BaseApiVO vo) {
		// The +1 shifts the source's page number into this class's numbering, which starts at
		// DEF_BASE_NO, so 0 becomes 1.
		this.page_no    = vo.getNumber() + 1;           // 현재 페이지 번호
		this.page_size  = vo.getSize();                 // 페이지 당 레코드 수
		// total_count has no setter; only setPaging and clear change it.
		this.total_count= vo.getTotalElements();        // 총 건수
	}


	public void clear() {
		this.page_no        = DEF_BASE_NO;
		this.page_size      = DEF_PAGE_SIZE;
		this.total_count    = -1;
	}

}
