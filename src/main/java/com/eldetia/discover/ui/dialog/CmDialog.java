/*
 * Static helpers that build and show the app's dialogs, toasts and pickers. The alertDialog
 * overloads use the platform AlertDialog. Most showAlert and showDialog overloads fill in defaults
 * and funnel into the eight-argument showDialog, which picks a custom layout, hides buttons that
 * have no text and styles the remaining buttons. Toasts inflate a custom view. The loading dialog
 * is returned without being shown, so the caller shows and dismisses it. The list and date dialogs
 * hand the picked position, or a yyyyMMdd number, to the caller's listener; the date dialog also
 * swaps the default locale and restores it on dismiss.
 */
package com.eldetia.discover.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.util.List;
import java.util.Locale;

public class CmDialog {


    /**
     * Single-button message box whose OK listener does nothing; AlertDialog closes itself on a
     * button click. Outside touches are ignored, but the back key still cancels because the dialog
     * is left cancelable.
     */
    public static void alertDialog(final Context context, String msg)
    {
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setMessage(msg).setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            } }
        );


        AlertDialog alertDialog = alert.create();

        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
    }


    /**
     * Same as the String overload, except the message is loaded from a string resource id.
     */
    public static void alertDialog(final Context context, int resId)
    {
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setMessage(resId).setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            } }
        );


        AlertDialog alertDialog = alert.create();

        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
    }


    /**
     * 컨펌창
     * @param context
     * @param msg
     * @param l
     */
    public static void alertDialog(final Context context, String msg,DialogInterface.OnClickListener l)
    {
        // Confirm box titled with the app name. Only l reacts to a choice, receiving the OK click;
        // Cancel, the back key and cancel events just close the dialog.
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(context.getString(R.string.app_name))
                .setMessage(msg)
                .setPositiveButton(context.getString(android.R.string.ok),l)
                .setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    } })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });

        AlertDialog alertDialog = alert.create();

        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
    }


    /**
     * 컨펌창
     * @param context
     * @param resId
     * @param l
     */
    public static void alertDialog(final Context context, int resId, DialogInterface.OnClickListener l)
    {
        // Resource-id twin of the confirm box above, with the same behaviour.
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(context.getString(R.string.app_name))
                .setMessage(resId)
                .setPositiveButton(context.getString(android.R.string.ok), l)
                .setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    } })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });

        AlertDialog alertDialog = alert.create();

        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
    }

    /**
     * 컨펌창
     * @param context
     * @param resId
     * @param l
     * @param resIdYes
     */
    public static void alertDialog(final Context context, int resId, int resIdYes, DialogInterface.OnClickListener l, DialogInterface.OnClickListener onNegativeButtonClick)
    {
        // The positive label comes from resIdYes, and the caller handles both buttons. A back-key
        // cancel closes the dialog without calling either listener, because the cancel listener is
        // empty.
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(context.getString(R.string.app_name))
                .setMessage(resId)
                .setPositiveButton(context.getString(resIdYes), l)
                .setNegativeButton(context.getString(android.R.string.cancel), onNegativeButtonClick)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });

        AlertDialog alertDialog = alert.create();

        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
    }


    /**
     * The showAlert overloads pass a null cancel text, so the main showDialog hides the cancel
     * button and shows one OK button. The listener later receives R.id.btn_ok as its which
     * argument.
     */
    public static void showAlert(Context context, int resMsgId, DialogInterface.OnClickListener listener) {
        showDialog(context, null, context.getString(resMsgId), null, context.getString(R.string.btn_ok), null,false, listener);
    }

    public static void showAlert(Context context, String resMsg, DialogInterface.OnClickListener listener) {
        showDialog(context, null, resMsg, null, context.getString(R.string.btn_ok), null,false, listener);
    }

    public static void showAlert(Context context, String resMsg, String okMsg, DialogInterface.OnClickListener listener) {
        showDialog(context, null, resMsg, null, okMsg, null,false, listener);
    }


    /**
     * The text of titleResMsgId goes into the content area, not the title, because the title
     * argument is null; no title text is set.
     */
    public static void showAlert(Context context, int titleResMsgId, int okResMsgId, DialogInterface.OnClickListener listener) {
        showDialog(context, null, context.getString(titleResMsgId), null, context.getString(okResMsgId), null,false, listener);
    }

    /**
     * With no listener the dialog stays cancelable, so the back key can close it.
     */
    public static void showDialog(Context context, int resId) {
        showDialog(context, null, context.getString(resId), null, context.getString(R.string.btn_ok), null, false, null);
    }

    public static void showDialog(Context context, String msg) {
        showDialog(context, null, msg, null, context.getString(R.string.btn_ok), null, false, null);
    }

    public static void showDialogSingle(Context context, String msg, DialogInterface.OnClickListener listener) {
        showDialog(context, null, msg, null, context.getString(R.string.btn_ok), null, false, listener);
    }

    /**
     * Single-button variant for styled text. It repeats the setup of the main showDialog but never
     * sets a title and always hides the cancel button. It returns silently when context is null.
     */
    public static void showDialogSingle(final Context context, SpannableString msg, DialogInterface.OnClickListener listener)
    {
        if (context == null)
            return ;

        final Dialog dlg = new Dialog(context);

        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dlg.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dlg.setContentView(R.layout.dialog_alert_common);

        // A dialog with a listener cannot be closed by the back key, so the only way out is OK and
        // the listener is always notified.
        if(listener!=null)
            dlg.setCancelable(false);

        dlg.setCanceledOnTouchOutside(false);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView lblTitle = dlg.findViewById(R.id.tv_title);
        TextView lblContent = dlg.findViewById(R.id.tv_content);
        RelativeLayout btnOk = dlg.findViewById(R.id.btn_ok);
        RelativeLayout btnCancel = dlg.findViewById(R.id.btn_cancel);

        TextView lblOk = dlg.findViewById(R.id.tv_ok);
        TextView lblCancel = dlg.findViewById(R.id.tv_cancel);

        // Loads the bundled font resource so the dialog text matches the app's typeface.
        Typeface typeface = ResourcesCompat.getFont(context,R.font.notosanscjkkr_regular);

        lblTitle.setTypeface(typeface);
        lblTitle.setTextColor(Color.WHITE);
        lblContent.setTypeface(typeface);
        lblContent.setTextColor(Color.BLACK);
        lblOk.setTypeface(typeface);
        lblCancel.setTypeface(typeface);

        lblContent.setText(msg);

        lblOk.setVisibility(View.VISIBLE);
        lblOk.setText(context.getString(R.string.btn_ok));

        // The dialog is dismissed before the listener runs. The listener gets the view id
        // R.id.btn_ok as which, not a DialogInterface.BUTTON_* constant.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null)
                    listener.onClick(dlg, R.id.btn_ok);
            }
        });

        // Both buttons get the single full-width background even though cancel is hidden, matching
        // the one-button branch of the main showDialog.
        btnCancel.setVisibility(View.GONE);
        btnOk.setBackgroundResource(R.drawable.btns_positive_bottom_x);
        btnCancel.setBackgroundResource(R.drawable.btns_positive_bottom_x);

        dlg.show();
    }


    /**
     * Unlike the other overloads, this one does nothing for a null context, because
     * context.getString would otherwise be called on null.
     */
    public static void showDialog(Context context, int resId, DialogInterface.OnClickListener listener) {
        if (context != null)
            showDialog(context, null, context.getString(resId), null, context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), false, listener);
    }

    public static void showDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        showDialog(context, null, msg, null, context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel),false, listener);
    }

    /**
     * A cancelResId of 0 or less gives a single OK button; for example cancelResId = 0 shows only
     * okResId's text.
     */
    public static void showDialog(Context context, int resId, int okResId, int cancelResId, DialogInterface.OnClickListener listener) {

        if (cancelResId <= 0)  {
            showDialog(context, null, context.getString(resId), null, context.getString(okResId), null,false, listener);
        }
        else {
            showDialog(context, null, context.getString(resId), null, context.getString(okResId), context.getString(cancelResId), false, listener);
        }
    }

    /**
     * No single-button fallback here: cancelResId must be a real string resource, or getString
     * throws.
     */
    public static void showDialog(Context context, String msg, int okResId, int cancelResId, DialogInterface.OnClickListener listener) {
        showDialog(context, null, msg, null, context.getString(okResId), context.getString(cancelResId), false, listener);
    }

    public static void showDialog(Context context, int titleId, int contentId, DialogInterface.OnClickListener listener) {
        showDialog(context, context.getString(titleId), context.getString(contentId), null, context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), false, listener);
    }

    public static void showDialog(Context context, int titleResId, String contentInfo, int okResId, int cancelResId, DialogInterface.OnClickListener listener) {
        showDialog(context, context.getString(titleResId), contentInfo, null, context.getString(okResId), context.getString(cancelResId), false, listener);
    }

    public static void showDialogExt(Context context, int resId, int extraMsgResId, DialogInterface.OnClickListener listener){
        showDialog(context, null, context.getString(resId), context.getString(extraMsgResId), context.getString(R.string.btn_ok),context.getString(R.string.btn_cancel),false, listener );
    }

    /**
     * The arguments shift one slot down: extraMsg becomes the OK label, okMsg becomes the cancel
     * label, and no extra message is shown.
     */
    public static void showDialog(Context context, String resMsg, String extraMsg, String okMsg, DialogInterface.OnClickListener listener) {
        showDialog(context, null, resMsg, null, extraMsg, okMsg, false, listener);
    }

    /**
     * Same shift as the overload above, but btnExt is true, so the main method uses the
     * dialog_alert_common_ext layout, because the extra message it receives is null.
     */
    public static void showDialogExt(Context context, String resMsg, String extraMsg, String okMsg, DialogInterface.OnClickListener listener) {
        showDialog(context, null, resMsg, null, extraMsg, okMsg, true, listener);
    }

    public static void showDialog(Context context, int titleResId, String contentInfo, String extraMsg, int okResId, int cancelResId, DialogInterface.OnClickListener listener) {
        showDialog(context, context.getString(titleResId), contentInfo, extraMsg, context.getString(okResId), context.getString(cancelResId), false, listener);
    }

    public static void showDialog(Context context, String titleStr, String contentInfo, String okTxt, String cancelTxt, DialogInterface.OnClickListener listener) {
        showDialog(context, titleStr, contentInfo, null, okTxt, cancelTxt, false, listener);
    }

    /**
     * Core builder that every showAlert and showDialog overload except the SpannableString one
     * reaches. It returns null for a null context; otherwise it returns the dialog already shown,
     * so callers may dismiss it themselves.
     */
    public static Dialog showDialog(final Context context, final String titleStr, String contentInfo, String extraMsg, final String okTxt, final String cancelTxt, Boolean btnExt, final DialogInterface.OnClickListener listener)
    {
        if (context == null)
            return null;

        final Dialog dlg = new Dialog(context);

        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dlg.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Layout choice: any extraMsg that ComStr treats as non-empty selects
        // dialog_alert_extra_msg and ignores btnExt. Otherwise btnExt picks the ext layout or the
        // common one.
        if(ComStr.isEmpty(extraMsg)){
            // btnExt is a boxed Boolean, so passing null throws a NullPointerException when it is
            // unboxed here.
            if(btnExt){
                dlg.setContentView(R.layout.dialog_alert_common_ext);            }
            else{
                dlg.setContentView(R.layout.dialog_alert_common);
            }

        }else{
            dlg.setContentView(R.layout.dialog_alert_extra_msg);
            TextView contentExtraMsg = dlg.findViewById(R.id.extra_msg);
            contentExtraMsg.setText(extraMsg);
        }

        if(listener!=null)
            dlg.setCancelable(false);

        dlg.setCanceledOnTouchOutside(false);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Every layout chosen above must contain these ids; a missing one makes findViewById
        // return null and the styling calls below fail.
        TextView lblTitle = dlg.findViewById(R.id.tv_title);
        TextView lblContent = dlg.findViewById(R.id.tv_content);
        RelativeLayout btnOk = dlg.findViewById(R.id.btn_ok);
        RelativeLayout btnCancel = dlg.findViewById(R.id.btn_cancel);

        TextView lblOk = dlg.findViewById(R.id.tv_ok);
        TextView lblCancel = dlg.findViewById(R.id.tv_cancel);

        Typeface typeface = ResourcesCompat.getFont(context,R.font.notosanscjkkr_regular);

        lblTitle.setTypeface(typeface);
        lblTitle.setTextColor(Color.WHITE);
        lblContent.setTypeface(typeface);
        lblContent.setTextColor(Color.BLACK);
        lblOk.setTypeface(typeface);
        lblCancel.setTypeface(typeface);

        // The title is set and made visible only when non-empty; otherwise it keeps the visibility
        // set in the layout.
        if (ComStr.isNotEmpty(titleStr)) {
            lblTitle.setVisibility(View.VISIBLE);
            lblTitle.setText(titleStr);
        }

        lblContent.setText(contentInfo);

        // An empty OK text removes the whole OK button, and no click handler is attached to it.
        if (ComStr.isNotEmpty(okTxt)) {
            lblOk.setVisibility(View.VISIBLE);
            lblOk.setText(okTxt);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    if (listener != null)
                        listener.onClick(dlg, R.id.btn_ok);
                }
            });
        }
        else
        {
            btnOk.setVisibility(View.GONE);
        }

        // Cancel follows the same rule. Its click reports R.id.btn_cancel, so one listener can
        // tell the buttons apart by which.
        if (ComStr.isNotEmpty(cancelTxt)) {
            lblCancel.setVisibility(View.VISIBLE);
            lblCancel.setText(cancelTxt);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    if (listener != null)
                        listener.onClick(dlg, R.id.btn_cancel);
                }
            });
        }
        else
        {
            btnCancel.setVisibility(View.GONE);
        }

        // The backgrounds depend on how many buttons survived. With OK and Cancel both visible,
        // the pair gets bottom-right and bottom-left shapes; with only one, that button gets the
        // full-width bottom shape.
        if (btnOk.getVisibility() == View.VISIBLE && btnCancel.getVisibility() == View.VISIBLE) {
            btnOk.setBackgroundResource(R.drawable.btns_positive_bottomright_x);
            btnCancel.setBackgroundResource(R.drawable.btns_negative_bottomleft_x);
        } else {
            btnOk.setBackgroundResource(R.drawable.btns_positive_bottom_x);
            btnCancel.setBackgroundResource(R.drawable.btns_positive_bottom_x);
        }

        dlg.show();

        return dlg;
    }


    /**
     * Empty or null messages are dropped here, and showToastEx checks again, so either entry point
     * is safe to call with no text.
     */
    public static void showToast(Context context, String msg)
    {
        if(msg==null||msg.isEmpty())
            return;

        showToastEx(context,msg);
    }

    public static void showToast(Context context,int msgId)
    {
        showToast(context,context.getString(msgId));
    }

    /**
     * Joins the resource text and s with " : "; for example "Error" and "42" give "Error : 42",
     * and a null s prints as "null".
     */
    public static void showToast(Context context,int msgId,String s)
    {
        showToast(context,context.getString(msgId) + " : " + s);
    }

    public static void showToastEx(Context context,int msgId)
    {
        showToastEx(context,context.getString(msgId));
    }

    /**
     * Shows a short toast using the toast_message layout instead of the platform's default look.
     */
    public static void showToastEx(Context context, String msg)
    {
        if(msg==null||msg.isEmpty())
            return;

        // The layout is inflated without a parent and must contain android.R.id.message, which
        // receives the text.
        View toastView=LayoutInflater.from(context).inflate(R.layout.toast_message, null, false);

        ((TextView)toastView.findViewById(android.R.id.message)).setText(msg);

        // makeText only supplies the duration; the text actually shown is in the custom view set
        // next.
        Toast t = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        t.setView(toastView);
        t.show();

    }


    /**
     * The dialog is built but not shown; the caller must call show() and later dismiss() on the
     * returned dialog. It returns null for a null context.
     */
    public static Dialog showLoading(Context context, boolean cancelable)
    {
        if (context == null)
            return null;

        Dialog loading = new Dialog(context);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.getWindow().setBackgroundDrawableResource(R.color.transparent);// 다이얼 로그에 없어도 되는 프레임 제거.
        loading.getWindow().setDimAmount(0.2f);// 다이얼로그 외부 배경을 어둡게하는 어둡기 정도
        loading.setContentView(R.layout.dialog_loading_bar);

        loading.setCancelable(cancelable);// 외부 취소버튼을 안 눌려지게 할 수 있다.

        return loading;
    }

    public static Dialog showLoading(Context context)
    {
        return showLoading(context, false);

    }

    /**
     * The message comes from vo when vo is present, or from err_server_api_fail when vo is null.
     * If that text is empty, a fixed Korean fallback is used, with " code: " and vo's code
     * appended when vo exists. For example, an empty message with code 500 shows the fallback
     * followed by " code: 500". The Throwable is not read.
     */
    public static void showErrMessage(Context context, BaseResultVO vo, Throwable e, DialogInterface.OnClickListener listener)
    {
        String msg = vo != null? vo.getMessage(): context.getString(R.string.err_server_api_fail);

        msg = TextUtils.isEmpty(msg) ? "통신 오류가 발생하였습니다." + (vo != null ? " code: " + vo.getCode() : "") : msg;

        showAlert(context, msg, listener);
    }

    /**
     * Picks vo's message, or err_unknown_message when vo is null. Empty text becomes a code line:
     * code 7 gives "Result code : 7", and a null vo gives "Result code : null".
     */
    public static void showMessage(Context context, BaseResultVO vo, DialogInterface.OnClickListener listener)
    {
        String msg = vo != null? vo.getMessage(): context.getString(R.string.err_unknown_message);

        msg = TextUtils.isEmpty(msg) ? "Result code :" + (vo != null ? " " + vo.getCode() : " null") : msg;

        showAlert(context, msg, listener);

    }

    /**
     * Returns null without showing anything when items is null. A tapped row calls the listener
     * with its position as which, then closes the dialog, so listener must be non-null.
     */
    public static Dialog showListDialog(Context context, String[] items, String cancelText, DialogInterface.OnClickListener listener) {

        if (items == null)
            return null;

        final Dialog  dlg = new Dialog(context);

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onClick(dlg, position);
                dlg.dismiss();

            }
        };
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window window = dlg.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dlg.setContentView(R.layout.dialog_list_popup);

            // The back key closes the list, but outside touches do not.
            dlg.setCancelable(true);

            dlg.setCanceledOnTouchOutside(false);

            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ListView lvItems = dlg.findViewById(R.id.lv_items);

            TextView lblCancel = dlg.findViewById(R.id.tv_cancel);

            RelativeLayout btnCancel = dlg.findViewById(R.id.btn_cancel);

            lvItems.setAdapter(new ArrayAdapter<String>(context, R.layout.item_list_popup, R.id.tv_item, items));
            lvItems.setOnItemClickListener(itemClickListener);
            // Only null hides the cancel button; an empty string still shows a blank button.
            if (cancelText != null) {
                lblCancel.setVisibility(View.VISIBLE);
                lblCancel.setText(cancelText);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel closes the list without calling the listener.
                        dlg.dismiss();
                    }
                });
            } else {
                btnCancel.setVisibility(View.GONE);
            }
            dlg.show();

        return dlg;
    }

    /**
     * An empty or null list becomes a null array, so showListDialog returns null and no dialog
     * appears.
     */
    public static <T> void showListDialog(Context context, List<T> list, String cancelText, DialogInterface.OnClickListener listener) {
        showListDialog(context, makeListToArray(list), cancelText, listener);
    }

    /**
     * Each element is turned into a row label with toString(), so a null element throws a
     * NullPointerException.
     */
    public static <T> String[] makeListToArray(List<T> list) {

        if (list == null)
            return null;

        if (list.size() <=0)
            return null;

        String[] results = new String[list.size()];

        for (int i = 0; i < list.size(); i ++)
            results[i] = list.get(i).toString();

        return results;
    }

    /**
     * Shows a date picker starting at today, with an optional cancel button. The saved locale is
     * restored whenever the dialog is dismissed. A picked date goes to the listener as yyyyMMdd
     * (20270105 for 5 January 2027), and the dialog closes.
     */
    public static Dialog showDatePickerDialog(Context context, String[] items, String cancelText, DialogInterface.OnClickListener listener) {

        final Dialog  dlg = new Dialog(context);

        // The same item-click callback used by the list dialog delivers the picked date, passing
        // the yyyyMMdd number as the position.
        AdapterView.OnItemClickListener o = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onClick(dlg, position);
                dlg.dismiss();

            }
        };

        // Captured before the switch below so the dismiss listener can put it back.
        final Locale saveDefaultLocale = Locale.getDefault();

        // the picker is shown in the app's language; the previous locale is restored on dismiss
        String lang = CommonData.getLangType().equals("3")
                ? "ja"
                : CommonData.getLangType().equals("4") || CommonData.getLangType().equals("5") ? "zh" : "en";

        // Language codes map as "3" to ja, "4" or "5" to zh, and anything else to en.
        // CommonData.getLangType() must not be null, because equals is called on it.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);

        // Rewrites the configuration of the context's shared Resources, so every string loaded
        // through this context follows the new locale until dismiss.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());


        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dlg.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dlg.setContentView(R.layout.dialog_datepicker_popup);

        dlg.setCancelable(true);

        // Runs on every kind of dismiss, whether a date is picked, Cancel is pressed or the back
        // key is used, so the locale is always restored.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Locale.setDefault(saveDefaultLocale);
                Configuration config = context.getResources().getConfiguration();
                config.locale = saveDefaultLocale;
                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
            }
        });

        dlg.setCanceledOnTouchOutside(false);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        DatePicker datePicker = dlg.findViewById(R.id.datepikcer);

        TextView lblCancel = dlg.findViewById(R.id.tv_cancel);

        RelativeLayout btnCancel = dlg.findViewById(R.id.btn_cancel);

        // The minimum is one second before now, so past days are blocked and today remains
        // selectable.
        datePicker.setMinDate(System.currentTimeMillis()-1000);
        // Starts at the picker's default date and fires on the first change. For example, year Y,
        // month index 11 and day 31 give Y*10000 + 1200 + 31; the month is zero-based, hence the
        // +1. The callback then dismisses the dialog, so one change ends the dialog.
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                (view, year, month, day) -> o.onItemClick(null, view, year * 10000 + (month + 1) * 100 + day, 0));

        if (cancelText != null) {
            lblCancel.setVisibility(View.VISIBLE);
            lblCancel.setText(cancelText);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dismiss listener puts the saved locale back.
                    dlg.dismiss();
                }
            });
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        // Shown before returning, so the caller receives a dialog that is already visible.
        dlg.show();

        return dlg;
    }



}
