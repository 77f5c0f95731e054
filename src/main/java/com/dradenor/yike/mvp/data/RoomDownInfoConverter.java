/*
 * Builds RoomDownInfoList download descriptions for a lesson from three kinds of server data (a
 * playback record, the cached preloading courseware, or a pre-download source list) and finds
 * which file id belongs to the current live room. The two builders keyed by course and lesson
 * store their result in RoomDownCache. getCurrentFileId later reads that cache together with
 * InitCache to pick the entry for the room. The source-list builder picks each lesson's resources
 * through getTargetResourceList, which may call getVeinResourceList when split packaging and
 * compressed textures apply. Every method first offers the call to PatchProxy and returns the
 * patched result when it reports isSupported.
 */
package com.dradenor.yike.mvp.data;

import android.util.Log;

import com.baidu.media.AppContext2;
import com.baidu.media.FlowLogger;
import com.baidu.media.KeyValueStore;
import com.baidu.homework.common.net.model.v1.Playback;
import com.baidu.homework.common.net.model.v1.PreDownloadSurceList;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.impl.cocos.CocosSwitchUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadResourceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * RoomDownInfoList 数据类的构造方法
 *
 */
public class RoomDownInfoConverter {
    /**
     * Patch redirect passed to every PatchProxy.proxy call in this class; the method body below
     * each call runs only when no patch handles it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wraps a playback record in a list holding exactly one RoomDownInfo and caches it under the
     * course and lesson ids, replacing any earlier entry there.
     */
    public static RoomDownInfoList createPlayback(Playback playback, long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{playback, new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 65361, new Class[]{Playback.class, Long.TYPE, Long.TYPE}, RoomDownInfoList.class);
        if (proxy.isSupported) {
            return (RoomDownInfoList) proxy.result;
        }
        RoomDownInfoList roomDownInfoList = new RoomDownInfoList();
        // Playback has no destination status or mixed-room step, so both list-level values are
        // fixed at 0.
        roomDownInfoList.destStatus = 0;
        roomDownInfoList.mixRoomStepType = 0;
        roomDownInfoList.courseId = courseId;
        roomDownInfoList.lessonId = lessonId;
        RoomDownInfoList.RoomDownInfo roomDownInfo = new RoomDownInfoList.RoomDownInfo();
        roomDownInfo.sourceList = playback.sourceList;
        roomDownInfo.lectureZips = playback.lectureZips;
        roomDownInfo.lectureZipMd5 = playback.lectureZipMd5;
        roomDownInfo.zipSize = playback.zipSize;
        roomDownInfo.zipUpgrade = playback.zipUpgrade;
        roomDownInfo.coursewareUrl = playback.coursewareUrl;
        roomDownInfo.lectureSwitch = playback.lectureSwitch;
        roomDownInfo.coursewareDisasterFlag = playback.coursewareDisasterFlag;
        // The playback record carries no user disaster switch, so it is forced to 0 rather than
        // copied.
        roomDownInfo.coursewareDisasterUserSwitch = 0;
        roomDownInfo.coursewareOnlineUrl = playback.coursewareOnlineUrl;
        roomDownInfo.onlineHdResourcePath = playback.onlineHdResourcePath;
        // An empty liveRoomIdList makes getCurrentFileId accept this entry for any live room id.
        roomDownInfo.liveRoomIdList = new ArrayList();
        // The file id is taken as given from the playback, whereas the preloading builders call
        // generateFileId.
        roomDownInfo.fileId = playback.fileId;
        roomDownInfoList.downInfoList.add(roomDownInfo);
        RoomDownCache.getInstance().storeValue(courseId, lessonId, roomDownInfoList);
        return roomDownInfoList;
    }


