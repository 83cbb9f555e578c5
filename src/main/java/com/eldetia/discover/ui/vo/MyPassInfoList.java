/*
 * Holds a list of MyPassInfo entries plus one separate arex entry. The class extends nothing,
 * while its nested Data extends BaseApiVO and carries one instance as payload.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.BaseApiVO;
import com.eldetia.discover.ui.vo.common.MyPassInfo;

import java.util.List;

public class MyPassInfoList {

    private List<MyPassInfo> content;
    /**
     * Stored in its own field, separate from the content list.
     */
    private MyPassInfo arex;

    public List<MyPassInfo> getContent() {
        return content;
    }

    public void setContent(List<MyPassInfo> content) {
        this.content = content;
    }

    public MyPassInfo getArex() {
        return arex;
    }

    public void setArex(MyPassInfo arex) {
        this.arex = arex;
    }

    public static class Data extends BaseApiVO {
        private MyPassInfoList data;

        /**
         * 결과 DATA
         */
        public MyPassInfoList getData() {
            return data;
        }

        public void setData(MyPassInfoList data) {
            this.data = data;
        }
    }
}
