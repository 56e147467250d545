/*
 * Plain data holder for one angel, with an image, name, vitae, member id, district name and
 * contact, intro or position, angel name and header image, each behind a getter and setter.
 * ListViewNewsAdapter reads imageUrl, userName and vitae from it for rows tagged angel. toString
 * reports only imageUrl, userName, vitae and vipId, so the district, intro, angel name and header
 * image do not appear in its output.
 */
package water.ruhr.cn.happycreate.bean;

/**
 * 孵化天使
 */
public class Angel {
    private String imageUrl;
    private String userName;
    private String vitae;
    /**
     * This is boxed, so an angel without a member id holds null, and callers that unbox it must
     * check first.
     */
    private Integer vipId;
    private String districtName;
    private String districtContact;
    private String introOrPosition;
    private String angelName;
    private String headerImage;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public Integer getVipId() {
        return vipId;
    }

    public void setVipId(Integer vipId) {
        this.vipId = vipId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }


    public String getIntroOrPosition() {
        return introOrPosition;
    }

    public void setIntroOrPosition(String introOrPosition) {
        this.introOrPosition = introOrPosition;
    }

    public String getAngelName() {
        return angelName;
    }

    public void setAngelName(String angelName) {
        this.angelName = angelName;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getDistrictContact() {
        return districtContact;
    }

    public void setDistrictContact(String districtContact) {
        this.districtContact = districtContact;
    }

    @Override
    public String toString() {
        return "Angel{" +
                "imageUrl='" + imageUrl + '\'' +
                ", userName='" + userName + '\'' +
                ", vitae='" + vitae + '\'' +
                ", vipId=" + vipId +
                '}';
    }
}
