/*
 * Turns a server lesson-resource description (RoomDownInfoList) into flat lists of DownloadInfo
 * records for the downloader, each record copying one source item's URL, digest, type, version,
 * size and owning fileId. Separate static builders cover live, playback, lecture-zip and
 * pre-download lists. The split builder divides art resources into a front part returned to the
 * caller and a deferred part cached per course and lesson for download during class. Live builders
 * also blank stored skin paths and container settings for resource kinds missing from the
 * response. Every method first asks PatchProxy and returns its result when isSupported is set,
 * skipping the body.
 */
package com.dradenor.yike.mvp.resourcedown.core.download;

import android.text.TextUtils;

import com.baidu.media.FlowLogger;
import com.baidu.media.KeyValueStore;
import com.baidu.homework.livecommon.baseroom.model.LectureZipsItem;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.impl.cocos.CocosSwitchUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.model.DownloadInfoCache;
import com.dradenor.yike.mvp.resourcedown.core.download.model.DownloadInfoList;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single downloadable item; public fields are filled directly by the static builders below and
 * then read by the downloader.
 */
public class DownloadInfo implements Serializable {
    /**
     * Static, so it is never part of the serialized form of an instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * fileType values whose parent path preSetResPath has already saved; shared by all callers and
     * emptied only at the end of createSplitData when that call found info entries.
     */
    private static List<Integer> courseTypePerm = new ArrayList<>();

    //资源分类
    public int fileType = 0;

    /**
     * version is the item's h5AppVersion as a string, or "0" for lecture zips; name is set only by
     * the lecture builders.
     */
    public String name = "", url = "", md5 = "", version = "0";

    /**
     * upgrade is not assigned anywhere in this class; resourceSize defaults to 0 and lecture
     * records leave it there.
     */
    public int upgrade = 0, appType = 0, resourceSize;

    /**
     * Filled only by createPreDownData and the split paths; the other builders leave it 0.
     */
    public long tid = 0;

    /**
     * Copied from the enclosing RoomDownInfo, so all records built from one info share it.
     */
    public String fileId;

    /**
     * Builders replace this empty list with the item's own list reference, which may be null.
     */
    public List<SourceListItem.CdnUrl> cdnUrlList = new ArrayList<>();

