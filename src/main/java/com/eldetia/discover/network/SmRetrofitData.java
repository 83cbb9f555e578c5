/*
 * Carries a string-keyed map of request values for the RetrofitUtils endpoints. Through
 * RetrofitParam it also holds the loading dialog that SmCallback shows and closes around one
 * request. The typed getters convert stored values with ComStr.
 */
package com.eldetia.discover.network;

import android.app.Dialog;
import android.content.Context;

import com.zendelor.common.ComStr;
import com.eldetia.discover.network.smi.RetrofitParam;
import com.eldetia.discover.ui.dialog.CmDialog;

import java.util.HashMap;
import java.util.Map;

public class SmRetrofitData implements RetrofitParam {
    public static final String CONTENT_ID = "contentId";

    private Map<String, Object> data = new HashMap<String, Object>();

    private Dialog dialog = null;

    /**
     * With a Context, a loading dialog is created through CmDialog; showDialog and closeDialog
     * then act on it.
     */
    public SmRetrofitData(Context context) {
        dialog = CmDialog.showLoading(context);
    }

    /**
     * Without a Context there is no dialog, so showDialog and closeDialog do nothing and the
     * request runs without a loading indicator.
     */
    public SmRetrofitData(){
        this.dialog = null;
    }

    public Map<String, Object> getData(){ return data; }
    public void setData(Map<String, Object> data){
        this.data = data;
    }
    public void addParam(String key, String val){
        data.put(key, val);
    }
    public void addParam(String key, Double val){
        data.put(key, val);
    }
    public void addParam(String key, long val){
        data.put(key, val);
    }
    public void addParam(String key, int val){
        data.put(key, val);
    }

    /**
     * The null checks cover a map replaced through setData(null). The getters then return an empty
     * string or 0 instead of reading the map.
     */
    public String getStr(String key) {
        if (data == null) {
            return "";
        }
        return ComStr.toStr(data.get(key));
    }

    public int getInt(String key) {
        if (data == null) {
            return 0;
        }
        return ComStr.toInt(data.get(key));
    }

    public long getLong(String key) {
        if (data == null) {
            return 0;
        }
        return ComStr.toLong(data.get(key));
    }

    public void add(String key, Object val) {
        data.put(key, val);
    }


    @Override
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
