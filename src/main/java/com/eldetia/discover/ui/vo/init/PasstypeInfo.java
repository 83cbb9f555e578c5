/*
 * Carries one pass type record: id, code, status, worker id, sale price, usable time and three
 * timestamps. Every field is private and exposed only through a getter; the times are plain
 * strings, and the numbers, the price included, are int.
 */
package com.eldetia.discover.ui.vo.init;

/**
 * Passtype 정보를 담을 VO
 */
public class PasstypeInfo {

    private int uid;            // 일련번호
    private int code;           // Passtype 코드
    private int status;         // 상태 값
    private int workerUid;      // 작업자 ID
    /**
     * Being an int, this holds whole numbers only, and no currency or unit is stored with it.
     */
    private int salePrice;      // 판매가격
    private String time;        // 이용가능 시간
    private String createDate;  // 생성시각
    private String updateDate;  // 업데이트 시각
    private String workDate;    // 작업 시각

    public int getUid() {
        return uid;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public int getWorkerUid() {
        return workerUid;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public String getTime() {
        return time;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getWorkDate() {
        return workDate;
    }

    @Override
    public String toString() {
        // Prints the five int fields bare and the four string fields in single quotes, so a null
        // string appears as 'null'.
        return "PasstypeInfo{" +
                "uid=" + uid +
                ", code=" + code +
                ", status=" + status +
                ", workerUid=" + workerUid +
                ", salePrice=" + salePrice +
                ", time='" + time + '\'' +
                ", createDate='" + createDate + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", workDate='" + workDate + '\'' +
                '}';
    }
}
