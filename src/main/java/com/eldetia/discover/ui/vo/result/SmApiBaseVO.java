/*
 * Base for API value objects that print themselves as Gson JSON, plus a helper that formats the
 * current date with a given pattern.
 */
package com.eldetia.discover.ui.vo.result;

import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SmApiBaseVO implements Serializable {

    public static final String PATTERN_DEFAULT = "yyyy-MM-dd";

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static String getToday(String pattern) {

        Date today = new Date();
        // A fresh formatter on each call means no formatter is shared between threads; an invalid
        // pattern throws IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(today);
    }

}
