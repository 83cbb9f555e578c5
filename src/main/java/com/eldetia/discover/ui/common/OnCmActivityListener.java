/*
 * Receives a launched activity's result code and data, with the launching CmBaseActivity.
 */
package com.eldetia.discover.ui.common;

import android.content.Intent;

public interface OnCmActivityListener {

    public void onActivityListener(CmBaseActivity activity, int resultCode, Intent data);
}
