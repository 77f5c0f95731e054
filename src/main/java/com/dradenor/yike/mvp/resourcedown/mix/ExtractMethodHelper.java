/*
 * Static helpers for room-entry steps, each reporting through a callback rather than a return
 * value. checkFileIntegrity checks the lesson's UI config file on the calling thread.
 * doAiDecryptAndSkin decrypts shared resources and initializes the skin in a TaskScheduler2
 * background task, then calls back from post. doCocosInstall either skips the cocos engine move or
 * runs it, and clears the install manager's resources before reporting success or error.
 * RoomSwitchUtils is used only through its static getSwitch.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.FlowLogger;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.ResultCallback16;
import com.baidu.media.RoomSwitchUtils;
import com.baidu.media.StatLogger;
import com.baidu.media.StepLogger;
import com.baidu.media.TaskScheduler2;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.ai.download.ModelManager;
import com.dradenor.yike.mvp.container.impl.cocos.CocosConfigManager;
import com.dradenor.yike.mvp.container.impl.cocos.CocosInstallManager;
import com.dradenor.yike.mvp.container.util.RuntimeStatUtils;
import com.dradenor.yike.mvp.event.RecordEvent;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.record.uiconfig.UiConfigFileUtils;
import com.dradenor.yike.mvp.resourcedown.IFileCallBack;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;
import com.dradenor.yike.mvp.resourcedown.util.PathFinder;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

public class ExtractMethodHelper extends RoomSwitchUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /****************************************************
     * 公开方法
     ****************************************************/
    public static void checkFileIntegrity(final MixDownData downData, final IFileCallBack callBack) {
        // Three outcomes: a present and valid file gives onSuccess, a present file failing fileOk
        // gives onError 242, and an absent file gives onError 241. Both error paths store false
        // under KEY_ENTER_ROOM_NO_ERROR, and the E8A_020 stat carries errorNo 0 or -1 depending on
        // whether the file exists. The step end is logged only on success.
        if (PatchProxy.proxy(new Object[]{downData, callBack}, null, changeQuickRedirect, true, 77121, new Class[]{MixDownData.class, IFileCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        StepLogger.stepStart("文件完整性校验");
        boolean has = UiConfigFileUtils.hasUiConfigFile(downData.courseId, downData.lessonId);
        if (has) {
            StatLogger.stat(MvpStat.E8A_020, "lessonId", "" + downData.lessonId, "courseId", "" + downData.courseId, "errorNo", "0");
            boolean f = UiConfigFileUtils.fileOk(downData.courseId, downData.lessonId);
            if (f) {
                StatLogger.stat(MvpStat.E8A_021, "lessonId", "" + downData.lessonId, "courseId", "" + downData.courseId, "errorNo", "0");
                //文件存在
                StepLogger.stepEnd("文件完整性校验");
                callBack.onSuccess();
                return;
            } else {
                // No E8A_021 stat is sent here, so that stat marks only a passed check.
                LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
                callBack.onError(242, "ui配置文件错误");
                return;
            }
        } else {
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
            StatLogger.stat(MvpStat.E8A_020, "lessonId", "" + downData.lessonId, "courseId", "" + downData.courseId, "errorNo", "-1");
            callBack.onError(241, "ui配置文件不存在");
            return;
        }
    }

    /**
     * 执行AI解密及皮肤转换操作
     *
     * @param downData            课程数据
     * @param initSkinUtilCallBack AI解密完成后的回调
     */
    public static void doAiDecryptAndSkin(final MixDownData downData, final ResultCallback16<Object> initSkinUtilCallBack) {
        // Returns at once; the work runs later, and the callback always receives null, so it only
        // signals completion.
        if (PatchProxy.proxy(new Object[]{downData, initSkinUtilCallBack}, null, changeQuickRedirect, true, 77122, new Class[]{MixDownData.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        StepLogger.stepStart("AI解密");
        TaskScheduler2.execute(new TaskScheduler2.BackgroundTask<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object work() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77128, new Class[0], Object.class);
                if (proxyResult.isSupported) {
                    return proxyResult.result;
                }
                // Shared-resource decryption is skipped when the offline store reports local mix
                // mode; skin setup below still runs for any non-null downData.
                if (!OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
                    ModelManager.deDcryptFile(DownPathConfig.getCommonResourcesPath(), DownPathConfig.getCommonResourcesMD5());
                }
                if (downData != null) {
                    // The skin key joins the course and lesson ids, so course 12 and lesson 34
                    // give "12_34".
                    String key = downData.courseId + "_" + downData.lessonId;
                    ChangeSkinUtil.initSkin(key, PathFinder.getPrePath(downData.courseId, downData.lessonId), PathFinder.getPreCurrencyPath(downData.courseId, downData.lessonId));
                }
                return null;
            }

            @Override
            public void post(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 77129, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The step end is logged and the callback runs even when downData was null and no
                // skin was set.
                StepLogger.stepEnd("AI解密");
                ResultCallback16<Object> resultCallback16 = initSkinUtilCallBack;
                if (resultCallback16 != null) {
                    resultCallback16.callback(null);
                }
            }
        });
    }

    public static void doCocosInstall(final MixDownData data, final CocosInstallCallback cocosInstallCallback) {
        if (PatchProxy.proxy(new Object[]{data, cocosInstallCallback}, null, changeQuickRedirect, true, 77123, new Class[]{MixDownData.class, CocosInstallCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Created before any branch, so the early-skip paths can also clear its resources through
        // installSuccess.
        final CocosInstallManager cocosInstallManager = new CocosInstallManager(data.activity);
        FlowLogger.debug("installRecordCpk 安装cpk(cocos运行程序包)");
        final long startTime = System.currentTimeMillis();
        // When isUseZYBCocos is false for this lesson, the install counts as success, with no step
        // start and no stat event.
        if (!CocosConfigManager.isUseZYBCocos(data.courseId, data.lessonId)) {
            FlowLogger.error("包名不符合安装CPK，或者没有cocos互动题");
            installSuccess(cocosInstallManager, cocosInstallCallback);
            return;
        }
        StepLogger.stepStart("自研cocos安装");
        FlowLogger.debug("cocosNaEngine start");
        RuntimeStatUtils.stat(RecordEvent.INSTANCE.getFJV_003(), data.courseId, data.lessonId);
        // When the cosCpy room switch is on, the move is skipped and success is reported.
        if (RoomSwitchUtils.getSwitch(data.courseId, data.lessonId, RoomSwitchUtils.SwitchType.cosCpy)) {
            FlowLogger.debug("cocos不移动");
            installSuccess(cocosInstallManager, cocosInstallCallback);
            return;
        }
        cocosInstallManager.setDownData(data);
        cocosInstallManager.moveTaskForNaCocosEngine(83, new CocosInstallManager.IStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInstallSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77130, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StepLogger.stepEnd("自研cocos安装");
                FlowLogger.debug("cocosNaEngine success");
                BaseDownData param = data;
                // spendTime is measured from startTime taken at entry; a start at 1000 ms and a
                // success at 3500 ms report "2500".
                ClassroomStatPoints.reportEvent(ClassroomStatPoints.cocosInit, param.courseId, param.lessonId, "isZYBCocos", "1", "spendTime", (System.currentTimeMillis() - startTime) + "");
                installSuccess(cocosInstallManager, cocosInstallCallback);
            }

            @Override
            public void onInstallFailure(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 77131, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                FlowLogger.error("cocosNaEngine failure");
                // The failure text is only used by the listener argument; callers get onError with
                // no detail.
                installError(cocosInstallManager, cocosInstallCallback);
            }
        });
    }

    /**
     * Result of doCocosInstall; neither method carries a message or code.
     */
    public interface CocosInstallCallback {
        void onError();

        void onSuccess();
    }

    /**
     * Same as installSuccess apart from the callback method: both null-check each argument and
     * clear the manager's resources before calling back.
     */
    private static void installError(CocosInstallManager cocosInstallManager, CocosInstallCallback callback) {
        if (PatchProxy.proxy(new Object[]{cocosInstallManager, callback}, null, changeQuickRedirect, true, 77125, new Class[]{CocosInstallManager.class, CocosInstallCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cocosInstallManager != null) {
            cocosInstallManager.clearResource();
        }
        if (callback != null) {
            callback.onError();
        }
    }

    private static void installSuccess(CocosInstallManager cocosInstallManager, CocosInstallCallback callback) {
        if (PatchProxy.proxy(new Object[]{cocosInstallManager, callback}, null, changeQuickRedirect, true, 77124, new Class[]{CocosInstallManager.class, CocosInstallCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cocosInstallManager != null) {
            cocosInstallManager.clearResource();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
