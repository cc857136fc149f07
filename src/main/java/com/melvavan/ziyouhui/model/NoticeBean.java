/*
 * Holds one notice: its ID, type, title, image, content or URL, and start and end dates as text.
 */
package com.melvavan.ziyouhui.model;

/**
 * 	公告
 */
public class NoticeBean {
       public String contentOrUrl;
       public String endDate;
	   public String noticeID;
       public String noticePng;
       public String noticeTitle;
       public String noticeType;
       public String startDate;
}
