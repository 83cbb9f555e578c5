/*
 * Order-completion screen. onCreate requires an order number in the "param_data" parameter, then
 * fetches that order's details and fills the summary views with reference code, purchase time,
 * product, amount, prices, optional coupon and payment method. After a successful fetch, it
 * requests the user's current pass data and stores its tickets in the shared CommonData. A button
 * opens the order history list. A missing parameter, empty data or any API error shows a dialog
 * that finishes the activity.
 */
package com.eldetia.discover.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendelor.common.ComLog;
import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.fragment.HomeFragment;
import com.eldetia.discover.ui.vo.MyPassRunVO;
import com.eldetia.discover.ui.vo.OrderInfoVO;
import com.eldetia.discover.ui.vo.common.OrderInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;
import com.eldetia.discover.utils.DispUtils;

import retrofit2.Response;

/**
 * 이용권 구매 완료 페이지
 */
public class BuyPassDoneActivity extends CmBaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() { return R.layout.activity_buy_pass_done; }

    @Override
    protected void showScreenText() {
        super.showScreenText();
        setTitle("title", TopLayout.TYPE_CLOSE);

        setText_viewText(R.id.tv_desc1, "desc1");
        setText_viewText(R.id.tv_desc2, "desc2");
        setText_viewText(R.id.tv_order_info, "order_info");
        setText_viewText(R.id.tv_order_no, "order_no");
        setText_viewText(R.id.tv_date_of_purchase, "date_of_purchase");
        setText_viewText(R.id.tv_product_of_purchase, "product_of_purchase");
        setText_viewText(R.id.tv_total_price, "total_price");
        setText_viewText(R.id.tv_payment_method, "payment_method");
        setText_viewText(R.id.btn_view_order, "view_order");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the screen id is already in place when the base class's
        // onCreate runs.
        setScreenId("OrderCompleted");
        super.onCreate(savedInstanceState);

        // 주문 번호
        String orderNo = getParamStr("param_data");
        // Without an order number nothing can be fetched, so the alert's confirmation closes the
        // screen, and onCreate returns before the button listener is attached or any request is
        // made.
        if (ComStr.isEmpty(orderNo)) {
            CmDialog.showAlert(getContext(), R.string.err_parameter_not_exist, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishActivity();
                }
            });
            return;
        }

        findViewById(R.id.btn_view_order).setOnClickListener(this);

        callApiOrderComplete(orderNo);

    }


    @Override
    public void onClick(View v) {
        // Only the order-history button is handled; the history screen is started on top of this
        // one without finishing it.
        int vid = v.getId();
        if (vid == R.id.btn_view_order) {
            // 주문 내역 리스트 화면 이동
            Intent intent = new Intent(getContext(), MyOrderListActivity.class);
            startActivity(intent);
        }
    }

    private void callApiOrderComplete(String orderNo) {
        SmRetrofitData data = new SmRetrofitData(getContext());
        data.addParam("orderNo", orderNo);
        RetrofitUtils.orderInfo_complete(data, new RetrofitCallbackListener<OrderInfoVO.Data>() {
            @Override
            public void onResponse(Response<OrderInfoVO.Data> response) {
                OrderInfoVO.Data ret = response.body();
                if (ret != null && !ret.isRetError()) {
                    OrderInfo receiveInfo = ret.getData();
                    if (receiveInfo == null) {
                        CmDialog.showDialog(getContext(), R.string.err_response_fail, (dlg, wh) -> finishActivity());
                        return;
                    }
                    // 설정
                    ComLog.debug("====================================");
                    ComLog.debug("- receiveInfo @@@ " + ComStr.toJson(receiveInfo));
                    ComLog.debug("====================================");

                    setText_TextView(R.id.tv_order_number, receiveInfo.getReferenceCode());
                    // The server's purchase date is converted to local time by DispUtils before
                    // display.
                    setText_TextView(R.id.tv_purchase_date, DispUtils.makeDbTimeToLocalTime(receiveInfo.getPurchaseDate()));
                    setText_TextView(R.id.tv_product_name, receiveInfo.getTitle());
                    setText_TextView(R.id.tv_buy_count, DispUtils.makeCurrency(receiveInfo.getAmount()));

                    // Each price row is written as "KRW " followed by the makeCurrency formatting
                    // of the amount.
                    setText_TextView(R.id.tv_org_amount, String.format("KRW %s", DispUtils.makeCurrency(receiveInfo.getSalePrice())));

                    // The discount block is made visible only when a coupon uid is present. The
                    // discount amount below is written in both cases, so it stays hidden when no
                    // coupon was used.
                    if (ComStr.isEmpty(receiveInfo.getCouponUid())) {
                        findViewById(R.id.layout_discount_wrap).setVisibility(View.GONE);
                    } else {
                        setText_TextView(R.id.tv_coupon_title, ComStr.toStr(receiveInfo.getCoupon_name()));
                        findViewById(R.id.layout_discount_wrap).setVisibility(View.VISIBLE);
                    }
                    setText_TextView(R.id.tv_discount_amount, String.format("KRW %s", DispUtils.makeCurrency(receiveInfo.getDiscountPrice())));
                    setText_TextView(R.id.tv_total_amount, String.format("KRW %s", DispUtils.makeCurrency(receiveInfo.getFinalPrice())));
                    // 결제 수단 표시 ("11": 신용카드)
                    if (receiveInfo.getPaymentMethod().equals("11")) {
                        // Payment code "11" is shown as the localized credit-card label; any other
                        // code is displayed as its raw value.
                        setText_TextView(R.id.tv_method, getScreenJson().getCommonStr("credit_card"));
                    } else {
                        setText_TextView(R.id.tv_method, receiveInfo.getPaymentMethod());
                    }

                    // Runs only after the order details have been filled in; the empty callback
                    // ignores the result code, so the outcome of this second request does not
                    // change this screen.
                    callRunPassCount(new SplashActivity.ApiCallback() {
                        @Override
                        public void onResult(int resultCode) {
                        }
                    });
                } else { // 오류 처리
                    showErrMessage(ret, null, (dlg, wh) -> finishActivity());
                }
            }

            @Override
            public void onFailure(BaseResultVO base, Throwable t) {
                showErrMessage(base, t, (dlg, wh) -> finishActivity());
            }
        });
    }


    /**
     * Fetches the active pass data, stores its tickets in CommonData using the home fragment's
     * context when available (otherwise this activity's), and then reports 200. A transport
     * failure reports 803. An error result or empty data never calls the callback, so callers
     * cannot count on receiving a result.
     */
    private void callRunPassCount(SplashActivity.ApiCallback callback) {
        // 이용권 정보
        RetrofitUtils.myPass_run(new SmRetrofitData(), new RetrofitCallbackListener<MyPassRunVO.Data>() {
            @Override
            public void onResponse(Response<MyPassRunVO.Data> response) {
                MyPassRunVO.Data ret = response.body();
                if (ret != null && !ret.isRetError()) {
                    MyPassRunVO run = ret.getData();
                    if (run == null) {
                        return;
                    }
                    // 공통 Data에 이용권 정보 설정
                    CommonData.setTicketInfos(run.getTicket(), (HomeFragment.getHomeContext() == null) ? getContext() : HomeFragment.getHomeContext());
                    callback.onResult(200);
                }
            }

            @Override
            public void onFailure(BaseResultVO base, Throwable t) {
                callback.onResult(803);
            }
        });
    }


}
