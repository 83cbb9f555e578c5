/*
 * Carries one date entry with its id, kind, name, holiday flag, date, update time and order
 * number. The holiday flag and the date are kept as strings rather than boolean or date types, so
 * callers compare or parse them themselves.
 */
package com.eldetia.discover.ui.vo.init;

/**
 * 공휴일 정보를 담을 VO
 */
public class HolidayApiInfo {

    private int uid;                // 고유 번호
    private String dateKind;        // 구분
    private String dateName;        // 이름 명칭
    private String isHoliday;       // 공휴일 여부
    private String locdate;         // 날짜
    private String updateDt;        // 갱신일시
    private int seq;                // 순서

    public int getUid() {
        return uid;
    }

    public String getDateKind() {
        return dateKind;
    }

    public String getDateName() {
        return dateName;
    }

    public String getIsHoliday() {
        return isHoliday;
    }

    public String getLocdate() {
        return locdate;
    }

    public String getUpdateDt() {
        return updateDt;
    }

    public int getSeq() {
        return seq;
    }

    @Override
    public String toString() {
        // Quotes the five string fields and prints uid and seq bare, for example uid=7 and seq=2.
        return "HolidayApiInfo{" +
                "uid=" + uid +
                ", dateKind='" + dateKind + '\'' +
                ", dateName='" + dateName + '\'' +
                ", isHoliday='" + isHoliday + '\'' +
                ", locdate='" + locdate + '\'' +
                ", updateDt='" + updateDt + '\'' +
                ", seq=" + seq +
                '}';
    }
}
