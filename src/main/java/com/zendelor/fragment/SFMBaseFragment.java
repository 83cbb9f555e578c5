/*
 * Base fragment that runs inside an SFMBaseActivity, which must be handed in through
 * setBaseActivity before the view is created. onCreateView inflates the subclass layout, wraps it
 * in a full-screen RelativeLayout, then calls onLayoutCreate and onLayoutResume; onDestroyView
 * calls onLayoutPause then onLayoutDestroy. Navigation (startFragment, startFragmentForResult,
 * finishFragment, setResult) is handed to the base activity. Many Activity-style methods forward
 * to the stored activity; several fall back to getContext() when it is null, while others
 * dereference it directly.
 */
package com.zendelor.fragment;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public abstract class SFMBaseFragment extends Fragment {

    private static final String TAG = "SFMBaseFragment"; //NON-NLS

    /**
     * Same values as android.app.Activity's RESULT_OK, RESULT_CANCELED and RESULT_FIRST_USER.
     */
    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_FIRST_USER = 1;

    public static final String PARAM_INPUT_DATA = "param0_input_data";//NON-NLS
    public static final String PARAM_RESULT_DATA = "param0_result_data";//NON-NLS

    public static final int REQ_CODE_NOT_USED = -128;

    private int mFragLayoutId = 0;
    private OnSFMFragmentListener mSfmListener = null;

    private View mContentView = null;

    /**
     * Set by setBaseActivity and cleared at the end of onDestroy; while null, isFinishing reports
     * true and several helpers below fall back to getContext().
     */
    private SFMBaseActivity mActivity = null;
    private String mTagName = null;
    /**
     * Passed as the first argument of every setResult call to the base activity; null if
     * setResultKey was never called.
     */
    private String mResultKey = null;

    /**
     * Read by the default onInflateView; overrides of onInflateView may ignore it.
     */
    protected abstract int getLayoutId();

    /**
     * Overriding this to return true gives the padded, dimmed wrapper in onCreateView.
     */
    protected boolean getPopupMode() {
        return false;
    }

    /**
     * attachToRoot is false because the result is added to a new wrapper with addView, which
     * throws if the view already has a parent; overrides must also return a parentless view.
     */
    protected View onInflateView(LayoutInflater inflater, ViewGroup layoutGroup) {
        return inflater.inflate(getLayoutId(), layoutGroup, false);
    }

    protected abstract void onLayoutCreate();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        cvLog("onCreate()");//NON-NLS
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        cvLog("onCreateView() - mActivity: " + mActivity);//NON-NLS

        // Stored before onLayoutCreate runs, so subclass calls to findViewById already work there.
        mContentView = onInflateView(inflater, container);

        // The content is wrapped in a full-screen container; popup mode adds a padded, dimmed background.
        RelativeLayout v;
        if (getPopupMode()) {
            // Padding is 7% of the display width on every side, e.g. a 1080 px wide display gives
            // (int)(75.6) = 75 px.
            int popupSidePadding = getPopupPadding();

            v = new RelativeLayout(getContext());

            ViewGroup.LayoutParams v_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            v.setLayoutParams(v_params);
            v.setPadding(popupSidePadding, popupSidePadding, popupSidePadding, popupSidePadding);
            // ARGB black with alpha 0x80, about half opacity, dimming whatever lies behind the
            // popup.
            v.setBackgroundColor(0x80000000);
            v.setGravity(Gravity.CENTER);
            // A clickable wrapper consumes touches, so taps on the dimmed margin do not reach
            // views behind it.
            v.setClickable(true);

            v.addView(mContentView);

        } else {
            RelativeLayout rlLayout = new RelativeLayout(getContext());
            ViewGroup.LayoutParams v_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rlLayout.setLayoutParams(v_params);
            rlLayout.setGravity(Gravity.CENTER);
            rlLayout.setClickable(true);
            rlLayout.addView(mContentView);
            v = rlLayout;
        }

        // onLayoutResume dereferences getBaseActivity(), so a null activity here throws.
        onLayoutCreate();
        onLayoutResume();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected abstract void onLayoutDestroy();

    @Override
    public void onDestroyView() {
        // Pause before destroy mirrors the create-then-resume order in onCreateView.
        onLayoutPause();
        onLayoutDestroy();
        super.onDestroyView();
        cvLog("onDestroyView()");//NON-NLS
    }

    @Override
    public void onDestroy() {
        // isFinishing is true when mActivity or the host is null, so the notification is skipped
        // rather than dereferencing a missing activity.
        if (!isFinishing())
            getBaseActivity().onFragmentDestroy(this);

        super.onDestroy();
        cvLog("onDestroy()");//NON-NLS
        mActivity = null;
    }


    public void onLayoutPause() {
    }
    /**
     * The saved state is not used; this notifies the base activity exactly as onLayoutResume does.
     */
    public void onLayoutRestart(@Nullable Bundle savedInstanceState) {
        getBaseActivity().onFragmentResume(this);
    }
    public void onLayoutResume() {
        getBaseActivity().onFragmentResume(this);
    }


    public void startPostingDetail(String postingId) {
        // Navigation is dropped once the activity is finishing or detached.
        if (isFinishing()) return;

        getBaseActivity().startPostingDetail(postingId);
    }

    /**
     * 85% of the display width, e.g. 1080 px gives 918 px.
     */
    private int getPopupWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return (int)(displayMetrics.widthPixels *0.85f);
    }
    private int getPopupPadding() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return (int)(displayMetrics.widthPixels *0.07f);
    }

    protected void cmLog(String msg) {
        Log.i(TAG, msg);//NON-NLS
    }
    private void cvLog(String msg) {
        // Logged at error level with the concrete subclass name, e.g. ">>>MyFragment::onCreate()".
        Log.e(TAG, ">>>" +this.getClass().getSimpleName() + "::" + msg);//NON-NLS
    }

    public void setBaseActivity(SFMBaseActivity baseActivity) {
        mActivity = baseActivity;
    }
    public SFMBaseActivity getBaseActivity() {
        return mActivity;
    }

    /**
     * Single-instance fragments use the bare class name as their tag. Others add a random suffix
     * from 0 to 999999, e.g. "com.zendelor.Foo_48213".
     */
    protected void makeTagName() {
        if (isSingleInstanceMode()) {
            mTagName = this.getClass().getName();//NON-NLS
        } else {
            mTagName = this.getClass().getName() + "_" + (int)(Math.random()*1000000);//NON-NLS
        }
    }
    /**
     * Overriding this to return true makes makeTagName use the bare class name.
     */
    protected boolean isSingleInstanceMode() {
        return false;
    }
    protected String getTagName() {
        return mTagName;
    }
    protected String getResultKey() {
        return mResultKey;
    }
    protected void setResultKey(String resultKey) {
        mResultKey = resultKey;
    }
    protected View getContentView() {
        return mContentView;
    }

    //-------------------------------------------------------------------------
    protected void startFragment(Intent intent) {
        startFragment(intent, null);
    }
    /**
     * The target class is loaded by name from the intent's component, so the intent needs an
     * explicit component; its extras become the fragment's input. If loading fails, the stack
     * trace is printed and null is passed on as the class.
     */
    protected void startFragment(Intent intent, OnSFMFragmentListener listener) {

        Class<?> clsFrag = null;
        try {
            clsFrag = Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (intent != null)
            getBaseActivity().startFragment(clsFrag, intent.getExtras(), listener);
    }

    protected void startFragment(Class<?> clsFragment) {
        startFragment(clsFragment, null);
    }
    protected void startFragment(Class<?> clsFragment, OnSFMFragmentListener listener) {
        getBaseActivity().startFragment(clsFragment, null, listener);
    }

    /**
     * Passes this fragment as the requester together with requestCode; the last argument is always
     * null from this class.
     */
    protected void startFragmentForResult(Intent intent, int requestCode) {
        Class<?> clsFrag = null;
        try {
            clsFrag = Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        getBaseActivity().startFragmentForResult(this, clsFrag, intent.getExtras(), requestCode, null);
    }
    protected void startFragmentForResult(Class<?> clsFragment, int requestCode) {
        getBaseActivity().startFragmentForResult(this, clsFragment, null, requestCode, null);
    }

    //-------------------------------------------------------------------------
    public void finishFragment() {
        if (isFinishing()) return;

        getBaseActivity().finishFragment(this);
    }

    /**
     * The listener receives the result before the base activity is asked to finish this fragment.
     */
    public void finishFragment(int resultCode, Object data) {
        if (isFinishing()) return;
        onFragmentCallback(resultCode, data);
        getBaseActivity().finishFragment(this);
    }

    public void moveFragment(final String activityName) {
        getBaseActivity().moveFragment(this, activityName);
    }
    /**
     * Results are keyed by mResultKey.
     */
    public final void setResult(int resultCode) {
        getBaseActivity().setResult(mResultKey, resultCode, null);
    }
    public final void setResult(int resultCode, Intent intent) {
        getBaseActivity().setResult(mResultKey, resultCode, intent);
    }
    //----------------------------------------------------------------
    public int getFragLayoutId() {
        return mFragLayoutId;
    }
    public void setFragLayoutId(int layoutId) {
        mFragLayoutId = layoutId;
    }

    //----------------------------------------------------------------------------
    public void showEmptyContent() {

    }

    //----------------------------------------------------------------------------
    public void setOnFragmentListener(OnSFMFragmentListener sfmFragmentListener) {
        mSfmListener = sfmFragmentListener;
    }

    /**
     * Without a listener the callback is dropped silently.
     */
    protected void onFragmentCallback(int type, Object message) {
        if (mSfmListener != null)
            mSfmListener.onFragmentListener(this, type, message);
    }
    /**
     * Searches only the inflated content, not the wrapper, and needs onCreateView to have run.
     */
    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }
    public <T extends View> T findActivityViewById(int id) {
        return mActivity.findViewById(id);
    }
    public final Application getApplication() {
        return (mActivity == null) ? null : mActivity.getApplication();
    }
    public Window getWindow() {
        return (mActivity == null) ? null : mActivity.getWindow();
    }
    //----------------------------------------------------------------------------------------------
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Falls back to the fragment's own context when no base activity is set.
        if (mActivity == null)
            return getContext().registerReceiver(receiver, filter);
        else
            return mActivity.registerReceiver(receiver, filter);
    }
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (mActivity == null)
            getContext().unregisterReceiver(receiver);
        else
            mActivity.unregisterReceiver(receiver);
    }
    public View getCurrentFocus() {
        return (mActivity == null) ? null : mActivity.getCurrentFocus();
    }


    public final void runOnUiThread(Runnable action) {
        mActivity.runOnUiThread(action);
    }

    public String getPackageName() {
        if (mActivity == null)
            return getContext().getPackageName();

        return mActivity.getPackageName();
    }

    public boolean isFinishing() {
        // Either missing link counts as finishing: no base activity injected, or the fragment not
        // attached to a host activity.
        if (mActivity == null || getActivity() == null)
            return true;

        return mActivity.isFinishing();
    }

    public Context getBaseContext() {
        // Without a base activity this returns the application context rather than a base context.
        return (mActivity == null) ? getContext().getApplicationContext() : mActivity.getBaseContext();
    }

    public PackageManager getPackageManager() {
        return (mActivity == null) ? getContext().getPackageManager() : mActivity.getPackageManager();
    }

    public void sendBroadcast(Intent intent) {
        // getApplicationContext() itself falls back to getContext() when no activity is set.
        if (mActivity != null)
            mActivity.sendBroadcast(intent);
        else
            getApplicationContext().sendBroadcast(intent);
    }

    public void sendBroadcast(Intent intent, String receiverPermission) {
        if (mActivity != null)
            mActivity.sendBroadcast(intent, receiverPermission);
        else
            getApplicationContext().sendBroadcast(intent, receiverPermission);
    }
    public Object getSystemService(String name) {
        return (mActivity == null) ? getContext().getSystemService(name) : mActivity.getSystemService(name);
    }
    /**
     * This and the following forwarders up to startActivityIfNeeded need a non-null base activity.
     */
    public File getDir(String name, int mode) {
        return mActivity.getDir(name, mode);
    }
    public File getFilesDir() {
        return mActivity.getFilesDir();
    }
    public File getExternalFilesDir(String type) {
        return mActivity.getExternalFilesDir(type);
    }
    public FileInputStream openFileInput(String name) throws FileNotFoundException {
        return mActivity.openFileInput(name);
    }
    public void finishAffinity() {
        mActivity.finishAffinity();
    }
    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        return mActivity.startActivityIfNeeded(intent, requestCode);
    }
    public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        return mActivity.startActivityIfNeeded(intent, requestCode, options);
    }
    public Context getApplicationContext() {
        // Also falls back when the activity reports a null application context.
        if (mActivity == null || mActivity.getApplicationContext() == null)
            return getContext().getApplicationContext();
        else
            return mActivity.getApplicationContext();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Forwards the key to the activity's handler.
        return mActivity.onKeyDown(keyCode, event);
    }
    //----------------------------------------------------------------------------------------------------
    public void overridePendingTransition(int enterAnim, int exitAnim){

    }
    public void onCustomAnimations(FragmentTransaction ft) {
    }
    /**
     * Default no-op hook for results; subclasses override it.
     */
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }
    /**
     * False means the back press was not handled here.
     */
    public boolean onBackPressed() {
        return false;
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        return mActivity.onCreateOptionsMenu(menu);
    }

    /**
     * Default of -1 for subclasses that do not override it.
     */
    public int getBottomIndex() {
        return -1;
    }
}
