/*
 * Holds one comment notice on a post: the post id, comment text, commenter name and picture, post
 * picture, comment time and comment id. MessagesAdapter reads every field except discussId to fill
 * a row. The seven-argument constructor takes userPictrue before commentDate and postPictrue,
 * which differs from the field order, so arguments must follow that signature.
 */
package water.ruhr.cn.happycreate.bean;

/**
 * 发帖消息的javabean
 */
public class Messages {
    /**
     * 帖子的id
     */
    private Integer postId;

    private String commentContent;
    /**
     * 留言人姓名
     */
    private String userName;
    /**
     * 帖子图片uri
     */
    private String postPictrue;
    /**
     * 留言人头像
     */
    private String userPictrue;

    /**
     * Epoch milliseconds, which MessagesAdapter.revertTime formats as yy-MM-dd HH:mm.
     */
    private long commentDate;

    /**
     * Identifies the comment itself, separately from postId. It is boxed, so it stays null when
     * the empty constructor is used and no setter is called.
     */
    private Integer discussId;

    public Messages() {
    }

    public Messages(Integer postId, String commentContent, String userName, String userPictrue, long commentDate, String postPictrue, Integer discussId) {
        this.postId = postId;
        this.commentContent = commentContent;
        this.userName = userName;
        this.userPictrue = userPictrue;
        this.commentDate = commentDate;
        this.postPictrue = postPictrue;
        this.discussId = discussId;
    }

    public Integer getDiscussId() {
        return discussId;
    }

    public void setDiscussId(Integer discussId) {
        this.discussId = discussId;
    }

    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public void setUserPictrue(String userPictrue) {
        this.userPictrue = userPictrue;
    }


    public void setCommentDate(long commentDate) {
        this.commentDate = commentDate;
    }

    public void setPostPictrue(String postPictrue) {
        this.postPictrue = postPictrue;
    }

    public Integer getPostId() {
        return postId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPictrue() {
        return userPictrue;
    }

    public long getCommentDate() {
        return commentDate;
    }

    public String getPostPictrue() {
        return postPictrue;
    }


}
