/*
 * Static helpers that hand a teacher-contact action off to WeChat. isWeixinAvilible checks whether
 * the WeChat package is installed. jumpToWechat either copies the teacher's WeChat number and
 * opens the app, or launches a WeChat mini program described by the response and records a
 * course-task stat.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.baidu.media.ToastUtils;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.Keys;
import com.baidu.homework.common.net.model.v1.GetTeacherWeChat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dradenor.homework.api.ApiReplaceRule;
import com.dradenor.yike.senior.coursetask.CourseTaskStat;

public class TeacherWechatHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isWeixinAvilible(Context context) {
        // Static methods pass null as the receiver and true as the static flag; a supported patch
        // result is unboxed and returned as the answer.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 80366, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        PackageInfo packageInfo = null;
        // Any exception from the lookup, such as the package not being found, is swallowed, and
        // the method reports the app as not installed.
        try {
            packageInfo = ApiReplaceRule.getPackageInfo(context.getPackageManager(), "com.tencent.mm", 0);
        } catch (Exception unused) {
        }
        return packageInfo != null;
    }

    public static void jumpToWechat(Activity activity, boolean isOnlyShow, GetTeacherWeChat getTeacherWeChat, long courseId) {
        if (PatchProxy.proxy(new Object[]{activity, Byte.valueOf(isOnlyShow ? (byte) 1 : (byte) 0), getTeacherWeChat, new Long(courseId)}, null, changeQuickRedirect, true, 80367, new Class[]{Activity.class, Boolean.TYPE, GetTeacherWeChat.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isOnlyShow picks the copy-and-open path; false falls through to the mini-program launch
        // below.
        if (isOnlyShow) {
            if (isWeixinAvilible(activity)) {
                ((ClipboardManager) activity.getSystemService("clipboard")).setText(getTeacherWeChat.wxNum);
                // The launcher intent is used only for its component; a fresh MAIN/LAUNCHER intent
                // with NEW_TASK starts WeChat in its own task.
                Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(launchIntentForPackage.getComponent());
                activity.startActivity(intent);
                ToastUtils.showShortToast("微信号已复制，正在打开微信");
                return;
            }
            // Reached only when WeChat is not installed; nothing is copied and no stat is
            // recorded.
            ToastUtils.showShortToast("添加微信前请先下载微信哦～");
            return;
        }
        // A non-empty appId from the response wins; otherwise the fallback is chosen by
        // LiveCommonHelper.isYkEnabled().
        String appId = TextUtils.isEmpty(getTeacherWeChat.appId) ? LiveCommonHelper.isYkEnabled() ? Keys.primaryKey : "YOUR_WECHAT_APP_ID" : getTeacherWeChat.appId;
        // Falls back to Keys.tertiaryKey when the response carries no userName.
        String userName = TextUtils.isEmpty(getTeacherWeChat.userName) ? Keys.tertiaryKey : getTeacherWeChat.userName;
        String path = getTeacherWeChat.path;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // An empty or null path leaves req.path at its default instead of sending an empty string.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        req.miniprogramType = getTeacherWeChat.type;
        api.sendReq(req);
        // Recorded right after sendReq, whose boolean result is not checked.
        CourseTaskStat.courseTaskStat(CourseTaskStat.YK_N111_38_2, courseId, 0);
    }
}
