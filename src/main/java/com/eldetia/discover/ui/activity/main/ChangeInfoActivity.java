/*
 * Loads the signed-in member's profile from the server, fills the form with it, and sends the
 * edited profile back when Save is tapped. onCreate builds the birth-year, country and
 * phone-country lists and wires the clicks, then calls callApiMemberInfo; its success path sets
 * mMemVO and the selected* fields. The list-dialog callbacks change those same selected* fields.
 * Save runs checkValidation, which copies the form and selections into mMemVO, and then
 * callApiMemberUpdate, which posts every mMemVO field. The screen also opens the password-change
 * and account-deletion screens.
 */
package com.eldetia.discover.ui.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zendelor.common.ComLog;
import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.SmRetrofitMap;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.MemberInfoVO;
import com.eldetia.discover.ui.vo.common.CountryInfo;
import com.eldetia.discover.ui.vo.common.CountryTelInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

public class ChangeInfoActivity extends CmBaseActivity implements View.OnClickListener {

    /**
     * Year strings, newest first; the index a list dialog reports is used directly as an index
     * into this list.
     */
    private List<String> birthList = new ArrayList<>();
    private List<CountryInfo> countryCodeList = new ArrayList<>();
    /**
     * Built one entry per CountryInfo, in the same order as countryCodeList, so both lists share
     * indexes.
     */
    private List<CountryTelInfo> countryTelList = new ArrayList<>();

    private EditText et_enter_email, et_enter_name;

    private TextView tv_select_birth, tv_select_country, tv_select_phone;
    private CountryInfo selectedCountry; // 기본 : select country
    private CountryTelInfo selectedTel; // 기본값 : select phone no
    private String selectedBirth; // 기본값 : year of birth

    private RadioButton rbtn_none, rbtn_female, rbtn_male;
    private EditText et_enter_phone;
    private CheckBox checkBox;

    /**
     * Null until callApiMemberInfo succeeds. checkValidation and callApiMemberUpdate both read and
     * write it, so saving depends on that load having completed.
     */
    private MemberInfoVO mMemVO;

    @Override
    protected void showScreenText() {
        super.showScreenText();
        setTitle("title", TopLayout.TYPE_BACK);

        TextView tv_email = findViewById(R.id.tv_email);
        // The red asterisk appended through Html marks a required field; only the email, name and
        // phone-number labels get one.
        tv_email.setText(Html.fromHtml(getScreenStr("email") + " <font color=\"#FF4444\">*</font>"));

        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(Html.fromHtml(getScreenStr("name") + " <font color=\"#FF4444\">*</font>"));
        setHint_editText(R.id.et_enter_name, "enter_name");
        setText_viewText(R.id.tv_year_of_birth, "year_of_birth");
        setText_viewText(R.id.tv_select_birth, "select_birth");

        setText_viewText(R.id.tv_country, "country");
        setText_viewText(R.id.tv_select_country, "select_country");

        setText_viewText(R.id.tv_gender, "gender");
        setText_viewText(R.id.rbtn_none, "none");
        setText_viewText(R.id.rbtn_female, "female");
        setText_viewText(R.id.rbtn_male, "male");

        setText_viewText(R.id.tv_select_phone, "enter_country");

        TextView tv_phone_no = findViewById(R.id.tv_phone_no);
        tv_phone_no.setText(Html.fromHtml(getScreenStr("phone_no") + " <font color=\"#FF4444\">*</font>"));
        setHint_editText(R.id.et_enter_phone, "enter_phone");
        setText_viewText(R.id.tv_desc2, "desc1");

        setText_viewText(R.id.btn_change_password, "change_password");
        setText_viewText(R.id.btn_delete_account, "delete_account");
        setText_viewText(R.id.btn_save, "save");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("ChangePersonalInfo");

        super.onCreate(savedInstanceState);

        et_enter_email = findViewById(R.id.et_enter_email);

        //Name
        et_enter_name = findViewById(R.id.et_enter_name);

        //Birth
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Adds 121 entries: with current year Y, index 0 is Y and index 120 is Y-120.
        for (int i = thisYear; i >= thisYear - 120; i--) {
            birthList.add(ComStr.toStr(i));
        }

        tv_select_birth = findViewById(R.id.tv_select_birth);
        tv_select_birth.setOnClickListener(this);

        //country
        countryCodeList.addAll(CommonData.getCountryInfos());
        tv_select_country = findViewById(R.id.tv_select_country);
        tv_select_country.setOnClickListener(this);

        //phone
        for (CountryInfo info : countryCodeList) {
            CountryTelInfo countryTelInfo = new CountryTelInfo();
            countryTelInfo.makeVO(info);
            countryTelList.add(countryTelInfo);
        }
        tv_select_phone = findViewById(R.id.tv_select_phone);
        tv_select_phone.setOnClickListener(this);

        //gender RadioGroup
        rbtn_none = findViewById(R.id.rbtn_none);
        rbtn_female = findViewById(R.id.rbtn_female);
        rbtn_male = findViewById(R.id.rbtn_male);

        //Phone
        et_enter_phone = findViewById(R.id.et_enter_phone);

        //checkBox
        checkBox = findViewById(R.id.checkBox);

        findViewById(R.id.tv_desc2).setOnClickListener(this);
        findViewById(R.id.btn_change_password).setOnClickListener(this);
        findViewById(R.id.btn_delete_account).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        // Runs last because the response handler writes into the views found above and searches
        // the lists built above.
        callApiMemberInfo();
    }

