/*
 * Builds file system paths for lesson resources, either for a downloaded file or for the place its
 * contents are unzipped to, all under one switchable root. Each method first calls PatchProxy and
 * returns its result when it reports isSupported. Otherwise the method builds the path with a new
 * PathConcatHelper in a fixed order. It adds the parent segment for download or unzip, then
 * segments chosen by ResourcesType checks, then calls checkExist and sometimes adds a file name.
 * BASE_PATH is shared mutable state that setBackupPath reassigns. createPathByInfo is the main
 * entry and also records mix-program types for unzip paths.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.path;

import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.mix.ppt.MixPPtParamsUtils;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType;

import java.io.File;

public class LecturePathManager {
    /**
     * Passed to every PatchProxy.proxy call in this class. Whenever the proxy result reports
     * isSupported, the method returns that result or returns early, and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The default root is "mvp" under DirectoryManager's DATA directory. The field is public and
     * not final, so setBackupPath, or any other code, can point it somewhere else.
     */
    public static String BASE_PATH = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.DATA), "mvp").getAbsolutePath();

    private static final String PATH_TAG_VAP = "vap";

    /**
     * Used as literal directory names below the "vap" tag in the group PK branches of
     * createDownOrUnzipPathByInfo.
     */
    private static final String PATH_TAG_GROUP_PK_VAP_MATCHING = "1101";
    private static final String PATH_TAG_GROUP_PK_VAP_SETTLEMENT = "1102";

    /**
     * This compares strings, not files. It returns true only when BASE_PATH equals exactly the
     * absolute path that setBackupPath(true) assigns, which is "data/mvp" under the app's internal
     * files directory.
     */
    public static boolean isBackupPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76857, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return BASE_PATH.equals(new File(BaseAppManager.getApplication().getFilesDir(), "data/mvp").getAbsolutePath());
    }

    /**
     * True moves the root into the app's internal files directory. False rebuilds the same value
     * the field initializer uses. Repeating either call is harmless, because each one recomputes
     * the path from scratch.
     */
    public static void setBackupPath(boolean useBackup) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array, with
        // Boolean.TYPE declared as its class.
        if (PatchProxy.proxy(new Object[]{new Byte(useBackup ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 76856, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (useBackup) {
            BASE_PATH = new File(BaseAppManager.getApplication().getFilesDir(), "data/mvp").getAbsolutePath();
        } else {
            BASE_PATH = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.DATA), "mvp").getAbsolutePath();
        }
    }

    /**
     * Download paths are returned exactly as built. Only unzip paths (isDownload false) go on to
     * collectSourceType, and that step runs after the path has been fully built.
     */
    public static String createPathByInfo(boolean withTid, boolean isDownload, long courseId, long lessonId, int resourceType, String subPath, long tid, String md5, String suffix) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(withTid ? (byte) 1 : (byte) 0), new Byte(isDownload ? (byte) 1 : (byte) 0), new Long(courseId), new Long(lessonId), new Integer(resourceType), subPath, new Long(tid), md5, suffix}, null, changeQuickRedirect, true, 76858, new Class[]{Boolean.TYPE, Boolean.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, String.class, Long.TYPE, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String createDownOrUnzipPathByInfo = createDownOrUnzipPathByInfo(withTid, isDownload, courseId, lessonId, resourceType, subPath, tid, md5, suffix);
        if (!isDownload) {
            collectSourceType(resourceType, lessonId, courseId, createDownOrUnzipPathByInfo);
        }
        return createDownOrUnzipPathByInfo;
    }

    /**
     * Returns a directory and never adds a file name. Only PPT, mix and AI 3D types add segments.
     * For any other type the result is just the parent segment for isDownload, after checkExist.
     */
    public static String createSplitUnzipParentPathByInfo(boolean isDownload, int resourceType, String subPath, long courseId, long lessonId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isDownload ? (byte) 1 : (byte) 0), new Integer(resourceType), subPath, new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 76860, new Class[]{Boolean.TYPE, Integer.TYPE, String.class, Long.TYPE, Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        PathConcatHelper pathConcatHelper = new PathConcatHelper();
        pathConcatHelper.addParentPath(isDownload);
        if (ResourcesType.isPPTResource(resourceType)) {
            pathConcatHelper.addPPTType().addSubPath(courseId, lessonId, subPath);
        } else if (ResourcesType.isMixResourceResource(resourceType)) {
            pathConcatHelper.addCommonMixBundlePath().addSubPath(courseId, lessonId).addResourceType(resourceType);
        } else if (ResourcesType.isAI3DResource(resourceType)) {
            pathConcatHelper.add3DUnityCollagePath().addSubPath(courseId, lessonId);
        }
        pathConcatHelper.checkExist();
        return pathConcatHelper.getTotalPath();
    }

    /**
     * Neither this method nor the unzip variant below calls checkExist. The path is only put
     * together, unlike in the create methods.
     */
    public static String getParentPPTDownPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76861, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new PathConcatHelper().addParentPath(true).addPPTType().getTotalPath();
    }

    public static String getParentPPTUnzipPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76862, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new PathConcatHelper().addParentPath(false).addPPTType().getTotalPath();
    }

    /**
     * courseId and lessonId go to the proxy only. The path has no per-lesson segment, so every
     * call returns the same directory.
     */
    public static String getParentLBPRecordBundleUnzipPath(long courseId, long lessonId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 76863, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new PathConcatHelper().addParentPath(false).addLBPRecordBundlePath().getTotalPath();
    }

    /**
     * Same segments as the mix branch of createSplitUnzipParentPathByInfo, but with no resource
     * type segment and no checkExist.
     */
    public static String getParentCommonBundleUnzipPath(long courseId, long lessonId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 76864, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new PathConcatHelper().addParentPath(false).addCommonMixBundlePath().addSubPath(courseId, lessonId).getTotalPath();
    }

    /**
     * Same segments as the PPT branch of createSplitUnzipParentPathByInfo with isDownload false,
     * but this method does not call checkExist.
     */
    public static String getParentPPTUnzipPathByLessonId(long courseId, long lessonId, String subPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), subPath}, null, changeQuickRedirect, true, 76865, new Class[]{Long.TYPE, Long.TYPE, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new PathConcatHelper().addParentPath(false).addPPTType().addSubPath(courseId, lessonId, subPath).getTotalPath();
    }

    private static String createDownOrUnzipPathByInfo(boolean withTid, boolean isDownload, long courseId, long lessonId, int resourceType, String subPath, long tid, String md5, String suffix) {
        // The file name starts as the md5. Further down it becomes "empty" when md5 is null or
        // empty.
        String fileName = md5;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(withTid ? (byte) 1 : (byte) 0), new Byte(isDownload ? (byte) 1 : (byte) 0), new Long(courseId), new Long(lessonId), new Integer(resourceType), subPath, new Long(tid), md5, suffix}, null, changeQuickRedirect, true, 76859, new Class[]{Boolean.TYPE, Boolean.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, String.class, Long.TYPE, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // whether the unzip path also ends in a file named after the md5
        boolean addFileName = false;
        PathConcatHelper pathConcatHelper = new PathConcatHelper();
        pathConcatHelper.addParentPath(isDownload);
        if (ResourcesType.isStaticResource(resourceType)) {
            // Note the argument order: lessonId comes before courseId here, while addSubPath takes
            // courseId first.
            pathConcatHelper.addStaticType(DownPathConfig.getStaticType(lessonId, courseId, subPath));
            addFileName = true;
        } else if (ResourcesType.isPPTResource(resourceType)) {
            // With a tid, the path ends in a tid segment and addFileName stays false, so an unzip
            // path is a directory. Without a tid, a file name is added.
            if (withTid) {
                pathConcatHelper.addPPTType().addSubPath(courseId, lessonId, subPath).addTid(tid);
            } else {
                pathConcatHelper.addPPTType().addSubPath(courseId, lessonId, subPath);
                addFileName = true;
            }
        } else if (ResourcesType.isPlayBackDataResource(resourceType)) {
            pathConcatHelper.addPlaybackDataType().addSubPath(courseId, lessonId, subPath);
            addFileName = true;
        } else if (ResourcesType.isPlayBackMediaResource(resourceType)) {
            pathConcatHelper.addPlaybackMediaType().addSubPath(courseId, lessonId, subPath);
            addFileName = true;
        } else if (ResourcesType.isCommonResource(resourceType)) {
            pathConcatHelper.addCommonPath();
            addFileName = true;
        } else if (ResourcesType.isContainerResource(resourceType) || ResourcesType.isLbpCPKResource(resourceType)) {
            pathConcatHelper.addContainerContentPath(resourceType);
            addFileName = true;
        } else if (ResourcesType.isLbpBundleResource(resourceType)) {
            // LBP bundles get no course or lesson segment and no file name for unzip, so every
            // lesson shares this directory.
            pathConcatHelper.addLBPRecordBundlePath();
        } else if (ResourcesType.isMixResourceResource(resourceType)) {
            if (withTid) {
                pathConcatHelper.addCommonMixBundlePath().addSubPath(courseId, lessonId).addResourceType(resourceType).addTid(tid);
            } else {
                pathConcatHelper.addCommonMixBundlePath().addSubPath(courseId, lessonId).addResourceType(resourceType);
            }
        } else {
            // In this fallback group every branch ends with addFileName set to true, except the
            // two skin branches, which return early.
            if (ResourcesType.isRecordUIResource(resourceType) || ResourcesType.isRecordSignal(resourceType) || ResourcesType.isPlaybackThumbnail(resourceType)) {
                pathConcatHelper.addRecordDataType().addSubPath(courseId, lessonId, subPath);
            } else if (ResourcesType.isInclassSkin(resourceType)) {
                // Skin paths return here. They use the raw md5 as the file name, with no suffix
                // and no "empty" substitution, whether for download or unzip.
                pathConcatHelper.addInClassSkinType();
                pathConcatHelper.checkExist().addFile(md5);
                return pathConcatHelper.getTotalPath();
            } else if (ResourcesType.isPreSkin(resourceType)) {
                pathConcatHelper.addPreSkinType();
                pathConcatHelper.checkExist().addFile(md5);
                return pathConcatHelper.getTotalPath();
            } else if (ResourcesType.isVideoPreviewPic(resourceType)) {
                pathConcatHelper.addSubPath(courseId, lessonId).addSubPathTag("VideoPreviewPic").addResourceType(resourceType);
            } else if (ResourcesType.isAI3DResource(resourceType)) {
                pathConcatHelper.add3DUnityCollagePath().addSubPath(courseId, lessonId).addTid(tid);
            } else if (ResourcesType.isTxPeopleMode(resourceType)) {
                // With an empty md5, no segment follows the parent. The file step below is skipped
                // for this type, so the result is the bare parent path, with no checkExist call.
                if (!TextUtils.isEmpty(md5)) {
                    pathConcatHelper.addTxPeopleModelPath().addTxPeopleSubPath(resourceType, md5);
                    pathConcatHelper.checkExist();
                }
            } else if (ResourcesType.isGroupPkVapMatching(resourceType)) {
                // For example, a matching resource ends up as parent, then "vap", then "1101",
                // then the file name added below.
                pathConcatHelper.addSubPathTag(PATH_TAG_VAP).addSubPathTag(PATH_TAG_GROUP_PK_VAP_MATCHING);
            } else if (ResourcesType.isGroupPkVapSettlement(resourceType)) {
                pathConcatHelper.addSubPathTag(PATH_TAG_VAP).addSubPathTag(PATH_TAG_GROUP_PK_VAP_SETTLEMENT);
            } else {
                // Any type not matched above is filed by course, lesson and subPath.
                pathConcatHelper.addSubPath(courseId, lessonId, subPath);
            }
            addFileName = true;
        }
        // The error is only logged. The path is still built, with "empty" as the file name, so
        // every resource without an md5 maps to the same file in its directory.
        if (TextUtils.isEmpty(md5)) {
            DownPathConfig.L.e("download_downPath_config ", "createPath md5不存在");
            fileName = "empty";
        }
        // TxPeopleMode is skipped here because its branch already ran checkExist and used the md5
        // as a path segment.
        if (!ResourcesType.isTxPeopleMode(resourceType)) {
            // Unzip targets without a file name stay directories: the tid-based PPT and mix paths,
            // LBP bundles and non-tid mix paths.
            if (!isDownload && !addFileName) {
                pathConcatHelper.checkExist();
            } else {
                // Example: md5 "ab12" with suffix "zip" gives "ab12_zip" for unzip and "ab12" for
                // download. The joiner is an underscore, and a null suffix gives "ab12_null".
                String fullFileName = !isDownload ? fileName + "_" + suffix : fileName;
                // checkExist runs before addFile, so it applies to the directory part of the path.
                pathConcatHelper.checkExist().addFile(fullFileName);
            }
        }
        return pathConcatHelper.getTotalPath();
    }

    private static void collectSourceType(int resourceType, long lessonId, long courseId, String path) {
        if (PatchProxy.proxy(new Object[]{new Integer(resourceType), new Long(lessonId), new Long(courseId), path}, null, changeQuickRedirect, true, 76866, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The type is recorded only when both checks pass: the course and lesson form a mix room,
        // and the type is a mix-program resource.
        if (RoomData.isMixRoom(courseId, lessonId) && ResourcesType.isMixProgramResource(resourceType)) {
            MixPPtParamsUtils.setSourceTypeList(resourceType);
        }
    }
}
