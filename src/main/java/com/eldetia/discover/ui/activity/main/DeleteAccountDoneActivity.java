/*
 * Shows the screen that follows account deletion: on creation it clears the stored user and ticket
 * data and calls the ticketing API, and its single button broadcasts the home action and closes
 * the screen.
 */
package com.eldetia.discover.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.widget.TopLayout;

public class DeleteAccountDoneActivity extends CmBaseActivity implements View.OnClickListener {

    @Override
    protected void showScreenText() {
        setTitle("title", TopLayout.TYPE_CLOSE);
        setText_viewText(R.id.tv_desc2, "desc2");
        setText_viewText(R.id.tv_desc3, "desc3");
        setText_viewText(R.id.btn_go_to_main, "go_to_main");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_account_done;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate so the id is already in place while the base setup runs.
        setScreenId("DeleteAccount");   //화면 ID view
        super.onCreate(savedInstanceState);

        findViewById(R.id.btn_go_to_main).setOnClickListener(this);

        //로그아웃 처리
        CommonData.clearUserInfo();
        CommonData.ticketingApi(getContext());
        CommonData.clearTicketInfos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_to_main:
                // This screen only sends the action string; a receiver must register for the same
                // string to react before the screen closes.
                sendBroadcast(new Intent("mshow_home"));
                finishActivity();
                break;
        }
    }

}
