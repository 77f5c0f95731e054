/*
 * Gson-serializable holder for three strings (data key, uuid and an IP) written under snake_case
 * JSON keys. It can only be filled through its setters and read back through serialization.
 */
package com.android.linkboost.multi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthInfo {
    @Expose
    @SerializedName("data_key")
    private String dataKey;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("trtc_ip")
    private String trtcIp;

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTrtcIp(String trtcIp) {
        this.trtcIp = trtcIp;
    }
}
