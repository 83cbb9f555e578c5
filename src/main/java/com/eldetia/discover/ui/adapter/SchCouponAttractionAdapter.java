/*
 * Lists coupon search results as tappable rows with an image and a title, one
 * item_sch_coupon_attraction row per SearchCouponInfo. The constructor finds the views and makes
 * the holder the click listener for the coupon button. onBind only copies the title and has
 * DispUtils load the image from the item's full path.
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
import com.eldetia.discover.ui.vo.common.SearchCouponInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.utils.DispUtils;

/**
 * Supplies the row layout and the binding for RecyclerModuleFactory, typed to SearchCouponInfo
 * items.
 */
public class SchCouponAttractionAdapter extends RecyclerModuleFactory<SearchCouponInfo> {

    private ScreenJson m_screenJson;

    public SchCouponAttractionAdapter(Context context) {
        super(context);
    }

    public SchCouponAttractionAdapter(Context context, ScreenJson screenJson) {
        super(context);
        this.m_screenJson = screenJson;
    }

    @Override
    public RecyclerModuleViewHolder<SearchCouponInfo> onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sch_coupon_attraction, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerModuleViewHolder<SearchCouponInfo> {

        private ViewGroup layout_btn_coupon;
        private ImageView iv_attr_image;
        private TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);

            layout_btn_coupon = itemView.findViewById(R.id.layout_btn_coupon);
            iv_attr_image = itemView.findViewById(R.id.iv_attr_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            // Taps on the coupon button reach the click handling the holder inherits from
            // RecyclerModuleViewHolder.
            layout_btn_coupon.setOnClickListener(this);
        }

        @Override
        public void onBind(SearchCouponInfo item, int position) {
            super.onBind(item, position);

            tv_title.setText(item.getTitle());
            // Both fields are set on every bind, so a reused row gets the new item's title and
            // image path.
            DispUtils.showImage(getContext(), iv_attr_image, item.getFullpath());

        }
    }
}
