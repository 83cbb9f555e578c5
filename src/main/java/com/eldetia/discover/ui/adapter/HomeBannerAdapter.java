/*
 * Shows home banners as a list of images, one row per AppBannerInfo inflated from
 * item_home_banner. Each bind loads the banner's file path into the row's image view through
 * DispUtils.showImage, and no text views are filled in.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.ui.vo.init.AppBannerInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.utils.DispUtils;

public class HomeBannerAdapter extends RecyclerModuleFactory<AppBannerInfo> {
    public HomeBannerAdapter(Context context) {
        super(context);
    }

    private ScreenJson m_screenJson;
    public HomeBannerAdapter(Context context, ScreenJson screenJson) {
        super(context);
        m_screenJson = screenJson;
    }

    @Override
    public RecyclerModuleViewHolder<AppBannerInfo> onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_banner, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerModuleViewHolder<AppBannerInfo> {
        private ViewGroup layout_button;
        private ImageView iv_banner_image;
        private TextView tv_title, tv_sub_code;

        private TextView btn_attr_coupon, btn_attr_free;
        private ImageButton btn_attr_like;

        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused for every banner later bound to it.
            layout_button = itemView.findViewById(R.id.layout_button);
            iv_banner_image = itemView.findViewById(R.id.iv_banner_image);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void onBind(AppBannerInfo banner, int position) {
            super.onBind(banner, position);
            // The image comes from the banner's file path; how it is fetched and cached is left to
            // DispUtils.showImage.
            DispUtils.showImage(getContext(), iv_banner_image, banner.getFilepath());
        }
    }


}
