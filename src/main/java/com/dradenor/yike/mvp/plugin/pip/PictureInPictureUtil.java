/*
 * Static helpers for picture-in-picture: a delay for each content source before entering PiP, a
 * system feature check, a device recommendation check, the per-app PiP permission check and a jump
 * to the system PiP settings screen. Each check logs its verdict through L under M_TAG. Every
 * method except isSwiOn first consults the Robust patch redirect and returns the patched result
 * when one is present.
 */
package com.dradenor.yike.mvp.plugin.pip;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.baidu.media.AppContext2;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.util.DeviceChecker;

/**
 * 画中画 -- 工具类
 */
public class PictureInPictureUtil {
    /**
     * The content sources that getDelayTime maps to a delay value.
     */
    public enum DelayPos {
        //头像流
        AVATAR_STREAM,
        //讲义区
        LECTURE_AREA,
        //课件流
        COURSE_STREAM,
        //推流
        PUSH_STREAM,
        //cocos运行时
        COCOS_RUNTIME;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Sub-tags for L; only M_TAG is used in this class.
     */
    public static final String M_TAG = "manager";
    public static final String D_TAG = "debug";
    public static final String S_TAG = "status";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared logger with the tag "pip", used by every method here.
     */
    public static TaggedLogger L = new TaggedLogger("pip", true);

    /**
     * 获取延迟时间
     *
     * @param pos
     * @return
     */
    public static long getDelayTime(DelayPos pos) {
        PatchProxyResult delayResult = PatchProxy.proxy(new Object[]{pos}, null, changeQuickRedirect,
                        true, 73431, new Class[]{DelayPos.class}, Long.TYPE);
        if (delayResult.isSupported) {
            return (long) delayResult.result;
        }

        // result starts at 0, so any source without a nonzero case gets no delay: PUSH_STREAM
        // gives 800, COURSE_STREAM 100 and the others 0. A null pos makes the enum switch throw
        // NullPointerException.
        long result = 0;
        switch (pos) {
            case AVATAR_STREAM:
                //头像流延迟择机进入画中画
                result = 0;
                break;
            case LECTURE_AREA:
                //讲义区延迟择机进入画中画
                result = 0;
                break;
            case COURSE_STREAM:
                //课件流延迟择机进入画中画
                result = 100;
                break;
            case PUSH_STREAM:
                //推流延迟择机进入画中画
                result = 800;
                break;
            case COCOS_RUNTIME:
                //cocos运行时延迟择机进入画中画
                result = 0;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 动态配置的统一开关，当前始终关闭
     *
     * @return
     */
    public static boolean isSwiOn(long stuId, long lessonId) {
        // No patch check is made, and both ids are ignored; the result is false for any input.
        return false;
    }

    /**
     * 增对android 8以上的手机，检查其对画中画权限是否有效
     *
     * @return
     */
    public static boolean isSupport() {
        PatchProxyResult predicateResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                        true, 73432, new Class[0], Boolean.TYPE);
        if (predicateResult.isSupported) {
            return (boolean) predicateResult.result;
        }

        boolean result = false;
        // Below API 26 the result stays false without asking PackageManager; from 26 on, it equals
        // hasSystemFeature(FEATURE_PICTURE_IN_PICTURE).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager pm = AppContext2.getApplication().getPackageManager();
            boolean power = pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
            if (power) {
                L.e(M_TAG, "画中画权限检查：有权限");
                result = true;
            } else {
                L.e(M_TAG, "画中画权限检查：不满足内存要求，无权限");
                result = false;
            }
        } else {
            L.e(M_TAG, "画中画权限检查：低于android8，无权限");
        }

        return result;
    }


    /**
     * 画中画机型推荐--官方结论不支持的机型
     *
     * @return true -- 支持 false -- 不支持
     */
    public static boolean isRecommend() {
        PatchProxyResult predicateResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                        true, 73433, new Class[0], Boolean.TYPE);
        if (predicateResult.isSupported) {
            return (boolean) predicateResult.result;
        }

        boolean result = false;

        //定义不支持的机型
        result = !DeviceChecker.isNotRecommendedSupportDevice(AppContext2.getApplication());

        L.e(M_TAG, "画中画支持设备检查：" + result);
        return result;
    }

    /**
     * 设备是否有权限 -- 安卓8以上需要手动权限
     *
     * @param mContext
     * @return
     */
    public static boolean hasPermission(Context mContext) {
        PatchProxyResult patchPermission = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect,
                        true, 73434, new Class[]{Context.class}, Boolean.TYPE);
        if (patchPermission.isSupported) {
            return (boolean) patchPermission.result;
        }

        // Defaults to true, so below API 26 permission is reported without any check.
        boolean result = true;
        // 检查当前手机是否有画中画功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsManager = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
            // Only MODE_ALLOWED counts; MODE_IGNORED, MODE_ERRORED or MODE_DEFAULT for this app's
            // uid and package all give false. checkOpNoThrow returns a mode and does not throw
            // SecurityException.
            result = appOpsManager.checkOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    mContext.getApplicationInfo().uid,
                    mContext.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }

        L.e(M_TAG, "画中画权限检查：" + result);
        return result;
    }

    /**
     * 设备是否有权限 -- 安卓8以上需要手动权限
     * 请求权限
     *
     * @param mContext
     */
    public static void requestPermission(Context mContext) {
        if (PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect,
                        true, 73435, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        L.e(M_TAG, "画中画打开权限设置页");
        // Any exception from building or starting the intent, such as ActivityNotFoundException
        // when no screen handles this action, is caught and logged, so the caller is not told that
        // it failed.
        try {
            Intent intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS",
                    Uri.parse("package:" + mContext.getPackageName()));
            mContext.startActivity(intent);
        } catch (Exception e) {
            L.e(M_TAG, "画中画打开权限设置页，捕获到异常", e);
            e.printStackTrace();
        }
        return;
    }
}
