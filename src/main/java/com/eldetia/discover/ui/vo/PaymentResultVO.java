/*
 * Holds the outcome of one payment as plain String fields: overall result code and message,
 * transaction identifiers, amount and status, then groups for card, account transfer, virtual
 * account, cash receipt, other details, and cancellation or refund data. Each field has a public
 * getter and setter with no logic, so values pass through exactly as set. Numbers such as the
 * amount or installment months stay text, and any parsing or validation is left to the caller.
 * Fields that do not apply to a payment stay null, since the constructor assigns nothing.
 */
package com.eldetia.discover.ui.vo;

import java.io.Serializable;

/**
 * Serializable lets an instance go through Java serialization, which needs every field type to be
 * serializable; all fields here are String, which meets that.
 */
public class PaymentResultVO implements Serializable {

    /**
     * The class never interprets this code, so whether the payment succeeded is decided by whoever
     * reads it together with res_msg.
     */
    private String res_cd		;		//결제결과코드
    private String res_msg		;		//결제결과 메세지
    /**
     * Two identifiers sit side by side: this PG transaction number and order_no below. Nothing in
     * the class links or checks them against each other.
     */
    private String cno			;		//PG거래번호
    /**
     * The amount is a String, not a number, so any arithmetic or comparison needs parsing first.
     * An empty or null value passes through unchanged.
     */
    private String amount		;		//거래금액
    private String order_no		;		//주문번호
    private String auth_no		;		//승인번호
    /**
     * No format is enforced or documented for this timestamp, unlike the cancellation fields at
     * the end, whose comments give their patterns.
     */
    private String tran_date	;		//거래일시
    /**
     * Flags ending in _yn are Strings rather than booleans, so a check must compare against the
     * exact text that was set. Null means the flag was never set.
     */
    private String escrow_yn	;		//에스크로 사용유무
    private String complex_yn	;		//복합결제유무
    /**
     * This is separate from res_cd. res_cd is the payment result code and this is the transaction
     * status code, and each has its own message field.
     */
    private String stat_cd		;		//거래상태코드
    private String stat_msg     ;		//거래상태 메세지
    /**
     * All of the field groups below exist on every instance whatever this value is. The class does
     * not clear or reject fields that don't match the payment method.
     */
    private String pay_type     ;		//결제수단

    //신용카드
    private String card_no		    ;	//카드번호
    /**
     * Issuer and acquirer are each stored as a code plus a name. The class does no lookup between
     * a code and its name, so the two can disagree if set that way.
     */
    private String issuer_cd	    ;	//발행사 코드
    private String issuer_nm	    ;	//발행사 명
    private String acquirer_cd	    ;	//매입사 코드
    private String acquirer_nm	    ;	//매입사 명
    /**
     * The installment period is kept as text like amount, so "03" and "3" are different values
     * under String equality unless the caller normalizes them.
     */
    private String install_period   ;		//할부개월
    private String noint		    ;	//무이자여부
    private String part_cancel_yn   ;   	 //부분취소가능여부
    private String card_gubun	    ;	//신용카드구분
    private String card_biz_gubun   ;		//신용카드사업자구분 (신용:credit, 체크:check, 기프트:gift)
    private String cpon_flag	    ;	//쿠폰 적용 여부 (Y=쿠폰적용/~=쿠폰미적용)

    //계좌이체
    private String bank_cd		;		//이체계좌 은행코드
    private String bank_nm		;		//이체계좌 은행명
    private String account_no	;		//이체계좌 번호

    //가상계좌
    private String deposit_nm	;		//입금자명
    /**
     * No format is documented for this deposit deadline, in contrast to canc_acq_date and
     * refund_date, whose comments state yyyyMMdd.
     */
    private String expire_date	;		//가상계좌 입금기한
    // 현금영수증
    private String cash_res_cd			;	//현금영수증결과코드
    private String cash_res_msg			;	//현금영수증결과 메세지
    private String cash_auth_no			;	//현금영수증승인번호
    private String cash_tran_date		;	//현금영수증거래일시
    /**
     * cash_issue_type and the next field carry the same existing comment, yet they are separate
     * fields with no link between them in this class.
     */
    private String cash_issue_type		;	//발행용도
    private String cash_auth_type		;	//발행용도
    private String cash_auth_value		;	//인증정보
    private String auth_id			    ;	//ISP인증서 ID
    // 기타사항
    private String billid		;		//빌키
    private String mobile_no    ;        //휴대폰번호
    private String mob_ansim_yn ;        //휴대폰 안심클릭유무
    private String cp_cd        ;        //쿠폰사 구분 코드
    /**
     * This is text like amount, so it must be parsed before any numeric use.
     */
    private String rem_amt      ;      //최소 R금액
    private String bk_pay_yn    ;    //백계좌 사용여부
    //결과값 응답
    private String canc_acq_date   ;    //취소 승인일자 [가상계좌 취소] - yyyyMMdd
    private String canc_date       ;    //취소일시 [가상계좌 취소] - yyyyMMddHHmmss
    private String refund_date     ;    //환불예정일시 [가상계좌 환불] - yyyyMMdd


    /**
     * The constructor leaves every field null. The object is filled afterwards through the
     * setters.
     */
    public PaymentResultVO() {
    }

    public String getRes_cd() {
        return res_cd;
    }

    /**
     * Each setter stores its argument as given, with no trimming or validation, and passing null
     * clears the field.
     */
    public void setRes_cd(String res_cd) {
        this.res_cd = res_cd;
    }

    public String getRes_msg() {
        return res_msg;
    }

