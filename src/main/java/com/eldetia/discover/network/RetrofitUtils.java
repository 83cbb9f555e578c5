/*
 * Static entry points that each build a service proxy, turn the caller's parameter object into
 * endpoint arguments, and enqueue the call asynchronously with an SmCallback. The parameter object
 * has two roles. It supplies the request values, and as a RetrofitParam its loading dialog is
 * shown when the callback is built and closed when either callback path runs. SmCallback sends 2xx
 * responses to the listener's onResponse and everything else to onFailure. HTTP errors become a
 * BaseResultVO through fromJson, and transport errors arrive as a Throwable. No state is kept
 * between calls.
 */
package com.eldetia.discover.network;

import com.zendelor.common.ComLog;
import com.google.gson.Gson;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.network.smi.RetrofitParam;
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
import com.eldetia.discover.ui.vo.common.ListParam;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no instance state; every member is static.
 */
public class RetrofitUtils {

    /**
     * Log tag passed to ComLog for every line this class writes through cmLog.
     */
    public static final String TAG = "RetrofitUtils";

    /**
     * All request and response logging goes through here at info level.
     */
    private static void cmLog(String msg) {
        ComLog.i(TAG, msg);
    }

    /**
     * No client is cached, so every call creates a new DefaultRestClient for the same base URL.
     * The system property discover.server, where set, gives another host, such as a replacement
     * backend on this machine.
     */
    private static SmRetrofitService getRetrofitService(){
        DefaultRestClient restClient = new DefaultRestClient(System.getProperty("discover.server", "https://api.tour-app.example"));
        return (SmRetrofitService) restClient.getClient(SmRetrofitService.class);
    }



    /**
     * Adapter between Retrofit's Callback and the app's RetrofitCallbackListener. One instance is
     * made per request, so its dialog and listener belong to that single call.
     */
    private static class SmCallback<T> implements Callback<T> {

        /**
         * Supplies the loading dialog. It is shown in the constructor and closed in both
         * onResponse and onFailure, so either way a request completes, the dialog it opened is
         * closed.
         */
        private final RetrofitParam api_param;
        private final RetrofitCallbackListener<T> callback;
        /**
         * Controls only the response-body log in onResponse; onFailure logs whatever this is set
         * to.
         */
        private final boolean showLog;

        /**
         * Shows the dialog as a side effect, so building the callback at enqueue time makes the
         * dialog appear while the request is in flight. Logging is on by default.
         */
        public SmCallback(RetrofitParam api_param, RetrofitCallbackListener<T> callback) {
            api_param.showDialog();
            this.api_param = api_param;
            this.callback = callback;
            this.showLog = true;
        }

        /**
         * Same as the two-argument form, but the caller chooses whether the response body is
         * logged.
         */
        public SmCallback(RetrofitParam api_param, RetrofitCallbackListener<T> callback, boolean showLog) {
            api_param.showDialog();
            this.api_param = api_param;
            this.callback = callback;
            this.showLog = showLog;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (showLog) {
                String url = call.request().url().toString();
                // Shortens the logged URL: for a URL ending in .../api/tour/list only
                // /api/tour/list is kept. If /api/ is absent, indexOf gives -1 and the whole URL
                // is logged.
                int idx = url.indexOf("/api/");
                if (idx > 0) {
                    url = url.substring(idx);
                }
                // For an unsuccessful response Retrofit leaves body() null, so error responses log
                // null here.
                cmLog(">>> response.body(" + url + ") : " + response.body());
            }

            // Closing happens before the listener runs, so the dialog is gone whatever the
            // listener then does, even if it throws.
            api_param.closeDialog();
            // isSuccessful covers status 200 to 299. The listener then gets the whole Response,
            // whose body may still be null, for example with 204.
            if (response.isSuccessful()) {
                callback.onResponse(response);
            } else {
                BaseResultVO result = null;
                // The HTTP reason phrase is parsed as a JSON BaseResultVO. If it is not valid
                // JSON, the error body is parsed instead.
                String errMsg = response.message();
                // An empty reason phrase, as with HTTP/2 responses, skips straight to the error
                // body.
                if (errMsg.length() > 0) {
                    result = fromJson(errMsg);
                }
                if (result == null && response.errorBody() != null) {
                    try {
                        result = fromJson(response.errorBody().string());
                    } catch (IOException e) {
                        // The read failure is only printed. The result stays null and falls
                        // through to the status-code fallback below.
                        e.printStackTrace();
                    }
                }
                if (result == null) {
                    // When neither parses, only the HTTP status code is set on the result.
                    result = new BaseResultVO();
                    // Example: a 500 whose body is an HTML page reaches the listener as a
                    // BaseResultVO with code 500 and nothing else set.
                    result.setCode(response.code());
                }
                // HTTP errors arrive with a non-null result and a null Throwable, the reverse of
                // transport failures below. A listener can tell the two apart by which argument is
                // null.
                callback.onFailure(result, null );
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Reached when no usable HTTP response was obtained, such as a timeout, no network,
            // cancellation or a body that could not be converted. The full URL and the message are
            // logged even when showLog is false.
            cmLog(">>> response.error(" + call.request().url().toString() + ") => " + t.getMessage());
            api_param.closeDialog();
            // No BaseResultVO is built here, so listeners must handle a null result.
            callback.onFailure(null, t);
        }
    }



