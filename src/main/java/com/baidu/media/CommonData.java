/*
 * A plain mutable holder with no logic: every field starts null, and each getter returns whatever
 * its setter last stored, without checks, conversion or links between fields.
 */
package com.baidu.media;

/**
 * Common data the web host hands to hybrid pages ({@link HybridHost#getCommonData()}): the
 * device location (latitude, longitude, province, city, area) and the app's live-class version
 * codes.
 */
public class CommonData {
    /**
     * Latitude and longitude are kept as text exactly as set; nothing here parses them or checks
     * their range.
     */
    private String latitude;
    private String longitude;
    private String province;
    private String city;
    private String area;
    private String zbkVc;
    private String ykVc;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getZbkVc() {
        return zbkVc;
    }

    public void setZbkVc(String zbkVc) {
        this.zbkVc = zbkVc;
    }

    public String getYkVc() {
        return ykVc;
    }

    /**
     * Like every setter here, this stores the value as given, so null or an empty string replaces
     * any earlier value.
     */
    public void setYkVc(String ykVc) {
        this.ykVc = ykVc;
    }
}
