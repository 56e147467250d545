/*
 * Serializable record of a member's company: the owning member id, name, address, main business,
 * introduction, telephone, image path and history, each with a getter and setter. Every field is a
 * String or an Integer, and both are serializable, so a whole Company can be put in an Intent
 * extra or a Bundle. toString prints every field, which gives a full dump when an instance is
 * logged.
 */
package water.ruhr.cn.happycreate.bean;

import java.io.Serializable;

/**
 * 企业信息
 */
public class Company implements Serializable {

    /**
     * vipID
     */

    private Integer vipId;
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 公司地址
     */
    private String companyAddress;

    /**
     * 主营业务
     */
    private String mainBusiness;

    /**
     * 企业简介
     */
    private String companyIntro;
    /**
     * 公司联系电话
     */
    private String companyTelephone;

    /**
     * 企业图片地址
     */
    private String imagePath;

    /**
     * 公司经历
     */
    private String companyVitae;

    /**
     * This is a boxed Integer, so an unset member id reads as null, and unboxing it without a
     * check throws NullPointerException.
     */
    public Integer getVipId() {
        return vipId;
    }

    public void setVipId(Integer vipId) {
        this.vipId = vipId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public String getCompanyIntro() {
        return companyIntro;
    }

    public void setCompanyIntro(String companyIntro) {
        this.companyIntro = companyIntro;
    }

    public String getCompanyTelephone() {
        return companyTelephone;
    }

    public void setCompanyTelephone(String companyTelephone) {
        this.companyTelephone = companyTelephone;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCompanyVitae() {
        return companyVitae;
    }

    public void setCompanyVitae(String companyVitae) {
        this.companyVitae = companyVitae;
    }

    @Override
    public String toString() {
        return "Company{" +
                "vipId=" + vipId +
                ", companyName='" + companyName + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", mainBusiness='" + mainBusiness + '\'' +
                ", companyIntro='" + companyIntro + '\'' +
                ", companyTelephone='" + companyTelephone + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", companyVitae='" + companyVitae + '\'' +
                '}';
    }
}
