/*
 * Holds static settings and checks for a natively run runtime core. It decides whether a lesson
 * uses that runtime by combining a remote switch with the lesson's download information, which
 * must include two required source types. It matches a downloaded core package against built-in
 * MD5 values chosen by CPU bitness. It resolves the core's unique version, preferring a stored tag
 * over the built-in ones, and finds the core's unpacked path. The shared state is public mutable
 * static fields plus key-value store entries.
 */
package com.dradenor.yike.mvp.container.impl.cocos;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.media.AppContext2;
import com.baidu.media.KeyValueStore;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.nlog.utils.CpuAbiUtils;
import com.dradenor.yike.mvp.container.appimpl.info.RuntimeCoreInfo;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadResourceUtil;

import java.io.File;
import java.util.List;

public class CocosConfigManager {

    public final static String RUNTIME_CORE_SECRET_VALUE = "RUNTIME_CORE_SECRET_PLACEHOLDER";
    public static final int HTTP_MAX_CACHE = 200;
    public static final String TAG = "CCM-ContainerOpt";
    public final static String H5_CONTAINER_TIMEOUT_LAST_KEY = "H5_TIMEOUT_LAST_KEY";
    public final static String H5_CONTAINER_TIMEOUT_KEY = "H5_TIMEOUT_KEY_";
    public static final String DETAIL_JSON_PATH_PARENT = "runtimeCore"; // runtime core解压后detail.json存储的父级目录
    public static final String DETAIL_JSON_PATH = "detail.json"; // runtime core解压后detail.json存储的文件名称

