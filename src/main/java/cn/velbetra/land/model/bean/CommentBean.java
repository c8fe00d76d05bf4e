/*
 * Holds one comment: the commenter's phone, the text, and a creation time stored as a long.
 */
package cn.velbetra.land.model.bean;

/**
 * 供求评论
 */
public class CommentBean {

    private String userPhone;
    private String content;
    private long createTime;

    public String getUserPhone() {
        return userPhone;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
