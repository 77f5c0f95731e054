/*
 * Maps a course, lesson, resource type and file id to on-disk download and unzip paths, saves
 * those paths in the LiveKvUtils key-value store and reads them back later. When
 * OfflineMixLocalStore reports mix-local mode, most methods pass the whole call to
 * OfflineDownPathConfig. Otherwise getDownPath and getUnZipPath build a path with
 * LecturePathManager and store it under a key from getDownKey, getUnzipKey or their split forms,
 * and each getter rebuilds a key to read it. The four-argument key builders first resolve a static
 * type through getStaticType, which reads the AI room cache or the RoomDownCache entry. A getter
 * only finds a value after a writer has stored it under exactly the same key string.
 */
package com.dradenor.yike.mvp.resourcedown.core.download;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.media.FlowLogger;
import com.baidu.media.LiveAiRoomCache;
import com.baidu.media.LiveKvUtils;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager;
import com.dradenor.yike.mvp.resourcedown.core.download.path.PathConcatHelper;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.io.File;
import java.util.List;

/**
 * @description save local resources path
 */
public class DownPathConfig {
    public static final String TAG = "download_downPath_config ";
    /**
     * Passed to every PatchProxy.proxy call in this class; the guard uses it to decide whether a
     * method body is replaced by the proxy result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a resource type to the name fragment that getPathByType searches for under the stored
     * unzip directory. Only types 1 and 4 have entries, so getPathByType returns "" for any other
     * type.
     */
    private static SparseArray<String> typeFindFileName = new SparseArray<>();
    /**
     * Shared logger; most lookups here log their key and result through L.error whatever the
     * outcome.
     */
    public static final TaggedLogger L = new TaggedLogger("DownloadLog", true);

    static {
        typeFindFileName.put(1, "classroom.html");
        typeFindFileName.put(4, ".map");
    }

