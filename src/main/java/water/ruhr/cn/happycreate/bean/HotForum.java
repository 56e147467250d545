/*
 * Holds one post as shown in post lists: the image URI, title, author name, comment count, two
 * timestamps and two ids. The four-argument constructor fills only the image, title, post id and
 * comment time, leaving the author null, the count 0 and the member id null. The seven-argument
 * constructor sets everything except publishDate. MyForumAdapter shows the image, title and id,
 * and uses commentDate as the displayed date.
 */
package water.ruhr.cn.happycreate.bean;

/**
 * 热帖的javabean
 */
public class HotForum {
    /**
     * Neither argument constructor sets this, so it stays 0 unless setPublishDate is called.
     */
    private long publishDate;
    /**
     * 帖子uri
     */
    private String imageUri;
    /**
     * 帖子标题
     */
    private String postTitle;
    /**
     * 发帖人姓名
     */
    private String userName;
    /**
     * 帖子评论数量
     */
    private int count;
    /**
     * 帖子发表时间
     */
    private long commentDate;

    /**
     * 帖子id
     */
    private Integer postId;
    /**
     * 发帖人id
     */
    private Integer vipId;

    public HotForum() {
    }


    public HotForum(String imageUri, String postTitle, Integer postId, long commentDate) {
        this.imageUri = imageUri;
        this.postTitle = postTitle;
        this.postId = postId;
        this.commentDate = commentDate;
    }

    /**
     * The argument order differs from the field order: commentDate comes before postId and vipId.
     */
    public HotForum(String imageUri, String postTitle, String userName, int count, long commentDate, Integer postId, Integer vipId) {
        this.imageUri = imageUri;
        this.postTitle = postTitle;
        this.userName = userName;
        this.count = count;
        this.commentDate = commentDate;
        this.postId = postId;
        this.vipId = vipId;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCommentDate(long commentDate) {
        this.commentDate = commentDate;
    }

    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    public void setVipId(Integer vipId) {
        this.vipId = vipId;
    }

    public String getImageUri() {

        return imageUri;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getUserName() {
        return userName;
    }

    public int getCount() {
        return count;
    }

    public long getCommentDate() {
        return commentDate;
    }

    public Integer getPostId() {
        return postId;
    }

    public Integer getVipId() {
        return vipId;
    }
}
