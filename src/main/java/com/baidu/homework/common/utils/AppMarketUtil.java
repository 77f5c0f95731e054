package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.baidu.media.ActionCallback2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AppMarketUtil {
    private static final String XIAOMI_PACKAGENAME       = "com.xiaomi.market";
    private static final String TENCENT_PACKAGENAME      = "com.tencent.android.qqdownloader";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 打开应用市场App
     * @param context
     * @param applicationID
     * @param callback
     */
    public static void openMarketApp(@NonNull Context context, String applicationID,ActionCallback2 callback) {
        if (PatchProxy.proxy(new Object[]{context, applicationID, callback}, null, changeQuickRedirect, true, 9343, new Class[]{Context.class, String.class, ActionCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        String concatBuilder = "market://details?id=" + applicationID;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(concatBuilder));

        //存在手机里没安装应用市场的情况，跳转会包异常，做一个接收判断
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // An empty list means startActivity would fail, so this check is what decides between
        // launching and calling the callback.
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                ResolveInfo resolveInfo = list.get(i);

                // The first preferred market in resolver order wins, even if the other preferred
                // market appears later in the list.
                if (XIAOMI_PACKAGENAME.equals(resolveInfo.activityInfo.packageName)
                        || TENCENT_PACKAGENAME.equals(resolveInfo.activityInfo.packageName)) {

                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    // Setting the class name makes the intent explicit, so it opens that market
                    // directly with no chooser.
                    intent.setClassName(activityInfo.packageName, activityInfo.name);
                    context.startActivity(intent);

                    return;
                }
            }
            //如果没有应用宝应用商店，就用系统弹框
            context.startActivity(intent);
            return;
        }
        // The callback is optional and fires only in the no-handler case; it is never called after
        // a successful launch.
        if (null != callback) {
            callback.call();
        }
    }
}
