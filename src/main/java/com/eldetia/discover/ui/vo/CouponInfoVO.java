/*
 * Adds nothing to CouponInfo; its nested Data carries one instance as the payload of a
 * BaseResultVO result.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.CouponInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

public class CouponInfoVO extends CouponInfo {

    public static class Data extends BaseResultVO {
        private CouponInfoVO data;

        /**
         * 결과 DATA
         */
        public CouponInfoVO getData() {
            return data;
        }

        public void setData(CouponInfoVO data) {
            this.data = data;
        }
    }

}
