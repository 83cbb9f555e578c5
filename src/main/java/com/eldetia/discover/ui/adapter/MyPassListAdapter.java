/*
 * Shows a user's purchased passes as cards in a list, one card per MyPassInfo item. The adapter
 * builds one ViewHolder per card view; the holder writes the screen's label texts when it is
 * created, then onBind redraws the card from the item each time it is bound. onBind works through
 * a fixed order of rules (pass type, use status, gift state, visit count, enlarged-QR mode, ticket
 * type), and a later rule can override the visibility an earlier one set. While a pass is in use,
 * each holder runs its own countdown timer. Missing visit counts are fetched from the server,
 * stored back into the item, and the whole list is then redrawn.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendelor.common.ActiveTimer;
import com.zendelor.common.ComStr;
import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.vo.MyPassInfoList;
import com.eldetia.discover.ui.vo.MyPassLogsVO;
import com.eldetia.discover.ui.vo.common.MyPassInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.utils.DeviceUtils;
import com.eldetia.discover.utils.DispUtils;

import java.util.List;

import retrofit2.Response;

public class MyPassListAdapter extends RecyclerModuleFactory<MyPassInfo> {

    /**
     * Every holder reads its label texts from this object when it is created. The list constructor
     * takes the pass screen's.
     */
    private ScreenJson m_screenJson = null;

    /**
     * Starts at -1 and changes only when setSelectedItem stores a position.
     */
    private int m_curIndex = -1;

    /**
     * Leaves m_screenJson null, so the screen object is not set by this constructor.
     */
    public MyPassListAdapter(Context context) {
        super(context);
    }

    /**
     * Uses the caller's screen object for all label texts, in place of the pass screen's.
     */
    public MyPassListAdapter(Context context, ScreenJson screenJson) {
        super(context);
        m_screenJson = screenJson;
    }

    /**
     * Picks the pass screen's text set before handing the items to setItem.
     */
    public MyPassListAdapter(Context context, List<MyPassInfo> list){
        super(context);
        m_screenJson = CommonData.getScreenJson(ScreenJson.ID_MY_PASS);
        setItem(list);
    }

    /**
     * Each card inflates item_my_pass_list without attaching it, since the list attaches it
     * itself, and wraps it in a new ViewHolder.
     */
    @Override
    public RecyclerModuleViewHolder<MyPassInfo> onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(
                        R.layout.item_my_pass_list,
                        viewGroup,
                        false
                );
        return new ViewHolder(view);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Stores the position only; it does not refresh any card.
     */
    public void setSelectedItem(int position){
        m_curIndex = position;
    }

    /**
     * Holds one card's view references and its countdown state. It registers itself as click
     * listener on the card's buttons; a holder can be bound several times, so onBind resets the
     * views it changes.
     */
    class ViewHolder extends RecyclerModuleViewHolder<MyPassInfo>{

        private ViewGroup layout;
        private ViewGroup lay_bomb_img;
        private ViewGroup lay_my_pass_not_use;
        private ViewGroup lay_my_pass_use;
        private ViewGroup lay_my_pass_up;
        private ViewGroup lay_moblie_btns;
        private ViewGroup lay_gift_wait;
        private ViewGroup lay_my_pass_used_mobile;
        private ViewGroup lay_my_pass_used_card;
        private ViewGroup lay_btn_esim;
        private ViewGroup lay_my_pass_train;
        private ViewGroup lay_my_pass_acode;
        private ViewGroup lay_arex;
        private ViewGroup lay_qr;
        private ViewGroup lay_click_img;
        private ViewGroup lay_click_qr;
        private ViewGroup lay_gift_out_btns;
        private ViewGroup lay_top_area;
        private ViewGroup lay_bottom_img;
        private ViewGroup lay_bottom_area;
        private ViewGroup lay_qrcode_bigger;

        private ViewGroup lay_top;
        private ViewGroup lay_mid;
        private ViewGroup lay_bot_var;
        private ViewGroup lay_bot;

        private TextView tv_order_no; // order num
        private TextView tv_order_number; // order num
        private TextView tv_seq_no; // item seq no
        private TextView tv_seq_sum; // item seq sum
        private TextView tv_divider;
        private TextView tv_my_pass_type;
        private TextView tv_start_pass_info;
        private TextView tv_duration; // duration(day)
        private TextView tv_pass_duration;
        private TextView tv_duration_pass_info; // duration
        private TextView tv_purchase_date; // purchase date
        private TextView tv_qrcode_bigger; //bigger qrcode barcode
        private ImageView iv_big_copy; //bigger copy
        private TextView tv_visited; // visited
        private TextView tv_pass_gift; // gift
        private TextView tv_qr_code; // qr code
        private ImageView iv_small_copy; // copy
        private TextView tv_arex_code_value;
        private ImageView iv_my_pass_img;
        private ImageView iv_my_pass_qr;

        private ImageView iv_pass_tag;
        private ImageView iv_pass_gift;
        private ImageView iv_qrcode_bigger; //bigger qrcode
        private ImageView iv_arex_qrcode; //arex qrcode

        private TextView tv_circle_time;

        private ViewGroup lay_my_pass_esim;
        private View lay_my_pass_esim_line;

        private View lay_my_pass_train_line;

        private TextView tv_my_pass_type_caution;

        private View lay_my_pass_ticketlist;
        private View lay_my_pass_couponBenefit;

        private TextView tv_pass_ticketlist;
        private TextView tv_pass_couponBenefit;

        private ImageView iv_pass_card;

        /**
         * Countdown for an in-use pass; null whenever no countdown runs for this holder.
         */
        private ActiveTimer timer = null;
        /**
         * Remaining time for the bound pass. onBind sets it, and each timer callback lowers it by
         * one.
         */
        private long remain_sec;

        /**
         * Label texts come from m_screenJson under the keys shown, and "common" selects a shared
         * section for the close labels. The labels are written once here, so onBind only sets the
         * item-dependent texts.
         */
        public ViewHolder(View v) {
            super(v);

            // Static Text 통신 전용
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_order_no), "ordernum");
            // Most labels use only their key on the pass screen. The two close buttons pass the
            // "common" section as well.
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_pass_duration), "pass_duration");
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_visited_attraction), "visited_attraction"); // 방문 관광지
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_no_visited_attraction), "no_visited_attraction");
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_start_pass), "pass_start_time");
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_duration_pass), "pass_validate_period");
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_purchase), "purchase_date");
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_pass_use_before), "before_use");
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_pass_use), "start_journey");
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_pass_gift), "give_gift");
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_pass_esim), "esim");
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_pass_train), "issue_railroad");
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_qrcode_close), "common", "close"); // 닫기
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_arex_close), "common", "close"); // 닫기
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_gift_wait), "wait");
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_my_pass_used), "used");
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_arex_code), "arex_result");
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_click_img), "before_use");
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_click_qr), "ready_confirm");
            m_screenJson.setText_viewText(v.findViewById(R.id.tv_gift_out), "go_giftbox");

            // Looks up every view once, so onBind does not search the tree for these views on each
            // bind.
            layout = v.findViewById(R.id.layout);
            lay_bomb_img = v.findViewById(R.id.lay_bomb_img);
            lay_my_pass_not_use = v.findViewById(R.id.lay_my_pass_not_use);
            lay_my_pass_use = v.findViewById(R.id.lay_my_pass_use);
            lay_my_pass_up = v.findViewById(R.id.lay_my_pass_up);
            lay_moblie_btns = v.findViewById(R.id.lay_moblie_btns);
            lay_gift_wait = v.findViewById(R.id.lay_gift_wait);
            lay_my_pass_used_mobile = v.findViewById(R.id.lay_my_pass_used_mobile);
            lay_my_pass_used_card = v.findViewById(R.id.lay_my_pass_used_card);
            lay_btn_esim = v.findViewById(R.id.lay_btn_esim);
            lay_my_pass_train = v.findViewById(R.id.lay_my_pass_train);
            lay_my_pass_acode = v.findViewById(R.id.lay_my_pass_acode);
            lay_arex = v.findViewById(R.id.lay_arex);
            lay_qr = v.findViewById(R.id.lay_qr);
            lay_click_img = v.findViewById(R.id.lay_click_img);
            lay_click_qr = v.findViewById(R.id.lay_click_qr);
            lay_gift_out_btns = v.findViewById(R.id.lay_gift_out_btns);
            lay_top_area = v.findViewById(R.id.lay_top_area);
            lay_bottom_img = v.findViewById(R.id.lay_bottom_img);
            lay_bottom_area = v.findViewById(R.id.lay_bottom_area);
            lay_qrcode_bigger = v.findViewById(R.id.lay_qrcode_bigger);

            lay_top = v.findViewById(R.id.lay_top);
            lay_mid = v.findViewById(R.id.lay_mid);
            lay_bot_var = v.findViewById(R.id.lay_bot_var);
            lay_bot = v.findViewById(R.id.lay_bot);

            tv_order_no = v.findViewById(R.id.tv_order_no);
            tv_order_number = v.findViewById(R.id.tv_order_number);
            tv_seq_no = v.findViewById(R.id.tv_seq_no);
            tv_seq_sum = v.findViewById(R.id.tv_seq_sum);
            tv_divider = v.findViewById(R.id.tv_divider);
            tv_my_pass_type = v.findViewById(R.id.tv_my_pass_type);
            tv_start_pass_info = v.findViewById(R.id.tv_start_pass_info);
            tv_duration = v.findViewById(R.id.tv_duration);
            tv_pass_duration = v.findViewById(R.id.tv_pass_duration);
            tv_duration_pass_info = v.findViewById(R.id.tv_duration_pass_info);
            tv_purchase_date = v.findViewById(R.id.tv_purchase_date);
            tv_qrcode_bigger = v.findViewById(R.id.tv_qrcode_bigger);
            iv_big_copy = v.findViewById(R.id.iv_big_copy);
            tv_visited = v.findViewById(R.id.tv_visited);
            tv_pass_gift = v.findViewById(R.id.tv_pass_gift);
            tv_qr_code = v.findViewById(R.id.tv_qr_code);
            iv_small_copy = v.findViewById(R.id.iv_small_copy);
            tv_arex_code_value = v.findViewById(R.id.tv_arex_code_value);
            iv_my_pass_img = v.findViewById(R.id.iv_my_pass_img);
            iv_my_pass_qr = v.findViewById(R.id.iv_my_pass_qr);

            iv_pass_tag = v.findViewById(R.id.iv_pass_tag);
            iv_pass_gift = v.findViewById(R.id.iv_pass_gift);
            iv_qrcode_bigger = v.findViewById(R.id.iv_qrcode_bigger);
            iv_arex_qrcode = v.findViewById(R.id.iv_arex_qrcode);

            tv_circle_time = v.findViewById(R.id.tv_circle_time);
            lay_my_pass_esim = v.findViewById(R.id.lay_my_pass_esim);
            lay_my_pass_esim_line = v.findViewById(R.id.lay_my_pass_esim_line);
            lay_my_pass_train_line = v.findViewById(R.id.lay_my_pass_train_line);

            tv_my_pass_type_caution = v.findViewById(R.id.tv_my_pass_type_caution);

            lay_my_pass_ticketlist = v.findViewById(R.id.lay_my_pass_ticketlist);
            lay_my_pass_couponBenefit = v.findViewById(R.id.lay_my_pass_couponBenefit);
            tv_pass_ticketlist = v.findViewById(R.id.tv_pass_ticketlist);
            tv_pass_couponBenefit = v.findViewById(R.id.tv_pass_couponBenefit);
            iv_pass_card = v.findViewById(R.id.iv_pass_card);

            // Routes these taps to the holder's listener. The listener's handling is defined
            // outside this file.
            tv_pass_gift.setOnClickListener(this);
            iv_my_pass_qr.setOnClickListener(this);
            lay_my_pass_train.setOnClickListener(this);
            lay_my_pass_acode.setOnClickListener(this);
            lay_click_qr.setOnClickListener(this);
            tv_qr_code.setOnClickListener(this);
            iv_small_copy.setOnClickListener(this);
            tv_qrcode_bigger.setOnClickListener(this);
            iv_big_copy.setOnClickListener(this);
            lay_my_pass_ticketlist.setOnClickListener(this);
            lay_my_pass_couponBenefit.setOnClickListener(this);

            // These close buttons and the visit and gift-box rows are wired by id alone, with no
            // stored field.
            v.findViewById(R.id.tv_qrcode_close).setOnClickListener(this);
            v.findViewById(R.id.tv_arex_close).setOnClickListener(this);

            v.findViewById(R.id.lay_my_pass_visit).setOnClickListener(this);
            v.findViewById(R.id.tv_gift_out).setOnClickListener(this);
        }

        /**
         * Rule order matters here. The resets run first, then the pass-type, status, gift, visit,
         * QR-mode and ticket-type blocks. A later block may hide or show what an earlier one set.
         * For example, a gift that is waiting (isgift 1) hides lay_click_qr even after an unused
         * type-2 pass showed it.
         */
        @Override
        public void onBind(MyPassInfo data, int position) {
            super.onBind(data, position);

            // The order number is prefixed with ". ", so order 1234 reads ". 1234".
            tv_order_number.setText(". " + data.getOrderNo());
            tv_seq_no.setText(ComStr.toStr(data.getSeqNo()));
            tv_seq_sum.setText(ComStr.toStr(data.getSeqSum()));
            tv_start_pass_info.setText(data.getPassStartTime());
            // Expiry and purchase dates arrive in the server's format and are converted to local
            // time for display.
            tv_duration_pass_info.setText(DispUtils.makeDbTimeToLocalTime(data.getExpireDate()));
            tv_purchase_date.setText(DispUtils.makeDbTimeToLocalTime(data.getPurchaseDate()));

            // The card colours come from resource ids on the item. These four sections are looked
            // up by id again, although fields for them exist.
            layout.setBackgroundResource(data.getBgColorId());
            itemView.findViewById(R.id.lay_top).setBackgroundResource(data.getBgPassTopId());
            itemView.findViewById(R.id.lay_mid).setBackgroundResource(data.getBgPassMidId());
            itemView.findViewById(R.id.lay_bot_var).setBackgroundResource(data.getBgPassBotVarId());
            itemView.findViewById(R.id.lay_bot).setBackgroundResource(data.getBgPassBotId());

            // In the title chain below, language types "1" to "5" pick the Korean, English,
            // Japanese, Simplified or Traditional Chinese title. Any other value leaves the title
            // text from the previous bind.
            iv_pass_tag.setImageResource(data.getPassTagId());
            // Static + 통신
            if ("1".equals(CommonData.getLangType()))
                tv_my_pass_type.setText(data.getKoTitle());
            else if ("2".equals(CommonData.getLangType()))
                tv_my_pass_type.setText(data.getEnTitle());
            else if ("3".equals(CommonData.getLangType()))
                tv_my_pass_type.setText(data.getJaTitle());
            else if ("4".equals(CommonData.getLangType()))
                tv_my_pass_type.setText(data.getZhCnTitle());
            else if ("5".equals(CommonData.getLangType()))
                tv_my_pass_type.setText(data.getZhTwTitle());

            // The copy-guard background also comes from the item, like the card colours.
            itemView.findViewById(R.id.lay_prevent_copy).setBackgroundResource(data.getBgPreventId());

            // Resets to the default layout before the rules below, so a view shown for a
            // previously bound item does not stay shown.
            lay_click_qr.setVisibility(View.GONE);
            lay_click_img.setVisibility(View.GONE);

            lay_qrcode_bigger.setVisibility(View.GONE);

            // Buttons are visible by default; type-1 passes, waiting gifts and enlarged-QR mode
            // hide them again with INVISIBLE, which keeps their space.
            lay_moblie_btns.setVisibility(View.VISIBLE);

            lay_gift_out_btns.setVisibility(View.GONE);

            // Stops any countdown left from an earlier bind. Only the in-use branch below starts a
            // new one, so other statuses never have a timer writing to tv_duration.
            stopRemainTimer();

            // useStatus is compared as a string ("0", "1", "2"); passType and isgift are compared
            // as ints.
            String useStatus = data.getUseStatus();
            int passType = data.getPasstypeCode();
            int isgift = data.getIsgift(); // 1 = 선물 열람 대기, 2 = 패스 사용중 재선물

            // Type 1 shows a card image loaded from the item's path, with no QR code. Pass types
            // other than 1 and 2 skip both branches and keep their earlier views.
            if(passType == 1) { // 모바일 전자 교환권 (접촉식)
                lay_moblie_btns.setVisibility(View.INVISIBLE);
                tv_pass_gift.setVisibility(View.GONE);

                tv_qr_code.setVisibility(View.GONE);
                lay_qr.setVisibility(View.GONE);
                iv_my_pass_img.setVisibility(View.VISIBLE);

                DispUtils.showImage(getContext(), iv_my_pass_img, data.getFullpath());
            }else if(passType == 2) { // 실물 전자 교환권 ( 비접촉식)
                // Type 2 shows a QR code; the text line shows qrCode, but both bitmaps encode
                // qrMgmtCode.
                iv_my_pass_img.setVisibility(View.GONE);

                String qrCode = data.getQrCode();
                String qrMgmtCode = data.getQrMgmtCode();

                tv_qr_code.setText(qrCode);
                tv_qr_code.setVisibility(View.VISIBLE);

                tv_qrcode_bigger.setText(qrCode);

                BarcodeEncoder encoder = new BarcodeEncoder();
                try{
                    // The same code is drawn twice: 160 dp for the card and 300 dp for the
                    // enlarged view, each converted to pixels for the device.
                    float smallQrDp = 160;
                    float bigQrDp = 300;
                    Bitmap smallBitmap = encoder.encodeBitmap(qrMgmtCode, BarcodeFormat.QR_CODE, DeviceUtils.dpToPx(getContext(), smallQrDp), DeviceUtils.dpToPx(getContext(), smallQrDp));
                    Bitmap bigBitmap = encoder.encodeBitmap(qrMgmtCode, BarcodeFormat.QR_CODE, DeviceUtils.dpToPx(getContext(), bigQrDp), DeviceUtils.dpToPx(getContext(), bigQrDp));

                    iv_my_pass_qr.setImageBitmap(smallBitmap);

                    iv_qrcode_bigger.setImageBitmap(bigBitmap);

                }catch (WriterException e){
                    // If encoding fails, the trace is printed and the image views keep whatever
                    // bitmap they held before; lay_qr is still shown below.
                    e.printStackTrace();
                }
                lay_qr.setVisibility(View.VISIBLE);

            }

            // status 구분
            if("0".equals(useStatus)){ // unused
                // Unused pass: start-time rows hidden, the not-yet-used section shown.
                itemView.findViewById(R.id.tv_start_pass).setVisibility(View.GONE);
                tv_start_pass_info.setVisibility(View.GONE);
                lay_my_pass_not_use.setVisibility(View.VISIBLE);
                lay_bomb_img.setVisibility(View.VISIBLE);
                lay_my_pass_use.setVisibility(View.GONE);
                lay_my_pass_used_card.setVisibility(View.GONE);
                lay_my_pass_used_mobile.setVisibility(View.GONE);

                // For ticket type "2", the validity row shows the maximum usage days in place of
                // the expiry date.
                if(data.getTicket_type().equals("2")){
                    tv_duration_pass_info.setText(DispUtils.makeDbTimeToLocalTime(data.getMax_usage_days()));
                }
                // The ready-to-scan prompt appears only for unused type-2 passes whose item has
                // not set the hide flag.
                if(passType == 2){ // 실물
                    if(data.isClick_qr_hide()){
                        lay_click_qr.setVisibility(View.GONE);
                    }else{
                        lay_click_qr.setVisibility(View.VISIBLE);
                    }
                }


            }else if("1".equals(useStatus)){ // in use

                // In-use pass: only the in-use section stays visible.
                itemView.findViewById(R.id.tv_start_pass).setVisibility(View.GONE);
                tv_start_pass_info.setVisibility(View.GONE);
                lay_my_pass_not_use.setVisibility(View.GONE);
                lay_bomb_img.setVisibility(View.GONE);
                lay_my_pass_use.setVisibility(View.VISIBLE);
                lay_my_pass_used_card.setVisibility(View.GONE);
                lay_my_pass_used_mobile.setVisibility(View.GONE);

                // The expiry is converted to local time, parsed back to a date, and then measured
                // against now to get the seconds left that the countdown starts from.
                remain_sec = DispUtils.remainingTimeSec(DispUtils.parseDateTime(DispUtils.makeDbTimeToLocalTime(data.getExpireDate())));

                // 남은 기간
                startRemainTimer();
            }else if("2".equals(useStatus)){ // used
                // Used pass: purchase date is shown in place of the validity row, and the used
                // badge depends on pass type.
                itemView.findViewById(R.id.tv_purchase).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.tv_duration_pass).setVisibility(View.GONE);
                tv_purchase_date.setVisibility(View.VISIBLE);
                tv_duration_pass_info.setVisibility(View.GONE);
                lay_bomb_img.setVisibility(View.GONE);
                lay_my_pass_not_use.setVisibility(View.GONE);
                lay_my_pass_use.setVisibility(View.VISIBLE);
                lay_my_pass_up.setVisibility(View.GONE);
                if(passType == 1){ // 모바일 전자 교환권 (접촉식)
                    lay_my_pass_used_card.setVisibility(View.VISIBLE);
                    lay_my_pass_used_mobile.setVisibility(View.GONE);
                }else if(passType == 2){ // 실물
                    lay_my_pass_used_card.setVisibility(View.GONE);
                    lay_my_pass_used_mobile.setVisibility(View.VISIBLE);
                }
            }

            // gift
            if(isgift == 0){

                // No gift: gift icon shown, both gift texts hidden.
                iv_pass_gift.setVisibility(View.VISIBLE);
                lay_gift_wait.setVisibility(View.GONE);
                tv_pass_gift.setVisibility(View.GONE);

            }else if(isgift == 1){

                // Gift waiting to be opened: the card switches to the gift-box buttons and hides
                // the unused prompt and scan prompt set by the status block.
                iv_pass_gift.setVisibility(View.GONE);
                lay_gift_wait.setVisibility(View.VISIBLE);
                tv_pass_gift.setVisibility(View.GONE);

                lay_my_pass_not_use.setVisibility(View.GONE);
                lay_click_qr.setVisibility(View.GONE);
                lay_gift_out_btns.setVisibility(View.VISIBLE);

                lay_moblie_btns.setVisibility(View.INVISIBLE);

            }else if(isgift == 2) {

                // Gift again during use: the gift text shows only on type-2 passes, though the
                // ticket-type block below may change it again.
                iv_pass_gift.setVisibility(View.GONE);
                lay_gift_wait.setVisibility(View.GONE);

                if(passType == 2){ // 실물
                    tv_pass_gift.setVisibility(View.VISIBLE);
                }


            }

            // visited count
            int status = data.getStatus(); // 상태 (1=대기, 2=구매, 3=사용중)
            // Visit counts apply to statuses 2 and 3. A null count means not fetched yet; a stored
            // count is shown directly.
            if(status == 2 || status == 3){
                Integer visitedCount = data.getVisitedCount();
                if(visitedCount == null){
                    // Asks the server for the count. Until a reply arrives, tv_visited keeps its
                    // previous text, and every bind of an item with a null count sends another
                    // request.
                    callApiVisitCount(data);
                }else{
                    tv_visited.setText(ComStr.toStr(visitedCount));
                }

            }

            // show qrcode
            if(data.getShow_qrcode() == 1){
                // Enlarged-QR mode keeps the card's size by using INVISIBLE and overlays the large
                // code. It overrides the buttons and bomb image set above.
                lay_top_area.setVisibility(View.INVISIBLE);
                lay_bottom_img.setVisibility(View.INVISIBLE);
                lay_bottom_area.setVisibility(View.INVISIBLE);
                lay_moblie_btns.setVisibility(View.INVISIBLE);
                lay_bomb_img.setVisibility(View.INVISIBLE);
                lay_qrcode_bigger.setVisibility(View.VISIBLE);
            }else{
                // Normal mode restores the three areas; the buttons and bomb image keep what the
                // earlier blocks chose.
                lay_top_area.setVisibility(View.VISIBLE);
                lay_bottom_img.setVisibility(View.VISIBLE);
                lay_bottom_area.setVisibility(View.VISIBLE);
                lay_qrcode_bigger.setVisibility(View.GONE);
            }

            // Ticket type "2" swaps the tag, eSIM, rail and code rows for day count, caution text,
            // ticket-list and benefit links. It also switches the order text to white. This block
            // runs last, so its visibility wins.
            if(data.getTicket_type().equals("2")){

                // Hides the gift text whatever the gift block chose.
                tv_pass_gift.setVisibility(View.GONE);
                iv_pass_tag.setVisibility(View.GONE);
                tv_circle_time.setVisibility(View.VISIBLE);
                // The day count is set in both branches, but shown only in this one.
                tv_circle_time.setText(data.getPassDays());

                // Neither eSIM nor rail rows apply to this ticket type.
                lay_my_pass_esim.setVisibility(View.GONE);
                lay_my_pass_esim_line.setVisibility(View.GONE);

                lay_my_pass_train.setVisibility(View.GONE);
                lay_my_pass_train_line.setVisibility(View.GONE);

                lay_my_pass_acode.setVisibility(View.GONE);

                // Static + 통신
                tv_my_pass_type_caution.setVisibility(View.VISIBLE);
                // Caution and link labels are read at bind time, not in the constructor, because
                // they appear only for this ticket type.
                tv_my_pass_type_caution.setText(m_screenJson.getStr("tourlist_caution"));

                lay_my_pass_ticketlist.setVisibility(View.VISIBLE);
                tv_pass_ticketlist.setText(m_screenJson.getStr("ticket_tourlist"));

                lay_my_pass_couponBenefit.setVisibility(View.VISIBLE);
                tv_pass_couponBenefit.setText(m_screenJson.getStr("ticket_tourlistlink"));

                // White order text, set here and reset to black in the other branch, so recycled
                // cards never keep the wrong colour.
                tv_order_number.setTextColor(Color.WHITE);
                tv_seq_no.setTextColor(Color.WHITE);
                tv_seq_sum.setTextColor(Color.WHITE);
                tv_order_no.setTextColor(Color.WHITE);
                tv_divider.setTextColor(Color.WHITE);

            }else{
                // For other ticket types the gift text is forced visible after the gift block, so
                // it shows whatever isgift set.
                tv_pass_gift.setVisibility(View.VISIBLE);
                iv_pass_tag.setVisibility(View.VISIBLE);

                tv_circle_time.setVisibility(View.GONE);
                // Text is kept current even while hidden.
                tv_circle_time.setText(data.getPassDays());

                // The card image is hidden here and left untouched by the ticket-type "2" branch.
                iv_pass_card.setVisibility(View.GONE);

                // esim
                lay_my_pass_esim.setVisibility(View.VISIBLE);
                // The eSIM row is shown first; the iccid check below then picks its state.
                lay_my_pass_esim_line.setVisibility(View.VISIBLE);

                // The eSIM label is not a stored field, so it is looked up on each bind.
                TextView tv_pass_esim = itemView.findViewById(R.id.tv_pass_esim);
                // A non-empty iccid means the eSIM is done. The button and divider are hidden, the
                // label reads complete, and the row's click listener is removed so it can't be
                // tapped again.
                if(ComStr.isNotEmpty(data.getIccid_num())){
                    lay_btn_esim.setVisibility(View.GONE);
                    lay_my_pass_esim_line.setVisibility(View.GONE);
                    tv_pass_esim.setText(m_screenJson.getStr("esim_complete"));
                    tv_pass_esim.setVisibility(View.VISIBLE);

                    itemView.findViewById(R.id.lay_my_pass_esim).setOnClickListener(null);
                }else{
                    lay_btn_esim.setVisibility(View.VISIBLE);
                    lay_my_pass_esim_line.setVisibility(View.VISIBLE);
                    tv_pass_esim.setText(m_screenJson.getStr("esim"));
                    tv_pass_esim.setVisibility(View.VISIBLE);

                    // Without an iccid the row offers the eSIM action and is given the holder's
                    // listener again. This is needed because an earlier bind of this holder may
                    // have removed it.
                    itemView.findViewById(R.id.lay_my_pass_esim).setOnClickListener(ViewHolder.this);
                }

                // A stored code replaces the rail-issue row with the code row; without one, the
                // rail row is offered.
                String arexCode = data.getArexCode();
                if(ComStr.isNotEmpty(arexCode)){
                    lay_my_pass_acode.setVisibility(View.VISIBLE);
                    lay_my_pass_train.setVisibility(View.GONE);

                    tv_arex_code_value.setText(arexCode);


                    // The code row gets the same copy-guard background as the card.
                    itemView.findViewById(R.id.lay_prevent_copy_arex).setBackgroundResource(data.getBgPreventId());

                }else{
                    // No code yet, so the rail-issue row is shown instead.
                    lay_my_pass_train.setVisibility(View.VISIBLE);
                    lay_my_pass_acode.setVisibility(View.GONE);
                }

                // Caution and ticket-list rows belong to ticket type "2" only; the benefit link
                // stays visible for both.
                tv_my_pass_type_caution.setVisibility(View.GONE);

                lay_my_pass_ticketlist.setVisibility(View.GONE);
                lay_my_pass_couponBenefit.setVisibility(View.VISIBLE);

                // Black order text for the card backgrounds of these ticket types.
                tv_order_number.setTextColor(Color.BLACK);
                tv_seq_no.setTextColor(Color.BLACK);
                tv_seq_sum.setTextColor(Color.BLACK);
                tv_order_no.setTextColor(Color.BLACK);
                tv_divider.setTextColor(Color.BLACK);

            }

        }

        /**
         * Asks for the visit log list by QR uid and shows how many entries its content holds. The
         * text is written straight to tv_visited, not stored in the item, and failures are
         * ignored.
         */
        private void callApiVisitCount2(final long qrUid) {
            SmRetrofitData searchData = new SmRetrofitData(getContext());
            searchData.add("qrUid", qrUid);

            RetrofitUtils.myPassLog_list(searchData,
                    new RetrofitCallbackListener<MyPassInfoList.Data>() {
                        @Override
                        public void onResponse(Response<MyPassInfoList.Data> response) {
                            MyPassInfoList.Data resultData = response.body();
                            // Updates only on a successful reply with data; otherwise tv_visited
                            // keeps its text.
                            if( resultData != null && resultData.isRetOK() ) {
                                MyPassInfoList passInfo = resultData.getData();
                                if( passInfo != null ) {
                                    tv_visited.setText(ComStr.toStr(passInfo.getContent().size()));
                                }
                            }
                        }

                        @Override
                        public void onFailure(BaseResultVO baseResultVO, Throwable t) {

                        }
                    }
            );
        }

        /**
         * Asks the server for the visit count of the item's uid. On success it stores the count in
         * the item and redraws the list, so the next bind shows it through the non-null branch.
         * Failures leave the count null.
         */
        private void callApiVisitCount(MyPassInfo data) {
            SmRetrofitData searchData = new SmRetrofitData(getContext());
            searchData.add("qrUid", data.getUid());

            System.out.println(">>> qrUid: " + data.getUid());

            RetrofitUtils.myPassLog_cnt(searchData,
                    new RetrofitCallbackListener<MyPassLogsVO.Data>() {
                        @Override
                        public void onResponse(Response<MyPassLogsVO.Data> response) {
                            MyPassLogsVO.Data resultData = response.body();
                            if( resultData != null && resultData.isRetOK() ) {
                                MyPassLogsVO passInfo = resultData.getData();
                                if( passInfo != null ) {
                                    // Writes to the item itself, so the count survives later binds
                                    // and no further request is sent for it.
                                    data.setVisitedCount(passInfo.getCnt());

                                    // Redraws the whole list rather than one card, because the
                                    // holder may have been rebound to another item by the time the
                                    // reply arrives.
                                    MyPassListAdapter.this.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onFailure(BaseResultVO baseResultVO, Throwable t) {

                        }
                    }
            );
        }

        /**
         * Replaces any running timer so one holder never has two timers lowering remain_sec.
         */
        private void startRemainTimer() {
            if(timer != null) {
                timer.stop();
                timer = null;
            }

            timer = new ActiveTimer();

            // Shows the remaining time at once, so the card doesn't wait for the first timer
            // callback. The "day" word and language type select the wording.
            tv_duration.setText(DispUtils.remainingDTimeForMyPass(remain_sec,m_screenJson.getCommonStr("day"),CommonData.getLangType()));

            // Each callback lowers remain_sec by one and redraws tv_duration with the same
            // formatting.
            timer.start(() -> {
                remain_sec -= 1;
                tv_duration.setText(DispUtils.remainingDTimeForMyPass(remain_sec,m_screenJson.getCommonStr("day"),CommonData.getLangType()));
            });
        }

        /**
         * Can be called with no timer running; clearing the field lets startRemainTimer and later
         * binds see that none runs.
         */
        private void stopRemainTimer() {
            if(timer != null) {
                timer.stop();
                timer = null;
            }
        }
    }

}
