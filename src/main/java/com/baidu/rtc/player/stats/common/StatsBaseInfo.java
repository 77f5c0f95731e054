/*
 * Holds one playback session's descriptive fields and serializes them as a cached JSON object for
 * stats reports. Values come from loadParameters, from setStreamUrl (which also creates a new
 * vvid) and from setSessionIds. Each of these clears the cache, so the next toJson call rebuilds
 * it from current values.
 */
package com.baidu.rtc.player.stats.common;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.rtc.player.BRTCPlayerImpl;
import com.baidu.rtc.player.BRTCPlayerParameters;
import com.quavito.Logging;

import java.util.Random;

import org.json.JSONObject;

/**
 * 基础信息统计类。
 */
public class StatsBaseInfo {

    static final String TAG = "BaseInfo";

    private String streamUrl;
    private String streamUrlBackup;
    private String handlerId;
    private String sessionId;
    private String vvid;
    private String decoder;
    private int baseDelay;
    private int cutoffDetectPeriod;
    private String signallingUrl;
    private String signalingMode;
    private int statsReportPeriod;
    private String bFrame;
    private String serverIp;

    //base_info 在上报时组装，如果实例中没有发生变化，则不用改变。
    private JSONObject infoJson;


    /**
     * Builds the id from current epoch milliseconds followed by eight random lowercase letters, so
     * a typical result is 13 digits then 8 letters.
     */
    private String generateVvid() {
        String time = System.currentTimeMillis() + "";
        String addr = randomLetters(8);

        return time + addr;
    }

    private String randomLetters(int length) {
        String letter = "abcdefghijklmnopqrstuvwxyz";
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(26) yields 0 to 25, which covers exactly the indices of the 26-letter
            // string.
            stringBuffer.append(letter.charAt(random.nextInt(26)));
        }
        return stringBuffer.toString();
    }

    public void loadParameters(BRTCPlayerParameters parameters) {
        //signallingUrl
        signallingUrl = parameters.getPullUrl();

        signalingMode = parameters.getSignalingMode().getDes();
        // Copies whatever streamUrl holds at this moment, so it is null if setStreamUrl has not
        // yet been called.
        streamUrlBackup = streamUrl;
        // Only format value 2 maps to "hevc"; every other value, including 0, becomes "avc".
        decoder = parameters.getVideoDecodeFormat() == 2 ? "hevc" : "avc";
        baseDelay = parameters.getBaseDelayMs();
        cutoffDetectPeriod = parameters.getStreamingInterruptDetectInterval();
        statsReportPeriod = parameters.getStatsReportIntervalMs();
        bFrame = parameters.isbEnableVideoBFrame() ? "true" : "false";
        serverIp = parameters.getMediaServerIp();

        //重置缓存
        infoJson = null;
    }

    public void setStreamUrl(String streamUrl) {
        // Null or empty URLs are ignored and leave the previous URL, vvid and cache untouched.
        if (!TextUtils.isEmpty(streamUrl)) {
            this.streamUrl = streamUrl;
            vvid = generateVvid();
            Logging.d(TAG, "vvid:" + vvid + " url:" + streamUrl);

            //重置缓存
            infoJson = null;
        }
    }

    public void setSessionIds(String sessionId, String handlerId) {
        this.sessionId = sessionId;
        this.handlerId = handlerId;

        //重置缓存
        infoJson = null;
    }

    public String getVvid() {
        return vvid;
    }

    public JSONObject toJson() {
        // Once built, the same instance is returned until a setter resets it, so callers share the
        // cached object.
        if (infoJson == null) {
            infoJson = new JSONObject();
            try {
                infoJson.put("signallingUrl", signallingUrl);
                infoJson.put("signallingMode", signalingMode);
                infoJson.put("streamUrl", streamUrl);
                infoJson.put("vvid", vvid);
                infoJson.put("sdkVersion", BRTCPlayerImpl.version());
                infoJson.put("decoder", decoder);
                infoJson.put("baseDelay", baseDelay);
                infoJson.put("cutoffDetectPeriod", cutoffDetectPeriod);
                infoJson.put("statsReportPeriod", statsReportPeriod);
                infoJson.put("bFrame", bFrame);
                infoJson.put("serverIp", serverIp);
                // Android's JSONObject removes a key when put is given null, so ids that are not
                // yet set are left out.
                infoJson.put("sessionId", sessionId);
                infoJson.put("handlerId", handlerId);

            }
            catch (Exception ex) {
                Log.d(TAG, ex.getMessage() + "");
            }
        }

        return infoJson;
    }
}