    public void setRes_msg(String res_msg) {
        this.res_msg = res_msg;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getAuth_no() {
        return auth_no;
    }

    public void setAuth_no(String auth_no) {
        this.auth_no = auth_no;
    }

    public String getTran_date() {
        return tran_date;
    }

    public void setTran_date(String tran_date) {
        this.tran_date = tran_date;
    }

    public String getEscrow_yn() {
        return escrow_yn;
    }

    public void setEscrow_yn(String escrow_yn) {
        this.escrow_yn = escrow_yn;
    }

    public String getComplex_yn() {
        return complex_yn;
    }

    public void setComplex_yn(String complex_yn) {
        this.complex_yn = complex_yn;
    }

    public String getStat_cd() {
        return stat_cd;
    }

    public void setStat_cd(String stat_cd) {
        this.stat_cd = stat_cd;
    }

    public String getStat_msg() {
        return stat_msg;
    }

    public void setStat_msg(String stat_msg) {
        this.stat_msg = stat_msg;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * This returns the stored card number exactly as it was set. Any masking for display must
     * happen before setCard_no or in the caller.
     */
    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getIssuer_cd() {
        return issuer_cd;
    }

    public void setIssuer_cd(String issuer_cd) {
        this.issuer_cd = issuer_cd;
    }

    public String getIssuer_nm() {
        return issuer_nm;
    }

    public void setIssuer_nm(String issuer_nm) {
        this.issuer_nm = issuer_nm;
    }

    public String getAcquirer_cd() {
        return acquirer_cd;
    }

    public void setAcquirer_cd(String acquirer_cd) {
        this.acquirer_cd = acquirer_cd;
    }

    public String getAcquirer_nm() {
        return acquirer_nm;
    }

    public void setAcquirer_nm(String acquirer_nm) {
        this.acquirer_nm = acquirer_nm;
    }

    public String getInstall_period() {
        return install_period;
    }

    public void setInstall_period(String install_period) {
        this.install_period = install_period;
    }

    public String getNoint() {
        return noint;
    }

    public void setNoint(String noint) {
        this.noint = noint;
    }

    public String getPart_cancel_yn() {
        return part_cancel_yn;
    }

    public void setPart_cancel_yn(String part_cancel_yn) {
        this.part_cancel_yn = part_cancel_yn;
    }

    public String getCard_gubun() {
        return card_gubun;
    }

    public void setCard_gubun(String card_gubun) {
        this.card_gubun = card_gubun;
    }

    public String getCard_biz_gubun() {
        return card_biz_gubun;
    }

    public void setCard_biz_gubun(String card_biz_gubun) {
        this.card_biz_gubun = card_biz_gubun;
    }

    public String getCpon_flag() {
        return cpon_flag;
    }

    public void setCpon_flag(String cpon_flag) {
        this.cpon_flag = cpon_flag;
    }

    public String getBank_cd() {
        return bank_cd;
    }

    public void setBank_cd(String bank_cd) {
        this.bank_cd = bank_cd;
    }

    public String getBank_nm() {
        return bank_nm;
    }

    public void setBank_nm(String bank_nm) {
        this.bank_nm = bank_nm;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getDeposit_nm() {
        return deposit_nm;
    }

    public void setDeposit_nm(String deposit_nm) {
        this.deposit_nm = deposit_nm;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getCash_res_cd() {
        return cash_res_cd;
    }

    public void setCash_res_cd(String cash_res_cd) {
        this.cash_res_cd = cash_res_cd;
    }

    public String getCash_res_msg() {
        return cash_res_msg;
    }

    public void setCash_res_msg(String cash_res_msg) {
        this.cash_res_msg = cash_res_msg;
    }

    public String getCash_auth_no() {
        return cash_auth_no;
    }

    public void setCash_auth_no(String cash_auth_no) {
        this.cash_auth_no = cash_auth_no;
    }

    public String getCash_tran_date() {
        return cash_tran_date;
    }

    public void setCash_tran_date(String cash_tran_date) {
        this.cash_tran_date = cash_tran_date;
    }

    public String getCash_issue_type() {
        return cash_issue_type;
    }

    public void setCash_issue_type(String cash_issue_type) {
        this.cash_issue_type = cash_issue_type;
    }

    public String getCash_auth_type() {
        return cash_auth_type;
    }

    public void setCash_auth_type(String cash_auth_type) {
        this.cash_auth_type = cash_auth_type;
    }

    public String getCash_auth_value() {
        return cash_auth_value;
    }

    public void setCash_auth_value(String cash_auth_value) {
        this.cash_auth_value = cash_auth_value;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getBillid() {
        return billid;
    }

    public void setBillid(String billid) {
        this.billid = billid;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getMob_ansim_yn() {
        return mob_ansim_yn;
    }

    public void setMob_ansim_yn(String mob_ansim_yn) {
        this.mob_ansim_yn = mob_ansim_yn;
    }

    public String getCp_cd() {
        return cp_cd;
    }

    public void setCp_cd(String cp_cd) {
        this.cp_cd = cp_cd;
    }

    public String getRem_amt() {
        return rem_amt;
    }

    public void setRem_amt(String rem_amt) {
        this.rem_amt = rem_amt;
    }

    public String getBk_pay_yn() {
        return bk_pay_yn;
    }

    public void setBk_pay_yn(String bk_pay_yn) {
        this.bk_pay_yn = bk_pay_yn;
    }

    public String getCanc_acq_date() {
        return canc_acq_date;
    }

    public void setCanc_acq_date(String canc_acq_date) {
        this.canc_acq_date = canc_acq_date;
    }

    public String getCanc_date() {
        return canc_date;
    }

    public void setCanc_date(String canc_date) {
        this.canc_date = canc_date;
    }

    public String getRefund_date() {
        return refund_date;
    }

    public void setRefund_date(String refund_date) {
        this.refund_date = refund_date;
    }
}
