/*
 * Picks how to catch up after an interruption. addDiffStart stamps the start time. addDiffEnd
 * measures the gap and either requests a full page recovery or restarts the signal diff after the
 * last saved package id. The static lastTime is the shared state, and 0 means no start is pending.
 */
package com.dradenor.yike.mvp.message.recover.data;

import android.app.Activity;

import com.baidu.media.LivingRoomLogger;
import com.baidu.media.TimeUtils4;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.message.recover.RecoverMessageManager;
import com.dradenor.yike.mvp.plugin.ppt.recover.RecoverManager;

public class DiffTaskManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static long lastTime = 0;
    private static final long DIFF_CAL_TIME = 2 * 60 * 1000;

    public static void addDiffStart() {
        // When PatchProxy reports isSupported, the call was handled there and the body is skipped;
        // every later method follows the same guard.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 66827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRoomLogger.error("PageRecover", "diff添加，添加任务");
        // Only the first start counts, so repeated starts measure the gap from the earliest one.
        if (lastTime == 0) {
            LivingRoomLogger.error("PageRecover", "diff添加，添加任务，成功");
            lastTime = System.currentTimeMillis();
        }
    }

    public static void addDiffEnd(Activity activity, long id) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(id)}, null, changeQuickRedirect, true, 66828, new Class[]{Activity.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LivingRoomLogger.error("PageRecover", "diff添加，停止任务");
        if (lastTime == 0) {
            LivingRoomLogger.error("PageRecover", "diff添加，停止任务，return");
            return;
        }
        long t = System.currentTimeMillis();
        LivingRoomLogger.error("PageRecover", "当前时间：" + TimeUtils4.formatTimeWithMillis(t));
        LivingRoomLogger.error("PageRecover", "上次时间：" + TimeUtils4.formatTimeWithMillis(lastTime));
        // DIFF_CAL_TIME is 120000 ms, so a gap of 150000 ms takes full recovery and a gap of 90000
        // ms takes the diff.
        if (t - lastTime > DIFF_CAL_TIME) {
            if (activity instanceof IActivity) {
                LivingRoomLogger.error("PageRecover", "diff添加，停止任务，页面恢复");
                RecoverManager.getInstance().initRecover();
                RecoverManager.getInstance().requestRecoverInfo("");
            }
        } else {
            LivingRoomLogger.error("PageRecover", "diff添加，停止任务，信令diff恢复");
            // The id becomes the key prefix that PackageIdSaver uses; if 41 is saved for it, the
            // diff starts at 42.
            long packageId = PackageIdSaver.getPackageId(id + "");
            LivingRoomLogger.error("PageRecover", "diff添加，读取最大id = " + packageId);
            RecoverMessageManager.getInstance().startDiffTask(packageId + 1, -1);
        }

        // Cleared in both branches, even when a page that is not an IActivity skipped recovery.
        lastTime = 0;
    }

    public static void reset() {
        lastTime = 0;
    }


}
