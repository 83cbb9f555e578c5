package com.eldetia.discover.ui.vo.common;

import com.zendelor.common.ComStr;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.ui.vo.SearchParam;

/**
 * Request parameters for the list queries. Each factory below fills only the fields its screen
 * uses, so the rest stay at 0 (int) or null (Integer, String).
 */
public class ListParam
{
	/**
	 * 일반 Request 파라메타
	 */
	// 리스트 페이징
	private int page;
	private int size;

	// 상품 리스트
	private Integer subCode;			// 일괄 리스트 구분값
	private int isMain;					// 0: 비노출, 1:메인 노출
	private int isMyTourInfo;			// 0: 비노출, 1:마이 투어 리스트 노출
	private Integer isMyPass;			// 0: 권종 전체, 1:본인의 권종 정보 noFilter, 다른 숫자: 권종 별 필터 상품 리스트 제공
	private Integer code;				// 0: 전체, 다른 숫자: 특정 페스 타입 구분 값 필터
	private int isCouponInfo;			// 0: 비노출, 1:쿠폰북 리스트 노출

	private String langCode;			// 언어 구분 값

	// 검색어
	private String searchKeyword;

	// 정렬
	private int sort;
	private Integer orderby;
	private Integer queryKey;

	/**
	 * page move
	 * @return
	 */
	public int getPage()
	{
		return page;
	}

	public void setPage(int p)
	{
		page = p;
	}

	public int getSize()
	{
		return size;
	}

	public void setSize(int p)
	{
		size = p;
	}

	/**
	 * 패스 리스트의 일괄 리스트
	 * @return
	 */
	public Integer getSubCode()
	{
		return subCode;
	}

	public void setSubCode(Integer p)
	{
		subCode = p;
	}

	/**
	 * 메인용 리스트
	 * @return
	 */
	public int getIsMain()
	{
		return isMain;
	}

	public void setIsMain(int p)
	{
		isMain = p;
	}

	/**
	 * 마이투어용 리스트
	 * @return
	 */
	public int getIsMyTourInfo()
	{
		return isMyTourInfo;
	}

	public void setIsMyTourInfo(int p)
	{
		isMyTourInfo = p;
	}


	/**
	 * 내가 소유한 권종의 리스트
	 * @return
	 */
	public Integer getIsMyPass()
	{
		return isMyPass;
	}

	public void setIsMyPass(Integer p)
	{
		isMyPass = p;
	}

	/**
	 * 상품 type별 리스트 값
	 * @return
	 */
	public Integer getCode()
	{
		return code;
	}

	public void setCode(Integer p)
	{
		code = p;
	}

	/**
	 * 쿠폰북용 리스트
	 * @return
	 */
	public int getIsCouponInfo()
	{
		return isCouponInfo;
	}

	public void setIsCouponInfo(int p)
	{
		isCouponInfo = p;
	}

	/**
	 * 정렬 형태
	 * @return
	 */
	public int getSort()
	{
		return sort;
	}

	public void setSort(int p)
	{
		sort = p;
	}

	/**
	 * 정렬의 값
	 * @return
	 */
	public Integer getOrderby()
	{
		return orderby;
	}

	public void setOrderby(Integer p)
	{
		orderby = p;
	}

	/**
	 * 검색 type
	 * @return
	 */
	public Integer getQueryKey()
	{
		return queryKey;
	}

	public void setQueryKey(Integer p)
	{
		queryKey = p;
	}

	/**
	 * 검색어
	 * @return
	 */
	public String getSearchKeyword()
	{
		return searchKeyword;
	}

	public void setSearchKeyword(String p)
	{
		searchKeyword = p;
	}

	/**
	 * 언어 값
	 * @return
	 */
	public String getLangCode()
	{
		return langCode;
	}

	public void setLangCode(String p)
	{
		langCode = p;
	}

	/**
	 * 메인용 리스트
	 * @return
	 */
	public static ListParam createMain()
	{
		ListParam reqParam = new ListParam();

		// 1. 페이지
		reqParam.setPage(1);
		// The main screen always asks for the first 6 items in the current app language.
		reqParam.setSize( 6 );

		// 2. 메인용
		reqParam.setLangCode( CommonData.getLangType() );
		reqParam.setIsMain( 1 );

		return reqParam;
	}

	/**
	 * 상품 목록 조회용
	 * @param typeId : 특정 패스의 타입 id
	 * @param myProdId : 나의 권종 정보
	 * @param keyword : 검색어
	 * @return
	 */
	public static ListParam createProd( Integer typeId, Integer myProdId, String keyword )
	{
		ListParam reqParam = new ListParam();

		// Page and size are not set here, so both stay 0. Null arguments leave the matching
		// filters null.
		reqParam.setCode(typeId);
		reqParam.setIsMyPass( myProdId );
		reqParam.setSearchKeyword(keyword);

		return reqParam;
	}

