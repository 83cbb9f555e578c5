/*
 * Shows the detail screen for one pass product and turns the user's choices into a payment
 * request. onCreate reads the product uid, then requests the product detail and the list of pickup
 * locations as two independent calls. showData fills the views and stores the unit sale price in
 * orgAmount. In the option panel the user sets a quantity from 1 to 10, applies one promotion
 * coupon and, for card passes, picks a location and a date; setBuyCount and the coupon callback
 * recompute the displayed totals from orgAmount, buyCount and couponInfoVO. Pay now checks the
 * card-pass choices, fills paymentVo and opens the payment web view, then moves to the done screen
 * when that returns RESULT_OK.
 */
package com.eldetia.discover.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.SmRetrofitParam;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.activity.webview.WebviewPaymentActivity;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.common.OnCmActivityListener;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.CouponInfoVO;
import com.eldetia.discover.ui.vo.PaymentVO;
import com.eldetia.discover.ui.vo.ProductInfoVO;
import com.eldetia.discover.ui.vo.ReceiveInfoList;
import com.eldetia.discover.ui.vo.common.ListParam;
import com.eldetia.discover.ui.vo.common.ProductInfo;
import com.eldetia.discover.ui.vo.common.ReceiveInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;
import com.eldetia.discover.utils.DispUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * Implements View.OnClickListener itself, so each view registered in onCreate is handled by the
 * single onClick switch below.
 */
public class BuyPassDetailActivity extends CmBaseActivity implements View.OnClickListener {

    private ImageView iv_pass_hour;
    private TextView pass_title;
    private TextView tv_pass_title_option;
    private TextView free_count;
    private TextView discount_count;
    private TextView price_value;
    private TextView price_value_bottom;
    private TextView tv_pass_category;
    private AppCompatButton btn_select_option;
    private TextView btn_soldout;
    private AppCompatButton btn_pay_now;
    /**
     * Option panel with quantity, coupon, pickup and pay controls. The select option button shows
     * it; tapping the panel or pressing back hides it.
     */
    private ViewGroup lay_buynow_info;
    private ViewGroup lay_select_minus;
    private ViewGroup lay_select_plus;
    private ViewGroup lay_pickup_location;
    private ViewGroup lay_pickup_date;
    private WebView description;

    /**
     * Quantity to buy. It starts at 1 and setBuyCount keeps it between 1 and 10.
     */
    private int buyCount = 1;
    /**
     * Unit sale price of the product, set in showData. It stays 0 until the product detail
     * arrives, so any total computed before that is 0.
     */
    private long orgAmount = 0;

    /**
     * Product uid read from the launching data. onCreate closes the screen when it is not
     * positive.
     */
    private long mUid;
    private TextView tv_discount_amount;

    /**
     * Payment request built up across the screen: title and uid in showData, recvUid in the pickup
     * dialog, pickupDate in the date picker, and count and amounts when pay now is tapped. It is
     * then sent to the payment activity as the "param_data" extra.
     */
    private PaymentVO paymentVo = new PaymentVO();

    /**
     * Pickup locations from callApiRecvData; null until that response arrives. The pickup dialog
     * lists exactly this list, so a dialog index addresses it directly.
     */
    private List<ReceiveInfo> recvDataList;

    /**
     * Set only in showData, for any product code other than 2. Pickup location and date are
     * required only when it is true.
     */
    private boolean isCardPass = false; //true : 현물, false : 모바일

    /**
     * Null until a coupon lookup succeeds. When getSubCode() is 1, getDiscountPrice() is
     * subtracted from each unit price as an amount; otherwise it is applied as a percentage of the
     * unit price.
     */
    private CouponInfoVO couponInfoVO;