    /**
     * Returns null instead of throwing when the text is not valid JSON for BaseResultVO.
     * onResponse relies on that null to try the next source. A new Gson is created on each call.
     */
    private static BaseResultVO fromJson(String errMsg){
        BaseResultVO errorVO = null;
        try{
            errorVO = new Gson().fromJson(errMsg, BaseResultVO.class);
        } catch (Exception e){
            e.printStackTrace();
        }

        return errorVO;
    }

    /**
     * Each endpoint method below follows one pattern. It reads values out of the parameter, calls
     * the matching service method, and enqueues with an SmCallback tied to the same parameter, so
     * that parameter's dialog covers the request. Map-based parameters pass their whole data map
     * through unchanged.
     */
    public static void initApp(SmRetrofitMap param, RetrofitCallbackListener<InitAppVO.Data> callback) {
        getRetrofitService().initApp(param.getData()).enqueue(new SmCallback<>( param, callback ));
    }

    /**
     * List endpoints take page and size from the ListParam held by SmRetrofitParam; other
     * ListParam fields are not sent here.
     */
    public static void popupInfo_list(SmRetrofitParam<ListParam> param, RetrofitCallbackListener<PopupInfoList.Data> callback) {
        SmRetrofitService retrofitService = getRetrofitService();
        retrofitService.popupInfo_list(param.getData().getPage(), param.getData().getSize()).enqueue(new SmCallback<>( param, callback ));
    }

    public static void emailSignIn(SmRetrofitMap param, RetrofitCallbackListener<SignInVO.Data> callback) {
        getRetrofitService().emailSignIn(param.getData()).enqueue(new SmCallback<>(param, callback));
    }

    public static void emailSignUp(SmRetrofitMap param, RetrofitCallbackListener<MemberInfoVO.Data> callback) {
        getRetrofitService().emailSignUp(param.getData()).enqueue(new SmCallback<>(param, callback));
    }

    public static void findId(SmRetrofitMap param, RetrofitCallbackListener<ResultMapVO.Data> callback) {
        // The public name is findId but the service method is findEmail, so searching for one name
        // will not find the other.
        getRetrofitService().findEmail(param.getData()).enqueue(new SmCallback<>(param, callback));
    }
    public static void findPw(SmRetrofitMap param, RetrofitCallbackListener<ResultMapVO.Data> callback) {
        getRetrofitService().findPw(param.getData()).enqueue(new SmCallback<>(param, callback));
    }

    public static void mobileCertifyRequest(SmRetrofitParam<MobileCertifyVO> param, RetrofitCallbackListener<MobileCertifyVO.Data> callback) {
        getRetrofitService().mobileCertifyRequest(param.getData()).enqueue(new SmCallback<>(param, callback));
    }

    public static void mobileCertifyConfirm(SmRetrofitParam<MobileCertifyVO> param, RetrofitCallbackListener<MobileCertifyVO.Data> callback) {
        getRetrofitService().mobileCertifyConfirm(param.getData()).enqueue(new SmCallback<>(param, callback));
    }

