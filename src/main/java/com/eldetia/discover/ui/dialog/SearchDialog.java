/*
 * Shows a full-screen search box that hands non-empty keywords to an OnSearchListener, on the
 * Enter key or the search button. The dialog does not show results itself. The caller calls noData
 * to show the no-results panel and hide to clear and close. About 300 ms after show, the box takes
 * focus and the soft keyboard opens. noData and hide use views bound in show, so show must run
 * first.
 */
package com.eldetia.discover.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.ui.listener.OnSearchListener;
import com.eldetia.discover.ui.vo.init.ScreenJson;

public class SearchDialog implements View.OnClickListener {

    /**
     * Gets the keyword. A search does not close the dialog.
     */
    private OnSearchListener mSearchListener;

    private Dialog dialog = null;

    private EditText et_search;
    private TextView tv_no_data;

    private RelativeLayout layout_no_data;

    private Context context;

    private ScreenJson screenJson;

    public SearchDialog(Context context, OnSearchListener listener) {
        this.context = context;
        this.mSearchListener = listener;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_popup_search);

        screenJson = CommonData.getScreenJson("common");
    }

    public void show() {

        Window window = dialog.getWindow();
        // Touching outside does not close it. Only btn_close or a hide call from the caller does.
        dialog.setCanceledOnTouchOutside(false);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        et_search = dialog.findViewById(R.id.et_search);
        layout_no_data = dialog.findViewById(R.id.layout_no_data);
        tv_no_data = dialog.findViewById(R.id.tv_no_data);

        et_search.setHint(screenJson.getStr("search_placeholder"));

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events act. Release events return false.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden on Enter even when the text turns out to be empty.
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);

                    String text = ComStr.toStr(et_search.getText());
                    // Empty text returns false, so the Enter key is not consumed.
                    if (ComStr.isEmpty(text)) {
                        return false;
                    }

                    mSearchListener.onKeyword(ComStr.toStr(et_search.getText()));

                    return true;
                }
                return false;
            }
        });
        // The no-argument Handler posts to the looper of the thread calling show. The 300 ms delay
        // gives the dialog window time to appear before focus and the keyboard are requested.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                et_search.requestFocus();
                InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(et_search, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);

        tv_no_data.setText(screenJson.getStr("no_results"));

        dialog.findViewById(R.id.btn_close).setOnClickListener(this);
        dialog.findViewById(R.id.ibtn_search).setOnClickListener(this);

        dialog.show();

    }

    /**
     * Does nothing unless the dialog is showing. It clears the panel and the text so the next show
     * starts blank.
     */
    public void hide() {
        if (dialog.isShowing()) {
            layout_no_data.setVisibility(View.GONE);
            et_search.setText("");
            dialog.dismiss();
        }
    }

    /**
     * The panel stays visible until hide is called.
     */
    public void noData() {
        layout_no_data.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same empty-text check as Enter, but this path does not hide the keyboard.
            case R.id.ibtn_search:
                String text = ComStr.toStr(et_search.getText());
                if (ComStr.isEmpty(text)) {
                    return;
                }

                mSearchListener.onKeyword(ComStr.toStr(et_search.getText()));
                break;

            case R.id.btn_close:
                hide();
                break;

        }
    }

}
