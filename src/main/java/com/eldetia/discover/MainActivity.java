/*
 * Hosts the bottom-tab screen: the five tab buttons and a broadcast receiver both route to
 * showBottom, which gets or lazily creates the tab's fragment, swaps it into lay_frame and
 * restyles the five icons and labels. Push intents, whether from the launch intent in onCreate or
 * later through onNewIntent, become broadcasts or direct alerts, and the survey and inquiry
 * screens open only when CommonData reports a login. On first run a tutorial dialog comes before
 * doSteps, which shows the popup dialog and the survey screen according to stored flags. The
 * receiver is registered in onCreate before any broadcast is sent and is unregistered in
 * onDestroy.
 */
package com.eldetia.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zendelor.fragment.OnSFMFragmentListener;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.ui.activity.InquiryListActivity;
import com.eldetia.discover.ui.activity.SurveyActivity;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.PopupInfoDialog;
import com.eldetia.discover.ui.dialog.TutorialDialog;
import com.eldetia.discover.ui.fragment.AttractionFragment;
import com.eldetia.discover.ui.fragment.BuyPassFragment;
import com.eldetia.discover.ui.fragment.CmBottomFragment;
import com.eldetia.discover.ui.fragment.CouponFragment;
import com.eldetia.discover.ui.fragment.HomeFragment;
import com.eldetia.discover.ui.fragment.MoreFragment;

/**
 * Main Activity
 */
public class MainActivity extends CmBaseActivity implements View.OnClickListener {
	private static final String TAG = "MainActivity";

	/** 브로드 캐스트 전용 Action **/
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		// Maps each registered action to a tab or a screen. "mshow_attraction_t3" opens the
		// attraction tab with tab id 3, and the survey and inquiry actions return without doing
		// anything unless CommonData.isLogin() is true.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			switch(action) {
				case "mshow_home": {
					showBottom(BTM_HOME);
					break;
				}
				case "mshow_buypass": {
					showBottom(BTM_BUYPASS);
					break;
				}
				case "mshow_attraction": {
					showBottom(BTM_ATTRACTION);
					break;
				}
				case "mshow_attraction_t3": {
					showBottom(BTM_ATTRACTION, 3);
					break;
				}

				case "mshow_coupon": {
					showBottom(BTM_COUPON);
					break;
				}

				case "mshow_survey": {
//				유저 정보가 있을 때만.
					if (! CommonData.isLogin()) {
						return;
					}

					startActivity(new Intent(context, SurveyActivity.class));
					break;
				}

				case "mshow_inquiry": {
//				유저 정보가 있을 때만.
					if (! CommonData.isLogin()) {
						return;
					}

					// Sets the static InquiryListActivity.isFromPush flag before that screen
					// starts; nothing here resets it.
					InquiryListActivity.isFromPush = true;

					startActivity(new Intent(context, InquiryListActivity.class));
					break;
				}

