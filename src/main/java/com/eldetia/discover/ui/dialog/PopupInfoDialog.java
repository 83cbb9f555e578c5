/*
 * Shows a list of PopupInfo items one at a time in a single dialog, with mCurrSel marking the
 * current item. show stores the list, binds the views and draws item 0. The checkbox copies its
 * state onto the current item. Close saves that choice to SpConfig and moves on, and the dialog is
 * dismissed after the last item. Tapping the image opens the item's URL in WebviewDefActivity.
 */
package com.eldetia.discover.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.ui.activity.webview.WebviewDefActivity;
import com.eldetia.discover.ui.vo.common.PopupInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.utils.DispUtils;

import java.util.List;

public class PopupInfoDialog implements View.OnClickListener {

    private Dialog dialog = null;

    private TextView tv_popup_msg;
    private ImageView iv_popup_image;
    private CheckBox chk_donot_open;

    private AppCompatButton btn_close;

    private Context context;

    private ScreenJson screenJson;

    private DialogInterface.OnClickListener mClickListener = null;

    private List<PopupInfo> mPopList;
    /**
     * Index into mPopList. showFirstItem sets it to 0 and showNextItem increments it. A value
     * equal to the list size means every item has been shown.
     */
    private int mCurrSel;
    public PopupInfoDialog(Context context){
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_popup_info);

        screenJson = CommonData.getScreenJson("common");
    }

    public void show(List<PopupInfo> _popList){

        // A null list shows nothing. An empty list still shows the dialog, and the first close
        // press then runs showNextItem: 0 becomes 1, 1 >= 0, so the dialog is dismissed.
        if(_popList == null) return;

        this.mPopList = _popList;
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tv_popup_msg= dialog.findViewById(R.id.tv_popup_msg);
        iv_popup_image= dialog.findViewById(R.id.iv_popup_image);
        chk_donot_open= dialog.findViewById(R.id.chk_donot_open);

        btn_close= dialog.findViewById(R.id.btn_close);

        btn_close.setText(screenJson.getStr("close"));
        chk_donot_open.setText(screenJson.getStr("donot_open"));

        iv_popup_image.setOnClickListener(this);
        chk_donot_open.setOnClickListener(this);
        btn_close.setOnClickListener(this);

        // The first item's content must be set before dialog.show so it appears already filled.
        showFirstItem();


        dialog.show();

    }





    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.chk_donot_open: {
                if (mCurrSel < 0 || mCurrSel >= mPopList.size()) return;

                // The checkbox state is stored on the item and read only when close is pressed.
                mPopList.get(mCurrSel).setUiChecked(chk_donot_open.isChecked());
            }
            break;

            case R.id.iv_popup_image:{
                String url = mPopList.get(mCurrSel).getUrl();
                if(url != null && url.length()>0) {
                    // The URL gets "/app/" rewritten to "/appnv/" and a lang query appended. For
                    // example, ".../app/n1" becomes ".../appnv/n1?lang=" followed by
                    // CommonData.getLangType(). The page title comes from "notice".
                    linkToUrl(screenJson.getStr("notice"),String.format("%s?lang=%s", url.replaceAll("/app/","/appnv/"), CommonData.getLangType()));
                }

            }
                break;

            case R.id.btn_close:{
                // With no valid current item nothing is saved, and the dialog just advances.
                if(mCurrSel < 0 || mCurrSel >= mPopList.size()){
                    showNextItem();
                    return;
                }

                PopupInfo popInfo = mPopList.get(mCurrSel);
                String today = DispUtils.getCurrentDate();

                if (popInfo.isUiChecked()) {
                    // A uid above 0 is added to the not-open list. Otherwise only today's date is
                    // written through writeMypass_popup.
                    long popUid = popInfo.getUid();
                    if (popUid > 0) {
                        // entries stored as "date,uid" joined by '|'; only today's entries are kept
                        String pop_str = SpConfig.getInstance().readNot_open_pop_str();
                        // Example: if the stored value is "D1,5", today is D2 and the uid is 7, D2
                        // is not found, so the value becomes "D2,7". If the stored value is
                        // "D2,5", it becomes "D2,5|D2,7".
                        if (ComStr.isNotEmpty(pop_str) && pop_str.indexOf(DispUtils.getCurrentDate()) >= 0) {
                            pop_str += "|" + today + "," + popUid;
                        } else {
                            pop_str = today + "," + popUid;
                        }

                        SpConfig.getInstance().writeNot_open_pop_str(pop_str);
                    } else {
                        SpConfig.getInstance().writeMypass_popup(today);
                    }
                }
                // Runs whether or not the box was checked.
                showNextItem();
            }
                break;
        }
    }

    private void showFirstItem(){
        mCurrSel = 0;
        if(mPopList != null && mPopList.size() > 0) {
            PopupInfo popInfo = mPopList.get(mCurrSel);
            if (popInfo != null) {
                setData(popInfo);
            }
        }
    }

    private void showNextItem(){
        mCurrSel++;
        // After the last item the dialog is dismissed and mCurrSel stays equal to the list size.
        if(mCurrSel >= mPopList.size()){
            dialog.dismiss();
        }else{
            setData(mPopList.get(mCurrSel));
            // The checkbox is cleared so the next item starts unchecked.
            chk_donot_open.setChecked(false);
        }
    }

    private void setData(PopupInfo popInfo){
        // An empty file path leaves the image view as it was.
        if(ComStr.isNotEmpty(popInfo.getFilePath())) {
            DispUtils.showImage(context, iv_popup_image, popInfo.getFilePath());
        }

        // An empty message hides the text view, and a non-empty one shows it again.
        if(ComStr.isNotEmpty(popInfo.getMsg())){
            tv_popup_msg.setText(popInfo.getMsg());
            tv_popup_msg.setVisibility(View.VISIBLE);
        }else{
            tv_popup_msg.setVisibility(View.GONE);

        }
    }

    /**
     * Starts WebviewDefActivity from the stored context, passing the "title" and "url" extras.
     */
    private void linkToUrl(String _title, String _url) {
        Intent intent = new Intent(context, WebviewDefActivity.class);
        intent.putExtra("title", _title);
        intent.putExtra("url", _url);

        context.startActivity(intent);
    }
}
