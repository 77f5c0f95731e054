package com.baidu.media;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers that FlutterActionPlugin sends back over its method channel: one result per registered
 * action (a code and its details) and the native side's init status.
 */
public final class FalconResults {

    /** Code of a successful step. */
    public static final int CODE_OK = 0;

    private FalconResults() {
    }

    /** One result: {"code": code, "data": detail}. */
    public static Map<String, Object> buildResult(int code, Map<String, Object> detail) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("data", detail != null ? detail : new HashMap<String, Object>());
        return result;
    }

    /**
     * Init status of the native action center: answered only by an attached plugin, whose channels
     * are then ready to be registered, so it reports success.
     */
    public static Map<String, Object> getInitStatus() {
        Map<String, Object> detail = new HashMap<>();
        detail.put("init_status", true);
        return buildResult(CODE_OK, detail);
    }
}
