/*
 * Installs the cocos runtime package for a course lesson and reports the outcome through a
 * CocosInstallCallback. doCocosInstall decides whether an install is needed. If the lesson does
 * not use the in-house cocos engine, or the cosCpy switch is on, it reports success at once.
 * Otherwise it starts an asynchronous move task whose listener later routes to installError or
 * installSuccess. Both helpers clear the manager's resources before notifying the callback.
 */
package com.dradenor.course_ai.container;

import android.app.Activity;

import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.FlowLogger;
import com.baidu.media.RoomSwitchUtils;
import com.baidu.media.StepLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.impl.cocos.CocosInstallManager;
import com.dradenor.yike.mvp.container.util.RuntimeStatUtils;
import com.dradenor.yike.mvp.event.RecordEvent;

public class AiExtractMethodHelper {
    /**
     * Passed to every PatchProxy.proxy guard in this class, including the one in the anonymous
     * listener, which declares its own field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 安装cpk
     */
    public static void doCocosInstall(final Activity activity, final long courseId, final long lessonId, final CocosInstallCallback cocosInstallCallback) {
        // When the Robust proxy reports the call as supported, the patched code has handled it and
        // this body is skipped.
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), cocosInstallCallback}, null, changeQuickRedirect, true, 46614, new Class[]{Activity.class, Long.TYPE, Long.TYPE, CocosInstallCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final CocosInstallManager cocosInstallManager = new CocosInstallManager(activity);
        FlowLogger.debug("AiExtractMethodHelper installRecordCpk 安装ai cpk(cocos运行程序包)");
        // Captured before the install so the success report can carry the elapsed time, e.g. start
        // 1000 ms and finish 3500 ms give spendTime "2500".
        final long currentTimeMillis = System.currentTimeMillis();
        if (AiCocosContainerUtil.isUseZybCocos(courseId, lessonId)) {
            StepLogger.start("自研cocos安装");
            FlowLogger.debug("AiExtractMethodHelper cocosNaEngine start ai");
            RuntimeStatUtils.stat(RecordEvent.INSTANCE.getFJV_003(), courseId, lessonId);
            // With this switch on, nothing is moved and setDownData is never called; the caller is
            // told the install succeeded.
            if (RoomSwitchUtils.getSwitch(courseId, lessonId, RoomSwitchUtils.SwitchType.cosCpy)) {
                FlowLogger.debug("AiExtractMethodHelper cocos不移动 ai ");
                installSuccess(cocosInstallManager, cocosInstallCallback);
                return;
            }
            cocosInstallManager.setDownData(courseId, lessonId);
            // The result arrives through the listener, so this method returns right away and the
            // callback may fire later.
            cocosInstallManager.moveTaskForNaCocosEngine(87, new CocosInstallManager.IStatusListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onInstallFailure(String str) {
                    if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 46620, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    FlowLogger.error("AiExtractMethodHelper cocosNaEngine failure ai");
                    // The failure text in str is dropped; the caller only learns that an error
                    // happened.
                    AiExtractMethodHelper.installError(cocosInstallManager, cocosInstallCallback);
                }

                @Override
                public void onInstallSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46619, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    StepLogger.success("自研cocos安装");
                    FlowLogger.debug("AiExtractMethodHelper cocosNaEngine success ai ");
                    // Extra arguments are key-value pairs; the elapsed time is concatenated into a
                    // string.
                    ClassroomStatPoints.reportEvent(ClassroomStatPoints.cocosInit, courseId, lessonId, "isZYBCocos", "1", "spendTime", "" + (System.currentTimeMillis() - currentTimeMillis));
                    AiExtractMethodHelper.installSuccess(cocosInstallManager, cocosInstallCallback);
                }
            });
            return;
        }
        // This path is logged as an error but still reported as success, so the caller carries on
        // without the package.
        FlowLogger.error("AiExtractMethodHelper 包名不符合安装CPK，或者没有cocos互动题 ai");
        installSuccess(cocosInstallManager, cocosInstallCallback);
    }

    private static void installError(CocosInstallManager cocosInstallManager, CocosInstallCallback cocosInstallCallback) {
        if (PatchProxy.proxy(new Object[]{cocosInstallManager, cocosInstallCallback}, null, changeQuickRedirect, true, 46616, new Class[]{CocosInstallManager.class, CocosInstallCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both null checks let either argument be null without failing.
        if (cocosInstallManager != null) {
            cocosInstallManager.clearResource();
        }
        if (cocosInstallCallback != null) {
            cocosInstallCallback.onError();
        }
    }

    private static void installSuccess(CocosInstallManager cocosInstallManager, CocosInstallCallback cocosInstallCallback) {
        if (PatchProxy.proxy(new Object[]{cocosInstallManager, cocosInstallCallback}, null, changeQuickRedirect, true, 46615, new Class[]{CocosInstallManager.class, CocosInstallCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cocosInstallManager != null) {
            cocosInstallManager.clearResource();
        }
        if (cocosInstallCallback != null) {
            cocosInstallCallback.onSuccess();
        }
    }

    /**
     * Callers get no detail on either outcome, since neither method takes arguments.
     */
    public interface CocosInstallCallback {
        void onError();

        void onSuccess();
    }
}
