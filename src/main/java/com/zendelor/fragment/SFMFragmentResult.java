/*
 * Built with the source fragment and the request code; the result code and intent are set later,
 * and doActionResult passes all three to that fragment's onActivityResult.
 */
package com.zendelor.fragment;

import android.content.Intent;

/**
 * A result that a finished fragment leaves for the fragment that started it, handed on as an activity result.
 */
public class SFMFragmentResult {

    private final SFMBaseFragment srcFragment;
    private final int requestCode;
    /**
     * Stays 0, which is Activity.RESULT_CANCELED, and intent stays null if the setters are never
     * called.
     */
    private int resultCode;
    private Intent intent;

    public SFMFragmentResult(SFMBaseFragment srcFragment, int requestCode) {
        this.srcFragment = srcFragment;
        this.requestCode = requestCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void doActionResult() {
        srcFragment.onActivityResult(requestCode, resultCode, intent);
    }
}
