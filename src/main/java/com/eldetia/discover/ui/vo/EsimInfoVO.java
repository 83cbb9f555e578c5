/*
 * Adds nothing to EsimInfo; its nested Data carries one instance as the payload of a BaseResultVO
 * result.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.EsimInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

public class EsimInfoVO extends EsimInfo {

    public static class Data extends BaseResultVO {
        private EsimInfoVO data;

        /**
         * 결과 DATA
         */
        public EsimInfoVO getData() {
            return data;
        }

        public void setData(EsimInfoVO data) {
            this.data = data;
        }
    }

}
