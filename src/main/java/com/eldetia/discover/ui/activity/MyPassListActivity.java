/*
 * Shows the user's passes as swipeable pages in a ViewPager2 with a circle indicator, opening on a
 * page chosen before launch. startActivity picks the start index from the list it is given and
 * from static state on MyPassRegistActivity, then leaves the list in a static field for onCreate
 * to read; with no list, onCreate fetches one from the server instead. The fetch also runs on an
 * "mpss_refresh" broadcast and after an AREX lookup; it drops used passes, numbers passes within
 * each order and refills the adapter and indicator. Adapter item clicks enlarge or hide code
 * views, copy the QR text, or open gift, visit, guide and eSIM screens. While open, the window
 * blocks screen capture, stays on and runs at full brightness.
 */
package com.eldetia.discover.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager2.widget.ViewPager2;

import com.zendelor.common.ComStr;
import com.zendelor.ucmview.OnItemClickListener;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.SmRetrofitParam;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.activity.webview.WebviewMenuActivity;
import com.eldetia.discover.ui.adapter.MyPassListAdapter;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.dialog.PopupInfoDialog;
import com.eldetia.discover.ui.dialog.ProductTourInfoDialog;
import com.eldetia.discover.ui.vo.EsimInfoVO;
import com.eldetia.discover.ui.vo.MyPassInfoList;
import com.eldetia.discover.ui.vo.WebviewMenuVO;
import com.eldetia.discover.ui.vo.common.ListParam;
import com.eldetia.discover.ui.vo.common.MyPassInfo;
import com.eldetia.discover.ui.vo.common.PopupInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;
import com.eldetia.discover.utils.DispUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

import retrofit2.Response;

//==========================================================================================
//   마이패스 리스트
public class MyPassListActivity extends CmBaseActivity implements View.OnClickListener, OnItemClickListener {

