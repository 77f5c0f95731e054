/*
 * Single shared cache of Signalrestore values per course and lesson, which only defines its key,
 * so course 5 and lesson 9 map to saas_signal_5_9.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.Signalrestore;

public class SignalCache extends BaseCache<Signalrestore> {
    private static SignalCache instance = new SignalCache();

    private SignalCache() {
    }

    public static SignalCache getInstance() {
        return instance;
    }

    @Override
    public String getKey(long courseId, long lessonId) {
        return "saas_signal_" + courseId + "_" + lessonId;
    }
}
