package com.tencent.dynamicso.models;

/** Body of the request for the native library package of the acceleration core (sent as JSON). */
public class DynamicSoRequest {
    private String cpuArch;
    private String sdkVersion;

    public String getCpuArch() { return cpuArch; }
    public void setCpuArch(String cpuArch) { this.cpuArch = cpuArch; }
    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }

    @Override
    public String toString() {
        return "DynamicSoRequest{cpuArch=" + cpuArch + ", sdkVersion=" + sdkVersion + "}";
    }
}
