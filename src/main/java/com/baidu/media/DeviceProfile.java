/*
 * A mutable holder for device and app identity strings, plus a free-form map of extras.
 */
package com.baidu.media;

import java.util.Map;

public class DeviceProfile {
    public String deviceModel;
    public String osVersion;
    public String sdkVersion;
    public String appId;
    public String channel;
    public String imei;
    public String packageName;
    public String brand;
    public String hardware;
    public Map<String, String> extras;
}
