package com.eldetia.discover.ui.listener;

/**
 * Receives a single code string; the sole method shares the interface's name.
 */
public interface OnArexCodeListener {

    /**
     * @function ArexTicket 코드 Callback
     * @param arexCode ArexTicket 코드값
     */
    void OnArexCodeListener(String arexCode);
}
