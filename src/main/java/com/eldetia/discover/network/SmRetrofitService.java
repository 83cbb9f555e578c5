/*
 * Declares the app's HTTP API as a Retrofit interface: each method binds one verb and path, and
 * its parameters become query strings, request bodies or multipart parts. A Retrofit instance
 * turns the interface into an implementation. Each method then returns an unexecuted Call whose
 * response body is converted into the named VO type. The endpoints cover membership, tour and
 * product lookup, orders and refunds, coupons, passes and QR codes, eSIM, gifts, inquiries,
 * search, popups, notices and file upload.
 */
package com.eldetia.discover.network;

import com.google.gson.JsonObject;
import com.eldetia.discover.ui.vo.CouponInfoList;
import com.eldetia.discover.ui.vo.CouponInfoVO;
import com.eldetia.discover.ui.vo.EsimInfoList;
import com.eldetia.discover.ui.vo.EsimInfoVO;
import com.eldetia.discover.ui.vo.GiftInfoList;
import com.eldetia.discover.ui.vo.GiftInfoVO;
import com.eldetia.discover.ui.vo.InitAppVO;
import com.eldetia.discover.ui.vo.MemberInfoVO;
import com.eldetia.discover.ui.vo.MobileCertifyVO;
import com.eldetia.discover.ui.vo.MyArexVO;
import com.eldetia.discover.ui.vo.MyPassInfoList;
import com.eldetia.discover.ui.vo.MyPassInfoVO;
import com.eldetia.discover.ui.vo.MyPassLogsVO;
import com.eldetia.discover.ui.vo.MyPassProductTourInfoVO;
import com.eldetia.discover.ui.vo.MyPassRunVO;
import com.eldetia.discover.ui.vo.OrderDetailVO;
import com.eldetia.discover.ui.vo.OrderInfoList;
import com.eldetia.discover.ui.vo.OrderInfoVO;
import com.eldetia.discover.ui.vo.PopularList;
import com.eldetia.discover.ui.vo.PopupInfoList;
import com.eldetia.discover.ui.vo.ProductInfoList;
import com.eldetia.discover.ui.vo.ProductInfoVO;
import com.eldetia.discover.ui.vo.QnaInfoList;
import com.eldetia.discover.ui.vo.ReceiveInfoList;
import com.eldetia.discover.ui.vo.ResultMapVO;
import com.eldetia.discover.ui.vo.SearchListVO;
import com.eldetia.discover.ui.vo.SignInVO;
import com.eldetia.discover.ui.vo.TourInfoList;
import com.eldetia.discover.ui.vo.TourInfoVO;
import com.eldetia.discover.ui.vo.UploadResultVO;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface SmRetrofitService {

    /**
     * 1. 회원 관리
     * 1-1. 회원 가입
     * @param memberInfoVO JsonObject 형태
     */
    @POST("/apinv/auth/signup/email")
    Call<MemberInfoVO.Data> emailSignUp(
            @Body JsonObject memberInfoVO
    );

    /**
     * 1. 회원 관리
     * 1-2. 로그인
     * @param signInVO JsonObject 형태
     */
    @POST("/apinv/auth/login")
    Call<SignInVO.Data> emailSignIn(
            @Body JsonObject signInVO
    );

    //1-6. 인증번호 요청
    @POST("/api/send/mobile/certify_request")
    Call<MobileCertifyVO.Data> mobileCertifyRequest(
            @Body MobileCertifyVO mobileCertifyVO
    );

    //1-7. 인증번호 확인
    @POST("/api/send/mobile/certify_confirm")
    Call<MobileCertifyVO.Data> mobileCertifyConfirm(
            @Body MobileCertifyVO mobileCertifyVO
    );

    //2. 여행 상품
    //2-1. 여행지 리스트 조회
    @GET("/apinv/tour/tourInfo/list")
    Call<TourInfoList.Data> tourInfo_list(
            @Query("page") int page,
            @Query("size") int size,
            @Query("code") Integer code,
            @Query("isMyTourInfo") Integer isMyTourInfo,
            @Query("isCouponInfo") Integer isCouponInfo,
            @Query("subCode") Integer subCode,
            @Query("searchKeyword") String searchKeyword,
            @Query("orderby") Integer orderby,
            @Query("queryKey") Integer queryKey

    );

    /**
     * This overload hits the same list endpoint and is chosen by argument count: five arguments
     * here against nine above, so calls never clash. It sends isMain and langCode instead of the
     * filter set. Example: tourInfo_list(0, 10, 1, null, "ko") requests
     * /apinv/tour/tourInfo/list?page=0&size=10&isMain=1&langCode=ko, leaving out searchKeyword
     * because it is null. In the nine-argument form, passing null for code, subCode or orderby
     * likewise removes each one from the URL, while page and size always stay.
     */
    @GET("/apinv/tour/tourInfo/list")
    Call<TourInfoList.Data> tourInfo_list(
            @Query("page") int page,
            @Query("size") int size,
            @Query("isMain") int isMain,
            @Query("searchKeyword") String searchKeyword,
            @Query("langCode") String langCode
    );

    //2-2. 여행지 상세 정보 조회
    @GET("/apinv/tour/tourInfo")
    Call<TourInfoVO.Data> tourInfo_dtl(
            @Query("uid") long no
    );

    //2-4. 여행지 좋아요
    @POST("/apinv/tour/bookmark/add")
    Call<BaseResultVO> bookmarkAdd(
            @Body JsonObject tourId
    );

    //2-5. 여행지 좋아요 해제
    @HTTP(method = "DELETE", path = "/apinv/tour/bookmark/del", hasBody = true)
    Call<BaseResultVO> bookmarkDel(
            @Body JsonObject tourId
    );


    //3. 예약
    //3-1. 여행상품 리스트 조회
    @GET("/apinv/product/productInfoWithDiscount")
    Call<ProductInfoList.Data> prodInfo_list(
            @Query("code") Integer code,
            @Query("isMyPass") Integer isMyPass,
            @Query("searchKeyword") String searchKeyword
    );

    //3-2. 여행 상품 상세 정보 조회
    @GET("/apinv/product/productInfo")
    Call<ProductInfoVO.Data> prodInfo_dtl(
            @Query("productUid") long no
    );

    //3-3. 예약(결제) 리스트 조회
    //@param  page, size
    @POST("/apinv/order/orderInfo")
    Call<OrderInfoList.Data> orderInfo_list(
            @Query("page") int page,
            @Query("size") int size
    );

    //3-4. 예약(결제) 상세 정보 조회
    @POST("/apinv/order/voucher")
    Call<OrderDetailVO.Data> orderInfo_dtl(
            @Query("orderUid") long no
    );

    //3-5. 예약(결제) 완료처리 조회
    @POST("/apinv/order/orderCompleted")
    Call<OrderInfoVO.Data> orderInfo_complete(
            @Query("orderNo") String no
    );

    //3-7 . 예약(결제) 환불 요청 조회
    //@param dspOrderNo 구매번호 orderUid 몰 참조 번호
    @POST("/apinv/order/orderRequestRefund")
    Call<BaseResultVO> order_refund(
            @Query("orderUid") String orderUid,
            @Query("dspOrderNo") String dspOrderNo
    );
    //3-8 . 예약(결제) 환불 취소 조회
    //@param dspOrderNo 구매번호
    @POST("/apinv/order/orderCancelRefund")
    Call<BaseResultVO> order_refund_cancel(
            @Query("dspOrderNo") String dspOrderNo
    );

    //3-9. 할인쿠폰 리스트 조회
    //@param page, size, searchKeyword :검색 키워드
    @GET("/apinv/tourcoupon/listAll")
    Call<CouponInfoList.Data> couponInfo_list(
            @Query("page") int page,
            @Query("size") int size,
            @Query("subCode") Integer subCode,
            @Query("sort") int sort,
            @Query("isMyCoupon") int isMyCoupon,
            @Query("searchKeyword") String searchKeyword,
            @Query("orderby") Integer orderby,
            @Query("queryKey") Integer queryKey

    );

    //3-10. 할인쿠폰 상세 정보 조회
    @GET("/apinv/site/couponInfo")
    Call<CouponInfoVO.Data> couponInfo_dtl(
            @Query("productUid") int productUid,
            @Query("couponCode") String code
    );

    //쿠폰 좋아요
    @POST("/apinv/tourcoupon/bookmark/add")
    Call<BaseResultVO> couponBookmarkAdd(
            @Body JsonObject uid
    );

    //쿠폰 좋아요 해제
    @HTTP(method = "DELETE", path = "/apinv/tourcoupon/bookmark/del", hasBody = true)
    Call<BaseResultVO> couponBookmarkDel(
            @Body JsonObject uid
    );

    //쿠폰 사용처리
    @POST("/apinv/tourcoupon/use")
    Call<BaseResultVO> use_coupon(
            @Query("couponCode") String no
    );

    //4. My Pass

    //4-1. MyPass 리스트 조회
    //@param page, size
    @POST("/apinv/pass/myPass")
    Call<MyPassInfoList.Data> mypassInfo_list(
            @Query("page") int page,
            @Query("size") int size
    );

    //4-3. 보유MyPass 활성화 여부
    @POST("/apinv/pass/myPass/run")
    Call<MyPassRunVO.Data> myPass_run();

    //4-4. MyPass 이용내역
    //@param  uid
    @POST("/apinv/pass/myPass/logs")
    Call<MyPassInfoList.Data> mypassLogs_list(
            @Query("qrUid") String no
    );

    @POST("/apinv/pass/myPass/logs/cnt")
    Call<MyPassLogsVO.Data> mypassLogs_cnt(
            @Query("qrUid") String no
    );

    //4-5.방문한 상품 목록 리스트
    //@param  uid
    @POST("/apinv/pass/visitedTourList")
    Call<MyPassProductTourInfoVO.Data> visitedTourList(
            @Query("qrUid") String no
    );


    //4-6.Ticketing 사용처리
    //@param  uid
    @POST("/apinv/pass/ticketing")
    Call<BaseResultVO> use_ticket(
            @Query("qrUids") String no,
            @Query("contentsUid") String contentsUid
    );

    //QR 패스 등록
    @POST("/apinv/pass/addQrPass")
    Call<BaseResultVO> passRegist(
            @Query("qrCode") String no,
            @Query("passType") int passType
    );


    //4-7.myPass QR 코드 검증
    @POST("/apinv/pass/myPass/findQr")
    Call<MyPassInfoVO.Data> findQr_myPass(
            @Query("qrCode") String no
    );

    /**
     * Takes the same qrCode query parameter and yields the same MyPassInfoVO.Data as
     * findQr_myPass. Only the path differs, so a caller picks between the two by endpoint, not by
     * signature. Both are POSTs with no body. Retrofit percent-encodes the qrCode string, so
     * spaces, "&" or "=" inside a scanned code arrive intact as one parameter value.
     */
    @POST("/apinv/pass/myPass/findQrUid")
    Call<MyPassInfoVO.Data> findQrUid_myPass(
            @Query("qrCode") String no
    );

    @GET("/apinv/pass/arex")
    Call<MyArexVO.Data> findQr_arex(
            @Query("qrCode") String no
    );
    //arex
    @POST("/apinv/pass/myArex")
    Call<MyArexVO.Data> findQr_myArex(
            @Query("qrCode") String no
    );
    //ARex QR코드 사용처리
    @GET("/apinv/pass/usearex")
    Call<MyArexVO.Data> use_arex(
            @Query("qrCode") String no
    );

    //eSim 리스트
    @POST("/apinv/pass/myEsim")
    Call<EsimInfoList.Data> esimInfo_list(
            @Query("page") int page,
            @Query("size") int size
    );

    //eSim 조회
    @POST("/apinv/pass/esim")
    Call<EsimInfoVO.Data> esim_check(
            @Query("qrUid") String no
    );
    //eSim 환불
    @POST("/apinv/pass/esimrefund")
    Call<BaseResultVO> check_esim_refund(
            @Query("orderUid") String no
    );

    //문의 내역 조회
    //@param page, size
    @GET("/apinv/site/csQnaInfo/list")
    Call<QnaInfoList.Data> qnaInfo_list(
            @Query("page") int page,
            @Query("size") int size
    );

    //문의내역 등록
    @POST("/apinv/site/csQnaInfo/add")
    Call<BaseResultVO> qnaInfo_add(
            @Body JsonObject inquiry
    );

    //초기세팅
    @POST("/apinv/auth/initdata")
    Call<InitAppVO.Data> initApp(
            @Body JsonObject infoVO
    );


    //로그아웃
    @POST("/apinv/auth/logout")
    Call<BaseResultVO> authLogout(
    );

    //설문
    @POST("/apinv/gsurvey/isGSurvey")
    Call<ResultMapVO.Data> isGSurvey(
            @Query("fcm_token") String fcm_token,
            @Query("mobileos") int mobileos
    );

    @POST("/apinv/gsurvey/setGSurvey")
    Call<ResultMapVO.Data> setGSurvey(
            @Query("dostatus") int dostatus,
            @Query("mobileos") int mobileos
    );
    //사용자 정보 조회
    @POST("/apinv/member/memberInfo")
    Call<MemberInfoVO.Data> memberInfo(

    );

    //사용자명, 전화번호로 아이디 검색
    @POST("/apinv/member/findEmailByNameAndTel")
    Call<ResultMapVO.Data> findEmail(
            @Body JsonObject infoVO
    );
    //비밀번호 찾기
    @POST("/apinv/member/findPw")
    Call<ResultMapVO.Data> findPw(
            @Body JsonObject infoVO
    );
    //사용자 정보 수정
    @PUT("/apinv/member/updateMemberInfo")
    Call<BaseResultVO> updateMemberInfo(
            @Body JsonObject infoVO
    );
    //사용자 정보 삭제
    @HTTP(method = "DELETE", path = "/apinv/member/deleteMemberInfo", hasBody = true)
    Call<BaseResultVO> deleteMemberInfo(
            @Body JsonObject infoVO
    );
    //비밀번호 변경
    @PUT("/apinv/member/updatePassword")
    Call<BaseResultVO> changePwd(
            @Body JsonObject password
    );

    //푸시 정보 변경
    @PUT("/apinv/member/updatePushInfo")
    Call<BaseResultVO> updatePushInfo(
            @Body JsonObject infoVO
    );

    //전체 검색 리스트
    @GET("/apinv/extensions/TotalSearch")
    Call<SearchListVO.Data> search_list(
            @Query("searchKeyword") String searchKeyword
    );

    //인기 검색 리스트
    @GET("/apinv/extensions/PopularSearch")
    Call<PopularList.Data> popular_list(
    );


    //팝업 리스트
    @GET("/apinv/site/sitePopupList")
    Call<PopupInfoList.Data> popupInfo_list(
            @Query("page") int page,
            @Query("size") int size
    );

    //알림 정보 내역 조회
    //@param page, size
    @GET("/apinv/site/receiveInfo/list")
    Call<ReceiveInfoList.Data> receiveInfo_list(
            @Query("page") int page,
            @Query("size") int size
    );

    //파일 업로드
    @Multipart
    @POST("/api/file/fileUpload_action")
    Call<UploadResultVO.Data> fileUpload(
            @Part MultipartBody.Part file,
            @Part("utype") RequestBody utype
    );

    //다중 파일 업로드
    @Multipart
    @POST("/api/file/filesUpload_action")
    Call<UploadResultVO.ListData> multiFileUpload(@Part List<MultipartBody.Part> files, @Part("utype") List<RequestBody> tagIds);

    //기프트 카드 조회
    @POST("/apinv/gift/checkgift")
    Call<GiftInfoVO.Data> giftCheck(
            @Query("giftUid") String no
    );
    //기프트 수령
    @POST("/apinv/gift/receivegift")
    Call<GiftInfoVO.Data> giftReceive(
            @Query("authNo") String no
    );
    //기프트 전송 및 코드 발행
    @POST("/apinv/gift/makegift")
    Call<GiftInfoVO.Data> giftMakeCode(
            @Query("order_uid") String no,
            @Query("qr_uid")String qrUid
    );
    //기프트 전송 취소
    @POST("/apinv/gift/cancelGift")
    Call<BaseResultVO> giftCancel(
            @Query("giftUid") String no
    );
    //받은 기프트 카드 내역 조회
    @POST("/apinv/gift/findMyGiftReceivedList")
    Call<GiftInfoList.Data>  giftReceive_list(
            @Query("page") int page,
            @Query("size") int size

    );
    //보낸 기프트 카드 리스트 조회
    @POST("/apinv/gift/findMyGiftSendList")
    Call<GiftInfoList.Data>  giftSend_list(
            @Query("page") int page,
            @Query("size") int size

    );

}
