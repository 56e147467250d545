package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption: holds the options the app sets;
 * the stand-in LocationClient does not depend on them.
 */
public class LocationClientOption {
    private boolean openGps;
    private boolean isNeedAddress;
    private String addrType;
    private String coorType;
    private int scanSpan;
    private boolean disableCache;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }
}