    /**
     * Returns null when the cached init data, the preloading data or its courseware list is
     * missing, logging whether the lesson is a mixed three-split screen; otherwise builds one
     * RoomDownInfo per courseware item and caches the list.
     */
    public static RoomDownInfoList createPreloadData(long courseId, long lessonId) {
        // Set when any courseware item reports a totalResourceSize of 0, which voids the summed
        // server size after the loop.
        boolean z = false;
        Object[] objArr = {new Long(courseId), new Long(lessonId)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 65359, new Class[]{Long.TYPE, Long.TYPE}, RoomDownInfoList.class);
        if (proxy.isSupported) {
            return (RoomDownInfoList) proxy.result;
        }
        TeachingInit value_2 = InitCache.getInstance().getValue_2(courseId, lessonId);
        TeachingPreloading teachingPreloading = PreloadingCache.getInstance().getValueForce(courseId, lessonId);
        if (value_2 == null || teachingPreloading == null || teachingPreloading.courseWare == null) {
            FlowLogger.debug("createPreloadData courseWare null,是否融合三分屏：" + RoomData.isMixScreen(courseId, lessonId));
            return null;
        }
        RoomDownInfoList roomDownInfoList = new RoomDownInfoList();
        roomDownInfoList.coursewareCdnUrlListSwitch = teachingPreloading.coursewareCdnUrlListSwitch;
        // A mixed room takes its step type from the preloading data and leaves destStatus at its
        // default; other rooms take destStatus from the first courseware item only, and an empty
        // courseware list leaves both untouched.
        if (RoomData.isMixRoom(courseId, lessonId)) {
            roomDownInfoList.mixRoomStepType = teachingPreloading.mixRoomStepType;
        } else if (teachingPreloading.courseWare.size() > 0) {
            roomDownInfoList.destStatus = teachingPreloading.courseWare.get(0).destStatus;
        }
        roomDownInfoList.courseId = courseId;
        roomDownInfoList.lessonId = lessonId;
        Iterator<TeachingPreloading.CourseWareItem> it = teachingPreloading.courseWare.iterator();
        while (it.hasNext()) {
            TeachingPreloading.CourseWareItem next = it.next();
            RoomDownInfoList.RoomDownInfo roomDownInfo = new RoomDownInfoList.RoomDownInfo();
            roomDownInfo.sourceList = next.sourceList;
            roomDownInfo.softwarePackageList = next.softwarePackageList;
            roomDownInfo.resourcePackageList = next.resourcePackageList;
            roomDownInfo.veinPackageList = next.veinPackageList;
            roomDownInfo.lectureZips = next.lectureZips;
            roomDownInfo.lectureZipMd5 = next.lectureZipMd5;
            roomDownInfo.zipSize = next.zipSize;
            roomDownInfo.zipUpgrade = next.zipUpgrade;
            roomDownInfo.coursewareUrl = next.coursewareUrl;
            roomDownInfo.lectureSwitch = next.lectureSwitch;
            roomDownInfo.coursewareDisasterFlag = next.coursewareDisasterFlag;
            roomDownInfo.coursewareDisasterUserSwitch = next.coursewareDisasterUserSwitch;
            roomDownInfo.coursewareOnlineUrl = next.coursewareOnlineUrl;
            roomDownInfo.onlineHdResourcePath = next.onlineHdResourcePath;
            roomDownInfo.liveRoomIdList = next.liveRoomIdList;
            // The file id is generated from the RoomDownInfo after the fields above are copied in,
            // not taken from the courseware item.
            roomDownInfo.fileId = roomDownInfo.generateFileId();
            roomDownInfo.courseWareSwitch = next.courseWareSwitch;
            roomDownInfo.courseWareCocosRuntimeSwitch = next.courseWareCocosRuntimeSwitch;
            roomDownInfo.cocosContainerSelect = next.cocosContainerSelect;
            // Sizes are summed across items, e.g. 100 then 50 gives 150, but see the reset below.
            roomDownInfoList.serverTotalResourceSize += next.totalResourceSize;
            if (next.totalResourceSize == 0) {
                z = true;
            }
            roomDownInfoList.downInfoList.add(roomDownInfo);
            // These three list-level values are overwritten on every pass, so the last courseware
            // item's values are kept.
            roomDownInfoList.resourceSplitConfig = next.resourceSplitConfig;
            roomDownInfoList.lastSendTid = next.lastSendTid;
            roomDownInfoList.downloadVolume = next.downloadVolume;
        }
        // One unknown size makes the total unreliable, so sizes 100, 0, 50 sum to 150 but end as
        // 0.
        if (z) {
            roomDownInfoList.serverTotalResourceSize = 0L;
        }
        RoomDownCache.getInstance().storeValue(courseId, lessonId, roomDownInfoList);
        return roomDownInfoList;
    }

