/*
 * Builds an id string and local resource paths for the AI room of a course lesson. getPrePath and
 * getPreCurrencyPath each pass a fixed source type to realFindPathByType. That method reads the
 * cached room info and joins the pre-skin directory with the digest of the first matching package,
 * or returns an empty string. Every method first asks the Robust PatchProxy, and when a patch
 * reports isSupported, its result replaces the body.
 */
package com.dradenor.course_ai.utils;

import com.baidu.media.LiveAiRoomCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.resourcedown.core.download.path.PathConcatHelper;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.io.File;
import java.util.Iterator;

public class AiPathFinder {
    private static final String TAG = "AiPathFinder";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Joins the ids with an underscore, so courseId 12 and lessonId 34 give "12_34". Nothing is
     * validated or padded, so a negative id keeps its minus sign.
     */
    public static String getCourseLessonId(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 47557, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return courseId + "_" + lessonId;
    }

    public static String getPreCurrencyPath(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 47555, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String realFindPathByType = realFindPathByType(courseId, lessonId, 15);
        return realFindPathByType;
    }

    public static String getPrePath(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 47554, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String realFindPathByType = realFindPathByType(courseId, lessonId, 12);
        return realFindPathByType;
    }

    /**
     * Returns the local pre-class skin path of the first package of the given source type, or "" if none.
     */
    public static String realFindPathByType(long courseId, long lessonId, int sourceType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(sourceType)}, null, changeQuickRedirect, true, 47556, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A missing cache entry, source list or package list all yield "" rather than null, so
        // callers only need to test for an empty string.
        LiveAiRoomInfo liveAiRoomInfo = LiveAiRoomCache.INSTANCE.getValueForce(courseId, lessonId);
        if (liveAiRoomInfo == null || liveAiRoomInfo.sourceList == null || liveAiRoomInfo.sourceList.softwarePackageList == null) {
            return "";
        }
        Iterator<SourceListItem> it = liveAiRoomInfo.sourceList.softwarePackageList.iterator();
        // Only the first non-null item whose sourceType equals the requested type is used, and
        // later matches are ignored. The digest becomes the last path component under the pre-skin
        // directory.
        while (it.hasNext()) {
            SourceListItem next = it.next();
            if (next != null && next.sourceType == sourceType) {
                String path = new PathConcatHelper().addParentPath(false).addPreSkinType().getTotalPath() + File.separator + next.digest;
                ChangeSkinUtil.L.e(TAG, "获取到课前皮肤路径：" + path);
                return path;
            }
        }
        return "";
    }
}
