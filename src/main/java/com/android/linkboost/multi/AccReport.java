/*
 * Data holder that Gson turns into the JSON body of an acceleration session report, with one JSON
 * key per field. Every field carries @Expose, so all of them are written even when Gson is built
 * to skip unannotated fields. Callers fill the report through setters and read back only a few
 * fields (connect id, end reason, start and end time, peak rx/tx). Nested EventInfo and
 * DeviceInfo2 objects go into the same JSON tree as sub-objects.
 */
package com.android.linkboost.multi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields are private and mostly write-only. Several fields, such as msgs, events and isAccSuccess,
 * have no getter, so the serialized form is the only way to read them.
 */
public class AccReport {
    @Expose
    @SerializedName("accLinks")
    private int accLinks;
    @Expose
    @SerializedName("accFailDetails")
    private String accFailDetails;
    @Expose
    @SerializedName("pathDetails")
    private PathDetail[] pathDetails;
    @Expose
    @SerializedName("deviceInfo")
    private DeviceInfo2 deviceInfo;
    /**
     * This key is capitalised "EventInfo", unlike the camel-case keys around it. Any reader of the
     * JSON must match that exact spelling.
     */
    @Expose
    @SerializedName("EventInfo")
    private EventInfo[] eventInfos;
    @Expose
    @SerializedName("accMode")
    private int accMode;
    @Expose
    @SerializedName("isPreRegisterSuccess")
    private boolean isPreRegisterSuccess;
    /**
     * occurrentTime, connectTime, startTime and endTime are plain longs that the caller fills. An
     * unset time is serialized as 0, not left out.
     */
    @Expose
    @SerializedName("occurrentTime")
    private long occurrentTime;
    @Expose
    @SerializedName("userMobileDataEnable")
    private boolean userMobileDataEnable;
    @Expose
    @SerializedName("connectTime")
    private long connectTime;
    @Expose
    @SerializedName("startTime")
    private long startTime;
    @Expose
    @SerializedName("accFailReason")
    private int accFailReason;
    /**
     * maxTx and maxRx are only stored and returned. Their unit and the way they are sampled depend
     * on whoever calls setMaxTx and setMaxRx.
     */
    @Expose
    @SerializedName("maxTx")
    private long maxTx;
    @Expose
    @SerializedName("connectId")
    private String connectId;
    @Expose
    @SerializedName("deviceId")
    private String deviceId;
    @Expose
    @SerializedName("endReason")
    private int endReason;
    @Expose
    @SerializedName("maxRx")
    private long maxRx;
    @Expose
    @SerializedName("sdkVersion")
    private String sdkVersion;
    @Expose
    @SerializedName("msgs")
    private String[] msgs;
    @Expose
    @SerializedName("endTime")
    private long endTime;
    @Expose
    @SerializedName("isAccSuccess")
    private boolean isAccSuccess;
    @Expose
    @SerializedName("publicIp")
    private String publicIp;
    @Expose
    @SerializedName("events")
    private Integer[] events;
    @Expose
    @SerializedName("detectIpInfo")
    private String detectIpInfo;

    public String getConnectId() {
        return this.connectId;
    }

    public int getEndReason() {
        return this.endReason;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getMaxRx() {
        return this.maxRx;
    }

    public long getMaxTx() {
        return this.maxTx;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * endReason starts at Integer.MAX_VALUE rather than the default 0. A report whose end reason
     * was never set can then be told apart from one set to reason 0.
     */
    public AccReport() {
        this.endReason = Integer.MAX_VALUE;
    }

    public void setAccFailReason(int accFailReason) {
        this.accFailReason = accFailReason;
    }

    public void setAccLinks(int accLinks) {
        this.accLinks = accLinks;
    }

    public void setAccMode(int accMode) {
        this.accMode = accMode;
    }

    public void setEndReason(int endReason) {
        this.endReason = endReason;
    }

    public void setOccurrentTime(long occurrentTime) {
        this.occurrentTime = occurrentTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setMaxRx(long maxRx) {
        this.maxRx = maxRx;
    }

    public void setMaxTx(long maxTx) {
        this.maxTx = maxTx;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setDeviceInfo(DeviceInfo2 deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setConnectId(String connectId) {
        this.connectId = connectId;
    }

    public void setDetectIpInfo(String detectIpInfo) {
        this.detectIpInfo = detectIpInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAccFailDetails(String accFailDetails) {
        this.accFailDetails = accFailDetails;
    }

    public void setPreRegisterSuccess(boolean preRegisterSuccess) {
        this.isPreRegisterSuccess = preRegisterSuccess;
    }

    public void setUserMobileDataEnable(boolean userMobileDataEnable) {
        this.userMobileDataEnable = userMobileDataEnable;
    }

    public void setAccSuccess(boolean accSuccess) {
        this.isAccSuccess = accSuccess;
    }

    public void setPathDetails(PathDetail[] pathDetails) {
        this.pathDetails = pathDetails;
    }

    public void setEventInfos(EventInfo[] eventInfos) {
        this.eventInfos = eventInfos;
    }

    /**
     * One timestamped event entry for the eventInfos array. The event code and message are set
     * after construction.
     */
    public static class EventInfo {
        @Expose
        @SerializedName("msg")
        public String msg;
        @Expose
        @SerializedName("event")
        public int event;
        /**
         * time is stamped with System.currentTimeMillis() when the object is created, not when it
         * is serialized. An event built early and filled in later keeps its creation time.
         */
        @Expose
        @SerializedName("time")
        public long time = System.currentTimeMillis();

        public void setEvent(int event) {
            this.event = event;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Device description nested under "deviceInfo". Its JSON keys are snake_case, unlike the outer
     * report, so the Java names and the wire names differ.
     */
    public static class DeviceInfo2 {
        @Expose
        @SerializedName("os_version")
        public String osVersion;
        @Expose
        @SerializedName("platform")
        public String platform;
        @Expose
        @SerializedName("brand")
        public String brand;
        @Expose
        @SerializedName("build_model")
        public String buildModel;

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setBuildModel(String buildModel) {
            this.buildModel = buildModel;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }
}