    /**
     * Checks run in order and the first failure shows a toast and returns false. The name must be
     * 3 to 50 characters inclusive, so "ab" fails and "abc" passes. A phone country code and a
     * phone number are required, while birth year and country are not. Only when all checks pass
     * is the form copied into mMemVO.
     */
    private boolean checkValidation() {
        String enter_name = ComStr.toStr(et_enter_name.getText());
        if ( ComStr.isEmpty(enter_name) ) {
            CmDialog.showToast(this, "이름을 입력해 주세요.");
            return false;
        }
        if ( enter_name.length() < 3 || enter_name.length() > 50 ) {
            CmDialog.showToast(this, "이름은 3자에서 50자까지 입니다.");
            return false;
        }
        if ( selectedTel == null) { //country_code_id
            CmDialog.showToast(this, "국가번호를 선택해 주세요.");
            return false;
        }
        String enter_phone = ComStr.toStr(et_enter_phone.getText());
        if ( ComStr.isEmpty(enter_phone) ) {
            CmDialog.showToast(this, "전화번호를 입력해 주세요.");
            return false;
        }

        //입력 데이터 처리 반영
        findViewById(R.id.et_enter_name).clearFocus();
        mMemVO.setName(enter_name);
        mMemVO.setBirthYear( ComStr.toStr(selectedBirth) );
        mMemVO.setTelCountryUid( selectedTel.getUid() );
        mMemVO.setTel(enter_phone);
        // 1 means consent and 2 means refusal, the same coding callApiMemberInfo reads back into
        // the checkbox.
        mMemVO.setIsReceived( checkBox.isChecked() ? 1 : 2 );
        mMemVO.setGender( checkGender() );

        // If no country was picked and none matched the loaded data, mMemVO keeps the countryUid
        // it was loaded with.
        if (selectedCountry != null) {
            mMemVO.setCountryUid(selectedCountry.getUid());
        }

        return true;
    }

    /**
     * Each show*Dialog clears focus from the name field, then lists the given items. The listener
     * receives the tapped position in that same list.
     */
    public void showBirthDialog(DialogInterface.OnClickListener listener) {
        findViewById(R.id.et_enter_name).clearFocus();
        CmDialog.showListDialog(getContext(), birthList, getScreenJson().getCommonStr("cancel"), listener);
    }

    public void showCountryDialog(DialogInterface.OnClickListener listener) {
        findViewById(R.id.et_enter_name).clearFocus();
        CmDialog.showListDialog(getContext(), countryCodeList, getScreenJson().getCommonStr("cancel"), listener);
    }

    public void showCountryTelDialog(DialogInterface.OnClickListener listener) {
        findViewById(R.id.et_enter_name).clearFocus();
        CmDialog.showListDialog(getContext(), countryTelList, getScreenJson().getCommonStr("cancel"), listener);
    }

    /**
     * Maps the checked button's child position to the server code: position 1 gives 2, position 2
     * gives 1, and anything else gives 0. When nothing is checked, the id is -1, findViewById
     * returns null and indexOfChild gives -1, so the result is 0.
     */
    private int checkGender() {
        RadioGroup radioGroup = findViewById(R.id.rgrp_gender);
        View radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());

