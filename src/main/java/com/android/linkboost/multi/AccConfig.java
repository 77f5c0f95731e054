package com.android.linkboost.multi;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Settings of one acceleration start, built by the app with chained setters and passed by AccVpnClient to the VPN
 * service as intent extras. Extra integer options of the core go into the config bundle (see {@link #setInt}),
 * which the service hands to the core as its extended configuration.
 */
public class AccConfig {
    private int accMode;
    private int accLinks;
    private int ipMode;
    private int interval = 1;
    private int networkConditions;
    private int congestionMode = -1;
    private boolean encryption = true;
    private boolean udpDirect;
    private boolean tcpDirect;
    private boolean vpnKeepAlive;
    private boolean allowBypass;
    private int startForeground = 1;
    private boolean socksEnable;
    private int socksPort = -1;
    private String socksUsername;
    private String socksPassword;
    private String dns;
    private HashMap<Integer, Integer> priority;
    private final HashMap<String, Integer> routeIps = new HashMap<>();
    private final HashMap<String, Integer> accNodes = new HashMap<>();
    private final ArrayList<String> whiteList = new ArrayList<>();
    private final ArrayList<String> blackList = new ArrayList<>();
    private final ArrayList<String> pluginClassNameList = new ArrayList<>();
    private final ArrayList<Parcelable> accRule = new ArrayList<>();
    private final Bundle configBundle = new Bundle();

    /** Puts an integer option of the core (e.g. "MaxRttThreshold") into the extended configuration. */
    public AccConfig setInt(String key, int value) {
        configBundle.putInt(key, value);
        return this;
    }

    /** Interval of the path pings, passed to the core with the extended configuration. */
    public AccConfig setPingInterval(int pingInterval) {
        configBundle.putInt("PingInterval", pingInterval);
        return this;
    }

    public AccConfig setAccMode(int accMode) {
        this.accMode = accMode;
        return this;
    }

    public int getAccMode() {
        return accMode;
    }

    public AccConfig setAccLinks(int accLinks) {
        this.accLinks = accLinks;
        return this;
    }

    public int getAccLinks() {
        return accLinks;
    }

    public int getIpMode() {
        return ipMode;
    }

    /** Seconds between two traffic reports. */
    public int getInterval() {
        return interval;
    }

    /** Bit mask of the networks that must be up (1 Wi-Fi, 2 cellular, 4 second cellular). */
    public AccConfig setNetworkConditions(int networkConditions) {
        this.networkConditions = networkConditions;
        return this;
    }

    public int getNetworkConditions() {
        return networkConditions;
    }

    public AccConfig setCongestionMode(int congestionMode) {
        this.congestionMode = congestionMode;
        return this;
    }

    public int getCongestionMode() {
        return congestionMode;
    }

    public AccConfig setEncryption(boolean encryption) {
        this.encryption = encryption;
        return this;
    }

    public boolean getEncryption() {
        return encryption;
    }

    public AccConfig setUDPDirect(boolean udpDirect) {
        this.udpDirect = udpDirect;
        return this;
    }

    public boolean getUDPDirect() {
        return udpDirect;
    }

    public boolean getTCPDirect() {
        return tcpDirect;
    }

    public AccConfig setVpnKeepAlive(boolean vpnKeepAlive) {
        this.vpnKeepAlive = vpnKeepAlive;
        return this;
    }

    public boolean getVpnKeepAlive() {
        return vpnKeepAlive;
    }

    public boolean isAllowBypass() {
        return allowBypass;
    }

    /** 1 to run the VPN service in the foreground (the service reads it as an int extra). */
    public int isStartForeground() {
        return startForeground;
    }

    public AccConfig setEnableSocks(boolean socksEnable) {
        this.socksEnable = socksEnable;
        return this;
    }

    public boolean getSocksEnable() {
        return socksEnable;
    }

    public AccConfig setSocksPort(int socksPort) {
        this.socksPort = socksPort;
        return this;
    }

    public int getSocksPort() {
        return socksPort;
    }

    public String getSocksUsername() {
        return socksUsername;
    }

    public String getSocksPassword() {
        return socksPassword;
    }

    public String getDns() {
        return dns;
    }

    /** Interface type to priority, e.g. {1: 0, 0: 0x40}. */
    public AccConfig setPriority(HashMap<Integer, Integer> priority) {
        this.priority = priority;
        return this;
    }

    public HashMap<Integer, Integer> getPriority() {
        return priority;
    }

    public HashMap<String, Integer> getRouteIps() {
        return routeIps;
    }

    public HashMap<String, Integer> getAccNodes() {
        return accNodes;
    }

    public ArrayList<String> getWhiteList() {
        return whiteList;
    }

    public ArrayList<String> getBlackList() {
        return blackList;
    }

    public ArrayList<String> getPluginClassNameList() {
        return pluginClassNameList;
    }

    public ArrayList<Parcelable> getAccRule() {
        return accRule;
    }

    public Bundle getConfigBundle() {
        return configBundle;
    }
}
