/*
 * Maps offline lesson resources to local paths by storing and reading directory strings in
 * KeyValueStore under keys built from course id, lesson id, resource type and file id. getDownPath
 * and getUnZipPath build a path with OfflineLecturePathManager and store it, and the getters later
 * read it back through the same key builders. Each key builder first calls getStaticType, which
 * scans the RoomDownCache entry for the file, so cache contents can change the key for type-1
 * templates. For types 1 and 4, getPathByType then searches the stored unzip directory for a
 * marker file name. Every method first asks PatchProxy and returns its result when it reports
 * isSupported.
 */
package com.dradenor.yike.mvp.resourcedown.core.download;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.media.KeyValueStore;
import com.baidu.media.Logger3;
import com.baidu.media.Logger7;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.resourcedown.core.download.offlinepath.OfflineLecturePathManager;

import java.io.File;

/**
 * Holds only static members; all state lives in KeyValueStore, RoomDownCache and the static name
 * table below.
 */
public class OfflineDownPathConfig {
    /**
     * Checked by every PatchProxy.proxy call in this class; each call passes its own method number
     * and signature.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared logger for every path lookup; all messages are logged through its e method with TAG.
     */
    public final static Logger3 L = new Logger3("DownloadLog", true);
    public static final String TAG = "download_downPath_config ";
    /**
     * Every key built here starts with this prefix, so the stored entries do not clash with other
     * users of KeyValueStore.
     */
    private static final String KEY_PREFIX = "OFFLINE_";

    /**
     * 资源类型与需要查找的文件名之间的对应关系
     */
    private static SparseArray<String> typeFindFileName;

    static {

        // Filled once when the class loads. getPathByType uses it, and only types 1 and 4 have a
        // marker name, so any other type yields an empty path there.
        typeFindFileName = new SparseArray<>();

        // 模版
        typeFindFileName.put(1, "classroom.html");

        // 语音media
        typeFindFileName.put(4, ".map");

    }

    /**
     * 获取base path
     */
    public static String getBasePath() {
        // Delegates directly with no PatchProxy check, unlike the other methods here.
        return OfflineLecturePathManager.BASE_PATH;
    }

    /**
     * 通过 课堂 id && 课程id 获取 课件资源的根目录
     */
    public static String getLectureResourceByCourseAndLesson(long courseId, long lessonId) {
        // When PatchProxy reports isSupported, its result is returned in place of the body below;
        // this pattern repeats at the top of every method.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId}, null, changeQuickRedirect, true, 76817, new Class[]{long.class, long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Passes lessonId before courseId, the same order getUnZipPath uses when it stores type-2
        // entries, and takes the file id from RoomDownInfoConverter instead of from a parameter.
        String key = getUnzipKey(lessonId, courseId, 2, RoomDownInfoConverter.getCurrentFileId(courseId, lessonId));
        String path = KeyValueStore.getString(key);
        L.e(TAG, "getPPTResourcesPath getUnZipPath 路径 path: " + path + " key [ " + key + " ] ");
        return path;
    }

    // 获取模版资源的外部路径
    public static String getTemplateResourcesDownPath(long courseId, long lessonId, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, fileId}, null, changeQuickRedirect, true, 76796, new Class[]{long.class, long.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the download-directory key, not the unzip key. For type 1 that key depends only on
        // the resourceType found by getStaticType, so the course and lesson ids matter only for
        // that cache lookup.
        String key = getDownKey(courseId, lessonId, 1, fileId);
        String path = KeyValueStore.getString(key);
        L.e(TAG, "getCocosTemplateResourcesPath path: " + path + " key [ " + key + " ] ");
        return path;
    }

    // 获取模版资源的文件路径
    public static String getTemplateResourcesFilePath(long courseId, long lessonId, String tempFileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, tempFileId}, null, changeQuickRedirect, true, 76800, new Class[]{long.class, long.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Resolves the stored type-1 unzip directory and then searches it for a name containing
        // "classroom.html".
        String path = getPathByType(courseId, lessonId, 1, tempFileId);
        L.e(TAG, "getTemplateResourcesFilePath path: " + path);
        return path;
    }

