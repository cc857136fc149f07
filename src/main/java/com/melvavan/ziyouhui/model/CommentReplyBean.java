package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * Replies hold further comments, so one entry can carry a thread.
 */
public class CommentReplyBean {
    public String CommentContentType;//答复类型：1.自由行评论，2.自由行答复
    public String MemberNo;//会员编码
    public String TravelRouteCommentID;//线路评论ID
    public String commentTime;//评论时间
    public String TravelRouteCode;//线路编码
    public String MemberPhoto;//会员头像
    public String CommentContent;//评论内容
    public String ReplyCommentID;//答复评论ID
    public List<CommentBean> Reply;
    public String memberName;//会员名称
    public String CommentFlag;//评论归属
    public String CommentScore;//评论得分
}
