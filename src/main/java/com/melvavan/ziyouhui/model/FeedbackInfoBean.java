/*
 * Feedback on a route resource. feedbackItemCodes holds the chosen codes as one comma-joined
 * string that ends in a trailing comma.
 */
package com.melvavan.ziyouhui.model;

/**
 * 攻略反馈对象
 */
public class FeedbackInfoBean {
    public String resID;//": "0EBE7ED71BAA427DB6E8DA7ED22E7FA5",
    public String travelRouteCode;//": "ZJOEQ77336340654SC",
    public String feedbackID;//":"反馈主键ID,更新反馈时需要",
    public String feedbackType;//": "T",
    public String feedbackContent;//": "字数不得超过4000字",
    public String feedbackItemCodes;//": "1,2,3,4,",
    public String feedbackItems; //反馈内容
}