    /**
     * Start page computed by startActivity and read by onCreate; it is static because nothing is
     * put in the Intent extras.
     */
    private static int s_moveIndex = 0;
    /**
     * Use this instead of a plain Intent, since onCreate reads s_myPassList and s_moveIndex set
     * here; myPassList must be non-null. Three checks run in turn, each later match overriding the
     * earlier: the first pass in use, then the first pass not in the registration screen's
     * snapshot, then the pass of the requested order. Example: list [A, B(in use), C] with
     * snapshot [A, B] gives index 1, then 2.
     */
    public static void startActivity(Activity activity, List<MyPassInfo> myPassList) {
        s_myPassList = myPassList;

        // Reset because the static value survives from the previous launch; if no pass is in use,
        // the first page is shown.
        s_moveIndex = 0;
        for (int i=0; i<myPassList.size(); i++) {
            MyPassInfo info = myPassList.get(i);
            if (info.isUsingPass()) {
                s_moveIndex = i;
                break;
            }
        }

        // 이전 목록에 없던 새 pass 가 있으면 그리로 이동..
        if (MyPassRegistActivity.finishedMyPassUpdated && MyPassRegistActivity.s_myPassList != null) {
            // Only runs after registration finished with a snapshot saved; the first entry with no
            // QR match in the snapshot counts as the new pass.
            for (int i=0; i<myPassList.size(); i++) {
                MyPassInfo nowInfo = myPassList.get(i);

                boolean isFound = false;
                for (int j=0; j<MyPassRegistActivity.s_myPassList.size(); j++) {
                    MyPassInfo cmpInfo = MyPassRegistActivity.s_myPassList.get(j);
                    // equals is called on the current pass's code, so that code must not be null.
                    if (nowInfo.getQrCode().equals(cmpInfo.getQrCode())) {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    s_moveIndex = i;
                    break;
                }
            }
        }
        // 지정된 주문의 패스로 이동..
        if (MyPassRegistActivity.orderUid != 0) {
            for (int i=0; i<myPassList.size(); i++) {
                MyPassInfo nowInfo = myPassList.get(i);
                if (nowInfo.getOrderUid() == MyPassRegistActivity.orderUid) {
                    s_moveIndex = i;
                    // Cleared once used so a later launch does not jump to this order again; if no
                    // pass matches, it stays set.
                    MyPassRegistActivity.orderUid = 0;
                    break;
                }
            }
        }

        Intent intent = new Intent(activity, MyPassListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Filled by startActivity, read by onCreate, replaced after each fetch and cleared in
     * onDestroy.
     */
    private static List<MyPassInfo> s_myPassList;

    private MyPassListAdapter vwp_adapter;
    private ViewPager2 view_pager;
    private CircleIndicator3 indicator;

    private WindowManager.LayoutParams wparams;

    @Override
    protected int getLayoutId() { return R.layout.activity_my_pass_list; }
    @Override
    protected void showScreenText() {
        super.showScreenText();
        setTitle ("title", TopLayout.TYPE_PASSREG | TopLayout.TYPE_CLOSE, "   ");
        setText_viewText (R.id.tv_desc1, "desc1");
        setText_viewText (R.id.tv_desc2, "desc2");
        setText_viewText (R.id.btn_buy_pass, "buy_pass");
        setText_viewText (R.id.btn_pass_reg, "pass_register2");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class setup runs with this screen id.
        setScreenId("MyPass");
        super.onCreate(savedInstanceState);

        view_pager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicator);

        findViewById(R.id.btn_pass_reg).setOnClickListener(this);

        // The adapter is wrapped; ViewPager2 is given its inner recycler module adapter.
        vwp_adapter = new MyPassListAdapter(getContext(), getScreenJson());
        vwp_adapter.setItemClickListener(this);
        view_pager.setAdapter(vwp_adapter.getRecyclerModuleAdapter());
//---------------------------------------------------------<>
        if (s_myPassList != null && s_myPassList.size() >= 1) {
            // Falls back to the first page when the stored index is past the end of the list.
            int moveIndex = 0;
            if (s_moveIndex < s_myPassList.size()) moveIndex = s_moveIndex;

            // Numbering runs before setItem so the adapter gets seqNo and seqSum already filled.
            makeOrderSeqNo(s_myPassList);
            vwp_adapter.setItem(s_myPassList);
            vwp_adapter.setSelectedItem(moveIndex);
            vwp_adapter.notifyDataSetChanged();

            // Attached after the items are set so the dots match the page count; the fetch path
            // rebuilds them with createIndicators instead.
            indicator.setViewPager(view_pager);
            view_pager.setCurrentItem(moveIndex);
        } else {
            // No list was handed over, so the passes are fetched and shown from page 0.
            callApiDataList();
        }

//---------------------------------------------------------<>
        view_pager.registerOnPageChangeCallback(onPageChangeCallback);
        // Paired with unRegistBroadcast in onDestroy.
        registBroadcast();

        // 화면 캡처 방지, 화면 켜짐 유지, 브라이트니스 최대..
        Window window = getWindow();
        // FLAG_SECURE keeps the pass codes out of screenshots and recordings; brightness 1 is the
        // maximum, which helps scanners read the codes.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        WindowManager.LayoutParams lp = window.getAttributes();
        this.wparams = lp;
        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        lp.screenBrightness = 1;
        window.setAttributes(lp);
//---------------------------------------------------------<>
        // check tour.
        boolean tourMypass = false;
        for (int i=0; s_myPassList != null && i<s_myPassList.size(); i++) {
            MyPassInfo myPassInfo = s_myPassList.get(i);
            String tktType = myPassInfo.getTicket_type();
            if (tktType != null && tktType.equals("2")) {
            }
        }
        // Compares the date strings, so the popup needs a current date that sorts after the stored
        // one and tourMypass set.
        if (DispUtils.getCurrentDate().compareTo(SpConfig.getInstance().readMypass_popup()) > 0) {
            if (tourMypass) {
                List<PopupInfo> popupList = new ArrayList<>();
                popupList.add(new PopupInfo(-1L, getScreenJson().getStr("popup1")));
                new PopupInfoDialog(getContext()).show(popupList);
            }
        }
    }
//---------------------------------------------------------------------------------
    @Override
     protected void onDestroy() {
        // Cleared so a later launch without startActivity fetches fresh data instead of showing
        // stale passes.
        s_myPassList = null;
        unRegistBroadcast();

        view_pager.unregisterOnPageChangeCallback(onPageChangeCallback);

        // Removes the capture block that onCreate added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onDestroy();
    }
//---------------------------------------------------------------------------------
    public void registBroadcast() {
        // Listens only for "mpss_refresh"; each one triggers a full reload that starts at page 0.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mpss_refresh");
        registerReceiverEx(mReceiver, intentFilter);
    }
    public void unRegistBroadcast() {
        unregisterReceiver(mReceiver);
    }
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String actStr = intent.getAction();
            switch (actStr) {
                case "mpss_refresh": {
                    callApiDataList();
                    break;
                }
                default: { break; }
            }
        }
    };
//---------------------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pass_reg: {
                // The fromMyPass flag makes the registration screen's close button return to My
                // Pass; this screen finishes right after.
                Intent intent = new Intent(getContext(), MyPassRegistActivity.class);
                intent.putExtra("fromMyPass", "true");
                startActivity(intent);
                finishActivity();
                break;
            }
            default: { break; }
        }
    }
