/*
 * Collects an email, a dialing country and a phone number and sends them to the find-password
 * request. On success it opens FindPasswordDoneActivity, which gets no data from the reply. The
 * country dialog is fed from countryTelList, built in onCreate from CommonData, and the tapped row
 * becomes selectedTel. The find button calls checkValidation and only then callFindPasswordData,
 * so the request can read selectedTel directly. When the done screen returns RESULT_OK this screen
 * finishes too, and a failed call offers a dialog that closes the activities beneath it in the
 * task.
 */
package com.eldetia.discover.ui.activity.signup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitMap;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.ResultMapVO;
import com.eldetia.discover.ui.vo.common.CountryInfo;
import com.eldetia.discover.ui.vo.common.CountryTelInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class FindPasswordActivity extends CmBaseActivity implements View.OnClickListener {
    private EditText et_enter_email, et_enter_phone;
    private TextView tv_select_phone;

    /**
     * Built once in onCreate; the dialog rows and the position handed to the click listener both
     * index this list.
     */
    private List<CountryTelInfo> countryTelList = new ArrayList<CountryTelInfo>();
    /**
     * Stays null until a country is picked, which stops validation at the country check.
     */
    private CountryTelInfo selectedTel;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void showScreenText() {
        super.showScreenText();
        setTitle("title", TopLayout.TYPE_BACK);
        setText_viewText(R.id.tv_desc1, "desc1");
        setText_viewText(R.id.tv_desc2, "desc2");
        TextView tv = findViewById(R.id.tv_email);
        // Parses the label as HTML so a red asterisk follows the screen string; the phone label
        // gets the same treatment.
        tv.setText(Html.fromHtml(getScreenStr("email") + " <font color=\"#FF4444\">*</font>"));
        setHint_editText(R.id.et_enter_email, "enter_email");
        setText_viewText(R.id.tv_select_phone, "select_country");
        tv = findViewById(R.id.tv_phone_no);
        tv.setText(Html.fromHtml(getScreenStr("phone_no") + " <font color=\"#FF4444\">*</font>"));
        setHint_editText(R.id.et_enter_phone, "enter_phone");
        setText_viewText(R.id.btn_find_password, "find_password");
     }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the id is already in place while the base class creates the
        // screen.
        setScreenId("FindPassword");
        super.onCreate(savedInstanceState);
        topLayout = findViewById(R.id.top_layout);
        topLayout.setTitle(getString(R.string.tv_find_password), TopLayout.TYPE_BACK);

        et_enter_email = findViewById(R.id.et_enter_email);
        et_enter_phone = findViewById(R.id.et_enter_phone);

        List<CountryInfo> listC = CommonData.getCountryInfos();
        // With no country data the list is empty and no country can be picked, so checkValidation
        // never gets past the email or country check.
        if (listC != null) {
            for (CountryInfo c : listC) {
                CountryTelInfo t = new CountryTelInfo();
                t.makeVO(c);
                countryTelList.add(t);
            }
        }

        tv_select_phone = findViewById(R.id.tv_select_phone);
        tv_select_phone.setOnClickListener(this);

        findViewById(R.id.btn_find_password).setOnClickListener(this);
    }

    /**
     * Checks email, then country, then phone, and toasts only the first one missing.
     */
    private boolean checkValidation() {
        //--------- email
        String email = ComStr.toStr(et_enter_email.getText());
        if (ComStr.isEmpty(email)) {
            CmDialog.showToast(FindPasswordActivity.this, getScreenStr("enter_email"));
            return false;
        }

        if (selectedTel == null) {
            CmDialog.showToast(FindPasswordActivity.this, getScreenStr("select_country"));
            return false;
        }

        //--------- phone
        String phone = ComStr.toStr(et_enter_phone.getText());
        if (ComStr.isEmpty(phone)) {
            CmDialog.showToast(FindPasswordActivity.this, getScreenStr("enter_phone"));
            return false;
        }

        return true;
    }

    public void showCountryTelDialog(DialogInterface.OnClickListener listener){
        // Focus is cleared from both fields before the list dialog opens.
        findViewById(R.id.et_enter_email).clearFocus();
        findViewById(R.id.et_enter_phone).clearFocus();
        CmDialog.showListDialog(getContext(), countryTelList, getScreenJson().getCommonStr("cancel"),listener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_phone: {
                showCountryTelDialog((d, p) -> {
                    // p is the tapped position in a dialog built from countryTelList, so it
                    // selects the matching CountryTelInfo; its title replaces the select_country
                    // label.
                    selectedTel = countryTelList.get(p);
                    setText_TextView(R.id.tv_select_phone, selectedTel.getTitle());
                    d.dismiss();
                });
                break;
            }
            case R.id.btn_find_password: {
                // The request is sent only when email, country and phone are all present.
                if (checkValidation()) {
                    callFindPasswordData();
                }
                break;
            }
        }
    }

    private void callFindPasswordData() {
        SmRetrofitMap map = new SmRetrofitMap(this);
        map.addParam("email", ComStr.toStr(et_enter_email.getText()));
        map.addParam("tel", ComStr.toStr(et_enter_phone.getText()));
        // selectedTel is non-null here, since this method runs only after checkValidation passes.
        map.add("telCountryUid", selectedTel.getUid());
        RetrofitUtils.findPw(map, new RetrofitCallbackListener<ResultMapVO.Data>() {
            @Override
            public void onResponse(Response<ResultMapVO.Data> response) {
                ResultMapVO.Data res = response.body();
                // Success needs a non-null body that is not flagged as an error; the returned data
                // itself is never read.
                if (res != null && res.isRetError() == false) {
                    Intent intent = new Intent(FindPasswordActivity.this, FindPasswordDoneActivity.class);
                    // FindPasswordDoneActivity returns RESULT_OK from its sign-in button after
                    // starting SignInActivity, so this screen then closes and leaves the sign-in
                    // screen showing.
                    startActivityForResult(intent, (rst)->{
                        if(rst.getResultCode() == Activity.RESULT_OK){
                            finishActivity();
                        }
                    });
                } else {
                    showErrMessage(res, null);
                }
            }
            @Override
            public void onFailure(BaseResultVO res, Throwable t) {
                // On a call failure, the dialog's button calls finishAffinity, closing this
                // activity and those beneath it in the task.
                showErrMessage(res, t, (d, w) -> {
                    finishAffinity();
                });
            }
        });
    }
}
