/*
 * Mutable holder for a mobile phone certification record: phone number, certification code, expiry
 * time, certification type and user type, each with a plain getter and setter. The outer class
 * extends nothing, while the nested Data wraps one instance as a BaseResultVO payload.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.sql.Timestamp;

public class MobileCertifyVO  {

    private String tel_no;     //휴대폰번호
    private String certify_no; //인증번호
    /**
     * java.sql.Timestamp extends java.util.Date and adds nanosecond precision.
     */
    private Timestamp expire_date;
    /**
     * The type codes are free strings, and no value is checked here.
     */
    private String certify_type;
    private String user_type;

    public String getTel_no() {
        return tel_no;
    }

    public void setTel_no(String tel_no) {
        this.tel_no = tel_no;
    }

    public String getCertify_no() {
        return certify_no;
    }

    public void setCertify_no(String certify_no) {
        this.certify_no = certify_no;
    }

    public Timestamp getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(Timestamp expire_date) {
        this.expire_date = expire_date;
    }

    public String getCertify_type() {
        return certify_type;
    }

    public void setCertify_type(String certify_type) {
        this.certify_type = certify_type;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public static class Data extends BaseResultVO {
        private MobileCertifyVO data;

        /**
         * 결과 DATA
         */
        public MobileCertifyVO getData() {
            return data;
        }

        public void setData(MobileCertifyVO data) {
            this.data = data;
        }
    }

}
