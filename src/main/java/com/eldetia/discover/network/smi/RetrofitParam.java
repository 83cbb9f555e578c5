package com.eldetia.discover.network.smi;

/**
 * RetrofitParam
 * ================
 * API 연결 시 프로그레스 표시
 */
public interface RetrofitParam {

    /** Progress dialog 열기 */
    void showDialog();
    /** Progress dialog 닫기 */
    void closeDialog();

}
