/*
 * Adds no fields or behavior to ProductInfo. Its only addition is the nested Data class, which
 * carries one product together with BaseResultVO's fields.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.ProductInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

public class ProductInfoVO extends ProductInfo {

    public static class Data extends BaseResultVO {

        /**
         * This holds a single product, not a list, unlike ProductInfoList.Data. It stays null
         * until setData is called.
         */
        private ProductInfoVO       data                    ;

        //===================================================================================
        // GETTER/SETTER Method
        //===================================================================================

        public ProductInfoVO getData() {
            return data;
        }

        public void setData(ProductInfoVO data) {
            this.data = data;
        }
    }

}
