/*
 * A Gson-mapped record of one network state event: whether the network is the master, its type,
 * its IP text and an up or down status. Only the type and master flag have getters, so ip and
 * status are read through the public fields. toString gives a one-line log form.
 */
package com.android.linkboost.multi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetricEvents {

    /**
     * 是否是主网络，true：主网络，false：从网络
     */
    @SerializedName("IsMaster")
    @Expose
    public boolean master;

    /**
     * 网络的类型
     */
    @SerializedName("NetworkType")
    @Expose
    public int networkType;

    /**
     * IP（网卡）
     */
    @SerializedName("IP")
    @Expose
    public String ip;

    /**
     * 网络状态
     */
    @SerializedName("Status")
    @Expose
    public boolean status;


    public int getNetworkType() {
        return networkType;
    }


    public boolean isMaster() {
        return master;
    }

    @Override
    public String toString() {
        return "MetricEvents{" +
                "IsMaster=" + master +
                ", NetworkType=" + networkType +
                ", IP='" + ip + '\'' +
                ", Status=" + status +
                '}';
    }
}
