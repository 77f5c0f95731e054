/*
 * Shows the definition guide dialog only when three things hold: the local KEY_DEFINITION_GUIDE
 * flag is false, the device passes the type-0 check, and the preloaded lesson's default definition
 * is FHD with a non-empty icon. On every path the command ends by calling finish, either when the
 * dialog is dismissed or at once, so the controller moves on.
 */
package com.dradenor.yike.mvp.windoworder.viewcommand;

import com.baidu.media.ServiceLocator2;
import com.baidu.media.AppLogger;
import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.syronix.airclass.services.in.mvp.IMixDefinitionGuideService;
import com.dradenor.yike.mvp.mix.service.half.entity.DefinitionInfo;
import com.dradenor.yike.mvp.util.DeviceChecker;
import com.dradenor.yike.mvp.windoworder.CommandModel;
import com.dradenor.yike.mvp.windoworder.base.WindowCommand;

/**
 * 混合课的清晰度选择引导命令
 */
public class DefinitionGuideCommand extends WindowCommand{
    private final String TAG = "DefinitionGuideCommand";

    public DefinitionGuideCommand(CommandModel commandModel) {
        super(commandModel);
    }

    private boolean isShowDefinitionGuideDialog() {
        boolean defLocalFlag = LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_DEFINITION_GUIDE);
        boolean isBigDev = DeviceChecker.isUseDeviceByType(0);
        // The cheap checks come first: a set local flag or a failing device check returns false
        // before the preload cache is touched.
        if (defLocalFlag || !isBigDev) {
            return false;
        }
        //预加载缓存中的课程数据
        BaseCache cache = PreloadingCache.getInstance();
        // A null result means there is no preloaded data for this course and lesson, so no dialog
        // is shown.
        TeachingPreloading teachingPreloading = (TeachingPreloading) cache.getValueForce(commandModel.mData.courseId,commandModel.mData.lessonId);
        if (teachingPreloading != null) {
            //当前默认清晰度
            DefinitionInfo definitionInfo = DefinitionInfo.getDefinitionInfo(teachingPreloading.mixRoomVideoInfo.definition);
            // Every link down to a non-empty icon for the default type must exist; if any is
            // missing, the method falls through to false.
            if (definitionInfo != null&&definitionInfo.defaultType != null && definitionInfo.findDefaultType() != null && definitionInfo.findDefaultType().icon != null && !definitionInfo.findDefaultType().icon.isEmpty()) {
                //FHD 代表全高清
                return definitionInfo.defaultType.equals("FHD");
            }
        }
        return false;

    }

    private void showDefinitionGuideDialog(){
        IMixDefinitionGuideService service = ServiceLocator2.getInstance().getService(IMixDefinitionGuideService.class);
        // If the service is not registered, finish is called directly, so the queue does not wait
        // on a dialog that never opens.
        if (service != null) {
            service.openDefinitionGuideDialog(commandModel.activity, new IMixDefinitionGuideService.DefinitionGuideCallback() {
                @Override
                public void onDismiss() {
                    if (commandCallback != null) {
                        commandCallback.finish();
                    }
                }
            });
        } else {
            if (commandCallback != null) {
                commandCallback.finish();
            }
        }
    }

    @Override
    public void doCommand() {
        AppLogger.errorWithTag(TAG,"doCommand");
        if (isShowDefinitionGuideDialog()) {
            showDefinitionGuideDialog();
        } else {
            if (commandCallback != null) {
                commandCallback.finish();
            }
        }
    }

}
