/*
 * Extends BaseResultVO without fields; its nested Data, also a BaseResultVO, carries a list of
 * ProductTourInfoVO as payload rather than a single object.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.util.List;

public class MyPassProductTourInfoVO extends BaseResultVO {

    public static class Data extends BaseResultVO {
        private List<ProductTourInfoVO> data;

        /**
         * 결과 DATA
         */
        public List<ProductTourInfoVO> getData() {
            return data;
        }

        public void setData(List<ProductTourInfoVO> data) {
            this.data = data;
        }
    }
}
