/*
 * Lists TicketInfoVO tickets on the home screen and opens a TicketUseDialog for a ticket when its
 * button area is tapped. onCreateViewHolder inflates item_home_ticket. onBind shows the ticket's
 * getMent text and loads an image whose path CommonData builds from the ticket and a language
 * number. A tap travels from the holder's layout_button to mItemClickListener, which only the
 * two-argument constructor registers.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendelor.ucmview.OnItemClickListener;
import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.ui.dialog.TicketUseDialog;
import com.eldetia.discover.ui.vo.TicketInfoVO;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.utils.DispUtils;

public class TicketHomeAdapter extends RecyclerModuleFactory<TicketInfoVO> {

    private ScreenJson m_screenJson;

    /**
     * This constructor registers no item click listener here and leaves m_screenJson null.
     */
    public TicketHomeAdapter(Context context) {
        super(context);
    }

    public TicketHomeAdapter(Context context, ScreenJson screenJson) {
        super(context);
        m_screenJson = screenJson;
        // mItemClickListener has a field initializer, which Java runs after super(context) and
        // before this body, so the listener passed here is already non-null.
        setItemClickListener(mItemClickListener);
    }

    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only a tap on the layout_button view opens the dialog; any other view id is ignored.
            // getItem(position) selects the tapped ticket, and a new dialog is created for each
            // tap.
            if (view.getId() == R.id.layout_button) {
                TicketUseDialog ticketUseDialog = new TicketUseDialog(getContext());
                ticketUseDialog.show(getItem(position));
            }
        }

        // Long presses are accepted and do nothing.
        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    @Override
    public RecyclerModuleViewHolder<TicketInfoVO> onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_ticket, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerModuleViewHolder<TicketInfoVO> {

        private ViewGroup layout_button;
        private ImageView iv_ticket_image;
        private TextView  tv_title;


        public ViewHolder(View itemView) {
            super(itemView);

            layout_button = itemView.findViewById(R.id.layout_button);
            iv_ticket_image = itemView.findViewById(R.id.iv_ticket_image);
            tv_title = itemView.findViewById(R.id.tv_title);

            layout_button.setOnClickListener(this);
        }

        @Override
        public void onBind(TicketInfoVO m, int position) {
            super.onBind(m, position);


            tv_title.setText(m.getMent());
            // The language type string is shifted up by one: "0" gives 1 and "2" gives 3. A null
            // or non-numeric value makes parseInt throw NumberFormatException while the row is
            // being bound.
            int lang = Integer.parseInt(CommonData.getLangType()) + 1;
            DispUtils.showImage(TicketHomeAdapter.this.getContext(), iv_ticket_image, CommonData.getTicketImgFullPath(m, lang));

        }
    }

}
