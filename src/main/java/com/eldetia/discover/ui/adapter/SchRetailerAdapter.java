/*
 * Fills a RecyclerModuleFactory list with SearchRetailerInfo results. onCreateViewHolder inflates
 * item_sch_retailer and returns a ViewHolder that looks up its views once, and onBind sets each
 * row's title text. Taps on the layout_btn_retailer area are sent to the holder, which passes
 * itself as that view's click listener.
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
import com.eldetia.discover.ui.vo.common.SearchRetailerInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;

public class SchRetailerAdapter extends RecyclerModuleFactory<SearchRetailerInfo> {

    private ScreenJson m_screenJson;

    public SchRetailerAdapter(Context context) {
        super(context);
    }

    public SchRetailerAdapter(Context context, ScreenJson screenJson) {
        super(context);
        m_screenJson = screenJson;
    }

    @Override
    public RecyclerModuleViewHolder<SearchRetailerInfo> onCreateViewHolder(ViewGroup parent) {
        // Inflating against the parent without attaching lets the row take the parent's layout
        // params while the RecyclerView handles attachment.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sch_retailer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerModuleViewHolder<SearchRetailerInfo> {

        private ViewGroup  layout_btn_retailer;
        private TextView   tv_title;


        public ViewHolder(View itemView) {
            super(itemView);

            layout_btn_retailer = itemView.findViewById(R.id.layout_btn_retailer);
            tv_title            = itemView.findViewById(R.id.tv_title);

            // The click listener is attached in the constructor, so it stays in place when the
            // recycled holder is bound to other retailers.
            layout_btn_retailer.setOnClickListener(this);
        }

        @Override
        public void onBind(SearchRetailerInfo m, int position) {
            super.onBind(m, position);


            tv_title.setText(m.getTitle());

        }
    }

}
