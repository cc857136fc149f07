package com.melvavan.ziyouhui.model;

/**
 * Wraps one feedback under the key "feedback".
 */
public class FeedbackInfoListBean {
/**
 {"feedbackID"："", "resID": "", "travelRouteCode": ""，"feedbackContent"："", "feedbackType"："", "feedbackItemCodes": "1,2,3,"}
 */

    public FeedbackInfoBean feedback;
}
