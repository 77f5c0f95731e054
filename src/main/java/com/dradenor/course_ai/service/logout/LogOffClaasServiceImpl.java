/*
 * Handles a user's request to leave an AI class by asking for confirmation in a dialog.
 * showLogoutView goes to showExitDialog, which pauses the AI player if it is playing and then
 * shows an AiRoomDialog. Cancelling, by the cancel button or from outside the dialog, resumes the
 * player only if this same call paused it. Confirming runs the exitRunnable given to the
 * constructor and leaves the player paused.
 */
package com.dradenor.course_ai.service.logout;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.DialogActions;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.course_ai.dialog.AiRoomDialog;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.ILogoutComponentService;

public class LogOffClaasServiceImpl extends AbsComponentService implements ILogoutComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long lessonId, courseId;
    private static final String TAG = "service-logout";
    /**
     * Performs the actual exit on confirm; if it is null, confirming only writes the log line.
     */
    Runnable exitRunnable;


    public LogOffClaasServiceImpl(ComponentHost controllerProvider, long courseId, long lessonId, Runnable exitRunnable) {
        super(controllerProvider);
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.exitRunnable = exitRunnable;
    }


    @Override
    public void showLogoutView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showExitDialog();
    }




    private void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IAIPlayService manager = ControllerProvider.getInstance().getManager(IAIPlayService.class);
        // True only when this call paused playback; a player that is absent or already paused
        // leaves it false, so neither cancel path resumes anything.
        boolean needResumeCopy = false;
        if (manager != null) {
            boolean playing = manager.isPlaying();
            if (playing) {
                needResumeCopy = true;
                manager.pause(false);
            }
        }

        // The host context is cast to Activity; when it is null or finishing, no dialog is shown.
        Activity activity = (Activity) controllerProvider.getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        LiveRoomDialog dialog = new AiRoomDialog();
        dialog.init(activity);
        // Copied into a final local so the anonymous listeners below can capture it.
        final boolean finalNeedResumeCopy = needResumeCopy;
        // The cancel-from-outside path resumes playback under the same rule as the cancel button.
        dialog.setOutListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if(PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 47216, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (finalNeedResumeCopy) {
                    // The player manager is looked up again at cancel time instead of reusing the
                    // earlier reference, and it may be null by then.
                    IAIPlayService manager = ControllerProvider.getInstance().getManager(IAIPlayService.class);
                    if (manager != null) {
                        manager.resume();
                    }
                }
            }
        });
        // The texts say that leaving will interrupt the learning and ask whether to leave the
        // classroom, followed by the cancel and confirm button labels.
        dialog.updateAttrs("离开后会中断你的学习哦", "确认要离开教室吗？", "取消", "确定");
        dialog.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onConfirmClick() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47218, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The log line records that the user confirmed leaving the classroom.
                LivingRoomLogger.debug("service-logout", "确认退出教室");
                if (null != exitRunnable) {
                    exitRunnable.run();
                }

            }

            @Override
            public void onCancelClick() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47217, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (finalNeedResumeCopy) {
                    IAIPlayService manager = ControllerProvider.getInstance().getManager(IAIPlayService.class);
                    if (manager != null) {
                        manager.resume();
                    }
                }
            }

            @Override
            public void onCloseBtnClick() {
                DialogActions.close(this);
            }
        });
        dialog.show();
    }

}
