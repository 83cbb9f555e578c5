/*
 * Lists nearby TourInfo attractions, each with a title, a category label, an optional Free or
 * Coupon tag and an image. onBind reads the category text and the tag text from m_screenJson, so
 * the adapter must be built with a ScreenJson before any row is bound. The tag is chosen from
 * getCode and getCouponUid, and DispUtils.showImage loads the picture from getFileInfo_fullPath.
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
import com.eldetia.discover.ui.vo.common.TourInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.utils.DispUtils;

public class TourNearAdapter extends RecyclerModuleFactory<TourInfo> {

    private ScreenJson m_screenJson;

    public TourNearAdapter(Context context) {
        super(context);
    }

    public TourNearAdapter(Context context, ScreenJson screenJson) {
        super(context);
        m_screenJson = screenJson;
    }

    @Override
    public RecyclerModuleViewHolder<TourInfo> onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tour_near, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerModuleViewHolder<TourInfo> {

        private ViewGroup layout_button;
        private ImageView iv_attr_image;
        private TextView  tv_attr_tag, tv_title, tv_sub_code;


        public ViewHolder(View itemView) {
            super(itemView);

            layout_button = itemView.findViewById(R.id.layout_button);
            iv_attr_image = itemView.findViewById(R.id.iv_attr_image);
            tv_sub_code   = itemView.findViewById(R.id.tv_sub_code);
            tv_title      = itemView.findViewById(R.id.tv_title);
            tv_attr_tag   = itemView.findViewById(R.id.tv_attr_tag);

            // The holder is the listener for the whole layout_button area, so taps are handled by
            // the base RecyclerModuleViewHolder.
            layout_button.setOnClickListener(this);
        }

        @Override
        public void onBind(TourInfo m, int position) {
            super.onBind(m, position);


            tv_title.setText(m.getTitle());
            // The category label is looked up in the screen JSON by the item's sub code.
            tv_sub_code.setText(m_screenJson.getCateStr(m.getSubCode()));
            // Every branch sets visibility because holders are recycled: a row that showed a tag
            // and is then bound to a plain item must hide the tag again. Code 1 always gets the
            // Free tag. Code 2 gets the Coupon tag only when couponUid is above 0, so code 2 with
            // couponUid 0, or any other code, hides the tag.
            if (m.getCode() == 1) {
                tv_attr_tag.setTextAppearance(R.style.attr_code_free2);
                tv_attr_tag.setBackgroundResource(R.drawable.bg_btn_free_r10);
                tv_attr_tag.setVisibility(View.VISIBLE);
                // The English literal is written first, and setText_viewText then applies the
                // screen JSON's common/free entry to the same view.
                tv_attr_tag.setText("Free");
                m_screenJson.setText_viewText(tv_attr_tag, "common", "free");
            } else if (m.getCode() == 2 && m.getCouponUid() > 0) {
                tv_attr_tag.setTextAppearance(R.style.attr_code_coupon);
                tv_attr_tag.setBackgroundResource(R.drawable.bg_btn_coupon_f10);
                tv_attr_tag.setVisibility(View.VISIBLE);
                // The coupon branch changes both the text style and the background, so a recycled
                // Free tag does not keep the free styling.
                tv_attr_tag.setText("Coupon");
                m_screenJson.setText_viewText(tv_attr_tag, "common", "coupon");
            } else {
                tv_attr_tag.setVisibility(View.GONE);
            }
            // The image is loaded for every row, whichever tag branch was taken.
            DispUtils.showImage(TourNearAdapter.this.getContext(), iv_attr_image, m.getFileInfo_fullPath());

        }
    }

}
