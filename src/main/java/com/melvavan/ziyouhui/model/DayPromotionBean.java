/*
 * Holds one promotion day through getters and setters: date, permitted day quantity, current
 * quantity, and start and end times, all strings.
 */
package com.melvavan.ziyouhui.model;

public class DayPromotionBean {
    private String PromotionDate;
    private String DayPermitQty;
    private String curQty;

    public String getPromotionDate() {
        return PromotionDate;
    }

    public void setPromotionDate(String promotionDate) {
        // No this. is needed because the parameter name differs from the field in the case of its
        // first letter.
        PromotionDate = promotionDate;
    }

    public String getDayPermitQty() {
        return DayPermitQty;
    }

    public void setDayPermitQty(String dayPermitQty) {
        DayPermitQty = dayPermitQty;
    }

    public String getCurQty() {
        return curQty;
    }

    public void setCurQty(String curQty) {
        this.curQty = curQty;
    }


    private String PromotionStartTime;

    public String getPromotionEndTime() {
        return PromotionEndTime;
    }

    public void setPromotionEndTime(String promotionEndTime) {
        PromotionEndTime = promotionEndTime;
    }

    public String getPromotionStartTime() {
        return PromotionStartTime;
    }

    public void setPromotionStartTime(String promotionStartTime) {
        PromotionStartTime = promotionStartTime;
    }

    /**
     * Field order has no effect on behavior, so PromotionEndTime works the same declared after its
     * accessors.
     */
    private String PromotionEndTime;


}
