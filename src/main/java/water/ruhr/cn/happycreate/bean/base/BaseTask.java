package water.ruhr.cn.happycreate.bean.base;

import java.io.Serializable;

/**
 * 新闻、政策的javaBean，Gson按服务器的字段名填充
 */
public class BaseTask implements Serializable {
    /**
     * 新闻id
     */
    private int newsId;
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;
    /**
     * 标题图片地址
     */
    private String titleImageUrl;
    /**
     * 简介
     */
    private String introduce;
    /**
     * 发布时间，epoch毫秒
     */
    private long date;

    public int getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public long getDate() {
        return date;
    }
}
