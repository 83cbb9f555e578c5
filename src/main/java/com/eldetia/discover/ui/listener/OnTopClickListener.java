package com.eldetia.discover.ui.listener;

import android.view.View;

/**
 * Reports which top menu type was clicked, together with the clicked view.
 */
public interface OnTopClickListener {

    /**
     * @function 상단 메뉴바 클릭 이벤트
     */
    void onTopButtonClick(int type, View vw);
}
