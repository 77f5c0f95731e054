package com.brivolix.zybplayer;

/**
 * Setup information handed to the native engine by ZybPlayer.SetupPlayerSdk: the client's network
 * type, OS and app versions, app name, device model, the player API server and the app id. Empty
 * fields are filled with the device's values before setup.
 */
public class PlayerConfig {
    public String net_type = "";
    private String os_version = "";
    private String app_version = "";
    private String app_name = "";
    private String device = "";
    private String apiServer = "";
    private String appId = "";

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getApiServer() {
        return apiServer;
    }

    public void setApiServer(String apiServer) {
        this.apiServer = apiServer;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
