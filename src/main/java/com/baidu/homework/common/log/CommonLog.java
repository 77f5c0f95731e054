/*
 * getLog keeps one CommonLog per tag in a shared map, so repeated calls with the same tag return
 * the same instance, and each method forwards to android.util.Log under that tag.
 */
package com.baidu.homework.common.log;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Tagged logger: CommonLog.getLog(tag) gives the shared logger of that tag, whose d, i and e
 * write to the Android log under it.
 */
public class CommonLog {
    private static final Map<String, CommonLog> LOGS = new HashMap<String, CommonLog>();

    private final String tag;

    private CommonLog(String tag) {
        this.tag = tag;
    }

    public static CommonLog getLog(String tag) {
        // A null tag is stored as "CommonLog", so getLog(null) and getLog("CommonLog") return the
        // same object.
        String key = tag == null ? "CommonLog" : tag;
        // The HashMap is locked so that concurrent callers cannot create two loggers for one tag.
        synchronized (LOGS) {
            CommonLog log = LOGS.get(key);
            if (log == null) {
                log = new CommonLog(key);
                LOGS.put(key, log);
            }
            return log;
        }
    }

    public void v(String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.v(tag, String.valueOf(message));
    }

    public void d(String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void i(String message) {
        Log.i(tag, String.valueOf(message));
    }

    public void e(String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void e(Throwable throwable, String message) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
