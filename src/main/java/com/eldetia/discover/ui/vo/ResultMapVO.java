/*
 * A String-keyed map of loosely typed values with typed read helpers, plus a Data class that wraps
 * one map with BaseResultVO's fields.
 */
package com.eldetia.discover.ui.vo;

import com.zendelor.common.ComStr;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.util.HashMap;

public class ResultMapVO extends HashMap<String, Object> {

    public String getStr(String key) {
        // The raw value goes to ComStr.toStr as it is, including the null that get returns for a
        // missing key.
        return ComStr.toStr(get(key));
    }

    /**
     * This always returns a primitive int via ComStr.toInt, so a missing key cannot come back as
     * null; the result in that case depends on ComStr.
     */
    public int getInt(String key) {
        return ComStr.toInt(get(key));
    }

    public static class Data extends BaseResultVO {

        private ResultMapVO         data                ;

        //===================================================================================
        // GETTER/SETTER Method
        //===================================================================================

        public ResultMapVO getData() {
            return data;
        }

        public void setData(ResultMapVO data) {
            this.data = data;
        }
    }

}