    /**
     * No request values are sent; the parameter is passed only so its dialog is shown and closed.
     * authLogout, myPass_run and popular_list work the same way.
     */
    public static void memberInfo(SmRetrofitData param, RetrofitCallbackListener<MemberInfoVO.Data> callback) {
        getRetrofitService().memberInfo().enqueue(new SmCallback<>(param, callback));
    }
    public static void updateMemberInfo(SmRetrofitMap param, RetrofitCallbackListener<BaseResultVO> callback) {
        getRetrofitService().updateMemberInfo(param.getData()).enqueue(new SmCallback<>(param, callback));
    }
    public static void changePwd(SmRetrofitMap param, RetrofitCallbackListener<BaseResultVO> callback) {
        getRetrofitService().changePwd(param.getData()).enqueue(new SmCallback<>(param, callback));
    }
    public static void deleteMemberInfo(SmRetrofitMap param, RetrofitCallbackListener<BaseResultVO> callback) {
        getRetrofitService().deleteMemberInfo(param.getData()).enqueue(new SmCallback<>(param, callback));
    }


    public static void updatePushInfo(SmRetrofitMap param, RetrofitCallbackListener<BaseResultVO> callback) {
        getRetrofitService().updatePushInfo(param.getData()).enqueue(new SmCallback<>(param, callback));
    }

    public static void receiveInfo_list(SmRetrofitParam<ListParam> param, RetrofitCallbackListener<ReceiveInfoList.Data> callback) {
        SmRetrofitService retrofitService = getRetrofitService();
        retrofitService.receiveInfo_list(param.getData().getPage(), param.getData().getSize()).enqueue(new SmCallback<>(param, callback));
    }
    public static void authLogout(SmRetrofitMap param, RetrofitCallbackListener<BaseResultVO> callback){
        getRetrofitService().authLogout().enqueue(new SmCallback<>(param, callback));
    }

    /**
     * The request shape depends on isMain. The main-screen query sends the main flag, keyword and
     * language code. Every other case sends filter flags, subCode, ordering and queryKey instead,
     * with no language code.
     */
    public static void tourInfo_list(SmRetrofitParam<ListParam> param, RetrofitCallbackListener<TourInfoList.Data> callback) {
        SmRetrofitService retrofitService = getRetrofitService();

        Call<TourInfoList.Data> tourInfoListCall = null;
        ListParam param1 = param.getData();
        if(param1.getIsMain() == 1){
            // 메인 화면
            tourInfoListCall = retrofitService.tourInfo_list(param1.getPage(), param1.getSize(), param1.getIsMain() , param1.getSearchKeyword(), param1.getLangCode());
        } else {
            // 상품내 관광지
            Integer isMyQR = null, isMyTourInfo = null, isCouponInfo = null;
            // At most one of the three filters is set, checked in this order: code equal to 1 wins
            // over isMyTourInfo, which wins over isCouponInfo. With code 1 and isCouponInfo 1,
            // only isMyQR is 1 and the other two stay null. If none matches, all three are null.
            if(param1.getCode() == 1){
                isMyQR = 1;
            } else if(param1.getIsMyTourInfo() == 1){
                isMyTourInfo = 1;
            } else if(param1.getIsCouponInfo() == 1){
                isCouponInfo = 1;
            }

            tourInfoListCall = retrofitService.tourInfo_list(param1.getPage(), param1.getSize(), isMyQR, isMyTourInfo, isCouponInfo, param1.getSubCode(), param1.getSearchKeyword(), param1.getOrderby(), param1.getQueryKey());
        }

        // Both branches above assign the call, so it is never null here.
        tourInfoListCall.enqueue(new SmCallback<>(param, callback));

    }
    public static void tourInfo_dtl(SmRetrofitData param, RetrofitCallbackListener<TourInfoVO.Data> callback) {
        // The detail lookups read the id with getLong: tour and product use the key uid, while
        // orderInfo_dtl uses orderUid.
        getRetrofitService().tourInfo_dtl(param.getLong("uid")).enqueue(new SmCallback<>(param, callback));
    }
    public static void attraction_bookmark_add(SmRetrofitMap param, RetrofitCallbackListener<BaseResultVO> callback) {
        getRetrofitService().bookmarkAdd(param.getData()).enqueue(new SmCallback<>(param, callback));
    }
    public static void attraction_bookmark_del(SmRetrofitMap param, RetrofitCallbackListener<BaseResultVO> callback) {
        getRetrofitService().bookmarkDel(param.getData()).enqueue(new SmCallback<>(param, callback));
    }

