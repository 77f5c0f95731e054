/*
 * Maps a resource to its place on disk under BASE_PATH/<courseId>/<lessonId>, split into a down
 * tree for raw downloads and an unzip tree for extracted content. createPathByInfo is the entry
 * point: it has createDownOrUnzipPathByInfo drive an OfflinePathConcatHelper through one branch
 * per resource type, and for unzip paths it then records mix program types. The helper creates the
 * directory part on disk as a side effect, before any file name is added. Two getters return the
 * unzip roots for common mix bundles and LBP record bundles.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.offlinepath;

import android.text.TextUtils;

import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.mix.ppt.MixPPtParamsUtils;
import com.dradenor.yike.mvp.resourcedown.core.download.OfflineDownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType;

import java.io.File;

public class OfflineLecturePathManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Computed once at class load from the app data directory; the field is public and not final,
     * so assigning it changes the root of every helper made afterwards.
     */
    public static String BASE_PATH = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.DATA), "mix_offline").getAbsolutePath();

    /**
     * Only mix program resource types reach MixPPtParamsUtils.setSourceTypeList; other types
     * return without effect.
     */
    private static void collectSourceType(int resourceType, long lessonId, long courseId, String path) {
        Object[] args = {new Integer(resourceType), new Long(lessonId), new Long(courseId), path};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {Integer.TYPE, Long.TYPE, Long.TYPE, String.class};
        Class cls = Void.TYPE;
        if (PatchProxy.proxy(args, null, redirect, true, 76837, paramTypes, cls).isSupported) {
            return;
        }
        if (ResourcesType.isMixProgramResource(resourceType)) {
            MixPPtParamsUtils.setSourceTypeList(resourceType);
        }
    }

    /**
     * The branches are tested in order and the first match decides the layout, so a type matching
     * several predicates takes the earliest one.
     */
    private static String createDownOrUnzipPathByInfo(boolean isDown, long courseId, long lessonId, int resourceType, String subPath, String md5, String suffix) {
        Object[] args = {new Byte(isDown ? (byte) 1 : (byte) 0), new Long(courseId), new Long(lessonId), new Integer(resourceType), subPath, md5, suffix};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {Boolean.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, String.class, String.class, String.class};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 76834, paramTypes, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        OfflinePathConcatHelper offlinePathConcatHelper = new OfflinePathConcatHelper(lessonId, courseId);
        offlinePathConcatHelper.addParentPath(isDown);
        // bundle paths stay directories when unzipping; other types end in a file name
        boolean appendFile = true;
        // OfflineDownPathConfig.getStaticType picks the static subfolder; here subPath only feeds
        // that lookup and is not appended.
        if (ResourcesType.isStaticResource(resourceType)) {
            offlinePathConcatHelper.addStaticType(OfflineDownPathConfig.getStaticType(lessonId, courseId, subPath));
        } else if (ResourcesType.isPPTResource(resourceType)) {
            // PPT paths carry whatever FileStrategy.setFileValidityTime makes of the path so far,
            // before the file name is added.
            offlinePathConcatHelper.addPPTType().addSubPath(subPath).addValidityTime();
        } else if (ResourcesType.isPlayBackDataResource(resourceType)) {
            offlinePathConcatHelper.addPlaybackDataType().addSubPath(subPath);
        } else if (ResourcesType.isPlayBackMediaResource(resourceType)) {
            offlinePathConcatHelper.addPlaybackMediaType().addSubPath(subPath);
        } else if (ResourcesType.isCommonResource(resourceType)) {
            offlinePathConcatHelper.addCommonPath();
        } else if (ResourcesType.isContainerResource(resourceType) || ResourcesType.isLbpCPKResource(resourceType)) {
            offlinePathConcatHelper.addContainerContentPath(resourceType);
        } else if (ResourcesType.isLbpBundleResource(resourceType)) {
            offlinePathConcatHelper.addLBPRecordBundlePath();
            appendFile = false;
        } else if (ResourcesType.isMixResourceResource(resourceType)) {
            offlinePathConcatHelper.addCommonMixBundlePath().addResourceType(resourceType);
            appendFile = false;
        } else if (ResourcesType.isRecordUIResource(resourceType) || ResourcesType.isRecordSignal(resourceType) || ResourcesType.isPlaybackThumbnail(resourceType)) {
            offlinePathConcatHelper.addRecordDataType().addSubPath(subPath);
        } else if (ResourcesType.isInclassSkin(resourceType)) {
            offlinePathConcatHelper.addInClassSkinType();
            offlinePathConcatHelper.checkExist().addFile(md5);
            return offlinePathConcatHelper.getTotalPath();
        } else if (ResourcesType.isPreSkin(resourceType)) {
            offlinePathConcatHelper.addPreSkinType();
            offlinePathConcatHelper.checkExist().addFile(md5);
            return offlinePathConcatHelper.getTotalPath();
        } else {
            offlinePathConcatHelper.addSubPath(subPath);
        }
        // An empty or null md5 becomes the literal name empty, so two such resources in the same
        // folder resolve to the same path.
        if (TextUtils.isEmpty(md5)) {
            OfflineDownPathConfig.L.e("download_downPath_config ", "createPath md5不存在，赋默认值");
            md5 = "empty";
        }
        // Unzipped bundle types stop at their directory, which checkExist creates; everything else
        // gets a file name. Example: unzip, playback data, courseId 12, lessonId 34, subPath a,
        // md5 m, suffix zip gives BASE_PATH/12/34/unzip/playback/data/a/m_zip, while the down tree
        // gives BASE_PATH/12/34/down/playback/data/a/m.
        if (!isDown && !appendFile) {
            offlinePathConcatHelper.checkExist();
        } else {
            if (!isDown) {
                md5 = md5 + "_" + suffix;
            }
            // checkExist runs before addFile, so the parent directories get created and the file
            // name itself does not become a directory.
            offlinePathConcatHelper.checkExist().addFile(md5);
        }
        return offlinePathConcatHelper.getTotalPath();
    }

    /**
     * The mix-type record happens only for unzip paths, and only after the path has been built and
     * its directories created.
     */
    public static String createPathByInfo(boolean isDown, long courseId, long lessonId, int resourceType, String subPath, String md5, String suffix) {
        Object[] args = {new Byte(isDown ? (byte) 1 : (byte) 0), new Long(courseId), new Long(lessonId), new Integer(resourceType), subPath, md5, suffix};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {Boolean.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, String.class, String.class, String.class};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 76833, paramTypes, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String createDownOrUnzipPathByInfo = createDownOrUnzipPathByInfo(isDown, courseId, lessonId, resourceType, subPath, md5, suffix);
        if (!isDown) {
            collectSourceType(resourceType, lessonId, courseId, createDownOrUnzipPathByInfo);
        }
        return createDownOrUnzipPathByInfo;
    }

    /**
     * Returns BASE_PATH/<courseId>/<lessonId>/unzip/CommonBundle, the parent of each mix resource
     * unzip folder that createPathByInfo builds by adding the resourceType; unlike
     * createPathByInfo it does not create the directory.
     */
    public static String getParentCommonBundleUnzipPath(long courseId, long lessonId) {
        Object[] args = {new Long(courseId), new Long(lessonId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {Long.TYPE, Long.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 76836, paramTypes, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return new OfflinePathConcatHelper(lessonId, courseId).addParentPath(false).addCommonMixBundlePath().getTotalPath();
    }

    /**
     * Returns BASE_PATH/<courseId>/<lessonId>/unzip/LBPBundle, the same folder createPathByInfo
     * yields for an LBP bundle unzip, but without creating it.
     */
    public static String getParentLBPRecordBundleUnzipPath(long courseId, long lessonId) {
        Object[] args = {new Long(courseId), new Long(lessonId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {Long.TYPE, Long.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 76835, paramTypes, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return new OfflinePathConcatHelper(lessonId, courseId).addParentPath(false).addLBPRecordBundlePath().getTotalPath();
    }
}
