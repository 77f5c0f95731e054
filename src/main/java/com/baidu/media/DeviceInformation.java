/*
 * Collects device and app attributes through setters and serialises them as a positional JSON
 * array for ArrayType. toJsonArray reads the fields in a fixed order, so the slot indexes are the
 * format that readers depend on. The setters may be called in any order before serialising. The
 * enabled flag starts false and changes only through setEnabled.
 */
package com.baidu.media;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInformation extends ArrayType {
    private static final LogSink logger = LoggerFactory2.getLogger();
    private boolean enabled;
    private String macAddress;
    private String deviceId = null;
    private String imei = null;
    private String serialNumber = null;
    private String androidVersion = null;
    private String buildNumber = null;
    private String brand = null;
    private String model = null;
    private String networkType = null;
    private String appVersion;
    private String screenSize;
    private String cuid;
    {
        enabled = false;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public JSONArray toJsonArray() {
        // Slot layout is 0 serial, 1 device id, 2 brand and model joined by a space, 3 OS version,
        // 4 network type, 5 app version, 6 and 7 empty strings, 8 brand alone, and 9 an object
        // holding size and CUID.
        JSONArray json = new JSONArray();
        try {
            checkField(serialNumber);
            json.put(0, serialNumber);
            checkField(deviceId);
            json.put(1, deviceId);
            checkField(brand);
            checkField(model);
            // String concatenation turns a null part into the text "null", so brand "X" with no
            // model gives "X null".
            json.put(2, brand + " " + model);
            checkField(androidVersion);
            json.put(3, androidVersion);
            checkField(networkType);
            json.put(4, networkType);
            checkField(appVersion);
            json.put(5, appVersion);
            json.put(6, "");
            json.put(7, "");
            json.put(8, brand);
            // JSONObject.put with a null value removes the key, so an unset screenSize or cuid is
            // simply absent from slot 9.
            JSONObject pro = new JSONObject();
            pro.put("size", screenSize);
            pro.put("CUID", cuid);
            json.put(9, pro);
        } catch (JSONException e) {
            logger.exception("Caught error while DeviceInformation asJSONArray: ", e);
            CrashReporter.report(e);
        }
        return json;
    }

    public String getCuid() {
        return cuid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getBrand() {
        return brand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getModel() {
        return model;
    }
}
