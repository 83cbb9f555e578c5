/*
 * Deletes the signed-in account after the user re-enters their current password. The button runs
 * checkValidation, which only requires a non-empty value, then callApiMemberDelete posts that
 * value. On success the app opens the deletion-done screen, clears the stored config and
 * CommonData's user info, and closes. Errors leave the screen open so the user can retry, except
 * for an auth error, which offers re-login or logout.
 */
package com.eldetia.discover.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitMap;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;

import retrofit2.Response;

public class DeleteAccountActivity extends CmBaseActivity implements View.OnClickListener {

    private EditText et_enter_password;

    @Override
    protected void showScreenText() {
        super.showScreenText();
        setTitle("title", TopLayout.TYPE_CLOSE);

        setText_viewText(R.id.tv_desc1, "desc1");
        setText_viewText(R.id.tv_current_password, "current_password");

        TextView tv_current_password = findViewById(R.id.tv_current_password);
        tv_current_password.setText(Html.fromHtml(getScreenStr("current_password") + " <font color=\"#FF4444\">*</font>"));
        setHint_editText(R.id.et_enter_password, "enter_password");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("DeleteAccount");

        super.onCreate(savedInstanceState);

        et_enter_password = findViewById(R.id.et_enter_password);

        findViewById(R.id.btn_delete_account).setOnClickListener(this);
    }

    /**
     * Only emptiness is checked here; the password itself is sent as is.
     */
    private boolean checkValidation() {
        String enter_password = ComStr.toStr(et_enter_password.getText());
        if ( ComStr.isEmpty(enter_password) ) {
            CmDialog.showToast(this, getScreenStr("enter_password"));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete_account:
                if ( !checkValidation() ) return;
                callApiMemberDelete();
                break;
        }
    }

    private void callApiMemberDelete() {
        SmRetrofitMap map = new SmRetrofitMap(this);
        // The entered password is sent under the key oldPassword.
        map.add("oldPassword", ComStr.toStr(et_enter_password.getText()));

        RetrofitUtils.deleteMemberInfo(map, new RetrofitCallbackListener<BaseResultVO>() {
            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO data = response.body();
                // Only code 1019 counts as success. A null body, an auth error or any other code
                // stops here.
                if (data == null || data.isAuthError() || data.getCode() != 1019) {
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
                        // The empty callback keeps this screen open after the message, so the user
                        // can correct the password and try again.
                        showErrMessage(data, null, (dialog, which) -> { });
                    }
                    return;
                }

                // The done screen is started before this one finishes, so it is what remains in
                // view. Stored login data and in-memory user info are cleared next.
                startActivity( new Intent(getContext(), DeleteAccountDoneActivity.class) );
                // 저장된 로그인 정보 초기화
                SpConfig.getInstance().initConfigData();
                CommonData.clearUserInfo();
                finishActivity();
            }

            @Override
            public void onFailure(BaseResultVO data, Throwable t) {
                // A network failure also leaves the screen open.
                showErrMessage(data, t, (dialog, which) -> {});
            }
        });
    }
}
