/*
 * Turns a JSON array of monitoring entries into two typed settings groups, one for video stream
 * fluency and one for UI rendering. parse reads each entry's watch_type and config text, hands
 * that text to Gson through GsonUtils.fromJsonSafe and stores the result in streamConfig or
 * uiConfig, which the getters then expose. Each nested class has an isValid check that callers run
 * before acting on the values.
 */
package com.dradenor.yike.mvp.util.deviceperformance;

import android.text.TextUtils;

import com.baidu.homework.common.utils.INoProguard;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.gson.GsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenderConfig {
    public static final int REASON_FPS_ALL = 4;
    public static final int REASON_FPS_MORE = 1;
    public static final int REASON_TIME_ALL = 3;
    public static final int REASON_TIME_MORE = 2;
    /**
     * The watch_type values parse recognizes; entries with any other value are skipped.
     */
    public static final int TYPE_STREAM = 1;
    public static final int TYPE_UI = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by parse; stays null when no entry of type 1 is present, and uiConfig likewise
     * stays null without an entry of type 2.
     */
    private StreamConfig streamConfig;
    private UIConfig uiConfig;


    public StreamConfig getStreamConfig() {
        return streamConfig;
    }

    public UIConfig getUiConfig() {
        return uiConfig;
    }


    /**
     * Embeds the nested groups' own toString output, or null for a missing group;
     * RenderMonitorHelper logs this text.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78331, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "RenderConfig{" +
                "streamConfig=" + streamConfig +
                ", uiConfig=" + uiConfig +
                '}';
    }

    /**
     * Returns null only for null or empty input; otherwise it always returns an object, even for
     * text that is not valid JSON, in which case both groups stay null. Entries are read in order,
     * so a repeated watch_type overwrites the earlier group. Example:
     * [{"watch_type":2,"config":"{...}"},{"watch_type":5,"config":"{}"}] sets uiConfig and skips
     * the second entry.
     */
    public static RenderConfig parse(String config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 78330, new Class[]{String.class}, RenderConfig.class);
        if (result.isSupported) {
            return (RenderConfig) result.result;
        }
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        RenderConfig renderConfig = new RenderConfig();
        try {
            JSONArray array = new JSONArray(config);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // getInt throws JSONException when watch_type is missing or not numeric, which
                // ends the loop and leaves later entries unread.
                int type = object.getInt("watch_type");

                // config is read before the type is checked, so an entry of unknown type that has
                // no config key also stops parsing.
                String observeConfig = object.getString("config");
                if (type == TYPE_STREAM) {
                    renderConfig.streamConfig = GsonUtils.fromJsonSafe(observeConfig, StreamConfig.class);
                } else if (type == TYPE_UI) {
                    renderConfig.uiConfig = GsonUtils.fromJsonSafe(observeConfig, UIConfig.class);

                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed; the partly filled object is still returned, keeping
            // any groups set before the error.
            e.printStackTrace();
        }
        return renderConfig;
    }


    public static class UIConfig implements INoProguard {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("main_normal_time")
        public int mainNormalTime;
        @SerializedName("main_max_time")
        public int mainMaxTime;
        @SerializedName("fps")
        public int fps;
        /**
         * This JSON key is camelCase, unlike the snake_case keys around it, so the config must
         * spell it exactly as minFps.
         */
        @SerializedName("minFps")
        public int minFps;
        @SerializedName("score_main_time")
        public float scoreMainTime;
        @SerializedName("score_fps")
        public float scoreFps;

        /**
         * Valid only when both scores are positive, 0 < minFps < fps and 0 < mainNormalTime <
         * mainMaxTime. Example: fps 60, minFps 30, mainNormalTime 16, mainMaxTime 50 and both
         * scores 0.5 passes; minFps equal to fps, or any key absent and so left at 0, fails.
         */
        public boolean isValid() {
            return scoreMainTime > 0 && scoreFps > 0
                    && fps > minFps && minFps > 0
                    && mainMaxTime > mainNormalTime && mainNormalTime > 0;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78333, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "UIConfig{" +
                    "mainNormalTime=" + mainNormalTime +
                    ", mainMaxTime=" + mainMaxTime +
                    ", fps=" + fps +
                    ", minFps=" + minFps +
                    ", scoreMainTime=" + scoreMainTime +
                    ", scoreFps=" + scoreFps +
                    '}';
        }
    }

    /**
     * Stream fluency settings that RenderMonitorHelper passes field by field to
     * MediaFluencyMonitor; missing keys leave fields at 0.
     */
    public static class StreamConfig implements INoProguard {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("sample_interval")
        public int sampleInterval;
        @SerializedName("fluency_frames")
        public int fluencyFrames;
        @SerializedName("movie_frame_time")
        public int movieFrameTime;
        @SerializedName("one_frame_time")
        public int oneFrameTime;

        @SerializedName("low_full_frames_score")
        public int lowFullFramesScore;

        @SerializedName("big_janky_threshold")
        public int bigJankyThreshold;
        @SerializedName("big_janky_threshold_score")
        public int bigJankyThresholdScore;


        @SerializedName("janky_threshold")
        public int jankyThreshold;
        @SerializedName("janky_threshold_score")
        public int jankyThresholdScore;


        @SerializedName("latent_janky_threshold")
        public int latentJankyThreshold;
        @SerializedName("latent_janky_threshold_score")
        public int latentJankyThresholdScore;


        @SerializedName("structure_threshold")
        public int structure_threshold;

        @SerializedName("decode_threshold")
        public int decode_threshold;
        @SerializedName("sink_threshold")
        public int sink_threshold;


        /**
         * Checks only the four sampling fields, so every threshold and score field may be 0 or
         * negative and the group still counts as valid.
         */
        public boolean isValid() {
            return sampleInterval > 0 && fluencyFrames > 0 && movieFrameTime > 0
                    && oneFrameTime > 0;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78332, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "StreamConfig{" +
                    "sampleInterval=" + sampleInterval +
                    ", fluencyFrames=" + fluencyFrames +
                    ", movieFrameTime=" + movieFrameTime +
                    ", oneFrameTime=" + oneFrameTime +
                    ", lowFullFramesScore=" + lowFullFramesScore +
                    ", bigJankyThreshold=" + bigJankyThreshold +
                    ", bigJankyThresholdScore=" + bigJankyThresholdScore +
                    ", jankyThreshold=" + jankyThreshold +
                    ", jankyThresholdScore=" + jankyThresholdScore +
                    ", latentJankyThreshold=" + latentJankyThreshold +
                    ", latentJankyThresholdScore=" + latentJankyThresholdScore +
                    ", structure_threshold=" + structure_threshold +
                    ", decode_threshold=" + decode_threshold +
                    ", sink_threshold=" + sink_threshold +
                    '}';
        }
    }


}
