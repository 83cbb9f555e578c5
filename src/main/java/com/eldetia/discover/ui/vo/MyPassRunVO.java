/*
 * Result object pairing a run count with a list of TicketInfoVO, and itself a BaseResultVO. The
 * nested Data wraps one instance as the payload of another BaseResultVO.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.util.List;

public class MyPassRunVO extends BaseResultVO {
    /**
     * Primitive int, so it reads 0 rather than null when never set.
     */
    private int runCnt;
    private List<TicketInfoVO> ticket;

    public int getRunCnt() {
        return runCnt;
    }

    public void setRunCnt(int runCnt) {
        this.runCnt = runCnt;
    }

    public List<TicketInfoVO> getTicket() {
        return ticket;
    }

    public void setTicket(List<TicketInfoVO> ticket) {
        this.ticket = ticket;
    }

    public static class Data extends BaseResultVO {
        private MyPassRunVO data;

        /**
         * 결과 DATA
         */
        public MyPassRunVO getData() {
            return data;
        }

        public void setData(MyPassRunVO data) {
            this.data = data;
        }
    }
}
