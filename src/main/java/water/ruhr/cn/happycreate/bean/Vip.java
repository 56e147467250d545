package water.ruhr.cn.happycreate.bean;

import java.io.Serializable;

/**
 * 会员列表中的一行
 */
public class Vip implements Serializable {
    /**
     * 会员id
     */
    private Integer vipId;
    /**
     * 姓名
     */
    private String userName;
    /**
     * 个人经历
     */
    private String vitae;
    /**
     * 头像地址
     */
    private String imageUrl;

    public Integer getVipId() {
        return vipId;
    }

    public void setVipId(Integer vipId) {
        this.vipId = vipId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVitae() {
        return vitae;
    }

    public void setVitae(String vitae) {
        this.vitae = vitae;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "Vip{" +
                "vipId=" + vipId +
                ", userName='" + userName + '\'' +
                ", vitae='" + vitae + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
