/*
 * Turns a download descriptor plus sid and rid into the directories where a resource is downloaded
 * and unzipped, using PathBuilder2 segments chosen by the ChannelTypes check on fileType.
 * getDownPath and getUnZipPath both go through buildPath, then store the result in KeyValueStore
 * under a key from downKeyFor or unzipKeyFor. Those keys, and the static-directory choice, depend
 * on getStaticType, which reads the appType from the RoomDownCache entry for the file. Every
 * method except getBaseDir first asks PatchProxy and returns its result when isSupported is true.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.List;

/**加载路径帮助类*/
public class DownloadPathHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final TaggedLogger log = new TaggedLogger("DownloadLog", true);

    private static SparseArray<String> entryFileSuffixes = new SparseArray<String>();
    static {
        entryFileSuffixes.put(1, "classroom.html");
        entryFileSuffixes.put(4, ".map");
    }

    /**
     * Used as the last path segment for isType7 and isType8 channels in place of the md5, and in
     * the fixed paths built below.
     */
    private static final String DOWN_SUFFIX = "down";

    private static final String UNZIP_SUFFIX = "unzip";

    /**
     * Result is the unzip root, the dev-course directory, then "unzip/" and the lecture id with
     * ".sb3"; for lectureId "42" it ends in "unzip/42.sb3".
     */
    public static String getUnzipFilePath(String lectureId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lectureId}, null, changeQuickRedirect, true, 21847, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return new PathBuilder2().appendDownOrUnzip(false).appendDevCourse().getPath() + File.separator + UNZIP_SUFFIX + "/" + lectureId + ".sb3";
    }

    /**
     * Returns 0 when no cache entry matches the file, the source list is null, or no item has
     * sourceType 1. The loop does not stop at a match, so with several sourceType 1 items the last
     * one's appType wins.
     */
    public static int getStaticType(long rid, long lectureId, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(rid), new Long(lectureId), fileId}, null, changeQuickRedirect, true, 21868, new Class[]{Long.TYPE, Long.TYPE, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        RoomDownInfoList.RoomDownInfo findRoomDownInfo = findRoomDownInfo(rid, lectureId, fileId);
        int appType = 0;
        if (findRoomDownInfo != null) {
            List<SourceListItem> list = findRoomDownInfo.sourceList;
            if (list != null) {
                for (SourceListItem sourceListItem : list) {
                    if (sourceListItem.sourceType == 1) {
                        appType = sourceListItem.appType;
                    }
                }
            }
        }
        // The log text only tells 0 apart from every other value.
        log.e("download_downPath_config ", new StringBuilder("getStaticType 课堂类型 [ " + (appType == 0 ? "易课堂" : "cocos课堂") + " ] type [ " + appType + " ] ").toString());
        return appType;
    }

    /**
     * Both root getters point at the ppt directory and differ only in the download or unzip top
     * level chosen first.
     */
    public static String getDownRootDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21848, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return new PathBuilder2().appendDownOrUnzip(true).appendPpt().getPath();
    }

    public static String getUnzipRootDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21849, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return new PathBuilder2().appendDownOrUnzip(false).appendPpt().getPath();
    }

    /**
     * downloadInfo must be non-null. Each call rewrites the stored path under the down key, so the
     * latest build replaces any earlier value; building the key calls getStaticType again, a
     * second cache lookup.
     */
    public static String getDownPath(DownloadInfo2 downloadInfo, long sid, long rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{downloadInfo, new Long(sid), new Long(rid)}, null, changeQuickRedirect, true, 21842, new Class[]{DownloadInfo2.class, Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String buildPath = buildPath(true, downloadInfo, sid, rid);
        log.e("download_downPath_config ", "getDownPath 路径：[ " + buildPath + " ]");
        KeyValueStore.putString(downKeyFor(sid, rid, downloadInfo.fileType, downloadInfo.fileId), buildPath);
        return buildPath;
    }

    /**
     * Same flow as getDownPath with the unzip top level and the unzip key, which differ for type 1
     * and type 5 (see cacheKeyFor).
     */
    public static String getUnZipPath(DownloadInfo2 downloadInfo, long sid, long rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{downloadInfo, new Long(sid), new Long(rid)}, null, changeQuickRedirect, true, 21843, new Class[]{DownloadInfo2.class, Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String buildPath = buildPath(false, downloadInfo, sid, rid);
        KeyValueStore.putString(unzipKeyFor(sid, rid, downloadInfo.fileType, downloadInfo.fileId), buildPath);
        log.e("download_downPath_config ", "getUnZipPath 路径：[ " + buildPath + " ] ");
        return buildPath;
    }

    /**
     * The first segment picks the download or unzip tree; the channel checks then run in order and
     * the first match decides the subdirectory. A fileType matching none of them gets only the
     * rid, sid, fileId key.
     */
    private static String buildPath(boolean isDown, DownloadInfo2 downloadInfo, long sid, long rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isDown ? (byte) 1 : (byte) 0), downloadInfo, new Long(sid), new Long(rid)}, null, changeQuickRedirect, true, 21845, new Class[]{Boolean.TYPE, DownloadInfo2.class, Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PathBuilder2 pathBuilder2 = new PathBuilder2();
        pathBuilder2.appendDownOrUnzip(isDown);
        if (ChannelTypes.isType1(downloadInfo.fileType)) {
            pathBuilder2.appendStaticDir(getStaticType(sid, rid, downloadInfo.fileId));
        } else if (ChannelTypes.isType2(downloadInfo.fileType)) {
            // Only this channel also calls normalizePath after the key.
            pathBuilder2.appendPpt().appendKey(rid, sid, downloadInfo.fileId).normalizePath();
        } else if (ChannelTypes.isType3(downloadInfo.fileType)) {
            pathBuilder2.appendPlaybackData().appendKey(rid, sid, downloadInfo.fileId);
        } else if (ChannelTypes.isType4(downloadInfo.fileType)) {
            pathBuilder2.appendPlaybackMedia().appendKey(rid, sid, downloadInfo.fileId);
        } else if (ChannelTypes.isType5(downloadInfo.fileType)) {
            pathBuilder2.appendCommon();
        } else if (ChannelTypes.isType7(downloadInfo.fileType)) {
            pathBuilder2.appendIdea();
        } else if (ChannelTypes.isType8(downloadInfo.fileType)) {
            pathBuilder2.appendDevCourse();
        } else {
            pathBuilder2.appendKey(rid, sid, downloadInfo.fileId);
        }
        // An empty md5 is replaced by "empty" on the caller's object itself, so later calls with
        // the same descriptor see "empty".
        if (TextUtils.isEmpty(downloadInfo.md5)) {
            log.e("download_downPath_config ", "createPath md5不存在，赋默认值");
            downloadInfo.md5 = "empty";
        }
        // ensureExists runs before the final segment is added, so it acts on the path built so
        // far, not on the full result.
        pathBuilder2.ensureExists();
        // isType7 and isType8 end in "down" or "unzip"; others end in the md5 when downloading and
        // md5 plus "_" plus version when unzipping, e.g. md5 "ab12", version 3 gives "ab12" and
        // "ab12_3".
        pathBuilder2.appendSegment((ChannelTypes.isType7(downloadInfo.fileType) || ChannelTypes.isType8(downloadInfo.fileType)) ? isDown ? DOWN_SUFFIX : UNZIP_SUFFIX : isDown ? downloadInfo.md5 : downloadInfo.md5 + "_" + downloadInfo.getVersion());
        return pathBuilder2.getPath();
    }

    /**
     * Points inside the directory buildPath yields for an isType7 channel when unzipping, adding
     * "dist/index.html".
     */
    public static String getIndexHtmlPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21846, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return new PathBuilder2().appendDownOrUnzip(false).appendIdea().getPath() + File.separator + UNZIP_SUFFIX + "/dist/index.html";
    }

    /**
     * Unlike the other methods, this returns PathBuilder2.rootPath directly without a PatchProxy
     * check.
     */
    public static String getBaseDir() {
        return PathBuilder2.rootPath;
    }

    /**
     * The key includes the appType from getStaticType as the template id, so it is only as current
     * as RoomDownCache.
     */
    private static String unzipKeyFor(long sid, long rid, int type, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(sid), new Long(rid), new Integer(type), fileId}, null, changeQuickRedirect, true, 21861, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return cacheKeyFor(sid, rid, type, getStaticType(sid, rid, fileId), fileId);
    }

    private static String downKeyFor(long sid, long rid, int type, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(sid), new Long(rid), new Integer(type), fileId}, null, changeQuickRedirect, true, 21863, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return formatDownKey(sid, rid, type, getStaticType(sid, rid, fileId), fileId);
    }

    /**
     * Type 1 keys depend only on templateId, so all type-1 files with one appType share an entry;
     * type 5 always maps to one key; others become sid_rid_type_fileId, e.g. 7, 9, 3, "f" gives
     * "7_9_3_f".
     */
    private static String cacheKeyFor(long sid, long rid, int type, int templateId, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(sid), new Long(rid), new Integer(type), new Integer(templateId), fileId}, null, changeQuickRedirect, true, 21862, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (type == 1) {
            return "TYPE_TEMPLATE_PATH_" + templateId;
        } else {
            if (type == 5) {
                return "TYPE_COMMON_PATH";
            }
            return sid + "_" + rid + "_" + type + "_" + fileId;
        }
    }

    /**
     * Type 1 gives the prefix joined straight to the id, e.g. templateId 2 gives
     * "DOWN_TYPE_TEMPLATE_PATH2". Type 5 gets no shared key here and falls through to "DOWN_" plus
     * sid_rid_type_fileId.
     */
    private static String formatDownKey(long sid, long rid, int type, int templateId, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(sid), new Long(rid), new Integer(type), new Integer(templateId), fileId}, null, changeQuickRedirect, true, 21864, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (type == 1) {
            return "DOWN_TYPE_TEMPLATE_PATH" + templateId;
        }
        return "DOWN_" + sid + "_" + rid + "_" + type + "_" + fileId;
    }

    /**
     * The cache is queried with lectureId first and rid second. It returns the first entry whose
     * fileId equals the argument, calling equals on the entry's fileId, or null when the cache has
     * no value or nothing matches.
     */
    private static RoomDownInfoList.RoomDownInfo findRoomDownInfo(long rid, long lectureId, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(rid), new Long(lectureId), fileId}, null, changeQuickRedirect, true, 21870, new Class[]{Long.TYPE, Long.TYPE, String.class}, RoomDownInfoList.RoomDownInfo.class);
        if (result.isSupported) {
            return (RoomDownInfoList.RoomDownInfo) result.result;
        }
        RoomDownInfoList value = RoomDownCache.getInstance().getValue(lectureId, rid);
        if (value != null) {
            for (RoomDownInfoList.RoomDownInfo roomDownInfo : value.downInfoList) {
                if (roomDownInfo.fileId.equals(fileId)) {
                    return roomDownInfo;
                }
            }
        }
        return null;
    }
}
