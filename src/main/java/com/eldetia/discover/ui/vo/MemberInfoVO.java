/*
 * Adds nothing to MemberInfo; its nested Data carries one member instance as the payload of a
 * BaseResultVO result.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.MemberInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

public class MemberInfoVO extends MemberInfo {

    public static class Data extends BaseResultVO {
        private MemberInfoVO data;

        /**
         * 결과 DATA
         */
        public MemberInfoVO getData() {
            return data;
        }

        public void setData(MemberInfoVO data) {
            this.data = data;
        }
    }

}
