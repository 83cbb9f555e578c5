/*
 * Shows a full-screen coupon dialog that works in two stages and shares its state through the
 * fields set in show. First it lists the coupon's category, place, date and benefits with the
 * default screen text. The first press of the staff-confirmation button switches to use mode. That
 * press redraws the dialog with the screenJsonKR text and the getKo* fields and turns the window
 * background black. The next press sends the coupon code from refMyPassInfo to
 * RetrofitUtils.use_coupon. show must run before any click, because it stores couponInfo and
 * refMyPassInfo and looks up the views.
 */
package com.eldetia.discover.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.zendelor.common.ComLog;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.vo.common.CouponInfo;
import com.eldetia.discover.ui.vo.common.RefMyPassInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

import retrofit2.Response;

public class CouponUseDialog implements View.OnClickListener {

    private Dialog dialog = null;

    private AppCompatButton btn_Confirmation_of_staff;
    private AppCompatButton btn_use_next_time;

    private TextView tv_title;
    private TextView tv_use_coupon_guide1;
    private TextView tv_use_coupon_guide2;
    private TextView tv_coupon_cate;
    private TextView tv_coupon_place;
    private TextView tv_coupon_date;
    private TextView tv_coupon_desc;

    private Context context;

    /**
     * Starts false and becomes true on the first staff-confirmation press. After that, setText
     * uses the Ko fields and a press sends the request. Nothing in this class sets it back to
     * false, so the instance stays in use mode.
     */
    private boolean isUseMode = false;

    private ScreenJson screenJson;
    /**
     * Screen text for "CouponUse" under language "1". It is loaded next to screenJson at
     * construction and used only after the switch to use mode.
     */
    private ScreenJson screenJsonKR;

    /**
     * Called only on the response path for code 6003, with R.id.btn_ok as the which argument. It
     * may be null.
     */
    private DialogInterface.OnClickListener mClickListener = null;

    private CouponInfo couponInfo;
    private RefMyPassInfo refMyPassInfo;
    public CouponUseDialog(Context context){
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window lets the layout's own background show. onClick swaps it for black
        // when use mode starts.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_coupon_use);

        screenJson = CommonData.getScreenJson("CouponUse");
        screenJsonKR = CommonData.getInstance().getLangJson("1").getScreenJson("CouponUse","1");
    }

    /**
     * The coupon fields must be stored before setText runs, because setText reads couponInfo. The
     * views are looked up again on each call.
     */
    public void show(CouponInfo _couponInfo, RefMyPassInfo _refMyPassInfo, DialogInterface.OnClickListener clickListener){

        this.couponInfo = _couponInfo;
        this.refMyPassInfo = _refMyPassInfo;
        this.mClickListener = clickListener;

        Window window = dialog.getWindow();
        // Touching outside the dialog does not close it. It closes only through its buttons or the
        // response path.
        dialog.setCanceledOnTouchOutside(false);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        tv_title= dialog.findViewById(R.id.tv_title);
        tv_use_coupon_guide1= dialog.findViewById(R.id.tv_use_coupon_guide1);
        tv_use_coupon_guide2= dialog.findViewById(R.id.tv_use_coupon_guide2);
        btn_Confirmation_of_staff= dialog.findViewById(R.id.btn_Confirmation_of_staff);
        btn_use_next_time= dialog.findViewById(R.id.btn_use_next_time);

        tv_coupon_cate= dialog.findViewById(R.id.tv_coupon_cate);
        tv_coupon_place= dialog.findViewById(R.id.tv_coupon_place);
        tv_coupon_date= dialog.findViewById(R.id.tv_coupon_date);
        tv_coupon_desc= dialog.findViewById(R.id.tv_coupon_desc);


        setText(screenJson);

        btn_Confirmation_of_staff.setOnClickListener(this);
        btn_use_next_time.setOnClickListener(this);

        dialog.show();

    }

    /**
     * Fills every label from the given ScreenJson and then fills the coupon fields. In use mode
     * the second block overwrites guide1 with "use_coupon_guide3" and the next-time button with
     * "Confirmation_close", so the two blocks must run in this order.
     */
    private void setText(ScreenJson scJson){
        tv_title.setText(scJson.getStr("title"));
        tv_use_coupon_guide1.setText(scJson.getStr("use_coupon_guide1"));
        tv_use_coupon_guide2.setText(scJson.getStr("use_coupon_guide2"));
        btn_Confirmation_of_staff.setText(scJson.getStr("Confirmation_of_staff"));
        btn_use_next_time.setText(scJson.getStr("use_next_time"));

        // The category comes from the passed scJson, so it also follows the language switch.
        tv_coupon_cate.setText(scJson.getCateStr(couponInfo.getSub_code()));

        if(!isUseMode){
            tv_coupon_place.setText(couponInfo.getTourTitle());
            tv_coupon_desc.setText(couponInfo.getBenefits());
        }else{
            tv_coupon_place.setText(couponInfo.getKoTourTitle());
            tv_coupon_desc.setText(couponInfo.getKoBenefits());
            tv_use_coupon_guide1.setText(scJson.getStr("use_coupon_guide3"));
            btn_use_next_time.setText(scJson.getStr("Confirmation_close"));
        }
        // getCoupon_date must not be null here. An empty date hides the view, and this method
        // never makes it visible again.
        if(couponInfo.getCoupon_date().isEmpty()){
            tv_coupon_date.setVisibility(View.GONE);
        } else{
            tv_coupon_date.setText(couponInfo.getCoupon_date());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Confirmation_of_staff:
                // First press: switch to use mode and redraw. Each later press sends another use
                // request.
                if(!isUseMode){
                    isUseMode = true;
                    setText(screenJsonKR);
                    Window window = dialog.getWindow();
                    btn_Confirmation_of_staff.setBackgroundResource(R.drawable.layout_default);
                    window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                }else{
                    callApiData(refMyPassInfo.getCouponCode());
                }
                break;
            // Closes without calling mClickListener.
            case R.id.btn_use_next_time:
                dialog.dismiss();
                break;

        }
    }

    private void callApiData(final String couponCode) {

        SmRetrofitData retrofitData = new SmRetrofitData(context);
        retrofitData.addParam("couponCode", couponCode);

        RetrofitUtils.use_coupon(retrofitData, new RetrofitCallbackListener<BaseResultVO>() {

            @Override
            public void onResponse(Response<BaseResultVO> response) {

                BaseResultVO result = response.body();
                // Stays 0 when the body is null, so a null body takes the else branch.
                int code = 0;
                if (result != null) {
                    code = result.getCode();
                }
                if (result != null && code == 6003) {
                    ComLog.debug("====================================");
                    ComLog.debug("-- result @@@ " + result);
                    ComLog.debug("====================================");
                    // The lambda's own dialog parameter hides the field, so the field is reached
                    // through CouponUseDialog.this.dialog.
                    CmDialog.showDialogSingle(context,result.getMessage(), (dialog, which) -> {
                        CouponUseDialog.this.dialog.dismiss();
                        if (mClickListener != null) {
                            mClickListener.onClick(CouponUseDialog.this.dialog, R.id.btn_ok);
                        }
                    });

                } else {
                    // Any code other than 6003 is passed to CmDialog.showErrMessage, and the
                    // coupon dialog stays open.
                    CmDialog.showErrMessage(context, result, null, null);
                }

            }

            @Override
            public void onFailure(BaseResultVO result, Throwable t) {
                // On a transport failure only a toast appears. The dialog stays in use mode, so
                // another press retries the request.
                CmDialog.showToast(context, R.string.err_response_fail);
            }
        });
    }

}