				case "mshow_pushalert": {
					// The alert text comes from this broadcast's title and messageBody extras,
					// which onCreate copies over from the launch intent.
					CommonData.showPushAlertMessage(getContext(), intent.getStringExtra("title"), intent.getStringExtra("messageBody"));
					break;
				}
			}
		}
	};

	/** 하단 Tab Menu **/
	// 하단 Tab Fragment ID
	private static final int BTM_HOME = 1;
	private static final int BTM_BUYPASS = 2;
	private static final int BTM_ATTRACTION = 3;
	private static final int BTM_COUPON = 4;
	private static final int BTM_MORE = 5;

	/**
	 * Each tab fragment is created on first use by getCmFragment and then reused, one field per
	 * tab id from BTM_HOME (1) to BTM_MORE (5), so switching tabs keeps the same instance.
	 */
	private CmBottomFragment cmHomeFragment = null;
	private CmBottomFragment cmBuypassFragment = null;
	private CmBottomFragment cmAttractFragment = null;
	private CmBottomFragment cmCouponFragment = null;
	private CmBottomFragment cmMoreFragment = null;

	// 레이아웃
	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void showScreenText() {
		super.showScreenText();
		// After the base class's own text pass, each bottom tab label is set by a text key.
		setText_viewText(R.id.tv_btm_home, "home");
		setText_viewText(R.id.tv_btm_buypass, "buy_pass");
		setText_viewText(R.id.tv_btm_attraction, "attraction");
		setText_viewText(R.id.tv_btm_coupon, "coupon");
		setText_viewText(R.id.tv_btm_more, "more");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The screen id is set before super.onCreate, so it is already in place while the base
		// class's onCreate runs.
		setScreenId("bottomtab");
		super.onCreate(savedInstanceState);

	    findViewById(R.id.btn_home).setOnClickListener(this);
	    findViewById(R.id.btn_buy_pass).setOnClickListener(this);
	    findViewById(R.id.btn_attraction).setOnClickListener(this);
	    findViewById(R.id.btn_coupon).setOnClickListener(this);
	    findViewById(R.id.btn_more).setOnClickListener(this);

	    // The receiver is registered before any sendBroadcast further down, so the push broadcasts
	    // sent from the launch intent reach mReceiver.
	    registBroadcast();
	    
	    // Home is shown on every create, before any push handling can switch to another screen.
	    showBottom(BTM_HOME); // 기본 홈

		SpConfig spc = SpConfig.getInstance(getApplicationContext());


//	* 1. App Guide Dialog를 보여준다.
//	* 2. Popup Dialog가 있으면 컨펌을 받아 보여준다.
//	* 3. Survey Activity가 있으면 보여준다.

//	처음 띄우는 Tutorial은 한번만.
		if (spc.readAppGuide()) {	//	최초 아니면.
			doSteps();
		}
		else {
			// On first run the tutorial is shown and doSteps waits for its callback. The guide
			// flag is written right after show() rather than in the callback, so the next create
			// goes straight to doSteps.
			TutorialDialog tutoDlg = new TutorialDialog(getContext(), () -> {
				doSteps();
			});
			tutoDlg.show();

			spc.writeAppGuide(true);
		}

		// The launch intent's kind is dispatched here; later intents reach handleIntent through
		// onNewIntent. The "noti" body comes in "messageBody", as handleIntent reads it.
		String pushKind = getIntent().getStringExtra("kind");

		// The null check on savedInstanceState keeps a recreated activity from replaying the
		// launch push. "survey" must match exactly, while the other kinds match by prefix:
		// "ia_reply" opens inquiries and "notice" shows an alert.
		if (pushKind != null && savedInstanceState == null) {
			if (pushKind.equals("survey")) {
				sendBroadcast(new Intent("mshow_survey"));
			}
			else if (pushKind.startsWith("ia_")) {
				sendBroadcast(new Intent("mshow_inquiry"));
			}
			else if (pushKind.startsWith("noti")) {
				// Unlike handleIntent, this case goes through a broadcast, so title and
				// messageBody are copied into it.
				Intent intent = new Intent("mshow_pushalert");

				intent.putExtra("title", getIntent().getStringExtra("title"));
				intent.putExtra("messageBody", getIntent().getStringExtra("messageBody"));

				sendBroadcast(intent);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// 푸시 Intent
		setIntent(intent);
		// Because setIntent runs first, later getIntent() calls return this push instead of the
		// launch intent. The kind is then dispatched as in onCreate, but without the saved-state
		// check.
		handleIntent(intent);
	}
	
	/**
	 * 푸시 Intent 처리
	 * 
	 * @param intent
	 */
	private void handleIntent(Intent intent) {
		// Intents with no kind extra are ignored; a kind extra that holds null also does nothing.
		if (intent == null) return;
		if (! intent.hasExtra("kind")) return;

		String pushKind = intent.getStringExtra("kind");
		
		if (pushKind != null) {
			if (pushKind.equals("survey")) {
				sendBroadcast(new Intent("mshow_survey"));
			}
			else if (pushKind.startsWith("ia_")) {
				sendBroadcast(new Intent("mshow_inquiry"));
			}
			else if (pushKind.startsWith("noti")) {
				// Here the alert is shown directly from this intent's extras instead of being sent
				// as a broadcast.
				CommonData.showPushAlertMessage(getContext(), intent.getStringExtra("title"), intent.getStringExtra("messageBody"));
			}
		}
	}

	/**
	 * Runs after the tutorial callback, or at once on later launches. Each stored flag is checked
	 * on its own, so with both set the popup dialog shows CommonData's popup list and the survey
	 * screen starts as well.
	 */
	private void doSteps() {
//	* 2. Popup Dialog가 있으면 컨펌을 받아 보여준다.
		if (SpConfig.getInstance().readDialog_popup()) {
			PopupInfoDialog cpid = new PopupInfoDialog(getContext());
			cpid.show(CommonData.getPopupList());
		}

//	* 3. Survey Activity가 있으면 보여준다.
		if (SpConfig.getInstance().readActivity_survey()) {
			startActivity(new Intent(this, SurveyActivity.class));
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is removed before super.onDestroy, pairing the registration made in
		// onCreate.
		unRegistBroadcast();

		super.onDestroy();
	}
	
    @Override
	public void onClick(View v) {
        // Each bottom button maps to its tab id; clicks from any other view match no case.
        switch (v.getId()) {
	        case R.id.btn_home: {
				showBottom(BTM_HOME);
	        	break;
	        }
	        case R.id.btn_buy_pass: {
				showBottom(BTM_BUYPASS);
	        	break;
	        }
	        case R.id.btn_attraction: {
				showBottom(BTM_ATTRACTION);
	        	break;
	        }
	        case R.id.btn_coupon: {
				showBottom(BTM_COUPON);
	        	break;
	        }
	        case R.id.btn_more: {
				showBottom(BTM_MORE);
	        	break;
	        }
        }
    }
    
	/**
	 * 하단 Tab Fragment 활성화
	 * 
	 * @param formId Fragment ID
	 */
	private void showBottom(int formId) {
		// Tab id 0 means no TabId argument is created.
		showBottom(formId, 0);
	}
	
    private void showBottom(int formId, int tabId) {
	    CmBottomFragment cmFragment = null;
    	
	    Bundle bundle = null;
    	// Only a positive tabId creates arguments; 0 means the fragment gets no bundle.
    	if (tabId > 0) {
	        bundle = new Bundle();
	        bundle.putInt("TabId", tabId);
    	}
    	// The bundle is used only when the fragment is first created, and a cached fragment keeps
    	// its earlier arguments. So "mshow_attraction_t3" passes TabId 3 only if the attraction
    	// tab has not been opened yet.
    	cmFragment = getCmFragment(formId, bundle);
    	// The activity is handed to the fragment on every switch, also when the fragment is
    	// reused.
    	cmFragment.setCmActivity(this);
    	
    	FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
	    ft.replace(R.id.lay_frame, cmFragment);
	    // commitAllowingStateLoss lets a broadcast-driven switch run even after the activity's
	    // state has been saved; in that case the change is not kept if that state is restored.
	    ft.commitAllowingStateLoss();
	    
	    ImageView iv_btm_home = findViewById(R.id.iv_btm_home);
	    ImageView iv_btm_buypass = findViewById(R.id.iv_btm_buypass);
	    ImageView iv_btm_attraction = findViewById(R.id.iv_btm_attraction);
	    ImageView iv_btm_coupon = findViewById(R.id.iv_btm_coupon);
	    ImageView iv_btm_more = findViewById(R.id.iv_btm_more);

    	TextView tv_btm_home = findViewById(R.id.tv_btm_home);
    	TextView tv_btm_buypass = findViewById(R.id.tv_btm_buypass);
    	TextView tv_btm_attraction = findViewById(R.id.tv_btm_attraction);
    	TextView tv_btm_coupon = findViewById(R.id.tv_btm_coupon);
    	TextView tv_btm_more = findViewById(R.id.tv_btm_more);

	    // Exactly one icon and one label get the selected drawable and style, and the other four
	    // get the default ones; an id outside 1 to 5 changes none of them.
	    switch (formId) {
	    	case BTM_HOME: {
		    	iv_btm_home.setImageResource(R.drawable.ic_bottom_home_selected);
		    	iv_btm_buypass.setImageResource(R.drawable.ic_bottom_pass_default);
		    	iv_btm_attraction.setImageResource(R.drawable.ic_bottom_attraction_default);
		    	iv_btm_coupon.setImageResource(R.drawable.ic_bottom_coupon_default);
		    	iv_btm_more.setImageResource(R.drawable.ic_bottom_more_default);

		    	tv_btm_home.setTextAppearance(R.style.main_bottom_selected);
		    	tv_btm_buypass.setTextAppearance(R.style.main_bottom_default);
		    	tv_btm_attraction.setTextAppearance(R.style.main_bottom_default);
		    	tv_btm_coupon.setTextAppearance(R.style.main_bottom_default);
		    	tv_btm_more.setTextAppearance(R.style.main_bottom_default);

		    	break;
		    }

		    case BTM_BUYPASS: {
		    	iv_btm_home.setImageResource(R.drawable.ic_bottom_home_default);
		    	iv_btm_buypass.setImageResource(R.drawable.ic_bottom_pass_selected);
		    	iv_btm_attraction.setImageResource(R.drawable.ic_bottom_attraction_default);
		    	iv_btm_coupon.setImageResource(R.drawable.ic_bottom_coupon_default);
		    	iv_btm_more.setImageResource(R.drawable.ic_bottom_more_default);

		    	tv_btm_home.setTextAppearance(R.style.main_bottom_default);
		    	tv_btm_buypass.setTextAppearance(R.style.main_bottom_selected);
		    	tv_btm_attraction.setTextAppearance(R.style.main_bottom_default);
		    	tv_btm_coupon.setTextAppearance(R.style.main_bottom_default);
		    	tv_btm_more.setTextAppearance(R.style.main_bottom_default);

		    	break;
		    }

		    case BTM_ATTRACTION: {
		    	iv_btm_home.setImageResource(R.drawable.ic_bottom_home_default);
		    	iv_btm_buypass.setImageResource(R.drawable.ic_bottom_pass_default);
		    	iv_btm_attraction.setImageResource(R.drawable.ic_bottom_attraction_selected);
		    	iv_btm_coupon.setImageResource(R.drawable.ic_bottom_coupon_default);
		    	iv_btm_more.setImageResource(R.drawable.ic_bottom_more_default);

		    	tv_btm_home.setTextAppearance(R.style.main_bottom_default);
		    	tv_btm_buypass.setTextAppearance(R.style.main_bottom_default);
		    	tv_btm_attraction.setTextAppearance(R.style.main_bottom_selected);
		    	tv_btm_coupon.setTextAppearance(R.style.main_bottom_default);
		    	tv_btm_more.setTextAppearance(R.style.main_bottom_default);

		    	break;
		    }

		    case BTM_COUPON: {
		    	iv_btm_home.setImageResource(R.drawable.ic_bottom_home_default);
		    	iv_btm_buypass.setImageResource(R.drawable.ic_bottom_pass_default);
		    	iv_btm_attraction.setImageResource(R.drawable.ic_bottom_attraction_default);
		    	iv_btm_coupon.setImageResource(R.drawable.ic_bottom_coupon_selected);
		    	iv_btm_more.setImageResource(R.drawable.ic_bottom_more_default);

		    	tv_btm_home.setTextAppearance(R.style.main_bottom_default);
		    	tv_btm_buypass.setTextAppearance(R.style.main_bottom_default);
		    	tv_btm_attraction.setTextAppearance(R.style.main_bottom_default);
		    	tv_btm_coupon.setTextAppearance(R.style.main_bottom_selected);
		    	tv_btm_more.setTextAppearance(R.style.main_bottom_default);

		    	break;
		    }

		    case BTM_MORE: {
		    	iv_btm_home.setImageResource(R.drawable.ic_bottom_home_default);
		    	iv_btm_buypass.setImageResource(R.drawable.ic_bottom_pass_default);
		    	iv_btm_attraction.setImageResource(R.drawable.ic_bottom_attraction_default);
		    	iv_btm_coupon.setImageResource(R.drawable.ic_bottom_coupon_default);
		    	iv_btm_more.setImageResource(R.drawable.ic_bottom_more_selected);

		    	tv_btm_home.setTextAppearance(R.style.main_bottom_default);
		    	tv_btm_buypass.setTextAppearance(R.style.main_bottom_default);
		    	tv_btm_attraction.setTextAppearance(R.style.main_bottom_default);
		    	tv_btm_coupon.setTextAppearance(R.style.main_bottom_default);
		    	tv_btm_more.setTextAppearance(R.style.main_bottom_selected);

		    	break;
		    }
	    }
    }
    
	// 브로드 캐스트 등록
	public void registBroadcast() {
		// Only the actions listed here reach mReceiver, and each one has a matching case in
		// onReceive.
		IntentFilter iff = new IntentFilter();
		iff.addAction("mshow_home");
		iff.addAction("mshow_buypass");
		iff.addAction("mshow_attraction");
		iff.addAction("mshow_attraction_t3");
		iff.addAction("mshow_coupon");

		iff.addAction("mshow_survey");
		iff.addAction("mshow_inquiry");

		iff.addAction("mshow_pushalert");

		registerReceiverEx(this.mReceiver, iff);
	}
	
	// 브로드 캐스트 해지
	public void unRegistBroadcast() {
		// Called from onDestroy; it expects that registBroadcast already registered mReceiver in
		// onCreate.
		unregisterReceiver(this.mReceiver);
	}
	
	/**
	 * Returns the cached fragment for formId, creating it through createCmFragment on the first
	 * request. It returns null for an id outside BTM_HOME to BTM_MORE.
	 */
	public CmBottomFragment getCmFragment(int formId, Bundle bundle) {
	    CmBottomFragment fragment = null;
	    
        switch (formId) {
	        case BTM_HOME: {
	    	    if (cmHomeFragment == null) {
	        		cmHomeFragment = createCmFragment(formId, HomeFragment.class, bundle);
	        	}
        		fragment = cmHomeFragment;
	        	break;
	        }
	        case BTM_BUYPASS: {
	    	    if (cmBuypassFragment == null) {
	        		cmBuypassFragment = createCmFragment(formId, BuyPassFragment.class, bundle);
	        	}
        		fragment = cmBuypassFragment;
	        	break;
	        }
	        case BTM_ATTRACTION: {
	        	if (cmAttractFragment == null) {
	        		cmAttractFragment = createCmFragment(formId, AttractionFragment.class, bundle);
	        	}
        		fragment = cmAttractFragment;
	        	break;
	        }
	        case BTM_COUPON: {
	        	if (cmCouponFragment == null) {
	        		cmCouponFragment = createCmFragment(formId, CouponFragment.class, bundle);
	        	}
        		fragment = cmCouponFragment;
	        	break;
	        }
	        case BTM_MORE: {
	        	if (cmMoreFragment == null) {
	        		cmMoreFragment = createCmFragment(formId, MoreFragment.class, bundle);
	        	}
        		fragment = cmMoreFragment;
	        	break;
	        }
        }
	    
        // Logs the fragment's simple class name, or 0 when no fragment was found.
        cvLog("getCmFragment() - fragment: " + (fragment != null ? fragment.getClass().getSimpleName() : 0));
        return fragment;
	}
	
	public CmBottomFragment createCmFragment(int formId, Class fgClass, Bundle bundle) {
		CmBottomFragment fragment = null;
		try {
			// Reflection needs an accessible no-argument constructor on fgClass. If instantiation
			// throws either caught exception, the stack trace is printed and null is returned.
			fragment = (CmBottomFragment)fgClass.newInstance();
			fragment.setFragFormId(formId);
			if (bundle != null) {
				fragment.setArguments(bundle);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return fragment;
	}
	
	/**
	 * Builds a new fragment of fgClass on each call, without caching it, and attaches the optional
	 * arguments and listener. It then replaces the tab content in lay_frame and leaves the bottom
	 * tab highlights as they were.
	 */
	public void startFragmentForResult(Class fgClass, Bundle bundle, int reqCode, OnSFMFragmentListener listener) {
        cvLog("startFragmentForResult() - fragment: " + fgClass.getName());
		CmBottomFragment fragment = null;

		try {
			fragment = (CmBottomFragment)fgClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		if (bundle != null) {
			fragment.setArguments(bundle);
		}
		if (listener != null) {
			fragment.setOnFragmentListener(listener);
		}
		
    	FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Form id 0 matches none of the BTM_ tab ids.
		fragment.setFragFormId(0);
	    ft.replace(R.id.lay_frame, fragment);
	    ft.commitAllowingStateLoss();
	}
	
	private void cvLog(String msg) {
	    // Logs at error level with the runtime class's simple name as a prefix, as in
	    // ">>>MainActivity::getCmFragment() - fragment: HomeFragment".
	    Log.e(TAG, ">>>" + getClass().getSimpleName() + "::" + msg);
	}
}
