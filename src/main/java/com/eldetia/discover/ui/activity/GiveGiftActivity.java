/*
 * Introduces sending a gift and hands off to GiftCodeActivity. The create-gift-code button is the
 * only control with a listener; it forwards the QR_UID and ORDER_UID values this screen was opened
 * with, then closes this screen.
 */
package com.eldetia.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldetia.discover.R;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.widget.TopLayout;

/***
 * 선물 보내기 안내
 */
public class GiveGiftActivity extends CmBaseActivity implements View.OnClickListener {
    /*--------------------------------------------------------------------------------------------*/
    // 화면 언어 셋팅
    @Override
    protected void showScreenText() {
        setTitle("title",TopLayout.TYPE_CLOSE);
        setText_viewText(R.id.tv_give_gift,"give_gift");
        setText_viewText(R.id.tv_desc1,"desc1");
        setText_viewText(R.id.tv_desc2,"desc2");
        setText_viewText(R.id.tv_desc3,"desc3");
        setText_viewText(R.id.btn_create_gift_code,"create_gift_code");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_give_gift;
    }
    /*--------------------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("GiveGift");
        super.onCreate(savedInstanceState);

        // This screen loads no data of its own; it only waits for the create-gift-code button.
        findViewById(R.id.btn_create_gift_code).setOnClickListener(this);
    }

    /*--------------------------------------------------------------------------------------------*/
    @Override
    protected void onDestroy() {
        // Only the base class cleanup runs here, since this class holds no fields of its own.
        super.onDestroy();

    }

    // 선물보내기
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_create_gift_code) {
            Intent intent = new Intent(getContext(), GiftCodeActivity.class);
            // Both ids are read with getParamStr from this screen's own intent and passed on under
            // the same names, so GiftCodeActivity receives whatever the caller supplied.
            intent.putExtra("QR_UID", getParamStr("QR_UID"));
            intent.putExtra("ORDER_UID", getParamStr("ORDER_UID"));
            startActivity(intent);
            // Finishing here means Back from GiftCodeActivity skips this introduction screen.
            finishActivity();
        }
    }

    /*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/
}
