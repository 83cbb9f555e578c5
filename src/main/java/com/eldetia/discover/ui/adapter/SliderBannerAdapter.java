/*
 * Feeds AppBannerInfo banners to SliderModuleFactory. onCreateViewHolder inflates item_home_banner
 * into a ViewHolder, and onBind loads each banner's image from getFilepath into iv_banner_image
 * through DispUtils.showImage. The three-argument constructor hands the banner list to the base
 * class through setItem, so a slider built with it has items from the start; the other
 * constructors leave the items to be set later. Taps on the laybtn_slider area go to the holder,
 * which registers itself as that view's click listener.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldetia.discover.R;
import com.eldetia.discover.ui.sliderview.SliderModuleFactory;
import com.eldetia.discover.ui.sliderview.SliderModuleViewHolder;
import com.eldetia.discover.ui.vo.init.AppBannerInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.utils.DispUtils;

import java.util.ArrayList;
import java.util.List;

public class SliderBannerAdapter extends SliderModuleFactory<AppBannerInfo> {

    private List<AppBannerInfo> list = new ArrayList<>();
    private ScreenJson m_screenJson;

    public SliderBannerAdapter(Context context) {
        super(context);
    }

    public SliderBannerAdapter(Context context, ScreenJson screenJson) {
        super(context);
        m_screenJson = screenJson;
    }

    public SliderBannerAdapter(Context context, ScreenJson screenJson, List<AppBannerInfo> bannerInfos) {
        super(context);
        m_screenJson = screenJson;
        // setItem runs after super(context) has finished, so the base factory is set up before it
        // receives the list.
        setItem(bannerInfos);
    }

    @Override
    public SliderModuleViewHolder<AppBannerInfo> onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends SliderModuleViewHolder<AppBannerInfo> {

        private TextView    btn_attr_free, btn_attr_coupon;
        private ImageButton btn_attr_like;

        private ViewGroup layout_button;
        private ImageView iv_banner_image;
        private TextView  tv_title, tv_sub_code;


        public ViewHolder(View itemView) {
            super(itemView);

            // The layout id is laybtn_slider, not layout_button. If the inflated layout lacks that
            // id, layout_button stays null and the setOnClickListener call below throws
            // NullPointerException.
            layout_button = itemView.findViewById(R.id.laybtn_slider);
            iv_banner_image = itemView.findViewById(R.id.iv_banner_image);
            tv_title = itemView.findViewById(R.id.tv_title);

            layout_button.setOnClickListener(this);
        }

        @Override
        public void onBind(AppBannerInfo m, int position) {
            super.onBind(m, position);


            // The banner row binds only the image, using the outer adapter's context rather than
            // the row view's context.
            DispUtils.showImage(SliderBannerAdapter.this.getContext(), iv_banner_image, m.getFilepath());

        }
    }

}