//---------------------------------------------------------------------------------
    private void callApiDataList() { callApiDataList(0, false); }
    /**
     * On an auth error it asks for login; on other errors, or a missing payload, it shows a
     * message and finishes the activity when that message is dismissed. On success it filters,
     * optionally flags one pass to show its AREX code enlarged, numbers the passes, then updates
     * the pager, adapter, indicator and static list.
     */
    private void callApiDataList(int position, Boolean isShowArex) {
        RetrofitUtils.myPass_list(new SmRetrofitParam<>(getContext(), ListParam.createMypass()), new RetrofitCallbackListener<MyPassInfoList.Data>() {
            @Override
            public void onResponse(Response<MyPassInfoList.Data> response) {
                MyPassInfoList.Data data = response.body();
                if (data == null || data.isRetError()) {
                    if (data != null && data.isAuthError()) { // 인증정보 에러...
                        showLoginMessage(data);
                    } else { // ret=fail 로 올때...
                        showErrMessage(data, null, (dialog, which) -> finishActivity());
                    }
                    return;
                }

                MyPassInfoList myPassInfoList = data.getData();
                if (myPassInfoList == null) {
                    CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> finishActivity());
                    return;
                }

                // 사용한 패스 제외.
                List<MyPassInfo> makeList = makeMyPassList(myPassInfoList.getContent());
                // A negative position falls back to the first page.
                int nowPosition = position >= 0 ? position : 0;
                if (isShowArex) {
                    // The bounds check covers a list that shrank because a pass became used; in
                    // that case nothing is flagged.
                    if (nowPosition < makeList.size()) {
                        MyPassInfo myPassInfo = makeList.get(nowPosition);
                        myPassInfo.setShow_arexcode(1);
                    }
                }
                makeOrderSeqNo(makeList);

                // 선택한 패스.. view_pager...set
                view_pager.setCurrentItem(nowPosition, false);

                vwp_adapter.setItem(makeList);
                vwp_adapter.setSelectedItem(nowPosition);
                vwp_adapter.notifyDataSetChanged();

                // Rebuilds the dots for the new page count with nowPosition selected.
                indicator.createIndicators(vwp_adapter.getItemCount(), nowPosition);

                s_myPassList = makeList;
            }

            @Override
            public void onFailure(BaseResultVO vo, Throwable t) {
                showErrMessage(vo, t, (dialog, which) -> finishActivity());
            }
        });
    }
//--------------------------------------------------------
    private void callApiEsimCheck(long qruid) { // not used...
        SmRetrofitData param = new SmRetrofitData();
        param.add("qrUid", ComStr.toStr(qruid));
        RetrofitUtils.esim_check(param, new RetrofitCallbackListener<EsimInfoVO.Data>() {
            @Override
            public void onResponse(Response<EsimInfoVO.Data> response) {
                final EsimInfoVO.Data data = response.body();
                if (data == null || data.isRetError()) {
                    if (data != null && data.isAuthError()) { // 인증정보 에러...
                        showLoginMessage(data);
                    } else { // ret=fail 로 올때...
                        showErrMessage(data, null, (dialog, which) -> finishActivity());
                    }
                    return;
                }
            }

            @Override
            public void onFailure(BaseResultVO vo, Throwable t) {
                showErrMessage(vo, t, (dialog, which) -> finishActivity());
            }
        });
    }
    //------------------------------------------------------------------------
    private void makeOrderSeqNo(List<MyPassInfo> makeList) {
        HashMap<Long, Integer> countHmp = new HashMap<>();
        for (MyPassInfo myPassInfo : makeList) {
            Integer count = countHmp.get(myPassInfo.getOrderUid());
            if (count == null) {
                count = 0;
            }
            count++;
            countHmp.put(myPassInfo.getOrderUid(), count);
        }
        long oldOdrUid = 0;
        int seqNo = 1;
        for (MyPassInfo myPassInfo : makeList) {
            if (oldOdrUid != myPassInfo.getOrderUid()) {
                seqNo = 1;
                oldOdrUid = myPassInfo.getOrderUid();
            }
            myPassInfo.setSeqSum(countHmp.get(myPassInfo.getOrderUid()));
            myPassInfo.setSeqNo(seqNo++);
        }
    }