    /**
     * Returns the file id of the first cached download entry that serves the current live room, or
     * "empty_file" for AI rooms, for a missing or empty cache entry, or when no entry matches.
     */
    public static String getCurrentFileId(long courseId, long lessonId) {
        Object[] objArr = {new Long(courseId), new Long(lessonId)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 65362, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (RoomData.isAiRoom(courseId, lessonId)) {
            return "empty_file";
        }
        TeachingInit teachingInit = InitCache.getInstance().getValueForce(courseId, lessonId);
        RoomDownInfoList valueForce = RoomDownCache.getInstance().getValueForce(courseId, lessonId);
        if (valueForce == null || valueForce.downInfoList == null || valueForce.downInfoList.size() == 0) {
            return "empty_file";
        }
        RoomDownInfoList.RoomDownInfo roomDownInfo = null;
        // Without cached init data the room id falls back to 0, which only entries with a null or
        // empty room list can match.
        long j = teachingInit == null ? 0L : teachingInit.roomInfo.liveRoomId;
        int i = 0;
        while (true) {
            if (i >= valueForce.downInfoList.size()) {
                break;
            }
            RoomDownInfoList.RoomDownInfo roomDownInfo2 = valueForce.downInfoList.get(i);
            // An entry with no room list serves every room; otherwise its list must contain the
            // current room id. With lists [7] and [] and room 9, the second entry is chosen.
            if (roomDownInfo2.liveRoomIdList == null || roomDownInfo2.liveRoomIdList.size() == 0 || roomDownInfo2.liveRoomIdList.contains(Long.valueOf(j))) {
                roomDownInfo = roomDownInfo2;
                break;
            }
            i++;
        }
        String str = roomDownInfo != null ? roomDownInfo.fileId : "empty_file";
        // The chosen id is logged only in QA or debug builds.
        if (AppContext2.isQaOrDebug()) {
            Log.e("getCurrentFileId", str);
        }
        return str;
    }

    /**
     * Builds one RoomDownInfo per lesson item in the pre-download list and returns null when the
     * lesson list is null or empty. Unlike the other builders, it does not store the result in
     * RoomDownCache.
     */
    public static RoomDownInfoList createPreloadData(PreDownloadSurceList preDownloadSurceList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preDownloadSurceList}, null, changeQuickRedirect, true, 65360, new Class[]{PreDownloadSurceList.class}, RoomDownInfoList.class);
        if (proxy.isSupported) {
            return (RoomDownInfoList) proxy.result;
        }
        if (preDownloadSurceList.lessonList == null || preDownloadSurceList.lessonList.isEmpty()) {
            return null;
        }
        RoomDownInfoList roomDownInfoList = null;
        for (int i = 0; i < preDownloadSurceList.lessonList.size(); i++) {
            PreDownloadSurceList.LessonListItem lessonListItem = preDownloadSurceList.lessonList.get(i);
            // The list-level course id, lesson id and split flag come from the first lesson only;
            // later lessons add entries but do not change these values.
            if (roomDownInfoList == null) {
                roomDownInfoList = new RoomDownInfoList();
                roomDownInfoList.courseId = lessonListItem.courseId;
                roomDownInfoList.lessonId = lessonListItem.lessonId;
                roomDownInfoList.coursewareCdnUrlListSwitch = 1;
                // This copy is taken before getTargetResourceList runs, so clearing the first
                // lesson's flag there does not change the value stored here.
                roomDownInfoList.resourceSplitConfig = lessonListItem.resourceSplitConfig;
            }
            // Reads the same element as lessonListItem; the separate final variable is what the
            // anonymous list initializer below captures.
            final PreDownloadSurceList.LessonListItem lessonListItem2 = preDownloadSurceList.lessonList.get(i);
            RoomDownInfoList.RoomDownInfo roomDownInfo = new RoomDownInfoList.RoomDownInfo();
            roomDownInfo.lectureZips = null;
            roomDownInfo.lectureZipMd5 = null;
            // Anonymous ArrayList subclass whose initializer adds the lesson's single room id,
            // tying this entry to that room in getCurrentFileId.
            roomDownInfo.liveRoomIdList = new ArrayList<Long>() {
                {
                    add(lessonListItem2.roomId);
                }
            };
            roomDownInfo.fileId = roomDownInfo.generateFileId();
            roomDownInfo.sourceList = new ArrayList();
            // Each chosen resource is copied field by field into a new SourceListItem, so the
            // entry's sourceList matches the list that getTargetResourceList picks.
            List<PreDownloadSurceList.LessonListItem.ResourceDownloadListItem> targetResourceList = getTargetResourceList(lessonListItem2);
            for (PreDownloadSurceList.LessonListItem.ResourceDownloadListItem resourceDownloadListItem : targetResourceList) {
                SourceListItem sourceListItem = new SourceListItem();
                sourceListItem.cdnUrlList = resourceDownloadListItem.cdnUrlList;
                sourceListItem.sourceType = resourceDownloadListItem.sourceType;
                sourceListItem.appType = resourceDownloadListItem.appType;
                sourceListItem.url = resourceDownloadListItem.url;
                sourceListItem.upgrade = resourceDownloadListItem.upgrade;
                sourceListItem.h5AppVersion = resourceDownloadListItem.h5AppVersion;
                sourceListItem.digest = resourceDownloadListItem.digest;
                sourceListItem.pkgName = resourceDownloadListItem.pkgName;
                sourceListItem.tid = resourceDownloadListItem.tid;
                roomDownInfo.sourceList.add(sourceListItem);
                // Accumulates resourceSize divided by 1024 as a float, e.g. sizes 1024 and 3072
                // give 1.0 + 3.0 = 4.0.
                roomDownInfo.zipSize = (float) (roomDownInfo.zipSize + (resourceDownloadListItem.resourceSize / 1024.0d));
            }
            roomDownInfoList.downInfoList.add(roomDownInfo);
        }
        return roomDownInfoList;
    }

    /**
     * Picks the resources to download for one lesson: the combined resourceDownloadList when split
     * config is off, otherwise resource or vein packages followed by software packages.
     */
    public static List<PreDownloadSurceList.LessonListItem.ResourceDownloadListItem> getTargetResourceList(PreDownloadSurceList.LessonListItem lessonListItem) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lessonListItem}, null, changeQuickRedirect, true, 65363, new Class[]{PreDownloadSurceList.LessonListItem.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (lessonListItem.resourceSplitConfig) {
            // Split config needs both package lists to be non-null and non-empty; if either is
            // missing, the flag is cleared on the lesson item itself and the combined list is
            // used.
            if (lessonListItem.resourcePackageList == null || lessonListItem.softwarePackageList == null || lessonListItem.resourcePackageList.isEmpty() || lessonListItem.softwarePackageList.isEmpty()) {
                lessonListItem.resourceSplitConfig = false;
                return lessonListItem.resourceDownloadList;
            }
            // The compressed-texture switch is asked with the result of checkHas83And21 over the
            // software packages; when it is on, vein packages may replace the plain resource
            // packages.
            List<PreDownloadSurceList.LessonListItem.ResourceDownloadListItem> veinResourceList = CocosSwitchUtil.getCompressTextureSwitch(DownloadResourceUtil.checkHas83And21(lessonListItem.softwarePackageList)) ? getVeinResourceList(lessonListItem) : lessonListItem.resourcePackageList;
            // The returned list is the lesson item's own resourcePackageList or veinPackageList,
            // so the software packages are appended to it in place.
            veinResourceList.addAll(lessonListItem.softwarePackageList);
            return veinResourceList;
        }
        return lessonListItem.resourceDownloadList;
    }

    /**
     * Returns vein packages extended with the resource packages whose sourceType is not 2, or the
     * plain resource packages when no vein packages exist.
     */
    public static List<PreDownloadSurceList.LessonListItem.ResourceDownloadListItem> getVeinResourceList(PreDownloadSurceList.LessonListItem lessonListItem) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lessonListItem}, null, changeQuickRedirect, true, 65364, new Class[]{PreDownloadSurceList.LessonListItem.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (lessonListItem.veinPackageList == null || lessonListItem.veinPackageList.isEmpty()) {
            // With no vein packages, false is stored for the current user under the
            // compressed-texture key before falling back.
            KeyValueStore.putBoolForUser("use_compress_texture_key", false);
            return lessonListItem.resourcePackageList;
        }
        // Items are appended to the lesson's own veinPackageList, e.g. resource types [1, 2, 3]
        // add the type 1 and type 3 items after the existing vein entries.
        for (int i = 0; i < lessonListItem.resourcePackageList.size(); i++) {
            if (lessonListItem.resourcePackageList.get(i).sourceType != 2) {
                lessonListItem.veinPackageList.add(lessonListItem.resourcePackageList.get(i));
            }
        }
        return lessonListItem.veinPackageList;
    }
}
