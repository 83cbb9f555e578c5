/*
 * Callback that receives a fragment together with an integer type code and an untyped data object.
 */
package com.zendelor.fragment;

public interface OnSFMFragmentListener
{
    public void onFragmentListener(SFMBaseFragment fragment, int type, Object data);
}
