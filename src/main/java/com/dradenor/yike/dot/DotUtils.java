/*
 * Holds the constants shared by the dot classes: upload URLs, the thread name, the query windows,
 * and string and int annotation constants for source type, request kind and HTTP method, plus a
 * helper that merges two string lists while dropping duplicates.
 */
package com.dradenor.yike.dot;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class DotUtils {

    public static final String URL = "http://172.16.66.51/";
    public static final String URL_SINGAL = "https://log-service.example/api/frontend/log/batch?logType=zbk_sign&authKey=YOUR_AUTH_KEY";
    public static final String URL_PERFORMANCE = "https://log-service.example/api/frontend/log/batch?logType=zbk_pf&authKey=YOUR_AUTH_KEY";


    public static final String DOT_THREAD_NAME = "DotThread";

    /**
     * Windows in milliseconds that getDotList() subtracts from server time; they are not final, so
     * they can change at runtime.
     */
    public static int DEFAULT_UPLOAD_SIGNAL_DRUATION = 10000;
    public static int DEFAULT_UPLOAD_PERFORMANCE_DRUATION = 60000;

    /**
     * 打点类型
     */
    @StringDef({DotSourceType.SIGNAL, DotSourceType.PERFORMANCE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DotSourceType {
        String SIGNAL = "signal";
        String PERFORMANCE = "performance";
    }

    @IntDef({DotPostType.EVENT_TIMER_UPLOAD, DotPostType.EVENT_ADD_DOT_FORCE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DotPostType {
        // These values drive the switch in DotUploadThread.run(); a request with any other value
        // is just returned to the pool.
        int EVENT_TIMER_UPLOAD = 2; // 定时上传
        int EVENT_ADD_DOT_FORCE = 1; // 实时上传
    }

    /**
     * 上传方式get和post
     */
    @StringDef({DotUploadMethod.GET, DotUploadMethod.POST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DotUploadMethod {
        String GET = "get";
        String POST = "post";
    }

    @StringDef({SignalCustomType.SignalCustom, SignalCustomType.RTC2NA, SignalCustomType.NA2FE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SignalCustomType {
        String SignalCustom = "2";
        String RTC2NA = "5";
        String NA2FE = "6";
    }

    /**
     * 给定原列表old，删除新列表newed中与相同的元素（equals）
     */
    public static List<String> filterRepeatDot(List<String> old, List<String> newed) {
        // Either list being null returns null, and otherwise newed is changed in place and
        // returned, so it must be mutable.
        if (old == null || newed == null) return null;
        List<String> sameStringList = new ArrayList<>();
        for (String oldString : old) {
            for (String newedString : newed) {
                if (oldString != null && newedString != null
                        && oldString.equals(newedString)) {
                    sameStringList.add(oldString);
                    break;
                }
            }
        }

        // removeAll drops every copy of a match, then old is appended whole; old [a,b] and newed
        // [b,b,c] give [c,a,b]. Nulls are never matched, so nulls from both lists stay.
        newed.removeAll(sameStringList);

        newed.addAll(old);
        return newed;
    }
}
