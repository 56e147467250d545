package water.ruhr.cn.happycreate.bean;

/**
 * 地图上的园区，Gson按服务器的字段名填充
 */
public class DistrictInfo {
    /**
     * 园区id. Integer, so it can go into a Bundle as a Serializable and callers turn it into a
     * String with toString().
     */
    private Integer districtId;
    /**
     * 园区名称
     */
    private String districtName;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 经度
     */
    private double longitude;
    /**
     * 联系人
     */
    private String contacts;
    /**
     * 联系电话
     */
    private String telephone;
    /**
     * 园区地址
     */
    private String districtAddr;
    /**
     * 园区简介
     */
    private String districtIntro;

    public Integer getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getContacts() {
        return contacts;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getDistrictAddr() {
        return districtAddr;
    }

    public String getDistrictIntro() {
        return districtIntro;
    }
}
