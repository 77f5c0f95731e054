package com.baidu.homework.common.statistics;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.media.CommonStatisticsHandler;
import com.baidu.media.StatsTracker;
import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.dot.AppDeepLinkStat;
import com.dradenor.nlog.core.Constants;
import com.dradenor.nlog.core.StorageExt;
import com.dradenor.nlog.core.UploaderCallback;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.nlog.utils.StatisticsUtils;
import com.dradenor.privacy.ContextHolder;

import java.util.List;

public class StatisticsBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile String mName = "";
    /**
     * The key/value pair marking an event as a stat type event. It is appended by addStatTypeParam
     * and by the fixed arrays built in the level overloads.
     */
    private static final String mStatTypeKey;
    private static final String mStatTypeValue;

    // Appends the stat type key/value pair to the given params.
    private static String[] addStatTypeParam(String... params) {
        // If an installed patch takes over this call, its result is returned and the body below is
        // skipped. Every method here that is not marked @Deprecated starts with the same check;
        // the deprecated ones go straight to Statistics.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 8495, new Class[]{String[].class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        try {
            // Two extra slots hold the stat type pair. For example {"from","home"} (length 2)
            // becomes {"from","home","NStatType","1"} (length 4). A new array is returned and the
            // caller's array is left as it was.
            String[] destParams = new String[params.length + 2];
            System.arraycopy(params, 0, destParams, 0, params.length);
            int last = params.length;
            destParams[last] = mStatTypeKey;
            destParams[last + 1] = mStatTypeValue;
            return destParams;
        } catch (Exception e) {
            if (BaseAppManager.isQaOrDebug()) {
                throw new RuntimeException(e.getMessage());
            }
            return params;
        }
    }

    /**
     * Validates a flat key/value array such as {"k1","v1","k2","v2"}. Returns false for a null
     * array or any null key. An empty array passes.
     */
    public static boolean checkParam(String... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 8496, new Class[]{String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (params == null) {
            return false;
        } else {
            // Only the even indices, the keys, are checked. Values at odd indices may be null and
            // are passed on.
            for (int i = 0; i < params.length; i += 2) {
                if (params[i] == null) {
                    return false;
                }
            }
            int length = params.length;
            // An odd length throws only in QA/debug builds. Release builds return true and pass
            // the unpaired trailing key on.
            if (length % 2 != 0 && BaseAppManager.isQaOrDebug()) {
                throw new IllegalArgumentException("params length must be an even number");
            }
            return true;
        }
    }

    public static boolean enableInterceptLog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8476, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : Statistics.INSTANCE.enableInterceptLog();
    }

    public static boolean enablePerformanceLog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8475, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : Statistics.INSTANCE.enablePerformanceLog();
    }

    public static void init(Application application, @NonNull StatsTracker statsTracker) {
        if (PatchProxy.proxy(new Object[]{application, statsTracker}, null, changeQuickRedirect, true, 8477, new Class[]{Application.class, StatsTracker.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the three-argument init with a null channel.
        init(application, statsTracker, null);
    }

    @Deprecated
    public static void onNlogClkEvent(String event) {
        Statistics.INSTANCE.onNlogClkEvent(event);
    }

    @Deprecated
    public static void onNlogClkEventWithTag(String event, String value) {
        Statistics.INSTANCE.onNlogClkEvent(event, value);
    }

    @Deprecated
    public static void onNlogEvent(String event, Constants.HitType hitType, Constants.ActionType actionType) {
        Statistics.INSTANCE.onNlogEvent(event, hitType, actionType);
    }

    @Deprecated
    public static void onNlogEventForFE(String event, Constants.ActionType actionType, String... params) {
        if (!checkParam(params)) {
            return;
        }
        Statistics.INSTANCE.onNlogEventForFE(event, actionType, params);
    }

    @Deprecated
    public static void onNlogEventWithTag(String event, Constants.HitType hitType, Constants.ActionType actionType, String tag) {
        Statistics.INSTANCE.onNlogEvent(event, hitType, actionType, tag);
    }

    public static void onNlogStatDeepLink(String deepLink, Application application) {
        if (PatchProxy.proxy(new Object[]{deepLink, application}, null, changeQuickRedirect, true, 8481, new Class[]{String.class, Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new AppDeepLinkStat is built and reported on every call.
        new AppDeepLinkStat(deepLink, application).onReport();
    }

    @Deprecated
    public static void onNlogStatEvent(String event) {
        // The stat type pair is handed to Statistics as separate arguments here rather than being
        // merged by addStatTypeParam.
        Statistics.INSTANCE.onNlogStatEventNoParam(event, mStatTypeKey, mStatTypeValue);
    }

    @Deprecated
    public static void onNlogStatEventWithTag(String eventName, String value) {
        Statistics.INSTANCE.onNlogStatEventWithTag(eventName, value, mStatTypeKey, mStatTypeValue);
    }

    public static void onPause(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 8499, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onPause(fragment);
    }

    public static void onResume(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 8497, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onResume(fragment);
    }

    public static void removeGolbalProperties(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 8502, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removal goes through setGlobalProperties with an empty value, so it passes that method's
        // patch check as well.
        setGlobalProperties(key, "");
    }

    public static void setDualReportEventList(@NonNull String[] eventList) {
        if (PatchProxy.proxy(new Object[]{eventList}, null, changeQuickRedirect, true, 8505, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        StorageExt.INSTANCE.setDualReportEventList(eventList);
    }

    public static void setEnableAutoTrack(boolean enable) {
        // The boolean is boxed as a Byte (1 or 0) in the patch argument array.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 8503, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.setEnableAutoTrack(enable);
    }

    public static void setGlobalProperties(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 8501, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.setGlobalProperties(key, value);
    }

    public static void setIgnorePages(List<Class<?>> list) {
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 8504, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.setIgnorePages(list);
    }

    /**
     * A null callback is accepted and passed to UploaderCallback as is.
     */
    public static void setUploadCallback(Application application, @Nullable final IUploadCallback iUploadCallback) {
        if (PatchProxy.proxy(new Object[]{application, iUploadCallback}, null, changeQuickRedirect, true, 8479, new Class[]{Application.class, IUploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        UploaderCallback.INSTANCE.setUploadCallback(application, iUploadCallback);
    }

    static void updateUser(String id, String name) {
        if (PatchProxy.proxy(new Object[]{id, name}, null, changeQuickRedirect, true, 8480, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.updateUser(id, name);
    }

    static {
        ChangeQuickRedirect changeQuickRedirect = Statistics.changeQuickRedirect;
        mStatTypeKey = "NStatType";
        mStatTypeValue = "1";
    }

    public static void init(Application application, @NonNull StatsTracker statsTracker, String channel) {
        if (PatchProxy.proxy(new Object[]{application, statsTracker, channel}, null, changeQuickRedirect, true, 8478, new Class[]{Application.class, StatsTracker.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The privacy-init check runs only in QA/debug builds. Release builds go on to initialize
        // even if it was not done.
        if (BaseAppManager.isQaOrDebug() && !ContextHolder.isInitUserPrivacy()) {
            throw new IllegalStateException("please invoke com.dradenor.privacy.setIsInitUserPrivacy before init this sdk.");
        }
        // Statistics is initialized first, then ZybTracker with the same application and tracker,
        // then CommonStatistics.
        Statistics.INSTANCE.init(application, statsTracker, channel);
        ZybTracker.INSTANCE.init(application, statsTracker);
        CommonStatistics.init(new CommonStatisticsHandler());
    }

    public static void onNlogClkEvent(String event, int level) {
        // Sent only when StatisticsUtils.enablePerformanceLog(level) allows this level. The hit
        // type is always EVENT, and the only params sent are the stat type pair.
        if (!PatchProxy.proxy(new Object[]{event, new Integer(level)}, null, changeQuickRedirect, true, 8485, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogClkEvent(event, Constants.HitType.EVENT, new String[]{mStatTypeKey, mStatTypeValue});
        }
    }

    public static void onNlogClkEventWithTag(String event, String tag, int level) {
        if (!PatchProxy.proxy(new Object[]{event, tag, new Integer(level)}, null, changeQuickRedirect, true, 8486, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(level)) {
            // The tag is not null-checked. It is sent as the value of the "tag" key, ahead of the
            // stat type pair.
            Statistics.INSTANCE.onNlogClkEvent(event, Constants.HitType.EVENT, new String[]{"tag", tag, mStatTypeKey, mStatTypeValue});
        }
    }

    public static void onNlogEvent(String event, Constants.HitType hitType, Constants.ActionType actionType, int level) {
        if (!PatchProxy.proxy(new Object[]{event, hitType, actionType, new Integer(level)}, null, changeQuickRedirect, true, 8488, new Class[]{String.class, Constants.HitType.class, Constants.ActionType.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogEvent(event, hitType, actionType, new String[]{mStatTypeKey, mStatTypeValue});
        }
    }

    public static void onNlogEventWithTag(String event, Constants.HitType hitType, Constants.ActionType actionType, String tag, int level) {
        if (!PatchProxy.proxy(new Object[]{event, hitType, actionType, tag, new Integer(level)}, null, changeQuickRedirect, true, 8489, new Class[]{String.class, Constants.HitType.class, Constants.ActionType.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogEvent(event, hitType, actionType, new String[]{"tag", tag, mStatTypeKey, mStatTypeValue});
        }
    }

    public static void onNlogStatEvent(String event, int level) {
        if (!PatchProxy.proxy(new Object[]{event, new Integer(level)}, null, changeQuickRedirect, true, 8482, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(level)) {
            // Delegates to the deprecated single-argument overload after the level gate. That
            // overload passes the stat type pair to Statistics.
            onNlogStatEvent(event);
        }
    }

    public static void onNlogStatEventWithTag(String event, String tag, int level) {
        if (!PatchProxy.proxy(new Object[]{event, tag, new Integer(level)}, null, changeQuickRedirect, true, 8483, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(level)) {
            // Delegates to the deprecated two-argument overload after the level gate. That
            // overload also passes the stat type pair.
            onNlogStatEventWithTag(event, tag);
        }
    }

    public static void onPause(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8500, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onPause(context);
    }

    public static void onResume(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8498, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onResume(context);
    }

    public static void onNlogEventForFE(String event, Constants.ActionType actionType, int level, String... params) {
        // The conditions run left to right: patch check, then checkParam, then the level gate.
        // checkParam therefore runs even when the level is disabled, so an odd-length array still
        // throws in debug builds. An event is sent only if the params are valid and
        // enablePerformanceLog(level) is true.
        if (!PatchProxy.proxy(new Object[]{event, actionType, new Integer(level), params}, null, changeQuickRedirect, true, 8494, new Class[]{String.class, Constants.ActionType.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported && checkParam(params) && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogEventForFE(event, actionType, addStatTypeParam(params));
        }
    }

    @Deprecated
    public static void onNlogClkEvent(String event, String tag) {
        Statistics.INSTANCE.onNlogClkEvent(event, tag);
    }

    @Deprecated
    public static void onNlogEvent(String event, Constants.HitType hitType, Constants.ActionType actionType, String tag) {
        Statistics.INSTANCE.onNlogEvent(event, hitType, actionType, tag);
    }

    @Deprecated
    public static void onNlogEventWithTag(String event, Constants.ActionType actionType, String tag) {
        Statistics.INSTANCE.onNlogEvent(event, actionType, tag);
    }

    @Deprecated
    public static void onNlogStatEvent(String event, String tag) {
        Statistics.INSTANCE.onNlogStatEventWithTag(event, tag, mStatTypeKey, mStatTypeValue);
    }

    @Deprecated
    public static void onNlogClkEvent(String event, Constants.HitType hitType, String... params) {
        if (!checkParam(params)) {
            return;
        }
        // Params are forwarded without the stat type pair.
        Statistics.INSTANCE.onNlogClkEvent(event, hitType, params);
    }

    @Deprecated
    public static void onNlogEvent(String event, Constants.HitType hitType, Constants.ActionType actionType, String... params) {
        if (!checkParam(params)) {
            return;
        }
        // Unlike the level overload, this deprecated path forwards params without the stat type
        // pair.
        Statistics.INSTANCE.onNlogEvent(event, hitType, actionType, params);
    }

    public static void onNlogEventWithTag(String event, Constants.ActionType actionType, String tag, int level) {
        if (!PatchProxy.proxy(new Object[]{event, actionType, tag, new Integer(level)}, null, changeQuickRedirect, true, 8492, new Class[]{String.class, Constants.ActionType.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(level)) {
            // Sends "tag" with the given tag, followed by the stat type pair. The tag may be null.
            Statistics.INSTANCE.onNlogEvent(event, actionType, new String[]{"tag", tag, mStatTypeKey, mStatTypeValue});
        }
    }

    @Deprecated
    public static void onNlogStatEvent(String event, String... params) {
        if (!checkParam(params)) {
            return;
        }
        // This deprecated overload still appends the stat type pair, unlike the deprecated
        // onNlogEvent and onNlogClkEvent variants that take params.
        Statistics.INSTANCE.onNlogStatEvent(event, addStatTypeParam(params));
    }

    public static void onNlogClkEvent(String event, Constants.HitType hitType, int level, String... params) {
        if (!PatchProxy.proxy(new Object[]{event, hitType, new Integer(level), params}, null, changeQuickRedirect, true, 8487, new Class[]{String.class, Constants.HitType.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported && checkParam(params) && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogClkEvent(event, hitType, addStatTypeParam(params));
        }
    }

    public static void onNlogEvent(String event, Constants.HitType hitType, Constants.ActionType actionType, int level, String... params) {
        if (!PatchProxy.proxy(new Object[]{event, hitType, actionType, new Integer(level), params}, null, changeQuickRedirect, true, 8490, new Class[]{String.class, Constants.HitType.class, Constants.ActionType.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported && checkParam(params) && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogEvent(event, hitType, actionType, addStatTypeParam(params));
        }
    }

    public static void onNlogStatEvent(String event, int level, String... params) {
        if (!PatchProxy.proxy(new Object[]{event, new Integer(level), params}, null, changeQuickRedirect, true, 8484, new Class[]{String.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported && checkParam(params) && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogStatEvent(event, addStatTypeParam(params));
        }
    }

    @Deprecated
    public static void onNlogEvent(String event, Constants.ActionType actionType) {
        Statistics.INSTANCE.onNlogEvent(event, actionType);
    }

    public static void onNlogEvent(String event, Constants.ActionType actionType, int level) {
        if (!PatchProxy.proxy(new Object[]{event, actionType, new Integer(level)}, null, changeQuickRedirect, true, 8491, new Class[]{String.class, Constants.ActionType.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(level)) {
            // The only params sent are the stat type pair.
            Statistics.INSTANCE.onNlogEvent(event, actionType, new String[]{mStatTypeKey, mStatTypeValue});
        }
    }

    @Deprecated
    public static void onNlogEvent(String event, Constants.ActionType actionType, String tag) {
        Statistics.INSTANCE.onNlogEvent(event, actionType, tag);
    }

    @Deprecated
    public static void onNlogEvent(String event, Constants.ActionType actionType, String... params) {
        if (!checkParam(params)) {
            return;
        }
        // Params are forwarded without the stat type pair.
        Statistics.INSTANCE.onNlogEvent(event, actionType, params);
    }

    public static void onNlogEvent(String event, Constants.ActionType actionType, int level, String... params) {
        if (!PatchProxy.proxy(new Object[]{event, actionType, new Integer(level), params}, null, changeQuickRedirect, true, 8493, new Class[]{String.class, Constants.ActionType.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported && checkParam(params) && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogEvent(event, actionType, addStatTypeParam(params));
        }
    }

    /**
     * Tag values used with error events. Each constant's value equals its name.
     */
    public static class STAT_TAGS {

        public static class CLIENT_NET_ERROR {
            public static final String NET_EXCEPTION = "NET_EXCEPTION";
            public static final String TIME_OUT = "TIME_OUT";
        }

        public static class SHARE_ERROR {
            public static final String QQ = "QQ";
            public static final String QZONE = "QZONE";
            public static final String TIMELINE = "TIMELINE";
            public static final String WEIBO = "WEIBO";
            public static final String WEIXIN = "WEIXIN";
        }
    }

    /**
     * Event name constants. Each value equals its constant name.
     */
    @Deprecated
    public interface STAT_EVENT {
        String ACTIVITY_CREATE = "ACTIVITY_CREATE";
        String ADD_REWARD_CLICK = "ADD_REWARD_CLICK";
        String ALL_CIRCLE_FEATURES_LIST_ITEM_CIRCLE_CLICK = "ALL_CIRCLE_FEATURES_LIST_ITEM_CIRCLE_CLICK";
        String ALL_CIRCLE_FEATURES_LIST_ITEM_CLICK = "ALL_CIRCLE_FEATURES_LIST_ITEM_CLICK";
        String ALL_CIRCLE_LIST_UN_ATTENTION_CLICK = "ALL_CIRCLE_LIST_UN_ATTENTION_CLICK";
        String ANDROID_VIDEO_PLAY_ANALYSE = "ANDROID_VIDEO_PLAY_ANALYSE";
        String ANDROID_VIDEO_PLAY_COMPLETE = "ANDROID_VIDEO_PLAY_COMPLETE";
        String ANDROID_VIDEO_PLAY_CREATE = "ANDROID_VIDEO_PLAY_CREATE";
        String ANDROID_VIDEO_PLAY_LINK_CLICK = "ANDROID_VIDEO_PLAY_LINK_CLICK";
        String ANDROID_VIDEO_PLAY_TIME = "ANDROID_VIDEO_PLAY_TIME";
        String ANSWER_ARTICLE_ERROR = "ANSWER_ARTICLE_ERROR";
        String ANSWER_CLIENT_ERROR = "ANSWER_CLIENT_ERROR";
        String ANSWER_TAB_ANSWER_MSG = "ANSWER_TAB_ANSWER_MSG";
        String ANSWER_TAB_MSG_NOTES = "ANSWER_TAB_MSG_NOTES";
        String ANTISPAM_ERROR = "ANTISPAM_ERROR";
        String APPLINK_LEAVE = "APPLINK_LEAVE";
        String APPLINK_TO_CAMERA = "APPLINK_TO_CAMERA";
        String APPS = "APPS";
        String APP_URL_PUSH_CLICK = "APP_URL_PUSH_CLICK";
        String APP_URL_PUSH_SHOW = "APP_URL_PUSH_SHOW";
        String ARTICLE_BANNER_SHOW = "ARTICLE_BANNER_SHOW";
        String ARTICLE_DETAIL_CIRCLE_CLICK = "ARTICLE_DETAIL_CIRCLE_CLICK";
        String ARTICLE_DETAIL_RECOMMEND_CLICK = "ARTICLE_DETAIL_RECOMMEND_CLICK";
    }

}
