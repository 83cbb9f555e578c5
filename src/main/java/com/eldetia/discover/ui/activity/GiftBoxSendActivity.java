/*
 * Shows the sent-gift box screen: it sets the screen id "GiftList" before the base onCreate, gives
 * it a back-style title, and supplies activity_gift_box_send as its layout.
 */
package com.eldetia.discover.ui.activity;

import android.os.Bundle;

import com.eldetia.discover.R;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.widget.TopLayout;

public class GiftBoxSendActivity extends CmBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("GiftList");
        super.onCreate(savedInstanceState);
        setTitle("title",TopLayout.TYPE_BACK);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_box_send;
    }
}
