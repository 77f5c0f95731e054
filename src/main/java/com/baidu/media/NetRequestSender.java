package com.baidu.media;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.net.model.v1.common.InputConfigHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Sends the app's requests through Net, and adds the parameters of the live room that is open
 * (liveRoomId, lessonId, policy, pathInfo, commonData...) to the requests whose path the room
 * registered (addPath, registerPath, addUrl). A room sets its parameters when it opens (reset,
 * then addParam / putParam) and drops them when it closes (release, clear); init forgets the
 * registered paths before a room registers its own.
 *
 * Preview mode and the AI rehearsal environment are test switches of QA and debug builds, kept in
 * the "net_request_sender" preferences; a released build never has them on.
 */
public final class NetRequestSender {

    public static final AppLogger.TaggedLog logger = AppLogger.LOG;

    /** The room's common data, which pages read back (e.g. as "classCommonData"). */
    public static volatile String commonData;

    private static final String PREFS = "net_request_sender";
    private static final String KEY_PREVIEW = "preview";
    private static final String KEY_AI_REHEARSAL = "ai_rehearsal";

    private static final Map<String, KeyValuePair3> params = Collections.synchronizedMap(new LinkedHashMap<String, KeyValuePair3>());
    private static final Set<String> paths = Collections.synchronizedSet(new HashSet<String>());

    private NetRequestSender() {
    }

    // ---- the room's parameters and paths ----

    /** Forgets the registered paths; the room registers its own next. */
    public static void init() {
        paths.clear();
    }

    /** Drops the parameters of an earlier room. */
    public static void reset() {
        params.clear();
    }

    /** The room is closed: its parameters, paths and common data are dropped. */
    public static void release() {
        params.clear();
        paths.clear();
        commonData = null;
    }

    /** The same as release. */
    public static void clear() {
        release();
    }

    /** Adds a room parameter; a later value under the same key replaces the earlier one. */
    public static void addParam(KeyValuePair3<?> pair) {
        if (pair == null || pair.getKey() == null) {
            return;
        }
        params.put(pair.getKey(), pair);
    }

    /** The same as addParam. */
    public static void putParam(KeyValuePair3<?> pair) {
        addParam(pair);
    }

    /** The room's parameters by key. */
    public static Map<String, KeyValuePair3> getParamMap() {
        synchronized (params) {
            return new LinkedHashMap<String, KeyValuePair3>(params);
        }
    }

    /** Registers a request path that carries the room's parameters. */
    public static void addPath(String path) {
        if (path != null && path.length() > 0) {
            paths.add(path);
        }
    }

    public static void registerPath(String path) {
        addPath(path);
    }

    public static void addUrl(String path) {
        addPath(path);
    }

    // ---- test switches ----

    public static boolean isPreview() {
        return isSwitchOn(KEY_PREVIEW);
    }

    public static boolean isAiRehearsal() {
        return isSwitchOn(KEY_AI_REHEARSAL);
    }

    public static boolean isAiRehearsalEnabled() {
        return isAiRehearsal();
    }

    public static boolean isAiPreview() {
        return isAiRehearsal();
    }

    /** In preview and in the AI rehearsal there is no real student, so student-only steps are skipped. */
    public static boolean shouldSkip() {
        return isPreview() || isAiRehearsal();
    }

    private static boolean isSwitchOn(String key) {
        if (BaseAppManager.isReleased()) {
            return false;
        }
        Application app = BaseAppManager.getApplication();
        if (app == null) {
            return false;
        }
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    // ---- sending ----

    public static <T> NetRequest2<T> send(Context context, InputBase input, Net.SuccessListener<T> listener,
                                          Net.ErrorListener errorListener) {
        return Net.post(context, withRoomParams(input), listener, errorListener);
    }

    public static <T> NetRequest2<T> sendRequest(Context context, InputBase input, Net.SuccessListener<T> listener,
                                                 Net.ErrorListener errorListener) {
        return send(context, input, listener, errorListener);
    }

    public static <T> NetRequest2<T> request(Context context, InputBase input, Net.SuccessListener<T> listener,
                                             Net.ErrorListener errorListener) {
        return send(context, input, listener, errorListener);
    }

    public static <T> NetRequest2<T> post(Context context, InputBase input, Net.SuccessListener<T> listener,
                                          Net.ErrorListener errorListener) {
        return send(context, input, listener, errorListener);
    }

    public static <T> NetRequest2<T> postRequest(Context context, InputBase input, Net.SuccessListener<T> listener,
                                                 Net.ErrorListener errorListener) {
        return send(context, input, listener, errorListener);
    }

    public static <T> NetRequest2<T> sendLabData(Context context, InputBase input, Net.SuccessListener<T> listener,
                                                 Net.ErrorListener errorListener) {
        return send(context, input, listener, errorListener);
    }

    public static <T> NetRequest2<T> sendStatusCheck(Context context, InputBase input, Net.SuccessListener<T> listener,
                                                     Net.ErrorListener errorListener) {
        return send(context, input, listener, errorListener);
    }

    public static <T> NetRequest2<T> requestSignalRecover(Context context, InputBase input, Net.SuccessListener<T> listener,
                                                          Net.ErrorListener errorListener) {
        return send(context, input, listener, errorListener);
    }

    public static <T> NetRequest2<T> updateEntry(Context context, InputBase input, Net.SuccessListener<T> listener,
                                                 Net.ErrorListener errorListener) {
        return send(context, input, listener, errorListener);
    }

    /** The input itself, or, when its path is registered and the room has parameters, the input with them. */
    private static InputBase withRoomParams(InputBase input) {
        if (input == null || input.__url == null || params.isEmpty() || !isRegistered(input.__url)) {
            return input;
        }
        Map<String, Object> extra = new HashMap<String, Object>();
        synchronized (params) {
            for (KeyValuePair3 pair : params.values()) {
                if (pair.getValue() != null) {
                    extra.put(pair.getKey(), pair.getValue());
                }
            }
        }
        return extra.isEmpty() ? input : new RoomInput(input, extra);
    }

    private static boolean isRegistered(String url) {
        synchronized (paths) {
            for (String path : paths) {
                if (url.equals(path) || url.endsWith(path)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The request of the input with the room's parameters added; the input's own win on a clash. */
    private static final class RoomInput extends InputBase {
        private final InputBase input;
        private final Map<String, Object> extra;

        RoomInput(InputBase input, Map<String, Object> extra) {
            this.input = input;
            this.extra = extra;
            this.__aClass = input.__aClass;
            this.__url = input.__url;
            this.__pid = input.__pid;
            this.__method = input.__method;
            this.__forceMethod = input.__forceMethod;
            this.__needCache = input.__needCache;
            this.__jsonBody = input.__jsonBody;
            Map<String, String> headers = input.getExtHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    addHeader(e.getKey(), e.getValue());
                }
            }
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> all = new HashMap<String, Object>(extra);
            Map<String, Object> own = input.getParams();
            if (own != null) {
                all.putAll(own);
            }
            return all;
        }

        @Override
        public InputConfigHelper getConfigHelper() {
            return input.getConfigHelper();
        }

        @Override
        public String toString() {
            return input.toString();
        }
    }
}