    /**
     * Fills the static labels, button texts and the promotion hint from string keys through the
     * base class helpers.
     */
    @Override
    protected void showScreenText() {
        setTitle("title", TopLayout.TYPE_BACK);

        setText_viewText(R.id.btn_select_option, "select_option");
        setText_viewText(R.id.tv_detail_info, "detail_info");
        setText_viewText(R.id.tv_pickup_location, "select_location");
        setText_viewText(R.id.tv_pickup_date, "select_date");
        setText_viewText(R.id.tv_dis_amount_title, "total_discount");
        setHint_editText(R.id.et_promotion_code, "enter_promotion");
        ((AppCompatButton)findViewById(R.id.btn_pay_now)).setText(getCmStr("pay_now"));
        ((AppCompatButton)findViewById(R.id.btn_soldout)).setText(getCmStr("sold_out"));
        ((TextView)findViewById(R.id.btn_apply)).setText(getCmStr("apply"));
        ((TextView)findViewById(R.id.tvt_free_count)).setText(getCmStr("free"));
        ((TextView)findViewById(R.id.tvt_discount_count)).setText(getCmStr("discount"));
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_buy_pass_detail; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("BuyCardPass");
        super.onCreate(savedInstanceState);

        // Without a positive uid the screen closes with an error and returns early, so no views
        // are wired and no requests are sent.
        if((mUid = getUid()) <= 0){
            closeActivity(R.string.err_parameter_not_exist);
            return;
        }

        // The common "sold_out" text is used for both the overlay label and the sold-out button.
        String solout = CommonData.getCommScreenJson().getCommonStr("sold_out");
        TextView tv_solout = findViewById(R.id.tv_sold_out);
        tv_solout.setText(solout);

        iv_pass_hour = findViewById(R.id.iv_pass_hour);
        pass_title = findViewById(R.id.tv_pass_title);
        tv_pass_title_option = findViewById(R.id.tv_pass_title_option);
        free_count = findViewById(R.id.tv_free_count);
        discount_count = findViewById(R.id.tv_discount_count);
        price_value = findViewById(R.id.tv_price_value);
        description = findViewById(R.id.wv_description);
        price_value_bottom = findViewById(R.id.tv_price_value_bottom);
        tv_pass_category = findViewById(R.id.tv_pass_category);
        btn_select_option = findViewById(R.id.btn_select_option);

        btn_soldout = findViewById(R.id.btn_soldout);
        btn_soldout.setText(solout);

        btn_pay_now = findViewById(R.id.btn_pay_now);

        tv_discount_amount = findViewById(R.id.tv_discount_amount);

        lay_buynow_info = findViewById(R.id.lay_buynow_info);

        lay_select_minus = findViewById(R.id.lay_select_minus);
        lay_select_plus = findViewById(R.id.lay_select_plus);
        lay_pickup_location = findViewById(R.id.lay_pickup_location);
        lay_pickup_date = findViewById(R.id.lay_pickup_date);

        // Every clickable control is routed to onClick. The pickup layouts are looked up again
        // here rather than through their fields.
        btn_select_option.setOnClickListener(this);
        lay_buynow_info.setOnClickListener(this);
        btn_pay_now.setOnClickListener(this);

        lay_select_minus.setOnClickListener(this);
        lay_select_plus.setOnClickListener(this);
        findViewById(R.id.lay_pickup_location).setOnClickListener(this);
        findViewById(R.id.lay_pickup_date).setOnClickListener(this);

        findViewById(R.id.btn_apply).setOnClickListener(this);

        // Adding 0 leaves the count at 1 but still writes the count and total labels. Because
        // orgAmount is still 0 here, the total shows 0 until showData overwrites it.
        setBuyCount(0);

        // The product detail and pickup list requests run independently, and neither one waits for
        // the other.
        callApiDataList(mUid);

        // 수령지
        callApiRecvData();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the option panel if it is open, and leaves the screen only when the
        // panel is already hidden.
        if(lay_buynow_info.getVisibility() == View.VISIBLE){
            lay_buynow_info.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    // 수령지 목록 조회
    private void callApiRecvData(){
        // Only the response's content list is kept. A missing body, an error result or null data
        // shows a dialog that closes the screen when dismissed.
        SmRetrofitParam<ListParam> param = new SmRetrofitParam<>(getContext(), ListParam.createCm(1));

        RetrofitUtils.receiveInfo_list(param, new RetrofitCallbackListener<ReceiveInfoList.Data>() {
            @Override
            public void onResponse(Response<ReceiveInfoList.Data> response) {
                ReceiveInfoList.Data result = response.body();

                if(result == null || result.isRetError()){
                    showErrMessage(result, null, (dialog, which) -> finishActivity());
                } else {
                    ReceiveInfoList dataList = result.getData();

                    if(dataList == null){
                        CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> finishActivity());
                    } else {
                        recvDataList = dataList.getContent();
                    }
                }
            }

            @Override
            public void onFailure(BaseResultVO result, Throwable t) {
                showErrMessage(result, t, (dialog, which) -> finishActivity());
            }
        });
    }

    /**
     * Loads the product detail for the uid. An auth error shows the login message without closing
     * the screen; any other error or empty data closes the screen after its dialog, and success
     * passes the product to showData.
     */
    private void callApiDataList(long uid) {
        SmRetrofitData param = new SmRetrofitData(getContext());

        param.addParam("uid", uid);

        RetrofitUtils.productInfo_dtl(param, new RetrofitCallbackListener<ProductInfoVO.Data>() {
            @Override
            public void onResponse(Response<ProductInfoVO.Data> response) {
                ProductInfoVO.Data result = response.body();

                if (result == null || result.isRetError()) {
                    if(result != null && result.isAuthError())
                        showLoginMessage(result);
                    else
                        showErrMessage(result, null, (dialog, which) -> finishActivity());
                } else {
                    ProductInfo productInfo = result.getData();

                    if (productInfo == null) {
                        CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> finishActivity());
                        return;
                    }
                    showData(productInfo);
                }
            }

            @Override
            public void onFailure(BaseResultVO result, Throwable t) {
                showErrMessage(result, t, (dialog, which) -> finishActivity());
            }
        });
    }