        int index = radioGroup.indexOfChild(radioButton);
        if (index == 1) {
            return 2; // female
        } else if (index == 2) {
            return 1; // male
        } else {
            return 0; // none
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                if ( checkValidation() ) {
                    callApiMemberUpdate();
                }
                break;

            case R.id.tv_desc2:
                // Tapping the description text toggles the consent checkbox.
                checkBox.setChecked(!checkBox.isChecked());
                break;

            case R.id.tv_select_birth:
                showBirthDialog((dialog, which) -> {
                    // which is the position in birthList, so the label and the stored selection
                    // are the same string.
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
                showCountryTelDialog((dialog, which) -> {
                    selectedTel = countryTelList.get(which);
                    setText_TextView(R.id.tv_select_phone, selectedTel.getTitle());
                    dialog.dismiss();
                });
                break;

            case R.id.btn_change_password:
                startActivity( new Intent(this, ChangePasswordActivity.class) );
                break;

            case R.id.btn_delete_account:
                // The callback ignores the returned result, so whenever it is invoked this screen
                // closes too.
                startActivityForResult( new Intent(this, DeleteAccountActivity.class), result -> {
                    // result : ActivityResult
                    finishActivity();
                });
                break;
        }
    }

    /**
     * Fetches the member record. A null body or a return error shows an error dialog. An auth
     * error instead offers re-login, where OK opens sign-in and any other button logs out. Other
     * errors close the screen once dismissed. On success the handler fills every field and
     * selection.
     */
    private void callApiMemberInfo() {
        RetrofitUtils.memberInfo(new SmRetrofitData(getContext()), new RetrofitCallbackListener<MemberInfoVO.Data>() {
            @Override
            public void onResponse(Response<MemberInfoVO.Data> response) {
                MemberInfoVO.Data data = response.body();
                if (data == null || data.isAuthError() || data.isRetError()) {
                    if (data != null && data.isAuthError()) {
                        showErrLoginMessage(data, null, (dialog, which) -> {
                            // 토큰 만료- 재로그인 확인/취소
                            if (which == R.id.btn_ok) {
                                startActivity(new Intent(getContext(), SignInActivity.class));
                            } else {
                                callApiLogout(getContext());
                            }
                        });
                    } else {
                        showErrMessage(data, null, (dialog, which) -> finishActivity());
                    }
                    return;
                }

                //성공시
                mMemVO = data.getData();
                // A well-formed response with no data is also fatal for this screen.
                if (mMemVO == null) {
                    CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> finishActivity());
                    return;
                }

                ComLog.debug("====================================");
                ComLog.debug("- >>>> receiveInfo @@@ " + ComStr.toJson(mMemVO));
                ComLog.debug("====================================");

                //화면 반영
                setText_TextView(R.id.tv_enter_email, mMemVO.getEmail());
                setText_TextView(R.id.et_enter_name, mMemVO.getName());
                if ( ComStr.isNotEmpty( mMemVO.getBirthYear())) {
                    setText_TextView(R.id.tv_select_birth, mMemVO.getBirthYear());
                    selectedBirth = mMemVO.getBirthYear();
                }
                // Looks up the stored country uid in the list. With no match, the label keeps its
                // default text and selectedCountry stays null.
                for (CountryInfo info : countryCodeList) {
                    if (info.getUid() == mMemVO.getCountryUid()) {
                        setText_TextView(R.id.tv_select_country, info.getTitle());
                        selectedCountry = info;
                        break;
                    }
                }
                // Each of the codes 0, 2 and 1 checks exactly one button. Any other code leaves
                // all of them unchecked, which checkGender later reports as 0.
                rbtn_none.setChecked(mMemVO.getGender() == 0);
                rbtn_female.setChecked(mMemVO.getGender() == 2);
                rbtn_male.setChecked(mMemVO.getGender() == 1);

                // Same lookup for the phone country. With no match, selectedTel stays null and
                // Save is refused until one is picked.
                for (CountryTelInfo info : countryTelList) {
                    if (info.getUid() == mMemVO.getTelCountryUid()) {
                        setText_TextView(R.id.tv_select_phone, info.getTitle());
                        selectedTel = info;
                        break;
                    }
                }
                setText_TextView(R.id.et_enter_phone, mMemVO.getTel());
                checkBox.setChecked(mMemVO.getIsReceived() == 1); // 1은 수신 동의 / 2 는 수신거부
            }

            @Override
            public void onFailure(BaseResultVO data, Throwable t) {
                showErrMessage(data, t, (dialog, which) -> finishActivity());
            }
        });
    }

    /**
     * Sends the whole record, including the email and the fields that were not edited, so the
     * server receives the full profile each time.
     */
    private void callApiMemberUpdate() {
        SmRetrofitMap map = new SmRetrofitMap(this);

        map.add("email", mMemVO.getEmail());
        map.add("name", mMemVO.getName());
        map.add("tel", mMemVO.getTel());
        map.add("gender", mMemVO.getGender());
        map.add("birthYear", mMemVO.getBirthYear());
        map.add("countryUid", mMemVO.getCountryUid());
        map.add("telCountryUid", mMemVO.getTelCountryUid());
        map.add("isReceived", mMemVO.getIsReceived());

        RetrofitUtils.updateMemberInfo(map, new RetrofitCallbackListener<BaseResultVO>() {
            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO data = response.body();
                // Only response code 1016 counts as success. A null body or any other code shows
                // an error and closes without a result.
                if (data != null && data.getCode() == 1016) {
                    // 성공 시 : SpConfig 에 Name / Tel / Level 값을 업데이트 해줍니다
                    SpConfig spConfig = SpConfig.getInstance();
                    spConfig.writeMem_name(mMemVO.getName());
                    spConfig.writeMem_telno(mMemVO.getTel());
                    // Level cannot be edited on this screen. It is written from the value loaded
                    // earlier.
                    spConfig.writeMem_level(ComStr.toStr(mMemVO.getLevel()));

                    // The screen closes with RESULT_OK only after the user dismisses the alert.
                    CmDialog.showAlert(getContext(), data.getMessage(), (dialog, which) -> finishActivity(RESULT_OK, null));
                } else {
                    showErrMessage(data, null, (dialog, which) -> finishActivity());
                }
            }

            @Override
            public void onFailure(BaseResultVO data, Throwable t) {
                showErrMessage(data, t, (dialog, which) -> finishActivity());
            }
        });
    }
}
