/*
 * Shows a list of pass orders, inflating one item_order_pass row per OrderInfo and filling it in
 * on each bind. Fixed captions are localized once per holder from the ScreenJson handed to the
 * adapter, while order fields, the pass-type label and the time tag are set on every bind. The
 * action area is chosen from the pass code, the status and the visit, used and using counts. Each
 * bind first restores the defaults the holder captured when it was built, then one branch shows
 * the refund, using, used-completed, processing or completed views and may grey out the card. A
 * gift order finally loses the refund button whatever the branch chose.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendelor.common.ComStr;
import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.ui.vo.common.OrderInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.utils.DispUtils;

/**
 * Supplies the row layout and the binding logic for RecyclerModuleFactory, typed to OrderInfo
 * items.
 */
public class OrderListAdapter extends RecyclerModuleFactory<OrderInfo> {

    /**
     * Source of localized labels, read by every holder both when it is built and on each bind, so
     * it has to be non-null before the first row is created.
     */
    private ScreenJson m_screenJson;

    /**
     * Leaves m_screenJson unset, while holders read it as soon as they are built; the two-argument
     * form is the one that supplies it.
     */
    public OrderListAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the label source that every holder of this adapter shares.
     */
    public OrderListAdapter(Context context, ScreenJson screenJson) {
        super(context);
        this.m_screenJson = screenJson;
    }

