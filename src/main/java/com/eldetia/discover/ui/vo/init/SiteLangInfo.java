/*
 * Carries one site language record: id, numeric code, display name, status, worker id, and the
 * creation, update and work times. All fields are private and exposed only through getters; the
 * class has no setter or constructor.
 */
package com.eldetia.discover.ui.vo.init;

/**
 * 사이트 언어 정보
 */
public class SiteLangInfo {

    private int uid;            // 일련번호
    private int code;           // 언어 코드
    private String name;        // 명칭
    private int status;         // 상태 값
    private String createDate;  // 생성 시각
    private String updateDate;  // 교체 시각
    private String workDate;    // 작업 시각
    private int workerUid;      // 작업자

    public int getUid() {
        return uid;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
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

    public int getWorkerUid() {
        return workerUid;
    }

    @Override
    public String toString() {
        // Quotes name and the three time strings and prints uid, code, status and workerUid bare,
        // so a code of 2 appears as code=2, not code='2'.
        return "SiteLangInfo{" +
                "uid=" + uid +
                ", code=" + code +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", createDate='" + createDate + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", workDate='" + workDate + '\'' +
                ", workerUid=" + workerUid +
                '}';
    }
}
