/*
 * Wraps a list of popup entries in content. The nested Data class pairs that wrapper with the
 * fields inherited from BaseResultVO, so a response reads as Data, then data, then content.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.PopupInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.util.List;

public class PopupInfoList {

    /**
     * This stays null until setContent is called. getContent returns this same list reference, so
     * changes made through it affect this object.
     */
    private List<PopupInfo>         content         ;       // 팝업 정보 목록

    //===================================================================================
    // GETTER/SETTER Method
    //===================================================================================

    public List<PopupInfo> getContent() {
        return content;
    }

    public void setContent(List<PopupInfo> content) {
        this.content = content;
    }

    //===================================================================================
    // Member Class Definition
    //===================================================================================

    public static class Data extends BaseResultVO {
        /**
         * The wrapped list holder stays null until setData is called, so callers reach the entries
         * only after checking both data and content.
         */
        private PopupInfoList data;

        public PopupInfoList getData() {
            return data;
        }

        public void setData(PopupInfoList data) {
            this.data = data;
        }
    }

}
