/*
 * Gathers device details into one process-wide instance. Hardware and OS values are read once,
 * when the instance is first built. Screen, storage, carrier, network, memory and proxy values are
 * filled only after collect(context) runs. Each group of reads sits in a try block that discards
 * its exception, so one failing read skips the reads after it and leaves those fields at their
 * defaults.
 */
package com.baidu.media;

import android.content.Context;
import android.os.SystemClock;

import com.dradenor.privacy.PrivateApis;

/**
 * 设备信息收集（单例）
 */
public class DeviceInfo2 {

    /**
     * Fields set to "" print as empty in toString until read; the fields with no initializer stay
     * null, and print as "null", until something assigns them.
     */
    private String deviceName = "";
    private String resolution = "";
    private String osVersion = "";
    private String manufacturer = "";
    private String board = "";
    private String model = "";
    private String carrier = "";
    private String cpu = "";
    private String bootTime = "";
    private String brightness = "";
    private String disk = "";
    private String systemMemory = "";
    private String jvmMemory = "";
    private String appMemory = "";
    private String proxy;
    private String webView;
    private String ipAddress;
    private String appVersion;
    private String macAddress;
    /**
     * -1 means no connected network has been seen; collect sets 1 for Wi-Fi and 2 for any other
     * connected network.
     */
    private int networkState = -1;

    public String getCarrier() {
        return carrier;
    }

    public String getResolution() {
        return resolution;
    }

    /**
     * The holder delays construction until getInstance first touches it, and JVM class
     * initialization builds the instance only once, even under racing threads.
     */
    public static class InstanceHolder {
        static DeviceInfo2 instance = new DeviceInfo2();
    }

    public static DeviceInfo2 getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Runs on the first getInstance call. If the board read throws, model, bootTime and cpu stay
     * "". bootTime holds the uptime in milliseconds at that moment with "s" appended, so 123456
     * becomes "123456s".
     */
    private DeviceInfo2() {
        try {
            // 获取设备基本信息
            deviceName = DeviceInfo4.getDeviceName();
            osVersion = DeviceInfo4.getOsVersion();
            manufacturer = DeviceInfo4.getManufacturer();
            board = DeviceInfo4.getBoard();
            model = DeviceInfo4.getBrandModel();

            // 记录设备开机时间
            bootTime = SystemClock.uptimeMillis() + "s";

            // 获取CPU架构信息
            cpu = DeviceInfo4.getCpuAbi();
        } catch (Exception e) {
        }
    }

    public String getBootTime() {
        return bootTime;
    }

    /**
     * With a null context, no field changes. A later call overwrites each value in turn as its
     * read succeeds.
     */
    public void collect(Context context) {
        if (context != null) {
            try {
                // 获取磁盘信息
                disk = DeviceInfo4.getStorageInfo(context);
                // 获取当前屏幕亮度
                brightness = DeviceInfo4.getScreenBrightness(context);
                // 获取屏幕分辨率
                resolution = DeviceInfo4.getScreenResolution(context);
                // 检查代理设置
                proxy = DeviceInfo4.getProxyStatus(context);
                // 获取运营商名称
                carrier = PrivateApis.getProviderName(context, "未知");
                // 获取 WebView 信息
                webView = DeviceInfo4.getUserAgent(context);
                // The MAC address is set to "" rather than read, so it is null only until a
                // collect reaches this line.
                macAddress = "";
                // 获取本机 IP 地址
                ipAddress = DeviceInfo4.getLocalIpAddress(context);
                // 获取系统内存信息
                systemMemory = DeviceInfo4.getMemoryStatus(context);
                jvmMemory = DeviceInfo4.getMemoryInfoText();
                appMemory = DeviceInfo4.getMemoryClassInfo(context);
                // networkState is written only when a connection is found; while offline it keeps
                // the value from an earlier collect, or -1.
                if (DeviceInfo4.isNetworkConnected(context)) {
                    if (DeviceInfo4.isWifiConnected(context)) {
                        this.networkState = 1;
                    } else {
                        this.networkState = 2;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public String getCpu() {
        return cpu;
    }

    /**
     * A value of 2 gives "4g", and -1 or any other value gives "".
     */
    private String networkLabel() {
        if (this.networkState == 1) {
            return "wifi";
        }
        if (this.networkState == 2) {
            return "4g";
        }
        return "";
    }

    public String getProxy() {
        return proxy;
    }

    public String getBoard() {
        return board;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getBrightness() {
        return brightness;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getSystemMemory() {
        return systemMemory;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getDisk() {
        return disk;
    }

    public String getWebView() {
        return webView;
    }

    public String getJvmMemory() {
        return jvmMemory;
    }

    public String getModel() {
        return model;
    }

    @Override
    public String toString() {
        // Null fields appear as 'null' and fields not yet read as ''.
        return "{" +
                "设备名称='" + deviceName + '\'' +
                ", 分辨率='" + resolution + '\'' +
                ", 系统版本='" + osVersion + '\'' +
                ", 厂商='" + manufacturer + '\'' +
                ", 主板='" + board + '\'' +
                ", 手机型号='" + model + '\'' +
                ", 运营商='" + carrier + '\'' +
                ", cpu='" + cpu + '\'' +
                ", 开机时间='" + bootTime + '\'' +
                ", 屏幕亮度='" + brightness + '\'' +
                ", 磁盘信息='" + disk + '\'' +
                ", 系统内存='" + systemMemory + '\'' +
                ", 进程JVM内存='" + jvmMemory + '\'' +
                ", app内存='" + appMemory + '\'' +
                ", 代理='" + proxy + '\'' +
                ", webView='" + webView + '\'' +
                ", MAC地址='" + macAddress + '\'' +
                ", IP地址='" + ipAddress + '\'' +
                ", App版本号='" + appVersion + '\'' +
                ", 网络状态='" + networkLabel() + '\'' +
                '}';
    }
}
