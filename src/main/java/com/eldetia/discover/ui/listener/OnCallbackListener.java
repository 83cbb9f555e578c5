/*
 * No-argument callback used to signal that an event has occurred.
 */
package com.eldetia.discover.ui.listener;

public interface OnCallbackListener {

    void onCallback();
}
