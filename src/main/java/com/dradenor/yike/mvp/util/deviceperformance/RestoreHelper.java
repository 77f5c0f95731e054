/*
 * Shows a non-cancelable dialog that lets the user leave the live room or re-enter it. It also
 * performs the re-entry by starting AutoReEntryActivity with a router built from courseId and
 * lessonId, then finishing the current activity. show() starts a one-second countdown, driven by
 * CountDownRunnable reposting itself through the activity, that re-enters automatically at zero.
 * showForH5Timeout() shows a variant with no countdown. isShowDarkDialog keeps a second dialog
 * from stacking on the first. close() dismisses the dialog and removes the countdown from
 * activity.mBaseHandler, and release() also drops the activity reference.
 */
package com.dradenor.yike.mvp.util.deviceperformance;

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
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

import java.util.Locale;

public class RestoreHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set when either dialog is shown and reset by the dismiss listeners and close(); both show
     * methods return early while it is true.
     */
    public boolean isShowDarkDialog = false;
    /**
     * Countdown length in seconds: the first label shows 6 and the runnable then shows 5, 4, 3, 2,
     * 1, 0, so automatic re-entry happens about 6 seconds after show().
     */
    private static final int DEFAULT_TIME = 6;
    private static final String CONTENT = "数据异常，需重进教室~";
    private static final String TITLE_H5 = "温馨提示";
    private static final String CONTENT_H5 = "系统检测到有异常问题\n为保证能正常使用，需要退出重进教室";
    private static final String BUTTON_H5 = "退出重进教室";
    private static final String NEG = "离开";
    /**
     * Positive button label filled with the seconds left; Locale.CHINA fixes how the number is
     * formatted.
     */
    private static final String POS = "立即重进(%d秒)";

    private static final TaggedLogger logger = new TaggedLogger("RestoreHelper", true);
    public static int downloadActivityStartCount = 0;

    private MvpExitDialogHelper dialogHelper;

    private CountDownRunnable countDownRunnable;
    /**
     * The next value the runnable will display, decremented after each tick that is not zero.
     */
    private int countTime;

    public LiveBaseActivity activity;
    public long courseId, lessonId;
    /**
     * May be null; it is only invoked, with a null argument, when the user presses the leave
     * button.
     */
    public ResultCallback16 closeCall;
    public RestoreHelper(LiveBaseActivity activity, long courseId, long lessonId, ResultCallback16 closeCall) {
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.closeCall = closeCall;
    }

    public void show() {
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body; the same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78335, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Prevents a second dialog while one from either show method is up.
        if(isShowDarkDialog) {
            logger.e("AbsLiveRoomActivity", "弹窗正在展示中");
            return;
        }

        isShowDarkDialog = true;

        // A fresh helper per showing; close() and the countdown treat a null dialogHelper as
        // already closed.
        dialogHelper = new MvpExitDialogHelper();
        dialogHelper.init(activity);
        // The initial label already shows the full DEFAULT_TIME, which is why countTime starts one
        // lower below.
        dialogHelper.updateAttrs(CONTENT, "", NEG, String.format(Locale.CHINA, POS, DEFAULT_TIME));
        dialogHelper.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78343, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                logger.e("AbsLiveRoomActivity", "手动点击离开直播间");
                // close() runs first so the countdown stops before the caller is notified through
                // closeCall.
                close();
                StatLogger.logEvent(MvpStat.RESTORE_CHECK_BACK);
                if (closeCall != null) {
                    closeCall.callback(null);
                }
            }

            @Override
            public void onCloseBtnClick() {
                DialogActions.onCloseBtnClick(this);
            }

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78344, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // close() nulls dialogHelper, so a countdown tick still queued finds nothing and
                // cannot start a second re-entry.
                close();
                recordAndKill();
            }
        });

        dialogHelper.setOndismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the flag here lets a later show call open a new dialog after any kind
                // of dismissal.
                isShowDarkDialog = false;
            }

        });

        // Back press and outside touches do not dismiss it; only the buttons or the countdown end
        // it.
        dialogHelper.setCancelable(false);
        dialogHelper.show();

        if(activity != null) {
            // With no activity there is nothing to post to, so the dialog stays up without a
            // countdown.
            this.countTime = DEFAULT_TIME - 1;
            countDownRunnable = new CountDownRunnable();
            activity.postDelayed(countDownRunnable, 1000);
        }
    }

    /**
     * h5操作超时弹窗
     * @param interactId interactId
     */
    public void showForH5Timeout(final long interactId) {
        if (PatchProxy.proxy(new Object[]{new Long(interactId)}, this, changeQuickRedirect, false, 78340, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shares the flag with show(), so only one of the two dialogs can be up at a time.
        if(isShowDarkDialog) {
            logger.e("showForH5Timeout", "弹窗正在展示中");
            return;
        }

        isShowDarkDialog = true;

        dialogHelper = new MvpExitDialogHelper();
        dialogHelper.init(activity);
        // A null negative text leaves only the re-enter button; the close button made visible
        // below is the way out without restarting.
        dialogHelper.updateAttrs(CONTENT_H5, TITLE_H5, null, BUTTON_H5);
        dialogHelper.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onCloseBtnClick() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78345, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                close();
            }

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78346, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                // Stores a per-user flag keyed by the interaction id, for example
                // H5_TIMEOUT_KEY_42, before the room restarts.
                LiveKvUtils.putBoolForUser("H5_TIMEOUT_KEY_" + interactId, true);
                close();
                recordAndKill();

            }
        });

        dialogHelper.setOndismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowDarkDialog = false;
            }

        });

        dialogHelper.setCancelable(false);
        dialogHelper.setCloseBtnVisible(true);
        dialogHelper.show();
    }

    /**
     * 切换教室
     */
    public void changeAndReenterRoom(SwitchBean switchBean) {
        if (PatchProxy.proxy(new Object[]{switchBean}, this, changeQuickRedirect, false, 78338, new Class[]{SwitchBean.class}, Void.TYPE).isSupported) {
            return;
        }

        logger.e("AbsLiveRoomActivity", "切换教室");
        // The switchBean JSON is appended only when both the router and the bean exist; otherwise
        // the router is passed on unchanged.
        String router = AutoReEntryParser.getRouter(courseId, lessonId);
        if (router != null && switchBean != null) {
            router += "&switchBean=" + GsonHolder.getGson().toJson(switchBean);
            logger.e("changeAndReenterRoom", "纳米项目切教室新router: " + router);
        }
        // Starting the re-entry screen and then finishing this activity replaces the current room
        // rather than stacking on it.
        activity.startActivity(AutoReEntryActivity.createIntent(activity, router, "切换教室中..."));
        activity.finish();
    }

    /**
     * 伴学切换教室
     */
    public void banxueChangeAndReenterRoom(SwitchBean switchBean, String router) {
        if (PatchProxy.proxy(new Object[]{switchBean, router}, this, changeQuickRedirect, false, 78339, new Class[]{SwitchBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        logger.e("AbsLiveRoomActivity", "banxue切换教室");
        // Same as changeAndReenterRoom, except that the caller supplies the router; a null router
        // reaches createIntent as it is.
        if (router != null && switchBean != null) {
            router += "&switchBean=" + GsonHolder.getGson().toJson(switchBean);
        }
        activity.startActivity(AutoReEntryActivity.createIntent(activity, router, "切换教室中..."));
        activity.finish();
    }

    /**
     * Re-enters the same course and lesson after logging the quit event; unlike the switch methods
     * it adds no switchBean.
     */
    private void recordAndKill() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78337, new Class[]{}, Void.TYPE).isSupported)
            return;
        StatLogger.logEvent(MvpStat.RESTORE_CHECK_QUIT);
        logger.e("AbsLiveRoomActivity", "开始恢复页面");
        String router = AutoReEntryParser.getRouter(courseId, lessonId);
        activity.startActivity(AutoReEntryActivity.createIntent(activity, router, "页面恢复中..."));
        activity.finish();
    }

    /**
     * Can be called repeatedly, since each step checks for null first.
     */
    public void close() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78336, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if(dialogHelper != null) {
            dialogHelper.dismiss();
            dialogHelper = null;
        }

        if(activity != null && countDownRunnable != null) {
            // Removes a queued tick so the countdown does not re-enter after the dialog is closed.
            activity.mBaseHandler.removeCallbacks(countDownRunnable);
        }

        isShowDarkDialog = false;
    }

    /**
     * Closes the dialog and then drops the activity reference so this helper no longer holds the
     * activity.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78341, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        close();

        activity = null;
    }

    /**
     * Each run shows countTime on the button; at zero it dismisses the dialog and re-enters,
     * otherwise it decrements and reposts itself one second later.
     */
    public class CountDownRunnable implements Runnable {
        private CountDownRunnable() {
        }

        public void run() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78347, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            // A null dialogHelper means close() or a button already ended the dialog, so the chain
            // stops here without reposting.
            if(dialogHelper != null) {
                dialogHelper.updateAttrs(CONTENT, "", NEG, String.format(Locale.CHINA, POS, countTime));
                logger.e("AbsLiveRoomActivity", "更新剩余时间为" + countTime + "s");
                if(countTime == 0) {
                    // dialogHelper is nulled before re-entering so no further tick or close()
                    // touches this dialog.
                    dialogHelper.dismiss();
                    dialogHelper = null;
                    recordAndKill();
                }else {
                    countTime--;
                    activity.postDelayed(this, 1000);
                }
            }
        }
    }
}
