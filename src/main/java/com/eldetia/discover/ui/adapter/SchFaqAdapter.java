/*
 * Lists FAQ search results as title rows, one item_sch_faq row per SearchFaqInfo. The row's button
 * container is the tap target handled by the holder, and onBind only sets the title.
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
import com.eldetia.discover.ui.vo.common.SearchFaqInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;

/**
 * Supplies the row layout and the binding for RecyclerModuleFactory, typed to SearchFaqInfo items.
 */
public class SchFaqAdapter extends RecyclerModuleFactory<SearchFaqInfo> {

    private ScreenJson m_screenJson;

    public SchFaqAdapter(Context context) {
        super(context);
    }
 
    public SchFaqAdapter(Context context, ScreenJson screenJson) {
        super(context);
        this.m_screenJson = screenJson;
    }

    @Override
    public RecyclerModuleViewHolder<SearchFaqInfo> onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sch_faq, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerModuleViewHolder<SearchFaqInfo> {

        private ViewGroup layout_btn_faq;
        private TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);

            layout_btn_faq = itemView.findViewById(R.id.layout_btn_faq);
            tv_title = itemView.findViewById(R.id.tv_title);
            // The holder is the listener, so taps reach the click handling it inherits from
            // RecyclerModuleViewHolder.
            layout_btn_faq.setOnClickListener(this);
        }

        @Override
        public void onBind(SearchFaqInfo item, int position) {
            super.onBind(item, position);

            // The title is the only per-item data shown, so no other view needs resetting when a
            // holder is reused.
            tv_title.setText(item.getTitle());

        }
    }
}
