/*
 * Lists MyPassInfo visits as rows of item_attr_visit, each with the visit title and the creation
 * time converted by DispUtils.makeDbTimeToLocalTime. The adapter takes no ScreenJson, and its
 * holder registers no click listener on any view.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendelor.common.ComStr;
import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.ui.vo.common.MyPassInfo;
import com.eldetia.discover.utils.DispUtils;

public class VisitListAdapter extends RecyclerModuleFactory<MyPassInfo> {

    public VisitListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerModuleViewHolder<MyPassInfo> onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView places the inflated row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attr_visit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerModuleViewHolder<MyPassInfo> {

        private TextView tv_attr_date, tv_attr_title;


        public ViewHolder(View itemView) {
            super(itemView);

            tv_attr_title = itemView.findViewById(R.id.tv_attr_title);
            tv_attr_date   = itemView.findViewById(R.id.tv_attr_date);
        }

        @Override
        public void onBind(MyPassInfo m, int position) {
            super.onBind(m, position);

            tv_attr_title.setText(m.getTitle());
            String dbTime = m.getCreateDate();
            // The time is converted only when ComStr.isNotEmpty accepts createDate. Otherwise
            // tv_attr_date is not touched and keeps its earlier text, which on a recycled row is
            // the previous item's date.
            if (ComStr.isNotEmpty(dbTime)) {
                tv_attr_date.setText(DispUtils.makeDbTimeToLocalTime(dbTime));
            }

        }
    }

}
