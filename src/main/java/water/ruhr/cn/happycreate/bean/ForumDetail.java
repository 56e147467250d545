/*
 * Holds the full content of one post: the author name, post id, member id, title, image URI,
 * publish time and body text. The seven-argument constructor sets every field in that order, and
 * the no-argument constructor with setters allows filling it piecemeal.
 */
package water.ruhr.cn.happycreate.bean;

/**
 * 帖子详情的javabean
 */
public class ForumDetail {
    /**
     * 用户名
     */
    private String userName;

    /**
     * This is boxed, so a detail built through the empty constructor has a null id until setPostId
     * is called.
     */
    private Integer postId;
    /**
     * 帖子vipId
     */
    private Integer vipId;
    /**
     * 标题
     */
    private String postTitle;
    /**
     * 图像uri
     */
    private String imageUri;
    /**
     * 发表时间
     */
    private long publishDate;
    /**
     * 帖子内容
     */
    private String postContent;

    public ForumDetail() {
    }

    public ForumDetail(String userName, Integer postId, Integer vipId, String postTitle, String imageUri, long publishDate, String postContent) {
        this.userName = userName;
        this.postId = postId;
        this.vipId = vipId;
        this.postTitle = postTitle;
        this.imageUri = imageUri;
        this.publishDate = publishDate;
        this.postContent = postContent;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    public void setVipId(Integer vipId) {
        this.vipId = vipId;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * publishDate is a primitive long that defaults to 0, which shows as the epoch start if it is
     * formatted as a date.
     */
    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getUserName() {

        return userName;
    }

    public Integer getPostId() {
        return postId;
    }

    public Integer getVipId() {
        return vipId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getImageUri() {
        return imageUri;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public String getPostContent() {
        return postContent;
    }
}
