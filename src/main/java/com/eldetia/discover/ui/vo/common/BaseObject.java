/*
 * Gives subclasses a toString that serializes their fields to JSON with Gson.
 */
package com.eldetia.discover.ui.vo.common;

import com.google.gson.Gson;

public class BaseObject {
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
