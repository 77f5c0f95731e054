/*
 * Singleton BaseCache for TeachingInit, stored under "saas_init_<courseId>_<lessonId>". Its
 * getValue override always reads the store and skips the in-memory copy. modifyBecauseChange loads
 * the stored copy, replaces its room info with the entry for the room being switched to, and
 * stores the result back, refreshing both memory and store.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class InitCache extends BaseCache<TeachingInit> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getKey(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 13157, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        } else {
            return INIT_PREFIX + courseId + "_" + lessonId;
        }
    }

    public TeachingInit getTeachingInit(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 13159, new Class[]{Long.TYPE, Long.TYPE}, TeachingInit.class);
        if(result.isSupported) {
            return (TeachingInit) result.result;
        } else {
            // Reads the store directly. It returns null when nothing is stored, and in that case
            // it also clears the memory slot.
            return super.getValueForce(courseId, lessonId);
        }
    }

    @Override
    public TeachingInit getValue(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 13160, new Class[]{Long.TYPE, Long.TYPE}, Serializable.class);
        if(result.isSupported) {
            return (TeachingInit) result.result;
        } else {
            // Unlike the base getValue, which is memory-first, this always goes to the store.
            // Callers that want the memory copy can still use the final getValue_2.
            return getTeachingInit(courseId, lessonId);
        }
    }

    //将切换后的教室信息直接更新入缓存
    public static void modifyBecauseChange(long courseId, long lessonId, long liveRoomId) {
        if(PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(liveRoomId)}, null, changeQuickRedirect, true, 13158, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Works on the stored copy, not on the memory slot.
        TeachingInit teachingInit = getInstance().getTeachingInit(courseId, lessonId);
        TeachingInitroom.RoomInfoItem roomInfoItem = RoomData.getCurrentRoominfo(courseId, lessonId, liveRoomId);
        // If either the stored init data or the room entry for liveRoomId is missing, nothing is
        // changed or stored.
        if (teachingInit != null && roomInfoItem != null) {
            // A new RoomInfo replaces the old one entirely, so any RoomInfo fields not copied
            // below are reset to their defaults.
            TeachingInit.RoomInfo roomInfo = new TeachingInit.RoomInfo();
            teachingInit.roomInfo = roomInfo;

            teachingInit.roomInfo.liveRoomId = liveRoomId;
            teachingInit.roomInfo.roomType = roomInfoItem.roomType;
            teachingInit.roomInfo.liveStage = roomInfoItem.liveStage;
            teachingInit.roomInfo.streamType = roomInfoItem.streamType;

            // Updates the memory slot and rewrites the store under the same key.
            getInstance().storeValue(courseId, lessonId, teachingInit);
        }

    }


    //---- 单例 -----

    private static InitCache instance = new InitCache();

    private InitCache() {
    }

    public static InitCache getInstance() {
        return instance;
    }

}
