/*
 * Groups one order's OrderInfo, BuyerInfo and ReceiveInfo, each with a plain getter and setter.
 * The class extends nothing, and its nested Data, a BaseApiVO, carries one instance as payload.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.BaseApiVO;
import com.eldetia.discover.ui.vo.common.BuyerInfo;
import com.eldetia.discover.ui.vo.common.OrderInfo;
import com.eldetia.discover.ui.vo.common.ReceiveInfo;

public class OrderDetailVO {

    /**
     * Each of the three parts is set independently, so any one may be null while the others are
     * present.
     */
    private OrderInfo orderInfo;
    private BuyerInfo buyerInfo;
    private ReceiveInfo receiveInfo;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public BuyerInfo getBuyerInfo() {
        return buyerInfo;
    }

    public void setBuyerInfo(BuyerInfo buyerInfo) {
        this.buyerInfo = buyerInfo;
    }

    public ReceiveInfo getReceiveInfo() {
        return receiveInfo;
    }

    public void setReceiveInfo(ReceiveInfo receiveInfo) {
        this.receiveInfo = receiveInfo;
    }

    public static class Data extends BaseApiVO {
        private OrderDetailVO data;

        /**
         * 결과 DATA
         */
        public OrderDetailVO getData() {
            return data;
        }

        public void setData(OrderDetailVO data) {
            this.data = data;
        }
    }
}
