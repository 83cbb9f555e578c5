/*
 * Shows a fixed coupon-use confirmation layout; onCreate only inflates
 * activity_coupon_after_confirm, with no data loading or click handlers.
 */
package com.eldetia.discover.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.eldetia.discover.R;

/**
 * 쿠폰 사용 확인
 */
public class CouponAfterConfirmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_after_confirm);
    }
}