	/**
	 * 어트랙션 목록 용
	 * @param smPage : page값용 샘플 정보
	 * @param typeId : 특정 패스의 타입 id
	 * @param sisMyTourInfo : 마이투어용 리스트 0: 비노출, 1:마이 투어 리스트 노출,
	 * @param siCouponInfo : 쿠폰북용 리스트 (노출) 0: 비노출, 1:쿠폰북 리스트 노출,
	 * @param sSubCode : 일괄 리스트 구분값 (0보다 클 때만 설정)
	 * @param sorder : 정렬
	 * @param queryKey : 검색 key (정렬 값이 없거나 0일 때만 설정)
	 * @return
	 */
	public static ListParam createAttr( SearchParam smPage, int typeId, int sisMyTourInfo,
										int siCouponInfo, int sSubCode, Integer sorder, Integer queryKey )
	{
		ListParam reqParam = new ListParam();

		// 1. 페이지
		reqParam.setPage(smPage.getNext_no());
		// smPage must not be null. The next page number is used, not the current one.
		reqParam.setSize(smPage.getPage_size());

		// 2. 어트랙션 구분용 리스트
		reqParam.setIsMain( 0 );
		reqParam.setCode(typeId);
		// Values of 0 or below leave subCode null, so the batch-list filter is simply not sent.
		if( sSubCode > 0 ){
			reqParam.setSubCode(sSubCode);
		}
		reqParam.setIsMyTourInfo(sisMyTourInfo);
		reqParam.setIsCouponInfo(siCouponInfo);

		reqParam.setOrderby( sorder );
		// The search key is kept only when there is no sort order (null or 0) and it passes
		// ComStr.isNotEmpty. Any non-zero sort drops it, although orderby itself is always copied.
		if( sorder == null || sorder == 0 ){
			if( ComStr.isNotEmpty(queryKey) ){
				reqParam.setQueryKey(queryKey);
			}
		}

		return reqParam;
	}

	/**
	 * 쿠폰 목록 및 마이투어 목록 용
	 * @param smPage : page값용 샘플 정보
	 * @param sSubCode : 일괄 리스트 구분값 (0보다 클 때만 설정)
	 * @param sort : 정렬 형태 및 정렬 값
	 * @param siCouponInfo : 쿠폰북용 리스트 (노출) 0: 비노출, 1:쿠폰북 리스트 노출,
	 * @param queryKey : 검색어 key
	 * @return
	 */
	public static ListParam createCoupon( SearchParam smPage, int sSubCode, int sort,
										  int siCouponInfo, Integer queryKey )
	{
		ListParam reqParam = new ListParam();

		// 1. 페이지
		reqParam.setPage(smPage.getNext_no());
		reqParam.setSize(smPage.getPage_size());

		// 2. 쿠폰용 리스트
		if( sSubCode > 0 ){
			reqParam.setSubCode(sSubCode);
		}
		// The sort argument feeds both sort and orderby. isMyTourInfo itself stays 0 for
		// this list.
		reqParam.setSort( sort );
		reqParam.setIsCouponInfo( siCouponInfo );

		reqParam.setOrderby( sort );
		// Unlike createAttr, queryKey is copied as given, even when null or when a sort is set.
		reqParam.setQueryKey(queryKey);

		return reqParam;
	}

	/**
	 * 구매한 패스정보 를 확인하는 용
	 * @return
	 */
	public static ListParam createMypass()
	{
		ListParam reqParam = new ListParam();

		// 1. 페이지
		reqParam.setPage(1);
		// One page of up to 1000 entries, so all owned passes come back in a single request.
		reqParam.setSize(1000);

		return reqParam;
	}

	/**
	 * 구매한 order결제를 확인하는 용
	 * @return
	 */
	public static ListParam createOrder( SearchParam smPage )
	{
		ListParam reqParam = new ListParam();

		// 1. 페이지
		reqParam.setPage( smPage.getNext_no() );
		reqParam.setSize(smPage.getPage_size());

		return reqParam;
	}

	/**
	 * 상품 상세 에서 사용 댓글의 리스트
	 * @return
	 */
	public static ListParam createCm( int page )
	{
		ListParam reqParam = new ListParam();

		// 1. 페이지
		reqParam.setPage( page );
		// Comments are fetched 30 per page. The caller supplies the 1-based page.
		reqParam.setSize(30);

		return reqParam;
	}

}
