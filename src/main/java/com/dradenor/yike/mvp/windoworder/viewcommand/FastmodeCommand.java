/*
 * Offers the fast-mode dialog when the helper has not recorded this lesson and reports that the
 * device qualifies. Whether the dialog is shown or skipped, the command calls finish, so the
 * controller advances.
 */
package com.dradenor.yike.mvp.windoworder.viewcommand;

import android.content.DialogInterface;

import com.baidu.media.AppLogger;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerDialogHelper;
import com.dradenor.yike.mvp.windoworder.CommandModel;
import com.dradenor.yike.mvp.windoworder.base.WindowCommand;

public class FastmodeCommand extends WindowCommand {
    private final String TAG = "FtCommand";

    public FastmodeCommand(CommandModel commandModel) {
        super(commandModel);
    }

    @Override
    public void doCommand() {
        AppLogger.errorWithTag(TAG,"doCommand");

        // 设备性能检测
        if (!MvpDevPerCheckHelper.isFastModeDialogShowed(commandModel.mData.lessonId)) {
            boolean isCanShow = MvpDevPerCheckHelper.isDevLowPerFastMode(commandModel.activity);
            if (isCanShow) {
                MvpDevPerDialogHelper.showFastMode(commandModel.activity, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(commandCallback != null){
                            commandCallback.finish();
                        }
                    }
                });
                // 每节课弹窗一次
                MvpDevPerCheckHelper.setFastModeDialogLessionId(commandModel.mData.lessonId);
                // Returning here leaves finish to the dismiss listener instead of firing it now.
                return;
            } else {
                if(commandCallback != null){
                    commandCallback.finish();
                }
            }
        }else{
            if(commandCallback != null){
                commandCallback.finish();
            }
        }
    }
}
