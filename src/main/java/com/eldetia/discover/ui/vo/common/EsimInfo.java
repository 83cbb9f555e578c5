/*
 * Holds a flat record of identifiers, QR data, customer contact and rental details as private
 * fields with get and set pairs and no logic of its own; it extends BaseApiVO. Values stay as
 * delivered. Dates and times are plain strings, and codes such as qr_code, iccid_num and order_uid
 * are strings. uid is a long, while product_uid, amount and both status values are ints. No method
 * here checks, converts or links fields.
 */
package com.eldetia.discover.ui.vo.common;

public class EsimInfo extends BaseApiVO {

    private long uid;
    /**
     * amount is an int, so it holds whole values only.
     */
    private int amount;
    private String qr_regist_user_id;
    /**
     * product_uid is an int while uid is a long, so a product id above Integer.MAX_VALUE does not
     * fit here.
     */
    private int product_uid;
    private String qr_code;
    private int status;
    private String memo;
    private String update_date;
    private String create_date;
    private String prchs_dtm;
    private String rental_fee_prod_nm;

    /**
     * estatus is a separate int from status; each has its own accessors and neither is derived
     * from the other.
     */
    private int estatus;
    /**
     * The name uses a capital D, so its accessors are getExpire_Date and setExpire_Date, and
     * callers must use that exact spelling.
     */
    private String expire_Date;

    /**
     * Held as a String, unlike the long order_uid and qr_uid in GiftInfo, so values need
     * converting before they can be used in place of each other.
     */
    private String iccid_num;
    private String order_uid;
    private String qr_mgmt_code;
    private String group_code;

    /**
     * Customer contact fields are held as given; no format checks apply in this class.
     */
    private String email_addr;
    private String cust_nm;
    private String roming_phon_num;

    private String rental_mgnt_num;
    private String rental_sale_org_id;
    private String rental_sale_org_nm;
    private String rental_fee_prod_id;
    private String dom_cntc_num;
    private String qr_uid;
    private String reference_code;


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getQr_regist_user_id() {
        return qr_regist_user_id;
    }

    public void setQr_regist_user_id(String qr_regist_user_id) {
        this.qr_regist_user_id = qr_regist_user_id;
    }

    public int getProduct_uid() {
        return product_uid;
    }

    public void setProduct_uid(int product_uid) {
        this.product_uid = product_uid;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getIccid_num() {
        return iccid_num;
    }

    public void setIccid_num(String iccid_num) {
        this.iccid_num = iccid_num;
    }

    public String getOrder_uid() {
        return order_uid;
    }

    public void setOrder_uid(String order_uid) {
        this.order_uid = order_uid;
    }

    public String getQr_mgmt_code() {
        return qr_mgmt_code;
    }

    public void setQr_mgmt_code(String qr_mgmt_code) {
        this.qr_mgmt_code = qr_mgmt_code;
    }

    public String getGroup_code() {
        return group_code;
    }

    public void setGroup_code(String group_code) {
        this.group_code = group_code;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getPrchs_dtm() {
        return prchs_dtm;
    }

    public void setPrchs_dtm(String prchs_dtm) {
        this.prchs_dtm = prchs_dtm;
    }

    public String getRental_fee_prod_nm() {
        return rental_fee_prod_nm;
    }

    public void setRental_fee_prod_nm(String rental_fee_prod_nm) {
        this.rental_fee_prod_nm = rental_fee_prod_nm;
    }

    public String getEmail_addr() {
        return email_addr;
    }

    public void setEmail_addr(String email_addr) {
        this.email_addr = email_addr;
    }

    public String getCust_nm() {
        return cust_nm;
    }

    public void setCust_nm(String cust_nm) {
        this.cust_nm = cust_nm;
    }

    public String getRoming_phon_num() {
        return roming_phon_num;
    }

    public void setRoming_phon_num(String roming_phon_num) {
        this.roming_phon_num = roming_phon_num;
    }

    public int getEstatus() {
        return estatus;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public String getExpire_Date() {
        return expire_Date;
    }

    public void setExpire_Date(String expire_Date) {
        this.expire_Date = expire_Date;
    }
}
