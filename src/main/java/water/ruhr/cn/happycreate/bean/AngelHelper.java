/*
 * Groups a list of angels with the name and contact of the district they belong to. It is a plain
 * holder with getters and setters and no logic of its own.
 */
package water.ruhr.cn.happycreate.bean;

import java.util.List;

/**
 * 用以获取 Angel信息和挂靠信息
 */
public class AngelHelper {
    private String districtConcat;
    /**
     * This is null until set, because no default list is created.
     */
    private List<Angel> angel;
    private String districtName;


    public String getDistrictConcat() {
        return districtConcat;
    }

    public void setDistrictConcat(String districtConcat) {
        this.districtConcat = districtConcat;
    }

    public List<Angel> getAngel() {
        return angel;
    }

    public void setAngel(List<Angel> angel) {
        this.angel = angel;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
