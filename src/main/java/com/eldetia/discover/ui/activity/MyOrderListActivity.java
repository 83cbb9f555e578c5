/*
 * Shows the user's orders in a paged list and lets them request a refund, cancel a refund request,
 * open a voucher or open their pass from a row. onCreate wires the adapter and the scroll
 * listener, then loads the first page through callApiDataList, which the scroll listener also
 * calls for later pages. A refund first passes a local date-window check, then a server check
 * (callApiDoRefundCheck), then callApiDoRefundAction. A refund cancel goes straight to
 * callApiDoRefundAction after a confirm dialog. Both share commRefundCallbackListener, which
 * clears cached ticket data, reloads the pass count and then reloads the list from the first page.
 * mSchParam holds the paging state that all list loads share.
 */
package com.eldetia.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendelor.common.ComStr;
import com.zendelor.ucmview.OnItemClickListener;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.SmRetrofitParam;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.adapter.OrderListAdapter;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.decoration.VerticalItemDecoration;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.fragment.CmBottomFragment;
import com.eldetia.discover.ui.fragment.HomeFragment;
import com.eldetia.discover.ui.vo.MyPassRunVO;
import com.eldetia.discover.ui.vo.OrderInfoList;
import com.eldetia.discover.ui.vo.SearchParam;
import com.eldetia.discover.ui.vo.common.ListParam;
import com.eldetia.discover.ui.vo.common.OrderInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.CustomRecyclerView;
import com.eldetia.discover.ui.widget.TopLayout;
import com.eldetia.discover.utils.AppUtil;
import com.eldetia.discover.utils.DispUtils;

import retrofit2.Response;

public class MyOrderListActivity extends CmBaseActivity implements View.OnClickListener, OnItemClickListener {

    /**
     * Created in onCreate; item clicks on its rows come back to onItemClick, and each list load
     * either replaces or appends its data.
     */
    private OrderListAdapter rcv_adapter;
    /**
     * Paging state for order list requests; clear() resets it before each full reload, and
     * setPaging stores the position after each successful page.
     */
    private SearchParam mSchParam = new SearchParam();
    /**
     * True while a list request is pending, so scroll events that fire meanwhile don't start a
     * second request; both callbacks reset it.
     */
    private boolean mIsLoading = false;
    private ScreenJson mScreenJson;
    /**
     * Type codes for callApiDoRefundAction; any value other than REFUND takes the cancel path.
     */
    private static final int REFUND = 1;
    private static final int REFUND_CANCEL = 2;

