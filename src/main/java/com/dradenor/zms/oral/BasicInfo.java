/*
 * Plain mutable bean of app and SDK identification strings. registBasicAPPInfo fills appName,
 * appVersion, ver and sdkVersionTag on the single instance it keeps. Among the shown code, the two
 * host fields are set only through their setters, and every field stays null until set.
 */
package com.dradenor.zms.oral;

public class BasicInfo {
    /**
     * Nothing in AppUtils sets this field or messageServiceHost.
     */
    private String mainServiceHost ;
    private String messageServiceHost ;
    private String appName ;
    private String appVersion ;
    private String sdkVersionTag ;
    /**
     * Receives the same value that AppUtils stores in its map under the "ver" key.
     */
    private String ver ;


    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getMainServiceHost() {
        return mainServiceHost;
    }

    public String getMessageServiceHost() {
        return messageServiceHost;
    }

    public String getSdkVersionTag() {
        return sdkVersionTag;
    }

    public String getVer() {
        return ver;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setMainServiceHost(String mainServiceHost) {
        this.mainServiceHost = mainServiceHost;
    }

    public void setMessageServiceHost(String messageServiceHost) {
        this.messageServiceHost = messageServiceHost;
    }

    public void setSdkVersionTag(String sdkVersionTag) {
        this.sdkVersionTag = sdkVersionTag;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