    // Looks up the promotion coupon for this product and shows the discounted prices
    private void callApiCouponInfo(String couponCode){
        SmRetrofitData param = new SmRetrofitData(getContext());

        param.addParam("productUid", mUid);
        param.addParam("couponCode", couponCode);

        RetrofitUtils.couponInfo_dtl(param, new RetrofitCallbackListener<CouponInfoVO.Data>() {
            @Override
            public void onResponse(Response<CouponInfoVO.Data> response) {
                CouponInfoVO.Data result = response.body();

                // Errors inside a response only show a message and keep the screen open, while a
                // call that ends in onFailure closes the screen.
                if (result == null || result.isRetError()) {
                    if(result != null && result.isAuthError())
                        showLoginMessage(result);
                    else
                        showErrMessage(result, null);
                } else {
                    couponInfoVO = result.getData();

                    if (couponInfoVO == null) {
                        CmDialog.showDialog(getContext(), R.string.err_response_fail);
                        return;
                    }

                    // After a successful lookup, the code field and the apply button are disabled
                    // so no second coupon can be applied. couponInfoVO stays set for setBuyCount
                    // and pay now.
                    findViewById(R.id.et_promotion_code).setEnabled(false);
                    findViewById(R.id.et_promotion_code).clearFocus();
                    findViewById(R.id.btn_apply).setEnabled(false);

                    long discountPrice = 0;
                    long amount = 0;

                    // Fixed-amount case example: orgAmount 10000, discountPrice 1000 and buyCount
                    // 3 give a payable amount of (10000 - 1000) * 3 = 27000 and a discount of 1000
                    // * 3 = 3000.
                    if(couponInfoVO.getSubCode() == 1){
                        // 금액
                        amount = (orgAmount - couponInfoVO.getDiscountPrice()) * buyCount;// 실제 결제 금액
                        setText_TextView(R.id.tv_btm_price_value, DispUtils.makeCurrency(amount));
                        // 할인 금액
                        discountPrice = couponInfoVO.getDiscountPrice() * buyCount;
                        setText_TextView(R.id.tv_discount_amount, DispUtils.makeCurrency(discountPrice));
                    } else {
                        // 금액
                        amount = ((int) Math.ceil(orgAmount * (1f - (couponInfoVO.getDiscountPrice() / 100f))) * buyCount);// 실제 결제 금액
                        // Percent case: the discounted unit price is rounded up before it is
                        // multiplied. For example, orgAmount 9999 at 50 gives ceil(4999.5) = 5000,
                        // times buyCount 2 = 10000; the discount shown is 19998 - 10000 = 9998,
                        // prefixed with "KRW".
                        setText_TextView(R.id.tv_btm_price_value, DispUtils.makeCurrency(amount));
                        // 할인 금액
                        discountPrice = (orgAmount * buyCount) - amount;
                        setText_TextView(R.id.tv_discount_amount, String.format("KRW %s", DispUtils.makeCurrency(discountPrice)));
                    }

                    // Shows the message carried by the successful coupon result.
                    showMessage(result);
                }
            }

            @Override
            public void onFailure(BaseResultVO result, Throwable t) {
                showErrMessage(result, t, (dialog, which) -> finishActivity());
            }
        });
    }

