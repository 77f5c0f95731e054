/*
 * Re-enters a live room from a router path. createIntent packs the path and a waiting message,
 * receiveInputBundleParameter reads them back, and onCreate rejects an empty path. The user must
 * be logged in, using activity result code 1009 when logged out. The live process is then stopped,
 * and doJump runs whether or not stopping succeeded. doJump waits 500 ms, reads course, lesson,
 * guest, sign, source and switch settings from the path's query, and hands them to StepManager. An
 * empty path, a failed login, or an exception while parsing or starting steps shows a toast and
 * finishes the activity.
 */
package com.baidu.homework.livecommon.baseroom.reentry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.media.ToastUtils;
import com.baidu.media.AutoReEntryParser;
import com.baidu.media.UriParamUtils;
import com.baidu.media.GsonHolder;
import com.baidu.media.RoomRestoreTypes;
import com.baidu.media.StatLogger;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LiveProcessKiller;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.StepManager;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.dialogs.WaitingDialog;

import java.lang.ref.WeakReference;

public class AutoReEntryActivity extends LiveBaseActivity {

    /**
     * Static hook read by the activity's PatchProxy.proxy calls; when a call reports isSupported,
     * the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate and nulled by dismissWaitingDialog, so a second dismiss call does
     * nothing.
     */
    private WaitingDialog waitingDialog;
    /**
     * Both inputs start empty, but receiveInputBundleParameter overwrites them with
     * getStringExtra, which yields null for a missing extra; the checks below use
     * TextUtils.isEmpty, which treats null and empty alike.
     */
    private String inputRouterPath = "";
    private String inputMessage = "";

