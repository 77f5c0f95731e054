/*
 * Holds the fields of a configuration request, which Gson serializes under the snake_case keys
 * given by @SerializedName. Every field carries @Expose, which matters only when the Gson instance
 * is built to exclude fields lacking it. Callers fill the fields through the setters before
 * serialization.
 */
package com.android.linkboost.multi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetConfigRequest {
    @Expose
    @SerializedName("mode")
    public int mode;
    @Expose
    @SerializedName("acc_type")
    public int accType;
    @Expose
    @SerializedName("sdk_version")
    public String sdkVersion;
    @Expose
    @SerializedName("device_brand")
    public String deviceBrand;
    @Expose
    @SerializedName("device_model")
    public String deviceModel;
    @Expose
    @SerializedName("rom_version")
    public String romVersion;

    @Expose
    @SerializedName("data_key")
    public String dataKey;

    public void setAccType(int accType) {
        this.accType = accType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Used for logging. It prints mode, accType and the four device and version strings, and
     * leaves dataKey out of the output.
     */
    @Override
    public String toString() {
        return "GetConfigRequest{" +
                "'mode=" + mode +
                ", accType=" + accType +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", romVersion='" + romVersion + '\'' +
                '}';
    }
}
