/*
 * Adds nothing to MyPassInfo; its nested Data carries one instance as the payload of a
 * BaseResultVO result.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.MyPassInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

public class MyPassInfoVO extends MyPassInfo {
    public static class Data extends BaseResultVO {
        private MyPassInfoVO data;

        /**
         * 결과 DATA
         */
        public MyPassInfoVO getData() {
            return data;
        }

        public void setData(MyPassInfoVO data) {
            this.data = data;
        }
    }
}
