/*
 * Confirmation screen after a find-password request, with fixed texts and a sign-in button. The
 * button opens SignInActivity and finishes with RESULT_OK, which makes the FindPasswordActivity
 * that launched it finish as well.
 */
package com.eldetia.discover.ui.activity.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldetia.discover.R;
import com.eldetia.discover.ui.activity.main.SignInActivity;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.widget.TopLayout;

public class FindPasswordDoneActivity extends CmBaseActivity implements View.OnClickListener{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password_done;
    }

    @Override
    protected void showScreenText() {
        super.showScreenText();
        setTitle("title", TopLayout.TYPE_CLOSE);
        setText_viewText(R.id.tv_desc3, "desc3");
        setText_viewText(R.id.tv_desc4, "desc4");
        setText_viewText(R.id.btn_sign_in, "sign_in");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("FindPassword");
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_sign_in).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_sign_in:{
                Intent intent = new Intent(this, SignInActivity.class);
                startActivity(intent);
                // RESULT_OK here is what FindPasswordActivity waits for before closing itself;
                // SignInActivity is started first so it stays once both screens are gone.
                finishActivity(RESULT_OK, null);
                break;
            }
        }
    }
}
