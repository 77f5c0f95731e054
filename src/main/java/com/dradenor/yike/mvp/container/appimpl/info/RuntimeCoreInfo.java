/*
 * Describes a downloaded runtime core: it keeps the unzip directory and the path of
 * runtimeCore/detail.json inside it, and derives an identity tag from the directory's name.
 * getCoreZipMd5 asks DownPathConfig to split that name and keeps the first six characters of the
 * md5 part; generateCoreUniqueTag then prefixes that with the fixed version and the process's 32-
 * or 64-bit ABI width.
 */
package com.dradenor.yike.mvp.container.appimpl.info;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.nlog.utils.CpuAbiUtils;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

import java.io.File;

public class RuntimeCoreInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String unZipPath; //动态Core的文件路径
    public String detailJsonPath;

    public RuntimeCoreInfo(String path) {
        // Only the path is built here; this class never reads detail.json.
        this.detailJsonPath = new AppParser.FileFinder(path).directory("runtimeCore").file("detail.json").buildRealPath();
        this.unZipPath = path;
    }

    /**
     * 获取当前core的详细唯一标识
     * 2.1.14-32-bb3cd3
     */
    public String generateCoreUniqueTag() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64306, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String md5 = getCoreZipMd5();
        // The version literal duplicates getCoreVer, so a version change must update both places;
        // a missing md5 yields an empty tag, not null.
        if (!TextUtils.isEmpty(md5)) {
            if (CpuAbiUtils.INSTANCE.is64Bit()) {
                return "2.1.14-64-" + md5;
            } else {
                return "2.1.14-32-" + md5;
            }
        } else {
            ContainerUtil.L.e("Container_parser", "keyan-" + "未获取到runtime动态SDK的md5值(唯一标识)");
            return "";
        }
    }

    /**
     * runtime core的版本号
     */
    public String getCoreVer() {
        return "2.1.14";
    }

    /**
     * 从解压目录名中解析出的runtime core压缩包md5的前6位
     */
    public String getCoreZipMd5() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64305, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(unZipPath)) {
            String[] info = DownPathConfig.getFileInfo(new File(unZipPath).getName());
            // Only a split into exactly two parts with a non-null first part counts; a first part
            // of abcdef123456 gives abcdef.
            if (info != null && info.length == 2 && info[0] != null) {
                String md5 = info[0];
                return md5.substring(0, 6);
            }
        }
        ContainerUtil.L.e("Container_parser", "keyan-" + "未获取到runtime动态core路径");
        return null;
    }
}
