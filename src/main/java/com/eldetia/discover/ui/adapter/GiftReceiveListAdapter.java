/*
 * Shows a list of received gifts, one row per GiftInfo. onCreateViewHolder inflates
 * item_receive_gift for each row, and the inner ViewHolder's onBind fills it in. Row labels come
 * from an optional ScreenJson, and the gift title is picked by the language type stored in
 * SpConfig. Sender name, email and receive date come from the gift itself. Each bind also writes
 * the gift's uid into the adapter-wide mUid field.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.zendelor.common.ComStr;
import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.ui.vo.common.GiftInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.utils.DispUtils;

public class GiftReceiveListAdapter extends RecyclerModuleFactory<GiftInfo> {
    public GiftReceiveListAdapter(Context context) {
        super(context);
    }

    /**
     * Screen text for the three row labels and the button. It stays null when the one-argument
     * constructor is used, and then those views keep whatever text the layout gives them.
     */
    private ScreenJson m_screenJson;
    public GiftReceiveListAdapter(Context context, ScreenJson screenJson) {
        super(context);
        m_screenJson = screenJson;
    }

    @Override
    public RecyclerModuleViewHolder<GiftInfo> onCreateViewHolder(ViewGroup parent) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it, so the list can attach the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receive_gift, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Shared by every row: each onBind overwrites it, so it holds the uid of the gift bound most
     * recently, not the uid of any particular row.
     */
    private long mUid = 0;

    class ViewHolder extends RecyclerModuleViewHolder<GiftInfo> {
        private TextView tv_receive_gift_title;
        private TextView tv_sender_gift_title;
        private TextView tv_sender_name;
        private TextView tv_sender_email;
        private TextView tv_receive_gift_date_title;
        private TextView tv_received_date;
        private AppCompatButton btn_search_pass;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_receive_gift_title = itemView.findViewById(R.id.tv_receive_gift_title);
            tv_sender_gift_title = itemView.findViewById(R.id.tv_sender_gift_title);
            tv_sender_name = itemView.findViewById(R.id.tv_sender_name);
            tv_sender_email = itemView.findViewById(R.id.tv_sender_email);
            tv_receive_gift_date_title = itemView.findViewById(R.id.tv_receive_gift_date_title);
            tv_received_date = itemView.findViewById(R.id.tv_received_date);

            btn_search_pass = itemView.findViewById(R.id.btn_search_pass);
            // The holder itself is registered as the button's click listener, so the click goes
            // through RecyclerModuleViewHolder's own handling.
            btn_search_pass.setOnClickListener(this);
        }

        @Override
        public void onBind(GiftInfo gift, int position) {
            super.onBind(gift, position);

            if (m_screenJson != null) {
                tv_sender_gift_title.setText(m_screenJson.getStr("gift_sender"));
                tv_receive_gift_date_title.setText(m_screenJson.getStr("gift_receive_date"));
                btn_search_pass.setText(m_screenJson.getStr("pass_inquiry"));
            }

            // Language types "1" to "5" each pick their own title getter. Any other value, for
            // example "7", falls back to the En title, the same as "2".
            if (SpConfig.getInstance().readLang_type().equals("1")) {
                tv_receive_gift_title.setText(gift.getKoTitle());
            } else if (SpConfig.getInstance().readLang_type().equals("2")) {
                tv_receive_gift_title.setText(gift.getEnTitle());
            } else if (SpConfig.getInstance().readLang_type().equals("3")) {
                tv_receive_gift_title.setText(gift.getJaTitle());
            } else if (SpConfig.getInstance().readLang_type().equals("4")) {
                tv_receive_gift_title.setText(gift.getZhCnTitle());
            } else if (SpConfig.getInstance().readLang_type().equals("5")) {
                tv_receive_gift_title.setText(gift.getZhTwTitle());
            } else {
                tv_receive_gift_title.setText(gift.getEnTitle());
            }

            mUid = gift.getUid();
            tv_sender_name.setText(ComStr.toStr(gift.getSender_name()));
            tv_sender_email.setText(ComStr.toStr(gift.getSender_email()));

            // The receive date is converted from database time to local time without seconds
            // before it is shown.
            tv_received_date.setText(DispUtils.makeDbTimeToLocalTimeNoSec(gift.getReceive_date()));

        }
    }

}
