/*
 * Offers four pass registration routes and a buy button, each launching its own screen. Its public
 * static fields are shared with MyPassListActivity: finishedMyPassUpdated with the s_myPassList
 * snapshot lets that screen find a newly added pass, and orderUid names an order to open. When the
 * flag is set on return, onStart shows My Pass and closes this menu. onDestroy clears the flag and
 * the snapshot but leaves orderUid for the list screen to consume.
 */
package com.eldetia.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldetia.discover.R;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.fragment.CmBottomFragment;
import com.eldetia.discover.ui.listener.OnTopClickListener;
import com.eldetia.discover.ui.vo.common.MyPassInfo;
import com.eldetia.discover.ui.widget.TopLayout;

import java.util.List;

//==========================================================================================
//   마이패스 등록pass register
public class MyPassRegistActivity extends CmBaseActivity implements View.OnClickListener {
    /**
     * Checked in onStart and by MyPassListActivity.startActivity; reset in onDestroy.
     */
    public static Boolean finishedMyPassUpdated = false;
    public static List<MyPassInfo> s_myPassList = null;
    public static long orderUid = 0L;

    /**
     * True only when opened with the "fromMyPass" extra set to "true", as the My Pass register
     * button does.
     */
    Boolean isFromMyPass = false;

    @Override
    protected int getLayoutId() { return R.layout.activity_my_pass_register; }
    @Override
    protected void showScreenText() {
        super.showScreenText();
        setTitle ("title", TopLayout.TYPE_CLOSE);
        setText_viewText (R.id.tv_desc1, "desc1");
        setText_viewText (R.id.tv_desc2, "desc2");
        setText_viewText (R.id.btn_buy_pass, "buy_pass");
        setText_viewText (R.id.tv_mob_pass_register, "mobile_register_pass");
        setText_viewText (R.id.tv_card_pass_register, "card_register_pass");
        setText_viewText (R.id.tv_gift_code_register, "gift_register");
        setText_viewText (R.id.tv_heritage_register, "heritage_pass");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("MyPassRegist");
        super.onCreate(savedInstanceState);
//---------------------------------------------------------<>
        findViewById(R.id.lay_mob_pass_register).setOnClickListener(this);
        findViewById(R.id.lay_card_pass_register).setOnClickListener(this);
        findViewById(R.id.lay_gift_code_register).setOnClickListener(this);
        findViewById(R.id.lay_heritage_register).setOnClickListener(this);
        findViewById(R.id.btn_buy_pass).setOnClickListener(this);

        String fromMyPass = getParamStr("fromMyPass");
        if (fromMyPass != null && fromMyPass.equals("true")) {
            isFromMyPass = true;
        }

        //<>---------------------------------------------------------
        topLayout = findViewById(R.id.top_layout);
        if (topLayout != null) {
            topLayout.setButtonClickListener(mTopClickListener);
        }
    }
//---------------------------------------------------------------------------------
    @Override
    protected void onStart() {
        super.onStart();

        // onStart also runs on return from a registration screen, so a finished update switches to
        // My Pass and closes this menu.
        if (finishedMyPassUpdated) {
            {
                CmBottomFragment.showMyPass();
                finishActivity(RESULT_OK, null);
            }
        }
    }
//---------------------------------------------------------------------------------
    @Override
    protected void onPause() {
        super.onPause();
    }
//---------------------------------------------------------------------------------
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // orderUid is not reset here, so it survives until MyPassListActivity matches it.
        finishedMyPassUpdated = false;

        s_myPassList = null;
    }
    //---------------------------------------------------------------------------------
    protected OnTopClickListener mTopClickListener = new OnTopClickListener() {
        @Override
        public void onTopButtonClick(int button, View view) {
            switch (button) {
                case TopLayout.TYPE_CLOSE:
                    // Only when opened from My Pass does closing switch back to it; otherwise the
                    // screen just finishes.
                    if (isFromMyPass) {
                        CmBottomFragment.showMyPass();
                    }
                    finishActivity(RESULT_OK, null);
                    break;
                default:
                    break;
            }
        }
    };
//---------------------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_mob_pass_register: {
                startActivity(new Intent(getContext(), MobilePassRegisterActivity.class));
                break;
            }
            case R.id.lay_card_pass_register: {
                startActivity(new Intent(getContext(), CardPassRegisterActivity.class));
                break;
            }
            case R.id.lay_gift_code_register: {
                startActivity(new Intent(getContext(), GiftRegisterActivity.class));
                break;
            }
            case R.id.lay_heritage_register: {
                startActivity(new Intent(getContext(), HEPassRegisterActivity.class));
                break;
            }
            case R.id.btn_buy_pass: {
                // The "mshow_buypass" action asks its receiver to open the purchase screen.
                sendBroadcast(new Intent("mshow_buypass")); //구매하기를 띄워줌..
                finishActivity(); // 메인화면으로 돌아가기.
                break;
            }
        }
    }
}
