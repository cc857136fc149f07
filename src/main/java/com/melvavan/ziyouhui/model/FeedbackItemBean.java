/*
 * Wraps one list, feedbackAllItems, of TabItemBean entries.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class FeedbackItemBean {

    public List<TabItemBean> feedbackAllItems;
}