    /**
     * 获取回放录播语音文件本地根路径
     */
    public static String getPlayBackMediaFilePath(long courseId, long lessonId, String tempFileId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, tempFileId}, null, changeQuickRedirect, true,  76806, new Class[]{long.class, long.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Type 4 maps to ".map", and findPathByName matches by substring, so the first file or
        // folder whose name contains ".map" is returned.
        String path = getPathByType(courseId, lessonId, 4,tempFileId);
        L.e(TAG, "getPlayBackMediaPath path: " + path);
        return path;
    }


    /**
     * 获取模版资源的外部路径 type == 1
     * @param fileId source.fileId
     */
    public static String getTemplateResourcesPath(long courseId, long lessonId, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, fileId}, null, changeQuickRedirect, true, 76799, new Class[]{long.class, long.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For type 1 the key is "OFFLINE_TYPE_TEMPLATE_PATH_" plus the resourceType. For example,
        // resourceType 2 gives "OFFLINE_TYPE_TEMPLATE_PATH_2".
        String key = getUnzipKey(courseId, lessonId, 1, fileId);
        String path = KeyValueStore.getString(key);
        L.e(TAG, "getPPTResourcesPath path: " + path + " key [ " + key + " ] ");
        return path;
    }

    /**
     * 获取容器类资源的路径
     * @param lessonType 资源类型
     */
    public static String getContainerResource(int lessonType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonType}, null, changeQuickRedirect, true, 76797, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The ids 0, 0 and the empty fileId matter only when ResourcesType treats lessonType as a
        // container resource or it is 151. The container key then holds just the type, so one path
        // is kept per container type.
        String key = getUnzipKey(0, 0, lessonType, "");
        String path = KeyValueStore.getString(key);
        L.e(TAG, "getContainerResource path: " + path + " key [ " + key + " ] ");
        return path;
    }

    /**
     * 清除存储的 资源路径映射
     */
    public static void clearContainerSP(int lessonType) {
        if (PatchProxy.proxy(new Object[]{lessonType}, null, changeQuickRedirect, true, 76798, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        String key = getUnzipKey(0, 0, lessonType, "");
        // Builds the same key as getContainerResource, so after this call that getter finds no
        // stored path.
        KeyValueStore.remove2(key);
    }

    /**
     * 获取PPT资源的外部路径
     *
     * @param courseId 课程id
     * @param lessonId 课堂id
     * @param fileId   source.fileId
     */
    public static String getPPTResourcesPath(long courseId, long lessonId, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, fileId}, null, changeQuickRedirect, true, 76795, new Class[]{long.class, long.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses courseId then lessonId. For a type that falls to the default key, courseId 7,
        // lessonId 8 and fileId "f" give "OFFLINE_7_8_2_f".
        String key = getUnzipKey(courseId, lessonId, 2, fileId);
        String path = KeyValueStore.getString(key);
        L.e(TAG, "getPPTResourcesPath path: " + path + " key [ " + key + " ] ");
        return path;
    }

    /**
     * 按 "_" 拆分文件名中的信息，不含 "_" 时返回 null
     */
    public static String[] getFileInfo(String schameUUid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{schameUUid}, null, changeQuickRedirect, true, 76794, new Class[]{String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Returns null both for null or empty input and for a string without "_", so callers must
        // handle null rather than a one-element array.
        if (TextUtils.isEmpty(schameUUid) || !schameUUid.contains("_")) {
            return null;
        }
        // String.split drops trailing empty parts: "a_b_c" gives ["a","b","c"], and "a_" gives
        // just ["a"].
        return schameUUid.split("_");
    }

    /**
     * 获取文件下载路径
     */
    public static String getDownPath(long courseId, long lessonId, int type, String fileId, String subDir, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, type, fileId, subDir, url}, null, changeQuickRedirect, true, 76792, new Class[]{long.class, long.class, int.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The first argument true asks OfflineLecturePathManager for the download location;
        // getUnZipPath passes false for the unzip location.
        String path = OfflineLecturePathManager.createPathByInfo(true, courseId, lessonId, type, fileId, subDir, url);
        L.e(TAG, "getDownPath 路径：[ " + path + " ]");
        // Stores under lessonId then courseId. Getters that read download keys, such as
        // getTemplateResourcesDownPath, must build the same string or they find nothing.
        String key = getDownKey(lessonId, courseId, type, fileId);
        KeyValueStore.putString(key, path);
        return path;
    }

    /**
     * 获取所有资源的文件根目录
     *
     * @param courseId 课程id
     * @param lessonId 课堂id
     */
    public static String getUnZipPath(long courseId, long lessonId, int type, String fileId, String subDir, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, type, fileId, subDir, url}, null, changeQuickRedirect, true, 76793, new Class[]{long.class, long.class, int.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Computes the unzip directory and records it, so the later getters can return it without
        // rebuilding it.
        String path = OfflineLecturePathManager.createPathByInfo(false, courseId, lessonId, type, fileId, subDir, url);
        // The argument order here, lessonId then courseId, fixes the key that the type-specific
        // getters must reproduce when they read it back.
        String unzipKey = getUnzipKey(lessonId, courseId, type, fileId);
        KeyValueStore.putString(unzipKey, path);
        L.e(TAG, "getUnZipPath 路径：[ " + path + " ] key：[ " + unzipKey + " ] ");
        return path;
    }

    private static String getDownKey(long courseId, long lessonId, int type, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, type, fileId}, null, changeQuickRedirect, true, 76813, new Class[]{long.class, long.class, int.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // getStaticType runs on every key build even when the chosen branch ignores resourceType,
        // so each call scans the cache and writes a log line.
        int resourceType = getStaticType(courseId, lessonId, fileId);
        return getDownKey(courseId, lessonId, type, resourceType, fileId);
    }

    private static String getUnzipKey(long courseId, long lessonId, int type, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, type, fileId}, null, changeQuickRedirect, true, 76811, new Class[]{long.class, long.class, int.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same lookup as in getDownKey. A later change in the cached sourceList can give a
        // different template key for type 1 than the one used when the path was stored.
        int resourceType = getStaticType(courseId, lessonId, fileId);
        return getUnzipKey(courseId, lessonId, type, resourceType, fileId);
    }


    public static RoomDownInfoList.RoomDownInfo getDownInfo(long courseId, long lessonId, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, fileId}, null, changeQuickRedirect, true, 76820, new Class[]{long.class, long.class, String.class}, RoomDownInfoList.RoomDownInfo.class);
        if (result.isSupported) {
            return (RoomDownInfoList.RoomDownInfo) result.result;
        }
        // Note the argument order (lessonId, courseId) for the cache lookup.
        RoomDownInfoList roomDownInfoList = RoomDownCache.getInstance().getValue(lessonId, courseId);
        if (roomDownInfoList != null) {
            // Returns the first entry whose fileId equals the requested one. It returns null when
            // the cache has no list or no entry matches.
            for (RoomDownInfoList.RoomDownInfo roomDownInfo : roomDownInfoList.downInfoList) {
                if (roomDownInfo.fileId.equals(fileId)) {
                    return roomDownInfo;
                }
            }
        }
        return null;
    }

    public static int getStaticType(long courseId, long lessonId, String fileRourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, fileRourceId}, null, changeQuickRedirect, true, 76818, new Class[]{long.class, long.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        RoomDownInfoList.RoomDownInfo downInfo = getDownInfo(courseId, lessonId, fileRourceId);
        int type = 0;
        // Defaults to 0 when there is no cached entry or no source list.
        if (downInfo != null && downInfo.sourceList != null) {
            for (SourceListItem sourceListItem : downInfo.sourceList) {
                // Keeps overwriting the type, so the last item with sourceType 1 wins. For
                // example, items with appType 3 then 5 give 5.
                if (sourceListItem.sourceType == 1) {
                    type = sourceListItem.appType;
                }
            }
        }
        // Any non-zero type is labelled as the second kind in the log; only 0 gets the first
        // label.
        L.e(TAG, "getStaticType 课堂类型 [ " + (type == 0 ? "易课堂" : "cocos课堂") + " ] type [ " + type + " ] ");
        return type;
    }


    public static int getDownType(long courseId, long lessonId, String fileRourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), fileRourceId}, null, changeQuickRedirect, true, 76819, new Class[]{Long.TYPE, Long.TYPE, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        RoomDownInfoList.RoomDownInfo downInfo = getDownInfo(courseId, lessonId, fileRourceId);
        // Starts at 1 and becomes 2 only when a cached entry exists with lectureSwitch set. A
        // missing entry therefore gives 1.
        int type = 1;
        if (downInfo != null) {
            if (downInfo.lectureSwitch) {
                type = 2;
            }
        }
        L.e(TAG, "getDownType 获取分包类型 [ type " + type + " ] ");
        return type;
    }

    private static String getDownKey(long courseId, long lessonId, int type, int resourceType, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(type), new Integer(resourceType), fileId}, null, changeQuickRedirect, true, 76814, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Branch order decides which key wins: type 1 is checked before the container tests, and
        // those come before the record types 9 and 10.
        if (type == 1) {
            return KEY_PREFIX + "DOWN_TYPE_TEMPLATE_PATH" + resourceType;
        } else if (type == 151 || ResourcesType.isContainerResource(type) || ResourcesType.isLbpCPKResource(type)) {
            return KEY_PREFIX + "DOWN_CONTAINER_" + type + "_";
        } else if (type == 9 || type == 10) {
            // 录播
            return KEY_PREFIX + "DOWN_RECORD_" + lessonId + "_" + courseId + "_" + type;
        }
        // Fallback key with every identifier. For example, 7, 8, type 3 and fileId "f" give
        // "OFFLINE_DOWN_7_8_3_f".
        return KEY_PREFIX + "DOWN_" + courseId + "_" + lessonId + "_" + type + "_" + fileId;
    }

    // 注意这边的名字
    public static String getCommonResourcesPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76807, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Type 5 maps to the fixed key "OFFLINE_TYPE_COMMON_PATH", so the -1 ids and empty fileId
        // only feed the getStaticType lookup.
        String key = getUnzipKey(-1, -1, 5, "");
        String path = KeyValueStore.getString(key);
        L.e(TAG, "getCocosTemplateResourcesPath path: " + path + " key [ " + key + " ] ");
        return path;
    }

    /**
     * 获取通用资源md5
     */
    public static String getCommonResourcesMD5() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76810, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // getCommonResourcesPath is called twice, and each call repeats the key build and the
        // store read.
        if (!TextUtils.isEmpty(getCommonResourcesPath())) {
            File file = new File(getCommonResourcesPath());
            if (file.exists()) {
                // Uses getFileInfo from DownPathConfig, not the method of the same name in this
                // class, on the directory's own name.
                String[] result = DownPathConfig.getFileInfo(file.getName());
                // Only a result with exactly two parts is accepted, and then the first part is
                // returned. Every other case, including a missing directory, returns an empty
                // string rather than null.
                if (result == null || result.length != 2) {
                    return "";
                }
                return result[0];
            }
        }
        return "";
    }

    /**
     * 在目录下递归查找名称包含 fileName 的文件路径
     *
     * @param dirPath  根目录
     * @param fileName 需要找的文件名
     */
    private static String findPathByName(String dirPath, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dirPath, fileName}, null, changeQuickRedirect, true, 76816, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays empty when nothing matches or the directory does not exist, so callers test
        // emptiness rather than null.
        String resultPath = "";
        L.e(TAG, "findPathByName: filePath [ " + dirPath + " ] name [ " + fileName + " ]");
        File file = new File(dirPath);
        if (file.exists()) {
            // File.listFiles gives no guaranteed order, so which match is found can vary between
            // devices.
            for (File file1 : file.listFiles()) {
                L.e(TAG, "findPathByName: finding  name [ " + file1.getName() + " ] path [ " + file1.getPath() + " ] ");
                // A name match at this level returns at once, even when a match from an earlier
                // subdirectory has already been recorded.
                if (file1.getName().equals(fileName) || file1.getName().contains(fileName)) {
                    resultPath = file1.getPath();
                    L.e(TAG, "findPathByName:success path [ " + resultPath + " ] ");
                    return resultPath;
                } else if (file1.isDirectory()) {
                    // 子目录中找到时记下结果，继续遍历剩余文件
                    String subPath = findPathByName(file1.getPath(), fileName);
                    // A match from a later subdirectory replaces an earlier one, so the last
                    // subdirectory match at a level is kept unless a direct match returns first.
                    if (!TextUtil.isEmpty(subPath)) {
                        resultPath = subPath;
                    }
                }
            }
        } else {
            L.e(TAG, "findPathByName:fail file is not exists");
        }
        // Empty string means nothing was found.
        return resultPath;
    }

    public static String getGroupPk1101ResourcePath(long courseId, long lessonId, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, fileId}, null, changeQuickRedirect, true, 76808, new Class[]{long.class, long.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Type 1101 uses the container key when ResourcesType classifies it as one; otherwise it
        // uses the fallback key built from all the ids.
        return KeyValueStore.getString(getUnzipKey(courseId, lessonId, 1101, fileId));
    }

    public static String getGroupPk1102ResourcePath(long courseId, long lessonId, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, fileId}, null, changeQuickRedirect, true, 76809, new Class[]{long.class, long.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return KeyValueStore.getString(getUnzipKey(courseId, lessonId, 1102, fileId));
    }

    public static String getFullRecordSignalFileAbsolutePath(long courseId, long roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(roomId)}, null, changeQuickRedirect, true, 76803, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Tries the merged signal file in the record directory first.
        String signFilePath = getRecordSignalFileAbsolutePath(courseId, roomId) + "/merge_signal.txt";
        if (new File(signFilePath).exists()) {
            return signFilePath;
        }

        // Any exception while reading the live room id or checking the second name is logged and
        // falls through to the fixed return below.
        try {
            long id = StepInfoCache.getInstance().getValue(courseId, roomId).getLiveRoomId();
            // The second candidate is named roomId, a dash, then the live room id, with a ".map"
            // extension. For example, roomId 8 and live room id 99 give "8-99.map".
            signFilePath = getRecordSignalFileAbsolutePath(courseId, roomId) + "/" + roomId + "-" + id + ".map";
            if (new File(signFilePath).exists()) {
                return signFilePath;
            }
        } catch (Exception e) {
            Logger7.error("" + e.getMessage());
        }
        // When neither file exists, a fixed non-empty string is returned instead of null or an
        // empty string.
        return "ufo";
    }

    public static String getRecordSignalFileAbsolutePath(long courseId, long roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(roomId)}, null, changeQuickRedirect, true, 76802, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The ids are passed as (roomId, courseId). When the record branch is taken, courseId 7,
        // roomId 8 and fileId "f" give "OFFLINE_UNZIP_RECORD_7_8_f_10".
        String path = KeyValueStore.getString(getUnzipKey(roomId, courseId, 10, RoomDownInfoConverter.getCurrentFileId(courseId, roomId)));
        return path;
    }

    /**
     * 获取回放ui的配置文件路径
     */
    public static String getRecordUIConfigPath(long courseId, long roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(roomId)}, null, changeQuickRedirect, true, 76805, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same key layout as the signal directory but with type 9, so the two record types keep
        // separate paths for the same lesson.
        String path = KeyValueStore.getString(getUnzipKey(roomId, courseId, 9, RoomDownInfoConverter.getCurrentFileId(courseId, roomId)));
        Logger7.info("UI配置化文件路径:" + path);
        return path;
    }

    private static String getUnzipKey(long courseId, long lessonId, int type, int resourceType, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(type), new Integer(resourceType), fileId}, null, changeQuickRedirect, true, 76812, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Types 1, 5 and the skin types 11, 12, 14, 15 and 17 map to fixed keys, so only one path
        // per type is kept across all courses.
        if (type == 1) {
            return KEY_PREFIX + "TYPE_TEMPLATE_PATH_" + resourceType;
        } else if (type == 5) {
            return KEY_PREFIX + "TYPE_COMMON_PATH";
        } else if (type == 151 || ResourcesType.isContainerResource(type) || ResourcesType.isLbpCPKResource(type)) {
            return KEY_PREFIX + "UNZIP_CONTAINER_" + type + "_";
        } else if (type == 9 || type == 10) {
            // 录播
            return KEY_PREFIX + "UNZIP_RECORD_" + lessonId + "_" + courseId + "_" + fileId + "_" + type;
        } else if (type == 11) {
            return KEY_PREFIX + "TYPE_INCLASS_SKIN_PATH";
        } else if (type == 12) {
            return KEY_PREFIX + "TYPE_PRE_SKIN_PATH";
        } else if (type == 14) {
            return KEY_PREFIX + "TYPE_INCLASS_CURRENCY_SKIN_PATH";
        } else if (type == 15) {
            return KEY_PREFIX + "TYPE_PRE_CURRENCY_SKIN_PATH";
        } else if (type == 17) {
            return KEY_PREFIX + "AI_BX_SKIN_PATH";
        }
        // Fallback unzip key with no "UNZIP" tag. For example, 7, 8, type 3 and fileId "f" give
        // "OFFLINE_7_8_3_f".
        return KEY_PREFIX + courseId + "_" + lessonId + "_" + type + "_" + fileId;
    }

    /**
     * 获取回放视频预览图路径()
     *
     * @param roomId   课堂id
     * @param courseId 课程id
     */
    public static String getPlaybackThumbnailPath(long courseId, long roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(roomId)}, null, changeQuickRedirect, true, 76804, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String thumbnailPath = "";
        // Type 16 has no branch of its own in getUnzipKey. Unless it is a container type, the
        // fallback key is used, with roomId in the first slot.
        String key = getUnzipKey(roomId, courseId, 16, RoomDownInfoConverter.getCurrentFileId(courseId, roomId));
        thumbnailPath = KeyValueStore.getString(key);
        Logger7.info("回放缩略图文件路径:" + thumbnailPath);
        return thumbnailPath;
    }

    public static String getPlayBackDataPath(long courseId, long roomId, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(roomId), fileId}, null, changeQuickRedirect, true, 76801, new Class[]{Long.TYPE, Long.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike the other playback getters, this passes courseId before roomId and uses the
        // caller's fileId.
        String key = getUnzipKey(courseId, roomId, 3, fileId);
        String path = KeyValueStore.getString(key);
        L.e(TAG, "getPlayBackDataPath path: " + path);
        return path;
    }

    /**
     * 通过资源type 获取 对应资源类型的根目录
     *
     */

    private static String getPathByType(long courseId, long roomId, int type, String fileId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(roomId), new Integer(type), fileId}, null, changeQuickRedirect, true, 76815, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String path = "";
        String key = getUnzipKey(courseId, roomId, type, fileId);
        String fullUnzipPath = KeyValueStore.getString(key);
        // Returns null for types without a marker name. The check below then skips the search and
        // the empty path is returned.
        String fileName = typeFindFileName.get(type);
        L.e(TAG, "getPathByType key[ " + key + " ] path [ " + fullUnzipPath + " ] fileName [ " + fileName + " ] ");
        // Both the stored directory and the marker name are needed before the file system is
        // searched.
        if (fullUnzipPath != null && fileName != null) {
            path = findPathByName(fullUnzipPath, fileName);
        }
        return path;
    }

}
