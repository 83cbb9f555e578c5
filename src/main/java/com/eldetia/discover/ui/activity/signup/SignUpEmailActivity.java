/*
 * Collects an email sign-up form, checks it on the device, and sends it to the server through
 * RetrofitUtils.emailSignUp. onCreate binds the views, builds the birth-year and country lists,
 * and routes the pickers, consent checkboxes, their labels and the sign-up button to onClick.
 * showScreenText fills labels and hints from screen strings and loads the terms page. The picker
 * dialogs store the user's choices in selectedBirth, selectedCountry and selectedTel, which
 * callSignUpData later reads. The sign-up button calls callSignUpData only after checkValidation
 * passes; a successful reply opens SignUpDoneActivity and closes this screen.
 */
package com.eldetia.discover.ui.activity.signup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitMap;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.activity.webview.ScrollWebView;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.MemberInfoVO;
import com.eldetia.discover.ui.vo.common.CountryInfo;
import com.eldetia.discover.ui.vo.common.CountryTelInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

public class SignUpEmailActivity extends CmBaseActivity implements View.OnClickListener {

    private EditText et_enter_email;
    private EditText et_enter_name;
    private EditText et_enter_phone;
    private EditText et_enter_password;
    private EditText et_confirm_password;

    private RadioButton rbtn_none, rbtn_female, rbtn_male;
    private TextView tv_select_birth;
    private TextView tv_select_country;
    private TextView tv_select_phone;

    /**
     * Year strings filled in onCreate, newest first; the row index from the birth dialog is used
     * directly as an index into this list.
     */
    private List<String> birthList = new ArrayList<>();
    /**
     * Copied from CommonData in onCreate; it stays empty when no country data is available, and
     * the country pickers then show no rows.
     */
    private List<CountryInfo> countryCodeList = new ArrayList<>();
    /**
     * Built in onCreate with one entry per country in countryCodeList, in the same order, so index
     * i in both lists refers to the same country.
     */
    private List<CountryTelInfo> countryTelList = new ArrayList<>();
    /**
     * These stay null until the user picks a value. Validation requires selectedCountry and
     * selectedTel but not selectedBirth, so the birth year is optional.
     */
    private CountryInfo selectedCountry;
    private String selectedBirth;
    private CountryTelInfo selectedTel;

    /**
     * The state of checkBox becomes the isReceived parameter. checkBoxAge must be checked for
     * validation to pass.
     */
    private CheckBox checkBox, checkBoxAge;
    private CheckBox checkBoxAgreeAll;
    private CheckBox checkBoxTUA;
    private CheckBox checkBoxPICU;
    private ScrollWebView webView;

