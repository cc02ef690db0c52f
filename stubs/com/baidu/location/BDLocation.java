// Stand-in for the Baidu location SDK (not served; location is a device and is not rebuilt): one fix.
package com.baidu.location;

public class BDLocation {
    public static final int TypeNetWorkLocation = 161, TypeServerError = 167;
    private final int locType;
    private final double latitude, longitude;
    private final String province;

    public BDLocation(int locType, double latitude, double longitude, String province) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
    }

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    /** Filled only when the request asked for the address (LocationClientOption.isNeedAddress). */
    public String getProvince() { return province; }
}