    /**
     * Puts one product into the views and records the values later needed for totals and payment.
     */
    private void showData(ProductInfo item) {

        ImageView iv_buy_pass = findViewById(R.id.iv_buy_pass);
        ViewGroup isSoldOutLayout = findViewById(R.id.lay_sold_out);
        // Pass time "24", "48" and "72" each get their own tag image; any other value gets the
        // 120h tag.
        if (item.getPasstypeTime().equals("24")){
            iv_pass_hour.setImageResource(R.drawable.iv_24h_tag);
        }
        else if (item.getPasstypeTime().equals("48")){
            iv_pass_hour.setImageResource(R.drawable.iv_48h_tag);
        }
        else if (item.getPasstypeTime().equals("72")){
            iv_pass_hour.setImageResource(R.drawable.iv_72h_tag);
        }
        else{
            iv_pass_hour.setImageResource(R.drawable.iv_120h_tag);
        }

        free_count.setText(String.valueOf(item.getFreeCount()));
        discount_count.setText(String.valueOf(item.getDisCount()));
        price_value.setText(DispUtils.makeCurrency(item.getSalePrice()));
        price_value_bottom.setText(DispUtils.makeCurrency(item.getSalePrice()));

        // From here on, every total is computed from this unit price.
        orgAmount = item.getSalePrice();

        // Code 2 is shown as a mobile pass with the pickup rows hidden. Any other code marks a
        // card pass and shows the pickup location and date rows.
        if (item.getCode() == 2){
            tv_pass_category.setText(getCmStr("mobile_pass"));
            lay_pickup_location.setVisibility(View.GONE);
            lay_pickup_date.setVisibility(View.GONE);
        }
        else {
            isCardPass = true;
            tv_pass_category.setText(getCmStr("card_pass"));
            lay_pickup_location.setVisibility(View.VISIBLE);
            lay_pickup_date.setVisibility(View.VISIBLE);
        }

        String title = item.getTitle();
        topLayout.setTitle(title);

        pass_title.setText(title);
        tv_pass_title_option.setText(title);

        // Wraps the description HTML in a page whose viewport meta makes it lay out at device
        // width and allows zooming.
        String html2 = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <meta " +
                "name=\"viewport\" " +
                "content=\"width=device-width, initial-scale=1.0, user-scalable=yes\" " +
                "charset=\"utf-8\" />\n" +
                "</head>\n" +
                "<body style=\"margin:0; padding:0;\">\n" +
                item.getDescription() +
                "</body>\n" +
                "</html>";

        // Enables JavaScript and zooming for the description, and hides the on-screen zoom
        // buttons.
        description.getSettings().setJavaScriptEnabled(true);
        description.getSettings().setLoadWithOverviewMode(true);
        description.getSettings().setLoadsImagesAutomatically(true);
        description.getSettings().setBuiltInZoomControls(true);
        description.getSettings().setDisplayZoomControls(false);
        description.getSettings().setSupportZoom(true);
        description.getSettings().setDefaultTextEncodingName("utf-8");

        // The page is loaded from a string with an about:blank base, decoded as UTF-8.
        description.loadDataWithBaseURL("about:blank", html2, "text/html", "utf-8", null);

        // Status 2 means sold out. The sold-out button replaces the select option button, so the
        // option panel cannot be opened from the screen.
        if (item.getStatus() == 2) {
            btn_soldout.setVisibility(View.VISIBLE);
            btn_select_option.setVisibility(View.GONE);
        }
        DispUtils.showImage(getContext(), iv_buy_pass, item.getFullpath());

        // 솔드아웃 처리
        if (item.getStatus() == 2) {
            isSoldOutLayout.setVisibility(View.VISIBLE);
        } else isSoldOutLayout.setVisibility(View.GONE);

        // Resets the bottom total to the price of one unit.
        setText_TextView(R.id.tv_btm_price_value, DispUtils.makeCurrency(item.getSalePrice()));

        // The title and product uid are kept for the payment request.
        paymentVo.setTitle(title);
        paymentVo.setUid(item.getUid());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_option:
                lay_buynow_info.setVisibility(View.VISIBLE);
                break;
            case R.id.lay_buynow_info:
                lay_buynow_info.setVisibility(View.GONE);
                break;

            // setBuyCount clamps the result, so minus at 1 and plus at 10 leave the count
            // unchanged.
            case R.id.lay_select_minus:
                setBuyCount(-1);
                break;

            case R.id.lay_select_plus:
                setBuyCount(1);
                break;

            case R.id.lay_pickup_location:
                // The index from the list dialog points into recvDataList. The chosen location's
                // title becomes the label, its uid is saved as recvUid, and the dialog is
                // dismissed.
                showPickupDialog((arg0, idx) -> {
                    ReceiveInfo receiveInfo = recvDataList.get(idx);
                    String name = receiveInfo.getTitle();
                    setText_TextView(R.id.tv_pickup_location, name);

                    paymentVo.setRecvUid(receiveInfo.getUid());

                    arg0.dismiss();
                });
                break;

            case R.id.lay_pickup_date:
                // The default locale is first set to English. If one of the checks below returns
                // early, it stays English.
                Locale.setDefault(Locale.ENGLISH);
                Calendar calendar = Calendar.getInstance();
                ReceiveInfo receiveInfo = null;

                // A card pass without a chosen location gets an alert and stops. Otherwise the
                // list is scanned for the entry whose uid matches recvUid; if several match, the
                // last one wins.
                if((ComStr.isEmpty(paymentVo.getRecvUid()) || paymentVo.getRecvUid() == 0) && isCardPass){
                    CmDialog.showAlert(getContext(), getScreenStr("choose_location"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    return;
                } else {
                    for(int i=0;i<recvDataList.size();i++){
                        ReceiveInfo item = recvDataList.get(i);

                        if(item.getUid() == paymentVo.getRecvUid())
                            receiveInfo = item;
                    }
                }

                // No matching location, for example a mobile pass with no recvUid, means no picker
                // is shown.
                if(receiveInfo == null)
                    return;

                // Language type "3" selects ja, "4" or "5" select zh, and anything else selects
                // en. The choice becomes both the default locale and the resources' configuration
                // locale while the picker is built.
                Locale curLocale = Locale.getDefault();
                String langType = CommonData.getLangType();
                Locale temp;

                if(langType.equals("3")){
                    temp = new Locale("ja");
                } else if(langType.equals("4") || langType.equals("5")){
                    temp = new Locale("zh");
                } else {
                    temp = new Locale("en");
                }

                Locale.setDefault(temp);
                Configuration config = getContext().getResources().getConfiguration();
                config.locale = temp;
                getContext().getResources().updateConfiguration(config, getContext().getResources().getDisplayMetrics());

                Calendar traDate = Calendar.getInstance();

                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        (view, year, monthOfYear, dayOfMonth) -> {
                            // The picker's month is zero-based, so 1 is added; month 0 is written
                            // as "01" in a yyyy-MM-dd string.
                            String date = String.format("%04d-%02d-%02d", year, monthOfYear+1, dayOfMonth);
                            setText_TextView(R.id.tv_pickup_date, date);
                            paymentVo.setPickupDate(date);

                            // After a date is picked, the default locale is set back to the one
                            // captured before the switch and the resources configuration is
                            // updated.
                            Locale.setDefault(curLocale);
                            Configuration config2 = getContext().getResources().getConfiguration();
                            config2.locale = temp;
                            getContext().getResources().updateConfiguration(config2, getContext().getResources().getDisplayMetrics());
                        },
                        traDate.get(Calendar.YEAR),
                        traDate.get(Calendar.MONTH),
                        traDate.get(Calendar.DAY_OF_MONTH)
                );

                // The minimum is one second before now, so today itself stays selectable.
                Date dateAfter = new Date(traDate.getTimeInMillis()-1000);
                calendar = Calendar.getInstance();
                calendar.setTime(dateAfter);
                datePickerDialog.setMinDate(calendar);

                // The latest selectable day is 90 days after today.
                calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, 90);
                datePickerDialog.setMaxDate(calendar);
                datePickerDialog.setAccentColor(getContext().getColor(R.color.purple_500));
                datePickerDialog.setCancelColor(getContext().getColor(R.color.color_4A4A4A));
                datePickerDialog.setCancelText(getCmStr("cancel"));
                datePickerDialog.setOkText(getCmStr("apply"));
                datePickerDialog.vibrate(false);

                // Holidays come as a bracketed list of quoted dates; each one is disabled in the picker
                String defPickupData = receiveInfo.getHolyday();

                if (defPickupData != null) {
                    // Brackets and quotes are removed and the text is split on commas; parts are
                    // trimmed and empty ones skipped; each other part must parse as yyyy-MM-dd, in
                    // the device's zone as the picker's days are, and a part that doesn't stops the
                    // picker from opening.
                    String[] tmpDateStr = defPickupData.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "").split(",");
                    List<Calendar> daysArray = new ArrayList<>();

                    for(int i=0;i<tmpDateStr.length;i++){
                        String part = tmpDateStr[i].trim();
                        if(part.isEmpty())
                            continue;
                        Calendar calDay = Calendar.getInstance();
                        try {
                            calDay.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(part));
                        } catch (ParseException e) {
                            // A part that cannot be parsed ends the click handling here, so no
                            // picker appears for that location.
                            return;
                        }
                        daysArray.add(calDay);
                    }