    /**
     * Read from the launch parameters "uid" and "type", and sent with the sign-up only when both
     * are non-empty.
     */
    private String snsId;
    private String snsType;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_sign_up_email;
    }

    @Override
    protected void showScreenText() {
        super.showScreenText();

        // Each setText_viewText and setHint_editText call passes a screen-string key, which is
        // resolved to the text shown.
        setTitle("title", TopLayout.TYPE_BACK);
        setText_viewText(R.id.tv_desc1, "desc1");

        ((TextView) findViewById(R.id.tv_email)).setText(Html.fromHtml(getScreenStr("email") + " <font color=\"#FF4444\">*</font>"));
        setHint_editText(R.id.et_enter_email, "enter_email");

        ((TextView) findViewById(R.id.tv_name)).setText(Html.fromHtml(getScreenStr("name") + " <font color=\"#FF4444\">*</font>"));
        setHint_editText(R.id.et_enter_name, "enter_name");

        setText_viewText(R.id.tv_year_of_birth, "year_of_birth");
        setText_viewText(R.id.tv_select_birth, "select_birth");

        setText_viewText(R.id.tv_country, "country");
        setText_viewText(R.id.tv_country_desc, "country_desc");
        setText_viewText(R.id.tv_select_country, "select_country");

        setText_viewText(R.id.tv_gender, "gender");
        setText_viewText(R.id.rbtn_none, "none");
        setText_viewText(R.id.rbtn_female, "female");
        setText_viewText(R.id.rbtn_male, "male");

        setText_viewText(R.id.tv_select_phone, "select_country");
        ((TextView) findViewById(R.id.tv_phone_no)).setText(Html.fromHtml(getScreenStr("phone_no") + " <font color=\"#FF4444\">*</font>"));
        setHint_editText(R.id.et_enter_phone, "enter_phone");

        ((TextView) findViewById(R.id.tv_password)).setText(Html.fromHtml(getScreenStr("password") + " <font color=\"#FF4444\">*</font>"));
        setText_viewText(R.id.tv_password_desc, "password_desc");
        setHint_editText(R.id.et_enter_password, "enter_password");

        ((TextView) findViewById(R.id.confirm_password)).setText(Html.fromHtml(getScreenStr("confirm_password") + " <font color=\"#FF4444\">*</font>"));
        setHint_editText(R.id.et_confirm_password, "confirm_password");

        setText_viewText(R.id.tv_desc2, "desc2");
        setText_viewText(R.id.tv_desc3, "desc3");
        setText_viewText(R.id.tv_desc4, "desc4");
        setText_viewText(R.id.btn_sign_up, "sign_up");
        setText_viewText(R.id.tv_descAgreeAll, "check_all");
        setText_viewText(R.id.tv_descTUA, "check_tua");
        setText_viewText(R.id.tv_descPICU, "check_picu");
        setText_viewText(R.id.tv_item, "items");
        setText_viewText(R.id.tv_item_d, "items_d");
        setText_viewText(R.id.tv_purpose, "purpose");
        setText_viewText(R.id.tv_purpose_d, "purpose_d");
        setText_viewText(R.id.tv_retention, "retention");
        setText_viewText(R.id.tv_retention_d, "retention_d");
        setText_viewText(R.id.tv_descAge, "check_age");
        setText_viewText(R.id.tv_attention, "attention");

        // JavaScript and DOM storage are enabled so the terms page can run its scripts. Pinch zoom
        // is allowed, while the on-screen zoom buttons are hidden.
        webView = findViewById(R.id.tua_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        ScreenJson footerJson = CommonData.getScreenJson("footer");
        String termsURL = footerJson.getStr("terms_of_use_link");
        // A missing or empty terms link hides the web view instead of loading a blank page.
        if(termsURL != null && termsURL.length()>0) {
            webView.loadUrl(footerJson.getStr("terms_of_use_link"));
        }else{
            webView.setVisibility(View.GONE);
        }

        // This block runs after setText_viewText has assigned the localized labels above, so the
        // asterisk is appended to that text; moved earlier, it would be appended to the layout's
        // default text.
        String htmlText = ((TextView) findViewById(R.id.tv_descAgreeAll)).getText().toString();
        htmlText+= "<font color=\"#FF4444\"> *</font>";
        ((TextView) findViewById(R.id.tv_descAgreeAll)).setText(Html.fromHtml(htmlText));
        htmlText = ((TextView) findViewById(R.id.tv_descTUA)).getText().toString();
        htmlText+= "<font color=\"#FF4444\"> *</font>";
        ((TextView) findViewById(R.id.tv_descTUA)).setText(Html.fromHtml(htmlText));
        htmlText = ((TextView) findViewById(R.id.tv_descPICU)).getText().toString();
        htmlText+= "<font color=\"#FF4444\"> *</font>";
        ((TextView) findViewById(R.id.tv_descPICU)).setText(Html.fromHtml(htmlText));
        htmlText = ((TextView) findViewById(R.id.tv_descAge)).getText().toString();
        htmlText+= "<font color=\"#FF4444\"> *</font>";
        ((TextView) findViewById(R.id.tv_descAge)).setText(Html.fromHtml(htmlText));
        htmlText = ((TextView) findViewById(R.id.tv_item_d)).getText().toString();
        // The result is set as plain text rather than through Html, so each "<br>" marker has to
        // become a real newline here.
        htmlText = htmlText.replaceAll("<br>","\n");
        ((TextView) findViewById(R.id.tv_item_d)).setText(htmlText);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the screen id is already in place when the base class's
        // onCreate runs.
        setScreenId("SignUpEmail");
        super.onCreate(savedInstanceState);

        et_enter_email = findViewById(R.id.et_enter_email);
        et_enter_name = findViewById(R.id.et_enter_name);
        // The loop runs from the current year down to 120 years before it, inclusive, which gives
        // 121 entries; index 0 is the current year.
        int now = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = now; i >= now - 120; i--) {
            birthList.add(ComStr.toStr(i));
        }
        tv_select_birth = findViewById(R.id.tv_select_birth);
        tv_select_birth.setOnClickListener(this);

        if(CommonData.getCountryInfos() != null) {
            countryCodeList.addAll(CommonData.getCountryInfos());
        }
        tv_select_country = findViewById(R.id.tv_select_country);
        tv_select_country.setOnClickListener(this);

        // One CountryTelInfo is built per country, so the count and order of this list match
        // countryCodeList.
        for (CountryInfo item : countryCodeList) {
            CountryTelInfo record = new CountryTelInfo();
            record.makeVO(item);
            countryTelList.add(record);
        }
        tv_select_phone = findViewById(R.id.tv_select_phone);
        tv_select_phone.setOnClickListener(this);

        rbtn_none = findViewById(R.id.rbtn_none);
        rbtn_female = findViewById(R.id.rbtn_female);
        rbtn_male = findViewById(R.id.rbtn_male);

        et_enter_phone = findViewById(R.id.et_enter_phone);
        et_enter_password = findViewById(R.id.et_enter_password);
        et_confirm_password = findViewById(R.id.et_confirm_password);

        checkBox = findViewById(R.id.checkBox);
        checkBoxAgreeAll = findViewById(R.id.checkBoxAgreeAll);
        checkBoxTUA = findViewById(R.id.checkBoxTUA);
        checkBoxPICU = findViewById(R.id.checkBoxPICU);
        checkBoxAge = findViewById(R.id.checkBoxAge);

        snsId = getParamStr("uid");
        snsType = getParamStr("type");
        String email = getParamStr("email");
        // When an email is passed in, it is shown and the field is locked so the address can't be
        // edited.
        if(ComStr.isNotEmpty(email)){
            et_enter_email.setText(email);
            et_enter_email.setEnabled(false);
        }

        // On a CheckBox the click listener runs after the box has toggled itself, so onClick reads
        // the new checked state.
        findViewById(R.id.tv_desc2).setOnClickListener(this);
        findViewById(R.id.checkBoxAgreeAll).setOnClickListener(this);
        findViewById(R.id.tv_descAgreeAll).setOnClickListener(this);
        findViewById(R.id.checkBoxTUA).setOnClickListener(this);
        findViewById(R.id.tv_descTUA).setOnClickListener(this);
        findViewById(R.id.checkBoxPICU).setOnClickListener(this);
        findViewById(R.id.tv_descPICU).setOnClickListener(this);
        findViewById(R.id.tv_descAge).setOnClickListener(this);
        findViewById(R.id.btn_sign_up).setOnClickListener(this);
    }

    /**
     * Checks the fields in form order, shows a toast for the first failure and returns false;
     * birth year and gender are never checked.
     */
    private boolean checkValidation() {
        String email = ComStr.toStr(et_enter_email.getText());
        if(ComStr.isEmpty(email)) {
            CmDialog.showToast(this, getScreenStr("enter_email"));
            return false;
        }
        Pattern pattern = Pattern.compile( "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}");       // 이메일 정규 표현식
        Matcher matcher = pattern.matcher(email);
        if(matcher.find() == false) {
            CmDialog.showToast(this, getScreenStr("enter_email"));
            return false;
        }

        String name = ComStr.toStr(et_enter_name.getText());
        if(ComStr.isEmpty(name)) {
            CmDialog.showToast(this, getScreenStr("enter_name"));
            return false;
        }
        // Length is counted in chars and must be from 3 to 50 inclusive; "Al" fails and "Ann"
        // passes.
        if(name.length() < 3 || name.length() > 50) {
            CmDialog.showToast(this, getScreenStr("enter_name"));
            return false;
        }

        if(selectedCountry == null) {
            CmDialog.showToast(this, getScreenStr("select_nationality"));
            return false;
        }

        if(selectedTel == null) {
            CmDialog.showToast(this, getScreenStr("select_country"));
            return false;
        }

        // The phone number is only checked for being non-empty; its format is not checked.
        String tel = ComStr.toStr(et_enter_phone.getText());
        if(ComStr.isEmpty(tel)) {
            CmDialog.showToast(this, getScreenStr("enter_phone"));
            return false;
        }

        String password = ComStr.toStr(et_enter_password.getText());
        String confirmPassword = ComStr.toStr(et_confirm_password.getText());
        if(ComStr.isEmpty(password)) {
            CmDialog.showToast(this, getScreenStr("enter_password"));
            return false;
        }

        // The pattern is anchored, so the whole password must be 6 to 15 chars drawn from letters,
        // digits and the listed symbols. The lookaheads need one letter-or-symbol and one
        // digit-or-symbol: "abc123" passes, "abcdef" and "123456" fail, and "ab12" is too short.
        pattern = Pattern.compile( "^(?=.*[A-Za-z$@$!%*#?&.])(?=.*[0-9$@$!%*#?&.])[A-Za-z[0-9]$@$!%*#?&.]{6,15}$");       // 비밀번호 정규 표현식
        matcher = pattern.matcher(password);
        if(matcher.find() == false) {
            CmDialog.showToast(this, getScreenStr("password_desc"));
            return false;
        }
        // The confirmation is compared only after the format check, so a malformed password
        // reports the format message first.
        if(!password.equals(confirmPassword)) {
            CmDialog.showToast(this, getScreenStr("password_not_match"));
            return false;
        }

        // The consents are checked in the order terms, personal info, then age, and each has its
        // own message.
        if(!checkBoxTUA.isChecked()) {
            CmDialog.showToast(this, getScreenStr("nocheck_tua"));
            return false;
        }
        if(!checkBoxPICU.isChecked()) {
            CmDialog.showToast(this, getScreenStr("nocheck_picu"));
            return false;
        }

        if(!checkBoxAge.isChecked()) {
            CmDialog.showToast(this, getScreenStr("under14"));
            return false;
        }

        return true;
    }

    public void showBirthDialog(DialogInterface.OnClickListener clickListener) {
        findViewById(R.id.et_enter_name).clearFocus();
        CmDialog.showListDialog(getContext(), birthList, getScreenJson().getCommonStr("cancel"), clickListener);
    }

    public void showCountryDialog(DialogInterface.OnClickListener clickListener) {
        findViewById(R.id.et_enter_name).clearFocus();
        CmDialog.showListDialog(getContext(), countryCodeList, getScreenJson().getCommonStr("cancel"), clickListener);
    }

    public void showCountryTelDialog(DialogInterface.OnClickListener clickListener) {
        findViewById(R.id.et_enter_name).clearFocus();
        CmDialog.showListDialog(getContext(), countryCodeList, getScreenJson().getCommonStr("cancel"), clickListener);
    }

    /**
     * Maps the checked button's position in the group to the code sent to the server. With nothing
     * checked, the id is -1, the lookup finds no view, the index is -1, and the result is 0.
     */
    private int checkGender() {
        RadioGroup radioGroup = findViewById(R.id.rgrp_gender);
        View radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()); // 선택된 라디오버튼
        int idx = radioGroup.indexOfChild(radioButton); // 선택된 라디오버튼의 순서값

        if (idx == 1) return 2;
        else if (idx == 2) return 1; // 남성은 1
        else return 0;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The network call is made only when every check passes; otherwise the toast from
            // checkValidation is the only feedback.
            case R.id.btn_sign_up:
                if(checkValidation()) callSignUpData();
                break;

            case R.id.tv_select_birth:
                // which is the tapped row index; birthList feeds this dialog, so it indexes
                // birthList directly.
                showBirthDialog((dialog, which) -> {
                    selectedBirth = birthList.get(which);
                    setText_TextView(R.id.tv_select_birth, selectedBirth);
                    dialog.dismiss();
                });
                break;
            case R.id.tv_select_country:
                showCountryDialog((dialog, which) -> {
                    selectedCountry = countryCodeList.get(which);
                    setText_TextView(R.id.tv_select_country, selectedCountry.getTitle());
                    dialog.dismiss();
                });
                break;
            case R.id.tv_select_phone:
                // The index from this dialog is applied to countryTelList, which relies on that
                // list having the same order and length as countryCodeList.
                showCountryTelDialog((dialog, which) -> {
                    selectedTel = countryTelList.get(which);
                    setText_TextView(R.id.tv_select_phone, selectedTel.getTitle());
                    dialog.dismiss();
                });
                break;

            // Tapping this label toggles checkBox, whose state becomes isReceived when the form is
            // sent.
            case R.id.tv_desc2:
                checkBox.setChecked(!checkBox.isChecked());
                break;
            // The box has already toggled itself, so its new state is copied to both individual
            // consents.
            case R.id.checkBoxAgreeAll:
                if(checkBoxAgreeAll.isChecked()) {
                    checkBoxTUA.setChecked(true);
                    checkBoxPICU.setChecked(true);
                } else {
                    checkBoxTUA.setChecked(false);
                    checkBoxPICU.setChecked(false);
                }
                break;
            // "Agree all" is recomputed as the AND of the two individual consents after either one
            // changes.
            case R.id.checkBoxTUA:
                if(checkBoxTUA.isChecked() && checkBoxPICU.isChecked()) {
                    checkBoxAgreeAll.setChecked(true);
                } else {
                    checkBoxAgreeAll.setChecked(false);
                }
                break;
            case R.id.checkBoxPICU:
                if(checkBoxTUA.isChecked() && checkBoxPICU.isChecked()) {
                    checkBoxAgreeAll.setChecked(true);
                } else {
                    checkBoxAgreeAll.setChecked(false);
                }
                break;

            // setChecked does not fire click listeners, so each label handler toggles its box and
            // then repeats that box's sync logic itself.
            case R.id.tv_descAgreeAll:
                checkBoxAgreeAll.setChecked(!checkBoxAgreeAll.isChecked());
                if(checkBoxAgreeAll.isChecked()) {
                    checkBoxTUA.setChecked(true);
                    checkBoxPICU.setChecked(true);
                } else {
                    checkBoxTUA.setChecked(false);
                    checkBoxPICU.setChecked(false);
                }
                break;

            case R.id.tv_descTUA:
                checkBoxTUA.setChecked(!checkBoxTUA.isChecked());
                if(checkBoxTUA.isChecked() && checkBoxPICU.isChecked()) {
                    checkBoxAgreeAll.setChecked(true);
                } else {
                    checkBoxAgreeAll.setChecked(false);
                }
                break;
            case R.id.tv_descPICU:
                checkBoxPICU.setChecked(!checkBoxPICU.isChecked());
                if(checkBoxTUA.isChecked() && checkBoxPICU.isChecked()) {
                    checkBoxAgreeAll.setChecked(true);
                } else {
                    checkBoxAgreeAll.setChecked(false);
                }
                break;
            case R.id.tv_descAge:
                checkBoxAge.setChecked(!checkBoxAge.isChecked());
                break;

        }
    }

    /**
     * Precondition: checkValidation has passed. selectedTel is read without a null check, so
     * calling this directly before a phone country is picked throws.
     */
    public void callSignUpData() {

        SmRetrofitMap params = new SmRetrofitMap(this);
        params.add("email", ComStr.toStr(et_enter_email.getText()));
        params.add("name", ComStr.toStr(et_enter_name.getText()));
        params.add("password", ComStr.toStr(et_enter_password.getText()));
        params.add("tel", ComStr.toStr(et_enter_phone.getText()));
        // The gender code comes from checkGender and is 0 when no button is checked.
        params.add("gender", checkGender());
        params.add("birthYear", ComStr.toStr(selectedBirth));
        if(selectedCountry != null) {
            params.add("countryUid", selectedCountry.getUid());
        }
        params.add("telCountryUid", selectedTel.getUid());
        // Sent as 1 when checkBox is checked and 2 otherwise.
        params.add("isReceived", checkBox.isChecked() ? 1 : 2);
        if(ComStr.isNotEmpty(snsId) && ComStr.isNotEmpty(snsType)) {
            params.add("snsId", snsId);
            params.add("snsType", snsType);
        }

        // The button stays disabled while the request is in flight so repeated taps can't send
        // duplicate sign-ups; both callbacks enable it again.
        findViewById(R.id.btn_sign_up).setEnabled(false);
        RetrofitUtils.emailSignUp(params, new RetrofitCallbackListener<MemberInfoVO.Data>() {
            @Override
            public void onResponse(Response<MemberInfoVO.Data> response) {
                findViewById(R.id.btn_sign_up).setEnabled(true);
                MemberInfoVO.Data resultVo = response.body();
                // Success needs a non-null body with no error flag and a non-null data payload; a
                // reply without data is reported through showErrMessage like an error.
                if(resultVo!=null && !resultVo.isRetError()){
                    if(resultVo.getData() == null) {
                        showErrMessage(resultVo, null);
                    }else{
                        startActivity(new Intent(SignUpEmailActivity.this, SignUpDoneActivity.class));
                        // The done screen is opened first, then this activity ends with RESULT_OK
                        // for its caller.
                        finishActivity(Activity.RESULT_OK, null);
                    }
                }else{
                    showErrMessage(resultVo, null);
                }
            }

            @Override
            public void onFailure(BaseResultVO resultVo, Throwable t) {
                findViewById(R.id.btn_sign_up).setEnabled(true);
                showErrMessage(resultVo, t);
            }

        });
    }
}