    /**
     * Keeps the order of the input and drops null entries; an entry whose url is null still
     * contributes a null string.
     */
    public static List<String> convertCdnUrlList(List<SourceListItem.CdnUrl> cdnUrlList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cdnUrlList}, null, changeQuickRedirect, true, 76784, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Null input gives null rather than an empty list, so callers must check.
        if (cdnUrlList == null) return null;
        List<String> urlList = new ArrayList<>();
        for (SourceListItem.CdnUrl cdnUrl : cdnUrlList) {
            if (cdnUrl != null) {
                urlList.add(cdnUrl.url);
            }
        }
        return urlList;
    }

    /**
     * With skipOnDemandRes set only sourceType 1 is dropped; otherwise every type above 100 is
     * dropped, so 102 and 151 never reach the flag checks and container 102 is always cleared.
     * roomDownInfoList must not be null.
     */
    public static List<DownloadInfo> createData(RoomDownInfoList roomDownInfoList, boolean skipOnDemandRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomDownInfoList, new Byte(skipOnDemandRes ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 76773, new Class[]{RoomDownInfoList.class, Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<DownloadInfo> downloadInfoList = new ArrayList<>();
        // When this list is null or empty, nothing is cleared, the Cocos selection is not updated
        // and an empty list is returned.
        List<RoomDownInfoList.RoomDownInfo> infoList = roomDownInfoList.getValidInfoList();
        if (infoList != null && !infoList.isEmpty()) {
            //切换了课前课中皮肤
            CocosSwitchUtil.setCocosContainerSelect(roomDownInfoList);
            boolean hasInClass = false;//课中是否有数据
            boolean hasPre = false;//课前是否有数据
            boolean has80 = false;//是否有80包
            boolean has83 = false;//是否有83包
            boolean has102 = false;//是否有102包
            // The flags are set only by items that survive the first skip, so a filtered-out item
            // counts as absent.
            for (RoomDownInfoList.RoomDownInfo info : infoList) {
                List<SourceListItem> sourceList = info.sourceList;
                if (sourceList != null && sourceList.size() > 0) {
                    for (SourceListItem item : info.sourceList) {
                        if (skipOnDemandRes) {
                            if (item.sourceType == 1) {
                                continue;
                            }
                        } else {
                            if (item.sourceType > 100) {
                                continue;
                            }
                        }

                        // An in-class or pre-class type counts only when its url is non-empty; a
                        // cdn-only item of these types still leads to the stored paths being
                        // blanked below.
                        if ((item.sourceType == 11 || item.sourceType == 14 || item.sourceType == 17) && !TextUtils.isEmpty(item.url)) {
                            hasInClass = true;
                        }
                        if ((item.sourceType == 12 || item.sourceType == 15) && !TextUtils.isEmpty(item.url)) {
                            hasPre = true;
                        }
                        // Type 151 is checked after the in-class and pre-class flags but before
                        // creation, so it is never downloaded here.
                        if (item.sourceType == 151) {
                            continue;
                        }
                        if (item.sourceType == 80) {
                            FlowLogger.debug("pre\u8fd4\u56de\u4e8680\u5305");
                            has80 = true;
                        }
                        if (item.sourceType == 83) {
                            FlowLogger.debug("pre\u8fd4\u56de\u4e8683\u5305");
                            has83 = true;
                        }
                        if (item.sourceType == 102) {
                            has102 = true;
                        }
                        // Type 82 is skipped after the flags, so it still cannot affect any of
                        // them.
                        if (item.sourceType == 82) {
                            continue;
                        }
                        // Unlike the split and pre-download builders, the url is copied as is
                        // without the cdn fallback and tid is left 0.
                        DownloadInfo downloadInfo = new DownloadInfo();
                        downloadInfo.url = item.url;
                        downloadInfo.version = "" + item.h5AppVersion;
                        downloadInfo.fileType = item.sourceType;
                        downloadInfo.appType = item.appType;
                        downloadInfo.md5 = item.digest;
                        downloadInfo.cdnUrlList = item.cdnUrlList;
                        downloadInfo.fileId = info.fileId;
                        downloadInfo.resourceSize = item.resourceSize;
                        downloadInfoList.add(downloadInfo);
                    }
                }
            }
            // Blanks the stored paths for this course and lesson so an earlier lesson's skin files
            // are not reused when this response lacks those types.
            if (!hasInClass) {
                KeyValueStore.putString(ChangeSkinUtil.getInClassPathKey(roomDownInfoList.courseId, roomDownInfoList.lessonId), "");
                KeyValueStore.putString(ChangeSkinUtil.getInClassCurrencyPathKey(roomDownInfoList.courseId, roomDownInfoList.lessonId), "");
                KeyValueStore.putString(ChangeSkinUtil.getAiBxPathKey(roomDownInfoList.courseId, roomDownInfoList.lessonId), "");
            }
            if (!hasPre) {
                KeyValueStore.putString(ChangeSkinUtil.getPrePathKey(roomDownInfoList.courseId, roomDownInfoList.lessonId), "");
                KeyValueStore.putString(ChangeSkinUtil.getPreCurrencyPathKey(roomDownInfoList.courseId, roomDownInfoList.lessonId), "");
            }
            // Each of the three container types is cleared on its own when no surviving item of
            // that type appeared.
            if (!has80) {
                DownPathConfig.clearContainerSP(80);
            }
            if (!has102) {
                DownPathConfig.clearContainerSP(102);
            }
            if (!has83) {
                DownPathConfig.clearContainerSP(83);
            }
        }
        return downloadInfoList;
    }

    /**
     * Reads downInfoList directly instead of getValidInfoList, applies no type filtering besides
     * the courseware cut, and touches no stored state.
     */
    public static List<DownloadInfo> createDataPlayback(RoomDownInfoList roomDownInfoList, boolean isCutImCourseware) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomDownInfoList, new Byte(isCutImCourseware ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 76781, new Class[]{RoomDownInfoList.class, Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<DownloadInfo> downloadInfoList = new ArrayList<>();
        List<RoomDownInfoList.RoomDownInfo> infoList = roomDownInfoList.downInfoList;
        if (infoList != null && !infoList.isEmpty()) {
            for (RoomDownInfoList.RoomDownInfo info : infoList) {
                List<SourceListItem> sourceList = info.sourceList;
                if (sourceList != null && sourceList.size() > 0) {
                    for (SourceListItem item : info.sourceList) {
                        // Courseware items are dropped only when isCutImCourseware is true; every
                        // other item becomes a record.
                        if (isCutImCourseware && ResourcesType.isCoursewareResource(item.sourceType)) {
                            continue;
                        }
                        DownloadInfo downloadInfo = new DownloadInfo();
                        downloadInfo.url = item.url;
                        downloadInfo.version = "" + item.h5AppVersion;
                        downloadInfo.fileType = item.sourceType;
                        downloadInfo.appType = item.appType;
                        downloadInfo.md5 = item.digest;
                        downloadInfo.cdnUrlList = item.cdnUrlList;
                        downloadInfo.fileId = info.fileId;
                        downloadInfo.resourceSize = item.resourceSize;
                        downloadInfoList.add(downloadInfo);
                    }
                }
            }
        }
        return downloadInfoList;
    }

    /**
     * Each lecture zip becomes a record with fileType 2, version "0" and the zip filename as name;
     * appType, cdn list, tid and size keep their defaults.
     */
    public static List<DownloadInfo> createLectureData(RoomDownInfoList roomDownInfoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomDownInfoList}, null, changeQuickRedirect, true, 76783, new Class[]{RoomDownInfoList.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<DownloadInfo> downloadInfoList = new ArrayList<>();
        // Unlike createLectureDataPlayback, this uses the filtered list from getValidInfoList.
        List<RoomDownInfoList.RoomDownInfo> infoList = roomDownInfoList.getValidInfoList();
        if (infoList != null && !infoList.isEmpty()) {
            for (RoomDownInfoList.RoomDownInfo info : infoList) {
                // Infos without lecture zips are skipped, as in the playback variant.
                if (info.lectureZips == null) {
                    continue;
                }
                for (LectureZipsItem item : info.lectureZips) {
                    DownloadInfo downloadInfo = new DownloadInfo();
                    downloadInfo.url = item.url;
                    downloadInfo.version = "0";
                    downloadInfo.fileType = 2;
                    downloadInfo.md5 = item.md5;
                    downloadInfo.name = item.filename;
                    downloadInfo.fileId = info.fileId;
                    downloadInfoList.add(downloadInfo);
                }
            }
        }
        return downloadInfoList;
    }

    /**
     * Same mapping as createLectureData but over the unfiltered downInfoList.
     */
    public static List<DownloadInfo> createLectureDataPlayback(RoomDownInfoList roomDownInfoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomDownInfoList}, null, changeQuickRedirect, true, 76782, new Class[]{RoomDownInfoList.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<DownloadInfo> downloadInfoList = new ArrayList<>();
        List<RoomDownInfoList.RoomDownInfo> infoList = roomDownInfoList.downInfoList;
        if (infoList != null && !infoList.isEmpty()) {
            for (RoomDownInfoList.RoomDownInfo info : infoList) {
                List<LectureZipsItem> lectureZipsItems = info.lectureZips;
                if (lectureZipsItems == null) {
                    continue;
                }
                for (LectureZipsItem item : lectureZipsItems) {
                    DownloadInfo downloadInfo = new DownloadInfo();
                    downloadInfo.url = item.url;
                    downloadInfo.version = "0";
                    downloadInfo.fileType = 2;
                    downloadInfo.md5 = item.md5;
                    downloadInfo.name = item.filename;
                    downloadInfo.fileId = info.fileId;
                    downloadInfoList.add(downloadInfo);
                }
            }
        }
        return downloadInfoList;
    }

    /**
     * Builds every source item except types 151 and 82, with no flags and no stored-state changes;
     * records carry tid and use the cdn fallback url.
     */
    public static List<DownloadInfo> createPreDownData(RoomDownInfoList roomDownInfoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomDownInfoList}, null, changeQuickRedirect, true, 76771, new Class[]{RoomDownInfoList.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<DownloadInfo> downloadInfoList = new ArrayList<>();
        List<RoomDownInfoList.RoomDownInfo> infoList = roomDownInfoList.getValidInfoList();
        if (infoList != null && !infoList.isEmpty()) {
            // getValidInfoList is called again for the loop, so its result is expected to match
            // the list checked above.
            for (RoomDownInfoList.RoomDownInfo info : roomDownInfoList.getValidInfoList()) {
                List<SourceListItem> sourceList = info.sourceList;
                if (sourceList != null && sourceList.size() > 0) {
                    for (SourceListItem item : info.sourceList) {
                        if (item.sourceType == 151) {
                            continue;
                        }
                        if (item.sourceType == 82) {
                            continue;
                        }
                        DownloadInfo downloadInfo = new DownloadInfo();
                        // Falls back to the first cdn url when the item's own url is empty.
                        downloadInfo.url = getValidUrl(item.url, item.cdnUrlList);
                        downloadInfo.version = "" + item.h5AppVersion;
                        downloadInfo.fileType = item.sourceType;
                        downloadInfo.appType = item.appType;
                        downloadInfo.md5 = item.digest;
                        downloadInfo.cdnUrlList = item.cdnUrlList;
                        downloadInfo.fileId = info.fileId;
                        downloadInfo.tid = item.tid;
                        downloadInfo.resourceSize = item.resourceSize;
                        downloadInfoList.add(downloadInfo);
                    }
                }
            }
        }
        return downloadInfoList;
    }

    /**
     * Per info, getTargetSplitSourceList decides which items are returned for download now and may
     * cache the rest; this method then filters and maps those items, saves parent paths and
     * records their total size on the input object.
     */
    public static List<DownloadInfo> createSplitData(RoomDownInfoList mRoomDownInfoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mRoomDownInfoList}, null, changeQuickRedirect, true, 76774, new Class[]{RoomDownInfoList.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<DownloadInfo> downloadInfoList = new ArrayList<>();
        // An empty or null list skips everything, including the clearing of courseTypePerm.
        List<RoomDownInfoList.RoomDownInfo> infoList = mRoomDownInfoList.getValidInfoList();
        if (infoList != null && !infoList.isEmpty()) {
            //切换了课前课中皮肤
            CocosSwitchUtil.setCocosContainerSelect(mRoomDownInfoList);
            boolean hasInClass = false;//课中是否有数据
            boolean hasPre = false;//课前是否有数据
            boolean has80 = false;//是否有80包
            boolean has83 = false;//是否有83包
            boolean has102 = false;//是否有102包
            long sumSplitTotalResourceSize = 0;//splite首包等美术资源大小
            for (RoomDownInfoList.RoomDownInfo info : infoList) {
                // May cache deferred resources for this course and lesson as a side effect, and
                // may turn the split configuration off when the split lists are incomplete.
                List<SourceListItem> sourceList = getTargetSplitSourceList(mRoomDownInfoList.courseId, mRoomDownInfoList.lessonId, info,
                        mRoomDownInfoList.downloadVolume, mRoomDownInfoList.lastSendTid);
                if (sourceList != null && sourceList.size() > 0) {
                    for (SourceListItem item : sourceList) {
                        // Type 1 is always dropped here regardless of other settings.
                        if (item.sourceType == 1) {
                            continue;
                        }
                        // Unlike createData, type 17 does not count as in-class data in this path.
                        if ((item.sourceType == 11 || item.sourceType == 14)
                                && !TextUtils.isEmpty(item.url)) {
                            hasInClass = true;
                        }
                        if ((item.sourceType == 12 || item.sourceType == 15)
                                && !TextUtils.isEmpty(item.url)) {
                            hasPre = true;
                        }
                        if (item.sourceType == 151) {
                            continue;
                        }
                        if (item.sourceType == 80) {
                            FlowLogger.debug("pre\u8fd4\u56de\u4e8680\u5305");
                            has80 = true;
                        }
                        if (item.sourceType == 83) {
                            FlowLogger.debug("pre\u8fd4\u56de\u4e8683\u5305");
                            has83 = true;
                        }
                        if (item.sourceType == 102) {
                            has102 = true;
                        }
                        // Type 82 is excluded from download and from the size total but still
                        // cannot affect the flags above.
                        if (item.sourceType == 82) {
                            continue;
                        }
                        DownloadInfo downloadInfo = new DownloadInfo();
                        downloadInfo.url = getValidUrl(item.url, item.cdnUrlList);
                        downloadInfo.version = "" + item.h5AppVersion;
                        downloadInfo.fileType = item.sourceType;
                        downloadInfo.appType = item.appType;
                        downloadInfo.md5 = item.digest;
                        downloadInfo.cdnUrlList = item.cdnUrlList;
                        downloadInfo.fileId = info.fileId;
                        downloadInfo.tid = item.tid;
                        downloadInfo.resourceSize = item.resourceSize;
                        downloadInfoList.add(downloadInfo);

                        //美术资源首包资源大小+splite首包等美术资源大小
                        sumSplitTotalResourceSize += item.resourceSize;

                        //预先保存当前资源的下载路径
                        preSetResPath(downloadInfo, mRoomDownInfoList.lessonId, mRoomDownInfoList.courseId);
                    }
                }
            }
            // Same blanking as createData, keyed by the same course and lesson ids.
            if (!hasInClass) {
                KeyValueStore.putString(ChangeSkinUtil.getInClassPathKey(mRoomDownInfoList.courseId, mRoomDownInfoList.lessonId), "");
                KeyValueStore.putString(ChangeSkinUtil.getInClassCurrencyPathKey(mRoomDownInfoList.courseId, mRoomDownInfoList.lessonId), "");
                KeyValueStore.putString(ChangeSkinUtil.getAiBxPathKey(mRoomDownInfoList.courseId, mRoomDownInfoList.lessonId), "");
            }
            if (!hasPre) {
                KeyValueStore.putString(ChangeSkinUtil.getPrePathKey(mRoomDownInfoList.courseId, mRoomDownInfoList.lessonId), "");
                KeyValueStore.putString(ChangeSkinUtil.getPreCurrencyPathKey(mRoomDownInfoList.courseId, mRoomDownInfoList.lessonId), "");
            }
            if (!has80) {
                DownPathConfig.clearContainerSP(80);
            }
            if (!has102) {
                DownPathConfig.clearContainerSP(102);
            }
            if (!has83) {
                DownPathConfig.clearContainerSP(83);
            }
            // Zero means nothing was built, and the field on the input is left as it was.
            if (sumSplitTotalResourceSize > 0) {
                mRoomDownInfoList.serverSplitTotalResourceSize = sumSplitTotalResourceSize;
            }

            //清理一下每轮去重的集合
            courseTypePerm.clear();
        }
        // courseTypePerm was emptied above, so the next call saves paths afresh for each type.
        return downloadInfoList;
    }

    /*
     * 从列表中取出并移除tid相同的资源，没有则返回null
     * */
    private static SourceListItem getVeinResItem(List<SourceListItem> source, long tid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, new Long(tid)}, null, changeQuickRedirect, true, 76778, new Class[]{List.class, Long.TYPE}, SourceListItem.class);
        if (proxyResult.isSupported) {
            return (SourceListItem) proxyResult.result;
        }
        // Matching items are removed from the caller's list, so an entry consumed for one tid is
        // not offered again; null when nothing matches.
        SourceListItem result = null;
        for (int i = 0; i < source.size(); i++) {
            if (tid == source.get(i).tid) {
                result = source.remove(i);
            }
        }
        return result;
    }

    /*
     * 将美术资源拆分为进度条下载的列表和课中下载的列表
     * */
    private static List<SourceListItem> getSplitResourceList(long courseId, long lessonId, RoomDownInfoList.RoomDownInfo roomDownInfo, int scale, long lastSendTid) {
        // Splits resourcePackageList: a window of frontLength items is returned for the
        // progress-bar download, and every item outside it is mapped to a DownloadInfo and cached
        // for in-class download.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), roomDownInfo, new Integer(scale), new Long(lastSendTid)}, null, changeQuickRedirect, true, 76779, new Class[]{Long.TYPE, Long.TYPE, RoomDownInfoList.RoomDownInfo.class, Integer.TYPE, Long.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // At 100 a copy of the resource list is returned and nothing is deferred or cached.
        if (scale == 100) {//100标识全下
            // At scale 100 a copy of the list is returned and nothing is deferred or cached.
            return new ArrayList<>(roomDownInfo.resourcePackageList);
        }

        // Deferred records, their tid to sourceType map and their summed size are bundled into one
        // DownloadInfoList for the cache.
        List<DownloadInfo> downloadInfoList = new ArrayList<>();
        Map<Long, Integer> tidToSourceTypeMap = new HashMap<>();
        List<SourceListItem> splitShortSourceList = new ArrayList<>();

        int serverEndPos = 0;
        long sumSplitTotalResourceSize = 0;// splite首包资源大小
        boolean isServerIndexFind = false;

        //动态计算需要在进度条下载的资源范围
        int frontLength = (roomDownInfo.resourcePackageList.size() * scale) / 100;//需要在进度条下载的资源个数
        // Integer division: 10 items at scale 30 give frontLength 3 and startPartPos 7.
        int startPartPos = roomDownInfo.resourcePackageList.size() - frontLength;//找不到lastSendTid时，从此位置起取到末尾


        FlowLogger.debug("split\u9700\u8981\u5728\u8fdb\u5ea6\u6761\u4e0b\u8f7d\u7684\u8d44\u6e90\u4e2a\u6570" + frontLength + ",\u767e\u5206\u6bd4\uff1a" + scale);

        // Once isServerIndexFind is set, serverEndPos is fixed. With 10 items and frontLength 3:
        // lastSendTid 0 or 1 keeps 0..2; a match at index 4 defers 0..3, keeps 4..6 and defers
        // 7..9; no match keeps 7..9.
        for (int i = 0; i < roomDownInfo.resourcePackageList.size(); i++) {
            // The first branch fires at i 0, so lastSendTid values 0 and 1 are never compared
            // against tids.
            if ((lastSendTid == 0 || lastSendTid == 1) && !isServerIndexFind) {//lastSendTid为0或1时从头开始取
                serverEndPos = frontLength - 1;
                isServerIndexFind = true;
            } else if (roomDownInfo.resourcePackageList.get(i).tid == lastSendTid && !isServerIndexFind) {
                serverEndPos = i + frontLength - 1;
                isServerIndexFind = true;
            }
            // When frontLength is 0, startPartPos equals the list size and this is never reached,
            // so every item is deferred.
            if (i == startPartPos && !isServerIndexFind) {
                serverEndPos = roomDownInfo.resourcePackageList.size() - 1;
                isServerIndexFind = true;
            }

            SourceListItem sourceItem = roomDownInfo.resourcePackageList.get(i);

            // Items before the window is found fail the isServerIndexFind test and go to the
            // deferred part.
            if (isServerIndexFind && i <= serverEndPos) {//在进度条中下载
                splitShortSourceList.add(sourceItem);
            } else {
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.url = getValidUrl(sourceItem.url, sourceItem.cdnUrlList);
                downloadInfo.version = "" + sourceItem.h5AppVersion;
                downloadInfo.fileType = sourceItem.sourceType;
                downloadInfo.appType = sourceItem.appType;
                downloadInfo.md5 = sourceItem.digest;
                downloadInfo.cdnUrlList = sourceItem.cdnUrlList;
                downloadInfo.fileId = roomDownInfo.fileId;
                downloadInfo.tid = sourceItem.tid;
                downloadInfo.resourceSize = sourceItem.resourceSize;
                downloadInfoList.add(downloadInfo);

                // A repeated tid keeps the sourceType of the later item.
                tidToSourceTypeMap.put(sourceItem.tid, sourceItem.sourceType);

                //美术资源首包资源大小+splite首包等美术资源大小
                sumSplitTotalResourceSize += sourceItem.resourceSize;

                preSetResPath(downloadInfo, lessonId, courseId);
            }
        }

        // The in-class flag is set and the cache written only when at least one item was deferred;
        // otherwise neither is touched.
        if (downloadInfoList.size() > 0) {
            DownloadResourceUtil.setResourceSplitNeedDownInClass(lessonId, true);
            DownloadInfoList downloadInfoListCache = new DownloadInfoList(downloadInfoList, tidToSourceTypeMap, sumSplitTotalResourceSize);
            DownloadInfoCache.getInstance().storeValue(courseId, lessonId, downloadInfoListCache);
        }

        // The caller appends software packages to this list, so it must be a fresh mutable list,
        // as both return paths give.
        return splitShortSourceList;

    }

    /**
     * Returns the items to download now: the split or vein front part followed by all software
     * packages.
     */
    private static List<SourceListItem> getTargetSplitSourceList(long courseId, long lessonId, RoomDownInfoList.RoomDownInfo roomDownInfo, int scale, long lastSendTid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), roomDownInfo, new Integer(scale), new Long(lastSendTid)}, null, changeQuickRedirect, true, 76776, new Class[]{Long.TYPE, Long.TYPE, RoomDownInfoList.RoomDownInfo.class, Integer.TYPE, Long.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Both split lists must be present and non-empty; otherwise staged download is switched
        // off for the lesson.
        if (roomDownInfo.softwarePackageList == null || roomDownInfo.resourcePackageList == null || roomDownInfo.softwarePackageList.isEmpty() || roomDownInfo.resourcePackageList.isEmpty()) {//拆分数据不全
            DownloadResourceUtil.setResourceSplitConfig(lessonId, false);//关闭分阶段下载，使用完整的sourceList
            // This may be null; createSplitData checks for that.
            return roomDownInfo.sourceList;
        }
        List<SourceListItem> targetSourceList;
        //是否开启压缩纹理能力
        boolean openVeinStatus = CocosSwitchUtil.getCompressTextureSwitch(DownloadResourceUtil.checkHas83And21EnterClass(roomDownInfo.softwarePackageList));

        // The compressed-texture switch is read from the software packages; the vein path can
        // still fall back to the plain split.
        if (openVeinStatus) {
            targetSourceList = getVeinResourceList(courseId, lessonId, roomDownInfo, scale, lastSendTid);
        } else {
            targetSourceList = getSplitResourceList(courseId, lessonId, roomDownInfo, scale, lastSendTid);
        }
        // Software packages are always downloaded now, after the art resources, never deferred.
        targetSourceList.addAll(roomDownInfo.softwarePackageList);
        return targetSourceList;
    }


    /*
     * 与getSplitResourceList相同的拆分，但优先使用veinPackageList中tid相同的资源
     * */
    private static List<SourceListItem> getVeinResourceList(long courseId, long lessonId, RoomDownInfoList.RoomDownInfo roomDownInfo, int scale, long lastSendTid) {
        // Same windowing and caching as getSplitResourceList, but each resource is replaced by the
        // vein item with the same tid when one exists.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), roomDownInfo, new Integer(scale), new Long(lastSendTid)}, null, changeQuickRedirect, true, 76777, new Class[]{Long.TYPE, Long.TYPE, RoomDownInfoList.RoomDownInfo.class, Integer.TYPE, Long.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // With no vein items the user's compressed-texture setting is stored as false before
        // falling back to the plain split.
        if (roomDownInfo.veinPackageList == null || roomDownInfo.veinPackageList.isEmpty()) {// 没有压缩纹理资源，关闭开关后按普通方式拆分
            KeyValueStore.putBoolForUser("use_compress_texture_key", false);
            return getSplitResourceList(courseId, lessonId, roomDownInfo, scale, lastSendTid);
        }

        List<DownloadInfo> downloadInfoList = new ArrayList<>();
        Map<Long, Integer> tidToSourceTypeMap = new HashMap<>();
        List<SourceListItem> splitShortSourceList = new ArrayList<>();
        int serverEndPos = 0;
        boolean isServerIndexFind = false;

        //动态计算需要在进度条下载的资源范围
        int frontLength = (roomDownInfo.resourcePackageList.size() * scale) / 100;// 需要在进度条下载的资源个数
        int startPartPos = roomDownInfo.resourcePackageList.size() - frontLength;// 找不到lastSendTid时，从此位置起取到末尾

        FlowLogger.debug("split\u9700\u8981\u5728\u8fdb\u5ea6\u6761\u4e0b\u8f7d\u7684\u8d44\u6e90\u4e2a\u6570" + frontLength + ",\u767e\u5206\u6bd4\uff1a" + scale);
        long sumSplitTotalResourceSize = 0;// splite首包资源大小
        for (int i = 0; i < roomDownInfo.resourcePackageList.size(); i++) {

            if ((lastSendTid == 0 || lastSendTid == 1) && !isServerIndexFind) {//lastSendTid为0或1时从头开始取
                serverEndPos = frontLength - 1;
                isServerIndexFind = true;
            } else if (roomDownInfo.resourcePackageList.get(i).tid == lastSendTid && !isServerIndexFind) {
                serverEndPos = i + frontLength - 1;
                isServerIndexFind = true;
            }
            if (i == startPartPos && !isServerIndexFind) {
                serverEndPos = roomDownInfo.resourcePackageList.size() - 1;
                isServerIndexFind = true;
            }
            // The window is still located by the tids of resourcePackageList, not of the vein
            // items.
            long tid = roomDownInfo.resourcePackageList.get(i).tid;
            // Removes the match from roomDownInfo.veinPackageList, so that list shrinks as this
            // loop runs.
            SourceListItem veinResItem = getVeinResItem(roomDownInfo.veinPackageList, tid);// 取出tid相同的压缩纹理资源
            if (veinResItem == null) {
                veinResItem = roomDownInfo.resourcePackageList.get(i);// 没有则用原资源包
            }

            // Either the vein item or the original item goes to the front list, never both.
            if (isServerIndexFind && i <= serverEndPos) {//在进度条中下载
                splitShortSourceList.add(veinResItem);
            } else {
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.url = getValidUrl(veinResItem.url, veinResItem.cdnUrlList);
                downloadInfo.version = "" + veinResItem.h5AppVersion;
                downloadInfo.fileType = veinResItem.sourceType;
                downloadInfo.appType = veinResItem.appType;
                downloadInfo.md5 = veinResItem.digest;
                downloadInfo.cdnUrlList = veinResItem.cdnUrlList;
                downloadInfo.fileId = roomDownInfo.fileId;
                downloadInfo.tid = veinResItem.tid;
                downloadInfo.resourceSize = veinResItem.resourceSize;

                downloadInfoList.add(downloadInfo);
                tidToSourceTypeMap.put(veinResItem.tid, veinResItem.sourceType);

                //美术资源首包资源大小+splite首包等美术资源大小
                sumSplitTotalResourceSize += veinResItem.resourceSize;

                preSetResPath(downloadInfo, lessonId, courseId);
            }
        }
        // Cached records and sizes describe the substituted vein items, not the original
        // resources.
        if (downloadInfoList.size() > 0) {
            DownloadResourceUtil.setResourceSplitNeedDownInClass(lessonId, true);
            DownloadInfoList downloadInfoListCache = new DownloadInfoList(downloadInfoList, tidToSourceTypeMap, sumSplitTotalResourceSize);
            DownloadInfoCache.getInstance().storeValue(courseId, lessonId, downloadInfoListCache);
        }

        return splitShortSourceList;
    }


    /*
     * 预先保存资源的路径
     * */
    private static void preSetResPath(DownloadInfo downloadInfo, long lessonId, long courseId) {
        // Saves the parent path for a fileType only once per split round, using the first record
        // seen with that type.
        if (PatchProxy.proxy(new Object[]{downloadInfo, new Long(lessonId), new Long(courseId)}, null, changeQuickRedirect, true, 76780, new Class[]{DownloadInfo.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Types for which ResourcesType.isGroupPkVapResource is true are never saved and never
        // recorded.
        if (ResourcesType.isGroupPkVapResource(downloadInfo.fileType)
                || courseTypePerm.contains(downloadInfo.fileType)) {//可能存在相同type的数据，只需提前保存一次即可
            return;
        }

        // The path is built from this record's fileId, so later records of the same type with
        // another fileId reuse the first path.
        DownPathConfig.saveSplitParentPath(downloadInfo.fileType, downloadInfo.fileId, lessonId, courseId);
        courseTypePerm.add(downloadInfo.fileType);
    }

    /**
     * Normalizes a null or empty version to "0" and writes it back to the field, so later reads of
     * the field see "0" too.
     */
    public String getVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76772, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(version)) {
            version = "0";
        }
        return version;
    }

    /**
     * Returns url unless it is null or empty and a non-empty cdn list exists, in which case the
     * first entry's url is used even if that one is empty.
     */
    public static String getValidUrl(String url, List<SourceListItem.CdnUrl> cdnUrlList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, cdnUrlList}, null, changeQuickRedirect, true, 76775, new Class[]{String.class, List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url) && cdnUrlList != null && cdnUrlList.size() > 0) {
            return cdnUrlList.get(0).url;
        }
        return url;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76785, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // tid, resourceSize and cdnUrlList are not included in the text.
        return "DownloadInfo{" +
                "fileType=" + fileType +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", version='" + version + '\'' +
                ", upgrade=" + upgrade +
                ", appType=" + appType +
                ", fileId='" + fileId + '\'' +
                '}';
    }
}
