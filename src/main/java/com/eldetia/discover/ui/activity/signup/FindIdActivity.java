/*
 * Collects a name, a dialing country and a phone number, sends them to the find-id request, and on
 * success opens FindIdDoneActivity with the returned email. onCreate turns the country list from
 * CommonData into countryTelList. Tapping the country label opens a list dialog over that list,
 * and the chosen row is stored in selectedTel. The find button runs checkValidation first and only
 * then callFindIdData, so the request can read selectedTel without a null check. When the done
 * screen comes back with RESULT_OK, this screen finishes too.
 */
package com.eldetia.discover.ui.activity.signup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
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
import java.util.Map;

import retrofit2.Response;

public class FindIdActivity extends CmBaseActivity implements View.OnClickListener {
    private TopLayout topLayout;
    private TextView tv_select_phone, tv_desc2;
    private EditText et_enter_name, et_enter_phone;

    /**
     * Filled once in onCreate and only read afterwards; the dialog rows and the index used in
     * onClick both refer to this list, so their order must match.
     */
    private List<CountryTelInfo> countryTelList = new ArrayList<CountryTelInfo>();
    /**
     * Null until the user picks a row in the country dialog; checkValidation will not let a
     * request go out while it is null.
     */
    private CountryTelInfo selectedTel;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_id;
    }

    @Override
    protected void showScreenText() {
        super.showScreenText();
        setTitle("title", TopLayout.TYPE_BACK);
        setText_viewText(R.id.tv_desc1, "desc1");
        setText_viewText(R.id.tv_desc2, "desc2");
        TextView tv = findViewById(R.id.tv_name);
        // Parses the label as HTML so a red asterisk follows the screen string; the phone label
        // below is built the same way.
        tv.setText(Html.fromHtml(getScreenStr("name") + " <font color=\"#FF4444\">*</font>"));
        setHint_editText(R.id.et_enter_name, "enter_name");
        tv = findViewById(R.id.tv_phone_no);
        tv.setText(Html.fromHtml(getScreenStr("phone_no") + " <font color=\"#FF4444\">*</font>"));
        setText_viewText(R.id.tv_select_phone, "select_country");
        setHint_editText(R.id.et_enter_phone, "enter_phone");
        setText_viewText(R.id.btn_find_id, "find_email");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen id is set before super.onCreate so it is already in place while the base
        // class runs its own creation steps.
        setScreenId("FindId");
        super.onCreate(savedInstanceState);
        topLayout = findViewById(R.id.top_layout);
        topLayout.setTitle(getString(R.string.tv_find_id), TopLayout.TYPE_BACK);

        et_enter_name = findViewById(R.id.et_enter_name);
        et_enter_phone = findViewById(R.id.et_enter_phone);
        List<CountryInfo> listC = CommonData.getCountryInfos();
        // If no country data is loaded, the list stays empty and the dialog has no rows.
        // selectedTel then stays null, so checkValidation always stops at the name or country
        // check and no request is sent.
        if (listC != null) {
            for (CountryInfo c : listC) {
                CountryTelInfo t = new CountryTelInfo();
                // Each CountryInfo becomes a CountryTelInfo, whose getTitle and getUid are used
                // later for the label and the request.
                t.makeVO(c);
                countryTelList.add(t);
            }
        }

        tv_select_phone = findViewById(R.id.tv_select_phone);
        tv_select_phone.setOnClickListener(this);

        findViewById(R.id.btn_find_id).setOnClickListener(this);

    }

    /**
     * Checks the name, then the country, then the phone, and toasts only the first one missing;
     * for example, an empty name with no country selected toasts only enter_name.
     */
    private boolean checkValidation() {
        //--------- name
        String name = ComStr.toStr(et_enter_name.getText());
        if (ComStr.isEmpty(name)) {
            CmDialog.showToast(FindIdActivity.this, getScreenStr("enter_name"));
            return false;
        }

        if (selectedTel == null) {
            CmDialog.showToast(FindIdActivity.this, getScreenStr("select_country"));
            return false;
        }

        //--------- phone
        String phone = ComStr.toStr(et_enter_phone.getText());
        if (ComStr.isEmpty(phone)) {
            CmDialog.showToast(FindIdActivity.this, getScreenStr("enter_phone"));
            return false;
        }

        return true;
    }

    public void showCountryTelDialog(DialogInterface.OnClickListener listener){
        // Both text fields lose focus before the list dialog opens.
        findViewById(R.id.et_enter_name).clearFocus();
        findViewById(R.id.et_enter_phone).clearFocus();
        CmDialog.showListDialog(getContext(), countryTelList, getScreenJson().getCommonStr("cancel"), listener);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_phone: {
                showCountryTelDialog((d, p) -> {
                    // p is the position tapped in the dialog built from countryTelList, so it
                    // indexes that same list; the label then shows the chosen country's title.
                    selectedTel = countryTelList.get(p);
                    setText_TextView(R.id.tv_select_phone, selectedTel.getTitle());
                    d.dismiss();
                });
                break;
            }
            case R.id.btn_find_id: {
                if (checkValidation()) {
                    callFindIdData();
                }
                break;
            }
        }
    }

    private void callFindIdData() {
        SmRetrofitMap map = new SmRetrofitMap(this);
        map.addParam("name", ComStr.toStr(et_enter_name.getText()));
        map.addParam("tel", ComStr.toStr(et_enter_phone.getText()));
        // selectedTel is non-null here because this method is only called after checkValidation
        // has passed.
        map.add("telCountryUid", selectedTel.getUid());
        RetrofitUtils.findId(map, new RetrofitCallbackListener<ResultMapVO.Data>() {
            @Override
            public void onResponse(Response<ResultMapVO.Data> response) {
                ResultMapVO.Data res = response.body();
                // A null body and a body flagged as an error both go to showErrMessage; only a
                // non-error body reaches the data check.
                if (res != null && res.isRetError() == false) {
                    Map<String, Object> map = res.getData();
                    // A successful reply with no data map keeps the user on this screen and shows
                    // a dialog instead of moving on.
                    if (map == null) {
                        CmDialog.showDialog(FindIdActivity.this,"NOT FOUND INFORMATION");
                    } else {
                        String email = ComStr.toStr(map.get("email"));
                        Log.i("email",email);
                        Intent intent = new Intent(FindIdActivity.this, FindIdDoneActivity.class);
                        intent.putExtra("email", email);
                        // FindIdDoneActivity returns RESULT_OK from its sign-in button after
                        // starting SignInActivity, so closing this screen here leaves the sign-in
                        // screen showing.
                        startActivityForResult(intent, (rst)->{
                            if(rst.getResultCode() == Activity.RESULT_OK){
                                finishActivity();
                            }
                        });
                    }

                } else {
                    showErrMessage(res, null);
                }
            }
            @Override
            public void onFailure(BaseResultVO res, Throwable t) {
                // On a call failure, the dialog's button calls finishAffinity, which closes this
                // activity together with the activities below it in the same task.
                showErrMessage(res, t, (d, w) -> {
                    finishAffinity();
                });
            }
        });
    }
}
