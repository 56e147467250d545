/*
 * Holds one comment on a post: the commenter's picture, name, time and text, all kept as strings.
 * It can be filled all at once through the four-argument constructor, whose parameter order
 * matches the field order. It can also be built empty and filled field by field through the
 * setters.
 */
package water.ruhr.cn.happycreate.bean;

/**
 * 帖子评论的javabean
 */
public class Discuss {
    /**
     * 评论用户头像
     */
    private String streamString;
    /**
     * 评论人姓名
     */
    private String discussorName;
    /**
     * 评论时间
     */
    private String discussDate;
    /**
     * 评论内容
     */
    private String discussContent;

    public Discuss() {
    }

    public Discuss(String streamString, String discussorName, String discussDate, String discussContent) {
        this.streamString = streamString;
        this.discussorName = discussorName;
        this.discussDate = discussDate;
        this.discussContent = discussContent;
    }

    public void setStreamString(String streamString) {
        this.streamString = streamString;
    }

    public void setDiscussorName(String discussorName) {
        this.discussorName = discussorName;
    }

    /**
     * The date is stored as the text it is given, unlike the long timestamps in the other beans,
     * so nothing here formats or parses it.
     */
    public void setDiscussDate(String discussDate) {
        this.discussDate = discussDate;
    }

    public void setDiscussContent(String discussContent) {
        this.discussContent = discussContent;
    }

    public String getStreamString() {

        return streamString;
    }

    public String getDiscussorName() {
        return discussorName;
    }

    public String getDiscussDate() {
        return discussDate;
    }

    public String getDiscussContent() {
        return discussContent;
    }
}
