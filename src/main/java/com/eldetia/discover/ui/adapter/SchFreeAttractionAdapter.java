/*
 * Supplies the rows of a RecyclerModuleFactory list of SearchTourInfo search results.
 * onCreateViewHolder inflates item_sch_free_attraction and wraps it in a ViewHolder, and the
 * factory then calls that holder's onBind for each item. Each row shows the item's title and loads
 * an image from getFullpath through DispUtils.showImage, using the adapter's own context.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.ui.vo.common.SearchTourInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.utils.DispUtils;

public class SchFreeAttractionAdapter extends RecyclerModuleFactory<SearchTourInfo> {

    private ScreenJson m_screenJson;

    public SchFreeAttractionAdapter(Context context) {
        super(context);
    }

    public SchFreeAttractionAdapter(Context context, ScreenJson screenJson) {
        super(context);
        m_screenJson = screenJson;
    }

    @Override
    public RecyclerModuleViewHolder<SearchTourInfo> onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView adds the row to the parent itself. The parent
        // is still passed so the XML's layout params are applied to the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sch_free_attraction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerModuleViewHolder<SearchTourInfo> {

        private ViewGroup layout_btn_tour;
        private ImageView iv_attr_image;
        private TextView  tv_title;


        public ViewHolder(View itemView) {
            super(itemView);

            layout_btn_tour = itemView.findViewById(R.id.layout_btn_tour);
            iv_attr_image = itemView.findViewById(R.id.iv_attr_image);
            tv_title      = itemView.findViewById(R.id.tv_title);

            // The holder passes itself as the click listener, so the RecyclerModuleViewHolder base
            // class must implement View.OnClickListener and receives taps on the button area.
            // Registering here rather than in onBind gives each recycled view exactly one
            // listener.
            layout_btn_tour.setOnClickListener(this);
        }

        @Override
        public void onBind(SearchTourInfo m, int position) {
            super.onBind(m, position);


            tv_title.setText(m.getTitle());
            // SchFreeAttractionAdapter.this reaches the outer adapter from this inner class, so
            // the image load uses the adapter's context rather than the row view's context.
            DispUtils.showImage(SchFreeAttractionAdapter.this.getContext(), iv_attr_image, m.getFullpath());

        }
    }

}
