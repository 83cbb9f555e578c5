/*
 * Changes the signed-in user's password. The three fields hold the current, new and confirmation
 * values. The button runs checkValidation and, only if it passes, callApiMemberUpdate sends the
 * current and new passwords. On success the new password is written to SpConfig's stored login
 * password and the screen closes with RESULT_OK after the alert. Any error shows a message and
 * closes without a result.
 */
package com.eldetia.discover.ui.activity.main;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitMap;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;

import java.util.regex.Pattern;

import retrofit2.Response;

public class ChangePasswordActivity extends CmBaseActivity implements View.OnClickListener {

    private EditText et_enter_password1, et_enter_password2, et_enter_password3;

    @Override
    protected void showScreenText() {
        super.showScreenText();
        setTitle("title", TopLayout.TYPE_CLOSE);

        TextView tv_current_password = findViewById(R.id.tv_current_password);
        tv_current_password.setText(Html.fromHtml(getScreenStr("current_password") + " <font color=\"#FF4444\">*</font>"));
        setHint_editText(R.id.et_enter_password1, "enter_password");

        TextView tv_new_password = findViewById(R.id.tv_new_password);
        tv_new_password.setText(Html.fromHtml(getScreenStr("new_password") + " <font color=\"#FF4444\">*</font>"));
        setText_viewText(R.id.tv_password_desc, "password_desc");
        setHint_editText(R.id.et_enter_password2, "enter_password");

        TextView tv_confirm_password = findViewById(R.id.tv_confirm_password);
        tv_confirm_password.setText(Html.fromHtml(getScreenStr("confirm_password") + " <font color=\"#FF4444\">*</font>"));
        setHint_editText(R.id.et_enter_password3, "enter_password");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("ChangePassword");

        super.onCreate(savedInstanceState);

        et_enter_password1 = findViewById(R.id.et_enter_password1);
        et_enter_password2 = findViewById(R.id.et_enter_password2);
        et_enter_password3 = findViewById(R.id.et_enter_password3);

        findViewById(R.id.btn_change_password).setOnClickListener(this);
    }

    /**
     * All three fields must be non-empty. The new password must then match the pattern, and
     * finally the confirmation must equal it. Each failure toasts the matching screen string and
     * stops.
     */
    private boolean checkValidation() {
        String enter_password1 = ComStr.toStr(et_enter_password1.getText());
        String enter_password2 = ComStr.toStr(et_enter_password2.getText());
        String enter_password3 = ComStr.toStr(et_enter_password3.getText());
        if ( ComStr.isEmpty(enter_password1) || ComStr.isEmpty(enter_password2) || ComStr.isEmpty(enter_password3) ) {
            CmDialog.showToast(this, getScreenStr("enter_password"));
            return false;
        }

        //비밀번호는 알파벳 대소 문자, 숫자, 특수 문자( $ @ $ ! % *# ? & . ) 를 이용해서 6자에서 15자의 문자로 구성
        Pattern PWD_PATTERN = Pattern.compile("^(?=.*[A-Za-z$@$!%*#?&.])(?=.*[0-9$@$!%*#?&.])[A-Za-z[0-9]$@$!%*#?&.]{6,15}$");
        if (!PWD_PATTERN.matcher(enter_password2).find()) {
            CmDialog.showToast(this, getScreenStr("password_desc"));
            return false;
        }

        if (!enter_password2.equals(enter_password3)) {
            CmDialog.showToast(this, getScreenStr("password_not_match"));
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_password:
                if ( !checkValidation() ) {
                    return;
                }
                callApiMemberUpdate();
                break;
        }
    }

    private void callApiMemberUpdate() {
        SmRetrofitMap map = new SmRetrofitMap(this);

        // Reads the fields again at send time. newPassword is captured by the callback and stored
        // only after the server accepts it.
        String oldPassword = ComStr.toStr(et_enter_password1.getText());
        String newPassword = ComStr.toStr(et_enter_password2.getText());

        map.add("oldPassword", oldPassword);
        map.add("newPassword", newPassword);

        RetrofitUtils.changePwd(map, new RetrofitCallbackListener<BaseResultVO>() {
            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO data = response.body();
                // A null body or a return error is treated as failure. The stored password is left
                // unchanged.
                if (data == null || data.isRetError()) {
                    showErrMessage(data, null, (dialog, which) -> finishActivity());
                    return;
                }

                // Keeps the stored login password in step with the server after the change.
                SpConfig.getInstance().writeLogin_pwd(newPassword);
                CmDialog.showAlert(getContext(), data.getMessage(), (dialog, which) -> finishActivity(RESULT_OK, null));
            }

            @Override
            public void onFailure(BaseResultVO data, Throwable t) {
                showErrMessage(data, t, (dialog, which) -> finishActivity());
            }
        });
    }
}
