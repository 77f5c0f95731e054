/*
 * Shows the real-name dialog when the presenter and lesson data call for it, and finishes the
 * command when the dialog is dismissed. In every other case it finishes at once. When the dialog
 * reports a successful post, the user's own name is refreshed in two avatar views: the owner view
 * and the group student list entry for the current uid.
 */
package com.dradenor.yike.mvp.windoworder.viewcommand;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.baidu.media.AppContext2;
import com.baidu.media.AppLogger;
import com.baidu.media.ControllerProvider;
import com.baidu.media.NetRequestSender;
import com.dradenor.yike.mvp.dialog.RealNameDialog;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.plugin.common.util.RealNameHelper;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.windoworder.CommandModel;
import com.dradenor.yike.mvp.windoworder.base.WindowCommand;

public class RealnameCommand extends WindowCommand {
    private final String TAG = "rnCommand";

    public RealnameCommand(CommandModel commandModel) {
        super(commandModel);
    }

    /**
     * Finishing is driven only by the dismiss listener; the post-result callback just refreshes
     * displayed names.
     */
    private void showRealNameDialog(String userName, DialogInterface.OnDismissListener onDismissListener) {
        RealNameDialog realNameDialog = new RealNameDialog();
        realNameDialog.init(commandModel.activity, commandModel.mData.lessonId);
        realNameDialog.initView(userName);
        realNameDialog.setOndismissListener(onDismissListener);
        realNameDialog.show();
        realNameDialog.setOnRealNamePostResult(new RealNameDialog.OnRealNamePostResult() {
            @Override
            public void success() {
                //更新自己本地的用户数据
                if (commandModel.activity instanceof IActivity) {
                    //更新学生自己的昵称
                    IOwnerComponentService ownerStudentsService = ControllerProvider.getInstance().getManager(IOwnerComponentService.class);
                    if (ownerStudentsService != null) {
                        // An exception here is printed and does not stop the group-list refresh
                        // below.
                        try {
                            BaseAvatarView ownerAvatarView = ownerStudentsService.getOwnerAvatarView();
                            if (ownerAvatarView != null) {
                                ownerAvatarView.updateOwnName();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // 更新小组学生列表中自己的昵称
                    IGroupStudentsComponentService studentsService = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                    if (studentsService != null) {
                        try {
                            // The group list is searched by the current uid, so only this user's
                            // avatar is updated.
                            BaseAvatarView baseAvatarView = studentsService.queryUserAvatarView(AppContext2.getInstance().getUid());
                            if (baseAvatarView != null) {
                                baseAvatarView.updateOwnName();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void doCommand() {
        AppLogger.errorWithTag(TAG, "doCommand");

        // This check runs before the presenter or the lesson data are read, so a skip finishes
        // without touching either.
        boolean shouldSkip = NetRequestSender.shouldSkip();
        if(shouldSkip) {
            if (commandCallback != null) commandCallback.finish();
            return;
        }
        // All four conditions must hold. Example: popupStatus 0, or an empty studentName, goes to
        // the else branch and finishes immediately.
        if (commandModel.presenter.isShowRealDialog() && commandModel.mData.popupStatus == 1
                && !TextUtils.isEmpty(commandModel.mData.studentName) && !RealNameHelper.hasShowed()) {//需要姓名
            // studentName is handed to the dialog's initView.
            showRealNameDialog(commandModel.mData.studentName, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (commandCallback != null) commandCallback.finish();
                }
            });
        } else {
            if (commandCallback != null) commandCallback.finish();
        }
    }

}
