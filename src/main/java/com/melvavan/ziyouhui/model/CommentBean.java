/*
 * Holds one comment's member name, time, score and text as plain public strings.
 */
package com.melvavan.ziyouhui.model;

/**
 * A route comment.
 */
public class CommentBean {
    public String memberName;
    public String commentTime;
    public String CommentScore;
    public String CommentContent;
}