                    // Each parsed holiday is greyed out in the picker. A null holiday value leaves
                    // all days in range selectable.
                    datePickerDialog.setDisabledDays(daysArray.toArray(new Calendar[daysArray.size()]));
                }
                datePickerDialog.show(getSupportFragmentManager(), "");

                break;

            case R.id.btn_pay_now:

                // A card pass must have a location and then a date before paying; each missing
                // choice gets its own alert and stops the payment.
                if((ComStr.isEmpty(paymentVo.getRecvUid()) || paymentVo.getRecvUid() == 0) && isCardPass){
                    CmDialog.showAlert(getContext(), getScreenStr("choose_location"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    return;
                }

                if(ComStr.isEmpty(paymentVo.getPickupDate()) && isCardPass){
                    CmDialog.showAlert(getContext(), getScreenStr("select_date_check"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    return;
                }

                // The quantity is recorded for the payment.
                paymentVo.setPassCount(buyCount);
                long amount = 0;


                // Without a coupon, the coupon fields are zeroed, the code is an empty string, and
                // the amount is the unit price times the quantity.
                if(couponInfoVO == null){
                    paymentVo.setCoupon_amount(0);
                    paymentVo.setCoupon_code("");
                    paymentVo.setCoupon_uid(0);
                    paymentVo.setAmount(orgAmount * buyCount);
                } else {
                    paymentVo.setCoupon_code(couponInfoVO.getCouponCode());
                    paymentVo.setCoupon_uid(couponInfoVO.getUid());

                    // Fixed case: coupon_amount is the discount for one unit while amount covers
                    // all units. For example, 10000, 1000 and 3 give coupon_amount 1000 and amount
                    // 27000.
                    if(couponInfoVO.getSubCode() == 1){
                        // 금액
                        amount = (orgAmount - couponInfoVO.getDiscountPrice()) * buyCount;// 실제 결제 금액

                        paymentVo.setCoupon_amount(couponInfoVO.getDiscountPrice());
                        paymentVo.setAmount(amount);
                    } else {
                        // 금액
                        long discountPrice = (long) (orgAmount * (couponInfoVO.getDiscountPrice() / 100f));
                        amount = ((int) Math.ceil(orgAmount * (1f - (couponInfoVO.getDiscountPrice() / 100f))) * buyCount);// 실제 결제 금액

                        // Percent case: amount uses the unit price rounded up, while coupon_amount
                        // is the unit discount truncated toward zero. For example, 9999 at 50
                        // gives 5000 per unit in amount and a coupon_amount of 4999.
                        paymentVo.setAmount(amount);

                        paymentVo.setCoupon_amount(discountPrice);
                    }
                }

                // org_amount is the unit price, not the total for the quantity.
                paymentVo.setOrg_amount(orgAmount);

                // The filled paymentVo goes to the payment web view, started through
                // startActivityAfterLogin with a listener that receives the result.
                Intent intent = new Intent(this, WebviewPaymentActivity.class);
                intent.putExtra("param_data", paymentVo);
                startActivityAfterLogin(getContext(), intent, new OnCmActivityListener() {
                    @Override
                    public void onActivityListener(CmBaseActivity activity, int resultCode, Intent intent) {
                        // On RESULT_OK the done screen opens with the returned "param_data"
                        // string, this screen finishes, and the mypass flag is written. Any other
                        // result code leaves this screen open.
                        if(resultCode == RESULT_OK){
                            Intent intent2 = new Intent(BuyPassDetailActivity.this, BuyPassDoneActivity.class);

                            if(intent != null)
                                intent2.putExtra("param_data", intent.getStringExtra("param_data"));

                            startActivity(intent2);
                            finishActivity();
                            SpConfig.getInstance().writeActivity_mypass(true);
                            return;
                        }
                    }
                });
                break;

            // An empty promotion code shows an alert. Otherwise the keyboard is hidden and the
            // coupon lookup starts.
            case R.id.btn_apply:
                EditText editCode = findViewById(R.id.et_promotion_code);
                String couponCode = ComStr.toStr(editCode.getText());

                if(ComStr.isEmpty(couponCode)) {
                    CmDialog.showAlert(getContext(), getScreenStr("enter_promotion"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    return;
                } else {
                    hideKeyboard(BuyPassDetailActivity.this);
                    callApiCouponInfo(couponCode);
                }
                break;
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token, falling back to a new
     * unattached View when nothing has focus.
     */
    private void hideKeyboard(Activity activity){
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentView = activity.getCurrentFocus();
        if (currentView == null) {
            currentView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
    }

    /**
     * Adds inc to the quantity, clamps it to 1..10 and redraws the count and bottom total. With a
     * coupon it also redraws the discount, using the same formulas as the coupon callback. For
     * example, inc 1 at a quantity of 10 stays 10.
     */
    private void setBuyCount(int inc) {

        buyCount += inc;

        if(buyCount <= 0)
            buyCount = 1;
        else if(buyCount > 10)
            buyCount = 10;

        setText_TextView(R.id.tv_buy_count, Integer.toString(buyCount));

        // 최종 결제 금액
        if( couponInfoVO == null){
            // Without a coupon, the total is simply the quantity times the unit price.
            setText_TextView(R.id.tv_btm_price_value, DispUtils.makeCurrency(buyCount * orgAmount));
        } else {
            if(couponInfoVO.getSubCode() == 1){
                // 금액
                long amount = (orgAmount - couponInfoVO.getDiscountPrice()) * buyCount;// 실제 결제 금액
                setText_TextView(R.id.tv_btm_price_value, DispUtils.makeCurrency(amount));
                long discountPrice = couponInfoVO.getDiscountPrice() * buyCount;
                setText_TextView(R.id.tv_discount_amount, DispUtils.makeCurrency(discountPrice));
            } else {
                // 금액
                long amount = ((int) Math.ceil(orgAmount * (1f - (couponInfoVO.getDiscountPrice() / 100f))) * buyCount);// 실제 결제 금액
                setText_TextView(R.id.tv_btm_price_value, DispUtils.makeCurrency(amount));
                // 할인 금액
                long discountPrice = (orgAmount * buyCount) - amount;
                setText_TextView(R.id.tv_discount_amount, String.format("KRW %s", DispUtils.makeCurrency(discountPrice)));
            }
        }
    }

    /**
     * Lists recvDataList with a localized cancel label. The listener gets the index of the tapped
     * entry.
     */
    public void showPickupDialog(DialogInterface.OnClickListener onClickListener) {
        CmDialog.showListDialog(getContext(), recvDataList, getScreenJson().getCommonStr("cancel"), onClickListener);
    }

}