    public static void productInfo_list(SmRetrofitParam<ListParam> param, RetrofitCallbackListener<ProductInfoList.Data> callback) {
        SmRetrofitService retrofitService = getRetrofitService();

        ListParam param1 = param.getData();
        // Unlike the other list calls, no page or size is sent. The product list is filtered only
        // by code, isMyPass and keyword.
        Call<ProductInfoList.Data> productInfoListCall =  retrofitService.prodInfo_list(param1.getCode(), param1.getIsMyPass(), param.getData().getSearchKeyword());
        productInfoListCall.enqueue(new SmCallback<>(param, callback));
    }
    public static void productInfo_dtl(SmRetrofitData param, RetrofitCallbackListener<ProductInfoVO.Data> callback) {
        getRetrofitService().prodInfo_dtl(param.getLong("uid")).enqueue(new SmCallback<>(param, callback));
    }

    public static void couponInfo_list(SmRetrofitParam<ListParam> param, RetrofitCallbackListener<CouponInfoList.Data> callback) {
        SmRetrofitService retrofitService = getRetrofitService();
        ListParam param1 = param.getData();

        Call<CouponInfoList.Data> couponInfoListCall =  retrofitService.couponInfo_list(param1.getPage(), param1.getSize(), param1.getSubCode(), param1.getSort(), param1.getIsCouponInfo(), param1.getSearchKeyword(), param1.getOrderby(), param1.getQueryKey());
        couponInfoListCall.enqueue(new SmCallback<>(param, callback));
    }
    public static void couponInfo_dtl(SmRetrofitData param, RetrofitCallbackListener<CouponInfoVO.Data> callback) {
        // productUid is read as an int, while the other detail lookups read long ids.
        getRetrofitService().couponInfo_dtl(param.getInt("productUid"), param.getStr("couponCode")).enqueue(new SmCallback<>(param, callback));
    }
    public static void couponBookmarkAdd(SmRetrofitMap param, RetrofitCallbackListener<BaseResultVO> callback) {
        getRetrofitService().couponBookmarkAdd(param.getData()).enqueue(new SmCallback<>(param, callback));
    }
    public static void couponBookmarkDel(SmRetrofitMap param, RetrofitCallbackListener<BaseResultVO> callback) {
        getRetrofitService().couponBookmarkDel(param.getData()).enqueue(new SmCallback<>(param, callback));
    }

    public static void isGSurvey(SmRetrofitData param, RetrofitCallbackListener<ResultMapVO.Data> callback) {
        // Both survey calls send the literal 2 as their second argument, whatever the parameter
        // object holds.
        getRetrofitService().isGSurvey(param.getStr("fcm_token"), 2).enqueue(new SmCallback<>(param, callback));
    }
    public static void setGSurvey(SmRetrofitData param, RetrofitCallbackListener<ResultMapVO.Data> callback) {
        getRetrofitService().setGSurvey(param.getInt("dostatus"), 2).enqueue(new SmCallback<>(param, callback));
    }

    public static void myPass_list(SmRetrofitParam<ListParam> param, RetrofitCallbackListener<MyPassInfoList.Data> callback) {
        SmRetrofitService retrofitService = getRetrofitService();
        ListParam param1 = param.getData();

        retrofitService.mypassInfo_list(param1.getPage(), param1.getSize()).enqueue(new SmCallback<>(param, callback));
    }

    public static void findQr_myPass(SmRetrofitData param, RetrofitCallbackListener<MyPassInfoVO.Data> callback) {
        getRetrofitService().findQr_myPass(param.getStr("qrCode")).enqueue(new SmCallback<>(param, callback));
    }

    public static void passRegist(SmRetrofitData param, RetrofitCallbackListener<BaseResultVO> callback) {
        getRetrofitService().passRegist(param.getStr("qrCode"), param.getInt("passType")).enqueue(new SmCallback<>(param, callback));
    }

