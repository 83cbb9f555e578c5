/*
 * Holds a list of GiftInfo entries on top of BaseApiVO; its nested Data, also a BaseApiVO, wraps
 * one such list as the payload.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.BaseApiVO;
import com.eldetia.discover.ui.vo.common.GiftInfo;

import java.util.List;

public class GiftInfoList extends BaseApiVO {

    /**
     * Null until setContent is called.
     */
    private List<GiftInfo> content;

    public List<GiftInfo> getContent() {
        return content;
    }

    public void setContent(List<GiftInfo> content) {
        this.content = content;
    }


    public static class Data extends BaseApiVO {
        private GiftInfoList data;

        /**
         * 결과 DATA
         */
        public GiftInfoList getData() {
            return data;
        }

        public void setData(GiftInfoList data) {
            this.data = data;
        }
    }

}
