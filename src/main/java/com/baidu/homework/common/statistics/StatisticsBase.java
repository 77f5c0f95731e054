/*
 * Forwards analytics calls (event logging, page pause and resume, global properties, upload
 * callbacks, ignored pages and deep-link reports) to Statistics, StorageExt, UploaderCallback,
 * ZybTracker and AppDeepLinkStat. Each non-deprecated method first offers the call to the Robust
 * PatchProxy and runs its own body only when the result reports isSupported false. The
 * level-taking event overloads check StatisticsUtils.enablePerformanceLog(level), validate flat
 * key/value arrays with checkParam and add the NStatType/1 pair, either inline or through
 * addStatTypeParam; the @Deprecated overloads skip the proxy and the level check, and only the
 * stat-event ones among them add that pair. init must run before the event methods, and in QA or
 * debug builds only after ContextHolder reports user privacy initialized. STAT_TAGS and STAT_EVENT
 * hold the string names that callers pass as tags and event names.
 */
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

/**
 * Every member is static and no constructor is declared, so the compiler supplies a public
 * no-argument one; nothing reads instance state, and callers use the class name directly, as in
 * StatisticsBase.onNlogStatEvent(name, level).
 */
public class StatisticsBase {
    /**
     * Public mutable hook handed to every PatchProxy.proxy call in this class. A shown method
     * skips its own body only when the proxy result reports isSupported true, so assigning this
     * field from outside can change the behaviour of all proxied methods at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared volatile so that a value written on one thread is visible to reads on other threads
     * without any locking around the field.
     */
    public static volatile String mName = "";
    /**
     * Key of the pair that marks level-gated and stat events. It is static final but gets its
     * value in the static initializer rather than here, so it must be assigned exactly once there
     * or the class does not compile.
     */
    private static final String mStatTypeKey;
    /**
     * Value paired with mStatTypeKey. Every use writes the two side by side, key first, so the
     * added pair keeps the even-index key and odd-index value layout that checkParam checks.
     */
    private static final String mStatTypeValue;

    // Appends the stat type key/value pair to the given params.
    private static String[] addStatTypeParam(String... params) {
        // An installed patch gets the first chance at this call; when it reports isSupported, its
        // array is returned as is and nothing is appended here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 8495, new Class[]{String[].class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // The whole copy sits in the try because a null params throws on params.length. Every
        // caller in this class runs checkParam first, and checkParam's own body returns false for
        // null, so that path needs a patched checkParam or a new caller to be reached.
        try {
            // The new array is two slots longer than the input. Example: {"grade", "3"} of length
            // 2 gives a length-4 destination.
            String[] destParams = new String[params.length + 2];
            System.arraycopy(params, 0, destParams, 0, params.length);
            // The pair goes after the caller's entries, so existing keys keep their indices;
            // {"grade", "3"} becomes {"grade", "3", "NStatType", "1"}. An empty input becomes just
            // {"NStatType", "1"}.
            int last = params.length;
            destParams[last] = mStatTypeKey;
            destParams[last + 1] = mStatTypeValue;
            return destParams;
        } catch (Exception e) {
            if (BaseAppManager.isQaOrDebug()) {
                // Only the message is carried into the new RuntimeException, so the original
                // exception type and stack trace are not attached to what the caller sees.
                throw new RuntimeException(e.getMessage());
            }
            // Returning the input without the pair means the caller still sends the event, only
            // without the NStatType entry; a null input comes back as null.
            return params;
        }
    }