    public static void myPassLog_list(SmRetrofitData param, RetrofitCallbackListener<MyPassInfoList.Data> callback) {
        // The log list and log count both key on qrUid but decode into different response types.
        getRetrofitService().mypassLogs_list(param.getStr("qrUid")).enqueue(new SmCallback<>(param, callback));
    }
    public static void myPassLog_cnt(SmRetrofitData param, RetrofitCallbackListener<MyPassLogsVO.Data> callback) {
        getRetrofitService().mypassLogs_cnt(param.getStr("qrUid")).enqueue(new SmCallback<>(param, callback));
    }

    public static void findQr_myArex(SmRetrofitData param, RetrofitCallbackListener<MyArexVO.Data> callback) {
        getRetrofitService().findQr_myArex(param.getStr("qrCode")).enqueue(new SmCallback<>(param, callback));
    }

    public static void findQr_arex(SmRetrofitData param, RetrofitCallbackListener<MyArexVO.Data> callback) {
        getRetrofitService().findQr_arex(param.getStr("qrCode")).enqueue(new SmCallback<>(param, callback));
    }
    public static void use_arex(SmRetrofitData param, RetrofitCallbackListener<MyArexVO.Data> callback) {
        getRetrofitService().use_arex(param.getStr("qrCode")).enqueue(new SmCallback<>(param, callback));
    }

    public static void use_coupon(SmRetrofitData param, RetrofitCallbackListener<BaseResultVO> callback) {
        getRetrofitService().use_coupon(param.getStr("couponCode")).enqueue(new SmCallback<>(param, callback));
    }
    public static void use_ticket(SmRetrofitData param, RetrofitCallbackListener<BaseResultVO> callback) {
        // qrUids is read with getStr and sent as one string value next to contentsUid.
        getRetrofitService().use_ticket(param.getStr("qrUids"), param.getStr("contentsUid")).enqueue(new SmCallback<>(param, callback));
    }

    public static void myPass_run(SmRetrofitData param, RetrofitCallbackListener<MyPassRunVO.Data> callback) {
        getRetrofitService().myPass_run().enqueue(new SmCallback<>(param, callback));
    }

    public static void visitedTourList(SmRetrofitData param, RetrofitCallbackListener<MyPassProductTourInfoVO.Data> callback) {
        getRetrofitService().visitedTourList(param.getStr("qrUid")).enqueue(new SmCallback<>(param, callback));
    }

    public static void check_esim_refund(SmRetrofitData param, RetrofitCallbackListener<BaseResultVO> callback) {
        getRetrofitService().check_esim_refund(param.getStr("orderUid")).enqueue(new SmCallback<>(param, callback));
    }

    public static void order_refund(SmRetrofitData param, RetrofitCallbackListener<BaseResultVO> callback) {
        // A refund sends both orderUid and dspOrderNo, while cancelling a refund sends only
        // dspOrderNo.
        getRetrofitService().order_refund(param.getStr("orderUid"), param.getStr("dspOrderNo")).enqueue(new SmCallback<>(param, callback));
    }

    public static void order_refund_cancel(SmRetrofitData param, RetrofitCallbackListener<BaseResultVO> callback) {
        getRetrofitService().order_refund_cancel(param.getStr("dspOrderNo")).enqueue(new SmCallback<>(param, callback));
    }


