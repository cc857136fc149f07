/*
 * Wraps a notification response: message, status code and a list that stays null until assigned.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class InfomationNotifyBean {
	public String msg;// 消息
	public String statusCode;// 状态码
	public List<NotifyBean> NotifyList;
}
