/*
 * Builds a RoomDownInfoList of download entries for a course and lesson and stores it in
 * RoomDownCache under those ids. createPlayback makes a single entry from a playback record.
 * createPreloadData makes one entry per courseware item from the init and preloading caches, and
 * gives up when either is missing. getCurrentFileId reads the cached list back and returns the
 * fileId of the first entry that fits the live room id from InitCache, or "empty_file" when there
 * is no list or no fitting entry.
 */
package com.dradenor.yike.screen.data;

import com.baidu.homework.common.net.model.v1.SingPlayback;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载相关的协议数据类转换
 */
public class RoomDownInfoConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 为回放课创建下载信息对象并存入缓存
     */
    public static RoomDownInfoList createPlayback(SingPlayback playback, long courseId, long lessonId) {
        // If a patch handles this method, its result is returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{playback, new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 79351, new Class[]{SingPlayback.class, Long.TYPE, Long.TYPE}, RoomDownInfoList.class);
        if (result.isSupported) {
            return (RoomDownInfoList) result.result;
        }

        RoomDownInfoList roomInfo = new RoomDownInfoList();
        // Playback always uses status 0, while the preload path copies it from the first
        // courseware item.
        roomInfo.destStatus = 0;
        roomInfo.courseId = courseId;
        roomInfo.lessonId = lessonId;

        RoomDownInfoList.RoomDownInfo item = new RoomDownInfoList.RoomDownInfo();
        // playback must not be null, since its fields are read without a check.
        item.sourceList = playback.sourceList;
        item.lectureZips = playback.lectureZips;
        item.lectureZipMd5 = playback.lectureZipMd5;
        item.zipSize = playback.zipSize;
        item.zipUpgrade = playback.zipUpgrade;
        item.coursewareUrl = playback.coursewareUrl;
        item.lectureSwitch = playback.lectureSwitch;
        item.coursewareDisasterFlag = playback.coursewareDisasterFlag;
        // The user switch is set to 0 here instead of being copied, unlike the preload path.
        item.coursewareDisasterUserSwitch = 0;
        item.coursewareOnlineUrl = playback.coursewareOnlineUrl;
        item.onlineHdResourcePath = playback.onlineHdResourcePath;
        // In getCurrentFileId an empty id list fits any live room, so while this list is the
        // cached one, this single entry is the one chosen.
        item.liveRoomIdList = new ArrayList<>();
        // The id is copied from the playback record; the preload path calls generateFileId
        // instead.
        item.fileId = playback.fileId;
        roomInfo.downInfoList.add(item);

        // Cached under course and lesson so that getCurrentFileId can look it up.
        RoomDownCache.getInstance().storeValue(courseId, lessonId, roomInfo);

        return roomInfo;
    }


    /**
     * Returns null and stores nothing when init data, preloading data or its courseware list is
     * missing. Preloading is read with getValueForce, while init uses getValue.
     */
    public static RoomDownInfoList createPreloadData(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 79350, new Class[]{Long.TYPE, Long.TYPE}, RoomDownInfoList.class);
        if (result.isSupported) {
            return (RoomDownInfoList) result.result;
        }
        TeachingInit teachingInit = InitCache.getInstance().getValue(courseId, lessonId);
        TeachingPreloading teachingPreloading = PreloadingCache.getInstance().getValueForce(courseId, lessonId);
        //没有init或preloading数据时不生成下载信息
        if (teachingInit == null || teachingPreloading == null || teachingPreloading.courseWare == null) {
            return null;
        }
        RoomDownInfoList roomInfo = new RoomDownInfoList();
        roomInfo.coursewareCdnUrlListSwitch = teachingPreloading.coursewareCdnUrlListSwitch;
        // With an empty courseware list, destStatus keeps its default and the loop adds nothing.
        // The empty list is still cached, and getCurrentFileId then returns "empty_file".
        if (teachingPreloading.courseWare.size() > 0) {
            roomInfo.destStatus = teachingPreloading.courseWare.get(0).destStatus;
        }
        roomInfo.courseId = (courseId);
        roomInfo.lessonId = (lessonId);
        for (TeachingPreloading.CourseWareItem detail : teachingPreloading.courseWare) {
            RoomDownInfoList.RoomDownInfo item = new RoomDownInfoList.RoomDownInfo();
            item.sourceList = detail.sourceList;
            item.lectureZips = detail.lectureZips;
            item.lectureZipMd5 = detail.lectureZipMd5;
            item.zipSize = detail.zipSize;
            item.zipUpgrade = detail.zipUpgrade;
            item.coursewareUrl = detail.coursewareUrl;
            item.lectureSwitch = detail.lectureSwitch;
            item.coursewareDisasterFlag = detail.coursewareDisasterFlag;
            item.coursewareDisasterUserSwitch = detail.coursewareDisasterUserSwitch;
            item.coursewareOnlineUrl = detail.coursewareOnlineUrl;
            item.onlineHdResourcePath = detail.onlineHdResourcePath;
            // The entry shares the courseware item's id list rather than a copy; null or empty
            // means the entry fits any live room.
            item.liveRoomIdList = detail.liveRoomIdList;
            // The file id is produced by the new item itself, after its other fields are set.
            item.fileId = item.generateFileId();
            roomInfo.downInfoList.add(item);
        }
        RoomDownCache.getInstance().storeValue(courseId, lessonId, roomInfo);
        return roomInfo;
    }


    /**
     * 根据直播间id，找到当前的fileId
     */
    public static String getCurrentFileId(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 79352, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        TeachingInit teachingInit = InitCache.getInstance().getValue(courseId, lessonId);
        RoomDownInfoList roomInfo = RoomDownCache.getInstance().getValue(courseId, lessonId);
        if (roomInfo == null || roomInfo.downInfoList == null || roomInfo.downInfoList.size() == 0) {
            //没有数据
            return "empty_file";
        }
        // With no init data the live room id falls back to 0. Then only entries whose list is
        // null, empty or contains 0 can match.
        long livingId = teachingInit == null ? 0 : teachingInit.roomInfo.liveRoomId;
        RoomDownInfoList.RoomDownInfo myInfo = null;
        for (int i = 0; i < roomInfo.downInfoList.size(); i++) {
            RoomDownInfoList.RoomDownInfo downInfo = roomInfo.downInfoList.get(i);
            List<Long> liveRoomIdList = downInfo.liveRoomIdList;
            // The first entry whose id list is null, empty or contains the live room id wins. For
            // example, with lists [5], [] and [7] and live room 7, the second entry is chosen
            // because it comes before the third.
            if (liveRoomIdList == null || liveRoomIdList.size() == 0 || liveRoomIdList.contains(livingId)) {
                myInfo = downInfo;
                break;
            }
        }
        // No entry fits this live room, so the same placeholder as for a missing list is returned.
        if (myInfo == null) {
            return "empty_file";
        }
        return myInfo.fileId;
    }
}