    /**
     * The extra keys INPUT_ROUTER and INPUT_MESSAGE must match the ones
     * receiveInputBundleParameter reads; the landscape flag is always set to true.
     */
    public static Intent createIntent(Context context, String jumpRouterPath, String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, jumpRouterPath, msg}, null, changeQuickRedirect, true, 13336, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        } else {
            Intent intent = new Intent(context, AutoReEntryActivity.class);
            intent.putExtra("INPUT_ROUTER", jumpRouterPath);
            intent.putExtra("INPUT_MESSAGE", msg);
            intent.putExtra("INPUT_NEED_LANDSCAPE", true);
            return intent;
        }
    }

    /**
     * onCreate never reads the intent itself, so inputRouterPath must already hold the extra when
     * the empty check runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13337, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131558502);
        setTitleVisible(false);
        // Without a path there is nothing to route to, so the activity toasts and finishes before
        // any dialog is created or login is attempted.
        if (TextUtils.isEmpty(inputRouterPath)) {
            ToastUtils.showToast("参数错误，进入页面失败!");
            finish();
            return;
        }
        AutoReEntryParser.LOGGER.e("AutoReEntryActivity", "AutoReEntryActivity.onCreate inputRouterPath = [" + inputRouterPath + "] ,"
                + "inputMessage = [" + inputMessage + "] ,isLogin = [" + LiveCommonHelper.getInstance().isLogin() + "]");
        // Shows the caller's message, or a default text when none was passed; the dialog cannot be
        // cancelled, so it stays until dismissWaitingDialog runs.
        waitingDialog = WaitingDialog.createNonCancelableDialog(this, !TextUtils.isEmpty(inputMessage) ? inputMessage : "正在重进直播间...");
        StatLogger.report(RoomRestoreTypes.ROOM_RESTORE_JUMP_01, "isLogin", LiveCommonHelper.getInstance().isLogin() + "");
        if (LiveCommonHelper.getInstance().isLogin()) {
            checkLoginAndJump();
        } else {
            // Request code 1009 must match the check in onActivityResult, which resumes the flow
            // after login.
            LiveCommonHelper.getInstance().loginWithActivity(this, 1009);
        }
    }

    /**
     * Stops the live process first. The success callback and the failure callback, which only adds
     * a log line, both end in doJump, so the jump happens either way.
     */
    private void checkLoginAndJump() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //先结束直播进程再跳转
        LiveProcessKiller.stopLiveProcess(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13348, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            doJump();
        }, () -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13347, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            AutoReEntryParser.LOGGER.e("AutoReEntryActivity", "直播进程杀不掉，没办法了，让孩子进教室吧！");
            doJump();
        });
    }


    /**
     * The 500 ms post is the only delay before routing; the dialog is dismissed at the start of
     * the delayed run, before the path is parsed.
     */
    private void doJump() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AutoReEntryParser.LOGGER.e("AutoReEntryActivity", "doJump: start delay");
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13349, new Class[0], Void.TYPE).isSupported) {
                    dismissWaitingDialog();
                    AutoReEntryParser.LOGGER.e("AutoReEntryActivity", "doJump: real start, inputRouterPath = " + inputRouterPath);
                    try {
                        Uri uri = Uri.parse(inputRouterPath);
                        long courseId = UriParamUtils.getLong(uri, "courseId");
                        long lessonId = UriParamUtils.getLong(uri, "lessonId");
                        // guestMode defaults to 0 and pangtingSign to empty when absent; courseId,
                        // lessonId, from and switchBean are read without explicit defaults.
                        int isGuest = UriParamUtils.getInt(uri, "guestMode", 0);

                        String pangtingSign = UriParamUtils.getString(uri, "pangtingSign", "");
                        String from = UriParamUtils.getString(uri, "from");
                        String switchBeanJson = UriParamUtils.getString(uri, "switchBean");
                        SwitchBean switchBean = null;

                        // An empty switchBean string leaves the bean null and reports a restore
                        // stat with the lesson id. Malformed JSON also yields null but reports
                        // nothing, so StepManager may receive null either way.
                        if (!TextUtils.isEmpty(switchBeanJson)) {
                            try {
                                switchBean = GsonHolder.getGson().fromJson(switchBeanJson, SwitchBean.class);
                            }
                            catch (Exception ex) {
                                switchBean = null;
                            }
                        }
                        else {
                            StatLogger.report(RoomRestoreTypes.ROOM_RESTORE_JUMP, "restore_lessonId", lessonId + "");
                        }
                        StepManager.getInstance().init(courseId, lessonId, switchBean, true, true, from, isGuest, pangtingSign, inputRouterPath);
                        // The activity is handed over wrapped in a WeakReference rather than as a
                        // direct reference.
                        StepManager.getInstance().startStep(new WeakReference<>(AutoReEntryActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("参数错误，进入页面失败!");
                        AutoReEntryActivity.this.finish();
                    }
                }
            }
        }, 500);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        AutoReEntryParser.LOGGER.e("finish", "wwww");
    }

    /**
     * Only request code 1009 is handled. After a successful login the flow continues to
     * checkLoginAndJump; otherwise the waiting dialog is closed before the toast and finish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 13343, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1009) {
            boolean isLogin = LiveCommonHelper.getInstance().isLogin();
            if (isLogin) {
                checkLoginAndJump();
            } else {
                dismissWaitingDialog();
                ToastUtils.showToast("未登录，进入页面失败!");
                finish();
            }
        }
    }

    /**
     * This and the following lifecycle overrides only add a log line after the super call.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        AutoReEntryParser.LOGGER.e("AutoReEntryActivity", "AutoReEntryActivity.onResume");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        AutoReEntryParser.LOGGER.e("AutoReEntryActivity", "AutoReEntryActivity.onPause");
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        AutoReEntryParser.LOGGER.e("AutoReEntryActivity", "AutoReEntryActivity.onStop");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        AutoReEntryParser.LOGGER.e("AutoReEntryActivity", "AutoReEntryActivity.onDestroy");
    }

    /**
     * Runs the superclass handling first, then copies the router path and message extras into the
     * fields that onCreate and doJump read.
     */
    @Override
    public void receiveInputBundleParameter(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 13342, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receiveInputBundleParameter(intent);

        inputRouterPath = intent.getStringExtra("INPUT_ROUTER");
        inputMessage = intent.getStringExtra("INPUT_MESSAGE");
    }

    /**
     * Null-safe and repeatable; called from the delayed jump and from the failed-login branch.
     */
    private void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }
}
