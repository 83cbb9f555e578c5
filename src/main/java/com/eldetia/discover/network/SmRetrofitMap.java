/*
 * Builds a JSON request payload key by key in a Gson JsonObject and pairs it with an optional
 * loading dialog. Strings and numbers go in through addParam, and any object goes in through add,
 * which serializes it with Gson and parses it back into a tree. getElementStr reads a value back
 * as text. showDialog and closeDialog act only when a Context was given at construction.
 */
package com.eldetia.discover.network;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.eldetia.discover.network.smi.RetrofitParam;
import com.eldetia.discover.ui.dialog.CmDialog;

public class SmRetrofitMap implements RetrofitParam {
    //상품 아이디
    public static final String CONTENT_ID = "contentsUid";

    private Dialog dialog = null;
    private JsonObject data = new JsonObject();

    public SmRetrofitMap() {
        dialog = null;
    }

    public SmRetrofitMap(Context context) {
        dialog = CmDialog.showLoading(context);
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public void addParam(String key, String param) {
        data.addProperty(key, param);
    }

    public void addParam(String key, Double param) {
        data.addProperty(key, param);
    }

    public void addParam(String key, long param) {
        data.addProperty(key, param);
    }

    public void addParam(String key, int param) {
        data.addProperty(key, param);
    }

    public void add(String key, Object object) {
        data.add(key, convertToJsonElement(object));
    }

    /**
     * Returns "" when the map is null, the key is absent or its value is JSON null; otherwise it
     * returns Gson's string form, so addParam("contentsUid", 12) reads back as "12". A nested
     * object value makes getAsString throw.
     */
    public String getElementStr(String key) {
        if(data == null) {
            return "";
        }

        JsonElement jsonElement = data.get(key);
        if(jsonElement == null || jsonElement.isJsonNull()) {
            return "";
        } else {
            return jsonElement.getAsString();
        }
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

    /**
     * Round-trips the object through JSON text; a null object yields null, which JsonObject.add
     * stores as JSON null.
     */
    private JsonElement convertToJsonElement(Object object) {
        if (object == null) {
            return null;
        }
        JsonParser parser = new JsonParser();
        Gson gson = new Gson();
        return parser.parse(gson.toJson(object));
    }
}
