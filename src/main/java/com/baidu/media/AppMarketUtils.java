package com.baidu.media;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 应用市场跳转工具类
 *
 * 提供一键跳转到各品牌应用市场的功能
 * 支持华为、小米、OPPO、vivo、三星等主流厂商
 */
public class AppMarketUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class; the Robust library uses it to decide
     * whether a patch runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 通过应用市场打开指定包名的应用
     *
     * 调用示例：
     * AppMarketUtils.openMarket(context, packageName);
     *
     * @param context 上下文
     * @param packageName 要打开的应用包名
     */
    public static void openMarket(final Context context, final String packageName) {

        // When the proxy reports the call as handled, nothing is launched here.
        if (PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 14851, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback captures context so it can load the toast string; launchMarket invokes it
        // only when the query finds no handler.
        launchMarket(context, packageName, new ActionCallback2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 打开失败的回调方法
             *
             * 当找不到应用市场时的处理
             */
            @Override
            public void call() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14856, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // context is non-null here because launchMarket returns before any callback when
                // it is null.
                DialogUtil.showToast(context.getResources().getString(R.string.can_not_open_market));
            }
        });
    }

    /**
     * 启动应用市场的核心逻辑
     *
     * 实现步骤：
     * 1. 构造应用市场详情页Uri
     * 2. 查询设备上可用的应用市场
     * 3. 按照优先级选择市场
     * 4. 跳转到指定应用的市场页面
     *
     * @param context     上下文
     * @param packageName 要打开的应用包名
     * @param callback    打开失败回调
     */
    private static void launchMarket(Context context, String packageName, ActionCallback2 callback) {

        if (PatchProxy.proxy(new Object[]{context, packageName, callback}, null, changeQuickRedirect, true, 14852, new Class[]{Context.class, String.class, ActionCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context returns without calling the callback, so the user sees no toast.
        if (context == null) {
            return;
        }

        // 构造应用市场详情页Uri
        String uri = "market://details?id=" + packageName;
        // 查询设备上所有可处理该Uri的应用市场
        Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
        // MATCH_DEFAULT_ONLY keeps only activities declaring the default category, which implicit
        // startActivity calls require.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(marketIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // 如果没有找到任何市场，执行回调
        if (resolveInfos == null || resolveInfos.size() == 0) {
            if (callback != null) {
                callback.call();
            }
            return;
        }
        // 优先选择厂商自带市场，找不到则选择常见市场
        ResolveInfo match = findMarketByPackage(getMarketPackage(Build.BRAND), resolveInfos);
        // The fallback list is searched only when the brand has no mapped store or that store is
        // absent from the query results.
        if (match == null) {
            match = findFallbackMarket(context, resolveInfos);
        }
        // With no match the intent stays implicit, so the system picks the handler or asks the
        // user.
        if (match != null) {

            // Setting the component opens the chosen store directly, bypassing any chooser.
            marketIntent.setClassName(match.activityInfo.packageName, match.activityInfo.name);
        }
        try {
            // 尝试打开应用市场
            context.startActivity(marketIntent);
        } catch (Exception e) {

            // 处理市场打开异常
            DialogUtil.showToast("应用市场跳转失败，请手动打开");
            e.printStackTrace();
        }
    }

    /**
     * 根据设备品牌获取对应的应用市场包名
     *
     * 优先使用厂商自带的应用市场以获得最佳体验
     *
     * @param brand 设备品牌名称
     * @return 应用市场包名，找不到返回null
     */

    private static String getMarketPackage(String brand) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{brand}, null, changeQuickRedirect, true, 14855, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // A null or empty brand yields null, which findMarketByPackage treats as no match.
        if (TextUtils.isEmpty(brand)) return null;
        // 转小写便于品牌匹配
        // 根据品牌返回对应的市场包名
        // 各厂商自带应用市场信息
        switch (brand.toLowerCase().trim()) {
            case "huawei":
                return "com.huawei.appmarket";    // 华为应用市场
            case "honor":
                return "com.huawei.appmarket";    // 荣耀使用华为应用市场
            case "xiaomi":
                return "com.xiaomi.market";       // 小米应用市场
            case "oppo":
                return "com.oppo.market";         // OPPO软件商店
            case "vivo":
                return "com.bbk.appstore";        // vivo应用商店
            case "meizu":
                return "com.meizu.mstore";        // 魅族应用市场
            case "samsung":
                return "com.sec.android.app.samsungappa"; // 三星Galaxy Apps
            case "gionee":
            // Both spellings share one package through case fall-through.
            case "jinli":
                return "com.gionee.aora.market";  // 金立应用商店
            // Unknown brands return null, so launchMarket moves on to the fallback list.
            default:
                return null;                      // 其他品牌无固定市场
        }
    }

    /**
     * 根据候选市场包名从应用市场列表中匹配
     *
     * @param targetPackage  候选应用市场包名
     * @param resolveInfos   应用市场列表
     * @return 命中的市场信息
     */
    private static ResolveInfo findMarketByPackage(String targetPackage, List<ResolveInfo> resolveInfos) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{targetPackage, resolveInfos}, null, changeQuickRedirect, true, 14853, new Class[]{String.class, List.class}, ResolveInfo.class);
        if (result.isSupported) {
            return (ResolveInfo) result.result;
        }

        // A null target, as for an unmapped brand, returns null without scanning the list.
        if (resolveInfos == null || targetPackage == null) {
            return null;
        }
        // Returns the first entry in query order whose activity belongs to the target package.
        for (ResolveInfo info : resolveInfos) {
            if (info == null) {
                continue;
            }

            if (targetPackage.equals(info.activityInfo.packageName)) {
                return info;
            }
        }
        return null;
    }

    /**
     * 在已安装应用市场列表中选择可用的市场
     *
     * @param context 上下文
     * @param marketResolveInfos 所有匹配的市场信息
     * @return 可用的市场信息，找不到返回null
     */
    private static ResolveInfo findFallbackMarket(Context context, List<ResolveInfo> marketResolveInfos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, marketResolveInfos}, null, changeQuickRedirect, true, 14854, new Class[]{Context.class, List.class}, ResolveInfo.class);
        if (result.isSupported) {
            return (ResolveInfo) result.result;
        }

        // Array order is the priority; the method relies on launchMarket having already rejected a
        // null or empty list.
        String[] appMarkets = {
                "com.tencent.android.qqdownloader", //应用宝
                "com.baidu.appsearch",              //百度
                "com.qihoo.appstore",               //360
                "com.aliyun.wireless.vos.appstore", //阿里云
                "com.pp.assistant",
        };
        // The outer loop walks stores, so an earlier store wins: if the results list
        // com.baidu.appsearch before com.tencent.android.qqdownloader, the latter is still
        // returned.
        for (String packName : appMarkets) {
            for (ResolveInfo resolveInfo : marketResolveInfos) {
                if (packName.equals(resolveInfo.activityInfo.packageName))
                    return resolveInfo;
            }
        }
        // Null here leaves the intent implicit in launchMarket.
        return null;
    }
}
