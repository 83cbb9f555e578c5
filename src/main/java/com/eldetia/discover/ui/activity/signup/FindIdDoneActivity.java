/*
 * Shows the email that FindIdActivity found, read from the "email" extra, along with a sign-in
 * button. Pressing the button opens SignInActivity and then finishes with RESULT_OK, which tells
 * the calling find-id screen to close as well.
 */
package com.eldetia.discover.ui.activity.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.ui.activity.main.SignInActivity;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.widget.TopLayout;

public class FindIdDoneActivity extends CmBaseActivity implements View.OnClickListener{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_id_done;
    }

    @Override
    protected void showScreenText() {
        super.showScreenText();
        setTitle("title", TopLayout.TYPE_CLOSE);
        setText_viewText(R.id.tv_here_email, "here_email");
        setText_viewText(R.id.btn_sign_in, "sign_in");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("FindId");
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String email = intent.getStringExtra("email");
        TextView tv_desc2 = findViewById(R.id.tv_desc2);
        // A missing extra gives null here; the value goes through ComStr.toStr before it is shown.
        tv_desc2.setText(ComStr.toStr(email));

        findViewById(R.id.btn_sign_in).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_in: {
                Intent intent = new Intent(this, SignInActivity.class);
                startActivity(intent);
                // SignInActivity is started before this screen finishes with RESULT_OK, the code
                // FindIdActivity waits for before closing itself.
                finishActivity(RESULT_OK, null);
                break;
            }
        }
    }
}
