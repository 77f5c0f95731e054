/*
 * Builds a directory path by appending separator-prefixed segments to a root under the app's data
 * directory plus "mvp". Each append changes this builder's path and returns the builder, so calls
 * chain and their order sets the segment order. Every method first offers the call to the Robust
 * PatchProxy with changeQuickRedirect and its own method number. ensureExists creates the
 * directories on disk, and getPath returns the text built so far.
 */
package com.baidu.media;

import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class PathBuilder2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Computed once, when the class is initialised.
     */
    static String rootPath = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.DATA), "mvp")
            .getAbsolutePath();
    /**
     * Each builder starts from the root and keeps its own path.
     */
    private String path = rootPath;

    public PathBuilder2 appendPpt() {
        // When the proxy reports isSupported, its result is returned and the method body is
        // skipped; every method below follows this pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21892, new Class[0],
                PathBuilder2.class);
        if (result.isSupported) {
            return (PathBuilder2) result.result;
        }
        this.path += File.separator + "ppt";
        return this;
    }

    public PathBuilder2 normalizePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21898, new Class[0], PathBuilder2.class);
        if (result.isSupported) {
            return (PathBuilder2) result.result;
        }
        // The whole current path is replaced by what ExpiredFileCleaner.buildExpiringName returns
        // for it.
        this.path = ExpiredFileCleaner.buildExpiringName(this.path);
        return this;
    }

    public PathBuilder2 appendCommon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21891, new Class[0], PathBuilder2.class);
        if (result.isSupported) {
            return (PathBuilder2) result.result;
        }
        this.path += File.separator + "common";
        return this;
    }

    public PathBuilder2 ensureExists() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21900, new Class[0], PathBuilder2.class);
        if (result.isSupported) {
            return (PathBuilder2) result.result;
        }
        File file = new File(this.path);
        // mkdirs is tried only when the path is missing. A failure is only logged, and the builder
        // is still returned with the unchanged path.
        if (!file.exists() && !file.mkdirs()) {
            DownloadPathHelper.log.e("download_downPath_config ", "createPath 文件不存在，并且创建失败 路径：" + this.path);
        }
        return this;
    }

    public PathBuilder2 appendSegment(String segment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{segment}, this, changeQuickRedirect, false, 21899, new Class[]{String.class}, PathBuilder2.class);
        if (result.isSupported) {
            return (PathBuilder2) result.result;
        }
        // The segment is appended as given, so a null segment adds the text "null".
        this.path += File.separator + segment;
        return this;
    }

    public PathBuilder2 appendPlaybackData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21895, new Class[0], PathBuilder2.class);
        if (result.isSupported) {
            return (PathBuilder2) result.result;
        }
        this.path += File.separator + "playback" + File.separator + "data";
        return this;
    }

    public PathBuilder2 appendDevCourse() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21894, new Class[0], PathBuilder2.class);
        if (result.isSupported) {
            return (PathBuilder2) result.result;
        }
        this.path += File.separator + "dev_course";
        return this;
    }

    public PathBuilder2 appendStaticDir(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 21890, new Class[]{Integer.TYPE}, PathBuilder2.class);
        if (result.isSupported) {
            return (PathBuilder2) result.result;
        }
        // Only 0 selects static/yi; any other value, such as 1 or -1, selects static/cocos.
        if (type == 0) {
            this.path += File.separator + "static" + File.separator + "yi";
            return this;
        }
        this.path += File.separator + "static" + File.separator + "cocos";
        return this;
    }

    public PathBuilder2 appendDownOrUnzip(boolean down) {
        // The patch proxy receives the flag boxed as a Byte
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(down ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21889, new Class[]{Boolean.TYPE}, PathBuilder2.class);
        if (result.isSupported) {
            return (PathBuilder2) result.result;
        }
        // True appends down, false appends unzip.
        if (down) {
            this.path += File.separator + "down";
            return this;
        }
        this.path += File.separator + "unzip";
        return this;
    }

    public PathBuilder2 appendIdea() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21893, new Class[0], PathBuilder2.class);
        if (result.isSupported) {
            return (PathBuilder2) result.result;
        }
        this.path += File.separator + "idea";
        return this;
    }

    public PathBuilder2 appendKey(long firstSegment, long secondSegment, String lastSegment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(firstSegment), Long.valueOf(secondSegment), lastSegment}, this, changeQuickRedirect, false, 21897, new Class[]{Long.TYPE, Long.TYPE, String.class}, PathBuilder2.class);
        if (result.isSupported) {
            return (PathBuilder2) result.result;
        }
        // Each long is written in decimal, so 12, 34 and "a" append /12/34/a using the platform
        // separator.
        this.path += File.separator + firstSegment + File.separator + secondSegment + File.separator + lastSegment;
        return this;
    }

    public PathBuilder2 appendPlaybackMedia() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21896, new Class[0], PathBuilder2.class);
        if (result.isSupported) {
            return (PathBuilder2) result.result;
        }
        this.path += File.separator + "playback" + File.separator + "media";
        return this;
    }

    public String getPath() {
        return this.path;
    }
}
