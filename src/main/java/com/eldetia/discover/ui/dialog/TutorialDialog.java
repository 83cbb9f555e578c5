/*
 * Runs a three-step tutorial overlay in a full-screen, untitled dialog. show() fills the hint
 * texts from the "common", "bottomtab" and "tutorial" screen strings, shows the first highlight,
 * and routes every tap on the root layout to onClick. Each tap hides the current highlight and
 * hint and shows the next, driven by the step counter. The third tap dismisses the dialog and
 * calls the listener passed to the constructor.
 */
package com.eldetia.discover.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.ui.listener.OnCallbackListener;
import com.eldetia.discover.ui.vo.init.ScreenJson;

public class TutorialDialog implements View.OnClickListener {

    private Context context;
    private OnCallbackListener mCallbackListener;
    private Dialog dialog = null;
    private ScreenJson screenJson;
    /**
     * Tutorial stage, 0 to 2. It starts at 0 in the constructor and changes only in onClick, where
     * it stops at 2.
     */
    private int step;

    public TutorialDialog(Context context, OnCallbackListener callbackListener) {
        this.context = context;
        this.mCallbackListener = callbackListener;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(com.eldetia.discover.R.layout.dialog_popup_tutorial);

        step = 0;
    }

    /**
     * show() does not reset step, so calling it again on the same instance resumes at the step
     * already reached.
     */
    public void show() {
        Window window = dialog.getWindow();
        // Outside touches cannot cancel the dialog, so the tutorial ends only by tapping through
        // all steps or by hide().
        dialog.setCanceledOnTouchOutside(false);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View lay_buypass = dialog.findViewById(R.id.iv_buypass);
        lay_buypass.setVisibility(View.VISIBLE);
        View tv_tutorial = dialog.findViewById(R.id.tv_tutorial1);
        tv_tutorial.setVisibility(View.VISIBLE);

        ScreenJson scommonJson = CommonData.getScreenJson("common"); // 화면 JSON
        ScreenJson sbottomtabJson = CommonData.getScreenJson("bottomtab"); // 화면 JSON
        ScreenJson stutorialJson = CommonData.getScreenJson("tutorial"); // 화면 JSON
        TextView tv_btm_buypass = dialog.findViewById(R.id.tv_btm_buypass);
        tv_btm_buypass.setText(sbottomtabJson.getStr("buy_pass"));
        TextView tv_tu1 = dialog.findViewById(R.id.tv_tutorial1);
        tv_tu1.setText(stutorialJson.getStr("ment1"));
        TextView btn_mypass = dialog.findViewById(R.id.btn_my_pass);
        btn_mypass.setText(scommonJson.getStr("mypass"));
        TextView tv_tu2 = dialog.findViewById(R.id.tv_tutorial2);
        tv_tu2.setText(stutorialJson.getStr("ment2"));
        TextView tv_btm_attraction = dialog.findViewById(R.id.tv_btm_attraction);
        tv_btm_attraction.setText(sbottomtabJson.getStr("attraction"));
        TextView tv_tu3 = dialog.findViewById(R.id.tv_tutorial3);
        tv_tu3.setText(stutorialJson.getStr("ment3"));

        // A tap anywhere on the root layout advances the tutorial, whichever view was tapped.
        dialog.findViewById(R.id.lay_parent).setOnClickListener(this);

        dialog.show();
    }

    public void hide() {
        // Dismisses only when showing, so calling it on a hidden dialog does nothing.
        if(dialog.isShowing())
            dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Moves on by the stored step, not by which view was tapped.
        switch (step) {
            case 0:
                // Step 0 to 1: removes the buy-pass highlight, tab label and first hint, then
                // shows the top bar and the second hint.
                dialog.findViewById(R.id.ly_buy_pass).setVisibility(View.GONE);
                dialog.findViewById(R.id.btn_buy_pass).setBackgroundColor(Color.parseColor("#000000"));
                dialog.findViewById(R.id.tv_btm_buypass).setVisibility(View.GONE);
                dialog.findViewById(R.id.tv_tutorial1).setVisibility(View.GONE);

                View my_pass_top = dialog.findViewById(R.id.lay_top);
                my_pass_top.setVisibility(View.VISIBLE);
                View tv_tutorial_2 = dialog.findViewById(R.id.tv_tutorial2);
                tv_tutorial_2.setVisibility(View.VISIBLE);

                step++;
                break;
            // Step 1 to 2: removes the top bar and second hint, then shows the attraction
            // highlight, its tab label and the third hint.
            case 1:
                dialog.findViewById(R.id.lay_top).setVisibility(View.GONE);
                dialog.findViewById(R.id.tv_tutorial2).setVisibility(View.GONE);

                View lay_attraction = dialog.findViewById(R.id.ly_attraction);
                lay_attraction.setVisibility(View.VISIBLE);
                View btn_attraction = dialog.findViewById(R.id.btn_attraction);
                btn_attraction.setBackgroundColor(Color.parseColor("#30302f"));
                View tv_btm_attraction = dialog.findViewById(R.id.tv_btm_attraction);
                tv_btm_attraction.setVisibility(View.VISIBLE);
                View tv_tutorial_3 = dialog.findViewById(R.id.tv_tutorial3);
                tv_tutorial_3.setVisibility(View.VISIBLE);

                step++;
                break;
            // Dismisses before calling back, so the callback runs with the overlay already gone;
            // step stays at 2.
            case 2:
                hide();
                mCallbackListener.onCallback();
                break;
        }
    }
}