    @Override
    protected void showScreenText() {
        setTitle("title", TopLayout.TYPE_BACK);

        setText_viewText(R.id.tv_no_order, "no_history");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen id is set before getScreenJson and super.onCreate so the screen text and the
        // base setup use this screen's entries.
        setScreenId("MyOrderList");
        mScreenJson = getScreenJson();
        super.onCreate(savedInstanceState);

        CustomRecyclerView rcv_list = findViewById(R.id.rcv_list);
        rcv_adapter = new OrderListAdapter(getContext(), getScreenJson());
        rcv_adapter.setItemClickListener(this);
        rcv_list.setLayoutManager(rcv_adapter.getLayoutManager_Vertical());
        rcv_list.setAdapter(rcv_adapter.getRecyclerModuleAdapter());
        // The numeric arguments are passed through to VerticalItemDecoration unchanged.
        rcv_list.addItemDecoration(new VerticalItemDecoration(getContext(), 20, 60, 10));

        // When the last visible row reaches totalItemCount-1, the next page is appended. After the last
        // page, isNextPaging in callApiDataList stops any further request.
        rcv_list.setScrollListener(new CustomRecyclerView.ScrollEvent() {
            @Override
            public void action(int firstVisible, int lastVisible, int totalItemCount) {
                // With 10 rows loaded, the condition holds once row index 9 becomes visible.
                if(lastVisible == totalItemCount-1) {
                    callApiDataList(false);
                }
            }
        });

        findViewById(R.id.btn_buy_pass).setOnClickListener(this);

        // Resets paging so the first load starts at the beginning; isNew=true makes the adapter
        // replace its rows instead of appending.
        mSchParam.clear();
        callApiDataList(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //패스 구매하러가기
            case R.id.btn_buy_pass:
                // Sends a broadcast with the action string and then closes this screen; the pass
                // purchase is handled by whatever receives that broadcast.
                Intent intent = new Intent();
                intent.setAction("mshow_buypass");
                getContext().sendBroadcast(intent); //메인으로 보냄
                finishActivity();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        //구매목록
        OrderInfo item = rcv_adapter.getItem(position);
        // Both values are converted with ComStr.toStr; a row whose uid comes out empty ignores
        // every click.
        String uid = ComStr.toStr(item.getUid());
        String referenceCode = ComStr.toStr(item.getReferenceCode());

        if(ComStr.isNotEmpty(uid)) {
            switch (view.getId()) {
                case R.id.tv_refund:
                    // Starts with the 30-day message; the older-purchase branch below replaces it.
                    String comment_string = getScreenStr("refund_limit_30");
                    // Purchases dated before refundRuleChangeDate get a 90-day window and the refund_limit text.
                    // Later ones get 30 days and refund_limit_30. Dashes are removed so the
                    // yyyyMMdd form compares as an integer.
                    String compareDate = DispUtils.makeDbTimeToLocalTime(item.getPurchaseDate(), "yyyy-MM-dd");

                    // Example: a purchase converted to a date before refundRuleChangeDate turns
                    // into a smaller yyyyMMdd integer, so it takes the 90-day branch and the
                    // refund_limit text.
                    int days = 30;
                    int refundRuleChangeDate = 20240701;
                    if (Integer.parseInt(compareDate.replace("-", ""))  < refundRuleChangeDate ){
                        comment_string = getScreenStr("refund_limit");
                        days = 90;
                    }

                    // days-1 is passed as the day offset from the purchase date; a current date
                    // that sorts after the result shows the limit dialog and returns before any
                    // server call.
                    String lastRefundDate = DispUtils.getDateAdd(compareDate, 0, 0, days-1);
                    if (DispUtils.getCurrentDate().compareTo(lastRefundDate) > 0) {
                        CmDialog.showDialog(getContext(), comment_string, getCmStr("ok"), null, null);
                        return;
                    }
                    //환불가능여부체크,
                    callApiDoRefundCheck(uid, referenceCode);
                    break;

                case R.id.tv_refund_cancel:
                    //환불취소
                    CmDialog.showDialog(getContext(), mScreenJson.getStr("refund_refundcancel_alert")
                            , mScreenJson.getStr("refund_cancel")
                            , mScreenJson.getCommonStr("cancel")
                            , (dialog, btn) -> {
                                // Only the OK button sends the cancel request; any other button
                                // just closes the dialog.
                                if (btn == R.id.btn_ok) {
                                    callApiDoRefundAction(REFUND_CANCEL, uid, referenceCode);
                                }else{
                                    dialog.dismiss();
                                }
                            });
                    break;

                case R.id.tv_view_my_voucher:
                    Intent intent = new Intent(getContext(), MyOrderVoucherActivity.class);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                    break;

                //바로 티켓런
                case R.id.layout_button:
                    // Statuses 1 and 2 open the pass under count rules, and status 5 opens it with
                    // no count check; any other status does nothing.
                    int status = item.getStatus();
                    Integer visitCount = item.getVisitCount();
                    Integer usedCount = item.getUsed_count();
                    Integer usingCount = item.getUsing_count();

                    boolean isStatus = status == 1 || status == 2;

                    // Example: status 2, empty visitCount, usedCount 3, usingCount 0 opens
                    // nothing; with usedCount 0 the pass opens whatever usingCount is.
                    if(isStatus && ComStr.isEmpty(visitCount)) {
                        if (usedCount > 0) {
                            if (usingCount > 0) {
                                // The order uid is stored in a static field before showMyPass, so
                                // the pass screen can read which order was chosen.
                                MyPassRegistActivity.orderUid = item.getUid();
                                CmBottomFragment.showMyPass();
                            }
                        }else{
                            MyPassRegistActivity.orderUid = item.getUid();
                            CmBottomFragment.showMyPass();
                        }
                    }else if(isStatus && !ComStr.isEmpty(visitCount)) {
                        if (usingCount > 0) {
                            MyPassRegistActivity.orderUid = item.getUid();
                            CmBottomFragment.showMyPass();
                        }
                    }else if(status == 5){
                        MyPassRegistActivity.orderUid = item.getUid();
                        CmBottomFragment.showMyPass();
                    }
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * 주문정보 전체 조회
     */
    private void callApiDataList(boolean isNew) {
        SmRetrofitParam param = null;
        // The request body is built from mSchParam before the guard below, so it carries the
        // current paging state.
        param = new SmRetrofitParam(getContext(), ListParam.createOrder(mSchParam));

        // No request is made when there is no next page or one is pending, so repeated scroll
        // triggers are harmless.
        if(mSchParam.isNextPaging() && !mIsLoading) {
            mIsLoading = true;
            RetrofitUtils.orderInfo_list(param, new RetrofitCallbackListener<OrderInfoList.Data>() {
                @Override
                public void onResponse(Response<OrderInfoList.Data> response) {
                    // Cleared first so that every return path below, including the error dialogs,
                    // allows the next request.
                    mIsLoading = false;
                    OrderInfoList.Data result = response.body();

                    if (result != null && !result.isRetError()) {
                        OrderInfoList info = result.getData();
                        // A successful response with no data shows an error and closes the screen
                        // when the dialog is dismissed.
                        if (info == null) {
                            CmDialog.showDialog(getContext()
                                    , R.string.err_response_fail
                                    , ((dialog, which) -> finishActivity())
                            );
                            return;
                        }

                        // Toggles the empty-state layout by the size of each page, including
                        // appended pages.
                        if (AppUtil.getListSize(info.getContent()) > 0) {
                            findViewById(R.id.center_layout_no).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.center_layout_no).setVisibility(View.VISIBLE);
                        }

                        // Paging is updated before the rows are added, so the next
                        // scroll-triggered call requests the following page.
                        mSchParam.setPaging(info);

                        if (isNew) {
                            rcv_adapter.setItem(info.getContent());
                        } else {
                            rcv_adapter.addItem(info.getContent());
                        }
                        rcv_adapter.notifyDataSetChanged();
                    }else{
                        //인증에러
                        if (result != null && result.isAuthError()) {
                            // An authentication error shows the login message; every other error,
                            // including a null body, shows an error that closes the screen.
                            showLoginMessage(result);
                        }else{
                            showErrMessage(result, null, ((dialog, which) -> finishActivity()));
                        }
                    }
                }

                @Override
                public void onFailure(BaseResultVO failData, Throwable t) {
                    mIsLoading = false;
                    showErrMessage(failData, t, ((dialog, which) -> finishActivity()));
                }
            });
        }
    }

    /**
     * 주문정보 그루핑 티켓 보유 수
     */
    private void callRunPassCount(SplashActivity.ApiCallback callback) {
        // Fetches the held-ticket data, stores it in CommonData and reports a result code to
        // callback: 200 on success, 802 for an error or empty body, 803 on a transport failure.
        SmRetrofitData param = new SmRetrofitData();
        RetrofitUtils.myPass_run(param, new RetrofitCallbackListener<MyPassRunVO.Data>() {
            @Override
            public void onResponse(Response<MyPassRunVO.Data> response) {
                MyPassRunVO.Data result = response.body();
                if (result != null && !result.isRetError()) {
                    MyPassRunVO run = result.getData();
                    if(run == null){
                        callback.onResult(802);
                        return;
                    }
                    // Uses the home screen's context when it exists and falls back to this
                    // activity's context.
                    CommonData.setTicketInfos(run.getTicket(), HomeFragment.getHomeContext() == null ? getContext() : HomeFragment.getHomeContext());
                    callback.onResult(200);
                }else{
                    callback.onResult(802);
                }
            }
            @Override
            public void onFailure(BaseResultVO failData, Throwable t) {
                callback.onResult(803);
            }
        });
    }

    /**
     * order 환불 가능 체크
     */
    private void callApiDoRefundCheck(String orderUid, String dspOrderNo) {
        // Asks the server whether the order can be refunded; the refund itself is sent only after
        // the user confirms the dialog.
        SmRetrofitData param = new SmRetrofitData(getContext());
        param.addParam("orderUid", orderUid);
        param.addParam("dspOrderNo", dspOrderNo);
        RetrofitUtils.check_esim_refund(param, new RetrofitCallbackListener<BaseResultVO>() {
            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO result = response.body();
                // A non-null result whose code is not 2003 shows a refund dialog; the text is
                // refund_alert for RESULT_OK and refundesim otherwise, and both offer the same
                // refund button.
                if (result != null && result.getCode() != 2003) {
                    boolean isOk = result.getCode() == BaseResultVO.RESULT_OK;
                    String mMsg =  isOk ? mScreenJson.getStr("refund_alert") : mScreenJson.getStr("refundesim");
                    CmDialog.showDialog(getContext(), mMsg
                            , mScreenJson.getStr("refund")
                            , mScreenJson.getCommonStr("cancel"), (dialog, btn) -> {
                                if(btn == R.id.btn_ok) {
                                    callApiDoRefundAction(REFUND, orderUid, dspOrderNo);
                                }
                            });
                }else{
                    // A null body or code 2003 shows the error through CmDialog with no dismiss
                    // action, so the screen stays open.
                    CmDialog.showErrMessage(getContext(), result, null, null);
                }
            }

            @Override
            public void onFailure(BaseResultVO failData, Throwable t) {
                showErrMessage(failData, t, ((dialog, which) -> finishActivity()));
            }
        });
    }

    /**
     * order 환불신청 & 환불신청 취소
     * @param type 환불, 취소
     */
    private void callApiDoRefundAction(int type, String orderUid, String dspOrderNo) {
        // Refund and refund cancel send the same two parameters and differ only in the endpoint.
        SmRetrofitData param = new SmRetrofitData(getContext());
        param.addParam("orderUid", orderUid);
        param.addParam("dspOrderNo", dspOrderNo);
        if(type == REFUND){
            RetrofitUtils.order_refund(param, commRefundCallbackListener);
        }else{
            RetrofitUtils.order_refund_cancel(param, commRefundCallbackListener);
        }
    }

    /**
     * Shared by both refund endpoints; on success it clears the cached tickets, refreshes them
     * through callRunPassCount and then reloads the list from the first page.
     */
    private RetrofitCallbackListener<BaseResultVO> commRefundCallbackListener = new RetrofitCallbackListener<BaseResultVO>() {
        @Override
        public void onResponse(Response<BaseResultVO> response) {
            BaseResultVO result = response.body();
            if (result != null && !result.isRetError()) {
                CommonData.clearTicketInfos();
                // The result code passed to the callback is ignored, so the list reloads even when
                // the pass count request fails.
                callRunPassCount(result1 -> {
                    mSchParam.clear();
                    callApiDataList(true);
                });
            }else{
                CmDialog.showErrMessage(getContext(), result, null, null);
            }
        }

        @Override
        public void onFailure(BaseResultVO failData, Throwable t) {
            showErrMessage(failData, t, ((dialog, which) -> finishActivity()));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_list;
    }
}
