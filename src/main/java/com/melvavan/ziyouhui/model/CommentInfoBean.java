/*
 * Comment list response: score, total and realTotal, status, message and CommentReplyBean entries.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class CommentInfoBean {
    public String score;
    public String total;
    public String realTotal;
    public String statusCode;
    public String msg;
    public List<CommentReplyBean> commentList;
}
