/*
 * Builds one offline resource path step by step: each add method appends a separator and a fixed
 * folder name or a given value to basePath and returns the helper, so calls chain. The caller sets
 * the order, as OfflineLecturePathManager does: addParentPath first to choose the down or unzip
 * tree, then a type folder and optional subPath, checkExist to create the directories built so
 * far, and addFile last. getTotalPath returns the string at any point. Every method except the
 * constructor and getTotalPath first offers the call to PatchProxy and returns its result when
 * supported.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.offlinepath;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.ppt.cache.FileStrategy;
import com.dradenor.yike.mvp.resourcedown.core.download.OfflineDownPathConfig;

import java.io.File;

public class OfflinePathConcatHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The path being built; each call replaces it with a longer string and nothing resets it, so a
     * new helper is needed for each path.
     */
    private String basePath;

    /**
     * Takes lessonId before courseId, while the path puts courseId first: courseId 12 and lessonId
     * 34 give BASE_PATH/12/34. BASE_PATH is read here, at construction.
     */
    public OfflinePathConcatHelper(long lessonId, long courseId) {
        this.basePath = OfflineLecturePathManager.BASE_PATH + File.separator + courseId + File.separator + lessonId;
    }

    /**
     * Appends CommonBundle; mix resources add their type below it, and
     * getParentCommonBundleUnzipPath stops here.
     */
    public OfflinePathConcatHelper addCommonMixBundlePath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76842, new Class[0], OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.basePath);
        sb.append(File.separator);
        sb.append("CommonBundle");
        this.basePath = sb.toString();
        return this;
    }

    /**
     * Appends common, used for common resources, which take no subPath.
     */
    public OfflinePathConcatHelper addCommonPath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76840, new Class[0], OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.basePath);
        sb.append(File.separator);
        sb.append("common");
        this.basePath = sb.toString();
        return this;
    }

    /**
     * Appends static/<resourceType>, for example static/7 for type 7, beside the yi and cocos
     * folders from addStaticType.
     */
    public OfflinePathConcatHelper addContainerContentPath(int resourceType) {
        Object[] args = {new Integer(resourceType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {Integer.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 76841, paramTypes, OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.basePath);
        String separator = File.separator;
        sb.append(separator);
        sb.append("static");
        sb.append(separator);
        sb.append(resourceType);
        this.basePath = sb.toString();
        return this;
    }

    /**
     * Appends fileName unchecked; a null name becomes the text null through StringBuilder.
     * OfflineLecturePathManager calls it after checkExist so the name is never created as a
     * directory.
     */
    public OfflinePathConcatHelper addFile(String fileName) {
        Object[] args = {fileName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {String.class};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 76854, paramTypes, OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.basePath);
        sb.append(File.separator);
        sb.append(fileName);
        this.basePath = sb.toString();
        return this;
    }

    /**
     * Appends skin/inclass, the sibling of the skin/pre folder from addPreSkinType.
     */
    public OfflinePathConcatHelper addInClassSkinType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76850, new Class[0], OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.basePath);
        String separator = File.separator;
        sb.append(separator);
        sb.append("skin");
        sb.append(separator);
        sb.append("inclass");
        this.basePath = sb.toString();
        return this;
    }

    /**
     * Appends LBPBundle/<resourceType>; OfflineLecturePathManager calls the no-argument form
     * below, which stops at LBPBundle.
     */
    public OfflinePathConcatHelper addLBPRecordBundlePath(int resourceType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resourceType)}, this, changeQuickRedirect, false, 76844, new Class[]{Integer.TYPE}, OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.basePath);
        String separator = File.separator;
        sb.append(separator);
        sb.append("LBPBundle");
        sb.append(separator);
        sb.append(resourceType);
        this.basePath = sb.toString();
        return this;
    }

    /**
     * Appends LBPBundle alone, the folder that holds unzipped LBP record bundles.
     */
    public OfflinePathConcatHelper addLBPRecordBundlePath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76845, new Class[0], OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.basePath);
        sb.append(File.separator);
        sb.append("LBPBundle");
        this.basePath = sb.toString();
        return this;
    }

    /**
     * Appends ppt; OfflineLecturePathManager follows it with subPath and addValidityTime.
     */
    public OfflinePathConcatHelper addPPTType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76846, new Class[0], OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.basePath);
        sb.append(File.separator);
        sb.append("ppt");
        this.basePath = sb.toString();
        return this;
    }

    /**
     * Picks the tree, down for downloaded files and unzip for extracted content; every path
     * OfflineLecturePathManager builds calls this first so both trees share the course and lesson
     * prefix.
     */
    public OfflinePathConcatHelper addParentPath(boolean isDown) {
        Object[] args = {new Byte(isDown ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {Boolean.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 76838, paramTypes, OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        if (isDown) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.basePath);
            sb.append(File.separator);
            sb.append("down");
            this.basePath = sb.toString();
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(this.basePath);
            sb2.append(File.separator);
            sb2.append("unzip");
            this.basePath = sb2.toString();
        }
        return this;
    }

    /**
     * Appends playback/data, the sibling of playback/media.
     */
    public OfflinePathConcatHelper addPlaybackDataType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76847, new Class[0], OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.basePath);
        String separator = File.separator;
        sb.append(separator);
        sb.append("playback");
        sb.append(separator);
        sb.append("data");
        this.basePath = sb.toString();
        return this;
    }

    /**
     * Appends playback/media, where playback media resources go under their subPath.
     */
    public OfflinePathConcatHelper addPlaybackMediaType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76848, new Class[0], OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.basePath);
        String separator = File.separator;
        sb.append(separator);
        sb.append("playback");
        sb.append(separator);
        sb.append("media");
        this.basePath = sb.toString();
        return this;
    }

    /**
     * Appends skin/pre, used by the pre skin type before its md5 file name.
     */
    public OfflinePathConcatHelper addPreSkinType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76851, new Class[0], OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.basePath);
        String separator = File.separator;
        sb.append(separator);
        sb.append("skin");
        sb.append(separator);
        sb.append("pre");
        this.basePath = sb.toString();
        return this;
    }

    /**
     * Appends record, shared by record UI, record signal and playback thumbnail types in
     * OfflineLecturePathManager.
     */
    public OfflinePathConcatHelper addRecordDataType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76849, new Class[0], OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.basePath);
        sb.append(File.separator);
        sb.append("record");
        this.basePath = sb.toString();
        return this;
    }

    /**
     * Appends the number itself as a folder name, so type 5 adds /5.
     */
    public OfflinePathConcatHelper addResourceType(int resourceType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resourceType)}, this, changeQuickRedirect, false, 76843, new Class[]{Integer.TYPE}, OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.basePath);
        sb.append(File.separator);
        sb.append(resourceType);
        this.basePath = sb.toString();
        return this;
    }

    /**
     * Zero selects static/yi; any other value, negatives included, selects static/cocos.
     */
    public OfflinePathConcatHelper addStaticType(int staticType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(staticType)}, this, changeQuickRedirect, false, 76839, new Class[]{Integer.TYPE}, OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        if (staticType == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.basePath);
            String separator = File.separator;
            sb.append(separator);
            sb.append("static");
            sb.append(separator);
            sb.append("yi");
            this.basePath = sb.toString();
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(this.basePath);
            String separator = File.separator;
            sb2.append(separator);
            sb2.append("static");
            sb2.append(separator);
            sb2.append("cocos");
            this.basePath = sb2.toString();
        }
        return this;
    }

    /**
     * Appends subPath as given; a subPath holding separators adds several levels, and an empty one
     * leaves the path ending in a separator.
     */
    public OfflinePathConcatHelper addSubPath(String subPath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{subPath}, this, changeQuickRedirect, false, 76852, new Class[]{String.class}, OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.basePath);
        sb.append(File.separator);
        sb.append(subPath);
        this.basePath = sb.toString();
        return this;
    }

    /**
     * Passes the whole path so far to FileStrategy.setFileValidityTime and keeps whatever string
     * it returns, so the shape of the result depends on that method.
     */
    public OfflinePathConcatHelper addValidityTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76853, new Class[0], OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        this.basePath = FileStrategy.setFileValidityTime(this.basePath);
        return this;
    }

    /**
     * Creates each missing directory in the path so far with mkdirs; a failure is only logged and
     * the chain goes on, so the returned path may not exist on disk.
     */
    public OfflinePathConcatHelper checkExist() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76855, new Class[0], OfflinePathConcatHelper.class);
        if (proxy.isSupported) {
            return (OfflinePathConcatHelper) proxy.result;
        }
        File file = new File(this.basePath);
        if (!file.exists() && !file.mkdirs()) {
            OfflineDownPathConfig.L.e("download_downPath_config ", "createPath 文件不存在，并且创建失败");
        }
        return this;
    }

    /**
     * Returns the path as built so far; it ends without a separator unless the last part appended
     * was empty.
     */
    public String getTotalPath() {
        return this.basePath;
    }
}
