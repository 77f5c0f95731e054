/*
 * Shows a prompt that takes the user out of the live room and back in through AutoReEntryActivity,
 * and offers a direct re-entry that carries a new room selection. show() runs a countdown on the
 * confirm button through CountDownRunnable, which is posted on the activity once a second, and
 * re-enters by itself at zero. showForH5Timeout() waits for a tap instead. Both share the
 * dialogHelper slot, guarded by isShowDarkDialog, so only one prompt is up at a time. close()
 * tears the prompt down, and release() also drops the activity.
 */
package com.dradenor.course_ai.utils;

import android.content.DialogInterface;

import com.baidu.media.AutoReEntryParser;
import com.baidu.media.DialogActions;
import com.baidu.media.GsonHolder;
import com.baidu.media.LiveKvUtils;
import com.baidu.media.ResultCallback16;
import com.baidu.media.StatLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.homework.livecommon.baseroom.reentry.AutoReEntryActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.course_ai.dialog.AiRoomDialog;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

import java.util.Locale;

public class RestoreHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host used to build the dialog, post countdown ticks and launch re-entry; recordAndKill and
     * changeAndReenterRoom finish it.
     */
    public LiveBaseActivity activity;
    private AiRoomDialog dialogHelper;
    public long lessonId;
    private CountDownRunnable countDownRunnable;
    /**
     * Called with null only when the user taps Leave on the countdown prompt, instead of
     * re-entering.
     */
    public ResultCallback16 closeCall;
    public long courseId;
    /**
     * Set before a dialog is built and cleared by close() or by the dismiss listeners, so requests
     * that overlap a showing prompt are dropped.
     */
    public boolean isShowDarkDialog = false;
    /**
     * Seconds the next tick will display; only CountDownRunnable decrements it.
     */
    private int countTime;

    private static final String NEG = "离开";

    /**
     * Filled with the remaining seconds, so 6 renders "立即重进(6秒)".
     */
    private static final String POS = "立即重进(%d秒)";
    private static final int DEFAULT_TIME = 6;


    private static final String TITLE_H5 = "温馨提示";
    private static final String CONTENT_H5 = "系统检测到有异常问题\n为保证能正常使用，需要退出重进教室";
    private static final String BUTTON_H5 = "退出重进教室";

    private static final String CONTENT = "数据异常，需重进教室~";

    private static final TaggedLogger logger = new TaggedLogger("RestoreHelper", true);


    /**
     * Updates the countdown on the confirm button every second and re-enters the room when it reaches zero.
     */
    public class CountDownRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private CountDownRunnable() {
        }

        @Override
        public void run() {
            // close() nulls dialogHelper, so a tick that arrives after the prompt was closed
            // returns here without re-entering.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47613, new Class[0], Void.TYPE).isSupported || RestoreHelper.this.dialogHelper == null) {
                return;
            }
            RestoreHelper.this.dialogHelper.updateAttrs(CONTENT, "", NEG, String.format(Locale.CHINA, POS, Integer.valueOf(RestoreHelper.this.countTime)));
            logger.e("AbsLiveRoomActivity", "更新剩余时间为" + RestoreHelper.this.countTime + "s");
            // With countTime starting at 5, ticks at 1 to 6 seconds show 5, 4, 3, 2, 1 and 0. The
            // tick that shows 0 dismisses the dialog and re-enters, about six seconds after
            // show(), which matches DEFAULT_TIME.
            if (RestoreHelper.this.countTime == 0) {
                RestoreHelper.this.dialogHelper.dismiss();
                // Clearing the slot before recordAndKill leaves close() nothing to dismiss a
                // second time.
                RestoreHelper.this.dialogHelper = null;
                RestoreHelper.this.recordAndKill();
                return;
            }
            RestoreHelper.this.countTime--;
            // The runnable reschedules itself only while above zero, so the chain ends on its own.
            RestoreHelper.this.activity.postDelayed(this, 1000L);
        }
    }

    public RestoreHelper(LiveBaseActivity activity, long courseId, long lessonId, ResultCallback16 closeCall) {
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.closeCall = closeCall;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A call made while either prompt is showing only logs and returns.
        if (this.isShowDarkDialog) {
            logger.e("AbsLiveRoomActivity", "弹窗正在展示中");
            return;
        }
        this.isShowDarkDialog = true;
        this.dialogHelper = new AiRoomDialog();
        this.dialogHelper.init(this.activity);
        this.dialogHelper.updateAttrs(CONTENT, "", NEG, String.format(Locale.CHINA, POS, Integer.valueOf(DEFAULT_TIME)));
        this.dialogHelper.setListener(new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47609, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Leave tears everything down, logs the back stat and hands control to closeCall
                // without re-entering.
                RestoreHelper.logger.e("AbsLiveRoomActivity", "手动点击离开直播间");
                RestoreHelper.this.close();
                StatLogger.logEvent(MvpStat.RESTORE_CHECK_BACK);
                if (RestoreHelper.this.closeCall != null) {
                    RestoreHelper.this.closeCall.callback(null);
                }
            }

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47610, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // close() runs first and nulls dialogHelper, so a countdown tick still pending
                // returns early instead of calling recordAndKill again.
                RestoreHelper.this.close();
                RestoreHelper.this.recordAndKill();
            }

            @Override
            public void onCloseBtnClick() {
                DialogActions.dismissDialog(this);
            }
        });
        this.dialogHelper.setOndismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                RestoreHelper.this.isShowDarkDialog = false;
            }
        });
        this.dialogHelper.setCancelable(false);
        this.dialogHelper.show();
        // The countdown is started only when an activity is attached; without one, the prompt
        // waits for a tap.
        if (this.activity != null) {
            // The first tick shows the second after DEFAULT_TIME
            this.countTime = 5;
            this.countDownRunnable = new CountDownRunnable();
            this.activity.postDelayed(this.countDownRunnable, 1000L);
        }
    }

    /**
     * Unlike show(), this prompt has no countdown and shows a close button, so the user must
     * choose.
     */
    public void showForH5Timeout(final long interactId) {
        if (PatchProxy.proxy(new Object[]{new Long(interactId)}, this, changeQuickRedirect, false, 47606, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.isShowDarkDialog) {
            logger.e("showForH5Timeout", "弹窗正在展示中");
            return;
        }
        this.isShowDarkDialog = true;
        this.dialogHelper = new AiRoomDialog();
        this.dialogHelper.init(this.activity);
        this.dialogHelper.updateAttrs(CONTENT_H5, TITLE_H5, null, BUTTON_H5);
        this.dialogHelper.setListener(new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancelClick() {
            }

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47612, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The per-user flag keyed by this interaction id is written before re-entry,
                // because the activity finishes right after.
                LiveKvUtils.putBoolForUser("H5_TIMEOUT_KEY_" + interactId, true);
                RestoreHelper.this.close();
                RestoreHelper.this.recordAndKill();
            }

            @Override
            public void onCloseBtnClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47611, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Closing only dismisses the prompt; the user stays in the room and no flag is
                // written.
                RestoreHelper.this.close();
            }
        });
        this.dialogHelper.setOndismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                RestoreHelper.this.isShowDarkDialog = false;
            }
        });
        this.dialogHelper.setCancelable(false);
        this.dialogHelper.setCloseBtnVisible(true);
        this.dialogHelper.show();
    }

    /**
     * Logs the quit stat, starts AutoReEntryActivity with the router for the same course and
     * lesson, then finishes the host. The activity must still be attached.
     */
    private void recordAndKill() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatLogger.logEvent(MvpStat.RESTORE_CHECK_QUIT);
        logger.e("AbsLiveRoomActivity", "开始恢复页面");
        this.activity.startActivity(AutoReEntryActivity.createIntent(this.activity, AutoReEntryParser.getRouter(this.courseId, this.lessonId), "页面恢复中..."));
        this.activity.finish();
    }

    public void changeAndReenterRoom(SwitchBean switchBean) {
        if (PatchProxy.proxy(new Object[]{switchBean}, this, changeQuickRedirect, false, 47605, new Class[]{SwitchBean.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("AbsLiveRoomActivity", "切换教室");
        String router = AutoReEntryParser.getRouter(this.courseId, this.lessonId);
        // The switch bean is added to the router as JSON only when both the router and the bean
        // are non-null; otherwise the router is passed on unchanged.
        if (router != null && switchBean != null) {
            router = router + "&switchBean=" + GsonHolder.getGson().toJson(switchBean);
            logger.e("changeAndReenterRoom", "纳米项目切教室新router: " + router);
        }
        this.activity.startActivity(AutoReEntryActivity.createIntent(this.activity, router, "切换教室中..."));
        this.activity.finish();
    }

    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each step checks for null first, so calling close() with nothing showing only resets the
        // flag.
        LiveRoomDialog liveRoomDialog = this.dialogHelper;
        if (liveRoomDialog != null) {
            liveRoomDialog.dismiss();
            this.dialogHelper = null;
        }
        LiveBaseActivity liveBaseActivity = this.activity;
        if (liveBaseActivity != null && this.countDownRunnable != null) {
            liveBaseActivity.mBaseHandler.removeCallbacks(this.countDownRunnable);
        }
        this.isShowDarkDialog = false;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        close();
        // After this the activity is null, and recordAndKill and changeAndReenterRoom dereference
        // it, so they must not be called later.
        this.activity = null;
    }
}
