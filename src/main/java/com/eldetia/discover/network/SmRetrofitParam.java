/*
 * Carries a request body of any type T together with an optional loading dialog. Every constructor
 * funnels into the three-argument one, which creates the dialog only for a non-null Context.
 * showDialog and closeDialog do nothing when no dialog exists.
 */
package com.eldetia.discover.network;

import android.app.Dialog;
import android.content.Context;

import com.eldetia.discover.network.smi.RetrofitParam;
import com.eldetia.discover.ui.dialog.CmDialog;

public class SmRetrofitParam<T> implements RetrofitParam {
    private Dialog dialog = null;
    private T data;

    public SmRetrofitParam(Context context, T data, int i) {
        if(context != null) dialog = CmDialog.showLoading(context);
        this.data = data;
    }

    /**
     * With no data argument, getData returns null until setData is called.
     */
    public SmRetrofitParam() {
        this(null, null, 0);
    }

    public SmRetrofitParam(Context context) {
        this(context, null, 0);
    }

    public SmRetrofitParam(T data) {
        this(null, data, 0);
    }

    public SmRetrofitParam(Context context, T data) {
        this(context, data, 0);
    }


    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public void showDialog() {
        if(dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void closeDialog() {
        if(dialog != null) {
            dialog.dismiss();
        }
    }
}
