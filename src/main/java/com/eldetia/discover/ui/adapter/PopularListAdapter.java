/*
 * Shows a list of plain strings as a numbered list, one item_list_popular row per entry. Each row
 * reads its one-based position followed by the string, and taps on the row container go to the
 * holder's inherited click handling.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.ui.vo.init.ScreenJson;

/**
 * Supplies the row layout and the binding for RecyclerModuleFactory, with String items.
 */
public class PopularListAdapter extends RecyclerModuleFactory<String> {
    private ScreenJson m_screenJson;

    public PopularListAdapter(Context context) {
        super(context);
    }

    public PopularListAdapter(Context context, ScreenJson screenJson) {
        super(context);
        this.m_screenJson = screenJson;
    }

    @Override
    public RecyclerModuleViewHolder<String> onCreateViewHolder(ViewGroup parent) {
        // Inflated without attaching, so the list adds the row itself while the parent's layout
        // params still apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_popular, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerModuleViewHolder<String> {

        private RelativeLayout layout_list;
        private TextView tv_item;

        public ViewHolder(View itemView) {
            super(itemView);

            layout_list = itemView.findViewById(R.id.layout_list);
            // The whole row container is the tap target, and the holder is its listener.
            layout_list.setOnClickListener(this);

            tv_item = itemView.findViewById(R.id.tv_item);
        }

        @Override
        public void onBind(String item, int position) {
            super.onBind(item, position);

            // The number comes from the list position, not from the item: position 0 with item
            // "Palace" shows "1 Palace". Because it follows list order, reordering the data
            // renumbers the rows.
            tv_item.setText(String.format("%d %s", position + 1, item));

        }
    }
}
