/*
 * Holds one forum comment: its id, the member id of the author, the comment text, a long time
 * value, and the author's display name and picture. It is a plain bean with no logic, filled
 * either through the all-field constructor or through the no-argument constructor plus setters.
 */
package water.ruhr.cn.happycreate.bean.base;

/**
 * 论坛评论
 */
public class ForumDiscusses {
    private Integer id;     // 论坛主键
    private Integer vipId;  // 会员ID
    private String commentContent;  // 评论内容
    /**
     * A primitive long, so an instance from the no-argument constructor reads 0 here while every
     * other field reads null.
     */
    private long commentDate; // 评论时间
    private String userName;  // 评论者名字
    private String userPictrue;  // 用户头像

    public ForumDiscusses() {

    }

    /**
     * Assigns each argument to its field as given, with no checks.
     */
    public ForumDiscusses(Integer id, Integer vipId, String commentContent,
                          long commentDate, String userName, String userPictrue) {
        this.id = id;
        this.vipId = vipId;
        this.commentContent = commentContent;
        this.commentDate = commentDate;
        this.userName = userName;
        this.userPictrue = userPictrue;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setVipId(Integer vipId) {
        this.vipId = vipId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentDate(long commentDate) {
        this.commentDate = commentDate;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPictrue(String userPictrue) {
        this.userPictrue = userPictrue;
    }

    public Integer getId() {
        return id;
    }

    public Integer getVipId() {
        return vipId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public long getCommentDate() {
        return commentDate;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPictrue() {
        return userPictrue;
    }
}
