package com.eldetia.discover.ui.listener;

/**
 * Hands the entered search keyword to whoever runs the search.
 */
public interface OnSearchListener {

    /**
     * @function 검색어 전달이벤트
     */
    void onKeyword(String keyword);
}