    public static void orderInfo_list(SmRetrofitParam<ListParam> param, RetrofitCallbackListener<OrderInfoList.Data> callback) {
        SmRetrofitService retrofitService = getRetrofitService();
        ListParam param1 = param.getData();

        // Order, QnA, eSIM and both gift lists page the same way, with page and size only.
        retrofitService.orderInfo_list(param1.getPage(), param1.getSize()).enqueue(new SmCallback<>(param, callback));
    }
    public static void orderInfo_dtl(SmRetrofitData param, RetrofitCallbackListener<OrderDetailVO.Data> callback) {
        getRetrofitService().orderInfo_dtl(param.getLong("orderUid")).enqueue(new SmCallback<>(param, callback));
    }
    public static void orderInfo_complete(SmRetrofitData param, RetrofitCallbackListener<OrderInfoVO.Data> callback) {
        getRetrofitService().orderInfo_complete(param.getStr("orderNo")).enqueue(new SmCallback<>(param, callback));
    }
    public static void qnaInfo_list(SmRetrofitParam<ListParam> param, RetrofitCallbackListener<QnaInfoList.Data> callback) {
        SmRetrofitService retrofitService = getRetrofitService();

        ListParam param1 = param.getData();

        Call<QnaInfoList.Data> qnaInfoListCall =  retrofitService.qnaInfo_list(param1.getPage(), param1.getSize());

        qnaInfoListCall.enqueue(new SmCallback<>(param, callback));
    }
    public static void qnaInfo_add(SmRetrofitMap param, RetrofitCallbackListener<BaseResultVO> callback) {
        getRetrofitService().qnaInfo_add(param.getData()).enqueue(new SmCallback<>(param, callback));
    }
    public static void esimInfo_list(SmRetrofitParam<ListParam> param, RetrofitCallbackListener<EsimInfoList.Data> callback) {
        SmRetrofitService retrofitService = getRetrofitService();
        ListParam param1 = param.getData();
        retrofitService.esimInfo_list(param1.getPage(), param1.getSize()).enqueue(new SmCallback<>(param, callback));
    }

    public static void esim_check(SmRetrofitData param, RetrofitCallbackListener<EsimInfoVO.Data> callback) {
        getRetrofitService().esim_check(param.getStr("qrUid")).enqueue(new SmCallback<>(param, callback));
    }

    public static void giftSend_list(SmRetrofitParam<ListParam> param, RetrofitCallbackListener<GiftInfoList.Data> callback) {
        SmRetrofitService retrofitService = getRetrofitService();
        ListParam param1 = param.getData();

        Call<GiftInfoList.Data>  giftInfoListCall =  retrofitService.giftSend_list(param1.getPage(), param1.getSize());

        giftInfoListCall.enqueue(new SmCallback<>(param, callback));
    }
    public static void giftReceive_list(SmRetrofitParam<ListParam> param, RetrofitCallbackListener<GiftInfoList.Data> callback) {
        SmRetrofitService retrofitService = getRetrofitService();

        ListParam param1 = param.getData();
        Call<GiftInfoList.Data>  giftInfoListCall =  retrofitService.giftReceive_list(param1.getPage(), param1.getSize());

        giftInfoListCall.enqueue(new SmCallback<>(param, callback));
    }
    public static void giftReceive(SmRetrofitData param, RetrofitCallbackListener<GiftInfoVO.Data> callback) {
        getRetrofitService().giftReceive(param.getStr("authNo")).enqueue(new SmCallback<>(param, callback));
    }
    public static void giftMakeCode(SmRetrofitData param, RetrofitCallbackListener<GiftInfoVO.Data> callback) {
        // These keys are written in snake case (order_uid, qr_uid), unlike the camelCase keys
        // elsewhere, so callers must store values under exactly these names.
        getRetrofitService().giftMakeCode(param.getStr("order_uid"), param.getStr("qr_uid")).enqueue(new SmCallback<>(param, callback));
    }

    public static void giftCheck(SmRetrofitData param, RetrofitCallbackListener<GiftInfoVO.Data> callback) {
        getRetrofitService().giftCheck(param.getStr("giftUid")).enqueue(new SmCallback<>(param, callback));
    }
    public static void giftCancel(SmRetrofitData param, RetrofitCallbackListener<BaseResultVO> callback) {
        getRetrofitService().giftCancel(param.getStr("giftUid")).enqueue(new SmCallback<>(param, callback));
    }

    public static void popular_list(SmRetrofitMap param, RetrofitCallbackListener<PopularList.Data> callback) {
        getRetrofitService().popular_list().enqueue(new SmCallback<>(param, callback));
    }

    public static void search_list(SmRetrofitData param, RetrofitCallbackListener<SearchListVO.Data> callback) {
        // Keyword search sends only searchKeyword, the same field the tour and coupon list calls
        // read from ListParam.
        getRetrofitService().search_list(param.getStr("searchKeyword")).enqueue(new SmCallback<>(param, callback));
    }
}
