/*
 * Shows TicketInfoVO rows on the ticketing screen, each with a dimmed title and a
 * staff-confirmation label. onBind asks CommonData for every ticket of the row's product and, if
 * there is more than one, appends a counter built from the row position. The confirmation text
 * comes from m_screenJson, so rows can be bound only when the adapter was built with a ScreenJson.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.ui.vo.TicketInfoVO;
import com.eldetia.discover.ui.vo.init.ScreenJson;

import java.util.List;

public class TicketingAdapter extends RecyclerModuleFactory<TicketInfoVO> {

    private ScreenJson m_screenJson;

    public TicketingAdapter(Context context) {
        super(context);
    }

    public TicketingAdapter(Context context, ScreenJson screenJson) {
        super(context);
        m_screenJson = screenJson;
    }

    @Override
    public RecyclerModuleViewHolder<TicketInfoVO> onCreateViewHolder(ViewGroup parent) {
        // The parent supplies layout params, but the RecyclerView attaches the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticketing, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerModuleViewHolder<TicketInfoVO> {

        private ViewGroup layout_button;
        private TextView  tv_title, tv_confirm;


        public ViewHolder(View itemView) {
            super(itemView);

            layout_button = itemView.findViewById(R.id.layout_button);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_confirm = itemView.findViewById(R.id.tv_confirm);

            layout_button.setOnClickListener(this);
        }

        @Override
        public void onBind(TicketInfoVO m, int position) {
            super.onBind(m, position);

            // getProduct_uid() must be non-null because intValue() is called on it. getTicketInfos
            // must return a list, because its size is read below.
            List<?> tickets = CommonData.getTicketInfos(m.getProduct_uid().intValue());
            String title = m.getTitle();

            // Example: with three tickets for the product, the row at position 0 reads "Title
            // (1/3)" and the row at position 2 reads "Title (3/3)". With one ticket the plain
            // title is kept.
            if (tickets.size() > 1) {
                title = title + " (" + (position + 1) + "/" + tickets.size() + ")";
            } else {
                title = m.getTitle();
            }
            tv_title.setText(title);
            // Alpha is set on every bind, so every title is drawn at 60% opacity.
            tv_title.setAlpha(0.6F);

            // The label text is taken from the screen JSON's Ticketing section under
            // Confirmation_of_staff.
            m_screenJson.setText_viewText(tv_confirm, "Ticketing", "Confirmation_of_staff");

        }
    }

}
