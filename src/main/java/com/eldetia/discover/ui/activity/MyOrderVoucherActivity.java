/*
 * Shows the full detail of one order as a voucher: order data, price and discount, payment method,
 * buyer, pickup place and a barcode. onCreate reads the "uid" extra, which MyOrderListActivity
 * puts in the intent, and passes it to callApiData. callApiData fetches the detail and hands it to
 * showData, which fills the views. Any failure shows a dialog that closes the screen when
 * dismissed, except an auth error, which shows the login message.
 */
package com.eldetia.discover.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendelor.common.ComStr;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.OrderDetailVO;
import com.eldetia.discover.ui.vo.common.BuyerInfo;
import com.eldetia.discover.ui.vo.common.OrderInfo;
import com.eldetia.discover.ui.vo.common.ReceiveInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;
import com.eldetia.discover.utils.DeviceUtils;
import com.eldetia.discover.utils.DispUtils;

import retrofit2.Response;

/**
 * 구매한 Pass 바우처
 */
public class MyOrderVoucherActivity extends CmBaseActivity implements View.OnClickListener {

    @Override
    protected void showScreenText() {
        super.showScreenText();

        // The static labels come from this screen's text entries; the lines that follow append ".
        // " to the pickup labels.
        setTitle("title", TopLayout.TYPE_CLOSE);
        setText_viewText(R.id.tv_order_information, "order_information");
        setText_viewText(R.id.tv_order_no, "order_no");
        setText_viewText(R.id.tv_purchase_date, "purchase_date");
        setText_viewText(R.id.tv_product_of_purchase, "product_of_purchase");
        setText_viewText(R.id.tv_discount, "discount");
        setText_viewText(R.id.tv_discount2, "discount");
        setText_viewText(R.id.tv_total_price, "total_price");
        setText_viewText(R.id.tv_payment_method, "payment_method");
        setText_viewText(R.id.tv_buyer_information, "buyer_information");
        setText_viewText(R.id.tv_name, "name");
        setText_viewText(R.id.tv_email, "email");
        setText_viewText(R.id.tv_phone_no, "phone_no");
        setText_viewText(R.id.tv_pickup_information, "pickup_information");
        setText_viewText(R.id.tv_pickup_date, "pickup_date");
        setText_viewText(R.id.tv_pickup_location, "pickup_location");

        ((TextView)findViewById(R.id.tv_address)).setText(getScreenStr("address") + ". ");
        ((TextView)findViewById(R.id.tv_location)).setText(getScreenStr("location") + ". ");
        ((TextView)findViewById(R.id.tv_operating_hours)).setText(getScreenStr("operating_hours") + ". ");
        ((TextView)findViewById(R.id.tv_closed)).setText(getScreenStr("closed") + ". ");

        // The "total" label is read from the MyOrderList screen entries rather than from this
        // screen's own.
        getScreenJson().setText_viewText((TextView)findViewById(R.id.tv_total), "MyOrderList", "total");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate so the base class loads the MyOrderVoucher text used in
        // showScreenText.
        setScreenId("MyOrderVoucher");
        super.onCreate(savedInstanceState);

        // An order with no "uid" extra sends whatever getParamStr returns as the order uid.
        callApiData(getParamStr("uid"));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 주문정보 상세 조회
     */
    private void callApiData(String uid) {
        SmRetrofitData param = new SmRetrofitData(getContext());
        param.addParam("orderUid", uid);
        RetrofitUtils.orderInfo_dtl(param, new RetrofitCallbackListener<OrderDetailVO.Data>() {
            @Override
            public void onResponse(Response<OrderDetailVO.Data> response) {
                OrderDetailVO.Data result = response.body();
                // A null body, a body with an error flag and a body without data each end in a
                // dialog, but only the auth error leaves the screen open.
                if (result != null && !result.isRetError()) {
                    OrderDetailVO orderDetailVO = result.getData();
                    if(orderDetailVO == null) {
                        CmDialog.showDialog(getContext()
                                , R.string.err_response_fail
                                , ((dialog, which) -> finishActivity())
                        );
                        return;
                    }
                    showData(orderDetailVO);
                }else{
                    //인증에러
                    if (result == null) {
                        CmDialog.showDialog(getContext()
                                , R.string.err_response_fail
                                , ((dialog, which) -> finishActivity())
                        );
                    }else if (result.isAuthError()) {
                        showLoginMessage(result);
                    }else{
                        showErrMessage(result, null, ((dialog, which) -> finishActivity()));
                    }
                }
            }

            @Override
            public void onFailure(BaseResultVO failData, Throwable t) {
                showErrMessage(failData, t, ((dialog, which) -> finishActivity()));
            }
        });
    }

    /**
     * show 상세
     */
    private void showData(OrderDetailVO vo) {
        OrderInfo orderInfo = vo.getOrderInfo();
        // The reference code is shown as the order number and encoded in the barcode.
        String referenceCode = orderInfo.getReferenceCode();

        setText_TextView(R.id.tv_order_number, referenceCode);
        setText_TextView(R.id.tv_order_date, DispUtils.makeDbTimeToLocalTime(orderInfo.getPurchaseDate()));
        setText_TextView(R.id.tv_order_title, orderInfo.getTitle());
        setText_TextView(R.id.tv_total_cnt, ComStr.toStr(orderInfo.getAmount()));

        // The price line and the total line both show finalPrice; the discount line below shows
        // discountPrice.
        setText_TextView(R.id.tv_order_price, DispUtils.makeCurrencyKRW(orderInfo.getFinalPrice()));

        // With no coupon, both the discount label and the coupon name are hidden; the discount
        // price line is filled in either case.
        if (orderInfo.getCouponUid() != null){
            findViewById(R.id.tv_discount).setVisibility(View.VISIBLE);
            setText_TextView(R.id.tv_discount_title, orderInfo.getCoupon_name());
        }else{
            findViewById(R.id.tv_discount).setVisibility(View.GONE);
            findViewById(R.id.tv_discount_title).setVisibility(View.GONE);
        }

        setText_TextView(R.id.tv_discount_price, DispUtils.makeCurrencyKRW(orderInfo.getDiscountPrice()));
        setText_TextView(R.id.tv_order_total_price, DispUtils.makeCurrencyKRW(orderInfo.getFinalPrice()));

        // The payment string from the order is used as a key into the common screen text, not
        // shown as it is.
        setText_TextView(R.id.tv_order_payment, CommonData.getCommScreenJson().getStr(orderInfo.getPaymentStr()));


        BuyerInfo buyerInfo = vo.getBuyerInfo();

        setText_TextView(R.id.tv_order_name, buyerInfo.getName());
        setText_TextView(R.id.tv_order_email, buyerInfo.getEmail());
        // The phone line is the country info for the buyer's country uid followed by the number,
        // with no separator added.
        setText_TextView(R.id.tv_order_tel, CommonData.getInstance().getTelCountryInfo(buyerInfo.getTelCountryUid()) + buyerInfo.getTel());

        ReceiveInfo receiveInfo = vo.getReceiveInfo();
        setText_TextView(R.id.tv_received_date, receiveInfo.getCreateDate());
        setText_TextView(R.id.tv_receive_title, receiveInfo.getTitle());
        setText_TextView(R.id.tv_receive_address, receiveInfo.getAddress());
        setText_TextView(R.id.tv_receive_position, receiveInfo.getPosition());
        setText_TextView(R.id.tv_receive_work_time, receiveInfo.getWorktime());
        setText_TextView(R.id.tv_receive_holiday, receiveInfo.getHoliday());

        // The pickup image view is made visible only when an image path exists.
        if (ComStr.isNotEmpty(receiveInfo.getFullpath())){
            ImageView iv = findViewById(R.id.iv_receive_img);
            DispUtils.showImage(getContext(), iv, receiveInfo.getFullpath());
            iv.setVisibility(View.VISIBLE);
        }

        //바코드 생성
        if (ComStr.isNotEmpty(referenceCode)) {
            try {
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                // A CODE_128 barcode as wide as the screen and 100dp tall; if encoding throws, the
                // stack trace is printed and the barcode view stays empty.
                Bitmap bitmap = barcodeEncoder.encodeBitmap(referenceCode, BarcodeFormat.CODE_128, DeviceUtils.getScreenWidth(this), DeviceUtils.dpToPx(this, 100.0F));

                ((ImageView) findViewById(R.id.iv_order_barcode)).setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_voucher;
    }
}