    /**
     * Validates a flat array laid out as key0, value0, key1, value1 and so on. It returns false
     * for a null array or any null key and true otherwise; only in QA or debug builds does an odd
     * length throw. Values at odd indices may be null.
     */
    public static boolean checkParam(String... params) {
        // A patch that claims this call replaces the whole check, including the debug-build throw,
        // and its Boolean decides whether the caller goes on.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 8496, new Class[]{String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (params == null) {
            return false;
        } else {
            // Stepping by two visits keys only. Example: {"k1", null, "k2", "v2"} passes because
            // the null is at a value index, while {"k1", "v1", null, "v2"} returns false at index
            // 2.
            for (int i = 0; i < params.length; i += 2) {
                if (params[i] == null) {
                    return false;
                }
            }
            int length = params.length;
            // The length test runs after the key loop, so an odd array with a null key returns
            // false without throwing. {"k1", "v1", "k2"} throws IllegalArgumentException in QA or
            // debug builds but returns true elsewhere, leaving the last key without a value.
            if (length % 2 != 0 && BaseAppManager.isQaOrDebug()) {
                throw new IllegalArgumentException("params length must be an even number");
            }
            // An empty array reaches this line: the loop body never runs and zero is even.
            return true;
        }
    }

    /**
     * Returns the patched Boolean when a patch claims the call, otherwise Statistics' own switch;
     * no level is involved.
     */
    public static boolean enableInterceptLog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8476, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : Statistics.INSTANCE.enableInterceptLog();
    }

    /**
     * This no-argument switch is separate from StatisticsUtils.enablePerformanceLog(level), which
     * is the check the level overloads in this class actually call.
     */
    public static boolean enablePerformanceLog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8475, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : Statistics.INSTANCE.enablePerformanceLog();
    }

    /**
     * Shorthand for the three-argument init with a null channel. It passes through its own proxy
     * check and then through the three-argument one's, so a patch can take over at either point.
     */
    public static void init(Application application, @NonNull StatsTracker statsTracker) {
        if (PatchProxy.proxy(new Object[]{application, statsTracker}, null, changeQuickRedirect, true, 8477, new Class[]{Application.class, StatsTracker.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null channel is handed on as is; this class leaves it to Statistics.init.
        init(application, statsTracker, null);
    }

    /**
     * Deprecated overloads like this one call Statistics directly, with no proxy check, no level
     * check and no NStatType pair, so the event is sent exactly as named.
     */
    @Deprecated
    public static void onNlogClkEvent(String event) {
        Statistics.INSTANCE.onNlogClkEvent(event);
    }

    /**
     * Sends the event plus one value through the two-String Statistics overload. The level form
     * onNlogClkEventWithTag(event, tag, level) instead wraps the tag under a "tag" key and adds
     * the stat pair.
     */
    @Deprecated
    public static void onNlogClkEventWithTag(String event, String value) {
        Statistics.INSTANCE.onNlogClkEvent(event, value);
    }

    /**
     * Unlike onNlogEvent(event, hitType, actionType, level), no params array is built, so the
     * event carries no NStatType entry.
     */
    @Deprecated
    public static void onNlogEvent(String event, Constants.HitType hitType, Constants.ActionType actionType) {
        Statistics.INSTANCE.onNlogEvent(event, hitType, actionType);
    }

    @Deprecated
    public static void onNlogEventForFE(String event, Constants.ActionType actionType, String... params) {
        // A false result drops the event silently. Example: ("k", null) goes on to Statistics,
        // (null, "v") stops here, and in a release build an odd ("k") goes on unchanged with no
        // pair added.
        if (!checkParam(params)) {
            return;
        }
        Statistics.INSTANCE.onNlogEventForFE(event, actionType, params);
    }

    /**
     * Makes the same four-argument Statistics call as onNlogEvent(event, hitType, actionType,
     * tag), so the two names produce identical calls.
     */
    @Deprecated
    public static void onNlogEventWithTag(String event, Constants.HitType hitType, Constants.ActionType actionType, String tag) {
        Statistics.INSTANCE.onNlogEvent(event, hitType, actionType, tag);
    }

    /**
     * Each call builds and reports a new AppDeepLinkStat from the link and application; this class
     * keeps no record of earlier links.
     */
    public static void onNlogStatDeepLink(String deepLink, Application application) {
        if (PatchProxy.proxy(new Object[]{deepLink, application}, null, changeQuickRedirect, true, 8481, new Class[]{String.class, Application.class}, Void.TYPE).isSupported) {
            return;
        }
        new AppDeepLinkStat(deepLink, application).onReport();
    }

    /**
     * Uses the no-param Statistics entry with the pair passed separately, so even this deprecated
     * form carries NStatType/1. onNlogStatEvent(event, level) reaches this same call after its
     * level check.
     */
    @Deprecated
    public static void onNlogStatEvent(String event) {
        Statistics.INSTANCE.onNlogStatEventNoParam(event, mStatTypeKey, mStatTypeValue);
    }

    /**
     * Deprecated, but onNlogStatEventWithTag(event, tag, level) calls it, so any change here also
     * changes the level-gated overload.
     */
    @Deprecated
    public static void onNlogStatEventWithTag(String eventName, String value) {
        Statistics.INSTANCE.onNlogStatEventWithTag(eventName, value, mStatTypeKey, mStatTypeValue);
    }

    /**
     * The Fragment and Context overloads of onPause and onResume take unrelated parameter types,
     * so a call with a bare null argument is ambiguous and does not compile without a cast.
     */
    public static void onPause(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 8499, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onPause(fragment);
    }

    /**
     * Fragment variant of onResume; after the proxy check the fragment goes to Statistics
     * unchanged.
     */
    public static void onResume(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 8497, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onResume(fragment);
    }

    /**
     * Removal is written as setGlobalProperties(key, "") and so also passes that method's proxy
     * check; no separate removal call exists in this class.
     */
    public static void removeGolbalProperties(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 8502, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setGlobalProperties(key, "");
    }

    public static void setDualReportEventList(@NonNull String[] eventList) {
        if (PatchProxy.proxy(new Object[]{eventList}, null, changeQuickRedirect, true, 8505, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        StorageExt.INSTANCE.setDualReportEventList(eventList);
    }

    /**
     * Switches Statistics' automatic tracking on or off; after the proxy check the flag is
     * forwarded unchanged.
     */
    public static void setEnableAutoTrack(boolean enable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 8503, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.setEnableAutoTrack(enable);
    }

    /**
     * Single route by which global properties reach Statistics in this class;
     * removeGolbalProperties also ends up here.
     */
    public static void setGlobalProperties(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 8501, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.setGlobalProperties(key, value);
    }

    /**
     * Forwards the list object itself after the proxy check; this class keeps no reference to it.
     */
    public static void setIgnorePages(List<Class<?>> list) {
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 8504, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.setIgnorePages(list);
    }

    /**
     * The callback may be null, as the annotation allows; the Application is passed together with
     * it to UploaderCallback.
     */
    public static void setUploadCallback(Application application, @Nullable final IUploadCallback iUploadCallback) {
        if (PatchProxy.proxy(new Object[]{application, iUploadCallback}, null, changeQuickRedirect, true, 8479, new Class[]{Application.class, IUploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        UploaderCallback.INSTANCE.setUploadCallback(application, iUploadCallback);
    }

    /**
     * Package-private, so only classes in this same package can change the user id and name
     * reported through Statistics.
     */
    static void updateUser(String id, String name) {
        if (PatchProxy.proxy(new Object[]{id, name}, null, changeQuickRedirect, true, 8480, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.updateUser(id, name);
    }

    static {
        ChangeQuickRedirect changeQuickRedirect = Statistics.changeQuickRedirect;
        // The two blank finals get their values here, once, during class initialization; static
        // methods of this class run only after that completes, so the event methods see the key
        // and value rather than null.
        mStatTypeKey = "NStatType";
        mStatTypeValue = "1";
    }

    /**
     * Sets up three tracking layers in a fixed order: Statistics with the channel, ZybTracker with
     * the same application and tracker, then CommonStatistics with a new CommonStatisticsHandler.
     * The event methods here all use Statistics.INSTANCE, so this runs before them.
     */
    public static void init(Application application, @NonNull StatsTracker statsTracker, String channel) {
        if (PatchProxy.proxy(new Object[]{application, statsTracker, channel}, null, changeQuickRedirect, true, 8478, new Class[]{Application.class, StatsTracker.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The privacy precondition is checked only in QA or debug builds; other builds go on
        // regardless. Example: in a debug build where ContextHolder.isInitUserPrivacy() returns
        // false, this throws IllegalStateException and none of the three layers is set up.
        if (BaseAppManager.isQaOrDebug() && !ContextHolder.isInitUserPrivacy()) {
            throw new IllegalStateException("please invoke com.dradenor.privacy.setIsInitUserPrivacy before init this sdk.");
        }
        Statistics.INSTANCE.init(application, statsTracker, channel);
        // ZybTracker gets no channel; only Statistics receives it.
        ZybTracker.INSTANCE.init(application, statsTracker);
        CommonStatistics.init(new CommonStatisticsHandler());
    }

    /**
     * Level-gated click: after the proxy check, StatisticsUtils.enablePerformanceLog(level)
     * decides whether anything is sent, and the event goes out as HitType.EVENT with just the
     * NStatType/1 pair. Because the condition uses &&, the level is not checked when a patch
     * claims the call.
     */
    public static void onNlogClkEvent(String event, int level) {
        if (!PatchProxy.proxy(new Object[]{event, new Integer(level)}, null, changeQuickRedirect, true, 8485, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(level)) {
            // The pair array is built inline, so this path depends on neither checkParam nor
            // addStatTypeParam.
            Statistics.INSTANCE.onNlogClkEvent(event, Constants.HitType.EVENT, new String[]{mStatTypeKey, mStatTypeValue});
        }
    }

    /**
     * Same check as the plain level click, but the array starts with the literal key "tag": tag
     * "QQ" gives {"tag", "QQ", "NStatType", "1"}. The tag is not validated, so a null tag is sent
     * as a null value.
     */
    public static void onNlogClkEventWithTag(String event, String tag, int level) {
        if (!PatchProxy.proxy(new Object[]{event, tag, new Integer(level)}, null, changeQuickRedirect, true, 8486, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogClkEvent(event, Constants.HitType.EVENT, new String[]{"tag", tag, mStatTypeKey, mStatTypeValue});
        }
    }

    /**
     * Level-gated event with caller-chosen hitType and actionType; the only params are the stat
     * pair, {"NStatType", "1"}.
     */
    public static void onNlogEvent(String event, Constants.HitType hitType, Constants.ActionType actionType, int level) {
        if (!PatchProxy.proxy(new Object[]{event, hitType, actionType, new Integer(level)}, null, changeQuickRedirect, true, 8488, new Class[]{String.class, Constants.HitType.class, Constants.ActionType.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogEvent(event, hitType, actionType, new String[]{mStatTypeKey, mStatTypeValue});
        }
    }

    /**
     * Builds {"tag", tag, "NStatType", "1"} and calls the same Statistics array overload as the
     * level params form, so onNlogEvent(e, h, a, level, "tag", x) sends an identical array once
     * checkParam accepts it.
     */
    public static void onNlogEventWithTag(String event, Constants.HitType hitType, Constants.ActionType actionType, String tag, int level) {
        if (!PatchProxy.proxy(new Object[]{event, hitType, actionType, tag, new Integer(level)}, null, changeQuickRedirect, true, 8489, new Class[]{String.class, Constants.HitType.class, Constants.ActionType.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogEvent(event, hitType, actionType, new String[]{"tag", tag, mStatTypeKey, mStatTypeValue});
        }
    }

    /**
     * Applies the level check, then calls the deprecated onNlogStatEvent(event), which sends
     * through onNlogStatEventNoParam with the stat pair. That method has no proxy check of its
     * own, so only this one's applies.
     */
    public static void onNlogStatEvent(String event, int level) {
        if (!PatchProxy.proxy(new Object[]{event, new Integer(level)}, null, changeQuickRedirect, true, 8482, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(level)) {
            onNlogStatEvent(event);
        }
    }

    /**
     * Level check, then the deprecated tag form, which passes event, tag and the pair to
     * Statistics.onNlogStatEventWithTag as four separate arguments.
     */
    public static void onNlogStatEventWithTag(String event, String tag, int level) {
        if (!PatchProxy.proxy(new Object[]{event, tag, new Integer(level)}, null, changeQuickRedirect, true, 8483, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(level)) {
            onNlogStatEventWithTag(event, tag);
        }
    }

    /**
     * Context variant of onPause; an Activity argument selects this overload because Activity is a
     * Context.
     */
    public static void onPause(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8500, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onPause(context);
    }

    /**
     * Context variant of onResume; forwarded unchanged after the proxy check.
     */
    public static void onResume(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8498, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onResume(context);
    }

    /**
     * checkParam runs before the level check, so in a QA or debug build an odd-length params
     * throws even when the level would have blocked the event. Example: (event, type, level,
     * "page", "home") sends {"page", "home", "NStatType", "1"}.
     */
    public static void onNlogEventForFE(String event, Constants.ActionType actionType, int level, String... params) {
        if (!PatchProxy.proxy(new Object[]{event, actionType, new Integer(level), params}, null, changeQuickRedirect, true, 8494, new Class[]{String.class, Constants.ActionType.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported && checkParam(params) && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogEventForFE(event, actionType, addStatTypeParam(params));
        }
    }

    /**
     * With two String arguments Java picks this fixed-arity overload; the tag goes to Statistics
     * as given, with no "tag" key and no stat pair.
     */
    @Deprecated
    public static void onNlogClkEvent(String event, String tag) {
        Statistics.INSTANCE.onNlogClkEvent(event, tag);
    }

    /**
     * A single String after actionType binds here rather than to the String... overload, because
     * Java tries fixed-arity methods before varargs ones; two or more Strings select the varargs
     * form.
     */
    @Deprecated
    public static void onNlogEvent(String event, Constants.HitType hitType, Constants.ActionType actionType, String tag) {
        Statistics.INSTANCE.onNlogEvent(event, hitType, actionType, tag);
    }

    /**
     * Calls the same Statistics method as onNlogEvent(event, actionType, tag), so the two produce
     * identical calls.
     */
    @Deprecated
    public static void onNlogEventWithTag(String event, Constants.ActionType actionType, String tag) {
        Statistics.INSTANCE.onNlogEvent(event, actionType, tag);
    }

    /**
     * Chosen when exactly one String follows the event name; two or more Strings pick
     * onNlogStatEvent(String, String...), which treats them as key/value pairs instead of a tag.
     */
    @Deprecated
    public static void onNlogStatEvent(String event, String tag) {
        Statistics.INSTANCE.onNlogStatEventWithTag(event, tag, mStatTypeKey, mStatTypeValue);
    }

    /**
     * Checks keys but adds no pair, so it differs from onNlogClkEvent(event, hitType, level,
     * params) only by the missing pair and the absent level check.
     */
    @Deprecated
    public static void onNlogClkEvent(String event, Constants.HitType hitType, String... params) {
        if (!checkParam(params)) {
            return;
        }
        Statistics.INSTANCE.onNlogClkEvent(event, hitType, params);
    }

    /**
     * Deprecated params form with hitType and actionType: keys are checked, the array goes out
     * unchanged, and no NStatType entry is added.
     */
    @Deprecated
    public static void onNlogEvent(String event, Constants.HitType hitType, Constants.ActionType actionType, String... params) {
        if (!checkParam(params)) {
            return;
        }
        Statistics.INSTANCE.onNlogEvent(event, hitType, actionType, params);
    }

    /**
     * Tag form without hitType; builds {"tag", tag, "NStatType", "1"} exactly as the hitType tag
     * overload does.
     */
    public static void onNlogEventWithTag(String event, Constants.ActionType actionType, String tag, int level) {
        if (!PatchProxy.proxy(new Object[]{event, actionType, tag, new Integer(level)}, null, changeQuickRedirect, true, 8492, new Class[]{String.class, Constants.ActionType.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogEvent(event, actionType, new String[]{"tag", tag, mStatTypeKey, mStatTypeValue});
        }
    }

    /**
     * The only deprecated method that calls addStatTypeParam, so it sends the pair although it has
     * no level check.
     */
    @Deprecated
    public static void onNlogStatEvent(String event, String... params) {
        if (!checkParam(params)) {
            return;
        }
        // Example: ("k", "v") becomes {"k", "v", "NStatType", "1"} before it reaches
        // Statistics.onNlogStatEvent.
        Statistics.INSTANCE.onNlogStatEvent(event, addStatTypeParam(params));
    }

    /**
     * The condition runs in order: proxy, then checkParam, then level. Example: (event, hitType,
     * level, "a", "1", "b", "2") sends {"a", "1", "b", "2", "NStatType", "1"} when allowed.
     */
    public static void onNlogClkEvent(String event, Constants.HitType hitType, int level, String... params) {
        if (!PatchProxy.proxy(new Object[]{event, hitType, new Integer(level), params}, null, changeQuickRedirect, true, 8487, new Class[]{String.class, Constants.HitType.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported && checkParam(params) && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogClkEvent(event, hitType, addStatTypeParam(params));
        }
    }

    /**
     * Level-gated params form carrying both hitType and actionType; the array gets the pair at its
     * end.
     */
    public static void onNlogEvent(String event, Constants.HitType hitType, Constants.ActionType actionType, int level, String... params) {
        if (!PatchProxy.proxy(new Object[]{event, hitType, actionType, new Integer(level), params}, null, changeQuickRedirect, true, 8490, new Class[]{String.class, Constants.HitType.class, Constants.ActionType.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported && checkParam(params) && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogEvent(event, hitType, actionType, addStatTypeParam(params));
        }
    }

    /**
     * Level-gated stat event with params. It uses Statistics.onNlogStatEvent with the pair
     * appended, whereas onNlogStatEvent(event, level) uses the NoParam entry; with no extra
     * Strings Java picks that fixed-arity method.
     */
    public static void onNlogStatEvent(String event, int level, String... params) {
        if (!PatchProxy.proxy(new Object[]{event, new Integer(level), params}, null, changeQuickRedirect, true, 8484, new Class[]{String.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported && checkParam(params) && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogStatEvent(event, addStatTypeParam(params));
        }
    }

    /**
     * Bare actionType overload; no params of any kind are passed.
     */
    @Deprecated
    public static void onNlogEvent(String event, Constants.ActionType actionType) {
        Statistics.INSTANCE.onNlogEvent(event, actionType);
    }

    /**
     * With nothing after level, Java picks this over the String... overload. Both end with
     * {"NStatType", "1"} as the array, so the result is the same either way.
     */
    public static void onNlogEvent(String event, Constants.ActionType actionType, int level) {
        if (!PatchProxy.proxy(new Object[]{event, actionType, new Integer(level)}, null, changeQuickRedirect, true, 8491, new Class[]{String.class, Constants.ActionType.class, Integer.TYPE}, Void.TYPE).isSupported && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogEvent(event, actionType, new String[]{mStatTypeKey, mStatTypeValue});
        }
    }

    /**
     * One String after actionType lands here rather than in the varargs method, and goes to
     * Statistics as a plain tag.
     */
    @Deprecated
    public static void onNlogEvent(String event, Constants.ActionType actionType, String tag) {
        Statistics.INSTANCE.onNlogEvent(event, actionType, tag);
    }

    /**
     * Receives two or more Strings or an explicit array; keys are checked and the array goes out
     * with no pair.
     */
    @Deprecated
    public static void onNlogEvent(String event, Constants.ActionType actionType, String... params) {
        if (!checkParam(params)) {
            return;
        }
        Statistics.INSTANCE.onNlogEvent(event, actionType, params);
    }

    /**
     * Level-gated actionType event with params: checkParam, then the level check, then the array
     * with the pair appended.
     */
    public static void onNlogEvent(String event, Constants.ActionType actionType, int level, String... params) {
        if (!PatchProxy.proxy(new Object[]{event, actionType, new Integer(level), params}, null, changeQuickRedirect, true, 8493, new Class[]{String.class, Constants.ActionType.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported && checkParam(params) && StatisticsUtils.enablePerformanceLog(level)) {
            Statistics.INSTANCE.onNlogEvent(event, actionType, addStatTypeParam(params));
        }
    }

    /**
     * Holders of String constants for tag values. Example: onNlogClkEventWithTag(event,
     * STAT_TAGS.CLIENT_NET_ERROR.TIME_OUT, level) sends {"tag", "TIME_OUT", "NStatType", "1"} when
     * the level check allows.
     */
    public static class STAT_TAGS {

        /**
         * Static final String fields set from literals are compile-time constants, so code that
         * uses them gets the text copied in at compile time and must be recompiled to pick up a
         * changed value.
         */
        public static class CLIENT_NET_ERROR {
            public static final String NET_EXCEPTION = "NET_EXCEPTION";
            public static final String TIME_OUT = "TIME_OUT";
        }

        /**
         * This nested class shares its simple name with the String field STAT_EVENT.SHARE_ERROR;
         * the two live in different scopes, so write references qualified to make clear which one
         * is meant.
         */
        public static class SHARE_ERROR {
            public static final String QQ = "QQ";
            public static final String QZONE = "QZONE";
            public static final String TIMELINE = "TIMELINE";
            public static final String WEIBO = "WEIBO";
            public static final String WEIXIN = "WEIXIN";
        }
    }

    @Deprecated
    public interface STAT_EVENT {
        /**
         * In this first run each field holds its own name as text, e.g. ACTIVITY_CREATE holds
         * "ACTIVITY_CREATE". Traced: onNlogStatEvent(STAT_EVENT.ACTIVITY_CREATE, level) calls
         * Statistics.onNlogStatEventNoParam("ACTIVITY_CREATE", "NStatType", "1") when the level
         * check allows.
         */
        String ACTIVITY_CREATE = "ACTIVITY_CREATE";
        String ADD_REWARD_CLICK = "ADD_REWARD_CLICK";
        String ALL_CIRCLE_FEATURES_LIST_ITEM_CIRCLE_CLICK = "ALL_CIRCLE_FEATURES_LIST_ITEM_CIRCLE_CLICK";
        String ALL_CIRCLE_FEATURES_LIST_ITEM_CLICK = "ALL_CIRCLE_FEATURES_LIST_ITEM_CLICK";
        String ALL_CIRCLE_LIST_UN_ATTENTION_CLICK = "ALL_CIRCLE_LIST_UN_ATTENTION_CLICK";
        /**
         * These five share a prefix but are independent strings; nothing groups them at run time.
         * Passed to onNlogClkEvent(name, level), any one is sent as HitType.EVENT with the params
         * {"NStatType", "1"}.
         */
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
        /**
         * Passed as the event to onNlogEvent(name, actionType, level, "k", "v"), this value
         * travels with {"k", "v", "NStatType", "1"} once checkParam accepts the even-length array
         * with no null keys.
         */
        String APPLINK_LEAVE = "APPLINK_LEAVE";
        String APPLINK_TO_CAMERA = "APPLINK_TO_CAMERA";
        String APPS = "APPS";
        String APP_URL_PUSH_CLICK = "APP_URL_PUSH_CLICK";
        String APP_URL_PUSH_SHOW = "APP_URL_PUSH_SHOW";
        /**
         * Statistics receives only the literal. Renaming a field leaves what is sent intact, while
         * editing a literal changes the reported name for every caller once they are recompiled.
         */
        String ARTICLE_BANNER_SHOW = "ARTICLE_BANNER_SHOW";
        String ARTICLE_DETAIL_CIRCLE_CLICK = "ARTICLE_DETAIL_CIRCLE_CLICK";
        String ARTICLE_DETAIL_RECOMMEND_CLICK = "ARTICLE_DETAIL_RECOMMEND_CLICK";
        // ---- keys from piece 2 ----
        public static final String ARTICLE_HOT_PUSH_CLICK="ARTICLE_HOT_PUSH_CLICK";
        /**
         * From here the fields spell out public static final; inside an interface those modifiers
         * are implied, so these declarations behave exactly like the bare String ones before them.
         */
        public static final String ASK_TEXT_AD_BANNER_SHOW = "ASK_TEXT_AD_BANNER_SHOW"; //文本题列表广告展示次数
        public static final String ASK_TEXT_AD_BANGBANG_BANNER_SHOW = "ASK_TEXT_AD_BANGBANG_BANNER_SHOW"; //文本题展示帮帮图标次数
        public static final String ASK_HISTORY_TAG_EDIT = "ASK_HISTORY_TAG_EDIT";
        public static final String AT_ASK_CLICK = "AT_ASK_CLICK";
        /**
         * An event name is always a single string, so any detail must travel as params, e.g.
         * onNlogStatEvent(STAT_EVENT.AT_ASK_CLICK_USER_TYPE, level, "k", value), which checkParam
         * accepts even when value is null because only the key is checked.
         */
        public static final String AT_ASK_CLICK_USER_TYPE = "AT_ASK_CLICK_USER_TYPE"; //答题按钮点击、用户身份
        public static final String AT_END_BOOK_CARD_SHOW = "AT_END_BOOK_CARD_SHOW"; //结束聊天页面多少用户预约课
        public static final String AT_FEEDBACK_IN_ORDERDETAIL = "AT_FEEDBACK_IN_ORDERDETAIL";
        public static final String AT_IMAGE_IN_ORDERDETAIL = "AT_IMAGE_IN_ORDERDETAIL";
        public static final String AT_EVALUATION_IN_ORDERLIST = "AT_EVALUATION_IN_ORDERLIST";// 订单列表页点评
        public static final String AT_EVALUATION_IN_ORDERDETAIL = "AT_EVALUATION_IN_ORDERDETAIL";// 订单详情能点评
        public static final String AT_FEEDBACK_IN_EVALUATION = "AT_FEEDBACK_IN_EVALUATION";
        public static final String AT_CHAT_TEACHER_DETAIL_CLICK = "AT_CHAT_TEACHER_DETAIL_CLICK"; // 聊天界面内老师详情
        public static final String AT_EVALUATION_FOLLOW_TEXT_SHOW = "AT_EVALUATION_FOLLOW_TEXT_SHOW";
        /**
         * Used with onNlogEventWithTag(name, actionType, tag, level), this name goes to
         * Statistics.onNlogEvent with the array {"tag", tag, "NStatType", "1"}.
         */
        public static final String AT_EVALUATION_FOLLOW_SUBMIT_SUCCESS = "AT_EVALUATION_FOLLOW_SUBMIT_SUCCESS";//打点：跟帖成功数
        public static final String AT_EVALUATION_BACK_DIALOG_SHOW = "AT_EVALUATION_BACK_DIALOG_SHOW"; //学生点评教学完成返回弹窗展现次数
        public static final String AT_EVALUATION_GO_HOME = "AT_EVALUATION_GO_HOME"; //学生点评返回有效次数
        public static final String AT_EVALUATION_CHECK_QUESTION = "AT_EVALUATION_CHECK_QUESTION"; // 学生点评查看题目按钮点击次数
        public static final String AT_EVALUATION_DETAIL = "AT_EVALUATION_DETAIL";
        public static final String AT_EVALUATION_FINISH = "AT_EVALUATION_FINISH";// 学生点评确认提交认为有效提交
        public static final String AT_END_CHAT_CLICK = "AT_END_CHAT_CLICK";// 确认结束对话点击
        public static final String ARTICLE_LIST_SHARE = "ARTICLE_LIST_SHARE"; // 干片列表分享按钮点击
        public static final String ARTICLE_DETAIL_SHARE = "ARTICLE_DETAIL_SHARE"; // 文章详情分享次数
        public static final String ARTICLE_LIST_BANNER_SHOW = "ARTICLE_LIST_BANNER_SHOW"; // 文章列表banner展示次数
        /**
         * Because these are compile-time constants, they may serve as case labels in a switch over
         * a String, which matches by String.equals on the exact text.
         */
        public static final String ASK_TOOLS_OPEN="ASK_TOOLS_OPEN"; //答题阶段打开小工具
        public static final String ASK_TOOLS_POINT_READ_CLICK="ASK_TOOLS_POINT_READ_CLICK"; //打开指读工具
        public static final String ASK_TOOLS_CALCULATOR_CLICK="ASK_TOOLS_CALCULATOR_CLICK"; //打开计算器工具
        public static final String ASK_TOOLS_UNIT_TRANSLATION_CLICK="ASK_TOOLS_UNIT_TRANSLATION_CLICK"; //打开单位换算工具
        public static final String ASK_TOOLS_WORD_QUERY_CLICK="ASK_TOOLS_WORD_QUERY_CLICK"; //打开英语单词查询
        public static final String ASK_TOOLS_ENGLISH_COMPOSITION_CLICK="ASK_TOOLS_ENGLISH_COMPOSITION_CLICK"; //打开英语作文
        public static final String ASK_TOOLS_CHINESE_COMPOSITION_CLICK="ASK_TOOLS_CHINESE_COMPOSITION_CLICK"; //打开语文作文
        public static final String ASK_TOOLS_WORD_RECITE_CLICK="ASK_TOOLS_WORD_RECITE_CLICK"; //打开背单词工具
        public static final String ASK_TOOLS_CLASSICAL_CLICK="ASK_TOOLS_CLASSICAL_CLICK"; //打开文言文工具
        public static final String ASK_TOOLS_DRAG_OPEN="ASK_TOOLS_DRAG_OPEN";
        public static final String ASK_TOOLS_TAB_OPEN="ASK_TOOLS_TAB_OPEN"; //按tab小卡片打开工具
        public static final String ASK_TOOLS_TAB_CLOSE="ASK_TOOLS_TAB_CLOSE"; //按tab小卡片关闭工具
        /**
         * With onNlogStatEventWithTag(name, tag, level), a name from this run reaches
         * Statistics.onNlogStatEventWithTag(name, tag, "NStatType", "1") through the deprecated
         * two-argument method.
         */
        public static final String AT_CREATE_ASKTEACHER="AT_CREATE_ASKTEACHER"; //创建ASKTEACHER事件打点
        public static final String AT_ENTER_ASKTEACHER="AT_ENTER_ASKTEACHER"; //进入ASKTEACHER事件打点
        public static final String AT_ENTER_READING="AT_ENTER_READING";
        public static final String AT_ENTER_EVALUATION="AT_ENTER_EVALUATION"; //进入EVALUATION事件
        public static final String AT_ENTER_FUDAO_END="AT_ENTER_FUDAO_END";
        public static final String AT_ENTER_RENEWAL="AT_ENTER_RENEWAL"; //进入续费事件
        public static final String AT_CALL_TEACHER_READY="AT_CALL_TEACHER_READY";
        public static final String AT_END_ASKTEACHER="AT_END_ASKTEACHER"; //结束ASKTEACHER事件打点
        public static final String AT_END_IN_TEACHING="AT_END_IN_TEACHING"; //通话过程关闭聊天界面
        public static final String AT_END_IN_READING="AT_END_IN_READING"; //读题过程关闭聊天界面
        /**
         * The compiler rejects two fields with the same name in this interface but not two fields
         * with the same value; keep each new literal distinct by hand so separate events stay
         * separate in reports.
         */
        public static final String ASKTEACHER_COUPON_EXCHANGE_SHOW="ASKTEACHER_COUPON_EXCHANGE_SHOW"; //提示兑换乐活卷
        public static final String ASKTEACHER_MORE_COUPON_ENTRY="ASKTEACHER_MORE_COUPON_ENTRY"; //进入更多乐活卷
        public static final String ASK_SKIN_AD_BANNER_SHOW = "ASK_SKIN_AD_BANNER_SHOW";
        public static final String ASK_HISTORY_FILTER_CLICK = "ASK_HISTORY_FILTER_CLICK"; //题目历史筛选题目次数
        public static final String ASK_HISTORY_SYNC_CLICK = "ASK_HISTORY_SYNC_CLICK"; //班级同步开关
        public static final String ASK_HISTORY_SYNC_DAYS = "ASK_HISTORY_SYNC_DAYS"; //班级设置同步天数
        /**
         * Through the deprecated onNlogStatEvent(name), a name here is sent with no proxy check
         * and no level check, yet still with the pair, via onNlogStatEventNoParam(name,
         * "NStatType", "1").
         */
        public static final String ASK_RECORD_EAVESDROP_CLICK = "ASK_RECORD_EAVESDROP_CLICK"; //邻班偷听成功数
        public static final String ASK_RECORD_EAVESDROP_SHOW = "ASK_RECORD_EAVESDROP_SHOW"; //邻班偷听弹窗展示数
        public static final String ASK_HISTORY_ALERT_SHOW = "ASK_HISTORY_ALERT_SHOW";
        public static final String AT_CLASS_LIST_DETAIL_CLICK = "AT_CLASS_LIST_DETAIL_CLICK"; //课程详情页回看点击次数
        public static final String AT_COUPON_DAYI_CLICK = "AT_COUPON_DAYI_CLICK"; //课程详情页大姨卷的点击流量统计
        public static final String AT_EMOJI_BTN_CLICK="AT_EMOJI_BTN_CLICK"; //奖励表情按钮点击打点
        public static final String AT_EMOJI_SEND_DETAIL="AT_EMOJI_SEND_DETAIL"; //奖励表情发送各个表情的打点
        public static final String AT_EXCELLENT_SHARE_CLICK="AT_EXCELLENT_SHARE_CLICK"; //优秀回答者分享打点
        public static final String AT_CLASS_LIST_LEARN_REPORT_CLICK="AT_CLASS_LIST_LEARN_REPORT_CLICK";//作业完成列表学习报告打点
        /**
         * Short values such as "AT_KICK" and "AT_GO_EXIT" follow the same rule as long ones: the
         * literal identifies the event, so two features that share one constant report as one
         * event.
         */
        public static final String AT_KICK="AT_KICK"; // 被踢
        public static final String AT_GO_EXIT="AT_GO_EXIT"; //主动退出
        public static final String AT_CONNECT_TEACHER_CLICK="AT_CONNECT_TEACHER_CLICK"; //等待页面联系老师
        public static final String AT_EXCLUSIVE_NOT_MATH_CLICK="AT_EXCLUSIVE_NOT_MATH_CLICK"; //不是准备开始做这道题目
        public static final String AT_EXCLUSIVE_ASK_CLICK="AT_EXCLUSIVE_ASK_CLICK"; //准备开始做这道题目
        public static final String AT_EXCLUSIVE_ASK_SHOW="AT_EXCLUSIVE_ASK_SHOW"; //做这道题目弹窗出现
        public static final String AT_BINDPHONE_PAYSUCCESS_CLICK="AT_BINDPHONE_PAYSUCCESS_CLICK"; //支付成功绑定手机
        public static final String AT_BINDPHONE_PAYSUCCESS_SHOW="AT_BINDPHONE_PAYSUCCESS_SHOW"; //支付成功绑定手机弹窗展现
        public static final String AT_ENTRY_SHOW="AT_ENTRY_SHOW";// 1v1 入口展现
        /**
         * Digits inside names such as 1V1 are part of both the identifier and the literal; the
         * identifier is legal because it begins with a letter.
         */
        public static final String AT_1V1_ENTRY_SHOW = "AT_1V1_ENTRY_SHOW";
        public static final String AT_1V1_ENTRY_CLICK = "AT_1V1_ENTRY_CLICK";
        public static final String AT_1V1_CONSULT_ALERT_SHOW = "AT_1V1_CONSULT_ALERT_SHOW";
        public static final String AT_1V1_CONSULT_ALERT_CALL_CLICK = "AT_1V1_CONSULT_ALERT_CALL_CLICK";
        public static final String AT_1V1_COURSE_PLAY_VIDEO_CLICK = "AT_1V1_COURSE_PLAY_VIDEO_CLICK";
        public static final String AT_ENTRY_ASK_CLICK = "AT_ENTRY_ASK_CLICK";
        public static final String AT_ENTRY_FORUM_CLICK = "AT_ENTRY_FORUM_CLICK";
        /**
         * Mixed-case literals like this keep their exact casing in what is sent. String.equals is
         * case-sensitive, so a comparison in Java against an upper-cased copy of this text would
         * not match.
         */
        public static final String AT_ENTRY_CallTeacher_Click_NewTabTest = "AT_ENTRY_CallTeacher_Click_NewTabTest";// 新版tab点击1v1 入口
        public static final String AT_ENTRY_NowTry_Click_NewTabTest = "AT_ENTRY_NowTry_Click_NewTabTest";// 新版tab入口去约课
        public static final String AT_ENTRY_NEW_BUY="AT_ENTRY_NEW_BUY";
        public static final String AT_ENTRY_BUY_Click_NewTabTest = "AT_ENTRY_BUY_Click_NewTabTest";// 新版tab点击立即购买
        public static final String AT_ENTRY_NEW_BOTTOM_CLICK="AT_ENTRY_NEW_BOTTOM_CLICK";
        public static final String AT_ENTRY_NEW_CLICK_AUDIO="AT_ENTRY_NEW_CLICK_AUDIO";
        public static final String AT_ENTRY_NEW_CLICK_FourService_NewTabTest="AT_ENTRY_NEW_CLICK_FourService_NewTabTest";
        public static final String AT_ENTRY_NEW_CLICK_Coach_NewTabTest = "AT_ENTRY_NEW_CLICK_Coach_NewTabTest";
        public static final String AT_ENTRY_NEW_CLICK_RiseScore_NewTabTest ="AT_ENTRY_NEW_CLICK_RiseScore_NewTabTest";
        public static final String AT_ENTRY_NEW_CLICK_BetterTeacher_NewTabTest = "AT_ENTRY_NEW_CLICK_BetterTeacher_NewTabTest";
        public static final String AT_ENTRY_NEW_TEACHER_ITEM_CLICK_NewTabTest = "AT_ENTRY_NEW_TEACHER_ITEM_CLICK_NewTabTest";// 新版tab点击老师
        public static final String AT_ENTRY_NEW_CLICK_DISCUSS="AT_ENTRY_NEW_CLICK_DISCUSS";
        public static final String AT_ENTRY_NEW_CLICK_INTRODUCE="AT_ENTRY_NEW_CLICK_INTRODUCE";
        public static final String AT_ENTRY_NEW_CLICK_SCORE="AT_ENTRY_NEW_CLICK_SCORE";// 1v1评分点击
        /**
         * Passed to onNlogEvent(name, hitType, actionType, level), a name here goes out with
         * {"NStatType", "1"} as its only params after the proxy and level checks.
         */
        public static final String AT_ENTRY_NEW_GET_EXCLUSIVE_TEACHER_CLICK = "AT_ENTRY_NEW_GET_EXCLUSIVE_TEACHER_CLICK";//找金牌专属老师
        public static final String AT_ENTRY_NEW_TEACHER_ITEM_CLICK = "AT_ENTRY_NEW_TEACHER_ITEM_CLICK"; //获得专属老师老师item点击
        public static final String AT_ENTRY_NEW_CLICK_TOPIC="AT_ENTRY_NEW_CLICK_TOPIC";// 1v1话题点击
        public static final String AT_ENTRY_NEW_CLICK_TEACHER="AT_ENTRY_NEW_CLICK_TEACHER";// 1v1老师加入点击
        public static final String AT_ENTRY_OLD_MY_TEACHER="AT_ENTRY_OLD_MY_TEACHER";// 1v1老学生入口
        public static final String AT_ENTRY_STUDENT_RANK_CLICK = "AT_ENTRY_STUDENT_RANK_CLICK";
        public static final String AT_ENTRY_OLD_BUY="AT_ENTRY_OLD_BUY";
        public static final String AT_ENTRY_NEW_BANNER_CLICK="AT_ENTRY_NEW_BANNER_CLICK";//点击新版入口banner
        public static final String AT_ENTRY_OLD_BANNER_CLICK="AT_ENTRY_OLD_BANNER_CLICK";//点击老版入口banner
        public static final String AT_ENTRY_TEACHER_TAB_CLICK="AT_ENTRY_TEACHER_TAB_CLICK";//点击tab老师
        public static final String AT_ENTRY_TEACHER_RANK_CLICK="AT_ENTRY_TEACHER_RANK_CLICK";//点击老师排行榜老师
        public static final String AT_ENTRY_TEACHER_LIST_BANNER_CLICK="AT_ENTRY_TEACHER_LIST_BANNER_CLICK";//点击老师排行榜banner
        public static final String AT_ENTRY_MY_PACK_CLICK="AT_ENTRY_MY_PACK_CLICK";//点击我的练习包入口
        public static final String AT_ENTRY_FAQ_CLICK="AT_ENTRY_FAQ_CLICK";//点击1v1问题须知
        /**
         * With the deprecated onNlogEventForFE(name, actionType, "k", "v"), a name here reaches
         * Statistics.onNlogEventForFE with just {"k", "v"}; the level overload would append the
         * pair as well.
         */
        public static final String AT_ENTRY_NEW_INTRO="AT_ENTRY_NEW_INTRO";//1v1入口新版gif音频介绍播放次数
        public static final String AT_ENTRY_NEW_STORY="AT_ENTRY_NEW_STORY"; //1v1入口新版gif五星好评播放次数
        public static final String AT_ENTRY_NEW_PARENT="AT_ENTRY_NEW_PARENT"; //1v1入口新版gif爸妈上课播放次数
        public static final String AT_ENTRY_NEW_TEACH="AT_ENTRY_NEW_TEACH"; //1v1入口新版gif老师上课播放次数
        public static final String AT_ENTRY_POP_DIALOG_SHOW = "AT_ENTRY_POP_DIALOG_SHOW"; //1v1入口的弹窗
        public static final String AT_ENTRY_POP_DIALOG_CLICK = "AT_ENTRY_POP_DIALOG_CLICK"; //1v1入口的弹窗点击
        /**
         * Through onNlogEventForFE(name, actionType, level, "k", "v"), a name from this run is
         * sent as name plus {"k", "v", "NStatType", "1"} when checkParam and the level check both
         * pass.
         */
        public static final String AT_BOOK_PAGE_CREATE = "AT_BOOK_PAGE_CREATE"; // 预约老师主页创建
        public static final String AT_BOOK_TEACHER_LIST_ENTRY = "AT_BOOK_TEACHER_LIST_ENTRY"; // 预约老师列表页-入口
        public static final String AT_BOOK_TEACHER_LIST_BOOK_CLICK = "AT_BOOK_TEACHER_LIST_BOOK_CLICK"; // 预约老师列表页-预约
        public static final String AT_BOOK_TEACHER_LIST_FOLLOW_CLICK = "AT_BOOK_TEACHER_LIST_FOLLOW_CLICK"; // 预约老师列表页-加关注点击
        public static final String AT_BOOK_TEACHER_LIST_CHAT_CLICK = "AT_BOOK_TEACHER_LIST_CHAT_CLICK"; // 预约老师列表页-喊试听老师点击
        public static final String AT_BOOK_TEACHER_LECTURE_CLICK = "AT_BOOK_TEACHER_LECTURE_CLICK"; //  点击预约老师讲过的课
        public static final String AT_BOOK_TEACHER_CLASS_CLICK = "AT_BOOK_TEACHER_CLASS_CLICK"; // 点击预约老师我喜欢听的老师的课
        public static final String AT_BOOK_TEACHER_SUBMIT_CLICK = "AT_BOOK_TEACHER_SUBMIT_CLICK"; // 点击预约提交按钮
        public static final String AT_BOOK_TEACHER_SUCCESS = "AT_BOOK_TEACHER_SUCCESS"; // 预约老师成功
        /**
         * STAT_EVENT is a member of StatisticsBase, so outside code writes
         * StatisticsBase.STAT_EVENT.AT_IAP_PAY_CHARGEBUTTON_CLICK, or implements the interface to
         * use the names unqualified.
         */
        public static final String AT_IAP_PAY_CHARGEBUTTON_CLICK="AT_IAP_PAY_CHARGEBUTTON_CLICK";//点击支付充值
        public static final String AT_FAQ_UDESK_SHOW="AT_FAQ_UDESK_SHOW"; //活动规则FAQ展现
        public static final String AT_FAQ_UDESK_CLICK="AT_FAQ_UDESK_CLICK"; //活动规则FAQ点击
        public static final String AT_CALENDAR_CHANGE_SERIESCOURSE_CLICK="AT_CALENDAR_CHANGE_SERIESCOURSE_CLICK"; //老师课表更换系列课
        public static final String AT_CALENDAR_SERIES_TIP_SHOW="AT_CALENDAR_SERIES_TIP_SHOW"; //老师课表由于更换系列课推送通知
        public static final String AT_CALENDAR_SERIES_TIP_CLICK="AT_CALENDAR_SERIES_TIP_CLICK"; //老师课表由于更换系列课推送通知点击
        public static final String AT_FUDAO_END_RECOMMEND_CLICK="AT_FUDAO_END_RECOMMEND_CLICK"; //学生点评推荐关注讲题老师
        public static final String AT_FUDAO_END_MORE_BUTTON="AT_FUDAO_END_MORE_BUTTON"; //学生点评讲题老师更多按钮
        public static final String AT_FUDAO_END_EVALUATION_CLICK="AT_FUDAO_END_EVALUATION_CLICK"; //学生点评点评按钮
        /**
         * Any numeric detail has to be turned into text before it can be sent, because the shown
         * methods take only String params, e.g. onNlogStatEvent(name, level, "ms",
         * String.valueOf(t)).
         */
        public static final String AT_HOME_SERIES_COURSES_SHOW="AT_HOME_SERIES_COURSES_SHOW"; //首页-系列课
        public static final String AT_HOME_FE_LOAD_TIME = "AT_HOME_FE_LOAD_TIME"; //首页-fe页面加载时间
        public static final String AT_HOME_StartPlayVideo_Click_NewTabTest = "AT_HOME_StartPlayVideo_Click_NewTabTest";
        public static final String AT_HOME_TEACHERS_USEGUIDE_SHOW="AT_HOME_TEACHERS_USEGUIDE_SHOW"; //首页-1v1 找老师更多老师跳转引导
        public static final String AT_HOME_USEGUIDE_SHOW="AT_HOME_USEGUIDE_SHOW"; //首页-首页入口引导
        public static final String AT_HOME_BOOK_ENTRY_CLICK = "AT_HOME_BOOK_ENTRY_CLICK";//首页-专属老师入口点击
        public static final String AT_MAIN_EXCLUSIVE_BOOK_CARD_CLICK = "AT_MAIN_EXCLUSIVE_BOOK_CARD_CLICK";//答题页-预约老师点击
        public static final String AT_MAIN_EXCLUSIVE_CALL_BTN_CLICK = "AT_MAIN_EXCLUSIVE_CALL_BTN_CLICK";
        public static final String AT_HOME_BOOK_LECTURE_ENTRY_CLICK = "AT_HOME_BOOK_LECTURE_ENTRY_CLICK";//首页-老爸电影院入口点击
        /**
         * Using onNlogClkEvent(name, hitType, level, "a", "1", "b", "2"), a name here is sent with
         * {"a", "1", "b", "2", "NStatType", "1"} when allowed.
         */
        public static final String AT_LECTURE_LIST_MORE_BTN_CLICK = "AT_LECTURE_LIST_MORE_BTN_CLICK"; //老爸电影院列表页-三点按钮点击
        public static final String AT_LECTURE_CLASS_LIST_ITEM_CLICK = "AT_LECTURE_CLASS_LIST_ITEM_CLICK"; //老爸电影院列表页-列表项点击
        public static final String AT_LECTURE_LIST_POINT_CLICK = "AT_LECTURE_LIST_POINT_CLICK"; //老爸电影院列表页-列表年级知识点点击
        public static final String AT_LECTURE_LIST_POINT_SELECT = "AT_LECTURE_LIST_POINT_SELECT"; //老爸电影院列表页-列表排序选择
        public static final String AT_LECTURE_LIST_POINT_FILTER_CLICK = "AT_LECTURE_LIST_POINT_FILTER_CLICK"; //老爸电影院列表页-列表年级知识点全科点击
        public static final String AT_LECTURE_LIST_NO_DATA = "AT_LECTURE_LIST_NO_DATA"; //老爸电影院列表页-列表无对应数据
        public static final String AT_ACHIEVEMENT_ADDTEACHER_SHOW = "AT_ACHIEVEMENT_ADDTEACHER_SHOW"; //作业完成列表-添加老师卡片展示
        public static final String AT_ACHIEVEMENT_ADDTEACHER_CLICK = "AT_ACHIEVEMENT_ADDTEACHER_CLICK"; //作业完成列表-添加老师卡片点击
        /**
         * AT_FORUM_HOME_SHOW and AT_FORUMHOME_BANNER_CLICK differ by an underscore in the prefix;
         * matching is on exact text, so neither spelling can stand in for the other.
         */
        public static final String AT_FORUM_HOME_SHOW = "AT_FORUM_HOME_SHOW"; //论坛首页-展示
        public static final String AT_FORUMHOME_BANNER_CLICK = "AT_FORUMHOME_BANNER_CLICK"; //论坛首页banner点击
        public static final String AT_FORUMLIST_BANNER_CLICK = "AT_FORUMLIST_BANNER_CLICK"; //列表banner点击
        public static final String AT_FORUMHOME_FORUM_CLICK = "AT_FORUMHOME_FORUM_CLICK"; //论坛首页帖子点击
        public static final String AT_FORUMHOME_SECTION_CLICK = "AT_FORUMHOME_SECTION_CLICK"; //论坛首页讨论区点击
        public static final String AT_FORUM_POST_CLICK = "AT_FORUM_POST_CLICK";
        public static final String AT_ACHIEVEMENT_LIST_CLICK = "AT_ACHIEVEMENT_LIST_CLICK"; //作业完成列表点击
        /**
         * Via onNlogEventWithTag(name, hitType, actionType, tag, level), a name here goes to
         * Statistics.onNlogEvent with {"tag", tag, "NStatType", "1"}.
         */
        public static final String AT_FUDAO_CALL_START = "AT_FUDAO_CALL_START";
        public static final String AT_FUDAO_CALL_EXECUTE = "AT_FUDAO_CALL_EXECUTE";
        public static final String AT_FUDAO_CALL_PLAN_BLOCK = "AT_FUDAO_CALL_PLAN_BLOCK"; //通话准备过程中等待时间
        public static final String AT_FUDAO_CALL_UPDATE_BLOCK = "AT_FUDAO_CALL_UPDATE_BLOCK";
        public static final String AT_HOME_3N_VIDEO_CLICK = "AT_HOME_3N_VIDEO_CLICK"; //首页3N视频点击
        public static final String AT_FOLLOW_BTN_CLICK = "AT_FOLLOW_BTN_CLICK"; //对应老师和讨论区关注按钮点击
        public static final String AT_BOOK_MESSAGE_CLICK = "AT_BOOK_MESSAGE_CLICK";
        public static final String AT_ENTRY_PIC_SHOW = "AT_ENTRY_PIC_SHOW"; //作业完成-大图展示
        public static final String AT_ENTRY_PIC_TOUCH = "AT_ENTRY_PIC_TOUCH"; //作业完成-大图首次触摸
        /**
         * With an odd params count, e.g. onNlogStatEvent(name, level, "k"), a QA or debug build
         * throws from checkParam before the level check, while a release build sends {"k",
         * "NStatType", "1"}, one slot off the usual layout.
         */
        public static final String AT_BOOK_CLASS_LIST_CALENDAR_CLICK = "AT_BOOK_CLASS_LIST_CALENDAR_CLICK"; //预约课列表-日历icon
        public static final String AT_BOOK_CLASS_REMINDER_CLICK = "AT_BOOK_CLASS_REMINDER_CLICK"; //预约课列表-正在直播提醒
        public static final String AT_BOOK_CLASS_REMINDER_SHOW = "AT_BOOK_CLASS_REMINDER_SHOW"; //预约课列表-正在直播提醒曝光
        public static final String AT_BOOK_CLASS_LIST_SHOW = "AT_BOOK_CLASS_LIST_SHOW"; //预约课列表TAB展示
        public static final String AT_BOOK_CLASS_EXPIRED_SHOW = "AT_BOOK_CLASS_EXPIRED_SHOW"; //预约课列表-预约成功页非续费活动打点
        public static final String AT_BOOK_CLASS_UNEXPIRE_SHOW = "AT_BOOK_CLASS_UNEXPIRE_SHOW"; //预约课列表-预约成功页续费活动打点(非过期和未登录状态)
        public static final String AT_DAIL_TIME = "AT_DAIL_TIME"; //拨打对应老师电话
        /**
         * Through the deprecated onNlogClkEvent(name), a name here reaches
         * Statistics.onNlogClkEvent with just the name: no pair, no level check.
         */
        public static final String AT_COUPON_LIST_SHOW = "AT_COUPON_LIST_SHOW"; //优惠券列表页展示
        public static final String AT_EVALUATE_RESERVE_BUTTON_CLICK = "AT_EVALUATE_RESERVE_BUTTON_CLICK"; //学体法底部tab预约按钮点击
        public static final String AT_EVALUATE_RESERVE_BUTTON_SHOW = "AT_EVALUATE_RESERVE_BUTTON_SHOW"; //学体法底部tab预约按钮展示
        public static final String AT_HOME_ACHIEVEMENT_CLICK = "AT_HOME_ACHIEVEMENT_CLICK"; //首页作业完成列表
        public static final String AT_AGORA_ENTER_ROOM_FAIL = "AT_AGORA_ENTER_ROOM_FAIL"; //agora进入房间失败
        public static final String AT_BOOK_NO_TIME_DIALOG_SHOW = "AT_BOOK_NO_TIME_DIALOG_SHOW"; //暂无排期预约周预览弹窗展示
        // ---- keys from piece 3 ----
        // 应用升级提示
        String AT_UPDATE = "AT_UPDATE";
        /**
         * Back to bare String declarations, which carry the same implied public static final
         * modifiers as the explicit ones.
         */
        String AT_UPDATE_DOWN = "AT_UPDATE_DOWN";
        // 用户搜索
        String AT_SEARCH_CLICK = "AT_SEARCH_CLICK";
        // 非 Wi-Fi 下网络提示
        String AT_NONET = "AT_NONET";
        /**
         * With onNlogEvent(name, actionType, level), a name here becomes
         * Statistics.onNlogEvent(name, actionType, {"NStatType", "1"}) when the level check
         * allows.
         */
        String AT_NONET_SETTING = "AT_NONET_SETTING";
        String AT_NONET_EXIT = "AT_NONET_EXIT";
        // 拍照
        String AT_RETAKE_PHOTO = "AT_RETAKE_PHOTO";
        // 分享
        String AT_SHARE_CLICK = "AT_SHARE_CLICK";
        // 系统推送URL类型的点击
        String AT_SYSTEM_URL_TYPE_CLICK = "AT_SYSTEM_URL_TYPE_CLICK";
        // 首页
        String AT_MAIN_EXCLUSIVE_CALL_BTN_SHOW = "AT_MAIN_EXCLUSIVE_CALL_BTN_SHOW";
        /**
         * Related names can sit far apart: AT_MAIN_EXCLUSIVE_CALL_BTN_CLICK is in the earlier
         * public static final run, while the _SHOW name is just above here. Search by the literal
         * to find every use.
         */
        String AT_MAIN_EXCLUSIVE_CHAT_CLICK = "AT_MAIN_EXCLUSIVE_CHAT_CLICK";
        String AT_MAIN_EXCLUSIVE_ITEM_CLICK = "AT_MAIN_EXCLUSIVE_ITEM_CLICK";
        String AT_MAIN_INVITE_CLICK = "AT_MAIN_INVITE_CLICK";
        String AT_MAIN_LECTURE_ITEM_CLICK = "AT_MAIN_LECTURE_ITEM_CLICK";
        String AT_MAIN_LECTURE_TITLE_CLICK = "AT_MAIN_LECTURE_TITLE_CLICK";
        // 新用户订单系列
        String AT_PAY_SHOW = "AT_PAY_SHOW";			// 进入支付页面
        /**
         * The deprecated onNlogEvent(name, hitType, actionType) sends any of these with no params,
         * no level check and no NStatType pair.
         */
        String AT_PAY_CLICK = "AT_PAY_CLICK";			// 支付页面点击立即支付（旧版）
        String AT_PAY_PAY_CLICK = "AT_PAY_PAY_CLICK";	// 支付页面点击立即支付（新版）
        String AT_PAY_CMB_TEXT_SHOW = "AT_PAY_CMB_TEXT_SHOW";	// 支付成功后显示招行垫付信息
        String AT_PAY_QQ_NOT_INSTALL = "AT_PAY_QQ_NOT_INSTALL";	// 支付过程中QQ未安装
        String AT_PAY_WX_NOT_INSTALL = "AT_PAY_WX_NOT_INSTALL";	// 支付过程中微信未安装
        String AT_PAY_WX_NOT_SUPPORT = "AT_PAY_WX_NOT_SUPPORT";	// 支付过程中不支持微信支付
        String AT_PAY_NO_PARAM = "AT_PAY_NO_PARAM";		// 未获取到支付数据
        String AT_PAY_CANCEL = "AT_PAY_CANCEL";			// 支付取消
        String AT_PAY_SUCCEED = "AT_PAY_SUCCEED";		// 支付成功
        String AT_PAY_FAIL = "AT_PAY_FAIL";				// 支付失败
        String AT_PAY_OTHER_ERROR = "AT_PAY_OTHER_ERROR";// 客户端其他异常
        String AT_PARENT_PAY_FINISH_CLICK = "AT_PARENT_PAY_FINISH_CLICK";
        // 我的老师相关
        String AT_MYTEACHERS_SHOW = "AT_MYTEACHERS_SHOW";		// 显示我的老师页面
        /**
         * A name ending in _TYPE is still one plain event; what varies has to go in params, e.g.
         * onNlogEvent(name, actionType, level, "k", v), which appends the pair after v.
         */
        String AT_MYTEACHERS_SHOW_TYPE = "AT_MYTEACHERS_SHOW_TYPE";		// 显示我的老师页面的版本
        String AT_MYTEACHERS_RESERVE_CLICK = "AT_MYTEACHERS_RESERVE_CLICK";		// 点击预约老师
        String AT_MYTEACHERS_BLANK_BUTTON_TOUCHED_NEW = "AT_MYTEACHERS_BLANK_BUTTON_TOUCHED_NEW";		// 点击提问我的老师（新版）
        String AT_MYTEACHERS_BLANK_BUTTON_TOUCHED_OLD = "AT_MYTEACHERS_BLANK_BUTTON_TOUCHED_OLD";		// 点击提问我的老师（旧版）
        // 预约老师页提示
        String AT_RESERVE_SERIES_TIP_SHOW = "AT_RESERVE_SERIES_TIP_SHOW";			// 显示
        String AT_RESERVE_SERIES_TIP_CLICK = "AT_RESERVE_SERIES_TIP_CLICK";			// 点击
        // 已用完可用包时，取消初次预约老师弹框提示
        String AT_RESERVE_USEPACKAGE_ALERT_SHOW = "AT_RESERVE_USEPACKAGE_ALERT_SHOW";			// 显示
        /**
         * Used with onNlogClkEventWithTag(name, tag, level), a long name like this is sent as
         * HitType.EVENT with {"tag", tag, "NStatType", "1"}.
         */
        String AT_RESERVE_USEPACKAGE_ALERT_KNOWBUTTON_TOUCHED = "AT_RESERVE_USEPACKAGE_ALERT_KNOWBUTTON_TOUCHED";			// 点击
        // 退款相关
        String AT_PACKAGE_REFUNDBUTTON_SHOW = "AT_PACKAGE_REFUNDBUTTON_SHOW";			// 完成页面显示退款按钮
        String AT_PACKAGE_REFUNDBUTTON_CLICK = "AT_PACKAGE_REFUNDBUTTON_CLICK";			// 完成页面“申请退款”按钮点击
        String AT_PACKAGE_SUREREFUNDBUTTON_CLICK = "AT_PACKAGE_SUREREFUNDBUTTON_CLICK";			// 申请退款页面的“确定退款”按钮点击
        // 班级的发现、点击、点赞相关
        String CIRCLE_ALL_LIST_SWITCHER_IMAGE_CLICK = "CIRCLE_ALL_LIST_SWITCHER_IMAGE_CLICK";	// 分类发现页面点击切换班级接口
        /**
         * With onNlogEventWithTag(name, actionType, tag, level), a name here goes to the
         * actionType-only Statistics overload with {"tag", tag, "NStatType", "1"}.
         */
        String CIRCLE_ALL_LIST_TAB_CLICK = "CIRCLE_ALL_LIST_TAB_CLICK";	// 分类发现页面点击tab
        String CIRCLE_DETAIL_SUPPORT_CLICK = "CIRCLE_DETAIL_SUPPORT_CLICK";	// 详情页点击赞
        String CIRCLE_DETAIL_UNSUPPORT_CLICK = "CIRCLE_DETAIL_UNSUPPORT_CLICK";	// 详情页取消赞
        String CIRCLE_DETAIL_REPLY_CLICK = "CIRCLE_DETAIL_REPLY_CLICK";	// 详情页点击评论
        String CIRCLE_ALL_LIST_SCROLL_TOP_CLICK = "CIRCLE_ALL_LIST_SCROLL_TOP_CLICK";	// 分类发现页面点击回到顶部按钮
        // 消息中心的点击清除和点击单条。
        String CICLE_MESSAGE_CLEAR_CLICK = "CICLE_MESSAGE_CLEAR_CLICK";
        String CICLE_MESSAGE_ITEM_CLICK = "CICLE_MESSAGE_ITEM_CLICK";
        // 打卡点击成功
        String CIRCLE_CLOCK_CLICK_SUCCESS = "CIRCLE_CLOCK_CLICK_SUCCESS";
        // 选择学校
        String CHOOSE_SCHOOL_PROV = "CHOOSE_SCHOOL_PROV";
        /**
         * Through onNlogStatEvent(name, level, "k", "v"), a name here is passed to
         * Statistics.onNlogStatEvent with {"k", "v", "NStatType", "1"}.
         */
        String CHOOSE_SCHOOL_GPS = "CHOOSE_SCHOOL_GPS";
        String CHOOSE_SCHOOL_BUTTON_CLICK = "CHOOSE_SCHOOL_BUTTON_CLICK"; // 使用已有条目点击次数
        //作业助手下单相关
        String AT_PROBLEM_CHECK_BTN_CLICK = "AT_PROBLEM_CHECK_BTN_CLICK";
        /**
         * Every field is set from a literal, so reading one of these constants from other code
         * uses the copied-in text and does not initialize StatisticsBase.
         */
        String AT_MESSAGE_PUSH_SHOW = "AT_MESSAGE_PUSH_SHOW";
        String AT_MESSAGE_PUSH_CLICK = "AT_MESSAGE_PUSH_CLICK";
        String AT_TEACHER_AVATAR_CLICK = "AT_TEACHER_AVATAR_CLICK";
        String AT_ORDER_TEACHER_AVATAR_CLICK = "AT_ORDER_TEACHER_AVATAR_CLICK";
        String AT_PROBLEM_CHECK_BTN_SHOW = "AT_PROBLEM_CHECK_BTN_SHOW";
        String AT_SEARCH_BOOK_DIALOG_SHOW = "AT_SEARCH_BOOK_DIALOG_SHOW";					/** 弹出查题指引框 */
        String AT_SEARCH_BOOK_DIALOG_CLICK = "AT_SEARCH_BOOK_DIALOG_CLICK";					/** 点击查题指引框 */
        String AUTO_ANSWER_SHARE_CLICK = "AUTO_ANSWER_SHARE_CLICK";
        String AUTO_ANSWER_ASK_ANOTHER = "AUTO_ANSWER_ASK_ANOTHER";
        // 积可爱数学分享
        String CARD_SHARE_RESULT_CLICK = "CARD_SHARE_RESULT_CLICK";					        //分享结果点击
        String CARD_MESSAGE_CLICK = "CARD_MESSAGE_CLICK";
        // 相机
        String CAMERA_DEVICE_INFO = "CAMERA_DEVICE_INFO";	/** 当前使用的机器型号-所有通过Camera打开相机的统计事件都标记机型 */
        /**
         * Passed to onNlogClkEvent(name, hitType, level), a name here is sent with {"NStatType",
         * "1"} after checkParam accepts the empty varargs array.
         */
        String CAMERA_OPEN_FAIL = "CAMERA_OPEN_FAIL";		/** 手机相机被占用，目前录播不支持方案二，无法打开相机 */
        String CAMERA_NO_GALLERY = "CAMERA_NO_GALLERY";	/** Camera调出失败，没有相应的图库app */
        String CAMERA_CLICK_CANCLE = "CAMERA_CLICK_CANCLE";	/** Camera界面点击返回取消拍摄 */
        String CAMERA_NO_SD = "CAMERA_NO_SD";  /** 没有安装sd卡，或没有sd卡权限，无法正确写文件 */
        String CAMERA_ACTIVITY_CREATE = "CAMERA_ACTIVITY_CREATE";	/* 打开Camera界面 */
        String CAMERA_PREVIEW_READY = "CAMERA_PREVIEW_READY";	/* 已聚焦完毕预览已开始 */
        String CAMERA_AUTO_FOCUS_FAILED = "CAMERA_AUTO_FOCUS_FAILED";	/* 自动聚焦超时 */
        String CAMERA_NOT_SUPPORT_AUTO_FOCUS = "CAMERA_NOT_SUPPORT_AUTO_FOCUS";	/*** 当前机型不支持自动聚焦 */
        String CAMERA_TAKING_TIME = "CAMERA_TAKING_TIME";	/*** 点击拍照到拍照完成回调 */
        String CAMERA_TAKING_PICTURE_FAIL = "CAMERA_TAKING_PICTURE_FAIL";	/*** 点击拍照失败 */
        String CAMERA_MANUL_FOCUS_FAILED = "CAMERA_MANUL_FOCUS_FAILED";	/*** 手动聚焦失败 */
        String CAMERA_BACK = "CAMERA_BACK";	/*** 点击拍照界面返回（不同于拍照界面点取消） */
        String CAMERA_SYS_FAIL = "CAMERA_SYS_FAIL";	/*** 点击拍照失败 */
        String CAMERA_SYS_CREATE = "CAMERA_SYS_CREATE";	/*** 进入拍照界面 */
        String CAMERA_SYS_CANCEL = "CAMERA_SYS_CANCEL";	/*** 拍照取消，返回码不为RESULT_OK */
        String CAMERA_SYS_TAKE = "CAMERA_SYS_TAKE";	/*** 阅读系统拍照界面 */
        String CAMERA_CLICK_TAKE_PICTURE = "CAMERA_CLICK_TAKE_PICTURE";	/*** 点击了普通拍照界面的拍照按钮 */
        String CAMERA_CLICK_FLASH = "CAMERA_CLICK_FLASH";	/*** 点击普通拍照界面的闪光灯按钮 */
        String CAMERA_FLASH_TIP = "CAMERA_FLASH_TIP";	/*** 由于当前机型闪光灯可能被占用，需要提示用户可能无法使用闪光灯，以免用户以为闪光灯出问题 */
        String CAMERA_CLICK_GALLERY = "CAMERA_CLICK_GALLERY";	/*** 点击普通拍照界面的调出相册按钮 */
        String CAMERA_GALLERY_PICKED = "CAMERA_GALLERY_PICKED";	/*** 最终调出相册输出结果-此前的调出相册方法都已改为SYS_TAKE(系统拍照界面) */
        String CAMERA_GALLERY_CANCEL = "CAMERA_GALLERY_CANCEL";	/*** 调出相册选择图片时取消按钮 */
        String CAMERA_SCAN_CODE_CLICK = "CAMERA_SCAN_CODE_CLICK"; // : 扫码查询点击数
        /**
         * Names in this run can be sent through the deprecated onNlogEvent(name, actionType, "k",
         * "v"), which checks keys and forwards {"k", "v"} without the pair.
         */
        String AT_PAY_SUCCESS_CALL_CLICK = "AT_PAY_SUCCESS_CALL_CLICK";
        String AT_PAY_SUCCESS_ASKTEACHER_CLICK = "AT_PAY_SUCCESS_ASKTEACHER_CLICK";
        String AT_PAY_SUCCESS_BTN_STATUS = "AT_PAY_SUCCESS_BTN_STATUS";
        String AT_PAY_SUCCESS_BACK_CLICK = "AT_PAY_SUCCESS_BACK_CLICK";
        String AT_PAY_SUCCESS_CALL_BACKUP_CLICK = "AT_PAY_SUCCESS_CALL_BACKUP_CLICK";
        String AT_PAY_SUCCESS_BACK_SHOW = "AT_PAY_SUCCESS_BACK_SHOW";
        /**
         * With the Context-free deprecated onNlogEventWithTag(name, actionType, tag), a name here
         * reaches the same Statistics call as onNlogEvent(name, actionType, tag).
         */
        String CHAT_NOTIFY_SHOW = "CHAT_NOTIFY_SHOW";
        String CHAT_BLACK_CLICK = "CHAT_BLACK_CLICK";
        String CHAT_MSG_OPEN = "CHAT_MSG_OPEN";
        String CHAT_MSG_CLOSE = "CHAT_MSG_CLOSE";
        String CHAT_TASK_OPEN = "CHAT_TASK_OPEN";
        String CHAT_TASK_CLOSE = "CHAT_TASK_CLOSE";
        String CHATROOM_HOTWORD_CLICK = "CHATROOM_HOTWORD_CLICK";
        String AT_RESERVE_FILTER_DATE_SELECT = "AT_RESERVE_FILTER_DATE_SELECT";			// 切换老师预约列表日期
        String AT_RESERVE_FILTER_SELECT = "AT_RESERVE_FILTER_SELECT";			// 老师预约页切换科目标签页
        String AT_TRIAL_RULE_CLICK = "AT_TRIAL_RULE_CLICK";			// 试用课规则点击
        String AT_TRIAL_RULE_SHOW = "AT_TRIAL_RULE_SHOW";			// 试用课规则展示
        String AT_TRIAL_ENTRY_CLICK = "AT_TRIAL_ENTRY_CLICK";
        String AT_UPLOAD_IMG_EXCEPTION = "AT_UPLOAD_IMG_EXCEPTION";
        String AT_RESERVE_NONCALCEL_DIALOG_SHOW = "AT_RESERVE_NONCALCEL_DIALOG_SHOW";	/* 补报服务中的用户预约无法取消时的提示框 */
        String AT_SERVICEEND_FORCECLOSE_ALERT_SHOW = "AT_SERVICEEND_FORCECLOSE_ALERT_SHOW";
        /**
         * Padding before the semicolons is whitespace only; each of these lines is still one
         * complete declaration, and the trailing block comments are plain comments.
         */
        String AT_SOUND_CHECK_START_CLICK = "AT_SOUND_CHECK_START_CLICK" 			; /* 第一步：录音检测，页面上“开始检测”的点击次数（据此项数据可计算录音权限授权成功率问题） */
        String CHECK_SOUND_PERMISSION = "CHECK_SOUND_PERMISSION"						; /* 第二步：录音权限检测过程 */
        String CHECK_SOUND_PERMISSION_SUCCESS = "CHECK_SOUND_PERMISSION_SUCCESS" 		; /* 第二步：录音权限检测成功 */
        String CHECK_SOUND_PERMISSION_EXCEPTION = "CHECK_SOUND_PERMISSION_EXCEPTION" 	; /* 第二步：录音权限检测异常 */
        String CHECK_SOUND_PERMISSION_FAIL = "CHECK_SOUND_PERMISSION_FAIL" 				; /* 第二步：录音权限检测失败 */
        String CHECK_SOUND_PERMISSION_EXIT = "CHECK_SOUND_PERMISSION_EXIT"				; /* 第二步：录音权限检测过程中退出录音状态检测页面 */
        String AT_SOUND_CHECK_RESULT_PAGE = "AT_SOUND_CHECK_RESULT_PAGE" 				; /* 第三步：录音权限检测结果页面 */
        String AT_SOUND_CHECK_BTN_CLICK = "AT_SOUND_CHECK_BTN_CLICK" 					; /* 第四步：进入一对一通话，点击按钮的动作分析 */
        String AT_SOUND_CHECK_CONTACT_SERVICE = "AT_SOUND_CHECK_CONTACT_SERVICE" 		; /* 第四步：进入一对一通话，点击按钮的动作分析 */
        String AT_READING_TIME = "AT_READING_TIME" 										; /* 第五步：附加：阅读录音使用说明的时长统计（敏感参数） */
        String BIND_DOWNLOAD_SUCCESS = "BIND_DOWNLOAD_SUCCESS" 							; /* 第六步：附加：获取绑定老师的时长统计 */
        String CHECK_FAIL_GO_ON = "CHECK_FAIL_GO_ON" 									; /* 第七步：录音权限检测失败后，选择“继续使用”的次数统计 */
        String CHECK_FAIL_SERVICEID = "CHECK_FAIL_SERVICEID" 							; /* 第八步：获取serviceid不合法（非0）情况数据统计（就是始终获取不到serviceid，进行数据监控预警） */
        String CHECK_SPLASH_FROM_INIT = "CHECK_SPLASH_FROM_INIT" 						; /* 第九步：如果开屏页拉取到了serviceid，则点击“快速通道”时，点击统计（是否有效？） */
        String CHECK_SPLASH_P1 = "CHECK_SPLASH_P1" 										; /* 第十步：如果开屏页拉取到了serviceid，则点击“快速通道”时，是否 serviceid<0 */
        String CHECK_SPLASH_P2 = "CHECK_SPLASH_P2" 										; /* 第十步：如果开屏页拉取到了serviceid，则点击“快速通道”时，是否 补充引导是否完成  booksetting == 2 */
        String CHECK_SPLASH_FROM_INIT_NO_TIMEOUT = "CHECK_SPLASH_FROM_INIT_NO_TIMEOUT" ; /* 第十一步：没有超时，很顺利的跳过了 */
        /**
         * Mixed-case suffixes like _NewTabTest in this run are kept in the sent text exactly as
         * written, just as in the uppercase names around them.
         */
        String AT_NEW_USER_ENTRY_FE = "AT_NEW_USER_ENTRY_FE"; /** 点击体验老师链接（频道页、我的趣种草、搜索老师页等）*/
        String AT_NEW_USER_COUPON_SHOW = "AT_NEW_USER_COUPON_SHOW"; /** 点击体验老师，弹出优惠券 */
        String AT_NEW_USER_COUPON_CLICK = "AT_NEW_USER_COUPON_CLICK"; /** 老师列表页，使用优惠券点击次数 */
        String AT_NEW_USER_COUPON_CLICK_NewTabTest = "AT_NEW_USER_COUPON_CLICK_NewTabTest"; /** 新的tab页面，使用优惠券点击次数 */
        String AT_OLD_BOOK_ENTRY_SHOW = "AT_OLD_BOOK_ENTRY_SHOW"; /** 点击课本列表，展示历史课本入口 */
        String AT_OLD_BOOK_ENTRY_CLICK = "AT_OLD_BOOK_ENTRY_CLICK"; /** 历史课本入口，点击查看 */
        String AT_TUTOR_ASK_CREATE = "AT_TUTOR_ASK_CREATE"; /** 向导向用户选择，需要该下方个人提问 */
        String AT_TUTOR_COURSE_CHOOSE = "AT_TUTOR_COURSE_CHOOSE"; /** 老师列表页，进入课程包选择页面*/
        String AT_TUTOR_COURSE_CLICK = "AT_TUTOR_COURSE_CLICK"; /** 课程包选择页点击 */
        String AT_TUTOR_SINGLE_IMAGE_DIALOG_SHOW = "AT_TUTOR_SINGLE_IMAGE_DIALOG_SHOW"; /**拍摄或选择图片之后，弹出本次提问消耗几节辅导课程的提示框 */
        String AT_TUTOR_SINGLE_IMAGE_DIALOG_CLICK = "AT_TUTOR_SINGLE_IMAGE_DIALOG_CLICK"; /**提示框点击次数统计 */
        String AT_TUTORMORE_CALL_LIST_STATUS = "AT_TUTORMORE_CALL_LIST_STATUS";
        String BIND_PHONE_PAGE_SHOW = "BIND_PHONE_PAGE_SHOW"; /**手机绑定激活弹窗展示  */
        String BIND_PHONE_PAGE_CONFIRM_CLICK = "BIND_PHONE_PAGE_CONFIRM_CLICK"; /**手机绑定激活弹窗确认绑定  */
        String AT_TEACHER_LIST_BOOK_CLICK = "AT_TEACHER_LIST_BOOK_CLICK"; /** 老师列表页，书籍点击次数 */
        //补充记录学习情况上报的日志
        String AT_RECORD_LEARN_REPORT = "AT_RECORD_LEARN_REPORT"; /** 上报终端情况的entityId */
        /**
         * Used with onNlogStatEventWithTag(name, tag, level), a name here reaches
         * Statistics.onNlogStatEventWithTag(name, tag, "NStatType", "1") after the level check.
         */
        String AT_SHOW = "AT_SHOW";		// 项目启动次数，此项包含 BOOT,REBOOT,OPEN&WAKE 三部分的次数
        String BOOT = "BOOT"; 			// 正常启动次数-全新进程
        String AT_NO_EXIT = "AT_NO_EXIT";	// 非用户正常退出
        String AT_RENEWALS_PAY_SUCCESS = "AT_RENEWALS_PAY_SUCCESS";     // 完成续费订单的支付
        String AUTOASK_FROM_VACATION = "AUTOASK_FROM_VACATION";     //从快速通道进入暑假补习班
        String AT_SEARCH_TEACHERS_CALL_USEGUIDE_SHOW = "AT_SEARCH_TEACHERS_CALL_USEGUIDE_SHOW";
        String AT_SEARCH_TEACHERS_COURSE_USEGUIDE_SHOW = "AT_SEARCH_TEACHERS_COURSE_USEGUIDE_SHOW";
        String AT_PAY_SUCCESS_INTRO_CLICK = "AT_PAY_SUCCESS_INTRO_CLICK";
        String AT_PAY_SUCCESS_INVITE_CLICK = "AT_PAY_SUCCESS_INVITE_CLICK";
        String AT_PAY_SUCCESS_PACKAGE_CLICK = "AT_PAY_SUCCESS_PACKAGE_CLICK";
        String AT_PAY_SUCCESS_BOOK_CLICK = "AT_PAY_SUCCESS_BOOK_CLICK";
        // 支付成功页第二个窗口
        String AT_PAY_SUCCESS_PIC_SHOW = "AT_PAY_SUCCESS_PIC_SHOW";   // 支付成功页出现次数
        String AT_PAY_SUCCESS_PIC_CLICK = "AT_PAY_SUCCESS_PIC_CLICK";   // 支付成功页第二个窗口主图点击量
        // 学科包 续费弹窗统计
        String AT_PACK_DETAIL_USE_CLICK = "AT_PACK_DETAIL_USE_CLICK";   // 所有使用学科包按钮点击点击量
        String AT_PACK_DETAIL_RESERVE_CLASS_CLICK = "AT_PACK_DETAIL_RESERVE_CLASS_CLICK";   // 学科包详情页-->预约bubble框
        String AT_PACK_DETAIL_RETURN_ITEM_CLICK = "AT_PACK_DETAIL_RETURN_ITEM_CLICK";// 列表页【退款说明】点击量
        String AT_TEACHER_DETAIL_TEACHER_SERVICES_SHOW = "AT_TEACHER_DETAIL_TEACHER_SERVICES_SHOW";    // 老师详情页面 应该显示的次数（包括分享进入以及支付成功进入）
        String AT_TEACHER_DETAIL_TEACHER_SERVICES_CLICK = "AT_TEACHER_DETAIL_TEACHER_SERVICES_CLICK"; // 支付成功页跳转到老师详情页的点击量
        String AT_PACK_LIST_SHOW = "AT_PACK_LIST_SHOW"; // 课程包列表页出现统计
        String AT_PACK_LIST_BUY_CLICK = "AT_PACK_LIST_BUY_CLICK"; // 课程包列表页购买按钮点击统计
        // 我的课程包客服入口
        String AT_MY_PACKAGES_UDESK_SHOW = "AT_MY_PACKAGES_UDESK_SHOW";
        String AT_MY_PACKAGES_UDESK_CLICK = "AT_MY_PACKAGES_UDESK_CLICK";
        String AT_TEACHER_SERVICE_LIST_CLICK = "AT_TEACHER_SERVICE_LIST_CLICK";       // 我的老师页面 切换科目点击量
        String AT_UN_FOLLOW_DIALOG_SHOW = "AT_UN_FOLLOW_DIALOG_SHOW";// 干扰老师弹窗的出现量
        String AT_UN_FOLLOW_BTN_CLICK = "AT_UN_FOLLOW_BTN_CLICK"; 	// 干扰老师弹窗的屏蔽量
        String BRAND_AD_SHOW = "BRAND_AD_SHOW";
        // 语文作文
        String CHINESE_COMPOSITION_HOT_MATTER_CHECK_ALL_CLICK = "CHINESE_COMPOSITION_HOT_MATTER_CHECK_ALL_CLICK";
        /**
         * As constants, these can be combined into new constants, e.g.
         * STAT_EVENT.CHINESE_COMPOSITION_TAG_CLICK + "_X" is itself a compile-time constant
         * string.
         */
        String CHINESE_COMPOSITION_HOT_MATTER_CLICK = "CHINESE_COMPOSITION_HOT_MATTER_CLICK";
        String CHINESE_COMPOSITION_HOT_SEARCH_CLICK = "CHINESE_COMPOSITION_HOT_SEARCH_CLICK";
        String CHINESE_COMPOSITION_SEARCH_BUTTON_CLICK = "CHINESE_COMPOSITION_SEARCH_BUTTON_CLICK";
        String CHINESE_COMPOSITION_SEARCH_HISTORY_CLICK = "CHINESE_COMPOSITION_SEARCH_HISTORY_CLICK";
        String CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK = "CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK";
        String CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK = "CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK";
        String CHINESE_COMPOSITION_SUG_CLICK = "CHINESE_COMPOSITION_SUG_CLICK";
        String CHINESE_COMPOSITION_TAG_CLICK = "CHINESE_COMPOSITION_TAG_CLICK";
        String CHINESE_COMPOSITION_THE_COLLEGE_ENTRANCE_EXAMINATION_FULL_MARK_COMPOSITION_CLICK = "CHINESE_COMPOSITION_THE_COLLEGE_ENTRANCE_EXAMINATION_FULL_MARK_COMPOSITION_CLICK";
        String CHINESE_COMPOSITION_UNIT_COMPOSITION_CLICK = "CHINESE_COMPOSITION_UNIT_COMPOSITION_CLICK";
        // ---- keys from piece 4 ----
        // NOTE 下载的日志
        String DOWNLOAD = "DOWNLOAD";
        // NOTE 数据库的日志
        String DATABASE = "DATABASE";
        /**
         * Short values such as "DOWNLOAD" and "DATABASE" are as distinct as long ones; only the
         * literal matters, so a new name that starts with one of them does not collide.
         */
        String CORRECT_TO_HTTP = "CORRECT_TO_HTTP";
        // NOTE 使用HttpDns
        String CORRECT_HTTPDNS = "CORRECT_HTTPDNS";
        // NOTE dns解析结果
        String DNS_RESULT = "DNS_RESULT";
        // NOTE 磁盘缓存占比
        String DISK_CACHE_PCT = "DISK_CACHE_PCT";
        // NOTE 变更科目
        String COLLECT_CLICK_CHANGE_COURSE = "COLLECT_CLICK_CHANGE_COURSE";
        // NOTE 修改科目
        String COLLECT_CLICK_MODIFY_COURSE = "COLLECT_CLICK_MODIFY_COURSE";
        // NOTE 删除科目
        String COLLECT_CLICK_DELETE_SUBJECT = "COLLECT_CLICK_DELETE_SUBJECT";
        //手册停留时长
        String COLLECT_BOOK_STAY_TIME = "COLLECT_BOOK_STAY_TIME";
        /**
         * Through the deprecated onNlogStatEvent(name, "k", "v"), a name here is sent with {"k",
         * "v", "NStatType", "1"} and no level check.
         */
        String COMPOSITION_STAY_TIME = "COMPOSITION_STAY_TIME";
        String COMPOSITION_SELECTED = "COMPOSITION_SELECTED";
        String COMPOSITION_CHANGE_CLICK = "COMPOSITION_CHANGE_CLICK";
        String COMPOSITION_OUTSIDE = "COMPOSITION_OUTSIDE";
        String COMPOSITION_TAG_ADD = "COMPOSITION_TAG_ADD";
        String COMPOSITION_TAG_DEL = "COMPOSITION_TAG_DEL";
        String COMPOSITION_COLLECT_CLICK = "COMPOSITION_COLLECT_CLICK";
        String COMPOSITION_DETAIL_ENTRY = "COMPOSITION_DETAIL_ENTRY";
        String COMPOSITION_FIRST_PAGE = "COMPOSITION_FIRST_PAGE";
        String COMPOSITION_DETAIL_FAILURE = "COMPOSITION_DETAIL_FAILURE";
        String COMPOSITION_SEARCH_CLICK = "COMPOSITION_SEARCH_CLICK";
        //直播课入口显示
        String COMPOSITION_SEARCH_LIVE_LESSON_SHOW = "COMPOSITION_SEARCH_LIVE_LESSON_SHOW";
        //直播课入口点击
        String COMPOSITION_SEARCH_LIVE_LESSON_CLICK = "COMPOSITION_SEARCH_LIVE_LESSON_CLICK";
        String COUPON_CLICK_TO_LIVETAB = "COUPON_CLICK_TO_LIVETAB";
        /**
         * With onNlogClkEvent(name, level), a name here goes out as HitType.EVENT; it is the plain
         * level form, with no tag or params beyond the pair.
         */
        String EVALUATE_FIRST_SHOW_DETAIL = "EVALUATE_FIRST_SHOW_DETAIL";
        String EVALUATE_SHOW_FROM_MORE = "EVALUATE_SHOW_FROM_MORE";
        String EVALUATE_FIRST_SHOW_ALL = "EVALUATE_FIRST_SHOW_ALL";
        String FEEDBACK_CHANNEL_CLICK = "FEEDBACK_CHANNEL_CLICK";
        String DECRYPT_PICASK_SEARCH = "DECRYPT_PICASK_SEARCH";
        String DECRYPT_HTML_FAIL = "DECRYPT_HTML_FAIL";
        // NOTE 自动对焦错误
        String CMMERA_AUTO_FOCUS_ERROR = "CMMERA_AUTO_FOCUS_ERROR";
        String CORRECT_TIME = "CORRECT_TIME";
        //圈子
        String CIRCLE_HOME_MORE_CLICK = "CIRCLE_HOME_MORE_CLICK";
        /**
         * Using onNlogStatEvent(name, tag) with exactly one String after the name selects the tag
         * overload, so a name here is sent as a tag event with the pair.
         */
        String CIRCLE_MSG_ICON_CLICK = "CIRCLE_MSG_ICON_CLICK";
        String CIRCLE_MEMBER_SEND_CLICK = "CIRCLE_MEMBER_SEND_CLICK";
        String CIRCLE_MEMBER_ACCEPT_CLICK = "CIRCLE_MEMBER_ACCEPT_CLICK";
        String CIRCLE_LIST_SUPPORT_CLICK = "CIRCLE_LIST_SUPPORT_CLICK";
        String CIRCLE_LIST_REPLY_CLICK = "CIRCLE_LIST_REPLY_CLICK";
        String CIRCLE_HOME_HOT_POST_CLICK = "CIRCLE_HOME_HOT_POST_CLICK";
        String CIRCLE_HOME_SCROLL_TOP_CLICK = "CIRCLE_HOME_SCROLL_TOP_CLICK";
        String CIRCLE_TOPIC_PAGE = "CIRCLE_TOPIC_PAGE";
        String CIRCLE_TOPIC_REPLY_SUCCESS = "CIRCLE_TOPIC_REPLY_SUCCESS";
        String CIRCLE_MSG_OPEN = "CIRCLE_MSG_OPEN";
        String CIRCLE_MSG_CLOSE = "CIRCLE_MSG_CLOSE";
        String CIRCLE_ENTER = "CIRCLE_ENTER";
        String CYCLE_HOME_BANNER_SHOW = "CYCLE_HOME_BANNER_SHOW";
        //点击埋点
        String CLICK_CIRCLE_ATTENTION = "CLICK_CIRCLE_ATTENTION";
        String CLICK_CIRCLE_CANCLE_ATTENTION = "CLICK_CIRCLE_CANCLE_ATTENTION";
        String CLICK_CIRCLE_INVITE_BUTTON = "CLICK_CIRCLE_INVITE_BUTTON";
        String CLICK_QB2_GOTO_QB1_BUTTON = "CLICK_QB2_GOTO_QB1_BUTTON";
        //切换年级
        String CLICK_SWITCH_GRADE = "CLICK_SWITCH_GRADE";
        /**
         * Passed to onNlogEventForFE(name, actionType, level), a name here would match the varargs
         * form with an empty params array, giving {"NStatType", "1"}.
         */
        String EN_COMP_CAMERA_CLICK = "EN_COMP_CAMERA_CLICK";
        String EN_COMP_RECORD_CLICK = "EN_COMP_RECORD_CLICK";
        String EN_COMP_GUIDE_CLICK = "EN_COMP_GUIDE_CLICK";
        String EN_COMP_ENTRY_DETAIL = "EN_COMP_ENTRY_DETAIL";
        String EN_COMP_MODIFY_CLICK = "EN_COMP_MODIFY_CLICK";
        String EN_COMP_SUBMIT_MODIFY_CLICK = "EN_COMP_SUBMIT_MODIFY_CLICK";
        /**
         * Any of these can be used with onNlogEvent(name, actionType), the deprecated bare form,
         * which sends the name and action type alone.
         */
        String GAME_POWER_EXCHANGE_CLICK = "GAME_POWER_EXCHANGE_CLICK";
        String GAME_FRIEND_GIVE_POWER_CLICK = "GAME_FRIEND_GIVE_POWER_CLICK";
        String GAME_ADD_POWER_CLICK = "GAME_ADD_POWER_CLICK";
        // NOTE 通知消息展示
        String EXERCISE_NOTIFY_SHOW = "EXERCISE_NOTIFY_SHOW";
        String EXERCISE_STOP_TIMES = "EXERCISE_STOP_TIMES";
        String GAME_EVENT_CLICK = "GAME_EVENT_CLICK";
        //新手指引-游戏完成选科目年级
        String GAME_CHOOSE_GRADE_FINISH = "GAME_CHOOSE_GRADE_FINISH";
        //NOTE 强制更新
        String FORCE_UPDATE_SHOW = "FORCE_UPDATE_SHOW";
        String FORCE_UPDATE_CLICKED = "FORCE_UPDATE_CLICKED";
        //NOTE 强制登录
        String FORCE_LOGIN_COUNT = "FORCE_LOGIN_COUNT";
        String FORCE_LOGIN_SUCCESS = "FORCE_LOGIN_SUCCESS";
        String FORCE_LOGIN_CANCEL = "FORCE_LOGIN_CANCEL";
        String FORCE_LOGIN_SKIP = "FORCE_LOGIN_SKIP";
        //NOTE 信息流广告
        String FEED_AD_START_LOAD = "FEED_AD_START_LOAD";
        /**
         * For failure-style names, detail such as an error code must go in as a String param, e.g.
         * onNlogStatEvent(name, level, "code", String.valueOf(c)).
         */
        String FEED_AD_LOAD_FAIL = "FEED_AD_LOAD_FAIL";
        String FEED_AD_NO_AD = "FEED_AD_NO_AD";
        String FEED_AD_SHOWED = "FEED_AD_SHOWED";
        String FEED_AD_CLICKED = "FEED_AD_CLICKED";
        String FEED_AD_REMOVED = "FEED_AD_REMOVED";
        //NOTE 点击运营位的皮肤
        String DECORATION_TAB_SKIN_CLICK = "DECORATION_TAB_SKIN_CLICK";
        //NOTE 点击运营位的装饰
        String DECORATION_TAB_DECORATION_CLICK = "DECORATION_TAB_DECORATION_CLICK";
        //NOTE 点击兑换装饰按钮
        String DECORATION_EXCNAHGE_CLICK = "DECORATION_EXCNAHGE_CLICK";
        //NOTE banner展示
        String DECORATION_BANNER_SHOW = "DECORATION_BANNER_SHOW";
        //NOTE 点击好友
        String GAME_FRIEND_CLICK = "GAME_FRIEND_CLICK";
        //NOTE 点击聊天气泡
        String GAME_FRIEND_MESSAGE_CLICK = "GAME_FRIEND_MESSAGE_CLICK";
        //NOTE 点击好友推荐tab
        String GAME_FRIEND_TAB_RECOMMEND_CLICK = "GAME_FRIEND_TAB_RECOMMEND_CLICK";
        //NOTE 点击推荐页添加好友按钮
        String GAME_FRIEND_RECOMMEND_ADD_CLICK = "GAME_FRIEND_RECOMMEND_ADD_CLICK";
        //NOTE 点击推荐页换一换按钮
        String GAME_FRIEND_RECOMMEND_CHANGE_CLICK = "GAME_FRIEND_RECOMMEND_CHANGE_CLICK";
        //NOTE 点击通过好友ID添加按钮
        String GAME_FRIEND_FRIENDID_FIND_CLICK = "GAME_FRIEND_FRIENDID_FIND_CLICK";
        //NOTE 通过好友id添加页面，点击粘贴板好友id出现添加按钮
        String GAME_FRIEND_ADD_PASTE_CLICK = "GAME_FRIEND_ADD_PASTE_CLICK";
        //NOTE 分享入口点击
        String GAME_PVP_SHARE_ENTRANCE_CLICK = "GAME_PVP_SHARE_ENTRANCE_CLICK";
        //NOTE 开始对战
        String GAME_PVP_START_CLICK = "GAME_PVP_START_CLICK";
        //NOTE 排行榜入口点击
        String GAME_PVP_RANK_LIST_CLICK = "GAME_PVP_RANK_LIST_CLICK";
        //NOTE PVP 对战记录入口
        String GAME_PVP_RECORD_CLICK = "GAME_PVP_RECORD_CLICK";
        //NOTE 游戏模式选择
        String GAME_PVE_MULTI_MODE_CLICK = "GAME_PVE_MULTI_MODE_CLICK";
        //NOTE 游戏模式选择
        String GAME_PVE_SINGLE_MODE_CLICK = "GAME_PVE_SINGLE_MODE_CLICK";
        //NOTE 单机剧情 切换地图
        String GAME_PVE_MAP_PAY_CLICK = "GAME_PVE_MAP_PAY_CLICK";
        //NOTE 切换地图弹层
        String GAME_PVE_MAP_POP_PAY_CLICK = "GAME_PVE_MAP_POP_PAY_CLICK";
        //NOTE 地图列表项点击
        String GAME_PVE_MAP_LIST_ITEM_CLICK = "GAME_PVE_MAP_LIST_ITEM_CLICK";
        //NOTE 邀请好友
        String GAME_PVE_FRIEND_INVITE_CLICK = "GAME_PVE_FRIEND_INVITE_CLICK";
        /**
         * Through onNlogEventWithTag(name, actionType, tag, level), a name here carries {"tag",
         * tag, "NStatType", "1"} and needs no hitType.
         */
        String GAME_PVE_FRIEND_INVITE_SEND_CLICK = "GAME_PVE_FRIEND_INVITE_SEND_CLICK";
        //NOTE 地图关卡选择
        String GAME_PVE_MAP_LEVEL_CLICK = "GAME_PVE_MAP_LEVEL_CLICK";
        //NOTE 道具背包-使用
        String GAME_PROP_PACK_USE_CLICK = "GAME_PROP_PACK_USE_CLICK";
        //NOTE 道具商店-购买
        String GAME_PROP_SHOP_BUY_CLICK = "GAME_PROP_SHOP_BUY_CLICK";
        /**
         * Counts and similar values travel as text params, e.g. onNlogClkEvent(name, hitType,
         * level, "n", String.valueOf(n)), which appends the pair after "n".
         */
        String GAME_PROP_SHOP_BUY_COUNT = "GAME_PROP_SHOP_BUY_COUNT";
        //NOTE 道具入口
        String GAME_PROP_ENTRANCE_CLICK = "GAME_PROP_ENTRANCE_CLICK";
        //NOTE 游戏列表
        String GAME_LIST_CLICK = "GAME_LIST_CLICK";
        //NOTE 购买皮肤
        String GAME_PVE_PAY_INFO_ITEM_CLICK = "GAME_PVE_PAY_INFO_ITEM_CLICK";
        //NOTE 使用皮肤
        String GAME_PVE_PAY_INFO_CONFIRM_CLICK = "GAME_PVE_PAY_INFO_CONFIRM_CLICK";
        //NOTE 查看demo皮肤
        String GAME_PVE_PAY_INFO_DEMO_CLICK = "GAME_PVE_PAY_INFO_DEMO_CLICK";
        //NOTE 点击每日任务
        String GAME_DAILY_TASK_ENTRANCE_CLICK = "GAME_DAILY_TASK_ENTRANCE_CLICK";
        /**
         * Field names here contain no lowercase letters, and each literal repeats its field name
         * character for character.
         */
        String GAME_DAILY_TASK_POP_OPEN_BOX = "GAME_DAILY_TASK_POP_OPEN_BOX";
        String GAME_DAILY_TASK_SUMMARY_OPEN_BOX = "GAME_DAILY_TASK_SUMMARY_OPEN_BOX";
        //NOTE 练习套件
        String EXERCISE_MAIN_BANNER_CLICK = "EXERCISE_MAIN_BANNER_CLICK";
        /**
         * Passed to onNlogEvent(name, actionType, level, "k", "v"), a name here is sent with {"k",
         * "v", "NStatType", "1"} when checkParam and the level check pass.
         */
        String EXERCISE_MAIN_BANNER_SHOW = "EXERCISE_MAIN_BANNER_SHOW";
        String EXERCISE_MIAN_CLICK_NOTEBOOK = "EXERCISE_MIAN_CLICK_NOTEBOOK";
        String EXERCISE_MIAN_CLICK_EXERCISE = "EXERCISE_MIAN_CLICK_EXERCISE";
        String EXERCISE_MIAN_CLICK_DIAGNOSE = "EXERCISE_MIAN_CLICK_DIAGNOSE";
        //NOTE banner 展示
        String EXERCISE_BANNER_SHOW = "EXERCISE_BANNER_SHOW";
        //NOTE banner点击
        String EXERCISE_CLICK_BANNER = "EXERCISE_CLICK_BANNER";
        //NOTE 年级信息切换
        String EXERCISE_CLICK_CHANGE_GRADE = "EXERCISE_CLICK_CHANGE_GRADE";
        //NOTE 重新选择学科
        String EXERCISE_CLICK_CHANGE_SUBJECT = "EXERCISE_CLICK_CHANGE_SUBJECT";
        //NOTE 查看诊断详情
        String EXERCISE_CLICK_DETAIL = "EXERCISE_CLICK_DETAIL";
        //NOTE 详情页停留时间
        String EXERCISE_DETAIL_STAY_TIME = "EXERCISE_DETAIL_STAY_TIME";
        /**
         * Via the deprecated onNlogClkEvent(name, hitType, "k", "v"), a name here is sent with
         * {"k", "v"} and no NStatType entry.
         */
        String DIAGNOSE_CLICK = "DIAGNOSE_CLICK";
        //NOTE 进入添加好友
        String FRIEND_ENTER_ADDFRIEND = "FRIEND_ENTER_ADDFRIEND";
        //NOTE 点击QQ加好友
        String FRIEND_ADD_QQ_FRIEND = "FRIEND_ADD_QQ_FRIEND";
        //NOTE 点击附近的人添加好友
        String FRIEND_ADD_NEARLY_FRIEND = "FRIEND_ADD_NEARLY_FRIEND";
        //NOTE 聊天中删除好友
        String DELETE_FRIEND_IN_CHAT = "DELETE_FRIEND_IN_CHAT";
        /**
         * With onNlogStatEvent(name, level), a name here ends at onNlogStatEventNoParam(name,
         * "NStatType", "1") after the level check.
         */
        String EXERCISE_CLICK_FROM_STRENGTHEN_RESULT = "EXERCISE_CLICK_FROM_STRENGTHEN_RESULT";
        String FUDAO_CHANGE_EXCLUSIVE_CREATE = "FUDAO_CHANGE_EXCLUSIVE_CREATE";
        String FUDAO_CHANGE_EXCLUSIVE_BTN_CLICK = "FUDAO_CHANGE_EXCLUSIVE_BTN_CLICK";
        String FUDAO_MAIN_CHAT_LIST_CLICK = "FUDAO_MAIN_CHAT_LIST_CLICK";
        String FUDAO_MAIN_CLASS_LIST_CLICK = "FUDAO_MAIN_CLASS_LIST_CLICK";
        String FUDAO_MAIN_EXCLUSIVE_LECTURE_SHOW = "FUDAO_MAIN_EXCLUSIVE_LECTURE_SHOW";
        String FUDAO_MAIN_LEARN_REPORT = "FUDAO_MAIN_LEARN_REPORT";
        String FUDAO_MAIN_RECORD = "FUDAO_MAIN_RECORD";
        String FUDAO_MORE_NEW_FLAG_CLICK = "FUDAO_MORE_NEW_FLAG_CLICK";
        String EXCELLENT_ITEM_CLICK = "EXCELLENT_ITEM_CLICK";
        String EXCELLENT_IN_ALL_UP_CLICK = "EXCELLENT_IN_ALL_UP_CLICK";
        String EXCELLENT_IN_ALL_DOWN_CLICK = "EXCELLENT_IN_ALL_DOWN_CLICK";
        String EXCELLENT_IN_ALL_CLICK = "EXCELLENT_IN_ALL_CLICK";
        String EAVESDROP_LIST_PACKAGE_CLICK = "EAVESDROP_LIST_PACKAGE_CLICK";
        /**
         * Through onNlogClkEventWithTag(name, tag, level), a name here gets the "tag" key, the
         * caller's tag and the pair, in that order.
         */
        String ENGLISH_COMPOSITION_HOT_SEARCH_CLICK = "ENGLISH_COMPOSITION_HOT_SEARCH_CLICK";
        String ENGLISH_COMPOSITION_TAG_CLICK = "ENGLISH_COMPOSITION_TAG_CLICK";
        String ENGLISH_COMPOSITION_SUG_CLICK = "ENGLISH_COMPOSITION_SUG_CLICK";
        String ENGLISH_COMPOSITION_SEARCH_HISTORY_CLICK = "ENGLISH_COMPOSITION_SEARCH_HISTORY_CLICK";
        String ENGLISH_COMPOSITION_SEARCH_BUTTON_CLICK = "ENGLISH_COMPOSITION_SEARCH_BUTTON_CLICK";
        String ENGLISH_COMPOSITION_CONSTANT_DROPPING_CLICK = "ENGLISH_COMPOSITION_CONSTANT_DROPPING_CLICK";
        String ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK = "ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK";
        String ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK = "ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK";
        String ENGLISH_COMPOSITION_WRITING_GUIDE_CLICK = "ENGLISH_COMPOSITION_WRITING_GUIDE_CLICK";
        String ENGLISH_COMPOSITION_WRITING_GUIDE_SHOW = "ENGLISH_COMPOSITION_WRITING_GUIDE_SHOW";
        String ENGLISH_COMPOSITION_WRITING_TEMPLATE = "ENGLISH_COMPOSITION_WRITING_TEMPLATE";
        //NOTE 文言文
        String CLASSICAL_HELPER_ENTRANCE = "CLASSICAL_HELPER_ENTRANCE";
        /**
         * Using the deprecated onNlogStatEventWithTag(name, tag), a name here is sent with the
         * pair but without any level check.
         */
        String CLASSICAL_CHINESE_STUDY_CLICK = "CLASSICAL_CHINESE_STUDY_CLICK";
        String CLASSICAL_CHINESE_RECITE_CLICK = "CLASSICAL_CHINESE_RECITE_CLICK";
        String CLASSICAL_CHINESE_EXERCISE_CLICK = "CLASSICAL_CHINESE_EXERCISE_CLICK";
        String CLASSICAL_CHINESE_REVISEGRADE_CLICK = "CLASSICAL_CHINESE_REVISEGRADE_CLICK";
        String CLASSICAL_CHINESE_TOTAL_USE_TIME = "CLASSICAL_CHINESE_TOTAL_USE_TIME";
        String CLASSICAL_CHINESE_USE_TIME_STUDY = "CLASSICAL_CHINESE_USE_TIME_STUDY";
        String CLASSICAL_CHINESE_USE_TIME_RECITE = "CLASSICAL_CHINESE_USE_TIME_RECITE";
        String CLASSICAL_CHINESE_USE_TIME_EXERCISE = "CLASSICAL_CHINESE_USE_TIME_EXERCISE";
        String CLASSICAL_CURRENT_MATERIAL_CLICK = "CLASSICAL_CURRENT_MATERIAL_CLICK";
        String CLASSICAL_SELECT_ONE_ITEM = "CLASSICAL_SELECT_ONE_ITEM";
        String CLASSICAL_DETAILS_FUNCTION_WORD_TEST_CENTRE = "CLASSICAL_DETAILS_FUNCTION_WORD_TEST_CENTRE";
        String CLASSICAL_DETAILS_NATIONAL_WORD_TEST_CENTRE = "CLASSICAL_DETAILS_NATIONAL_WORD_TEST_CENTRE";
        String CLASSICAL_DETAILS_SENTENCE_TEST_CENTRE = "CLASSICAL_DETAILS_SENTENCE_TEST_CENTRE";
        String CLASSICAL_DETAILS_TRANSLATION_TEST_CENTRE = "CLASSICAL_DETAILS_TRANSLATION_TEST_CENTRE";
        String CLASSICAL_SEARCH_INPUT_CLICK = "CLASSICAL_SEARCH_INPUT_CLICK";
        String CLASSICAL_SEARCH_CANCEL_CLICK = "CLASSICAL_SEARCH_CANCEL_CLICK";
        String CLASSICAL_SEARCH_CONTENT_ITEM_CLICK = "CLASSICAL_SEARCH_CONTENT_ITEM_CLICK";
        //NOTE 桌面文件夹
        String DESKTOP_FOLDER_START = "DESKTOP_FOLDER_START";
        /**
         * Passed to onNlogEvent(name, hitType, actionType, level), a name here carries only the
         * pair, as for every level form that takes no params.
         */
        String DESKTOP_FOLDER_CALC_CLICK = "DESKTOP_FOLDER_CALC_CLICK";
        String DESKTOP_FOLDER_CLASSICAL_HERPER_ENTRANCE = "DESKTOP_FOLDER_CLASSICAL_HERPER_ENTRANCE";
        String DESKTOP_FOLDER_COMPOSITION_CN_CLICK = "DESKTOP_FOLDER_COMPOSITION_CN_CLICK";
        String DESKTOP_FOLDER_COMPOSITION_EN_CLICK = "DESKTOP_FOLDER_COMPOSITION_EN_CLICK";
        String DESKTOP_FOLDER_RECITE_WORD = "DESKTOP_FOLDER_RECITE_WORD";
        String DESKTOP_FOLDER_UNIT_CLICK = "DESKTOP_FOLDER_UNIT_CLICK";
        String DESKTOP_FOLDER_WORD_SELECT = "DESKTOP_FOLDER_WORD_SELECT";
        // ---- keys from piece 5 ----
        public static final String GAME_UPDATE_GRADE_CLICK = "GAME_UPDATE_GRADE_CLICK";
        /**
         * public static final modifiers return here; inside an interface they change nothing, and
         * these fields behave like the bare String ones.
         */
        public static final String GIFT_LIST_CLICK = "GIFT_LIST_CLICK";
        public static final String GOTO_MALL_AFTER_ADOPT = "GOTO_MALL_AFTER_ADOPT";
        public static final String GO_TOP = "GO_TOP";
        public static final String GO_TO_EXERCISE = "GO_TO_EXERCISE";
        public static final String GO_TO_UFO = "GO_TO_UFO";
        public static final String GRADE_UPDATE_TIP_HAVE_GRADE_DIALOG_SHOW = "GRADE_UPDATE_TIP_HAVE_GRADE_DIALOG_SHOW";
        public static final String GRADE_UPDATE_TIP_HAVE_GRADE_UPDATE_GRADE_SUCCESS = "GRADE_UPDATE_TIP_HAVE_GRADE_UPDATE_GRADE_SUCCESS";
        public static final String GRADE_UPDATE_TIP_NO_GRADE_DIALOG_SHOW = "GRADE_UPDATE_TIP_NO_GRADE_DIALOG_SHOW";
        public static final String GRADE_UPDATE_TIP_NO_GRADE_SET_GRADE_SUCCESS = "GRADE_UPDATE_TIP_NO_GRADE_SET_GRADE_SUCCESS";
        public static final String GUIDE_COMPOSITION_HOME_RESEARCH = "GUIDE_COMPOSITION_HOME_RESEARCH";
        public static final String GUIDE_COMPOSITION_SEARCH_RESEARCH = "GUIDE_COMPOSITION_SEARCH_RESEARCH";
        /**
         * Through the deprecated onNlogEvent(name, hitType, actionType, tag), a name here reaches
         * the same Statistics call as onNlogEventWithTag with those four arguments.
         */
        public static final String HAS_UNKNOWN_REQUEST = "HAS_UNKNOWN_REQUEST";
        public static final String HIDE_UGC_ASK_HIT = "HIDE_UGC_ASK_HIT";
        public static final String HIGHLADDER_ORALARITHMETICBATTLE_PARSE = "HIGHLADDER_ORALARITHMETICBATTLE_PARSE";
        public static final String HIGHLADDER_POETRYBATTLE_PARSE = "HIGHLADDER_POETRYBATTLE_PARSE";
        public static final String HIGHLADDER_WORDBATTLE_PARSE = "HIGHLADDER_WORDBATTLE_PARSE";
        public static final String HOMEWORK_LIST_DIFFICULTY = "HOMEWORK_LIST_DIFFICULTY";
        public static final String HOMEWORK_LIST_HIGH_REWARD = "HOMEWORK_LIST_HIGH_REWARD";
        public static final String HOMEWORK_LIST_UNSOLVED = "HOMEWORK_LIST_UNSOLVED";
        public static final String HOMEWORK_NOTIFY_SHOW = "HOMEWORK_NOTIFY_SHOW";
        public static final String HOME_PAGE = "HOME_PAGE";
        public static final String HOTFIX_DELETE = "HOTFIX_DELETE";
        public static final String HOTFIX_DOWNLOAD = "HOTFIX_DOWNLOAD";
        public static final String HOT_NOTIFY_SHOW = "HOT_NOTIFY_SHOW";
        /**
         * With onNlogStatEvent(name, level, "k", v), a name here is sent even when v is null,
         * since checkParam tests only the even-index keys.
         */
        public static final String HTTPDNS_FAIL = "HTTPDNS_FAIL";
        public static final String IKNOW_ADMIN_BAN_3DAY_CLICK = "IKNOW_ADMIN_BAN_3DAY_CLICK";
        public static final String IKNOW_ADMIN_BAN_FOREVER_CLICK = "IKNOW_ADMIN_BAN_FOREVER_CLICK";
        public static final String IKNOW_ADMIN_DELETE_CLICK = "IKNOW_ADMIN_DELETE_CLICK";
        public static final String IMAGEEXPLORER_SUBMIT_SUCCESS = "IMAGEEXPLORER_SUBMIT_SUCCESS";
        public static final String IMAGE_EXPLOR_ANSWER_CLICK = "IMAGE_EXPLOR_ANSWER_CLICK";
        public static final String IMG_MONITOR = "IMG_MONITOR";
        public static final String IM_ACTIVITY_DURATION = "IM_ACTIVITY_DURATION";
        public static final String INDEX_TAB_ASK_CLICK = "INDEX_TAB_ASK_CLICK";
        public static final String INDEX_TAB_FUDAO_CLICK = "INDEX_TAB_FUDAO_CLICK";
        public static final String INDEX_TAB_MORE_CLICK = "INDEX_TAB_MORE_CLICK";
        public static final String INDEX_TAB_USER_CLICK = "INDEX_TAB_USER_CLICK";
        public static final String INIT_ACTIVITY_CHECK = "INIT_ACTIVITY_CHECK";
        public static final String INIT_ACTIVITY_CREATE = "INIT_ACTIVITY_CREATE";
        public static final String INIT_OOM_EEROR = "INIT_OOM_EEROR";
        public static final String INIT_START_ACTIVITY = "INIT_START_ACTIVITY";
        /**
         * Names in this run share a prefix only in text; adding another one needs just a new field
         * with a distinct literal, and no registration step is shown here.
         */
        public static final String INMOBI_AD_CLICK = "INMOBI_AD_CLICK";
        public static final String INMOBI_AD_DATA_ERROR = "INMOBI_AD_DATA_ERROR";
        public static final String INMOBI_AD_DATA_SUCCESS = "INMOBI_AD_DATA_SUCCESS";
        public static final String INMOBI_AD_IMG_LOAD_ERROR = "INMOBI_AD_IMG_LOAD_ERROR";
        public static final String INMOBI_AD_REQ_ERROR = "INMOBI_AD_REQ_ERROR";
        public static final String INMOBI_AD_SHOW_COMPLETED = "INMOBI_AD_SHOW_COMPLETED";
        public static final String INMOBI_AD_SHOW_SUCCESS = "INMOBI_AD_SHOW_SUCCESS";
        public static final String INMOBI_AD_SKIP = "INMOBI_AD_SKIP";
        public static final String INSTALL_DESKTOP_FOLDER = "INSTALL_DESKTOP_FOLDER";
        /**
         * Used with onNlogClkEvent(name, HitType.EVENT, level), a name here reaches
         * Statistics.onNlogClkEvent with {"NStatType", "1"}.
         */
        public static final String INVITE_CHANNEL_QQ_CLICK = "INVITE_CHANNEL_QQ_CLICK";
        public static final String INVITE_CHANNEL_QRCODE_CLICK = "INVITE_CHANNEL_QRCODE_CLICK";
        public static final String INVITE_CHANNEL_QZONE_CLICK = "INVITE_CHANNEL_QZONE_CLICK";
        public static final String INVITE_CHANNEL_WEIBO_CLICK = "INVITE_CHANNEL_WEIBO_CLICK";
        public static final String INVITE_CHANNEL_WEIXIN_MSG_CLK = "INVITE_CHANNEL_WEIXIN_MSG_CLK";
        public static final String INVITE_CHANNEL_WEIXIN_TL_CLK = "INVITE_CHANNEL_WEIXIN_TL_CLK";
        public static final String INVITE_EVALUATE_ADOPT = "INVITE_EVALUATE_ADOPT";
        public static final String INVITE_EVALUATE_CLICK = "INVITE_EVALUATE_CLICK";
        public static final String INVITE_EVALUATE_THANKS = "INVITE_EVALUATE_THANKS";
        public static final String I_READER_PLUG_IN_ENTRANCE_CLICK = "I_READER_PLUG_IN_ENTRANCE_CLICK";
        public static final String I_READER_PLUG_IN_GENERATE_ACCOUNT_FAIL = "I_READER_PLUG_IN_GENERATE_ACCOUNT_FAIL";
        public static final String I_READER_PLUG_IN_GENERATE_ACCOUNT_OPEN_BOOK_STORE = "I_READER_PLUG_IN_GENERATE_ACCOUNT_OPEN_BOOK_STORE";
        public static final String I_READER_PLUG_IN_GENERATE_ACCOUNT_SUCCESS = "I_READER_PLUG_IN_GENERATE_ACCOUNT_SUCCESS";
        public static final String I_READER_PLUG_IN_GENERATE_DOWNLOAD_SUCCESS = "I_READER_PLUG_IN_GENERATE_DOWNLOAD_SUCCESS";
        public static final String I_READER_PLUG_IN_GENERATE_INSTALL_SUCCESS = "I_READER_PLUG_IN_GENERATE_INSTALL_SUCCESS";
        /**
         * Via onNlogEventForFE(name, actionType, level, "k", "v"), a name here arrives at the
         * front-end entry with the pair appended.
         */
        public static final String JUMP_TO_WORD_SEARCH = "JUMP_TO_WORD_SEARCH";
        public static final String KNOWLEDGE_DETAIL_STAY_TIME = "KNOWLEDGE_DETAIL_STAY_TIME";
        public static final String KSPUSH_FAIL = "KSPUSH_FAIL";
        public static final String LAUNCH_FROM_APPLINK = "LAUNCH_FROM_APPLINK";
        public static final String LAUNCH_FROM_SCHEMA = "LAUNCH_FROM_SCHEMA";
        public static final String LEVEL_MESSAGE_CLICK = "LEVEL_MESSAGE_CLICK";
        public static final String LIVE_ACTIVITY_PAGE_SHARE_CLICK = "LIVE_ACTIVITY_PAGE_SHARE_CLICK";
        public static final String LIVE_ACTIVITY_TRIMMEMORY = "LIVE_ACTIVITY_TRIMMEMORY";
        public static final String LIVE_ADD_COURSE_CALENDER = "LIVE_ADD_COURSE_CALENDER";
        public static final String LIVE_ADD_QQ_GROUP_CLICKED = "LIVE_ADD_QQ_GROUP_CLICKED";
        public static final String LIVE_AD_CARD_CLICKED = "LIVE_AD_CARD_CLICKED";
        public static final String LIVE_AD_CARD_SHOWED = "LIVE_AD_CARD_SHOWED";
        public static final String LIVE_AD_CARD_SHUTED = "LIVE_AD_CARD_SHUTED";
        public static final String LIVE_ASK_QUESTION_ASK_CLICKED = "LIVE_ASK_QUESTION_ASK_CLICKED";
        public static final String LIVE_ASK_QUESTION_CLICKED = "LIVE_ASK_QUESTION_CLICKED";
        public static final String LIVE_ASK_QUESTION_DETIAL_SHOWED = "LIVE_ASK_QUESTION_DETIAL_SHOWED";
        public static final String LIVE_ASK_QUESTION_MY_DETAIL = "LIVE_ASK_QUESTION_MY_DETAIL";
        public static final String LIVE_ASK_QUESTION_MY_DETAIL_COMMENT = "LIVE_ASK_QUESTION_MY_DETAIL_COMMENT";
        public static final String LIVE_ASK_QUESTION_MY_SHOWED = "LIVE_ASK_QUESTION_MY_SHOWED";
        public static final String LIVE_BANNER_CLICK_JUMP = "LIVE_BANNER_CLICK_JUMP";
        public static final String LIVE_BANNER_SHOW = "LIVE_BANNER_SHOW";
        public static final String LIVE_CHAPTER_IMAGE_TEXT_CLICKED = "LIVE_CHAPTER_IMAGE_TEXT_CLICKED";
        public static final String LIVE_CLASSROOM_VIOCE_CLICKED = "LIVE_CLASSROOM_VIOCE_CLICKED";
        public static final String LIVE_CLASSROOM_VIOCE_SUCCESS_CLICKED = "LIVE_CLASSROOM_VIOCE_SUCCESS_CLICKED";
        public static final String LIVE_CLASS_CREDIT_CLICK = "LIVE_CLASS_CREDIT_CLICK";
        public static final String LIVE_CLASS_LINE_CLICK = "LIVE_CLASS_LINE_CLICK";
        public static final String LIVE_CLICK_ASSISTANT_BUTTON = "LIVE_CLICK_ASSISTANT_BUTTON";
        public static final String LIVE_CLICK_CHECK_CLASS = "LIVE_CLICK_CHECK_CLASS";
        public static final String LIVE_CLICK_CHECK_HOMEWROK = "LIVE_CLICK_CHECK_HOMEWROK";
        public static final String LIVE_CLICK_CHECK_JOIN_CLASS = "LIVE_CLICK_CHECK_JOIN_CLASS";
        /**
         * Through onNlogEventWithTag(name, hitType, actionType, tag, level), a name here is sent
         * with {"tag", tag, "NStatType", "1"}.
         */
        public static final String LIVE_CLICK_CHECK_MY_LESSON = "LIVE_CLICK_CHECK_MY_LESSON";
        public static final String LIVE_CLICK_CHECK_PREVIEW = "LIVE_CLICK_CHECK_PREVIEW";
        public static final String LIVE_CLICK_CHECK_TOPIC = "LIVE_CLICK_CHECK_TOPIC";
        public static final String LIVE_CLICK_CHECK_VIDEO = "LIVE_CLICK_CHECK_VIDEO";
        public static final String LIVE_CLICK_CHOOSE_COUPONE = "LIVE_CLICK_CHOOSE_COUPONE";
        public static final String LIVE_CLICK_CHOOSE_COURSE_TAB = "LIVE_CLICK_CHOOSE_COURSE_TAB";
        public static final String LIVE_CLICK_CLASS_ENTRANCE = "LIVE_CLICK_CLASS_ENTRANCE";
        public static final String LIVE_CLICK_CLEAR_HISTORY = "LIVE_CLICK_CLEAR_HISTORY";
        public static final String LIVE_CLICK_COLLECT_RECOMMEND_COURSE = "LIVE_CLICK_COLLECT_RECOMMEND_COURSE";
        public static final String LIVE_CLICK_DETAIL_BUTTON = "LIVE_CLICK_DETAIL_BUTTON";
        public static final String LIVE_CLICK_ENTER_ADDGROUP = "LIVE_CLICK_ENTER_ADDGROUP";
        public static final String LIVE_CLICK_ENTRANCE = "LIVE_CLICK_ENTRANCE";
        public static final String LIVE_CLICK_GRADE = "LIVE_CLICK_GRADE";
        public static final String LIVE_CLICK_HOMEWORK_DETAIL = "LIVE_CLICK_HOMEWORK_DETAIL";
        public static final String LIVE_CLICK_HOT_CLASS = "LIVE_CLICK_HOT_CLASS";
        public static final String LIVE_CLICK_HOT_TEACHER = "LIVE_CLICK_HOT_TEACHER";
        public static final String LIVE_CLICK_JOIN_CLASS = "LIVE_CLICK_JOIN_CLASS";
        public static final String LIVE_CLICK_JOIN_QQ = "LIVE_CLICK_JOIN_QQ";
        public static final String LIVE_CLICK_JUDGE_TEACHER = "LIVE_CLICK_JUDGE_TEACHER";
        public static final String LIVE_CLICK_MAIN_COURSE_COLLECTION = "LIVE_CLICK_MAIN_COURSE_COLLECTION";
        public static final String LIVE_CLICK_MAIN_FILTER = "LIVE_CLICK_MAIN_FILTER";
        public static final String LIVE_CLICK_MAIN_FOLLOW = "LIVE_CLICK_MAIN_FOLLOW";
        public static final String LIVE_CLICK_MAIN_LIST = "LIVE_CLICK_MAIN_LIST";
        public static final String LIVE_CLICK_MY_COURSE_CARD = "LIVE_CLICK_MY_COURSE_CARD";
        public static final String LIVE_CLICK_MY_COURSE_TABLE_COURSE = "LIVE_CLICK_MY_COURSE_TABLE_COURSE";
        public static final String LIVE_CLICK_PAY_CONFIRM = "LIVE_CLICK_PAY_CONFIRM";
        public static final String LIVE_CLICK_SEARCH_FROM_SUG = "LIVE_CLICK_SEARCH_FROM_SUG";
        public static final String LIVE_CLICK_STUDY_CENTER = "LIVE_CLICK_STUDY_CENTER";
        public static final String LIVE_CLICK_SUBJECT = "LIVE_CLICK_SUBJECT";
        public static final String LIVE_CLICK_SUBMIT = "LIVE_CLICK_SUBMIT";
        public static final String LIVE_CLICK_SUBMIT_JUDGEMENT = "LIVE_CLICK_SUBMIT_JUDGEMENT";
        public static final String LIVE_CLICK_TOPIC_ENTRANCE = "LIVE_CLICK_TOPIC_ENTRANCE";
        public static final String LIVE_CLICK_TYPE = "LIVE_CLICK_TYPE";
        public static final String LIVE_COMMENT_PAGE_CLICKED = "LIVE_COMMENT_PAGE_CLICKED";
        public static final String LIVE_COMPOSITION_CLICK = "LIVE_COMPOSITION_CLICK";
        /**
         * With onNlogStatEventWithTag(name, tag, level), a name here is forwarded only when the
         * level check returns true.
         */
        public static final String LIVE_CONNECTED = "LIVE_CONNECTED";
        public static final String LIVE_CONNECTING = "LIVE_CONNECTING";
        public static final String LIVE_CONNECT_FAIL = "LIVE_CONNECT_FAIL";
        public static final String LIVE_COUPON_POPUP_SHOWED = "LIVE_COUPON_POPUP_SHOWED";
        public static final String LIVE_COURSE_GET_CREDIT_CLICKED = "LIVE_COURSE_GET_CREDIT_CLICKED";
        public static final String LIVE_COURSE_HELP_CLICKED = "LIVE_COURSE_HELP_CLICKED";
        public static final String LIVE_COURSE_INCOMPLETE_CLICKED = "LIVE_COURSE_INCOMPLETE_CLICKED";
        public static final String LIVE_COURSE_I_KNOW_CLICKED = "LIVE_COURSE_I_KNOW_CLICKED";
        public static final String LIVE_COURSE_LEARN_TARGET_CLICKED = "LIVE_COURSE_LEARN_TARGET_CLICKED";
        public static final String LIVE_COURSE_PAGE_FREEBOOK_CLICKED = "LIVE_COURSE_PAGE_FREEBOOK_CLICKED";
        public static final String LIVE_COURSE_PAGE_FREEBOOK_SHOW = "LIVE_COURSE_PAGE_FREEBOOK_SHOW";
        public static final String LIVE_COURSE_PAGE_HOMEWORK__SUMMIT_CLICKED = "LIVE_COURSE_PAGE_HOMEWORK__SUMMIT_CLICKED";
        public static final String LIVE_COURSE_PAGE_USER_FEEDBACK = "LIVE_COURSE_PAGE_USER_FEEDBACK";
        public static final String LIVE_COURSE_PAGE_VIDEO_CLICKED = "LIVE_COURSE_PAGE_VIDEO_CLICKED";
        public static final String LIVE_CREDIT_CLICK = "LIVE_CREDIT_CLICK";
        public static final String LIVE_CREDIT_ENTRANCE_CLICL = "LIVE_CREDIT_ENTRANCE_CLICL";
        public static final String LIVE_CREDIT_RULE_CLICK = "LIVE_CREDIT_RULE_CLICK";
        public static final String LIVE_DELIVERY_PAGE_GROGRESS_CLICKED = "LIVE_DELIVERY_PAGE_GROGRESS_CLICKED";
        public static final String LIVE_DELIVERY_PAGE_GROGRESS_SHOW = "LIVE_DELIVERY_PAGE_GROGRESS_SHOW";
        public static final String LIVE_DETAIL_ADD_TO_SHOPPING_LIST_CLICKED = "LIVE_DETAIL_ADD_TO_SHOPPING_LIST_CLICKED";
        public static final String LIVE_DETAIL_REMOVE_OUT_SHOPPING_LIST_CLICKED = "LIVE_DETAIL_REMOVE_OUT_SHOPPING_LIST_CLICKED";
        public static final String LIVE_DETAIL_SHOPPING_LIST_CLICKED = "LIVE_DETAIL_SHOPPING_LIST_CLICKED";
        public static final String LIVE_DISCONNECT = "LIVE_DISCONNECT";
        /**
         * Passed to the deprecated onNlogEventForFE(name, actionType, "k"), a name here is
         * forwarded in release builds with the odd array {"k"}; QA or debug builds throw from
         * checkParam.
         */
        public static final String LIVE_DOWNLOAD_ADD_TASK = "LIVE_DOWNLOAD_ADD_TASK";
        public static final String LIVE_DOWNLOAD_REMOVE_TASK = "LIVE_DOWNLOAD_REMOVE_TASK";
        public static final String LIVE_DOWNLOAD_START_TASK = "LIVE_DOWNLOAD_START_TASK";
        public static final String LIVE_DOWNLOAD_TASK_ERROR = "LIVE_DOWNLOAD_TASK_ERROR";
        public static final String LIVE_DOWNLOAD_TRANSFER_ERROR = "LIVE_DOWNLOAD_TRANSFER_ERROR";
        public static final String LIVE_DOWNLOAD_TRANSFER_TASK = "LIVE_DOWNLOAD_TRANSFER_TASK";
        public static final String LIVE_DOWNLOAD_UPDATE_TASK = "LIVE_DOWNLOAD_UPDATE_TASK";
        public static final String LIVE_EDIT_ADDRESS_SHOWED = "LIVE_EDIT_ADDRESS_SHOWED";
        public static final String LIVE_EDIT_ADDRESS_SUCCESS_SHOWED = "LIVE_EDIT_ADDRESS_SUCCESS_SHOWED";
        public static final String LIVE_EMOTICON_EXCHANGE_CLICKED = "LIVE_EMOTICON_EXCHANGE_CLICKED";
        public static final String LIVE_EMOTICON_TAB_CLICKED = "LIVE_EMOTICON_TAB_CLICKED";
        public static final String LIVE_END = "LIVE_END";
        public static final String LIVE_ENTRY_DOWNLOADMANAGER = "LIVE_ENTRY_DOWNLOADMANAGER";
        public static final String LIVE_FLOAT_FILTER_CLICKED = "LIVE_FLOAT_FILTER_CLICKED";
        public static final String LIVE_FLOAT_FILTER_ETEM_CLICKED = "LIVE_FLOAT_FILTER_ETEM_CLICKED";
        public static final String LIVE_FOLLOW_TEACHER_TO_MAIN = "LIVE_FOLLOW_TEACHER_TO_MAIN";
        public static final String LIVE_GOTO_LESSON_DETAIL_CLICKED = "LIVE_GOTO_LESSON_DETAIL_CLICKED";
        public static final String LIVE_GROUP_CHAT_PLUS_CLICKED = "LIVE_GROUP_CHAT_PLUS_CLICKED";
        public static final String LIVE_GROUP_FANS_COURSE_CONFIRM_CLICK = "LIVE_GROUP_FANS_COURSE_CONFIRM_CLICK";
        public static final String LIVE_GROUP_FILE_DOWNLOADED = "LIVE_GROUP_FILE_DOWNLOADED";
        public static final String LIVE_GROUP_FILE_SHARED = "LIVE_GROUP_FILE_SHARED";
        public static final String LIVE_GROUP_FORWARD_CLICKED = "LIVE_GROUP_FORWARD_CLICKED";
        // ---- keys from piece 6 ----
        String LIVE_SHOW_ENTRANCE = "LIVE_SHOW_ENTRANCE";
        /**
         * Bare String declarations again, with the same implied modifiers as the rest of the
         * interface.
         */
        String LIVE_SHOW_REGISTRATION = "LIVE_SHOW_REGISTRATION";
        String LIVE_SHOW_PAY = "LIVE_SHOW_PAY";
        String LIVE_START = "LIVE_START";
        String LIVE_STOP_PLAYER = "LIVE_STOP_PLAYER";
        String LIVE_PLAYER_CONNECT_FAIL = "LIVE_PLAYER_CONNECT_FAIL";
        String LIVE_PLAYER_START = "LIVE_PLAYER_START";
        String LIVE_PLAYER_BUFFER_EMPTY = "LIVE_PLAYER_BUFFER_EMPTY";
        String LIVE_PLAYER_BUFFER_FULL = "LIVE_PLAYER_BUFFER_FULL";
        String LOCATION_FAIL = "LOCATION_FAIL";
        String LIVE_PLAY_VIDEO_FAIL_RD = "LIVE_PLAY_VIDEO_FAIL_RD";
        String LIVE_LCS_APPID_ERROR = "LIVE_LCS_APPID_ERROR";
        String LIVE_LCS_FIRST_FAILED = "LIVE_LCS_FIRST_FAILED";
        String LIVE_LCS_SIGN_FAILED = "LIVE_LCS_SIGN_FAILED";
        String LIVE_LCS_OPEN = "LIVE_LCS_OPEN";
        String LIVE_LCS_RECEIVE_SHOW_OR_HIDE = "LIVE_LCS_RECEIVE_SHOW_OR_HIDE";
        String LIVE_LCS_RECEIVE = "LIVE_LCS_RECEIVE";
        String LIVE_LCS_CLOSE = "LIVE_LCS_CLOSE";
        String LIVE_SPEED_PLAY_CLICKED = "LIVE_SPEED_PLAY_CLICKED";
        String LIVE_SPEED_SIGN_OUT = "LIVE_SPEED_SIGN_OUT";
        String LIVR_GROUP_PROFILE = "LIVR_GROUP_PROFILE";
        String LIVE_GROUP_PRIVATE_CHAT = "LIVE_GROUP_PRIVATE_CHAT";
        String LIVE_GROUP_STOP_PRIVATE_CHAT = "LIVE_GROUP_STOP_PRIVATE_CHAT";
        String LIVE_GROUP_SAVE_PICTURE_CLICKED = "LIVE_GROUP_SAVE_PICTURE_CLICKED";
        String LIVE_GROUP_RECOMMEND_COURSE_CONFIRM_CLICK = "LIVE_GROUP_RECOMMEND_COURSE_CONFIRM_CLICK";
        String LIVE_RECEIVE_PAY_CALLBACK = "LIVE_RECEIVE_PAY_CALLBACK";
        String LIVE_NO_NETWORK_DOWNLAOD_CLICKED = "LIVE_NO_NETWORK_DOWNLAOD_CLICKED";
        String LIVE_TEL_REMIND_ON = "LIVE_TEL_REMIND_ON";
        String LIVE_TEL_REMIND_OFF = "LIVE_TEL_REMIND_OFF";
        /**
         * Spacing around = has no effect; the literal after it is the whole value.
         */
        String LIVE_STAY_COURSE_DETAIL= "LIVE_STAY_COURSE_DETAIL";
        String LIVE_STAY_TEACHER_DETAIL= "LIVE_STAY_TEACHER_DETAIL";
        String LIVE_STAY_ASSISTANT= "LIVE_STAY_ASSISTANT";
        String LIVE_PAY_SUCCESS = "LIVE_PAY_SUCCESS";
        String LIVE_PAY_NO_BIND_PHONE = "LIVE_PAY_NO_BIND_PHONE";
        //课程列表分享
        String LIVE_SHOW_TOPIC_COURSE = "LIVE_SHOW_TOPIC_COURSE";
        String LIVE_SHOW_RECOMMEND_COURSE = "LIVE_SHOW_RECOMMEND_COURSE";
        //我的课程
        String LIVE_SHOW_MY_COURSE_LIST = "LIVE_SHOW_MY_COURSE_LIST";
        String LIVE_SHOW_MY_COURSE_EXPIRED = "LIVE_SHOW_MY_COURSE_EXPIRED";
        String LIVE_SHOW_MY_COURSE_UNEXPIRED = "LIVE_SHOW_MY_COURSE_UNEXPIRED";
        /**
         * Via onNlogClkEvent(name, hitType, level, "k", "v"), a name here is sent with {"k", "v",
         * "NStatType", "1"}.
         */
        String LIVE_ORDER_ENTRANCE_CLICKED = "LIVE_ORDER_ENTRANCE_CLICKED";
        //上课提醒--校验手机号
        String LIVE_HOTLINE_SAVE__USER_REFUSE = "LIVE_HOTLINE_SAVE__USER_REFUSE";
        String LIVE_HOTLINE_SAVE__SYSTEM_REFUSE = "LIVE_HOTLINE_SAVE__SYSTEM_REFUSE";
        String LIVE_HOTLINE_SAVE__PERMISS_CLICKED = "LIVE_HOTLINE_SAVE__PERMISS_CLICKED";
        String LIVE_HOTLINE_SAVE_REQUEST_SHOW = "LIVE_HOTLINE_SAVE_REQUEST_SHOW";
        //优惠券
        String LIVE_SHOW_COUPON_DIALOG = "LIVE_SHOW_COUPON_DIALOG";
        //我的课程表
        String LIVE_MY_COURSE_TO_MAIN = "LIVE_MY_COURSE_TO_MAIN";
        /**
         * With onNlogEvent(name, actionType, level), a name here reaches Statistics with
         * {"NStatType", "1"} as its only params.
         */
        String LIVE_MY_COURSE_TABLE_CLICK_PRE_TO_COURSE = "LIVE_MY_COURSE_TABLE_CLICK_PRE_TO_COURSE";
        String LIVE_MY_COURSE_TABLE_CLICK_FOLLOW_TEACHER = "LIVE_MY_COURSE_TABLE_CLICK_FOLLOW_TEACHER";
        String LIVE_MY_COURSE_TABLE_CLICK_REGISTER_COURSE = "LIVE_MY_COURSE_TABLE_CLICK_REGISTER_COURSE";
        //课程详情页
        String LIVE_SHOW_DETAIL = "LIVE_SHOW_DETAIL";
        String LIVE_SHOW_LESSON_DETAIL= "LIVE_SHOW_LESSON_DETAIL";
        //领取红包
        String LIVE_SHOW_ASSISTANT = "LIVE_SHOW_ASSISTANT";
        String LIVE_PACKTE_SHOW = "LIVE_PACKTE_SHOW";
        String LIVE_PACKTE_RECEIVE = "LIVE_PACKTE_RECEIVE";
        //用户选课单 详细分类消息链
        String LIVE_SUBJECT_RECOMEND_ACTIVITY_CARD_TYPE_CLICKED = "LIVE_SUBJECT_RECOMEND_ACTIVITY_CARD_TYPE_CLICKED";
        String LIVE_SUBJECT_RECOMEND_ACTIVITY_CARD_CLICKED = "LIVE_SUBJECT_RECOMEND_ACTIVITY_CARD_CLICKED";
        //签到
        String LIVE_SIGN_SHOW = "LIVE_SIGN_SHOW";
        String LIVE_SIGN_RECEIVE = "LIVE_SIGN_RECEIVE";
        String LIVE_SHOW_INDEX_MESSAGE_ALERT = "LIVE_SHOW_INDEX_MESSAGE_ALERT";
        String LIVE_SHOW_QUESTION_CARD = "LIVE_SHOW_QUESTION_CARD";
        String LIVE_TEL_AUDITION_CLICKED = "LIVE_TEL_AUDITION_CLICKED";
        //二维码扫码
        String LIVE_SHOW_LONG_TIME_COURSE = "LIVE_SHOW_LONG_TIME_COURSE";
        //我的课程页
        String LIVE_MY_LIVE_LESSON_SCHEDULE_CLICKED = "LIVE_MY_LIVE_LESSON_SCHEDULE_CLICKED";
        String LIVE_MY_LIVE_LESSON_COURSE_SHEET_CLICKED = "LIVE_MY_LIVE_LESSON_COURSE_SHEET_CLICKED";
        String LIVE_MY_LIVE_LESSON_IM_CLICK = "LIVE_MY_LIVE_LESSON_IM_CLICK";
        String LIVE_MY_LIVE_LESSON_IM_LIST_CLICK = "LIVE_MY_LIVE_LESSON_IM_LIST_CLICK";
        String LIVE_MY_LIVE_LESSON_PURCHASE_ORDER_CLICKED = "LIVE_MY_LIVE_LESSON_PURCHASE_ORDER_CLICKED";
        String LIVE_MY_LIVE_LESSON_MY_LESSON_CLICKED = "LIVE_MY_LIVE_LESSON_MY_LESSON_CLICKED";
        String LIVE_MY_LIVE_LESSON_CACHE_CLICKED = "LIVE_MY_LIVE_LESSON_CACHE_CLICKED";
        /**
         * Through the deprecated onNlogClkEvent(name, "tag value"), a name here reaches
         * Statistics.onNlogClkEvent(name, tag) with no pair.
         */
        String LOGIN_ENTER_BN_SHOW = "LOGIN_ENTER_BN_SHOW";
        String LOGIN_EXPIRE = "LOGIN_EXPIRE";
        String LOGIN_ENTER = "LOGIN_ENTER";
        String LOGIN_SUCCESS = "LOGIN_SUCCESS";
        String LOGIN_ERROR = "LOGIN_ERROR";
        String LOGIN_FAIL = "LOGIN_FAIL";
        String LOGIN_BINDPHONE_TOAST = "LOGIN_BINDPHONE_TOAST";
        String LOGIN_BINDPHONE_TOAST_TOBIND = "LOGIN_BINDPHONE_TOAST_TOBIND";
        String LOGIN_BINDTHIRDPARTY_TOAST_TOBIND = "LOGIN_BINDTHIRDPARTY_TOAST_TOBIND";
        String LOGIN_BINDTHIRDPARTY_TOAST = "LOGIN_BINDTHIRDPARTY_TOAST";
        String LOGIN_BIND_SUCCESS = "LOGIN_BIND_SUCCESS";
        String LOGIN_BINDTHIRDPARTY_GET_TOKEN = "LOGIN_BINDTHIRDPARTY_GET_TOKEN";
        String LOGIN_BINDTHIRDPARTY_REGISTER_WITHOUTPHONE = "LOGIN_BINDTHIRDPARTY_REGISTER_WITHOUTPHONE";
        String LOGIN_BINDTHIRDPARTY_HOME_CLICK = "LOGIN_BINDTHIRDPARTY_HOME_CLICK";
        String LOGIN_BINDTHIRDPARTY_BIND_PHONE = "LOGIN_BINDTHIRDPARTY_BIND_PHONE";
        String LOGIN_MORE_CLICK = "LOGIN_MORE_CLICK";
        String LOGIN_MORE_CLICK_LOGIN_SUCCESS = "LOGIN_MORE_CLICK_LOGIN_SUCCESS";
        String LOGIN_PHONE_SUBMIT = "LOGIN_PHONE_SUBMIT";
        String LOGIN_TOAST_BINDQQ = "LOGIN_TOAST_BINDQQ";
        String LOGIN_TOAST_BINDBAIDU = "LOGIN_TOAST_BINDBAIDU";
        String LOGIN_TOAST_BINDWEIBO = "LOGIN_TOAST_BINDWEIBO";
        String LOGIN_USERCENTER_BINDPHONE = "LOGIN_USERCENTER_BINDPHONE";
        String LOGIN_USERCENTER_BINDBAIDU = "LOGIN_USERCENTER_BINDBAIDU";
        String LOGIN_USERCENTER_BINDWEIBO = "LOGIN_USERCENTER_BINDWEIBO";
        String LOGIN_USERCENTER_BINDQQ = "LOGIN_USERCENTER_BINDQQ";
        String LOGIN_USERCENTER_RESETPHONE = "LOGIN_USERCENTER_RESETPHONE";
        String LOGIN_USERCENTER_BINDTHIRDPARTY = "LOGIN_USERCENTER_BINDTHIRDPARTY";
        /**
         * Using onNlogStatEvent(name, level, "k", "v"), a name here arrives as {"k", "v",
         * "NStatType", "1"} after both checks.
         */
        String LIVE_HOMEPAGE_UDESK_CLICK = "LIVE_HOMEPAGE_UDESK_CLICK";
        String LIVE_HOMEPAGE_UDESK_SHOW = "LIVE_HOMEPAGE_UDESK_SHOW";
        String LIVE_IMAGE_TEXT_SHEET_LEFT_SLIPED = "LIVE_IMAGE_TEXT_SHEET_LEFT_SLIPED";
        String LIVE_IMAGE_TEXT_SHEET_RIGHT_SLIPED = "LIVE_IMAGE_TEXT_SHEET_RIGHT_SLIPED";
        String LIVE_IMAGE_TEXT_SHUTED = "LIVE_IMAGE_TEXT_SHUTED";
        String LIVE_IMAGE_TEXT_STAY_TIME = "LIVE_IMAGE_TEXT_STAY_TIME";
        String LIVE_IM_CLASSPAGE_LESSON_CLICK = "LIVE_IM_CLASSPAGE_LESSON_CLICK";
        String LIVE_IM_CLASSPAGE_MEMBER_CLICK = "LIVE_IM_CLASSPAGE_MEMBER_CLICK";
        String LIVE_IM_GROUP_NOTIFICATION_CLICK = "LIVE_IM_GROUP_NOTIFICATION_CLICK";
        String LIVE_IM_IMPAGE_ANNOUNCEMENT_CLICK = "LIVE_IM_IMPAGE_ANNOUNCEMENT_CLICK";
        String LIVE_IM_RECOMMANDED_LESSON_CLICK = "LIVE_IM_RECOMMANDED_LESSON_CLICK";
        String LIVE_LESSON_PAGE_CHECK_HOMEWROK_CLIICKED = "LIVE_LESSON_PAGE_CHECK_HOMEWROK_CLIICKED";
        String LIVE_LESSON_PAGE_GO_TO_CLASS_CLICKED = "LIVE_LESSON_PAGE_GO_TO_CLASS_CLICKED";
        String LIVE_LESSON_PAGE_HOMEWORK__SUBMIT_CLICKED = "LIVE_LESSON_PAGE_HOMEWORK__SUBMIT_CLICKED";
        String LIVE_LESSON_PAGE_IM_CLICK = "LIVE_LESSON_PAGE_IM_CLICK";
        String LIVE_LESSON_PAGE_OUT_CLASSROOM_CLICKED = "LIVE_LESSON_PAGE_OUT_CLASSROOM_CLICKED";
        String LIVE_LESSON_PAGE_PLAY_TAPE_CLICKED = "LIVE_LESSON_PAGE_PLAY_TAPE_CLICKED";
        String LIVE_LESSON_PAGE_SHOW = "LIVE_LESSON_PAGE_SHOW";
        String LIVE_LESSON_PAGE_VIDEO_CLICKED = "LIVE_LESSON_PAGE_VIDEO_CLICKED";
        String LIVE_LESSON_PLAYBACK_FAIL = "LIVE_LESSON_PLAYBACK_FAIL";
        String LIVE_LESSON_PLAYBACK_START = "LIVE_LESSON_PLAYBACK_START";
        String LIVE_LESSON_START_DOWNLOAD = "LIVE_LESSON_START_DOWNLOAD";
        String LIVE_LESSON_START_PLAY = "LIVE_LESSON_START_PLAY";
        String LIVE_LIVE_PAGE_COMMENT_POP_UP_SHOWED = "LIVE_LIVE_PAGE_COMMENT_POP_UP_SHOWED";
        String LIVE_LIVE_PAGE_EXAMING_CLICK = "LIVE_LIVE_PAGE_EXAMING_CLICK";
        String LIVE_LIVE_PAGE_EXAM_CLICKED = "LIVE_LIVE_PAGE_EXAM_CLICKED";
        String LIVE_LIVE_PAGE_EXAM_POP_UP_ATTEND_EXAM_CLICKED = "LIVE_LIVE_PAGE_EXAM_POP_UP_ATTEND_EXAM_CLICKED";
        String LIVE_LIVE_PAGE_EXAM_POP_UP_SHOWED = "LIVE_LIVE_PAGE_EXAM_POP_UP_SHOWED";
        /**
         * Passed to onNlogClkEventWithTag(name, tag, level), a name here is sent as HitType.EVENT
         * with the "tag" entry first.
         */
        String LIVE_MAIN_LIST_SUBJECT_CLICKED = "LIVE_MAIN_LIST_SUBJECT_CLICKED";
        String LIVE_MAIN_PAGE_IM_CLICK = "LIVE_MAIN_PAGE_IM_CLICK";
        String LIVE_MIC_USER_CANCEL = "LIVE_MIC_USER_CANCEL";
        String LIVE_PLAYBACK_CHAT_CLICKED = "LIVE_PLAYBACK_CHAT_CLICKED";
        String LIVE_PLAYBACK_QUESTION_CLICKED = "LIVE_PLAYBACK_QUESTION_CLICKED";
        String LIVE_PLAYBACK_SHOT_CLICKED = "LIVE_PLAYBACK_SHOT_CLICKED";
        String LIVE_QUOTE_REPLY_CLICKED = "LIVE_QUOTE_REPLY_CLICKED";
        String LIVE_RANK_LIST_CLASS_CLICKED = "LIVE_RANK_LIST_CLASS_CLICKED";
        String LIVE_RANK_LIST_CLICKED = "LIVE_RANK_LIST_CLICKED";
        String LIVE_RANK_LIST_DETIAL_CLICKED = "LIVE_RANK_LIST_DETIAL_CLICKED";
        String LIVE_REAL_NAME_CANCLE = "LIVE_REAL_NAME_CANCLE";
        String LIVE_REAL_NAME_SHOW = "LIVE_REAL_NAME_SHOW";
        String LIVE_REAL_NAME_SUBMIT = "LIVE_REAL_NAME_SUBMIT";
        String LIVE_SCHEDULE_SHOPPING_LIST_CLICKED = "LIVE_SCHEDULE_SHOPPING_LIST_CLICKED";
        String LIVE_SEARCH_EMPTY = "LIVE_SEARCH_EMPTY";
        String LIVE_SEARCH_HISTORY_QUERY_CLICKED = "LIVE_SEARCH_HISTORY_QUERY_CLICKED";
        String LIVE_SEARCH_ICON_CLICKED = "LIVE_SEARCH_ICON_CLICKED";
        String LIVE_SEARCH_LIST_CLICKED = "LIVE_SEARCH_LIST_CLICKED";
        String LIVE_SEARCH_LIST_SHOWED = "LIVE_SEARCH_LIST_SHOWED";
        String LIVE_SEARCH_SENT_CLICKED = "LIVE_SEARCH_SENT_CLICKED";
        String LIVE_SHOPPINGLIST_TIPS_CLICK = "LIVE_SHOPPINGLIST_TIPS_CLICK";
        String LIVE_SHOPPINGLIST_TIPS_SHOW = "LIVE_SHOPPINGLIST_TIPS_SHOW";
        String LIVE_SHOPPING_LIST_CARD_CLICKED = "LIVE_SHOPPING_LIST_CARD_CLICKED";
        String LIVE_SHOPPING_LIST_CARD_DEL_CLICKED = "LIVE_SHOPPING_LIST_CARD_DEL_CLICKED";
        String LIVE_SHOPPING_LIST_CARD_SELECT_CLICKED = "LIVE_SHOPPING_LIST_CARD_SELECT_CLICKED";
        String LIVE_SHOPPING_LIST_CARD_UNSELECT_CLICKED = "LIVE_SHOPPING_LIST_CARD_UNSELECT_CLICKED";
        String LIVE_SHOPPING_LIST_CHECKOUT_CLICKED = "LIVE_SHOPPING_LIST_CHECKOUT_CLICKED";
        String LIVE_SHOPPING_LIST_ClEAN_INVALID_CLICKED = "LIVE_SHOPPING_LIST_ClEAN_INVALID_CLICKED";
        String LIVE_SHOPPING_LIST_SELECT_ALL_CLICKED = "LIVE_SHOPPING_LIST_SELECT_ALL_CLICKED";
        String LIVE_SHOPPING_LIST_SHOWED = "LIVE_SHOPPING_LIST_SHOWED";
        String LIVE_SHOPPING_LIST_UNSELECT_ALL_CLICKED = "LIVE_SHOPPING_LIST_UNSELECT_ALL_CLICKED";
        String LIVE_SHOW_COLLECT_LIST = "LIVE_SHOW_COLLECT_LIST";
        String LIVE_SHOW_MAIN_LIST = "LIVE_SHOW_MAIN_LIST";
        String LIVE_SHOW_MY_FOLLOW_TEACHER_LIST = "LIVE_SHOW_MY_FOLLOW_TEACHER_LIST";
        String LIVE_SHOW_TEACHER_DETAIL = "LIVE_SHOW_TEACHER_DETAIL";
        String LIVE_SUBJECT_SWITCH_CLICKED = "LIVE_SUBJECT_SWITCH_CLICKED";
        String LIVE_SUBJECT_TYPE_CLICKED = "LIVE_SUBJECT_TYPE_CLICKED";
        String LIVE_TEACHER_PORTRAIT_SEARCH_CLICKED = "LIVE_TEACHER_PORTRAIT_SEARCH_CLICKED";
        String LIVE_VIOCE_PRIVILEGE_CANCLE_CLICK = "LIVE_VIOCE_PRIVILEGE_CANCLE_CLICK";
        String LIVE_VIOCE_PRIVILEGE_CLICK = "LIVE_VIOCE_PRIVILEGE_CLICK";
        // ---- keys from piece 7 ----
        public static final String QBINVITE_MESSAGE_CLICK = "QBINVITE_MESSAGE_CLICK";
        /**
         * public static final modifiers appear again; in this interface they are redundant and
         * change nothing.
         */
        public static final String QBINVITE_PUSH_CLICK = "QBINVITE_PUSH_CLICK";
        public static final String MORE_PHOTO_SHOW = "MORE_PHOTO_SHOW";
        public static final String MORE_PHOTO_SHOW_STAY_TIME = "MORE_PHOTO_SHOW_STAY_TIME";
        public static final String PAPER_COMMIT = "PAPER_COMMIT";
        public static final String PAPER_ANSWER_PAGE = "PAPER_ANSWER_PAGE";
        public static final String PAPER_SEARCH = "PAPER_SEARCH";
        public static final String MORE_HOME_BANNER_SHOW = "MORE_HOME_BANNER_SHOW";
        public static final String MORE_BLACKBOARD_CLICK = "MORE_BLACKBOARD_CLICK";
        public static final String MORE_PHOTO_CAN_HELP = "MORE_PHOTO_CAN_HELP";
        public static final String MORE_PHOTO_NO_HELP = "MORE_PHOTO_NO_HELP";
        public static final String PAPER_HOME_GRADE_SELECT = "PAPER_HOME_GRADE_SELECT";
        public static final String PAPER_SELECT_PROVINCE_CLICK = "PAPER_SELECT_PROVINCE_CLICK";
        public static final String PAPER_HOME_LATEST_MORE_CLICK = "PAPER_HOME_LATEST_MORE_CLICK";
        public static final String PAPER_HOME_GRADE_SUBJECT_CLICK = "PAPER_HOME_GRADE_SUBJECT_CLICK";
        public static final String PAPER_HOME_EXAM_SUBJECT_CLICK = "PAPER_HOME_EXAM_SUBJECT_CLICK";
        public static final String PAPER_HOME_LATEST_CLICK = "PAPER_HOME_LATEST_CLICK";
        public static final String PAPER_HOME_FRESH_CLICK = "PAPER_HOME_FRESH_CLICK";
        // 照片
        public static final String PHOTO_ACTIVITY_CREATE = "PHOTO_ACTIVITY_CREATE";
        /**
         * Through onNlogStatEvent(name, level), a name here ends at
         * Statistics.onNlogStatEventNoParam(name, "NStatType", "1").
         */
        public static final String PHOTO_LOAD_IMAGE_FAIL = "PHOTO_LOAD_IMAGE_FAIL";
        public static final String PHOTO_CROP_IMAGE_READY = "PHOTO_CROP_IMAGE_READY";
        public static final String PHOTO_CROP_MOVE_AREA = "PHOTO_CROP_MOVE_AREA";
        // 加工照片失败
        public static final String PHOTO_CROP_IMAGE_FAIL = "PHOTO_CROP_IMAGE_FAIL";
        public static final String PHOTO_START_UPLOAD = "PHOTO_START_UPLOAD";
        // 搜索题目超时
        public static final String PHOTO_SEARCH_TIMEOUT = "PHOTO_SEARCH_TIMEOUT";
        public static final String PHOTO_BLUR_SUBMIT = "PHOTO_BLUR_SUBMIT";
        public static final String PHOTO_BLUR_RETAKE = "PHOTO_BLUR_RETAKE";
        public static final String PHOTO_IS_BLUR = "PHOTO_IS_BLUR";
        public static final String PHOTO_ASK_SUBMIT = "PHOTO_ASK_SUBMIT";
        public static final String PHOTO_CROP_ERROR = "PHOTO_CROP_ERROR";
        public static final String PHOTO_CROP_RETAKE_PICTURE = "PHOTO_CROP_RETAKE_PICTURE";
        public static final String PHOTO_CROP_RIGHT = "PHOTO_CROP_RIGHT";
        public static final String PHOTO_BLUR_DIALOG_SHOW = "PHOTO_BLUR_DIALOG_SHOW";
        public static final String PHOTO_BLUR_DIALOG_REPICK = "PHOTO_BLUR_DIALOG_REPICK";
        public static final String PHOTO_BLUR_DIALOG_SUBMIT = "PHOTO_BLUR_DIALOG_SUBMIT";
        public static final String PHOTO_NO_IMAGE_DIALOG_SHOW = "PHOTO_NO_IMAGE_DIALOG_SHOW";
        public static final String PHOTO_NO_IMAGE_DIALOG_REPICK = "PHOTO_NO_IMAGE_DIALOG_REPICK";
        public static final String PHOTO_NO_IMAGE_DIALOG_SUBMIT = "PHOTO_NO_IMAGE_DIALOG_SUBMIT";
        public static final String PHOTO_SHOW_CIRCLE_ACT_CLICK = "PHOTO_SHOW_CIRCLE_ACT_CLICK";
        // 搜题
        public static final String QB2_ACCEPT_TIP_CLICK = "QB2_ACCEPT_TIP_CLICK";
        /**
         * With onNlogEvent(name, hitType, actionType, level, "k", "v"), a name here is sent with
         * the two caller entries followed by the pair.
         */
        public static final String QB2_THANKS_CLICK = "QB2_THANKS_CLICK";
        public static final String QB1_CLICK_ANSWER = "QB1_CLICK_ANSWER";
        public static final String QB1_SUBMIT_SUCCESS = "QB1_SUBMIT_SUCCESS";
        public static final String QB1_THANKS_CLICK = "QB1_THANKS_CLICK";
        // 答案页点击重新提问
        public static final String QB1_CLICK_ASK_AGAIN = "QB1_CLICK_ASK_AGAIN";
        // 练习
        public static final String NEXT_EXERCISE = "NEXT_EXERCISE";
        public static final String MEMORY = "MEMORY";
        public static final String MONITOR = "MONITOR";
        public static final String PICASK_AFTER_EXIT = "PICASK_AFTER_EXIT";
        // 通知栏
        public static final String NOTIFICATION_DISMISS = "NOTIFICATION_DISMISS";
        public static final String OPEN_NOTIFICATION = "OPEN_NOTIFICATION";
        public static final String OCR_SEARCH_TIME = "OCR_SEARCH_TIME";
        public static final String OCR_RETURN_RESULT = "OCR_RETURN_RESULT";
        public static final String QUESTION_VIEW = "QUESTION_VIEW";
        public static final String SEARCH_ANALYSE = "SEARCH_ANALYSE";
        public static final String SEARCH_ZOOM_REGION_ANALYSE = "SEARCH_ZOOM_REGION_ANALYSE";
        public static final String POST_ARTICLE_ERROR = "POST_ARTICLE_ERROR";
        public static final String PICTURE_POST_PICTURE_ERROR = "PICTURE_POST_PICTURE_ERROR";
        public static final String PICTURE_REPLY_PICTURE_ERROR = "PICTURE_REPLY_PICTURE_ERROR";
        public static final String PICTURE_CHAT_PICTURE_ERROR = "PICTURE_CHAT_PICTURE_ERROR";
        public static final String PICTURE_ASK_PICTURE_ERROR = "PICTURE_ASK_PICTURE_ERROR";
        public static final String PICTURE_ANSWER_PICTURE_ERROR = "PICTURE_ANSWER_PICTURE_ERROR";
        public static final String PICTURE_AVATAR_PICTURE_ERROR = "PICTURE_AVATAR_PICTURE_ERROR";
        public static final String PICTURE_ASK_ASYN_SUCCESS = "PICTURE_ASK_ASYN_SUCCESS";
        public static final String PICTURE_ASK_PICTURE_SUCCESS = "PICTURE_ASK_PICTURE_SUCCESS";
        /**
         * This String field shares its simple name with the nested class STAT_TAGS.SHARE_ERROR;
         * write qualified references to keep the two apart.
         */
        public static final String SHARE_ERROR = "SHARE_ERROR";// 分享错误
        public static final String SHARE_CHANNEL_WEIXIN_TL_CLK = "SHARE_CHANNEL_WEIXIN_TL_CLK";
        public static final String SHARE_CHANNEL_WEIXIN_MSG_CLK = "SHARE_CHANNEL_WEIXIN_MSG_CLK";
        public static final String PUSH_REGISTER_ERROR = "PUSH_REGISTER_ERROR";
        public static final String PUSH_SET_ALIAS_ERROR = "PUSH_SET_ALIAS_ERROR";
        public static final String SEARCH_SCAN_CODE_CHECK_CLICK = "SEARCH_SCAN_CODE_CHECK_CLICK";
        public static final String SEARCH_SCAN_CODE_SEARCH_CLICK = "SEARCH_SCAN_CODE_SEARCH_CLICK";
        public static final String SEARCH_SCAN_CODE_INPUT_CLICK = "SEARCH_SCAN_CODE_INPUT_CLICK";
        public static final String SEARCH_SCAN_CODE_CANCEL_CLICK = "SEARCH_SCAN_CODE_CANCEL_CLICK";
        public static final String SEARCH_SCAN_CODE_RECORD_CLICK = "SEARCH_SCAN_CODE_RECORD_CLICK";
        public static final String REQ_LOG = "REQ_LOG";// 请求响应时间日志
        /**
         * Via onNlogEventWithTag(name, actionType, tag, level), a name here reaches Statistics
         * with {"tag", tag, "NStatType", "1"}.
         */
        public static final String REWARD_TASK_SHOW = "REWARD_TASK_SHOW";
        public static final String REWARD_TASK_CLICK = "REWARD_TASK_CLICK";
        public static final String SHARE_CHANNEL_QQ_CLICK = "SHARE_CHANNEL_QQ_CLICK";
        public static final String SHARE_CHANNEL_QZONE_CLICK = "SHARE_CHANNEL_QZONE_CLICK";
        public static final String SHARE_CHANNEL_WEIBO_CLICK = "SHARE_CHANNEL_WEIBO_CLICK";
        public static final String SHARE_INVITE_BUTTON_CLICK = "SHARE_INVITE_BUTTON_CLICK";
        public static final String MSG_RECV = "MSG_RECV";// 接收到推送消息
        public static final String SPLASH_CHECK_INVALID = "SPLASH_CHECK_INVALID";
        public static final String SPLASH_CLICK = "SPLASH_CLICK";
        public static final String SPLASH_DECODE_ERROR = "SPLASH_DECODE_ERROR";
        public static final String SPLASH_IMG_EXIST = "SPLASH_IMG_EXIST";
        public static final String SPLASH_SHOW = "SPLASH_SHOW";
        public static final String MANUAL_UPGRADE = "MANUAL_UPGRADE";
        public static final String MANUAL_UPGRADE_FAIL = "MANUAL_UPGRADE_FAIL";
        public static final String RC4_KEY_ERROR = "RC4_KEY_ERROR";
        public static final String RC4_DECRYPT_ERROR = "RC4_DECRYPT_ERROR";
        public static final String RC4_DECRYPT_HTML_ERROR = "RC4_DECRYPT_HTML_ERROR";
        public static final String OPEN_POINT = "OPEN_POINT";
        public static final String POINT_STAY_TIME = "POINT_STAY_TIME";
        public static final String SEARCH_UGC_POP = "SEARCH_UGC_POP";
        public static final String REGISTER_SKIP_BUTTON_CLICK = "REGISTER_SKIP_BUTTON_CLICK";// 注册页跳过按钮点击
        public static final String REGISTER_SET_PASSWORD_SUCCESS = "REGISTER_SET_PASSWORD_SUCCESS";
        public static final String REGISTER_NEW_USER_REGISTER_SUCCESS = "REGISTER_NEW_USER_REGISTER_SUCCESS";
        public static final String SEARCH_SCHOOL_SEARCH_CLICK = "SEARCH_SCHOOL_SEARCH_CLICK";
        public static final String SEARCH_SCHOOL_SEARCH_CANCEL = "SEARCH_SCHOOL_SEARCH_CANCEL";
        public static final String SEARCH_SCHOOL_ADD_SCHOOL_CLICK = "SEARCH_SCHOOL_ADD_SCHOOL_CLICK";
        public static final String SEARCH_SCHOOL_ADD_SCHOOL_SUBMIT = "SEARCH_SCHOOL_ADD_SCHOOL_SUBMIT";
        public static final String QUIT_BANNER_SHOW = "QUIT_BANNER_SHOW";//退出banner显示
        /**
         * With the deprecated onNlogEvent(name, actionType, "k", "v"), a name here is sent with
         * just {"k", "v"}.
         */
        public static final String MYFRIEND_ITEM_CLICK = "MYFRIEND_ITEM_CLICK";
        public static final String MYFRIEND_ENTER_NEWFRIEND = "MYFRIEND_ENTER_NEWFRIEND";//进入新的朋友次数
        public static final String NEWFRIEND_ITEM_PASS_CLICK = "NEWFRIEND_ITEM_PASS_CLICK";//新的朋友点击通过次数
        public static final String SEARCH_RESULT_CLASSICAL_CHINESE_SEARCH_CONTENT_CLICK = "SEARCH_RESULT_CLASSICAL_CHINESE_SEARCH_CONTENT_CLICK";//文言文搜索内容点击次数
        public static final String LOGIN_USE_QQ = "LOGIN_USE_QQ";//QQ登录
        public static final String LOGIN_USE_WEIBO = "LOGIN_USE_WEIBO";//微博登录
        public static final String MORE_UNIT_USE_TIME = "MORE_UNIT_USE_TIME";//Unit页使用时间
        public static final String MORE_GAME_CHOOSE_GRADE = "MORE_GAME_CHOOSE_GRADE";//游戏界面年级选择
        public static final String MORE_GAME_ENTER = "MORE_GAME_ENTER";//游戏界面进入
        public static final String MORE_TINY_COURSE_CLICK = "MORE_TINY_COURSE_CLICK";
        public static final String MORE_SIGNIN_CLICK = "MORE_SIGNIN_CLICK";//更多界面签到点击
        public static final String PUBLISH_COMPOSITION_IMMEDIATELY_SIGN_UP = "PUBLISH_COMPOSITION_IMMEDIATELY_SIGN_UP";//作文即刻报名点击
        public static final String PUBLISH_COMPOSITION_PAY_SUCC = "PUBLISH_COMPOSITION_PAY_SUCC";//作文支付成功
        public static final String MY_COURSE_EMPTY = "MY_COURSE_EMPTY";//课程表为空
        public static final String MY_LESSON_DETAIL_GO_TO_ADDRESS = "MY_LESSON_DETAIL_GO_TO_ADDRESS";
        public static final String SEARCH_RESULT_ENTER = "SEARCH_RESULT_ENTER";//进入搜索结果页
        public static final String SEARCH_RESULT_VIEW = "SEARCH_RESULT_VIEW";//搜索结果页展示
        public static final String SEARCH_RESULT_AD_SHOW = "SEARCH_RESULT_AD_SHOW";//结果页广告展示
        public static final String SEARCH_RESULT_AD_CLICK = "SEARCH_RESULT_AD_CLICK";//结果页广告点击
        public static final String SEARCH_RESULT_AD_CLOSE = "SEARCH_RESULT_AD_CLOSE";//结果页广告关闭
        public static final String SEARCH_RESULT_BOTTOM = "SEARCH_RESULT_BOTTOM";//结果页底部
        public static final String SEARCH_SCAN_CODE_CHECK_CAMERA_CLICK = "SEARCH_SCAN_CODE_CHECK_CAMERA_CLICK";//扫码界面相机点击
        public static final String SEARCH_NORESULT_FEEDBACK_CLICK = "SEARCH_NORESULT_FEEDBACK_CLICK";//无结果页反馈点击
        public static final String SEARCH_NORESULT_FEEDBACK_SHOW = "SEARCH_NORESULT_FEEDBACK_SHOW";//无结果页反馈显示
        public static final String SEARCH_NORESULT_FEEDBACK_ERROR = "SEARCH_NORESULT_FEEDBACK_ERROR";//无结果页反馈错误
        public static final String SEARCH_NORESULT_FEEDBACK_SCAN = "SEARCH_NORESULT_FEEDBACK_SCAN";//无结果页反馈扫码
        public static final String SEARCH_NORESULT_FEEDBACK_PIC = "SEARCH_NORESULT_FEEDBACK_PIC";//无结果页反馈图片
        public static final String PICTURE_BIG_DOWNLOAD_ERROR = "PICTURE_BIG_DOWNLOAD_ERROR";//原图下载失败
        public static final String PICTURE_BIG_DOWNLOAD_NONET = "PICTURE_BIG_DOWNLOAD_NONET";//原图下载提示无网络
        public static final String SPLASH_INITACTIVITY_START_TIME = "SPLASH_INITACTIVITY_START_TIME";//闪屏初始化界面启动时间点
        public static final String SPLASH_APP_START_TIME = "SPLASH_APP_START_TIME";//闪屏启动时间点（应用创建时间点）
        public static final String SPLASH_SELT_LOAD_TIME = "SPLASH_SELT_LOAD_TIME";//闪屏自定义闪屏加载出图时间点
        public static final String SPLASH_BAIDU_AD_SHOWED = "SPLASH_BAIDU_AD_SHOWED";//百度闪屏展示
        public static final String SPLASH_BAIDU_AD_CLICKED = "SPLASH_BAIDU_AD_CLICKED";//百度闪屏点击
        public static final String SPLASH_BAIDU_BAIDU_SKIP = "SPLASH_BAIDU_BAIDU_SKIP";//百度闪屏跳过
        public static final String SPLASH_BAIDU_AD_SHOWED_DISMISS = "SPLASH_BAIDU_AD_SHOWED_DISMISS";//百度闪屏整个展示界面结束
        public static final String SPLASH_BAIDU_AD_LOAD_ERROR = "SPLASH_BAIDU_AD_LOAD_ERROR";//百度闪屏加载失败
        public static final String SPLASH_SELF_REACH_COUNT_LIMIT = "SPLASH_SELF_REACH_COUNT_LIMIT";//自定义闪屏达到展现次数上限不展示闪屏
        public static final String SPLASH_SKIP_CLICK = "SPLASH_SKIP_CLICK";//闪屏跳过点击
        public static final String RELOGIN_RELOGIN_BUTTON_CLICK = "RELOGIN_RELOGIN_BUTTON_CLICK";//重登录按钮点击
        public static final String RELOGIN_RELOGIN_SUCCESS = "RELOGIN_RELOGIN_SUCCESS";//重登录成功
        public static final String REGLOGIN_CLOSE_BUTTON_CLICK = "REGLOGIN_CLOSE_BUTTON_CLICK";
        public static final String RECITE_PLAY_RECORD_CLICK = "RECITE_PLAY_RECORD_CLICK";//背诵点击播放背诵记录
        public static final String SPLASH_GDT_AD_SHOWED = "SPLASH_GDT_AD_SHOWED";//广点通闪屏展示
        public static final String SPLASH_GDT_AD_CLICKED = "SPLASH_GDT_AD_CLICKED";//广点通闪屏点击
        public static final String SPLASH_GDT_AD_SKIP = "SPLASH_GDT_AD_SKIP";//广点通闪屏跳过
        public static final String SPLASH_GDT_AD_SHOWED_COMPLETED = "SPLASH_GDT_AD_SHOWED_COMPLETED";//广点通闪屏显示completed
        public static final String SPLASH_GDT_AD_SHOWED_3_COMPLETED = "SPLASH_GDT_AD_SHOWED_3_COMPLETED";
        public static final String SPLASH_GDT_AD_LOAD_ERROR = "SPLASH_GDT_AD_LOAD_ERROR";
        public static final String SPLASH_SHOW_REACH_COUNT = "SPLASH_SHOW_REACH_COUNT";//闪屏展示达到最大曝光次数上限
        /**
         * Through onNlogClkEvent(name, level), a name here is sent as HitType.EVENT with the pair
         * and nothing else.
         */
        public static final String NOTICE_NOTIFY_SHOW = "NOTICE_NOTIFY_SHOW";
        public static final String REGISTRATION_RECOMMEND_COURSE = "REGISTRATION_RECOMMEND_COURSE";
        public static final String RECITE_GAME_ENTRANCE_CONTENT = "RECITE_GAME_ENTRANCE_CONTENT";//闯关内容点击量
        public static final String RECITE_PLAY_URL_CLICK = "RECITE_PLAY_URL_CLICK";//背诵点击播放语音
        public static final String RECITE_PLAY_URL_COMPLETED = "RECITE_PLAY_URL_COMPLETED";
        public static final String RECITE_STOP_PLAY_URL = "RECITE_STOP_PLAY_URL";
        public static final String RECITE_RECORD_CLICK = "RECITE_RECORD_CLICK";
        public static final String RECITE_ERASE_CONTENT = "RECITE_ERASE_CONTENT";
        public static final String RECITE_ERASE_DOWN = "RECITE_ERASE_DOWN";
        public static final String RECITE_ERASE_UP = "RECITE_ERASE_UP";
        public static final String QB_SUBMIT_REPLY = "QB_SUBMIT_REPLY";//搜题结果提交回复
        public static final String SPLASH_BAIDU_AD_SHOWED_COMPLETED = "SPLASH_BAIDU_AD_SHOWED_COMPLETED";
        public static final String POST_ARTICLE_HIDE_VOTE = "POST_ARTICLE_HIDE_VOTE";
        public static final String POST_ARTICLE_ADD_PIC = "POST_ARTICLE_ADD_PIC";
        public static final String POST_ARTICLE_SHOW_VOTE = "POST_ARTICLE_SHOW_VOTE";
        public static final String PLATFORM_PAY_QUIT_OK_CLICK = "PLATFORM_PAY_QUIT_OK_CLICK";
        public static final String QB1_STAY = "QB1_STAY";//答题结果页停留
        public static final String MESSAGE_TAB_CIRCLE_CLICK = "MESSAGE_TAB_CIRCLE_CLICK";
        public static final String MESSAGE_TAB_CHAT_CLICK = "MESSAGE_TAB_CHAT_CLICK";
        public static final String MESSAGE_ARRIVE_TIME_CUT = "MESSAGE_ARRIVE_TIME_CUT";
        public static final String NEW_FRIEND_MESSAGE_OPEN = "NEW_FRIEND_MESSAGE_OPEN";//开启新好友消息推送
        public static final String NEW_FRIEND_MESSAGE_CLOSE = "NEW_FRIEND_MESSAGE_CLOSE";//关闭新好友消息推送
        public static final String MALL_BANNER_SHOW = "MALL_BANNER_SHOW";
        public static final String MALL_BANNER_CLICK = "MALL_BANNER_CLICK";
        public static final String MALL_LOGIN_CLICK = "MALL_LOGIN_CLICK";
        public static final String NEARLY_FRIEND_ACCEPT = "NEARLY_FRIEND_ACCEPT";
        public static final String NOT_OFFICIAL = "NOT_OFFICIAL";
        public static final String QUES_LIST_ITEM_ON_CLK = "QUES_LIST_ITEM_ON_CLK";//问答点击题目点
        public static final String QUES_LIST_ITEM_ASER_NOW_CLK = "QUES_LIST_ITEM_ASER_NOW_CLK";//问答回答问题点
        public static final String QUES_LIST_ITEM_ASER_NUM_CLK = "QUES_LIST_ITEM_ASER_NUM_CLK";//回答问题数点
        public static final String RANK_LIST_LOGIN_CLICK = "RANK_LIST_LOGIN_CLICK";//排行榜登陆点击
        /**
         * Passed to onNlogStatEventWithTag(name, tag, level), a name here reaches
         * Statistics.onNlogStatEventWithTag(name, tag, "NStatType", "1").
         */
        public static final String POINTREAD_MY_BOOK_DOWNLOAD_CLICK="POINTREAD_MY_BOOK_DOWNLOAD_CLICK";//我的书籍页，点击下载书籍
        public static final String POINTREAD_STORE_BOOK_DOWNLOAD_CLICK="POINTREAD_STORE_BOOK_DOWNLOAD_CLICK";//书城页，点击下载书籍
        public static final String POINTREAD_BOOK_DOWNLOAD_SUCCEED="POINTREAD_BOOK_DOWNLOAD_SUCCEED";//书籍下载成功数量
        public static final String POINTREAD_BOOK_DOWNLOAD_FAIL = "POINTREAD_BOOK_DOWNLOAD_FAIL";//书籍下载失败数量
        public static final String POINTREAD_READ_BOOK="POINTREAD_READ_BOOK";//点击阅读，阅读本地书籍
        public static final String POINTREAD_UNZIP_ERROR="POINTREAD_UNZIP_ERROR";//书籍解压失败
        public static final String POINTREAD_DETAIL_LIAISON_CLICK = "POINTREAD_DETAIL_LIAISON_CLICK";
        public static final String POINTREAD_DETAIL_QUIT = "POINTREAD_DETAIL_QUIT";
        public static final String POINTREAD_DETAIL_TRACK_CLICK = "POINTREAD_DETAIL_TRACK_CLICK";
        public static final String POINTREAD_EDIT_REMOVE_CLICK = "POINTREAD_EDIT_REMOVE_CLICK";
        // ---- keys from piece 8 ----
        String USER_CLICK_TASK = "USER_CLICK_TASK";
        /**
         * Bare String fields resume here, with the same implied modifiers as the others.
         */
        String USER_CLICK_CIRCLE = "USER_CLICK_CIRCLE";
        String USER_CLICK_LOGIN_BUTTON = "USER_CLICK_LOGIN_BUTTON";
        String USER_CLICK_MY_LIVE = "USER_CLICK_MY_LIVE";
        String USER_CLICK_MY_CARD = "USER_CLICK_MY_CARD";
        String USER_CLICK_MY_FUDAO = "USER_CLICK_MY_FUDAO";
        String USER_CLICK_MY_TEACHER = "USER_CLICK_MY_TEACHER";
        String USER_CLICK_SHOP = "USER_CLICK_SHOP";
        String USER_CLICK_ANSWER = "USER_CLICK_ANSWER";
        String USER_COMPLAINT = "USER_COMPLAINT";
        String USER_ASK_RECORD_CLICK = "USER_ASK_RECORD_CLICK";
        String USER_ASK_RECORD_ENTER = "USER_ASK_RECORD_ENTER";
        String USER_MEDAL_DETAIL_CLICK_TO_GET = "USER_MEDAL_DETAIL_CLICK_TO_GET";
        String USER_MEDAL_DETAIL_CLICK_TO_SHARE = "USER_MEDAL_DETAIL_CLICK_TO_SHARE";
        String USER_MY_PROFILE_LEVEL_CLICK = "USER_MY_PROFILE_LEVEL_CLICK";
        String USER_MY_PROFILE_TITLE_CLICK = "USER_MY_PROFILE_TITLE_CLICK";
        String USER_MY_PROFILE_TITLE_CHOOSE_CLICK = "USER_MY_PROFILE_TITLE_CHOOSE_CLICK";
        String USER_CLICK_MY_PROFILE = "USER_CLICK_MY_PROFILE";
        String USER_PASSPORT_CLICK_SEND_MESSAGE = "USER_PASSPORT_CLICK_SEND_MESSAGE";
        String USER_PASSPORT_NO_RECEIVE_CLICK = "USER_PASSPORT_NO_RECEIVE_CLICK";
        String USER_PASSPORT_NO_RECEIVE_SHOW = "USER_PASSPORT_NO_RECEIVE_SHOW";
        //返回键
        String USER_PASSPORT_BACK = "USER_PASSPORT_BACK";
        /**
         * Using onNlogEvent(name, actionType, level, "k", "v"), a name here is forwarded with the
         * pair appended after the caller's entries.
         */
        String USER_PASSPORT_MESSAGE_VERIFY_SUCCESS = "USER_PASSPORT_MESSAGE_VERIFY_SUCCESS";
        String USER_FRAGMENT_LOGIN_SUCCESS = "USER_FRAGMENT_LOGIN_SUCCESS";
        String STUDY_ITEM_WK_COURSE_CLICK = "STUDY_ITEM_WK_COURSE_CLICK";
        String STUDY_ITEM_EXP_ALL_CLICK = "STUDY_ITEM_EXP_ALL_CLICK";
        String STUDY_ITEM_WK_ALL_CLICK = "STUDY_ITEM_WK_ALL_CLICK";
        String STUDY_ITEM_EXP_CLICK = "STUDY_ITEM_EXP_CLICK";
        String STUDY_ITEM_WK_TASK_CLICK = "STUDY_ITEM_WK_TASK_CLICK";
        String STUDY_ITEM_PAPER_CLICK = "STUDY_ITEM_PAPER_CLICK";
        String STUDY_ITEM_PAPER_MORE_CLICK = "STUDY_ITEM_PAPER_MORE_CLICK";
        String STUDY_ITEM_EXERCISE_CLICK = "STUDY_ITEM_EXERCISE_CLICK";
        String STUDY_ITEM_GAME_CLICK = "STUDY_ITEM_GAME_CLICK";
        String UPGRADE_FAIL_NO_SDCARD = "UPGRADE_FAIL_NO_SDCARD";
        String VALIDATE_SHOW = "VALIDATE_SHOW";
        //其他
        String VALIDATE_SHOW_OTHER = "VALIDATE_SHOW_OTHER";
        //文章
        String VALIDATE_SHOW_ARTICLE = "VALIDATE_SHOW_ARTICLE";
        //好友
        String VALIDATE_SHOW_FRIEND = "VALIDATE_SHOW_FRIEND";
        //附近
        String VALIDATE_SHOW_NEARLY = "VALIDATE_SHOW_NEARLY";
        //问题
        String VALIDATE_SHOW_QUESTION = "VALIDATE_SHOW_QUESTION";
        // 热门
        String VALIDATE_SHOW_RANK = "VALIDATE_SHOW_RANK";
        String USER_MYFRIEND_CLICK = "USER_MYFRIEND_CLICK";
        String TASK_MESSAGE_CLICK = "TASK_MESSAGE_CLICK";
        /**
         * Through onNlogEventForFE(name, actionType, level, "k", "v"), a name here is sent to the
         * front-end entry with {"k", "v", "NStatType", "1"}.
         */
        String WORD_SEARCH_SEARCH_INPUT = "WORD_SEARCH_SEARCH_INPUT";
        String WORD_SEARCH_TRANSLATE_VIEW = "WORD_SEARCH_TRANSLATE_VIEW";
        String WORD_SEARCH_CHINESE_SEARCH_NO_RESLUT = "WORD_SEARCH_CHINESE_SEARCH_NO_RESLUT";
        String WORD_SEARCH_NO_ANSWER = "WORD_SEARCH_NO_ANSWER";
        String WORD_SEARCH_GET_ANSWER = "WORD_SEARCH_GET_ANSWER";
        String WORD_SEARCH_CHINESE_TO_ENGLISH = "WORD_SEARCH_CHINESE_TO_ENGLISH";
        String WORD_SEARCH_AUDIO_LIJU = "WORD_SEARCH_AUDIO_LIJU";
        String WORD_SEARCH_AUDIO_YUYIN = "WORD_SEARCH_AUDIO_YUYIN";
        String WORD_SEARCH_COMPLETE_GRADE_CLICK = "WORD_SEARCH_COMPLETE_GRADE_CLICK";
        String WORD_SEARCH_COMPLETE_GRADE_SUCCESS = "WORD_SEARCH_COMPLETE_GRADE_SUCCESS";
        String USER_CARD_SEND_CLICK = "USER_CARD_SEND_CLICK";
        String USER_CARD_SEND_UNF_CLICK = "USER_CARD_SEND_UNF_CLICK";
        String USER_CARD_BLACK_CLICK = "USER_CARD_BLACK_CLICK";
        String USER_CARD_CANCEL_BLACK_CLICK = "USER_CARD_CANCEL_BLACK_CLICK";
        String USER_CARD_REWARD_CLICK = "USER_CARD_REWARD_CLICK";
        String USER_CARD_POST_LIST_CLICK = "USER_CARD_POST_LIST_CLICK";
        String USER_CARD_DYNAMIC_CLICK = "USER_CARD_DYNAMIC_CLICK";
        String USER_CARD_CARD_CLICK = "USER_CARD_CARD_CLICK";
        String USER_CARD_ITEM_CLICK = "USER_CARD_ITEM_CLICK";
        String USER_CARD_ADDFRIENT_CLICK = "USER_CARD_ADDFRIENT_CLICK";
        String USER_CARD_REMOVE_FRIEND_CLICK = "USER_CARD_REMOVE_FRIEND_CLICK";
        String USER_CARD_MEDAL_CLICK = "USER_CARD_MEDAL_CLICK";
        String USER_CARD_POST_CLICK = "USER_CARD_POST_CLICK";
        String TEXT_AUTO_ANSWER_INPUT = "TEXT_AUTO_ANSWER_INPUT";
        String USER_CLICK_SYSTEM_MESSAGE = "USER_CLICK_SYSTEM_MESSAGE";
        String VIP_ANSWER_DETAIL_SHOW = "VIP_ANSWER_DETAIL_SHOW";
        String VIP_ASK_TIP_CLICK = "VIP_ASK_TIP_CLICK";
        String SYNC_EXERCISE_ANSWER = "SYNC_EXERCISE_ANSWER";
        String SYSTEM_DOWNLOAD_COMPLETE = "SYSTEM_DOWNLOAD_COMPLETE";
        String UPDATE_DIALOG_SHOW = "UPDATE_DIALOG_SHOW";
        /**
         * Very long names work like short ones: the literal is copied into callers whole, and only
         * its exact text identifies the event.
         */
        String UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_TYPE_NOT_UPDATE_GRADE_CLICK = "UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_TYPE_NOT_UPDATE_GRADE_CLICK";
        String UPDATE_GRADE_HINT_DIALOG_SET_GRADE_TYPE_CANCEL_CLICK = "UPDATE_GRADE_HINT_DIALOG_SET_GRADE_TYPE_CANCEL_CLICK";
        String UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_DIALOG_SHOW = "UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_DIALOG_SHOW";
        String UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_TYPE_OPEN_NEW_SCHOOL_YEAR_CLICK = "UPDATE_GRADE_HINT_DIALOG_UPDATE_GRADE_TYPE_OPEN_NEW_SCHOOL_YEAR_CLICK";
        String UPDATE_GRADE_HINT_DIALOG_SET_GRADE_DIALOG_SHOW = "UPDATE_GRADE_HINT_DIALOG_SET_GRADE_DIALOG_SHOW";
        String UPDATE_GRADE_HINT_DIALOG_SET_GRADE_TYPE_SET_GRADE_CLICK = "UPDATE_GRADE_HINT_DIALOG_SET_GRADE_TYPE_SET_GRADE_CLICK";
        String START_TIMEOUT_SKIP_SPLASH = "START_TIMEOUT_SKIP_SPLASH";
        String START_LOAD_TOUTIAO_AD = "START_LOAD_TOUTIAO_AD";
        String START_LOAD_INMOBI_AD = "START_LOAD_INMOBI_AD";
        String TOUTIAO_AD_SHOWED = "TOUTIAO_AD_SHOWED";
        String TOUTIAO_AD_SHOWED_COMPLETED = "TOUTIAO_AD_SHOWED_COMPLETED";
        String TOUTIAO_AD_SKIP = "TOUTIAO_AD_SKIP";
        String TOUTIAO_AD_CLICKED = "TOUTIAO_AD_CLICKED";
        String TOUTIAO_AD_LOAD_ERROR = "TOUTIAO_AD_LOAD_ERROR";
        String SURVEY_SUBMIT = "SURVEY_SUBMIT";
        String USER_UPGRADE_VERSION = "USER_UPGRADE_VERSION";
        String VOICE_ENTRY = "VOICE_ENTRY";
        String VOICE_START_SPEECH = "VOICE_START_SPEECH";
        String VOICE_FINISHED = "VOICE_FINISHED";
        String VOICE_TEXT_LEN  = "VOICE_TEXT_LEN";
        String VOICE_CANCEL = "VOICE_CANCEL";
        // 点击工具栏更多
        String TOOL_TYPE_MORE = "TOOL_TYPE_MORE";
        // 点击工具栏剪切图片
        String TOOL_TYPE_CROP = "TOOL_TYPE_CROP";
        String VIDEO_PLUGIN_DOWNLOAD_TIME = "VIDEO_PLUGIN_DOWNLOAD_TIME";
        String VIDEO_ERROR_NOT_ENOUGH_SPACE = "VIDEO_ERROR_NOT_ENOUGH_SPACE";
        /**
         * A generic literal such as "UNKNOWN" is one event like any other; code that sends it for
         * different situations reports them all under one name.
         */
        String UNKNOWN = "UNKNOWN";
        String UNKNOWN_DOMAIN = "UNKNOWN_DOMAIN";
        String WEBVIEW_LOAD = "WEBVIEW_LOAD";
        String WEBVIEW_RES = "WEBVIEW_RES";
        String WEB_STAY_TIME = "WEB_STAY_TIME";
        String VACATION_SCAN_SUCCESS = "VACATION_SCAN_SUCCESS";
        String VACATION_SCAN_NO_RESULT = "VACATION_SCAN_NO_RESULT";
        String VACATION_SCAN_HAS_RESULT = "VACATION_SCAN_HAS_RESULT";
        String VACATION_SHARE_WX_CIRCLE = "VACATION_SHARE_WX_CIRCLE";
        String VACATION_SHARE_QQ_FRIEND = "VACATION_SHARE_QQ_FRIEND";
        String VACATION_SHARE_QQ_ZONE = "VACATION_SHARE_QQ_ZONE";
        String VACATION_AUTO_SHARE = "VACATION_AUTO_SHARE";
        String VACATION_AUTO_SHARE_RETURN = "VACATION_AUTO_SHARE_RETURN";
        String VACATION_MANUAL_SHARE = "VACATION_MANUAL_SHARE";
        String VACATION_NO_SHARE_DIALOG = "VACATION_NO_SHARE_DIALOG";
        /**
         * With onNlogClkEvent(name, hitType, level), a name here goes to Statistics with
         * {"NStatType", "1"} once the level check passes.
         */
        String SYS_NOTIFY_SHOW = "SYS_NOTIFY_SHOW";
        String URL_NOTIFY_SHOW = "URL_NOTIFY_SHOW";
        String SYS_ACTIVITYLIST_CLICK = "SYS_ACTIVITYLIST_CLICK";
        String SYS_ACTIVITYVC_SHOW = "SYS_ACTIVITYVC_SHOW";
        String SYS_MESSAGEVC_SHOW = "SYS_MESSAGEVC_SHOW";
        String SYS_ACTIVITYLIST_ADBANNER_SHOW = "SYS_ACTIVITYLIST_ADBANNER_SHOW";
        String SPLASH_THIRD_PART_REACH_COUNT_LIMIT = "SPLASH_THIRD_PART_REACH_COUNT_LIMIT";
        //开始拉取广点通广告
        String SPLASH_START_LOAD_GDT_AD = "SPLASH_START_LOAD_GDT_AD";
        //百度广告
        String SPLASH_START_LOAD_BAIDU_AD = "SPLASH_START_LOAD_BAIDU_AD";
        String SPLASH_VIDEO_CONFIRM = "SPLASH_VIDEO_CONFIRM";
        String SPLASH_VIDEO_DOWNLOADED = "SPLASH_VIDEO_DOWNLOADED";
        String SPLASH_VIDEO_SHOW = "SPLASH_VIDEO_SHOW";
        String SPLASH_ZHXING_START_LOAD = "SPLASH_ZHXING_START_LOAD";
        String SPLASH_ZHXING_REQ_ERROR = "SPLASH_ZHXING_REQ_ERROR";
        String SPLASH_ZHXING_DATA_SUCCESS = "SPLASH_ZHXING_DATA_SUCCESS";
        String SPLASH_ZHXING_DATA_ERROR = "SPLASH_ZHXING_DATA_ERROR";
        String SPLASH_ZHXING_IMG_LOAD_ERROR = "SPLASH_ZHXING_IMG_LOAD_ERROR";
        String SPLASH_ZHXING_SHOW_SUCCESS = "SPLASH_ZHXING_SHOW_SUCCESS";
        String SPLASH_ZHXING_SHOW_COMPLETED = "SPLASH_ZHXING_SHOW_COMPLETED";
        String SPLASH_ZHXING_CLICK = "SPLASH_ZHXING_CLICK";
        String SPLASH_ZHXING_SKIP = "SPLASH_ZHXING_SKIP";
        String STUDY_CHOOSE_GRADE_SHOW = "STUDY_CHOOSE_GRADE_SHOW";
        String USER_ADMIN_NOT_HOMEWORK_CLICK = "USER_ADMIN_NOT_HOMEWORK_CLICK";
        String USER_ADMIN_NOT_HEALTH_CLICK = "USER_ADMIN_NOT_HEALTH_CLICK";
        String USER_ADMIN_TOO_MUCH_QUES_CLICK = "USER_ADMIN_TOO_MUCH_QUES_CLICK";
        String USER_ADMIN_PHOTO_NOT_OK_CLICK = "USER_ADMIN_PHOTO_NOT_OK_CLICK";
        String UDESK_PHONE_CALL = "UDESK_PHONE_CALL";
        String UDESK_PERSON = "UDESK_PERSON";
        String UDESK_PHONE = "UDESK_PHONE";
        String UDESK_CALLCENTER = "UDESK_CALLCENTER";
        String STUDY_COLLECT_CLICK = "STUDY_COLLECT_CLICK";
        String STUDY_SUBSCRIBE_CLICK = "STUDY_SUBSCRIBE_CLICK";
        /**
         * Via onNlogStatEvent(name, level, "k", "v"), a name here reaches
         * Statistics.onNlogStatEvent with the pair added after the caller's pair.
         */
        String VERIFY_SEND_DIALOG_CONFIRM = "VERIFY_SEND_DIALOG_CONFIRM";
        String VERIFY_SEND_DIALOG_CANCEL = "VERIFY_SEND_DIALOG_CANCEL";
        String VERIFY_SEND_DIALOG_SHOW = "VERIFY_SEND_DIALOG_SHOW";
        String USER_SKIN_LOGIN_IN_DIALOG = "USER_SKIN_LOGIN_IN_DIALOG";
        String USER_SKIN_DOWNLOAD = "USER_SKIN_DOWNLOAD";
        String USER_SKIN_DOWNLOAD_IN_DIALOG = "USER_SKIN_DOWNLOAD_IN_DIALOG";
        String USER_SKIN_ENABLE_BY_USER_IN_DIALOG = "USER_SKIN_ENABLE_BY_USER_IN_DIALOG";
        String USER_SKIN_UPDATE_IN_DIALOG = "USER_SKIN_UPDATE_IN_DIALOG";
        String USER_SKIN_UPDATE = "USER_SKIN_UPDATE";
        String USER_SKIN_LOGIN_CANCEL = "USER_SKIN_LOGIN_CANCEL";
        String USER_SKIN_LOGIN_SUCCESS = "USER_SKIN_LOGIN_SUCCESS";
        String USER_SKIN_LOGIN = "USER_SKIN_LOGIN";
        String USER_SKIN_ENABLE = "USER_SKIN_ENABLE";
        String USER_SKIN_ENABLE_BY_USER = "USER_SKIN_ENABLE_BY_USER";
        String USER_SKIN_CLICK = "USER_SKIN_CLICK";
        String WEBVIEW_MIDTEST_CLICK = "WEBVIEW_MIDTEST_CLICK";
        String WEBVIEW_SHARE_CLICK = "WEBVIEW_SHARE_CLICK";
        /**
         * Through onNlogEventWithTag(name, hitType, actionType, tag, level), a name here is sent
         * with the "tag" entry and the pair.
         */
        String WORD_RECITE_SELECT_WORD_BOOK_CLICK = "WORD_RECITE_SELECT_WORD_BOOK_CLICK";
        String WORD_RECITE_DOWNLOAD_WORD_BOOK = "WORD_RECITE_DOWNLOAD_WORD_BOOK";
        String WORD_RECITE_START_RECITE_CLICK = "WORD_RECITE_START_RECITE_CLICK";
        String WORD_RECITE_STATISTICS_CLICK = "WORD_RECITE_STATISTICS_CLICK";
        String WORD_RECITE_TEST_CLICK = "WORD_RECITE_TEST_CLICK";
        String WORD_RECITE_PLAN_LEVEL_CLICK = "WORD_RECITE_PLAN_LEVEL_CLICK";
        String WORD_RECITE_CHANGE_LEVEL_CLICK = "WORD_RECITE_CHANGE_LEVEL_CLICK";
        String WORD_RECITE_RECORD_CLICK = "WORD_RECITE_RECORD_CLICK";
        String WORD_RECITE_ALARM_CLICK = "WORD_RECITE_ALARM_CLICK";
        String WORD_RECITE_PLAN_RECITE_CLICK = "WORD_RECITE_PLAN_RECITE_CLICK";
        String WORD_RECITE_EXERCISE_I_REMEMBER_CLICK = "WORD_RECITE_EXERCISE_I_REMEMBER_CLICK";
        String WORD_RECITE_EXERCISE_NEXT_WORD_CLICK = "WORD_RECITE_EXERCISE_NEXT_WORD_CLICK";
        String WORD_RECITE_STAY_TIME = "WORD_RECITE_STAY_TIME";
        String WORD_RECITE_TEST_WORD = "WORD_RECITE_TEST_WORD";
        String WORD_RECITE_PLAN_RECITE_COMPLETE = "WORD_RECITE_PLAN_RECITE_COMPLETE";
        String WRONG_BOOK_REVIEW = "WRONG_BOOK_REVIEW";
        String WRONG_BOOK_STAY_TIME = "WRONG_BOOK_STAY_TIME";
        String TEST_PAPER_DETAIL_SAVE_PROGRESS= "TEST_PAPER_DETAIL_SAVE_PROGRESS";
        String TEST_PAPER_DETAIL_NOT_SAVE_PROGRESS= "TEST_PAPER_DETAIL_NOT_SAVE_PROGRESS";
        String TEST_PAPER_DETAIL_SUBMIT = "TEST_PAPER_DETAIL_SUBMIT";
        /**
         * Field names that start in lower case, such as guideTry_NewTabTest, are legal Java and
         * follow the same rule: the value repeats the name, casing included.
         */
        String guideTry_NewTabTest = "guideTry_NewTabTest";
        String guideBuy_NewTabTest = "guideBuy_NewTabTest";
        String guideTeacher_NewTabTest = "guideTeacher_NewTabTest";
    }

}
