/*
 * Static readiness checks for split resource packages. checkSplitResComplete returns true
 * immediately when the mix split-resource component service reports that its download is complete.
 * Otherwise it derives an unzip directory from the resource type and counts the package as ready
 * only when that directory holds at least one entry. getResourceSplitConfig combines two
 * per-lesson download flags.
 */
package com.dradenor.yike.mvp.container.util;

import android.text.TextUtils;

import com.baidu.media.ControllerProvider;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.ppt.service.IMixSplitResLoadComponentService;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadResourceUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType;
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager;

import java.io.File;

/**
 * 资源分包相关检查
 */


public class ResSplitManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Debug logger tagged "ResSplit" and shared by both checks.
     */
    private static TaggedLogger logger = new TaggedLogger("ResSplit", true);

    /**
     * 检查资源包是否可用
     */
    public static boolean checkSplitResComplete(long courseId, long lessonId, int type, long interactId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(type), new Long(interactId)}, null, changeQuickRedirect, true, 65195, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        //检查分包资源加载组件是否已下载完成
        IMixSplitResLoadComponentService mixSplitResLoadComponentService = ControllerProvider.getInstance().getManager(IMixSplitResLoadComponentService.class);
        // A finished component download skips the directory check entirely, whatever the type.
        if (mixSplitResLoadComponentService != null && mixSplitResLoadComponentService.getDownloadComplete()) {
            return true;
        }
        String parentPath = "";

        // PPT packages live at <lecture dir>/<interactId>. Mix packages live at <common bundle
        // unzip>/<type>/<interactId>; for example, type 5 and interactId 12 give ".../5/12".
        if (ResourcesType.isPPTResource(type)) {
            parentPath = DownPathConfig.getLectureResourceByCourseAndLesson(courseId, lessonId) + File.separator + interactId;
        } else if (ResourcesType.isMixResourceResource(type)) {
            parentPath = LecturePathManager.getParentCommonBundleUnzipPath(courseId, lessonId) + File.separator + type + File.separator + interactId;
        }
        // A type that is neither PPT nor mix leaves the path empty, so the result is false.
        if (TextUtils.isEmpty(parentPath)) {
            return false;
        }
        //检查是否下载完成 解压完成
        File file = new File(parentPath);
        boolean exists = file.exists();

        // Short-circuiting ensures listFiles runs only on an existing directory; an empty
        // directory counts as incomplete.
        boolean result = exists &&
                file.isDirectory() &&
                file.listFiles().length > 0;
        if (result) {
            logger.d("checkResComplete", "file:" + parentPath + ",children size:" + file.listFiles().length);
        }
        return result;

    }

    public static boolean getResourceSplitConfig(long lessonId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Long(lessonId)}, null, changeQuickRedirect, true, 65194, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Both flags must be true; the logger records each one separately.
        boolean splitConfig = DownloadResourceUtil.getResourceSplitConfig(lessonId);
        boolean needDownInClass = DownloadResourceUtil.getResourceSplitNeedDownInClass(lessonId);
        logger.d("getResourceSplitConfig", "splitConfig:" + splitConfig + ",needDownInClass:" + needDownInClass);
        return splitConfig && needDownInClass;
    }
}
