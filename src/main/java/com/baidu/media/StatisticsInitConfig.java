/*
 * Implements the StatsTracker callbacks for StatisticsBase. init must run first: it stores the
 * application context that getNetworkType reads. start replaces the session id that getSessionId
 * and addCommonParams read. onResume and onPause pair through resumeTimes, keyed by pageKey: a
 * pause reports the time since the matching resume as PAGE_STAY.
 */
package com.baidu.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.dradenor.nlog.config.TrackerConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's statistics tracker, handed to StatisticsBase.init by SdkInitTask: the identity of
 * the app, device and user sent with every nlog line, a session id per process start, the
 * network type, and the time spent on each fragment (reported when it pauses).
 */
public class StatisticsInitConfig implements StatsTracker {
    private static final String APP_KEY = "<NLOG_APP_KEY>";

    /**
     * Stays null until init, and getNetworkType returns "none" while it is.
     */
    private Context context;
    /**
     * Empty until the first start; volatile so that tracker threads see the id start set.
     */
    private volatile String sessionId = "";
    /**
     * Maps a fragment's pageKey to the elapsedRealtime of its last resume; concurrent because
     * callbacks and reporting may run on different threads.
     */
    private final Map<String, Long> resumeTimes = new ConcurrentHashMap<>();

    @Override
    public String getAppKey() {
        return APP_KEY;
    }

    @Override
    public String getCuid() {
        return BaseApplication.getCuid();
    }

    @Override
    public String getUid() {
        return String.valueOf(LoginUtils.getInstance().getUid());
    }

    @Override
    public String getChannel() {
        return BaseApplication.getChannel();
    }

    @Override
    public String getPlatform() {
        return "android";
    }

    @Override
    public String getAppVersion() {
        return BaseApplication.getVersionName();
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    /** "wifi", "mobile", "ethernet", "other", or "none" without a connection (or before init). */
    @Override
    public String getNetworkType() {
        if (context == null) {
            return "none";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        // Checked in this order, so a network that reports several transports counts as wifi
        // first, then mobile, then ethernet.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "other";
    }

    @Override
    public boolean isTrackingEnabled() {
        return true;
    }

    @Override
    public void init(Context context) {
        // Keeps the application context, not the passed one, so the tracker holds no activity.
        this.context = context.getApplicationContext();
    }

    /** Each start opens a new session. */
    @Override
    public void start(Context context) {
        sessionId = UUID.randomUUID().toString();
    }

    @Override
    public void addCommonParams(HashMap<String, Object> map) {
        // Calls the getters each time, so the uid and network type are read fresh for every line.
        map.put("cuid", getCuid());
        map.put("uid", getUid());
        map.put("channel", getChannel());
        map.put("appVersion", getAppVersion());
        map.put("sessionId", sessionId);
        map.put("netType", getNetworkType());
    }

    @Override
    public TrackerConfiguration getTrackerConfiguration() {
        return new TrackerConfiguration(false);
    }

    @Override
    public void onPause(Fragment obj) {
        // Removing the entry means a second pause without a resume, or a pause with no resume at
        // all, reports nothing.
        Long resumedAt = resumeTimes.remove(pageKey(obj));
        if (resumedAt == null) {
            return;
        }
        // elapsedRealtime ignores wall-clock changes. For example, a resume at 10000 and a pause
        // at 12500 report duration "2500".
        long stayMs = SystemClock.elapsedRealtime() - resumedAt;
        StatisticsBase.onNlogStatEvent("PAGE_STAY", "page", obj.getClass().getName(), "duration", String.valueOf(stayMs));
    }

    @Override
    public void onResume(Fragment obj) {
        resumeTimes.put(pageKey(obj), SystemClock.elapsedRealtime());
    }

    private static String pageKey(Fragment fragment) {
        // The identity hash tells apart two live instances of the same fragment class.
        return fragment.getClass().getName() + "@" + System.identityHashCode(fragment);
    }
}
