package com.zendelor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a stack of fragments, each placed in its own layout view taken from a buffer. There can be
 * at most as many live fragments as there are layout ids found in the container.
 */
abstract public class SFMBaseActivity extends AppCompatActivity {

    public static final String  TAG = "SFMBaseActivity";

    public static final int MSG_ACTION_FRAGMENT_RESULT  = 1;
    public static final int MSG_FRAGMENT_LAYOUTRESUME   = 2;

    /**
     * Drops messages once the referenced activity is no longer reachable.
     */
    public class WeakMsgHandler extends Handler
    {
        private final WeakReference<Activity> mMsgActivity;

        public WeakMsgHandler(Activity activity) {
            mMsgActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Activity activity = mMsgActivity.get();

            if ( activity == null ) return;

            onHandleMessage(msg);
        }
    }

    private WeakMsgHandler                          mMsgHandler;

    /**
     * Keyed by the source fragment's tag name, so a source has at most one pending result. A
     * second request from the same source replaces the first.
     */
    private Map<String, SFMFragmentResult>          mFragResultMap = new HashMap<String, SFMFragmentResult>();
    protected abstract int getFragContainerId();
    protected abstract int[] getFragLayoutArrayIds();

    private ViewGroup                               mFragContainer = null;
    private List<View>                              mBufLayout = new ArrayList<View>();     // 준비해둔 fragment용 View를 관리하는 Buffer
    private List<SFMBaseFragment>                   mAryLayout = new ArrayList<SFMBaseFragment>(); // 사용중인 fragment content의 스택
    private boolean                                 mIsBackpressAction = false;             // backpress action이면 stack처리, 그렇지 않으면 Activity의 onBackPressed()로 처리함.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMsgHandler = new WeakMsgHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards destruction to every stacked fragment, bottom first.
        for (SFMBaseFragment f : mAryLayout)
            f.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the top fragment follows the activity's resume and pause.
        SFMBaseFragment f = getLastFragment();
        if ( f != null ) f.onLayoutResume();
        cvLog("onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        SFMBaseFragment f = getLastFragment();
        if ( f != null ) f.onLayoutPause();
        cvLog("onPause()");
    }

    /**
     * activity내부에 등록된 fragments중에서, 마지막 활성화된 fragment에서 onBackPressed() 이벤트가 발생된다.
     * 이경우 fragment내부에서 popStack이 발생한 경우는 마지막 fragment에서 처리된다.
     */
    @Override
    public void onBackPressed() {
        // stack의 경우 마지막 등록된 fragment로 pop이벤트를 전달한다.
        int fCount = mAryLayout.size();
        // When the stack is empty or back-press handling is off, the default Activity behaviour
        // applies.
        if ( fCount > 0 && mIsBackpressAction ) // backpress : true
        {
            SFMBaseFragment f = mAryLayout.get(fCount - 1);
            // 각 Fragment의 onBackPressed() 이벤트에서 FragmentStack을 처리하기전에 Key-입력처리를 해야한다.
            boolean isUseKey = f.onBackPressed();
            // 독자적인 키처리를 하고 있다면 fragment stack을 처리하지 않는다.
            if ( isUseKey ) return;
            else finishFragment(f);
        }
        else super.onBackPressed();
    }

    /**
     *  backpress action을 설정.
     *  기본값은 false이고(Activity에서 처리), true인 경우는 Fragment를 처리한다.
     */
    protected void setBackpressAction(boolean enable)
    {
        mIsBackpressAction = enable;
    }

    /**
     * 특정 fragment를 생성해서 출력.
     */
    public void startFragment(Class classTarget)
    {
        startFragment(classTarget, null, null);
    }

