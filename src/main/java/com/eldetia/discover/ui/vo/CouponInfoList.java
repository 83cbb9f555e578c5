/*
 * Holds a list of CouponInfo entries and an optional queryKey on top of BaseApiVO. The nested Data
 * class wraps one instance as the result payload of a BaseResultVO.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.BaseApiVO;
import com.eldetia.discover.ui.vo.common.CouponInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.util.List;

public class CouponInfoList extends BaseApiVO {

    private List<CouponInfo> content;
    /**
     * Boxed Integer, so it can be null when no key was set.
     */
    private Integer queryKey;

    public List<CouponInfo> getContent() {
        return content;
    }

    public void setContent(List<CouponInfo> content) {
        this.content = content;
    }

    public Integer getQueryKey() {
        return queryKey;
    }

    public void setQueryKey(Integer queryKey) {
        this.queryKey = queryKey;
    }

    public static class Data extends BaseResultVO {
        private CouponInfoList data;

        /**
         * 결과 DATA
         */
        public CouponInfoList getData() {
            return data;
        }

        public void setData(CouponInfoList data) {
            this.data = data;
        }
    }

}
