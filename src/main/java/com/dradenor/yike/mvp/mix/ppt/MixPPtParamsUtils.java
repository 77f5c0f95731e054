/*
 * Builds request parameters and source-type lists for mixed lesson resources.
 * appendResourceParentPath writes the local bundle directory into a JSON object as a URL. Two
 * kinds of source-type helper exist: setSourceTypeList collects types pushed in one at a time into
 * a shared static list, while getSourceTypeListByCache derives a fresh list from the cached room
 * download info of a course and lesson. The static list persists across calls until
 * clearSourceTypeList empties it and sets it to null, after which setSourceTypeList recreates it.
 * Each public method except getSourceTypeList first asks PatchProxy whether a patch handles the
 * call, and returns the patch result if so.
 */
package com.dradenor.yike.mvp.mix.ppt;

import com.baidu.media.FlowLogger;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType;
import com.dradenor.yike.mvp.resourcedown.core.download.offlinepath.OfflineLecturePathManager;
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MixPPtParamsUtils {
    public static final String IMMERSIVE_PRACTICE = "immersivePractice";
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by all callers. It holds each source type once, in first-added order, and is null
     * after clearSourceTypeList until the next setSourceTypeList.
     */
    private static List<Integer> sourceTypeList = new ArrayList<>();

    public static JSONObject appendResourceParentPath(JSONObject params, long courseId, long lessonId) {
        String parentCommonBundleUnzipPath;
        Object[] args = {params, new Long(courseId), new Long(lessonId)};
        ChangeQuickRedirect changeQuickRedirect = MixPPtParamsUtils.changeQuickRedirect;
        Class[] paramTypes = {JSONObject.class, Long.TYPE, Long.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, 67048, paramTypes, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        if (params == null) {
            params = new JSONObject();
        }
        try {
            // The online path is computed first and is replaced by the offline path only when the
            // mix store reports local mode.
            parentCommonBundleUnzipPath = LecturePathManager.getParentCommonBundleUnzipPath(courseId, lessonId);
            if (OfflineMixLocalStore.Companion.getInstance().isMixLocal()) {
                parentCommonBundleUnzipPath = OfflineLecturePathManager.getParentCommonBundleUnzipPath(courseId, lessonId);
            }
            // The switch only picks the URL scheme; both branches append a trailing separator so
            // the value names a directory.
            if (PlayerConfigUtil.getIsCloseWebViewFile()) {
                params.put("interactSourcePath", "zybliveprotocol://" + parentCommonBundleUnzipPath + File.separator);
            } else {
                params.put("interactSourcePath", "file://" + parentCommonBundleUnzipPath + File.separator);
            }
            params.put("offline", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Duplicates are ignored, so repeated calls with the same type add it once; the null check
     * recreates the list after clearSourceTypeList has set it to null.
     */
    public static void setSourceTypeList(int sourceType) {
        if (!PatchProxy.proxy(new Object[]{new Integer(sourceType)}, null, changeQuickRedirect, true, 67049, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            FlowLogger.debug("MixCollectSourceType：" + sourceType);
            if (sourceTypeList == null) {
                sourceTypeList = new ArrayList();
            }
            if (!sourceTypeList.contains(Integer.valueOf(sourceType))) {
                sourceTypeList.add(Integer.valueOf(sourceType));
            }
        }
    }

    /**
     * Returns the shared list itself rather than a copy, and null after clearSourceTypeList until
     * the next add.
     */
    public static List<Integer> getSourceTypeList() {
        return sourceTypeList;
    }

    public static void clearSourceTypeList() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 67050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list is cleared before the field is nulled, so a caller still holding it from
        // getSourceTypeList sees it empty.
        List<Integer> list = sourceTypeList;
        if (list != null) {
            list.clear();
            sourceTypeList = null;
        }
    }

    /**
     * Reads the cache entry for this course and lesson and returns a new list; it never reads or
     * changes the shared static list. The result is empty when the cache has no entry or no
     * download info matches the current file id.
     */
    public static List<Integer> getSourceTypeListByCache(long courseId, long lessonId) {
        Long boxedCourseId = new Long(courseId);
        Long boxedLessonId = new Long(lessonId);
        ChangeQuickRedirect changeQuickRedirect = MixPPtParamsUtils.changeQuickRedirect;
        Class[] paramTypes = {Long.TYPE, Long.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{boxedCourseId, boxedLessonId}, null, changeQuickRedirect, true, 67051, paramTypes, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList sourceTypes = new ArrayList();
        String currentFileId = RoomDownInfoConverter.getCurrentFileId(courseId, lessonId);
        RoomDownInfoList value = RoomDownCache.getInstance().getValue(courseId, lessonId);
        if (value != null) {
            RoomDownInfoList.RoomDownInfo roomDownInfo = null;
            Iterator<RoomDownInfoList.RoomDownInfo> it = value.downInfoList.iterator();
            // the last entry matching the current file wins
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                RoomDownInfoList.RoomDownInfo next = it.next();
                if (next.fileId.equals(currentFileId)) {
                    roomDownInfo = next;
                }
            }
            // resourceSplitConfig selects which list of the matched entry is scanned: sourceList
            // when false, softwarePackageList when true. Example: types 4, 9, 4 that all pass
            // isMixProgramResource yield [4, 9].
            if (!value.resourceSplitConfig) {
                if (roomDownInfo != null) {
                    List<SourceListItem> sourceList = roomDownInfo.sourceList;
                    if (sourceList != null && sourceList.size() > 0) {
                        for (int i = 0; i < roomDownInfo.sourceList.size(); i++) {
                            int sourceType = roomDownInfo.sourceList.get(i).sourceType;
                            // Only mix program resource types are kept, each once, in first-seen
                            // order; the index in the log is the position in the scanned list, not
                            // in the result.
                            if (ResourcesType.isMixProgramResource(sourceType) && !sourceTypes.contains(Integer.valueOf(sourceType))) {
                                sourceTypes.add(Integer.valueOf(sourceType));
                                FlowLogger.debug("MixCollectSourceType：" + i + "=" + sourceType);
                            }
                        }
                    }
                }
            } else if (roomDownInfo != null) {
                List<SourceListItem> softwarePackageList = roomDownInfo.softwarePackageList;
                if (softwarePackageList != null && softwarePackageList.size() > 0) {
                    for (int i = 0; i < roomDownInfo.softwarePackageList.size(); i++) {
                        int sourceType = roomDownInfo.softwarePackageList.get(i).sourceType;
                        if (ResourcesType.isMixProgramResource(sourceType) && !sourceTypes.contains(Integer.valueOf(sourceType))) {
                            sourceTypes.add(Integer.valueOf(sourceType));
                            FlowLogger.debug("split MixCollectSourceType：" + i + "=" + sourceType);
                        }
                    }
                }
            }
        }
        return sourceTypes;
    }
}
