/*
 * Holds the file name of an install package and a count of install attempts, and saves both as one
 * object under a preference key through LivePreferenceUtils. A separate long under its own key
 * tracks download progress. Every method first asks PatchProxy whether changeQuickRedirect handles
 * the call; if it does, the method returns that result and skips its own body.
 */
package com.baidu.homework.activity.live.update;

import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 安装信息 InstallInfo
 * 存储安装包文件名 apkFileName & installCount
 *
 */

public class ApkInstallInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String apkFileName;

    public int installCount;

    public ApkInstallInfo() {
    }

    public ApkInstallInfo(String apkFileName, int installCount) {
        this.apkFileName = apkFileName;
        this.installCount = installCount;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2988, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ApkInstallInfo{" +
                "apkFileName='" + apkFileName + '\'' +
                ", installCount=" + installCount +
                '}';
    }


    //静态方法, 存储安装信息 到 SP
    public static void store(ApkInstallInfo apkInstallInfo) {
        // Stores the whole object, so a later getStoreInfo returns both fields as they were at
        // this call. A second store overwrites the first under the same key.
        if (PatchProxy.proxy(new Object[]{apkInstallInfo}, null, changeQuickRedirect, true, 2989, new Class[]{ApkInstallInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.putObject(LiveCommonPreference.KEY_APK_INSTALL_INFO, apkInstallInfo);
    }

    public static ApkInstallInfo getStoreInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2990, new Class[0], ApkInstallInfo.class);
        if (result.isSupported) {
            return (ApkInstallInfo) result.result;
        }
        // Reads back the object that store last saved under KEY_APK_INSTALL_INFO.
        return LivePreferenceUtils.getObject(LiveCommonPreference.KEY_APK_INSTALL_INFO, ApkInstallInfo.class);
    }

    public static void storeDownloadProgress(long progress) {
        if (PatchProxy.proxy(new Object[]{new Long(progress)}, null, changeQuickRedirect, true, 2991, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Progress is kept apart from the install info, so updating it often does not rewrite the
        // file name and count.
        LivePreferenceUtils.putLong(LiveCommonPreference.KEY_APK_DOWNLOAD_PROGRESS, progress);
    }

    public static long getDownloadProgress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2992, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return LivePreferenceUtils.getLong(LiveCommonPreference.KEY_APK_DOWNLOAD_PROGRESS);
    }
}
