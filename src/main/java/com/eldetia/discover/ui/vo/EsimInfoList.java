/*
 * Holds a list of EsimInfo entries on top of BaseApiVO. The nested Data also extends BaseApiVO
 * rather than BaseResultVO, and it wraps one list as its payload.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.BaseApiVO;
import com.eldetia.discover.ui.vo.common.EsimInfo;

import java.util.List;

public class EsimInfoList extends BaseApiVO {

    private List<EsimInfo> content;

    public List<EsimInfo> getContent() {
        return content;
    }

    public void setContent(List<EsimInfo> content) {
        this.content = content;
    }

    public static class Data extends BaseApiVO {
        private EsimInfoList data;

        /**
         * 결과 DATA
         */
        public EsimInfoList getData() {
            return data;
        }

        public void setData(EsimInfoList data) {
            this.data = data;
        }
    }

}