    public void startFragment(Intent intent) { startFragment(intent, null); }
    public void startFragment(Intent intent, OnSFMFragmentListener listener)
    {
        Class c = null;
        Bundle args = null;
        try {
            String classKey = intent.getComponent().getClassName(); // 클래스명으로 사용된다.
            c = Class.forName(classKey);
            args = intent.getExtras();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        startFragment(c, args, listener);
    }

    public void startFragment(Class classTarget, Bundle args, OnSFMFragmentListener listener)
    {
        // REQ_CODE_NOT_USED means no result is wanted; result registration checks for this value.
        startFragmentForResult(null, classTarget, args, SFMBaseFragment.REQ_CODE_NOT_USED, listener);
    }

    /**
     * fragment내부에서 fragment를 생성 및 결과전달 처리
     * (예. fragmentA에서 fragmentB를 생성시킨다)
     * 생성된 fragment에서 finish()이벤트로 이전fragment에 결과를 전달하는 경우 fragment가 더이상 필요없음을 의미한다.
     * 이전fragment는 fragmentActivity의 결과For~()이벤트를 수신해야하므로 fragment인터페이스가 제공되어야한다.
     */
    public void startFragmentForResult(SFMBaseFragment srcFragment, Class classTarget, int requestCode)
    {
        startFragmentForResult(srcFragment, classTarget, null, requestCode, null);
    }

    public void startFragmentForResult(SFMBaseFragment srcFragment, Class classTarget, Bundle args, int requestCode, OnSFMFragmentListener listener) {

        String classKey = classTarget.getName(); // 클래스명으로 사용된다.

        // 초기 layout설정이 안된 경우 첫회 수행.
        if ( mFragContainer == null ) initFragLayout();

        // backpress-stack의 기존 fragment와 비교해서 single-instance가 체크된경우
        // 중복된 fragment는 상단 가시화(현재)로 이동한다.
        SFMBaseFragment f = null;
        SFMBaseFragment exFragment = null;
        // A single-instance fragment already on the stack is reused instead of created. Its args
        // go to onLayoutRestart(), not setArguments().
        for (int i = 0; i < mAryLayout.size(); ++i) {
            f = mAryLayout.get(i);
            if ( f.isSingleInstanceMode() && f.getTagName().equals(classKey) )
            {
                exFragment = f;
                break;
            }
        }
        if ( exFragment != null ) {
            // Brings its layout above the other layouts and moves it to the top of the stack.
            mFragContainer.findViewById(exFragment.getFragLayoutId()).bringToFront();
            mAryLayout.remove(exFragment);
            mAryLayout.add(exFragment);
            cvLog("startFragment() - onLayoutRestart >> fragment: " + classTarget.getName());
            exFragment.onLayoutRestart(args);
            return;
        }

        // All buffered layouts are in use, so the request is dropped without creating a fragment.
        if ( mBufLayout.size() <= 0 ) {
            cvLog("startFragment() - out of range - empty layout.");
            return;
        }

        cvLog("startFragment() - fragment: " + classTarget.getName());

        f = null;
        try
        {
            // Needs an accessible no-argument constructor; on failure f stays null.
            f = (SFMBaseFragment) classTarget.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // 새로운 fragment가 생성되어야하므로, 현재 fragment를 탈착시킨다.(레이아웃 detached)
        SFMBaseFragment fLast = getLastFragment();
        // The current top is paused before the new fragment takes its place.
        if ( fLast != null ) fLast.onLayoutPause();

        f.makeTagName();
        f.setBaseActivity(this);                // 현 액티비티를 전달
        if ( args != null ) f.setArguments(args);    // intent 정보를 전달
        if ( listener != null ) f.setOnFragmentListener(listener);
        // A result entry is kept only when both a source fragment and a real request code are
        // given.
        if ( srcFragment != null && requestCode != SFMBaseFragment.REQ_CODE_NOT_USED ) {
            f.setResultKey(srcFragment.getTagName());
            mFragResultMap.put(srcFragment.getTagName(), new SFMFragmentResult(srcFragment, requestCode));
        }

        // transaction begin
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // The buffered view's id becomes the fragment's container id. finishFragment() later
        // matches on this id.
        View layout = mBufLayout.remove(0);                 // 새롭게 컨텐츠 영역에 attach할 레이아웃을 얻고,
        mFragContainer.addView(layout);          // 컨텐츠영역에 부착,
        int id = layout.getId();
        f.setFragLayoutId(id);           // fragment에서 frameId를 설정할 수 있도록 통보
        // fragment에 애니메이션적용(이경우에는 sub-layout과 fragment사이에 애니메이션이 적용된다)
        f.onCustomAnimations(ft);
        // commitAllowingStateLoss() does not throw after state is saved, but this change may not
        // be restored.
        ft.replace(id, f, f.getTagName());	// fragment부착, transaction 커밋
        ft.commitAllowingStateLoss();

        // The commit runs later, but the stack is updated right away.
        mAryLayout.add(f);             // 백스택 처리
    }

    /**
     * 해당 fragment를 finish하므로서, 이전 fragment가 가시화된다.
     * 1)layout에 대한 스택처리(layout-buffer처리)
     * 2)displayed fragments stack 처리
     */
    public void finishFragment(SFMBaseFragment f)
    {
        FragmentManager fm = getSupportFragmentManager();
        if ( fm == null ) {
            Log.e(TAG, "*** finishFragment() - FragmentManager is null.");
            return;
        }

        if ( mAryLayout.size() <= 0 ) return;
        // Layout ids are unique among live fragments, because each buffered view is used by only
        // one at a time.
        int fLayoutId = f.getFragLayoutId();
        // 사용중인 레이아웃만
        for (int i = mAryLayout.size() - 1; i >= 0; --i)
        {
            SFMBaseFragment fFind = mAryLayout.get(i);
            if ( fLayoutId == fFind.getFragLayoutId() ) {

                // 레이아웃 스택처리
                View layout = mFragContainer.findViewById(fLayoutId);     // contentFrame에 소속된 layout으로, 사용자화면에서 탈착(disappeared)시킨다.('findViewById()' 상에서 가져와야함)

                // fragment pop-stack처리
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(f);
                ft.commitAllowingStateLoss();

                // The view goes back to the end of the buffer for reuse. The fragment below is
                // resumed in onFragmentDestroy(), not here.
                mAryLayout.remove(f);
                mFragContainer.removeView(layout);     // 화면에서 탈착한다.
                mBufLayout.add(layout);
                break;
            }
        }
        cvLog("finishFragment() - ary-layout: " + mAryLayout.size() + ", buf-layout: " + mBufLayout.size());
    }

    /**
     * 새롭게 생성하기 보다는 기존 fragment를 finish한다.
     */
    public void closeFragment(Class classTarget) {
        SFMBaseFragment f = findFragment(classTarget);
        if ( f != null ) f.finishFragment();
    }

    /**
     * 마지막 fragment를 종료한다.
     * @return 남은 fragment 수
     */
    public int popFragment() {
        int fCount = mAryLayout.size();
        // Returns the count left after the pop, or 0 if the stack was already empty.
        if ( fCount > 0) finishFragment(mAryLayout.get(fCount - 1));
        return mAryLayout.size();
    }

    /**
     * fragment를 targetTagName을 가진 single-instance fragment의 위치로 이동한다.(없으면 0번 위치)
     * 이동후 최상위 fragment에 onLayoutRestart()를 호출한다.
     */
    public void moveFragment(SFMBaseFragment f, String targetTagName)
    {
        if ( f == null ) return;

        // 위치 check
        int posL = 0;           // target 위치
        // If no single-instance fragment has targetTagName, posL stays 0 and f moves to the
        // bottom.
        for (int i = 0; i < mAryLayout.size(); ++i) {
            SFMBaseFragment fFind = mAryLayout.get(i);
            // 현재 타겟 검색 조건(이전에 삽입해야할 singleInstance: 이 클래스명)
            if ( fFind.isSingleInstanceMode() && fFind.getTagName().equals(targetTagName) ) {
                posL = i;
                break;
            }
        }

        // layout정보 move
        View layout = mFragContainer.findViewById(f.getFragLayoutId());     // contentFrame에 소속된 layout으로, 사용자화면에서 탈착(disappeared)시킨다.('findViewById()' 상에서 가져와야함)
        mFragContainer.removeView(layout);     // 화면에서 탈착한다.
        // View order and stack order are moved to the same index.
        mFragContainer.addView(layout, posL);

        this.mAryLayout.remove(f);
        this.mAryLayout.add(posL, f);
        // Always true here, because f was just re-added. The fragment now on top is restarted,
        // which may not be f.
        if ( this.mAryLayout.size() > 0 ) {
            f = this.mAryLayout.get(this.mAryLayout.size() - 1);
            f.onLayoutRestart(null);
        }
    }

    /**
     * parentClass의 fragment 바로 다음에 등록된 fragmentTag-label을 반환한다.
     * 해당 fragment가 없거나 다음 fragment가 없으면 빈 문자열이 반환된다.
     */
    public String getPrevTagName(Class parentClass) {
        String parentKey = parentClass.getName(); // 클래스명으로 사용된다.

        int posL = -1;           // target 위치
        for (int i = 0; i < mAryLayout.size(); ++i) {
            SFMBaseFragment fFind = mAryLayout.get(i);
            // 현재 타겟 검색 조건
            if ( fFind.isSingleInstanceMode() && fFind.getTagName().equals(parentKey) ) {
                // posL is -1 when nothing is found, otherwise at least 1. With stack [A, B, C] and
                // parent A, this returns B's tag.
                posL = i + 1;
                break;
            }
        }
        if ( posL > 0 )
            if ( mAryLayout.size() > posL )
                return mAryLayout.get(posL).getTagName();
        return "";
    }

    /**
     * 현재 Content Layout 수반환
     */
    public int getFragLayoutCount() {
        return mAryLayout.size();
    }

    /**
     * [mAryLayout]에 등록된 첫번째 fragment 반환
     */
    public SFMBaseFragment getFirstFragment() {
        SFMBaseFragment f = null;

        if ( mAryLayout.size() > 0 )
            f = mAryLayout.get(0);
        return f;
    }

    public SFMBaseFragment getLastFragment() {
        SFMBaseFragment f = null;

        int fCount = mAryLayout.size();
        if ( fCount > 0)
            f = mAryLayout.get(fCount - 1);
        return f;
    }

    public SFMBaseFragment findFragment(Class classTarget)
    {
        SFMBaseFragment f = null;
        String classKey = classTarget.getName(); // 클래스명으로 사용된다.
        for (int i = 0; i < mAryLayout.size(); ++i) {
            f = mAryLayout.get(i);
            if ( f.isSingleInstanceMode() && f.getTagName().equals(classKey) )
                return f;
        }
        return null;
    }

    /**
     * backpress-stack(mAryLayout)에서 특정 fragment를 제거한다.
     */
    public boolean removeFragment(Class classTarget) {
        SFMBaseFragment f = findFragment(classTarget);
        if ( f == null )
            return false;

        finishFragment(f);
        return true;
    }

    public boolean removeFragmentEx(Class classTarget) {
        SFMBaseFragment f = findFragment(classTarget);
        if ( f == null ) return false;

        // If f is already the top fragment, it stays in place and true is still returned.
        SFMBaseFragment fLast = getLastFragment();
        String tagNameR = (fLast != null) ? fLast.getTagName() : "*";
        if  ( tagNameR.equals(f.getTagName()) ) return true;
        finishFragment(f);
        return true;
    }

    /**
     * 특정 클래스를 제외하고 출력된 모든 컨텐츠를 제거한다.
     * @param startPosition AryStack에서의 위치를 의미한다.
     */
    public void clearViewExceptClass(Class classTarget, int startPosition)
    {
        // Looks at the entry at startPosition - 1 and walks down. Entries whose tag differs from
        // the class name are finished. For [A, K, C] keeping K from position 3, C and then A are
        // removed, leaving [K].
        if ( startPosition == 0 ) return;   // backRange. startPosition기준으로 1이상: 스택index아님

        String tagNameFind = classTarget.getName(); // 클래스명으로 사용된다.
        SFMBaseFragment f = mAryLayout.get(startPosition - 1);
        if ( !f.getTagName().equals(tagNameFind) ) {
            finishFragment(f);
            // finishFragment() removes one entry, so the check restarts from the new size.
            clearViewExceptClass(classTarget, getFragLayoutCount());  // 한번에 하나씩만 remove()하기 때문에 size()로 재귀를 구성한다.
        }
        else
            clearViewExceptClass(classTarget, startPosition - 1);
    }

    protected void onFragmentDestroy(SFMBaseFragment f) {
        // The pending result belongs to the source fragment, found through the key the finished
        // fragment carries.
        final SFMFragmentResult fResult = getFragmentResult(f.getResultKey());
        // 후처리 이벤트가 설정되었다면, activity내부에서의 callback처리를 동시에 요청하고, event queue를 clear한다.
        if ( fResult != null ) {
            // Delivered through the handler, so doActionResult() runs after this call returns. The
            // map entry is removed at once so it fires only once.
            mMsgHandler.sendMessage(mMsgHandler.obtainMessage(MSG_ACTION_FRAGMENT_RESULT, fResult));
            mFragResultMap.remove(f.getResultKey());
        }

        SFMBaseFragment fLast = getLastFragment();
        // The fragment now on top comes out of its paused state.
        if ( fLast != null ) fLast.onLayoutResume();    // detached 상태 해제
        cvLog("onFragmentDestroy() - fragment: " + f.getTagName());
    }

    protected void onFragmentResume(SFMBaseFragment f) {
        cvLog("onFragmentResume() - fragment: " + f.getTagName());

    }

    ////////////////////////////////////////////////////////////////////////////
    // protected interfaces
    ////////////////////////////////////////////////////////////////////////////
    protected final SFMFragmentResult getFragmentResult(String resultKey)
    {
        if ( resultKey == null ) return null;
        return mFragResultMap.get(resultKey);
    }

    /**
     * setResult - 결과에 대한 콜백을 받을 fragment-id를 등록해두어야한다
     */
    protected final void setResult(String resultKey, int resultCode, Intent intent) {
        if ( resultKey == null ) return;
        SFMFragmentResult fResult = getFragmentResult(resultKey);
        if ( fResult == null ) return;
        fResult.setResultCode(resultCode);
        fResult.setIntent(intent);
    }

    ////////////////////////////////////////////////////////////////////////////
    // private methods
    ////////////////////////////////////////////////////////////////////////////

    /**
     * 컨테이너에 포함된 fragment용 layout들을 떼어내어 버퍼(mBufLayout)에 보관하고,
     * 이를 mAryLayout(page content)에서 사용하는 형태로 구성한다.
     */
    private void initFragLayout()
    {
        // Runs once, on the first startFragmentForResult() call. The container must already be in
        // the content view by then.
        mFragContainer = findViewById(getFragContainerId());

        int[] arFragLayoutIds = getFragLayoutArrayIds();
        mBufLayout.clear();
        for (int i = 0; i < arFragLayoutIds.length; ++i) {
            View v = mFragContainer.findViewById(arFragLayoutIds[i]);
            // Ids not in the container are skipped. Found views are detached until they are used,
            // and the buffer keeps the order of the id array.
            if ( v != null ) {
                mBufLayout.add(v);
                mFragContainer.removeView(v);
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////////
    // protected methods
    ////////////////////////////////////////////////////////////////////////////
    protected void cmLog(String log)
    {
        Log.i(TAG, log);
    }

    private void cvLog(String log)
    {
        Log.i(TAG, ">>>" + getClass().getSimpleName() + "::" + log);
    }

    ////////////////////////////////////////////////////////////////////////////
    // Message Handler
    ////////////////////////////////////////////////////////////////////////////

    public void onHandleMessage(Message msg) {
        // Only fragment results are handled here; other codes, including
        // MSG_FRAGMENT_LAYOUTRESUME, are ignored.
        switch (msg.what)
        {
            case MSG_ACTION_FRAGMENT_RESULT:
            {
                SFMFragmentResult fResult = (SFMFragmentResult) msg.obj;
                if ( fResult != null )
                    fResult.doActionResult();
            }
            break;
        }
    }

    public void onServiceRefresh(int type)
    {

    }
    public void startPostingDetail(String articleKey)
    {

    }

}
