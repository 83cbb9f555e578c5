/*
 * Binds featured attraction entries to card rows that show a title, a category label and an image.
 * Category text comes from the screen JSON given to the two-argument constructor. Each holder
 * reads that JSON when it is created, to label the free button, and again on every bind.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.ui.vo.common.TourInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.utils.DispUtils;

public class AttractionHomeAdapter extends RecyclerModuleFactory<TourInfo> {
    private ScreenJson m_screenJson;

    public AttractionHomeAdapter(Context context) {
        super(context);
    }

    public AttractionHomeAdapter(Context context, ScreenJson screenJson) {
        super(context);
        m_screenJson = screenJson;
    }

    @Override
    public RecyclerModuleViewHolder<TourInfo> onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_attraction_best, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerModuleViewHolder<TourInfo> {
        private ImageButton btn_attr_like;
        private ViewGroup layout_button;
        private TextView btn_attr_free, btn_attr_coupon, tv_title;
        private ImageView iv_attr_image;
        private TextView tv_sub_code;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_button = itemView.findViewById(R.id.layout_button);
            iv_attr_image = itemView.findViewById(R.id.iv_attr_image);
            tv_sub_code   = itemView.findViewById(R.id.tv_sub_code);
            tv_title  = itemView.findViewById(R.id.tv_title);
            btn_attr_like = itemView.findViewById(R.id.btn_attr_like);
            btn_attr_free = itemView.findViewById(R.id.btn_attr_free);
            btn_attr_coupon = itemView.findViewById(R.id.btn_attr_coupon);
            // The free label is set once per created view, since it is the same for every item.
            m_screenJson.setText_viewText(btn_attr_free, "common", "free");

            // The like button and the whole card both register the holder as their click listener,
            // so a tap on either one reaches the holder.
            btn_attr_like.setOnClickListener(this);
            layout_button.setOnClickListener(this);
        }

        @Override
        public void onBind(TourInfo item, int position) {
            super.onBind(item, position);
            tv_title.setText(item.getTitleEx());
            // The item's numeric sub code becomes display text through the screen JSON, the same
            // lookup the category selector uses.
            tv_sub_code.setText(m_screenJson.getCateStr(item.getSubCode()));
            // The holder is an inner class, so DispUtils.showImage gets the outer adapter's
            // context through AttractionHomeAdapter.this.
            DispUtils.showImage(AttractionHomeAdapter.this.getContext(), iv_attr_image, item.getFullpath());
        }
    }

}
