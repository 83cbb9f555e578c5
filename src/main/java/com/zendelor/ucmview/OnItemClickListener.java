/*
 * Callback for taps and long presses on a row, with view and position.
 */
package com.zendelor.ucmview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
    void onItemLongClick(View v, int position);
}
