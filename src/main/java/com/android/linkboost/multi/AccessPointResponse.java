/*
 * Holds a server response that Gson maps from JSON keys such as Code, Token and IpLibrary, plus
 * two arrays of DetailInfo endpoint entries, one for detection and one for public use. The getters
 * return the fields exactly as parsed, with no validation or copying, so the arrays handed out are
 * the objects the fields hold. Any key missing from the JSON leaves its field at the Java default,
 * such as null for the arrays and strings.
 */
package com.android.linkboost.multi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AccessPointResponse  {

    @Expose
    @SerializedName("Code")
    public int code;

    @Expose
    @SerializedName("IsRegistered")
    public boolean IsRegistered;

    @Expose
    @SerializedName("Token")
    public String Token;

    @Expose
    @SerializedName("IpLibraryExpireTime")
    public long IpLibraryExpireTime;

    @Expose
    @SerializedName("IpLibrary")
    public String IpLibrary;

    @Expose
    @SerializedName("DetectInfos")
    public DetailInfo[] DetectInfos;

    @Expose
    @SerializedName("PublicInfos")
    public DetailInfo[] PublicInfos;

    public int getCode() {
        return code;
    }

    public DetailInfo[] getDetectInfos() {
        return DetectInfos;
    }

    public long getIpLibraryExpireTime() {
        return IpLibraryExpireTime;
    }

    public DetailInfo[] getPublicInfos() {
        return PublicInfos;
    }

    public String getToken() {
        return Token;
    }

    public boolean isRegistered() {
        return IsRegistered;
    }

    @Override
    public String toString() {
        // Token and IpLibrary are left out, so logging this object prints neither value; the two
        // arrays are expanded element by element through DetailInfo.toString.
        return "AccessPoint{" +
                "IsRegistered=" + IsRegistered +
                ", IpLibraryExpireTime=" + IpLibraryExpireTime +
                ", DetectInfos=" + Arrays.toString(DetectInfos) +
                ", PublicInfos=" + Arrays.toString(PublicInfos) +
                ", code=" + code +
                '}';
    }

    /**
     * One endpoint entry inside DetectInfos or PublicInfos, mapped from snake_case JSON keys onto
     * camelCase fields.
     */
    public static class DetailInfo {

        @Expose
        @SerializedName("region")
        public String region;

        @Expose
        @SerializedName("az")
        public String az;

        @Expose
        @SerializedName("public_addr")
        public String publicAddr;

        @Expose
        @SerializedName("detect_addr")
        public String detectAddr;

        @Expose
        @SerializedName("weight")
        public int weight;

        /**
         * Starts at -1, so an entry whose JSON has no vendor key keeps -1 rather than 0, because
         * Gson creates this class through its implicit no-argument constructor and so runs this
         * initializer.
         */
        @Expose
        @SerializedName("vendor")
        public int vendor = -1;

        @Expose
        @SerializedName("cluster_id")
        public String clusterId;


        public String getDetectAddr() {
            return detectAddr;
        }

        public String getPublicAddr() {
            return publicAddr;
        }

        public int getWeight() {
            return weight;
        }

        @Override
        public String toString() {
            // Labels use the JSON key names public_addr, detect_addr and cluster_id, so logged
            // output matches the wire format rather than the field names.
            return "DetailInfo{" +
                    "region='" + region + '\'' +
                    ", az='" + az + '\'' +
                    ", public_addr='" + publicAddr + '\'' +
                    ", detect_addr='" + detectAddr + '\'' +
                    ", cluster_id='" + clusterId + '\'' +
                    ", weight=" + weight +
                    ", vendor=" + vendor +
                    '}';
        }
    }
}
