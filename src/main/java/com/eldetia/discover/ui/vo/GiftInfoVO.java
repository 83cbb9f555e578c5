/*
 * Has no members of its own; its nested Data, a BaseApiVO, carries a single GiftInfo as payload.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.BaseApiVO;
import com.eldetia.discover.ui.vo.common.GiftInfo;

public class GiftInfoVO {

    public static class Data extends BaseApiVO {
        private GiftInfo data;

        /**
         * 결과 DATA
         */
        public GiftInfo getData() {
            return data;
        }

        public void setData(GiftInfo data) {
            this.data = data;
        }
    }

}