    @Override
    public RecyclerModuleViewHolder<OrderInfo> onCreateViewHolder(ViewGroup parent) {
        // The parent is passed so the row's XML layout params apply, and attachToRoot is false so
        // the list, not the inflater, adds the row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_pass, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Delegates unchanged to the base implementation.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * An inner, non-static class, so each holder can read the adapter's m_screenJson.
     */
    class ViewHolder extends RecyclerModuleViewHolder<OrderInfo> {

        private TextView tv_order_number;
        private TextView tv_order_title;
        private TextView tv_order_date;
        private TextView tv_order_payment;
        private TextView tv_total_cnt;
        private TextView tv_order_price;
        private ImageView iv_order_time_type; // 24,48,72,120

        private TextView tv_order_pass_type; // "card_pass", "mobile_pass"

        private TextView tv_refund;
        private TextView tv_refund_cancel;
        private TextView tv_view_my_voucher;
        private TextView tv_refund_processing;
        private TextView tv_refund_completed;
        private RelativeLayout layout_used_circle;
        private TextView tv_used_circle_title; // "discover_seoul_pass"

        private ViewGroup layout_button;
        private LinearLayout layout_upper;
        private LinearLayout layout_down;

        /**
         * These fields hold the refund button's state and the three card backgrounds as inflated.
         * The constructor captures them before any bind can grey them, so onBind can undo a
         * previous order's look on a reused holder.
         */
        private ColorStateList refundTextColors;
        private Drawable refundBackground;
        private boolean refundEnabled;
        private Drawable buttonBackground;
        private Drawable upperBackground;
        private Drawable downBackground;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_order_number = itemView.findViewById(R.id.tv_order_number);
            tv_order_title = itemView.findViewById(R.id.tv_order_title);
            tv_order_date = itemView.findViewById(R.id.tv_order_date);
            tv_order_payment = itemView.findViewById(R.id.tv_order_payment);
            tv_total_cnt = itemView.findViewById(R.id.tv_total_cnt);
            tv_order_price = itemView.findViewById(R.id.tv_order_price);
            iv_order_time_type = itemView.findViewById(R.id.iv_order_time_type);
            tv_order_pass_type = itemView.findViewById(R.id.tv_order_pass_type);
            tv_refund = itemView.findViewById(R.id.tv_refund);
            tv_refund_cancel = itemView.findViewById(R.id.tv_refund_cancel);
            tv_view_my_voucher = itemView.findViewById(R.id.tv_view_my_voucher);
            tv_refund_processing = itemView.findViewById(R.id.tv_refund_processing);
            tv_refund_completed = itemView.findViewById(R.id.tv_refund_completed);
            layout_used_circle = itemView.findViewById(R.id.layout_used_circle);
            tv_used_circle_title = itemView.findViewById(R.id.used_circle_title);

            // These captions do not depend on the order, so they are localized once here rather
            // than on every bind.
            m_screenJson.setText_viewText(itemView.findViewById(R.id.tv_order_no), "ordernum");
            m_screenJson.setText_viewText(itemView.findViewById(R.id.tv_date_of_purchase), "date_of_purchase");
            m_screenJson.setText_viewText(itemView.findViewById(R.id.tv_payment_method), "payment_method");
            m_screenJson.setText_viewText(itemView.findViewById(R.id.tv_total), "total");
            m_screenJson.setText_viewText(itemView.findViewById(R.id.tv_order_noti), "refund_warn");
            tv_refund.setText(m_screenJson.getStr("refund"));
            tv_refund_cancel.setText(m_screenJson.getStr("refund_cancel"));
            tv_view_my_voucher.setText(m_screenJson.getStr("show_voucher"));
            tv_refund_processing.setText(m_screenJson.getStr("refund_processing"));
            tv_refund_completed.setText(m_screenJson.getStr("refund_completed"));
            tv_used_circle_title.setText(m_screenJson.getCommonStr("discover_seoul_pass"));

            // The holder itself is the listener, so taps on these buttons and on the card reach
            // the click handling it inherits from RecyclerModuleViewHolder.
            tv_refund.setOnClickListener(this);
            tv_refund_cancel.setOnClickListener(this);
            tv_view_my_voucher.setOnClickListener(this);

            layout_button = itemView.findViewById(R.id.layout_button);
            layout_button.setOnClickListener(this);
            layout_upper = itemView.findViewById(R.id.layout_upper);
            layout_down = itemView.findViewById(R.id.layout_down);

            // This runs after every view lookup and before any bind, so the values are the
            // layout's own look.
            refundTextColors = tv_refund.getTextColors();
            refundBackground = tv_refund.getBackground();
            refundEnabled = tv_refund.isEnabled();
            buttonBackground = layout_button.getBackground();
            upperBackground = layout_upper.getBackground();
            downBackground = layout_down.getBackground();
        }

        @Override
        public void onBind(OrderInfo item, int position) {
            super.onBind(item, position);

            tv_order_number.setText(item.getReferenceCode());
            tv_order_title.setText(item.getTitle());
            // The purchase date is converted to local time by DispUtils. The payment string is a
            // key looked up in the shared common ScreenJson, not in this adapter's one.
            tv_order_date.setText(DispUtils.makeDbTimeToLocalTime(item.getPurchaseDate()));
            tv_order_payment.setText(CommonData.getCommScreenJson().getStr(item.getPaymentStr()));
            tv_total_cnt.setText(ComStr.toStr(item.getAmount()));
            // The final price is formatted as KRW by DispUtils, and the amount is turned into text
            // through ComStr.toStr.
            tv_order_price.setText(DispUtils.makeCurrencyKRW(item.getFinalPrice()));
            int code  = item.getCode(); // 1 - card , 2 - mobile
            String passtypeTime = item.getPasstypeTime(); // 24 , 48 , 72, 120
            int status = item.getStatus(); // 1 - using, 2 : using,  6 : done, 5 : cancel_req
            int gift_count = item.getGift_count();
            Integer visitCount = item.getVisitCount();
            Integer iccid_num = item.getIccid_num();
            Integer usedCount = item.getUsed_count();
            Integer usingCount = item.getUsing_count();

            // Hide all buttons first, then:
            // Status : 1 visit_count : 0, Watch My Voucher / used_count > 0, using_count >0 : "Using" / used_count > 0, using_count = 0 : "Used Completed"
            // Status : 2 / "Using"
            // Status : 5 / "Refund Processing", Cancel Refund
            // Status : 6 / "Refund Completed"
            tv_refund.setVisibility(View.GONE);
            tv_refund_processing.setVisibility(View.GONE);
            tv_refund_cancel.setVisibility(View.GONE);
            tv_refund_completed.setVisibility(View.GONE);
            layout_used_circle.setVisibility(View.GONE);
            // The label must be restored because the using and used-completed branches overwrite
            // it with padded text.
            tv_refund.setText(m_screenJson.getStr("refund"));
            tv_refund.setEnabled(refundEnabled);
            tv_refund.setTextColor(refundTextColors);
            tv_refund.setBackground(refundBackground);
            layout_button.setBackground(buttonBackground);
            layout_upper.setBackground(upperBackground);
            layout_down.setBackground(downBackground);

            // The views above are hidden, and the refund button and card backgrounds reset, on
            // every bind because holders are reused across orders. Each branch below shows only
            // what its state needs.
            if (code == 1) {
                // Card passes show the voucher button by default; only the status-5 branch hides
                // it again.
                tv_view_my_voucher.setVisibility(View.VISIBLE);
                tv_order_pass_type.setText(m_screenJson.getCommonStr("card_pass"));
                // Example: with status 1, an empty visit count and usedCount 0, no inner branch
                // runs, so the refund button shows its restored default label and state. With
                // usedCount 2 and usingCount 1 it becomes a disabled grey "using" button. With
                // usedCount 2 and usingCount 0 it reads "used completed" and the card is greyed as
                // well.
                if (status == 1 && ComStr.isEmpty(visitCount)) { // visit_count = 0
                    if (usedCount > 0) {
                        if (usingCount > 0) {
                            // This disabled grey look is shared by every "using" and "used
                            // completed" state in this method. The next bind undoes it with the
                            // captured defaults.
                            tv_refund.setText("     " + m_screenJson.getStr("using") + "     ");
                            tv_refund.setEnabled(false);
                            tv_refund.setTextColor(Color.parseColor("#4A4A4A"));
                            tv_refund.setBackground(getResources().getDrawable(R.drawable.bg_gray_r10));
                        }
                        else {
                            tv_refund.setText("     " + m_screenJson.getStr("used_completed") + "     ");
                            tv_refund.setEnabled(false);
                            tv_refund.setTextColor(Color.parseColor("#4A4A4A"));
                            tv_refund.setBackground(getResources().getDrawable(R.drawable.bg_gray_r10));
                            layout_used_circle.setVisibility(View.VISIBLE);
                            layout_button.setBackground(getResources().getDrawable(R.drawable.layout_gray_shadow));
                            layout_upper.setBackground(getResources().getDrawable(R.drawable.layout_gray_upper));
                            layout_down.setBackground(getResources().getDrawable(R.drawable.layout_gray_down_order));
                        }
                    }
                    // The button is shown in all three sub-cases, carrying whatever label and
                    // state the checks above left.
                    tv_refund.setVisibility(View.VISIBLE);
                }
                else if (status == 2) { // using
                    tv_refund.setVisibility(View.VISIBLE);
                    tv_refund.setText("     " + m_screenJson.getStr("using") + "     ");
                    tv_refund.setEnabled(false);
                    tv_refund.setTextColor(Color.parseColor("#4A4A4A"));
                    tv_refund.setBackground(getResources().getDrawable(R.drawable.bg_gray_r10));
                }
                else if (status == 5) { // cancel_req (card)
                    // A pending refund hides the voucher button too, leaving only the processing
                    // label and the cancel button.
                    tv_view_my_voucher.setVisibility(View.GONE);
                    tv_refund.setVisibility(View.GONE);
                    tv_refund_processing.setVisibility(View.VISIBLE); // "Refund Processing"
                    tv_refund_cancel.setVisibility(View.VISIBLE); // "Cancel Refund"
                }
                else if (status == 6) { // "Refund Completed"
                    // A completed refund shows the completed label instead of a button, and the
                    // card is greyed with the used circle shown.
                    tv_refund.setVisibility(View.GONE);
                    tv_refund_completed.setVisibility(View.VISIBLE);
                    layout_used_circle.setVisibility(View.VISIBLE);
                    layout_button.setBackground(getResources().getDrawable(R.drawable.layout_gray_shadow));
                    layout_upper.setBackground(getResources().getDrawable(R.drawable.layout_gray_upper));
                    layout_down.setBackground(getResources().getDrawable(R.drawable.layout_gray_down_order));
                }
                else { // other statuses: grey out
                    // Reached for statuses other than 1, 2, 5 and 6, and also for status 1 with a
                    // non-empty visit count. No button is shown, the used circle appears and the
                    // card is greyed.
                    layout_used_circle.setVisibility(View.VISIBLE);
                    layout_button.setBackground(getResources().getDrawable(R.drawable.layout_gray_shadow));
                    layout_upper.setBackground(getResources().getDrawable(R.drawable.layout_gray_upper));
                    layout_down.setBackground(getResources().getDrawable(R.drawable.layout_gray_down_order));
                }
            }
            else if (code == 2) {
                // Mobile passes never show the voucher button, and statuses 1 and 2 are handled
                // alike.
                tv_view_my_voucher.setVisibility(View.GONE);
                tv_order_pass_type.setText(m_screenJson.getCommonStr("mobile_pass"));
                if ((status == 1 || status == 2) && ComStr.isEmpty(visitCount)) { // visit_count = 0
                    if (usedCount > 0) {
                        if (usingCount > 0) {
                            tv_refund.setText("     " + m_screenJson.getStr("using") + "     ");
                            tv_refund.setEnabled(false);
                            tv_refund.setTextColor(Color.parseColor("#4A4A4A"));
                            tv_refund.setBackground(getResources().getDrawable(R.drawable.bg_gray_r10));
                        }
                        else {
                            tv_refund.setText("     " + m_screenJson.getStr("used_completed") + "     ");
                            tv_refund.setEnabled(false);
                            tv_refund.setTextColor(Color.parseColor("#4A4A4A"));
                            tv_refund.setBackground(getResources().getDrawable(R.drawable.bg_gray_r10));
                            layout_used_circle.setVisibility(View.VISIBLE);
                            layout_button.setBackground(getResources().getDrawable(R.drawable.layout_gray_shadow));
                            layout_upper.setBackground(getResources().getDrawable(R.drawable.layout_gray_upper));
                            layout_down.setBackground(getResources().getDrawable(R.drawable.layout_gray_down_order));
                        }
                    }
                    tv_refund.setVisibility(View.VISIBLE);
                }
                else if ((status == 1 || status == 2) && !ComStr.isEmpty(visitCount)) {
                    // Once visits are recorded, only usingCount decides the state, whatever
                    // usedCount is. Above zero gives "using"; otherwise the button reads "used
                    // completed" and the card is greyed.
                    if (usingCount > 0) {
                        tv_refund.setVisibility(View.VISIBLE);
                        tv_refund.setText("     " + m_screenJson.getStr("using") + "     ");
                        tv_refund.setEnabled(false);
                        tv_refund.setTextColor(Color.parseColor("#4A4A4A"));
                        tv_refund.setBackground(getResources().getDrawable(R.drawable.bg_gray_r10));
                    }
                    else {
                        tv_refund.setText("     " + m_screenJson.getStr("used_completed") + "     ");
                        tv_refund.setEnabled(false);
                        tv_refund.setTextColor(Color.parseColor("#4A4A4A"));
                        tv_refund.setBackground(getResources().getDrawable(R.drawable.bg_gray_r10));
                        layout_used_circle.setVisibility(View.VISIBLE);
                        layout_button.setBackground(getResources().getDrawable(R.drawable.layout_gray_shadow));
                        layout_upper.setBackground(getResources().getDrawable(R.drawable.layout_gray_upper));
                        layout_down.setBackground(getResources().getDrawable(R.drawable.layout_gray_down_order));
                    }
                    // This line is needed by the else path, which does not show the button itself.
                    tv_refund.setVisibility(View.VISIBLE);
                }
                else if (status == 5) {
                    tv_refund.setVisibility(View.GONE);
                    tv_refund_processing.setVisibility(View.VISIBLE); // "Refund Processing"
                    tv_refund_cancel.setVisibility(View.VISIBLE); // "Cancel Refund"
                    if (!ComStr.isEmpty(iccid_num)) { // with an ICCID assigned
                        tv_refund_cancel.setVisibility(View.GONE); // the refund cannot be cancelled
                    }
                }
                else if (status == 6) { // "Refund Completed"
                    tv_refund.setVisibility(View.GONE);
                    tv_refund_completed.setVisibility(View.VISIBLE);
                    layout_used_circle.setVisibility(View.VISIBLE);
                    layout_button.setBackground(getResources().getDrawable(R.drawable.layout_gray_shadow));
                    layout_upper.setBackground(getResources().getDrawable(R.drawable.layout_gray_upper));
                    layout_down.setBackground(getResources().getDrawable(R.drawable.layout_gray_down_order));
                }
                else { // other statuses: grey out
                    // Reached for mobile statuses other than 1, 2, 5 and 6.
                    layout_used_circle.setVisibility(View.VISIBLE);
                    layout_button.setBackground(getResources().getDrawable(R.drawable.layout_gray_shadow));
                    layout_upper.setBackground(getResources().getDrawable(R.drawable.layout_gray_upper));
                    layout_down.setBackground(getResources().getDrawable(R.drawable.layout_gray_down_order));
                }
            }

            // Any value other than "24", "48" or "72", including null, falls through to the
            // 120-hour tag. For example, "72" gives iv_72h_tag and "96" gives iv_120h_tag.
            int resId = "24".equals(passtypeTime) ? R.drawable.iv_24h_tag
                    : "48".equals(passtypeTime) ? R.drawable.iv_48h_tag
                    : "72".equals(passtypeTime) ? R.drawable.iv_72h_tag
                    : R.drawable.iv_120h_tag;

            iv_order_time_type.setImageResource(resId);

            if (gift_count > 0) { // no refund button for gift orders
                // This runs after every branch, so it overrides whatever label or state they gave
                // the refund button, including "using" and "used completed".
                tv_refund.setVisibility(View.GONE);
            }
        }
    }
}
