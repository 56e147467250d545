package water.ruhr.cn.happycreate.bean;

import java.io.Serializable;

/**
 * 会员详细信息，Gson按服务器的字段名填充
 */
public class NewVip implements Serializable {
    /**
     * 会员id，服务器给的是字符串
     */
    private String vipId;
    /**
     * 姓名
     */
    private String userName;
    /**
     * 性别
     */
    private String sex;
    /**
     * 职位
     */
    private String position;
    /**
     * 电话
     */
    private String telephone;
    private String qq;
    private String email;
    /**
     * 个人经历
     */
    private String vitae;
    /**
     * 头像地址
     */
    private String headerImage;

    public String getVipId() {
        return vipId;
    }

    public String getUserName() {
        return userName;
    }

    public String getSex() {
        return sex;
    }

    public String getPosition() {
        return position;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getQq() {
        return qq;
    }

    public String getEmail() {
        return email;
    }

    public String getVitae() {
        return vitae;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    @Override
    public String toString() {
        return "NewVip{" +
                "vipId='" + vipId + '\'' +
                ", userName='" + userName + '\'' +
                ", sex='" + sex + '\'' +
                ", position='" + position + '\'' +
                ", telephone='" + telephone + '\'' +
                ", qq='" + qq + '\'' +
                ", email='" + email + '\'' +
                ", vitae='" + vitae + '\'' +
                ", headerImage='" + headerImage + '\'' +
                '}';
    }
}
