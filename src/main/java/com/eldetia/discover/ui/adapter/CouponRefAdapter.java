/*
 * Shows one list row per RefMyPassInfo entry, while every row reads its title, dates, text and
 * bookmark state from the single CouponInfo handed to the constructor. Each row's onBind picks the
 * look of the use button from the entry's use date, CouponFragment's my-coupon flag, the entry's
 * coupon code, the bookmark uid and the login state. Taps on row views go through the holder's
 * onClick into one listener that switches on view id. The like views toggle the bookmark through
 * the add or delete API, the use button either saves the coupon or opens CouponUseDialog, and the
 * detail button opens AttractionDetailActivity. A successful API reply changes the shared
 * CouponInfo and calls notifyDataSetChanged, so all rows rebind from it.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendelor.common.ComStr;
import com.zendelor.ucmview.OnItemClickListener;
import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitMap;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.activity.AttractionDetailActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.dialog.CouponUseDialog;
import com.eldetia.discover.ui.fragment.CouponFragment;
import com.eldetia.discover.ui.vo.common.CouponInfo;
import com.eldetia.discover.ui.vo.common.RefMyPassInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.utils.DeviceUtils;

import retrofit2.Response;

public class CouponRefAdapter extends RecyclerModuleFactory<RefMyPassInfo> {

    /**
     * Shared by every row and updated in place by the bookmark callbacks; the context-only
     * constructor leaves it, the screen text source and the dialog listener unset.
     */
    private CouponInfo couponInfo;
    private ScreenJson m_screenJson;

    /**
     * Points at the use button of the most recently created ViewHolder, set in that holder's
     * constructor, so the bookmark callbacks can restyle that button directly before the rebind.
     */
    private TextView btn_use_coupon;

    private DialogInterface.OnClickListener mClickListener;

    public CouponRefAdapter(Context context, ScreenJson screenJson, CouponInfo couponInfo, DialogInterface.OnClickListener clickListener) {
        super(context);
        this.m_screenJson = screenJson;
        this.couponInfo = couponInfo;
        this.mClickListener = clickListener;

        // The listener field's initializer runs before this constructor body, so the value passed
        // here is already non-null.
        setItemClickListener(mItemClickListener);
    }

    public CouponRefAdapter(Context context) {
        super(context);
    }

    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            switch (view.getId()) {
                case R.id.btn_coupon_like:
                case R.id.lay_coupon_like:
                    // A bookmark uid above zero means the coupon is already saved, so a tap
                    // removes it; zero or less adds it.
                    if(couponInfo.getBookmarkUid() > 0) {
                        callApiCouponLikeDel(couponInfo.getUid());
                    }else{
                        callApiCouponLikeAdd(couponInfo.getUid());
                    }
                    break;
                case R.id.btn_use_coupon:
                    if(CouponFragment.getIsMyCoupon() == 0){ // outside "my coupons" the button saves (downloads) the coupon
                            callApiCouponLikeAdd(couponInfo.getUid());
                    }else {
                        // Hands the dialog the shared coupon, the tapped row's entry and the
                        // listener given to the constructor.
                        new CouponUseDialog(getContext())
                                .show(couponInfo, getItem(position), mClickListener);
                    }
                    break;

                case R.id.btn_coupon_detail:
                    Intent intent = new Intent(getContext(), AttractionDetailActivity.class);
                    // The attraction screen gets the coupon's tour uid under the key "uid"; the
                    // row's own entry is not passed.
                    intent.putExtra("uid", couponInfo.getTour_uid());
                    getContext().startActivity(intent);
                    break;
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };


    @Override
    public RecyclerModuleViewHolder<RefMyPassInfo> onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_ref, parent, false);
        return new ViewHolder(view);
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerModuleViewHolder<RefMyPassInfo> {

        private ViewGroup lay_coupon;
        private ViewGroup lay_coupon_like;
        private ViewGroup layout_cover;

        private TextView tv_tour_cate;
        private TextView tv_tour_title;
        private TextView tv_coupon_date;
        private TextView tv_coupon_desc;
        private TextView tv_coupon_like_cnt;
        private TextView tv_cover_title;
        private TextView tv_code;
        private TextView btn_coupon_detail;
        private TextView used_circle_title;
        private TextView btn_use_coupon;

        private RelativeLayout layout_card;
        private RelativeLayout layout_bottom_coupon;
        private RelativeLayout layout_used_circle;

        private ImageButton btn_coupon_like;

        public ViewHolder(View itemView) {
            super(itemView);
            lay_coupon = itemView.findViewById(R.id.lay_coupon);
            layout_cover = itemView.findViewById(R.id.layout_cover);
            tv_tour_cate = itemView.findViewById(R.id.tv_tour_cate);
            tv_tour_title = itemView.findViewById(R.id.tv_tour_title);
            tv_coupon_date = itemView.findViewById(R.id.tv_coupon_date);
            tv_coupon_desc = itemView.findViewById(R.id.tv_coupon_desc);
            tv_coupon_like_cnt = itemView.findViewById(R.id.tv_coupon_like_cnt);
            tv_cover_title = itemView.findViewById(R.id.tv_cover_title);
            btn_coupon_detail = itemView.findViewById(R.id.btn_coupon_detail);
            btn_use_coupon = itemView.findViewById(R.id.btn_use_coupon);
            // Each new holder overwrites the adapter field, so once several holders exist it holds
            // only the last one's button.
            CouponRefAdapter.this.btn_use_coupon = btn_use_coupon;
            btn_coupon_like = itemView.findViewById(R.id.btn_coupon_like);
            layout_card = itemView.findViewById(R.id.layout_card);
            layout_bottom_coupon = itemView.findViewById(R.id.layout_bottom_coupon);
            layout_used_circle = itemView.findViewById(R.id.layout_used_circle);
            used_circle_title = itemView.findViewById(R.id.used_circle_title);
            lay_coupon_like = itemView.findViewById(R.id.lay_coupon_like);

            // Clicks on all five views go to this holder's onClick; layout_cover has no case in
            // the switch, so a tap on it reaches the listener and does nothing more.
            btn_coupon_detail.setOnClickListener(this);
            btn_use_coupon.setOnClickListener(this);
            lay_coupon_like.setOnClickListener(this);
            btn_coupon_like.setOnClickListener(this);
            layout_cover.setOnClickListener(this);
        }

        @Override
        public void onBind(RefMyPassInfo data, int position) {
            super.onBind(data, position);

            tv_tour_cate.setText(m_screenJson.getCateStr(couponInfo.getSub_code()));
            tv_tour_title.setText(couponInfo.getTourTitle());

            if(couponInfo.getCoupon_date().isEmpty()){
                tv_coupon_date.setVisibility(View.GONE);
            }else {
                tv_coupon_date.setText(couponInfo.getCoupon_date());
            }

            // Flag 0 is Html.FROM_HTML_MODE_LEGACY, so HTML tags in the contents are rendered as
            // styled text.
            tv_coupon_desc.setText(Html.fromHtml(couponInfo.getContents(), 0));

            tv_coupon_like_cnt.setText(ComStr.toStr(couponInfo.getBookmarkcnt()));

            btn_coupon_like.setBackgroundResource(couponInfo.getBookmarkUid() > 0 ? R.drawable.saved_sel : R.drawable.saved);

            // A height of zero means the view has not been laid out yet; measuring with
            // UNSPECIFIED specs gives its natural height with no width or height limit.
            if (tv_coupon_desc.getHeight() <= 0) {
                tv_coupon_desc.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int coupon_height = tv_coupon_desc.getMeasuredHeight();
                int basic_height = 112; //2줄 높이

                // Only descriptions of at least 112 px grow the card. The card's layout height
                // becomes 190 dp in pixels plus the measured height, so if dpToPx turns 190 into
                // 380, a 150 px description gives 530.
                if (coupon_height >= basic_height) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lay_coupon.getLayoutParams();
                    params.height = DeviceUtils.dpToPx(getContext(), 190) + coupon_height;
                }
            }

            // The cover starts hidden on every bind and is shown again only in the logged-in,
            // already-bookmarked branch below.
            layout_cover.setVisibility(View.GONE);

            // A non-empty use date marks the entry as used: grey card, a "used" badge and a
            // disabled "used" button, whatever the other flags say.
            if(!ComStr.isEmpty(data.getUse_date())){ //Used...
                layout_used_circle.setVisibility(View.VISIBLE);
                layout_card.setBackgroundResource(R.drawable.bg_btn_gray_r12);
                layout_bottom_coupon.setBackgroundColor(Color.parseColor("#DDDDDD"));
                m_screenJson.setText_viewText(used_circle_title,"used");
                btn_use_coupon.setClickable(false);
                btn_use_coupon.setBackgroundResource(R.drawable.bg_btn_disable_f30);
                m_screenJson.setText_viewText(btn_use_coupon, "used");
            }else{
                // A flag value of 1 means the my-coupon list; any other value falls to the
                // saved-list branch further down.
                layout_used_circle.setVisibility(View.GONE);
                //내 쿠폰
                if(CouponFragment.getIsMyCoupon() == 1) {
                    // The use button is enabled only when canUse is present and equals 1;
                    // otherwise it keeps the "use_coupon" text but is greyed out and not
                    // clickable.
                    if(!ComStr.isEmpty(data.getCanUse()) && data.getCanUse() == 1) {
                        lay_coupon_like.setClickable(true);
                        btn_coupon_like.setClickable(true);
                        btn_use_coupon.setClickable(true);
                        btn_use_coupon.setBackgroundResource(R.drawable.bg_btn_default_f30);
                        m_screenJson.setText_viewText(btn_use_coupon, "use_coupon");
                    }else {
                        lay_coupon_like.setClickable(true);
                        btn_coupon_like.setClickable(true);

                        btn_use_coupon.setClickable(false);
                        btn_use_coupon.setBackgroundResource(R.drawable.bg_btn_disable_f30);
                        m_screenJson.setText_viewText(btn_use_coupon, "use_coupon");
                    }
                }else {
                    //찜하기목록
                    if(!ComStr.isEmpty(data.getCouponCode()) && couponInfo.getBookmarkUid() == 0) {
                        // Reached when the entry has a coupon code and the coupon has no bookmark,
                        // so the button offers a download.
                        lay_coupon_like.setClickable(true);
                        btn_coupon_like.setClickable(true);
                        btn_use_coupon.setClickable(true);
                        btn_use_coupon.setBackgroundResource(R.drawable.bg_btn_default_f30);
                        m_screenJson.setText_viewText(btn_use_coupon, "download_coupon");
                    }else {
                        // Reached when the code is empty or the coupon is already bookmarked; a
                        // logged-in user with a bookmark sees the "coupon_downloaded" cover over
                        // the card.
                        if(CommonData.isLogin()){
                            lay_coupon_like.setClickable(true);
                            btn_coupon_like.setClickable(true);
                            if(couponInfo.getBookmarkUid() > 0){
                                layout_cover.setVisibility(View.VISIBLE);
                                m_screenJson.setText_viewText(tv_cover_title, "coupon_downloaded");
                            }
                        }else{
                            lay_coupon_like.setClickable(false);
                            btn_coupon_like.setClickable(false);
                            layout_cover.setVisibility(View.GONE);
                        }

                        btn_use_coupon.setClickable(false);
                        btn_use_coupon.setBackgroundResource(R.drawable.bg_btn_disable_f30);
                        m_screenJson.setText_viewText(btn_use_coupon, "download_coupon");
                        lay_coupon_like.setClickable(false);
                        btn_coupon_like.setClickable(false);
                    }
                }
            }
            // Set after the branches, so the detail label is written in every state.
            m_screenJson.setText_viewText(btn_coupon_detail,"btn_info_detail");
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1), for example after the
            // item was removed, and that value is passed on as is.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    //쿠폰찜하기!!
    private void callApiCouponLikeAdd(long couponUid){
        SmRetrofitMap smaps = new SmRetrofitMap(getContext());
        smaps.addParam("couponUid", couponUid);

        RetrofitUtils.couponBookmarkAdd(smaps, new RetrofitCallbackListener<BaseResultVO>() {
            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO baseResultVO = response.body();
                // A missing body or a bookmark-add error code shows an error dialog and leaves the
                // coupon unchanged.
                if( baseResultVO == null || baseResultVO.isBookAddRetError() ){
                    CmDialog.showErrMessage(getContext(), baseResultVO, null, null);
                }else{

                    // The value 1 only needs to be above zero for the like and bind checks to
                    // treat the coupon as saved.
                    couponInfo.setBookmarkUid(1);
                    // The count rises by the number of entries in the coupon's RefMyPassInfo list,
                    // so a count of 10 with 3 entries becomes 13.
                    couponInfo.setBookmarkcnt(couponInfo.getBookmarkcnt() + couponInfo.getRefMyPassInfo().size());
                    btn_use_coupon.setClickable(false);
                    btn_use_coupon.setBackgroundResource(R.drawable.bg_btn_disable_f30);

                    CmDialog.showToast(getContext(), m_screenJson.getCommonStr("coupon_saved_message"));

                    // Rebinds all rows so icons, counts and covers follow the updated coupon.
                    notifyDataSetChanged();
                }
            }
            // Network or transport failures show the error dialog with the throwable and change
            // nothing.
            @Override
            public void onFailure(BaseResultVO baseResultVO, Throwable t) {
                CmDialog.showErrMessage(getContext(), baseResultVO, t, null);
            }
        });
    }

    //쿠폰찜하기삭제
    private void callApiCouponLikeDel(long couponUid){
        SmRetrofitMap smaps = new SmRetrofitMap(getContext());
        smaps.addParam("couponUid", couponUid);

        RetrofitUtils.couponBookmarkDel(smaps, new RetrofitCallbackListener<BaseResultVO>() {
            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO baseResultVO = response.body();
                // Unlike the add call, an auth error is also treated as a failure here.
                if( baseResultVO == null || baseResultVO.isAuthError() || baseResultVO.isBookDelRetError() ){
                    CmDialog.showErrMessage(getContext(), baseResultVO, null, null);
                }else{
                    // Zero clears the saved state; the count drops by the entry count, so 13 with
                    // 3 entries returns to 10.
                    couponInfo.setBookmarkUid(0);
                    couponInfo.setBookmarkcnt(couponInfo.getBookmarkcnt() - couponInfo.getRefMyPassInfo().size());
                    // Re-enables the last-created holder's use button before the rebind restyles
                    // every row.
                    btn_use_coupon.setClickable(true);
                    btn_use_coupon.setBackgroundResource(R.drawable.bg_btn_default_f30);

                    CmDialog.showToast(getContext(), m_screenJson.getCommonStr("coupon_nonsaved_message"));

                    notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(BaseResultVO baseResultVO, Throwable t) {
                CmDialog.showErrMessage(getContext(), baseResultVO, t, null);
            }
        });
    }

}
