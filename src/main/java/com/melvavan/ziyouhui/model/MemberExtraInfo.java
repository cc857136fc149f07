/*
 * Holds a member's stored extra details as seven private strings: check-in persons, name and ID
 * card, ID card info, invoice, order contact and receiver info, plus its key. Fields are reachable
 * only through the accessors and stay null until set.
 */
package com.melvavan.ziyouhui.model;

public class MemberExtraInfo {
    /** checkinpersons */
    private String checkinpersons;
    /** 姓名和身份证 */
    private String nameAndIdcard;
    /** idcardInfo */
    private String idcardInfo;
    private String invoiceInfo;
    /** 主键 */
    private String memberExtraInfoID;
    //订单联系人
    private String orderContactsInfo;
    //收货人信息
    private String receiveInfo;
    public String getCheckinpersons() {
        return checkinpersons;
    }
    /**
     * Returns nameAndIdcard; this getter and setIdCardNameAndIdcard are the only accessors named
     * differently from their field.
     */
    public String getIdCardNameAndIdcard() {
        return nameAndIdcard;
    }
    public String getIdcardInfo() {
        return idcardInfo;
    }
    public String getInvoiceInfo() {
        return invoiceInfo;
    }
    public String getMemberExtraInfoID() {
        return memberExtraInfoID;
    }
    public String getOrderContactsInfo() {
        return orderContactsInfo;
    }
    public String getReceiveInfo() {
        return receiveInfo;
    }
    public void setCheckinpersons(String checkinpersons) {
        this.checkinpersons = checkinpersons;
    }
    public void setIdCardNameAndIdcard(String idCardNameAndIdcard) {
        this.nameAndIdcard = idCardNameAndIdcard;
    }
    public void setIdcardInfo(String idcardInfo) {
        this.idcardInfo = idcardInfo;
    }
    public void setInvoiceInfo(String invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }
    public void setMemberExtraInfoID(String memberExtraInfoID) {
        this.memberExtraInfoID = memberExtraInfoID;
    }
    public void setOrderContactsInfo(String orderContactsInfo) {
        this.orderContactsInfo = orderContactsInfo;
    }
    public void setReceiveInfo(String receiveInfo) {
        this.receiveInfo = receiveInfo;
    }
    
  	
}