//---------------------------------------------------------------------------------
    private List<MyPassInfo> makeMyPassList(List<MyPassInfo> masterPassList) {
        // Returns a new list without used passes; a null or empty input is returned unchanged.
        if (masterPassList != null && masterPassList.size() > 0) {
            List<MyPassInfo> makePassList = new ArrayList<>();
            for (MyPassInfo myPassInfo : masterPassList) {
                if (!myPassInfo.isUsedPass()) { // 사용한패스 제거.
                    makePassList.add(myPassInfo);
                }
            }
            return makePassList;
        }
        return masterPassList;
    }
    //---------------------------------------------------------------------------------
    private ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Keeps the adapter's selected item in step with the swiped page and redraws it.
            vwp_adapter.setSelectedItem(position);
            vwp_adapter.notifyDataSetChanged();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };
    @Override
    public void onItemLongClick(View view, int position) {
        // do nothing.
    }
    @Override
    public void onItemClick(View view, int position) {
        // Most branches treat position -1 as the first pass.
        int id = view.getId();

        switch (id) {
            case R.id.tv_arex_close: { // 바코드 크게 보기 끄기.
                // Clears the flag that shows the AREX code enlarged.
                vwp_adapter.getItem(position == -1 ? 0 : position).setShow_arexcode(0);
                vwp_adapter.notifyDataSetChanged();
                break;
            }
            case R.id.lay_click_qr: { // QR코드 클릭 안되게...
                // Sets the flag the adapter uses to hide the QR click area.
                vwp_adapter.getItem(position == -1 ? 0 : position).setClick_qr_hide(true);
                vwp_adapter.notifyDataSetChanged();
                break;
            }
            case R.id.tv_pass_gift: { // 마이패스 - 패스 타입 : GIFT (선물하기)
                MyPassInfo myPassInfo = vwp_adapter.getItem(position == -1 ? 0 : position);

                // The gift screen gets the pass uid and order uid as strings.
                Intent intent = new Intent(this, GiveGiftActivity.class);
                intent.putExtra("QR_UID", ComStr.toStr(Long.valueOf(myPassInfo.getUid())));
                intent.putExtra("ORDER_UID", ComStr.toStr(Long.valueOf(myPassInfo.getOrderUid())));
                startActivity(intent);
                break;
            }
            case R.id.tv_gift_out: { //마이패스 - 선물함 바로가기
                // Opens the gift box and closes this screen.
                Intent intent = new Intent(getContext(), GiftBoxReceiveActivity.class);
                startActivity(intent);
                finishActivity();
                break;
            }
            case R.id.lay_my_pass_train: {
                // Copied so the callback uses the raw clicked position; after the AREX lookup by
                // QR code succeeds, the list is reloaded with that page flagged to show its AREX
                // code enlarged.
                final int pos = position;
                MyPassInfo myPassInfo = vwp_adapter.getItem(position == -1 ? 0 : position);
                callApiFindArex(myPassInfo.getQrCode(), R.id.tv_pass_train, (param) -> {
                    callApiDataList(pos, true); // 다시 불러들이고 크게 보여주도록...
                });
                break;
            }
            case R.id.tv_qrcode_close: { // QR 코드 크게 보기 끄기.
                vwp_adapter.getItem(position == -1 ? 0 : position).setShow_qrcode(0);
                vwp_adapter.notifyDataSetChanged();
                break;
            }
            case R.id.iv_my_pass_qr: case R.id.tv_qr_code: case R.id.tv_qrcode_bigger: case R.id.iv_small_copy: case R.id.iv_big_copy: {
                MyPassInfo myPassInfo = vwp_adapter.getItem(position == -1 ? 0 : position);
                // 선물 패스는 제외.
                if (myPassInfo.getIsgift() == 1) {
                    return;
                } else {
                    // Tapping the QR image enlarges it; the other four ids copy the QR code text
                    // to the clipboard and show a toast, and both copy branches do the same thing.
                    if (id == R.id.iv_my_pass_qr) {
                        //showLargeQRcode...
                        myPassInfo.setShow_qrcode(1);
                        vwp_adapter.notifyDataSetChanged();
                    } else {
                        if (id == R.id.iv_big_copy) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("QR Code", myPassInfo.getQrCode());
                            clipboard.setPrimaryClip(clip);
                            CmDialog.showToast(getContext(), getCmStr("copyToClipboard"));
                        } else {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(getContext().CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("QR Code", myPassInfo.getQrCode());
                            clipboard.setPrimaryClip(clip);
                            CmDialog.showToast(getContext(), getCmStr("copyToClipboard"));
                        }
                    }
                }
                break;
            }
            case R.id.lay_my_pass_ticketlist: { // 상품 교환권 목록
                MyPassInfo myPassInfo = vwp_adapter.getItem(position == -1 ? 0 : position);
                ProductTourInfoDialog dialog = new ProductTourInfoDialog(getContext());
                dialog.show((int) myPassInfo.getUid());
                break;
            }
            // 이용안내
            case R.id.lay_my_pass_couponBenefit: {
                // Switches the screen id to "More" so getScreenStr reads that screen's texts for
                // the four guide entries, then restores "MyPass" after the activity is started.
                setScreenId("More");
                ArrayList<WebviewMenuVO> paramList = new ArrayList<>();
                paramList.add(new WebviewMenuVO(getScreenStr("how_to_use"), getScreenStr("howtouse_freeentry"), getScreenStr("link_howtouse_freeentry")));
                paramList.add(new WebviewMenuVO(getScreenStr("how_to_use"), getScreenStr("howtouse_coupon"), getScreenStr("link_howtouse_coupon")));
                paramList.add(new WebviewMenuVO(getScreenStr("how_to_use"), getScreenStr("howtouse_gift"), getScreenStr("link_howtouse_gift")));
                paramList.add(new WebviewMenuVO(getScreenStr("how_to_use"), getScreenStr("howtouse_registerpass"), getScreenStr("link_howtouse_registerpass")));

                Intent intent2 = new Intent(getContext(), WebviewMenuActivity.class);
                intent2.putExtra("menu", paramList);
                intent2.putExtra("menu_selidx", 1);
                startActivity(intent2);

                setScreenId("MyPass");
                break;
            }
            case R.id.lay_my_pass_visit: { // 더보기(Show More) 버튼
                // Opens the visit list for this pass's uid.
                Intent intent = new Intent(getContext(), AttrVisitListActivity.class);
                intent.putExtra("uid", vwp_adapter.getItem(position).getUid());
                startActivity(intent);
                break;
            }
            case R.id.lay_my_pass_esim: { // esim 연동.
                MyPassInfo myPassInfo = vwp_adapter.getItem(position == -1 ? 0 : position);
                // The browser opens only when the OK button is pressed; the URL is filled with the
                // order number, the QR code and the eSIM language code, and NEW_TASK is added to
                // the view intent.
                CmDialog.showDialogExt(this,
                        getScreenStr("popup2"),
                        getScreenStr("esim"),
                        getScreenJson().getCommonStr("cancel"),
                        (dialog, which) -> {
                            if (which == R.id.btn_ok) {
                                String url = "https://seoulpass.simtalk.kr//?reference_code={referenceCode}&qr_code={qrCode}&lang={lang}";

                                String lang = CommonData.getEsimLangType();

                                String reqUrl = url
                                        .replace("{referenceCode}", myPassInfo.getOrderNo())
                                        .replace("{qrCode}", myPassInfo.getQrCode())
                                        .replace("{lang}", lang);

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse(reqUrl));
                                startActivity(intent);
                            }
                        }
                );
                break;
            }
        }
    }
}
