/*
 * Shows the exit-classroom dialog when an exit message arrives and leaves the room when the user
 * confirms. dealWithExit first asks the requester to reset the room. It then builds one
 * MvpExitDialogHelper, keeps it in mDialogHelper and reuses it. The confirm button calls the
 * requester's exitRoom. onDestroy dismisses a dialog that is still on screen so it does not
 * outlive the activity.
 */
package com.dradenor.yike.mvp.plugin.plugin.exitroom;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.DialogActions;
import com.baidu.media.StatLogger;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.plugin.plugin.exitroom.input.RoomExitInputer;
import com.dradenor.yike.mvp.plugin.plugin.exitroom.input.RoomExitRequester;

public class RoomExitPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field is public because RoomExitParser reads inputer.mActivity before it parses a
     * message.
     */
    public RoomExitInputer inputer;
    private RoomExitRequester requester;
    public RoomExitPlugin(RoomExitInputer inputer, RoomExitRequester requester) {
        super(inputer.mActivity);
        this.inputer = inputer;
        this.requester = requester;

    }
    /**
     * The helper is created on the first exit message and reused after that. It is cleared only in
     * onDestroy, and only if it was showing.
     */
    private MvpExitDialogHelper mDialogHelper;

    /**
     * 收到退出教室消息时弹窗提示
     */
    public void dealWithExit(String mMessage, final int noticeType) {
        if (PatchProxy.proxy(new Object[]{mMessage, new Integer(noticeType)}, this, changeQuickRedirect, false, 73779, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final Activity mActivity = inputer.mActivity;

        // resetRoom runs before the activity check, so it still happens when the activity is
        // finishing and no dialog will appear.
        if (requester != null) {
            requester.resetRoom();
        }

        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        // A repeated exit message while the dialog is showing still triggers resetRoom above, but
        // it never opens a second dialog.
        if (mDialogHelper == null) {
            mDialogHelper = new MvpExitDialogHelper();
        } else if (mDialogHelper.isShowing()) {
            return; //已经显示了弹窗 不要重复弹出
        }
        // init runs on every use and binds the helper to the current activity. The attributes and
        // the listener are set after it, and show comes last.
        mDialogHelper.init(mActivity);
        // Touches outside the dialog are set not to cancel it.
        mDialogHelper.setOutsideTouchCancel(false);
        mDialogHelper.updateAttrs("退出教室", mMessage, null,"确定");
        mDialogHelper.setListener(new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73781, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogcatHelper.e("退出教室");
                if (requester != null) {
                    requester.exitRoom();
                }
                // The stat event is logged only for noticeType 2, and only after exitRoom has been
                // requested.
                if (noticeType==2) {
                    StatLogger.log(MvpStat.YK_N294_97_1, "whether_playback", String.valueOf(0), "switch_type", "0");
                }
            }

            @Override
            public void onCloseBtnClick() {
                DialogActions.close(this);
            }

            @Override
            public void onCancelClick() {

            }
        });

        mDialogHelper.show();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 73780, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);

        // Only a dialog that is showing gets dismissed. A helper that is not showing stays
        // referenced.
        if (mDialogHelper != null && mDialogHelper.isShowing()) {
            mDialogHelper.dismiss();
            mDialogHelper = null;
        }
    }
}
