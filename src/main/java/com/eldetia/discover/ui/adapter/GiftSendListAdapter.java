/*
 * Shows sent gifts, one row per GiftInfo inflated from item_send_gift, with the gift code,
 * remaining validity and a status badge. onBind first sets localized labels and status text from
 * an optional ScreenJson. It then picks the title by the SpConfig language type. Finally it styles
 * the status badge and shows or hides the cancel action by status. Only statuses 1, 2 and 3 are
 * handled; any other status leaves the status and time views unchanged.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zendelor.common.ComStr;
import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.ui.vo.common.GiftInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.utils.DispUtils;

public class GiftSendListAdapter extends RecyclerModuleFactory<GiftInfo> {
    public GiftSendListAdapter(Context context) {
        super(context);
    }
    /**
     * Screen text for labels and status words. It is null when the one-argument constructor is
     * used, which skips the whole text block in onBind, including the remaining-time value.
     */
    private ScreenJson m_screenJson;
    public GiftSendListAdapter(Context context, ScreenJson screenJson) {
        super(context);
        m_screenJson = screenJson;
    }
    @Override
    public RecyclerModuleViewHolder<GiftInfo> onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_gift, parent, false);
        return new ViewHolder(itemView);
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    class ViewHolder extends RecyclerModuleViewHolder<GiftInfo> {
        private TextView tv_send_gift_title, tv_send_gift_code_title, tv_send_gift_code;
        private ImageButton ibtn_copy;
        private TextView tv_send_gift_expire_title,tv_code_left_time;
        private ImageButton ibtn_refresh;
        private TextView tv_gift_status,tv_gift_cancel;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_send_gift_title = itemView.findViewById(R.id.tv_send_gift_title);
            tv_send_gift_code_title = itemView.findViewById(R.id.tv_send_gift_code_title);
            tv_send_gift_code = itemView.findViewById(R.id.tv_send_gift_code);
            ibtn_copy = itemView.findViewById(R.id.ibtn_copy);
            // Copy, refresh and cancel all use the holder as their click listener, so one handler
            // has to tell them apart by view.
            ibtn_copy.setOnClickListener(this);

            tv_send_gift_expire_title = itemView.findViewById(R.id.tv_send_gift_expire_title);
            tv_code_left_time = itemView.findViewById(R.id.tv_code_left_time);
            ibtn_refresh = itemView.findViewById(R.id.ibtn_refresh);
            ibtn_refresh.setOnClickListener(this);
            tv_gift_status = itemView.findViewById(R.id.tv_gift_status);
            tv_gift_cancel = itemView.findViewById(R.id.tv_gift_cancel);
            tv_gift_cancel.setOnClickListener(this);
        }
        @Override
        public void onBind(GiftInfo gift, int position) {
            super.onBind(gift, position);
            // for multilingual
            if (m_screenJson != null) {
                tv_send_gift_code_title.setText(m_screenJson.getStr("gift_code"));
                tv_send_gift_expire_title.setText(m_screenJson.getStr("gift_duration"));
                tv_gift_cancel.setText(m_screenJson.getStr("cancel_gift"));
                // Status 1 counts down to the valid date: the database time is made local, parsed
                // back to a date-time and turned into remaining-time text.
                if (gift.getStatus() == 1) {
                    tv_gift_status.setText(m_screenJson.getStr("wait"));
                    tv_code_left_time.setText(DispUtils.remainingTime(DispUtils.parseDateTime(DispUtils.makeDbTimeToLocalTime(gift.getValidDate()))));
                } else if (gift.getStatus() == 2) {
                    tv_gift_status.setText(m_screenJson.getStr("sent_completed"));
                    // "%01d" with zero prints a single digit, so a completed gift shows "0:0".
                    tv_code_left_time.setText(String.format("%01d:%01d", 0, 0));
                } else if (gift.getStatus() == 3) {
                    tv_gift_status.setText(m_screenJson.getStr("sent_expired"));
                    // Expired gifts show the same expired word in both the status badge and the
                    // time slot.
                    tv_code_left_time.setText(m_screenJson.getStr("sent_expired"));
                }
            }
            // Uses the same language mapping as the received list: "1" to "5" each choose a title,
            // and anything else shows the En title.
            if (SpConfig.getInstance().readLang_type().equals("1")) {
                tv_send_gift_title.setText(gift.getKoTitle());
            } else if (SpConfig.getInstance().readLang_type().equals("2")) {
                tv_send_gift_title.setText(gift.getEnTitle());
            } else if (SpConfig.getInstance().readLang_type().equals("3")) {
                tv_send_gift_title.setText(gift.getJaTitle());
            } else if (SpConfig.getInstance().readLang_type().equals("4")) {
                tv_send_gift_title.setText(gift.getZhCnTitle());
            } else if (SpConfig.getInstance().readLang_type().equals("5")) {
                tv_send_gift_title.setText(gift.getZhTwTitle());
            } else {
                tv_send_gift_title.setText(gift.getEnTitle());
            }
            tv_send_gift_code.setText(ComStr.toStr(gift.getAuthNo()));
            // This styling runs even when m_screenJson is null, so colors and cancel visibility
            // stay correct without the screen text. Only status 1 shows the cancel view; statuses
            // 2 and 3 remove it from the layout with GONE.
            if (gift.getStatus() == 1) {
                tv_gift_status.setBackground(getContext().getDrawable(R.drawable.btn_gift_wait));
                tv_gift_status.setTextColor(getContext().getColor(R.color.red));
                tv_gift_cancel.setVisibility(View.VISIBLE);
            }
            else if (gift.getStatus() == 2) {
                tv_gift_status.setBackground(getContext().getDrawable(R.drawable.btn_gift_complete));
                tv_gift_status.setTextColor(getContext().getColor(R.color.white));
                tv_gift_cancel.setVisibility(View.GONE);
            }
            else if (gift.getStatus() == 3) {
                tv_gift_status.setBackground(getContext().getDrawable(R.drawable.btn_gift_expire));
                tv_gift_status.setTextColor(getContext().getColor(R.color.white));
                tv_gift_cancel.setVisibility(View.GONE);
            }
        }
    }
}