    /**
     * Hot-patch redirect used by every static method here; a supported patch result is returned in
     * place of the method's own result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Computed once when the class initializes; it serves as the fallback storage path when no
     * context is given.
     */
    public static final String COCOS_BASE_PATH = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.DATA),
            "runtime").getAbsolutePath();

    /**
     * A non-empty value stored under this key overrides both built-in version tags in
     * getCoreUniqueVersion.
     */
    public static final String RUNTIME_CORE_UNIQUE_TAG_SP_KEY = "runtimeCoreTagKey";

    /**
     * 自研RuntimeCore 包的md5
     */
    public static String RUNTIME_CORE_64_MD5 = "73dcf3a40b7a1d6b1404b26dbb224615";
    /**
     * Runtime Core的唯一标识
     * 32，64位使用不同的版本号
     */
    public static String RUNTIME_CORE_64_VERSION = "2.1.14-64-" + RUNTIME_CORE_64_MD5.substring(0, 6);
    /**
     * Compared directly with a downloaded package's MD5 on 32-bit devices.
     */
    public static String RUNTIME_CORE_32_MD5 = "66551bd710491db25ec68bc01ec1f712";
    /**
     * The tag is a fixed prefix plus the first six characters of the MD5. It is computed once at
     * class initialization, so reassigning the MD5 field later leaves it unchanged.
     */
    public static String RUNTIME_CORE_32_VERSION = "2.1.14-32-" + RUNTIME_CORE_32_MD5.substring(0, 6);

    public static boolean SWITCH_FPS = false; // 是否打开container的fps
    public static boolean SWITCH_CONSOLE = false; // 是否开启项目页面console输出
    public static boolean SWITCH_THIRD_SCRIPT = true; // 是否开启引入第三方js文件
    public static boolean SWITCH_LOG_START = true;
    public static boolean SWITCH_FORCE_ALPHA = true; // 是否开启强制alpha通道
    public static String LAUNCH_OPTION = "";

    public static long downloadClickBackTime = 0;

    /**
     * Returns the last dot-separated part of the package name, e.g. "com.syronix.airclass" gives
     * "airclass". A name without dots is returned whole. Returns "" when there is no application
     * or package name.
     */
    public static String getPackageNameEnd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 64569, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (AppContext2.getApplication() != null) {
            String packageName = AppContext2.getApplication().getPackageName();
            if (packageName != null) {
                // split takes a regular expression, so the dot must be escaped; an unescaped dot
                // would match every character and leave no parts.
                String[] split = packageName.split("\\.");
                if (split != null && split.length > 0) {
                    return split[split.length - 1];
                }
            }
        }
        return "";
    }

    /**
     * 判断是否使用自研RUNTIME
     */
    public static boolean isUseZYBCocos(long lessonId, long groupId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, groupId}, null, changeQuickRedirect, true, 64567, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both checks always run and log, even when the switch is off, because neither is
        // short-circuited.
        boolean naruntimeSwitch = CocosSwitchUtil.getCocosSDKSwitch();
        ContainerUtil.L.e(TAG, "自研开关下发:" + naruntimeSwitch);
        // The group id is passed as the class id of the lesson check.
        boolean hasNaCocosPackage = canUseNaRuntimeByLesson(lessonId, groupId);
        ContainerUtil.L.e(TAG, "hasNaCocosPackage:" + hasNaCocosPackage);
        boolean isUseNa = naruntimeSwitch && hasNaCocosPackage;
        ContainerUtil.L.e(TAG, "是否使用自研sdk:" + isUseNa);
        return isUseNa;
    }

    /**
     * 判断课程下载信息中是否同时包含qte与na cpk资源
     */
    public static boolean canUseNaRuntimeByLesson(long lessonId, long classId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, classId}, null, changeQuickRedirect, true, 64570, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean hasQte = false;
        boolean hasNaCpk = false;

        // The lookup takes the class id first, then the lesson id, then the lesson's current file
        // id, which is the reverse of this method's parameter order.
        RoomDownInfoList.RoomDownInfo roomDownInfo = DownPathConfig.getDownInfo(classId, lessonId, RoomDownInfoConverter.getCurrentFileId(lessonId, classId));
        if (roomDownInfo != null && roomDownInfo.sourceList != null && roomDownInfo.sourceList.size() > 0) { // 判断是否有下载信息
            // Every entry is scanned without an early exit; any matching entry sets its flag, and
            // duplicates change nothing. Missing or empty download info leaves both flags false.
            for (int i = 0; i < roomDownInfo.sourceList.size(); i++) {
                if (roomDownInfo.sourceList.get(i).sourceType == 21) {
                    hasQte = true;
                }
                if (roomDownInfo.sourceList.get(i).sourceType == 83) {
                    hasNaCpk = true;
                }
            }
        }
        ContainerUtil.L.e(TAG, "hasQte:" + hasQte + ",hasNaCpk" + hasNaCpk);

        // Both source types must be present; either one alone gives false.
        return hasQte && hasNaCpk;
    }

    /**
     * 检测下发的runtime包md5是否和预置一致
     *
     * @param packageMd5 下发的包md5
     */
    public static boolean checkPreSourceItemMatchNative(String packageMd5) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageMd5}, null, changeQuickRedirect, true, 64566, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // When the feature flag is off, any package fails the match. A null MD5 also fails,
        // because equals on a constant returns false for null.
        if (AppContext2.isYkEnabled()) {
            if (CpuAbiUtils.INSTANCE.is64Bit()) {
                return RUNTIME_CORE_64_MD5.equals(packageMd5);
            } else {
                return RUNTIME_CORE_32_MD5.equals(packageMd5);
            }
        } else {
            return false;
        }
    }

    /**
     * 获取自研runtime唯一标识
     * 优先从sp中获取
     */
    public static String getCoreUniqueVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 64565, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // A stored tag wins over the built-in ones; a missing or empty entry falls through to the
        // bitness-based default.
        String runTimeTag = KeyValueStore.getString(RUNTIME_CORE_UNIQUE_TAG_SP_KEY);
        if (!TextUtils.isEmpty(runTimeTag)) {
            if (AppContext2.isQaOrDebug()) {
                ContainerUtil.L.e(TAG, "jdoe 从sp中获取到runtime已安装版本唯一标识：" + runTimeTag);
            }
            return runTimeTag;
        }
        if (CpuAbiUtils.INSTANCE.is64Bit()) {
            return RUNTIME_CORE_64_VERSION;
        }
        return RUNTIME_CORE_32_VERSION;
    }


    /**
     * 获取文件存储路径
     */
    private static String getInternalStoragePath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 64563, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With a context, the path is the app's files directory plus data/runtime; with a null
        // context, the class-level fallback path is used.
        if (context != null) {
            return context.getFilesDir().getAbsolutePath() + File.separator + "data" + File.separator + "runtime";
        }
        return COCOS_BASE_PATH;
    }

    /**
     * 获取自研runtime core pkg的路径
     */
    public static RuntimeCoreInfo getRuntimeCoreInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 64564, new Class[0], RuntimeCoreInfo.class);
        if (result.isSupported) {
            return (RuntimeCoreInfo) result.result;
        }

        // A null or empty path means the core is not unpacked, and the method returns null, so
        // callers must handle null.
        String runCoreInfo = DownPathConfig.getContainerResource(151);
        if (TextUtils.isEmpty(runCoreInfo)) {
            ContainerUtil.L.e(TAG, "没有获取到runtime core的解压路径");
            return null;
        }
        return new RuntimeCoreInfo(runCoreInfo);

    }


    private static boolean isAirclassApp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 64568, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (AppContext2.getApplication() != null) {
            // True only when the application exists and its package name equals this fixed name
            // exactly.
            if (AppContext2.getApplication().getPackageName().equals("com.syronix.airclass")) {
                return true;
            }
        }
        return false;
    }


    public static boolean isXiaoMiOrVivo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 64571, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True if DeviceHelper reports either vendor.
        return DeviceHelper.isVivo() || DeviceHelper.isXiaomi();
    }

    /**
     * 重置资源拆分及压缩纹理配置
     */
    public static void resetLastSplitPreference(long lessonId) {
        if (PatchProxy.proxy(new Object[]{lessonId}, null, changeQuickRedirect, true, 64562, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both split flags are cleared only for the given lesson.
        DownloadResourceUtil.setResourceSplitConfig(lessonId,false);
        DownloadResourceUtil.setResourceSplitNeedDownInClass(lessonId,false);
        // This flag is stored per user, not per lesson, so resetting any lesson turns compressed
        // textures off for all of that user's lessons.
        KeyValueStore.putBoolForUser("use_compress_texture_key",false);
    }
}
