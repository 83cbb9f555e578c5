/*
 * Final step of sign-up, showing the completion texts and a sign-in button. The button only calls
 * finishActivity and starts no new screen, so whatever activity lies beneath this one comes back
 * into view.
 */
package com.eldetia.discover.ui.activity.signup;

import android.os.Bundle;
import android.view.View;

import com.eldetia.discover.R;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.widget.TopLayout;

public class SignUpDoneActivity extends CmBaseActivity implements View.OnClickListener {
    private TopLayout topLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up_done;
    }

    @Override
    protected void showScreenText() {
        super.showScreenText();
        setTitle("title", TopLayout.TYPE_CLOSE);
        setText_viewText(R.id.tv_desc1, "desc1");
        setText_viewText(R.id.tv_desc2, "desc2");
        setText_viewText(R.id.btn_sign_in, "sign_in");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("SignUpDone");
        super.onCreate(savedInstanceState);
        topLayout = findViewById(R.id.top_layout);
        // The top bar title is set here from the screen string and again through setTitle in
        // showScreenText, both with the close button type.
        topLayout.setTitle(getScreenStr("title"),TopLayout.TYPE_CLOSE);

        findViewById(R.id.btn_sign_in).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_in: {
                finishActivity();
                break;
            }
        }
    }
}
