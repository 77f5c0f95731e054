/*
 * Single shared cache of room download info lists per course and lesson, which only defines its
 * key, so course 5 and lesson 9 map to saas_down_5_9.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;

public class RoomDownCache extends BaseCache<RoomDownInfoList> {
    private static RoomDownCache instance = new RoomDownCache();

    private RoomDownCache() {
    }

    public static RoomDownCache getInstance() {
        return instance;
    }

    @Override
    public String getKey(long courseId, long lessonId) {
        return "saas_down_" + courseId + "_" + lessonId;
    }
}
