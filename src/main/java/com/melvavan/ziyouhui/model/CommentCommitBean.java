/*
 * Response carrying one Info object with a status code and message.
 */
package com.melvavan.ziyouhui.model;

public class CommentCommitBean {
    public Info info;
    public String statusCode;
    public String msg;
}
