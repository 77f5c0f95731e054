/*
 * Builds a view of a room's initialisation data from two caches keyed by the same pair of ids.
 * create reads the live room id from the cached TeachingInit and the room data from the cached
 * TeachingInitroom. The constructor then copies the shared sections and selects the room-specific
 * entries that match that id.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class RoomInitInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TeachingInitroom.AppConfig appConfig;
    public TeachingInitroom.CourseInfo courseInfo;
    public TeachingInitroom initRoom;
    public TeachingInitroom.LcsConfigItem lcsConfig;
    public TeachingInitroom.RoomInfoItem roomInfo;
    public List<TeachingInitroom.SwitchConfigItem> switchConfig;
    public TeachingInitroom.StudentInfo studentInfo;

    /**
     * initRoom and its roomInfo and lcsConfig lists must be non-null, or the loops throw a
     * NullPointerException. roomInfo and lcsConfig stay null when no item's liveRoomId equals
     * liveId. When several items match, only the first one is used.
     */
    public RoomInitInfo(TeachingInitroom initRoom, long liveId) {
        this.initRoom = initRoom;
        this.courseInfo = this.initRoom.courseInfo;
        this.appConfig = this.initRoom.appConfig;
        this.switchConfig = this.initRoom.switchConfig;
        this.studentInfo = this.initRoom.studentInfo;
        for (TeachingInitroom.RoomInfoItem item : this.initRoom.roomInfo) {
            if (item.liveRoomId == liveId) {
                this.roomInfo = item;
                break;
            }
        }
        for (TeachingInitroom.LcsConfigItem item2 : this.initRoom.lcsConfig) {
            if (item2.liveRoomId == liveId) {
                this.lcsConfig = item2;
                break;
            }
        }
    }

    public static RoomInitInfo create(long sId, long cId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(sId), new Long(cId)}, null, changeQuickRedirect, true, 13001, new Class[]{Long.TYPE, Long.TYPE}, RoomInitInfo.class);
        if (proxyResult.isSupported) {
            return (RoomInitInfo) proxyResult.result;
        }
        // Both caches are queried with the same (sId, cId) pair, and either lookup may return
        // null.
        TeachingInit teachingInit = InitCache.getInstance().getValue_2(sId, cId);
        TeachingInitroom initRoom1 = InitRoomCache.getInstance().getValue_2(sId, cId);
        // liveId stays 0 when the TeachingInit or its roomInfo is missing. In that case the
        // constructor matches only items whose liveRoomId is 0.
        long liveId = 0;
        if (!(teachingInit == null || teachingInit.roomInfo == null)) {
            liveId = teachingInit.roomInfo.liveRoomId;
        }
        // A cache miss is replaced with a freshly constructed TeachingInitroom rather than
        // returning null.
        TeachingInitroom initRoom = initRoom1 == null ? new TeachingInitroom() : initRoom1;
        return new RoomInitInfo(initRoom, liveId);
    }
}