    // Removes the stored unzip path of a container resource
    public static void clearContainerSP(int resourceTypeApp) {
        // Each method in this class begins with this PatchProxy guard: when isSupported is true,
        // the proxy result is returned and nothing below it runs.
        if (PatchProxy.proxy(new Object[]{resourceTypeApp}, null, changeQuickRedirect, true, 76742, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // In mix-local mode the offline config owns the stored path, so removal is delegated.
        // Otherwise the key is rebuilt with zero ids and an empty file id, the same arguments
        // getContainerResource uses to read it, so both touch one entry.
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            OfflineDownPathConfig.clearContainerSP(resourceTypeApp);
        } else {
            String key = getUnzipKey(0, 0, resourceTypeApp, "");
            LiveKvUtils.remove2(key);
        }
    }

    /**
     * Depth-first search under path for a child whose name contains name. It returns the first
     * match found directly in a directory, otherwise the result of the last subdirectory that held
     * a match. It returns "" when nothing matches or path does not exist.
     */
    private static String findPathByName(String path, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, name}, null, changeQuickRedirect, true, 76763, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String parentPath = "";
        L.error(TAG, "findPathByName: filePath [ " + path + " ] name [ " + name + " ]");
        File file = new File(path);
        // Only an existing path is scanned; a missing path falls through and returns the empty
        // parentPath.
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File f : files) {
                L.error(TAG, "findPathByName: finding  name [ " + f.getName() + " ] path [ " + f.getPath() + " ] ");

                // The contains test also covers equality, so a fragment such as ".map" matches any
                // child whose name includes it, and a match at this level returns at once.
                if (f.getName().equals(name) || f.getName().contains(name)) {
                    String filePath = f.getPath();
                    L.error(TAG, "findPathByName:success path [ " + filePath + " ] ");
                    return filePath;
                }
                // A match found inside a subdirectory is only remembered while scanning goes on. A
                // later sibling directory with its own match replaces it, and a later direct match
                // at this level still returns first.
                if (f.isDirectory()) {
                    String filePath = findPathByName(f.getPath(), name);
                    if (!TextUtil.isEmpty(filePath)) {
                        parentPath = filePath;
                    }
                }
            }
            return parentPath;
        } else {
            L.error(TAG, "findPathByName:fail file is not exists");
            return parentPath;
        }
    }

    /**
     * Reads the split unzip key for resource type 520 with the fixed file id "empty_file". For
     * example, id 2, courseId 1 and cocosId 3 give the key "2_1_520_empty_file_3". This method has
     * no mix-local branch, and a null stored value becomes "".
     */
    public static String get3DUnityPath(long courseId, long id, long cocosId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{courseId, id, cocosId}, null, changeQuickRedirect, true, 76770, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String key = getUnzipKeySplit(id, courseId, 520, "empty_file", cocosId);
        String path = LiveKvUtils.getString(key);
        L.error(TAG, "get3DUnityPath path: " + path + " key [ " + key + " ] ");
        return path == null ? "" : path;
    }

    /**
     * Reads the static type from the cached AI room info. It returns 0 when the room info, its
     * sourceList or its softwarePackageList is missing, or when no item has sourceType 1.
     */
    public static int getAiStaticType(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{courseId, lessonId}, null, changeQuickRedirect, true, 76767, new Class[]{Long.TYPE, Long.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int staticType = 0;
        LiveAiRoomInfo aiRoomInfo = LiveAiRoomCache.INSTANCE.getAiRoomInfo(lessonId, courseId);
        if (aiRoomInfo == null || aiRoomInfo.sourceList == null) {
            return 0;
        }
        if (aiRoomInfo.sourceList.softwarePackageList != null) {
            // Every item with sourceType 1 overwrites staticType, so the last such item in the
            // list decides the result.
            for (SourceListItem softwarePackageList : aiRoomInfo.sourceList.softwarePackageList) {
                if (1 == softwarePackageList.sourceType) {
                    staticType = softwarePackageList.appType;
                }
            }
        }
        L.error(TAG, "getAiStaticType 课堂类型 [ " + (staticType == 0 ? "易课堂" : "cocos课堂") + " ] type [ " + staticType + " ] ");
        return staticType;
    }

    public static String getBasePath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76734, new Class[0], String.class);
        // Chooses the offline base path in mix-local mode and LecturePathManager.BASE_PATH
        // otherwise; it reads no stored key.
        return proxy.isSupported ? (String) proxy.result : OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal() ? OfflineDownPathConfig.getBasePath() : LecturePathManager.BASE_PATH;
    }

    /**
     * Derives an MD5 from the name of the common resources file or directory. The name must split
     * on "_" into exactly two parts, and the first part is taken. For example, "abc123_v2" gives
     * "abc123", while "a_b_c" or "abc_" gives "".
     */
    public static String getCommonResourcesMD5() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76755, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String md5 = "";
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getCommonResourcesMD5();
        }
        // getCommonResourcesPath is called twice here, so the key is read and logged twice; an
        // empty or missing path leaves md5 as "".
        if (!TextUtils.isEmpty(getCommonResourcesPath())) {
            File file = new File(getCommonResourcesPath());
            if (file.exists()) {
                String[] fileInfos = getFileInfo(file.getName());
                if (fileInfos != null && fileInfos.length == 2) {
                    md5 = fileInfos[0];
                }
            }
        }
        return md5;
    }

    public static String getCommonResourcesPath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76751, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getCommonResourcesPath();
        }
        // Type 5 always maps to the constant key "TYPE_COMMON_PATH", so the -1 ids and the empty
        // file id do not change the key. They still feed the static type lookup inside
        // getUnzipKey. The stored value is returned without a null or empty check.
        String key = getUnzipKey(-1, -1, 5, "");
        String path = LiveKvUtils.getString(key);
        L.error(TAG, "getCocosTemplateResourcesPath path: " + path + " key [ " + key + " ] ");
        return path;
    }

    /**
     * Returns the stored unzip path of a resource type, read with zero ids and an empty file id.
     * For container and LbpCPK types and type 151, the key ignores the ids, so one path per type
     * is shared by all lessons.
     */
    public static String getContainerResource(int resourceTypeApp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resourceTypeApp}, null, changeQuickRedirect, true, 76741, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getContainerResource(resourceTypeApp);
        }
        // The same key arguments as clearContainerSP, so clearing removes exactly what this reads.
        String key = getUnzipKey(0, 0, resourceTypeApp, "");
        String path = LiveKvUtils.getString(key);
        L.error(TAG, "getContainerResource path: " + path + " key [ " + key + " ] ");
        return path;
    }

    /**
     * Finds the RoomDownInfo whose fileId equals fileId in the cached download list of this lesson
     * and course. It returns null when the cache has no entry or no item matches.
     */
    public static RoomDownInfoList.RoomDownInfo getDownInfo(long courseId, long lessonId, String fileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), fileId}, null, changeQuickRedirect, true, 76769, new Class[]{Long.TYPE, Long.TYPE, String.class}, RoomDownInfoList.RoomDownInfo.class);
        if (proxy.isSupported) {
            return (RoomDownInfoList.RoomDownInfo) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getDownInfo(courseId, lessonId, fileId);
        }
        // The cache is queried with lessonId first and courseId second.
        RoomDownInfoList value = RoomDownCache.getInstance().getValue(lessonId, courseId);
        if (value != null) {
            // A linear scan that returns the first equal fileId. A null fileId argument matches
            // nothing, because equals(null) is false.
            for (RoomDownInfoList.RoomDownInfo downInfo : value.downInfoList) {
                if (downInfo.fileId.equals(fileId)) {
                    return downInfo;
                }
            }
        }
        return null;
    }

    /**
     * Resolves the static type of the file and then builds the key with the five-argument
     * getDownKey; only type 1 keys actually use that static type.
     */
    private static String getDownKey(long courseId, long lessonId, int resourceTypeApp, String fileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), Integer.valueOf(resourceTypeApp), fileId}, null, changeQuickRedirect, true, 76760, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : getDownKey(courseId, lessonId, resourceTypeApp, getStaticType(courseId, lessonId, fileId), fileId);
    }

    /**
     * The split download key keeps every argument, e.g. (1, 2, 520, "f", 3) gives
     * "DOWN_1_2_520_f_3", so different cocosId values never share an entry.
     */
    private static String getDownKeySplit(long courseId, long lessonId, int resourceTypeApp, String fileId, long cocosId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), Integer.valueOf(resourceTypeApp), fileId, Long.valueOf(cocosId)}, null, changeQuickRedirect, true, 76759, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class, Long.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : "DOWN_" + courseId + "_" + lessonId + "_" + resourceTypeApp + "_" + fileId + "_" + cocosId;
    }

    /**
     * Builds the download path for one resource and records it in the key-value store so that
     * later getters can find it. In mix-local mode the offline config builds the path and nothing
     * is stored here; isSplit and cocosId are not passed to it.
     */
    public static String getDownPath(boolean isSplit, long courseId, long lessonId, int resourceTypeApp, String fileId, long cocosId, String scheMd5, String resourceMd5) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(isSplit ? (byte) 1 : 0), Long.valueOf(courseId), Long.valueOf(lessonId), Integer.valueOf(resourceTypeApp), fileId, Long.valueOf(cocosId), scheMd5, resourceMd5}, null, changeQuickRedirect, true, 76735, new Class[]{Boolean.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, String.class, Long.TYPE, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getDownPath(courseId, lessonId, resourceTypeApp, fileId, scheMd5, resourceMd5);
        }
        // The second argument is true here and false in getUnZipPath; that flag is all that
        // separates the download path from the unzip path built from the same inputs.
        String downPath = LecturePathManager.createPathByInfo(isSplit, true, courseId, lessonId, resourceTypeApp, fileId, cocosId, scheMd5, resourceMd5);
        L.error(TAG, "getDownPath 路径：[ " + downPath + " ]");
        // The split key includes cocosId and the plain key does not, so a reader must use the same
        // isSplit choice to find the value. Both keys are built with lessonId in the first id
        // position and courseId in the second.
        if (isSplit) {
            LiveKvUtils.putString(getDownKeySplit(lessonId, courseId, resourceTypeApp, fileId, cocosId), downPath);
        } else {
            LiveKvUtils.putString(getDownKey(lessonId, courseId, resourceTypeApp, fileId), downPath);
        }
        return downPath;
    }

    /**
     * Returns 2 when the cached RoomDownInfo for this file has lectureSwitch set, and 1 when it
     * does not or when no entry exists.
     */
    public static int getDownType(long courseId, long lessonId, String fileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), fileId}, null, changeQuickRedirect, true, 76768, new Class[]{Long.TYPE, Long.TYPE, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getDownType(courseId, lessonId, fileId);
        }
        RoomDownInfoList.RoomDownInfo info = getDownInfo(courseId, lessonId, fileId);
        int type = 1;
        if (info != null && info.lectureSwitch) {
            type = 2;
        }
        L.error(TAG, "getDownType 获取分包类型 [ type " + type + " ] ");
        return type;
    }

    /**
     * Splits a file name on "_". It returns null for a null or empty name or one without "_".
     * String.split drops trailing empty parts, so "abc_" gives a single element.
     */
    public static String[] getFileInfo(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 76738, new Class[]{String.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getFileInfo(fileName);
        }
        if (!TextUtils.isEmpty(fileName) && fileName.contains("_")) {
            return fileName.split("_");
        }
        return null;
    }

    /**
     * Looks for the record signal file inside the stored record signal directory, first as
     * merge_signal.txt, then as a lesson-and-time map file. baseTime is not passed on in mix-local
     * mode.
     */
    public static String getFullRecordSignalFileAbsolutePath(long courseId, long lessonId, long baseTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), Long.valueOf(baseTime)}, null, changeQuickRedirect, true, 76747, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getFullRecordSignalFileAbsolutePath(courseId, lessonId);
        }
        // When no directory is stored, string concatenation yields a path starting with "null",
        // which then simply fails the exists check.
        String signalFullPath = getRecordSignalFileAbsolutePath(courseId, lessonId) + "/merge_signal.txt";
        if (new File(signalFullPath).exists()) {
            return signalFullPath;
        }
        try {
            // For lessonId 88 and baseTime 1000, this checks "<dir>/88-1000.map".
            signalFullPath = getRecordSignalFileAbsolutePath(courseId, lessonId) + "/" + lessonId + "-" + baseTime + ".map";
            if (new File(signalFullPath).exists()) {
                return signalFullPath;
            }
        } catch (Exception e) {
            FlowLogger.error("" + e.getMessage());
        }
        // When neither file exists the literal "ufo" is returned instead of null or "", so callers
        // must compare against that value.
        return "ufo";
    }

    public static String getGroupPk1101ResourcePath(long courseId, long lessonId, String fileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), fileId}, null, changeQuickRedirect, true, 76753, new Class[]{Long.TYPE, Long.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reads the unzip path stored for resource type 1101 under the file id. Unless
        // ResourcesType treats 1101 as a container type, the key takes the default form
        // "<courseId>_<lessonId>_1101_<fileId>".
        return OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal() ? OfflineDownPathConfig.getGroupPk1101ResourcePath(courseId, lessonId, fileId) : LiveKvUtils.getString(getUnzipKey(courseId, lessonId, 1101, fileId));
    }

    public static String getGroupPk1102ResourcePath(long courseId, long lessonId, String fileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), fileId}, null, changeQuickRedirect, true, 76754, new Class[]{Long.TYPE, Long.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The same lookup as the 1101 method, with resource type 1102.
        return OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal() ? OfflineDownPathConfig.getGroupPk1102ResourcePath(courseId, lessonId, fileId) : LiveKvUtils.getString(getUnzipKey(courseId, lessonId, 1102, fileId));
    }

    /**
     * Returns the type 2 unzip path for the lesson's current file id. In mix-local mode the
     * offline call receives lessonId before courseId.
     */
    public static String getLectureResourceByCourseAndLesson(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId)}, null, changeQuickRedirect, true, 76764, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getLectureResourceByCourseAndLesson(lessonId, courseId);
        }
        String currentFileId = RoomDownInfoConverter.getCurrentFileId(courseId, lessonId);
        // The key is built with lessonId in the first id position; e.g. course 1, lesson 2 and
        // file "f" give "2_1_2_f" for the default key form.
        String unZipKey = getUnzipKey(lessonId, courseId, 2, currentFileId);
        String path = LiveKvUtils.getString(unZipKey);
        // When nothing is stored, the path is computed from LecturePathManager instead, so this
        // method does not depend on getUnZipPath having run.
        if (TextUtils.isEmpty(path)) {
            path = LecturePathManager.getParentPPTUnzipPathByLessonId(courseId, lessonId, currentFileId);
        }
        L.error(TAG, "getPPTResourcesPath getUnZipPath 路径 path: " + path + " key [ " + unZipKey + " ] ");
        return path;
    }

    public static String getPPTResourcesPath(long courseId, long lessonId, String fileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), fileId}, null, changeQuickRedirect, true, 76739, new Class[]{Long.TYPE, Long.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getPPTResourcesPath(courseId, lessonId, fileId);
        }
        // Unlike getLectureResourceByCourseAndLesson, courseId goes in the first id position here;
        // course 1, lesson 2 and file "f" give "1_2_2_f". No fallback is used when nothing is
        // stored.
        String key = getUnzipKey(courseId, lessonId, 2, fileId);
        String path = LiveKvUtils.getString(key);
        L.error(TAG, "getPPTResourcesPath path: " + path + " key [ " + key + " ] ");
        return path;
    }

    /**
     * Reads the stored unzip directory for the type, then searches it for the fragment listed in
     * typeFindFileName. The result is "" when no directory is stored, when the type has no
     * fragment, or when the search finds nothing.
     */
    private static String getPathByType(long courseId, long lessonId, int type, String fileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), Integer.valueOf(type), fileId}, null, changeQuickRedirect, true, 76762, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String key = getUnzipKey(courseId, lessonId, type, fileId);
        String path = LiveKvUtils.getString(key);
        String fileName = typeFindFileName.get(type);
        L.error(TAG, "getPathByType key[ " + key + " ] path [ " + path + " ] fileName [ " + fileName + " ] ");
        return (path == null || fileName == null) ? "" : findPathByName(path, fileName);
    }

    /**
     * Get playback data path
     */
    public static String getPlayBackDataPath(long courseId, long lessonId, String fileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), fileId}, null, changeQuickRedirect, true, 76745, new Class[]{Long.TYPE, Long.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getPlayBackDataPath(courseId, lessonId, fileId);
        }
        // Returns the raw stored unzip path for resource type 3, built with courseId in the first
        // id position.
        String key = getUnzipKey(courseId, lessonId, 3, fileId);
        String path = LiveKvUtils.getString(key);
        L.error(TAG, "getPlayBackDataPath path: " + path);
        return path;
    }

    public static String getPlayBackMediaFilePath(long courseId, long lessonId, String fileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), fileId}, null, changeQuickRedirect, true, 76750, new Class[]{Long.TYPE, Long.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getPlayBackMediaFilePath(courseId, lessonId, fileId);
        }
        // Type 4 maps to the ".map" fragment, so this returns the first file under the stored type
        // 4 directory whose name contains ".map", as chosen by findPathByName.
        String path = getPathByType(courseId, lessonId, 4, fileId);
        L.error(TAG, "getPlayBackMediaPath path: " + path);
        return path;
    }

    public static String getPlaybackThumbnailPath(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId)}, null, changeQuickRedirect, true, 76748, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getPlaybackThumbnailPath(courseId, lessonId);
        }
        // The thumbnail map lives in the type 16 record directory of the lesson's current file id.
        // That directory's key is the UNZIP_RECORD form, with lessonId passed in the first id
        // position.
        String currentFileId = RoomDownInfoConverter.getCurrentFileId(courseId, lessonId);
        String key = getUnzipKey(lessonId, courseId, 16, currentFileId);
        // String concatenation never yields null here: with nothing stored, the result is
        // "null/playback_thumbnail_map.json".
        String targetPath = LiveKvUtils.getString(key) + "/playback_thumbnail_map.json";
        FlowLogger.info("回放缩略图文件路径:" + targetPath);
        return targetPath;
    }

    public static String getPptResourceByCourseAndLesson(long courseId, long lessonId, String fileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), fileId}, null, changeQuickRedirect, true, 76765, new Class[]{Long.TYPE, Long.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Builds the path directly through PathConcatHelper rather than reading the store, and has
        // no mix-local branch. addParentPath must run before the type and sub-path parts are
        // appended, because the helper concatenates in call order.
        PathConcatHelper pathHelper = new PathConcatHelper();
        pathHelper.addParentPath(false);
        pathHelper.addPPTType()
                .addSubPath(courseId, lessonId, fileId);
        return pathHelper.getTotalPath();
    }

    public static String getRecordSignalFileAbsolutePath(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId)}, null, changeQuickRedirect, true, 76746, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getRecordSignalFileAbsolutePath(courseId, lessonId);
        }
        // Type 10 keys use the UNZIP_RECORD form. For course 1, lesson 2 and current file "f", the
        // arguments (2, 1) produce "UNZIP_RECORD_1_2_f_10".
        String fileId = RoomDownInfoConverter.getCurrentFileId(courseId, lessonId);
        String key = getUnzipKey(lessonId, courseId, 10, fileId);
        return LiveKvUtils.getString(key);
    }

    // 配置化UI
    public static String getRecordUIConfigPath(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId)}, null, changeQuickRedirect, true, 76749, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getRecordUIConfigPath(courseId, lessonId);
        }
        // Type 9 also uses the UNZIP_RECORD form, built the same way as the record signal key but
        // ending in "_9". The stored path is returned unchecked.
        String fileId = RoomDownInfoConverter.getCurrentFileId(courseId, lessonId);
        String key = getUnzipKey(lessonId, courseId, 9, fileId);
        String path = LiveKvUtils.getString(key);
        FlowLogger.info("UI配置化文件路径:" + path);
        return path;
    }

    /**
     * @description: 获取分包类型 staticType
     */
    public static int getStaticType(long courseId, long lessonId, String fileId) {
        // Resolves the static type of a file in three stages. The offline config is used in
        // mix-local mode, the AI room cache for AI rooms, and otherwise the RoomDownInfo
        // sourceList, where the last item with sourceType 1 supplies appType. It returns 0 when
        // nothing matches.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), fileId}, null, changeQuickRedirect, true, 76766, new Class[]{Long.TYPE, Long.TYPE, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int staticType = 0;
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getStaticType(courseId, lessonId, fileId);
        }
        // RoomData.isAiRoom takes lessonId before courseId, and in that case the RoomDownCache
        // entry is never consulted.
        if (RoomData.isAiRoom(lessonId, courseId)) {
            return getAiStaticType(courseId, lessonId);
        }
        RoomDownInfoList.RoomDownInfo info = getDownInfo(courseId, lessonId, fileId);
        if (info != null && info.sourceList != null) {
            for (SourceListItem sourceList : info.sourceList) {
                if (1 == sourceList.sourceType) {
                    staticType = sourceList.appType;
                }
            }
        }
        L.error(TAG, "getStaticType 课堂类型 [ " + (staticType == 0 ? "易课堂" : "cocos课堂") + " ] type [ " + staticType + " ] ");
        return staticType;
    }

    public static String getTemplateResourcesDownPath(long courseId, long lessonId, String fileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), fileId}, null, changeQuickRedirect, true, 76740, new Class[]{Long.TYPE, Long.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getTemplateResourcesDownPath(courseId, lessonId, fileId);
        }
        // Type 1 download keys depend only on the static type, e.g. "DOWN_TYPE_TEMPLATE_PATH0" for
        // static type 0, so every file with the same static type shares one template download
        // path.
        String key = getDownKey(courseId, lessonId, 1, fileId);
        String path = LiveKvUtils.getString(key);
        L.error(TAG, "getCocosTemplateResourcesPath path: " + path + " key [ " + key + " ] ");
        return path;
    }

    public static String getTemplateResourcesFilePath(long courseId, long lessonId, String fileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), fileId}, null, changeQuickRedirect, true, 76744, new Class[]{Long.TYPE, Long.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getTemplateResourcesFilePath(courseId, lessonId, fileId);
        }
        // Searches the stored type 1 unzip directory for a file whose name contains
        // "classroom.html".
        String path = getPathByType(courseId, lessonId, 1, fileId);
        L.error(TAG, "getTemplateResourcesFilePath path: " + path);
        return path;
    }

    public static String getTemplateResourcesPath(long courseId, long lessonId, String fileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), fileId}, null, changeQuickRedirect, true, 76743, new Class[]{Long.TYPE, Long.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getTemplateResourcesPath(courseId, lessonId, fileId);
        }
        // Type 1 unzip keys are "TYPE_TEMPLATE_PATH_" plus the static type, so the ids and the
        // file id only matter through the static type lookup.
        String key = getUnzipKey(courseId, lessonId, 1, fileId);
        String path = LiveKvUtils.getString(key);
        L.error(TAG, "getPPTResourcesPath path: " + path + " key [ " + key + " ] ");
        return path;
    }

    /**
     * Builds the unzip path and records it the same way getDownPath records the download path,
     * with the same key-argument order and isSplit rule. In mix-local mode the offline config
     * builds the path and nothing is stored here.
     */
    public static String getUnZipPath(boolean isSplit, long courseId, long lessonId, int resourceTypeApp, String fileId, long cocosId, String scheMd5, String resourceMd5) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(isSplit ? (byte) 1 : 0), Long.valueOf(courseId), Long.valueOf(lessonId), Integer.valueOf(resourceTypeApp), fileId, Long.valueOf(cocosId), scheMd5, resourceMd5}, null, changeQuickRedirect, true, 76736, new Class[]{Boolean.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, String.class, Long.TYPE, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return OfflineDownPathConfig.getUnZipPath(courseId, lessonId, resourceTypeApp, fileId, scheMd5, resourceMd5);
        }
        String unZipPath = LecturePathManager.createPathByInfo(isSplit, false, courseId, lessonId, resourceTypeApp, fileId, cocosId, scheMd5, resourceMd5);
        L.error(TAG, "getUnZipPath 路径：[ " + unZipPath + " ] ");
        if (isSplit) {
            LiveKvUtils.putString(getUnzipKeySplit(lessonId, courseId, resourceTypeApp, fileId, cocosId), unZipPath);
        } else {
            LiveKvUtils.putString(getUnzipKey(lessonId, courseId, resourceTypeApp, fileId), unZipPath);
        }
        return unZipPath;
    }

    private static String getUnzipKey(long courseId, long lessonId, int resourceTypeApp, String fileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), Integer.valueOf(resourceTypeApp), fileId}, null, changeQuickRedirect, true, 76757, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class}, String.class);
        // The static type is resolved from the same arguments before the five-argument getUnzipKey
        // builds the key; that lookup runs even for types whose key does not use it.
        return proxy.isSupported ? (String) proxy.result : getUnzipKey(courseId, lessonId, resourceTypeApp, getStaticType(courseId, lessonId, fileId), fileId);
    }

    private static String getUnzipKeySplit(long courseId, long lessonId, int resourceTypeApp, String fileId, long cocosId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), Integer.valueOf(resourceTypeApp), fileId, Long.valueOf(cocosId)}, null, changeQuickRedirect, true, 76756, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class, Long.TYPE}, String.class);
        // The split unzip key has no prefix and keeps every argument, e.g. (1, 2, 520, "f", 3)
        // gives "1_2_520_f_3".
        return proxy.isSupported ? (String) proxy.result : courseId + "_" + lessonId + "_" + resourceTypeApp + "_" + fileId + "_" + cocosId;
    }

    public static String getVideoPreviewPicPath(long courseId, long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId)}, null, changeQuickRedirect, true, 76752, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reads the type 13 path with the fixed file id "empty_file" and lessonId in the first id
        // position. There is no mix-local branch, and the raw stored value is returned.
        String key = getUnzipKey(lessonId, courseId, 13, "empty_file");
        String path = LiveKvUtils.getString(key);
        L.error(TAG, "getVideoPreviewPicPath path: " + path + " key [ " + key + " ] ");
        return path;
    }

    public static String saveSplitParentPath(int resourceTypeApp, String fileId, long lessonId, long cocosId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resourceTypeApp, fileId, Long.valueOf(lessonId), Long.valueOf(cocosId)}, null, changeQuickRedirect, true, 76737, new Class[]{Integer.TYPE, String.class, Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Stores the split unzip parent directory under the plain unzip key, whose two id
        // positions are filled with lessonId and cocosId rather than courseId. There is no
        // mix-local branch, and any earlier value under that key is overwritten.
        String unZipPath = LecturePathManager.createSplitUnzipParentPathByInfo(false, resourceTypeApp, fileId, cocosId, lessonId);
        String key = getUnzipKey(lessonId, cocosId, resourceTypeApp, fileId);
        LiveKvUtils.putString(key, unZipPath);
        L.error(TAG, "saveSplitParentPath 路径：[ " + unZipPath + " ] key：[ " + key + " ] ");
        return unZipPath;
    }

    private static String getDownKey(long courseId, long lessonId, int resourceTypeApp, int staticType, String fileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), Integer.valueOf(resourceTypeApp), Integer.valueOf(staticType), fileId}, null, changeQuickRedirect, true, 76761, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Template downloads are keyed only by static type; no underscore separates the prefix
        // from the number.
        if (resourceTypeApp == 1) {
            return "DOWN_TYPE_TEMPLATE_PATH" + staticType;
        }
        // Type 151 and the container and LbpCPK types share the "DOWN_CONTAINER_<type>_" form and
        // ignore both ids and the file id.
        if (resourceTypeApp == 151) {
            return "DOWN_CONTAINER_" + resourceTypeApp + "_";
        }
        if (ResourcesType.isContainerResource(resourceTypeApp) || ResourcesType.isLbpCPKResource(resourceTypeApp)) {
            return "DOWN_CONTAINER_" + resourceTypeApp + "_";
        } else if (resourceTypeApp == 9 || resourceTypeApp == 10) {
            return "DOWN_RECORD_" + lessonId + "_" + courseId + "_" + resourceTypeApp;
        } else {
            // All other types use the full form, e.g. course 1, lesson 2, type 3 and file "f" give
            // "DOWN_1_2_3_f".
            return "DOWN_" + courseId + "_" + lessonId + "_" + resourceTypeApp + "_" + fileId;
        }
    }

    /**
     * @description: 根据 courseId lessonId resourceTypeApp 获取 unZip path key
     */
    private static String getUnzipKey(long courseId, long lessonId, int resourceTypeApp, int staticType, String fileId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId), Integer.valueOf(resourceTypeApp), Integer.valueOf(staticType), fileId}, null, changeQuickRedirect, true, 76758, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The order of these checks matters. Fixed types 1, 5 and 151 are tested before the
        // ResourcesType predicates, so they keep their own key form whatever those predicates
        // return.
        if (resourceTypeApp == 1) {
            return "TYPE_TEMPLATE_PATH_" + staticType;
        } else if (resourceTypeApp == 5) {
            return "TYPE_COMMON_PATH";
        } else if (resourceTypeApp == 151) {
            return "UNZIP_CONTAINER_" + resourceTypeApp + "_";
        } else if (ResourcesType.isContainerResource(resourceTypeApp) || ResourcesType.isLbpCPKResource(resourceTypeApp)) {
            return "UNZIP_CONTAINER_" + resourceTypeApp + "_";
        } else if (resourceTypeApp == 9 || resourceTypeApp == 10 || resourceTypeApp == 16) {
            return "UNZIP_RECORD_" + lessonId + "_" + courseId + "_" + fileId + "_" + resourceTypeApp;
        } else if (resourceTypeApp == 11) {
            return ChangeSkinUtil.getInClassPathKey(lessonId, courseId);
        } else if (resourceTypeApp == 12) {
            return ChangeSkinUtil.getPrePathKey(lessonId, courseId);
        } else if (resourceTypeApp == 14) {
            return ChangeSkinUtil.getInClassCurrencyPathKey(lessonId, courseId);
        } else if (resourceTypeApp == 15) {
            return ChangeSkinUtil.getPreCurrencyPathKey(lessonId, courseId);
        } else if (resourceTypeApp == 17) {
            return ChangeSkinUtil.getAiBxPathKey(lessonId, courseId);
        }
        // The default form with no prefix, e.g. course 7, lesson 8, type 2 and file "f" give
        // "7_8_2_f". An empty file id leaves a trailing underscore, as in "0_0_3_".
        return courseId + "_" + lessonId + "_" + resourceTypeApp + "_" + fileId;
    }
}
