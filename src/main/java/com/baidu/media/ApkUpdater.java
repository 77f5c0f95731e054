/*
 * Shows the in-app update dialog and runs the download, md5 check and install steps behind its
 * single button. showUpdateDialog builds the dialog, picks the apk path from the update URL and
 * wires the button. The button's Integer tag holds the state set by updateButtonState (0 start, 1
 * install, 2 downloading, 3 retry) and decides what a tap does. Downloads go through
 * ApkDownloadManager with an ApkDownloadCallback, checks through one lazily created shared
 * Md5Checker, and installs through installApk, which counts attempts per file. When retries,
 * verification or installing fail, showManualUpdateDialog offers the app market or a browser
 * instead.
 */
package com.baidu.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.android.common.security.MD5Util;
import com.baidu.homework.activity.live.update.ApkInstallInfo;
import com.baidu.homework.activity.live.update.AppStoreRouter;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.activity.live.update.Md5Checker;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.WindowUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 客户端版本升级
 */
public class ApkUpdater {
    /**
     * Robust hot-patch hook: when a patch is set and covers a method, the PatchProxy guard at the
     * top of that method runs the patch and returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 对话框
     */
    static DialogUtil dialogUtil = new DialogUtil();

    /**
     * 调试输出
     */
    public static TaggedLogger logger = new TaggedLogger("apkDownload", true);

    /**
     * md5验证
     */
    private static Md5Checker md5Checker;

    /**
     * 重试次数
     */
    private static int retryCount = 0;

    /**
     * 上报弹框来源
     */
    static String showPos = "";

    /**
     * 下载开始时间
     */
    private static long downloadStartTime = 0;

    /**
     * 安装md5验证：验证包是否被篡改
     *
     * @param md5Listener 验证完成回调
     * @param apkFile     apk文件
     * @param md5         服务器下发的md5
     */
    static void verifyMd5(File apkFile, String md5, Md5Checker.Md5Listener md5Listener) {
        if (PatchProxy.proxy(new Object[]{apkFile, md5, md5Listener}, null, changeQuickRedirect, true, 3594, new Class[]{File.class, String.class, Md5Checker.Md5Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        // One checker is shared and created on first use; releaseResources releases and drops it,
        // so the next check builds a new one.
        if (md5Checker == null) {
            md5Checker = new Md5Checker();
        }
        // The result arrives through md5Listener.onFinish; each caller here acts on it only if the
        // activity is not finishing.
        md5Checker.checkApk(apkFile, md5, md5Listener);
    }

    /**
     * 弹出手动更新弹框
     *
     * @param isReported  是否上报
     * @param isForceUpdate 是否为强制更新 true-强制更新 false-非强制升级
     */
    static void showManualUpdateDialog(final Dialog dialog, final DialogUtil dialogUtil, final Activity activity, final String url, boolean isReported, final boolean isForceUpdate, final String showPos) {
        // Nothing is shown for a finishing activity. The showPos parameter is the reason code for
        // this prompt, from the callers: "1" retries used up, "2" md5 mismatch after download, "3"
        // install attempt limit, "4" install call failed. It shadows the static showPos, which
        // keeps the update dialog's source; the reports below send both.
        if (PatchProxy.proxy(new Object[]{dialog, dialogUtil, activity, url, isReported ? (byte) 1 : (byte) 0, isForceUpdate ? (byte) 1 : (byte) 0, showPos}, null, changeQuickRedirect, true, 3599, new Class[]{Dialog.class, DialogUtil.class, Activity.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported || activity.isFinishing()) {
            return;
        }
        // The update dialog is closed first; for an optional update its dismiss listener then also
        // cancels the download and resets state.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        DialogUtil.ButtonClickListener listener = new DialogUtil.ButtonClickListener() {
            /**
             * 左按钮事件
             */
            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3617, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                logger.e("manualUpdate", "用户点了暂不下载！！！");
                // Choosing later only releases the checker and zeroes the retry count.
                resetState();
            }
            /**
             * 右按钮事件
             */
            @Override
            public void OnRightButtonClick() {
                // type records the outcome for the report: 0 when the market opened, 1 when the
                // browser opened, 2 when both failed.
                int type = 0;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3618, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                logger.e("manualUpdate", "用户点了跳应用市场下载！isForceUpdate=" + isForceUpdate);
                boolean result1 = false;
                // Only a forced update tries the app market; otherwise result1 stays false and the
                // browser is tried directly.
                if (isForceUpdate) {
                    result1 = AppStoreRouter.goToMarket(activity);
                }
                logger.e("manualUpdate", "跳转到应用市场：" + result1);
                if (!result1) {
                    boolean result2 = WindowUtils.startWap(url, activity);
                    if (result2) {
                        type = 1;
                        logger.e("manualUpdate", "跳转到浏览器：成功");
                    } else {
                        type = 2;
                        logger.e("manualUpdate", "跳转到浏览器：失败");
                        ToastUtils.showTextToastLayout(activity.getString(R.string.update_failed));
                    }
                }
                if (isReported) {
                    StatsReporter.logStatEventWithParams("ATJ_027", "", "", "", "", StatsReporter.popParam, ApkUpdater.showPos + "", "type", type + "", "updateType", isForceUpdate ? "1" : "2", "showPos", showPos);
                }
                // After a choice the state is reset and the same prompt is shown again, this time
                // without reporting, so it keeps offering a way to update.
                resetState();
                showManualUpdateDialog(dialog, dialogUtil, activity, url, false, isForceUpdate, showPos);
            }
        };
        dialogUtil.createDialog(activity, activity.getString(R.string.app_new_verison_found), activity.getString(R.string.app_download_latest_version_manually), activity.getString(R.string.app_dialog_go_to_download), listener, activity.getString(R.string.app_dialog_download_later));
        // Only the first showing is reported; the re-show after a tap passes false.
        if (isReported) {
            StatsReporter.logStatEventWithParams("ATJ_026", "", "", "", "", StatsReporter.popParam, ApkUpdater.showPos + "", "updateType", isForceUpdate ? "1" : "2", "showPos", showPos);
        }
    }

    /**
     * 清除下载目录
     */
    private static void clearDownloadDir(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 3597, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // 外部存储可用时清空下载目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (activity.getExternalFilesDir(null) != null) {
                File updateDir = DirectoryManager.getDirectory(DirectoryManager.DIR.EXT_DOWNLOAD);
                FileUtils.clearDir(updateDir);
            }
        }
        ApkDownloadManager.resetProgress();
    }

    /**
     * 展示更新对话框
     *
     * @param source 来源
     */
    public static void showUpdateDialog(final AppUpdateStoreItem item, final String source) {
        if (PatchProxy.proxy(new Object[]{item, source}, null, changeQuickRedirect, true, 3591, new Class[]{AppUpdateStoreItem.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs a live top activity; returns without showing when there is none or when the shared
        // DialogUtil already has a dialog up.
        final Activity activity = AppContext2.getTopActivity();
        if (activity == null || dialogUtil.isShowDialog()) {
            return;
        }
        final View contentView = View.inflate(activity, R.layout.dialog_update, null);
        // needUpdate 1 gets no close button, its own tip picture and, below, a dialog that cannot
        // be cancelled.
        contentView.findViewById(R.id.btn_close).setVisibility(item.needUpdate == 1 ? View.GONE : View.VISIBLE);
        ImageView tipPic = contentView.findViewById(R.id.img_icon);
        if (item.needUpdate == 1) {
            tipPic.setImageResource(R.drawable.bg_dialog_update_tips_pic);
        } else {
            tipPic.setImageResource(R.drawable.live_bg_not_force_update_tips_pic);
        }
        final Dialog dialog = new Dialog(activity, R.style.AppUpdateDialogNoDim);
        final ProgressBar progressBar = contentView.findViewById(R.id.pb_update);
        final TextView progressText = contentView.findViewById(R.id.tv_progress);
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        // Flow state starts fresh for each dialog; showPos keeps the source for later reports.
        downloadStartTime = 0;
        retryCount = 0;
        showPos = source;
        // 生成apk名称：使用下载链接的md5
        String fileName = "airclass-" + MD5Util.toMd5(item.updateUrl.getBytes(), false) + ".apk";
        final File apkFile = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.EXT_DOWNLOAD), fileName);
        if (item.needUpdate == 1) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 3608, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // In this mode back leaves the app instead of closing the dialog; if going to
                    // the home screen fails, the process is killed. Returning true consumes the
                    // key.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        logger.e("downloadApkAndInstall", "下载过程中，用户点击返回键！！");
                        try {
                            WindowUtils.exitApp(activity);
                        } catch (ActivityNotFoundException | SecurityException e) {
                            logger.e("exitApp", "设备不支持跳转桌面，直接退出应用：" + e.getMessage());
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // An optional update can be closed; closing records the task id, reports, cancels any
            // download to apkFile and resets state.
            contentView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3609, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    //  记录更新Id
                    LivePreferenceUtils.putInt(LiveCommonPreference.KEY_LIVE_UPDATE_ID, item.taskId);
                    StatsReporter.logStatEventWithParams("N30_2_2", "", "", "", "", StatsReporter.popParam, source);
                    if (apkFile.exists()) {
                        ApkDownloadManager.cancelDownload(apkFile.getAbsolutePath());
                    }
                    resetState();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // Any dismissal, including a tap outside or showManualUpdateDialog closing it, cancels
            // the download to apkFile and resets state.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3610, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (apkFile.exists()) {
                        ApkDownloadManager.cancelDownload(apkFile.getAbsolutePath());
                    }
                    resetState();
                }
            });
        }
        final Button btnUpdate = contentView.findViewById(R.id.btn_update);
        // Devices in the guide list never download in-app; their button sends them to the app
        // market.
        boolean inGuideStoreList = item.inGuideStoreList();
        // 引导机型，跳转去应用市场升级
        if (inGuideStoreList) {
            btnUpdate.setText("去应用商店升级");
            btnUpdate.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{contentView, activity, v}, null, changeQuickRedirect, true, 3601, new Class[]{View.class, Activity.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                boolean result = AppStoreRouter.goToMarket(contentView.getContext(), true);
                logger.e("jumpMarket", "跳转应用商店，跳转结果：" + result);
                // When no market opens, a notice lists other ways to get the new version; the
                // modifier left-aligns its multi-line message.
                if (!result) {
                    BaseDialogModifier dialogModifier = new BaseDialogModifier();
                    dialogModifier.addModify((controller, dialogView) -> {
                        if (PatchProxy.proxy(new Object[]{controller, dialogView}, null, changeQuickRedirect, true, 3602, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        TextView message = dialogView.findViewById(R.id.message);
                        if (message != null) {
                            message.setGravity(Gravity.START);
                        }
                    });
                    dialogUtil.showDialog(activity, "提示", null, "我知道了", null,
                            "该设备当前不支持应用内自动升级，为了您能继续顺畅使用App，您可以尝试通过以下方式获取最新版本：\n" +
                                    "1、手动前往应用商店安装更新\n" +
                                    "2、找辅导老师获取最新版安装链接\n" +
                                    "3、卸载App后重新下载新版本",
                            true, true, null, dialogModifier);
                }
            });
        } else {
            btnUpdate.setText("立即升级");
            // Tag 0 is the start state read by the click handler below; updateButtonState keeps
            // the tag in step afterwards.
            btnUpdate.setTag(0);
            btnUpdate.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{apkFile, source, item, btnUpdate, progressBar, progressText, activity, dialog, v}, null, changeQuickRedirect, true, 3600, new Class[]{File.class, String.class, AppUpdateStoreItem.class, Button.class, ProgressBar.class, TextView.class, Activity.class, Dialog.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps that DownloadGuard judges too quick are dropped.
                if (DownloadGuard.isRapidRepeat()) {
                    return;
                }
                // 点击时的按钮状态
                int state = (Integer) v.getTag();
                // 本地文件是否存在
                boolean exist = apkFile.exists();
                logger.e("下载", "本地文件是否存在：" + exist + " state = " + state);
                // 开始下载流程
                if (state == 0) {
                    // 上报开始下载事件
                    StatsReporter.logStatEventWithParams("N30_1_2", "", "", "", "", StatsReporter.popParam, source + "", "updateType", item.needUpdate + "", "md5", item.packMd5, "zbkvc", "1400");
                    StatisticsBase.onNlogStatEvent("FORCE_UPDATE_CLICKED");
                    updateButtonState(2, btnUpdate, progressBar, progressText, item.needUpdate);
                    // With no file for this URL, other files in the download dir are cleared
                    // before fetching; an existing file is left in place.
                    if (!exist) {
                        clearDownloadDir(activity);
                    }
                    // 开始计时
                    downloadStartTime = DateUtils.getApproximateServerTimeMillis();
                    // The start time comes from approximate server time, so getDownloadDuration
                    // can report seconds on success; retries do not restart it.
                    ApkUpdater.startDownload(activity, item, dialog, progressBar, progressText, apkFile, btnUpdate);
                } else if (state == 1) {
                    // 开始安装流程
                    logger.e("updateBtn", "走安装流程： item.packMd5=" + item.packMd5);
                    StatsReporter.logStatEventWithParams("ATJ_023", "", "", "", "", StatsReporter.popParam, showPos + "", "updateType", item.needUpdate + "", "handleType", "1");
                    // With an md5 the file is verified again before install; on a mismatch
                    // UpdateMd5Listener deletes it and downloads again.
                    if (!TextUtils.isEmpty(item.packMd5)) {
                        // 未校验通过需要进行校验
                        v.setEnabled(false);
                        verifyMd5(apkFile, item.packMd5, new UpdateMd5Listener(activity, v, dialog, apkFile, item, btnUpdate, progressBar, progressText));
                    } else {
                        installApk(dialog, apkFile, activity, item);
                    }
                } else if (state == 3) {
                    // 下载失败，尝试重试
                    retryCount++;
                    // Each retry tap adds one: taps one and two restart the download, and the
                    // third opens the manual dialog with reason "1". A new dialog or resetState
                    // sets the count back to 0.
                    if (retryCount >= 3) {
                        logger.e("downloadFail", "重试次数过多：" + retryCount);
                        showManualUpdateDialog(dialog, dialogUtil, activity, item.updateUrl, true, item.isForceUpdate(), "1");
                    } else {
                        updateButtonState(2, btnUpdate, progressBar, progressText, item.needUpdate);
                        startDownload(activity, item, dialog, progressBar, progressText, apkFile, btnUpdate);
                        StatsReporter.logStatEventWithParams("ATJ_025", "", "", "", "", StatsReporter.popParam, showPos + "", "updateType", item.needUpdate + "");
                    }
                }
            });
        }
        TextView tvUpdateTitle = contentView.findViewById(R.id.tv_update_title);
        tvUpdateTitle.setText(item.updateTitle);
        TextView tvUpdateDes = contentView.findViewById(R.id.tv_update_des);
        tvUpdateDes.setText(item.updateDesc);
        dialog.setContentView(contentView);
        // The window is widened to full width and centred before it shows.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        StatisticsBase.onNlogStatEvent("FORCE_UPDATE_SHOW");
        // 无需校验时直接展示弹框
        if (inGuideStoreList || TextUtils.isEmpty(item.packMd5)) {
            dialog.show();
            return;
        }
        // Otherwise the button is disabled and the dialog held back until the existing file for
        // this URL has been checked.
        btnUpdate.setEnabled(false);
        // 校验已下载文件
        verifyMd5(apkFile, item.packMd5, new Md5Checker.Md5Listener() {
            @Override
            public void onFinish(boolean isNormal) {
                // If the activity is finishing by the time the check ends, the dialog is never
                // shown.
                if (PatchProxy.proxy(new Object[]{isNormal ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 3612, new Class[]{boolean.class}, Void.TYPE).isSupported || activity.isFinishing()) {
                    return;
                }
                dialog.show();
                btnUpdate.setEnabled(true);
                // A matching file skips the download and the button goes straight to install. On a
                // mismatch the state stays 0, and the install record is dropped only when there is
                // no file at all.
                if (isNormal) {
                    updateButtonState(1, btnUpdate, progressBar, progressText, item.needUpdate);
                } else {
                    // 本地文件不存在时清除安装记录
                    if (!apkFile.exists()) {
                        ApkInstallInfo.store(null);
                    }
                }
            }
        });
    }

    /**
     * 获取下载耗时
     *
     * @return 下载耗时，单位是秒
     */
    static long getDownloadDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3596, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Example: a start at 10,000 ms and a current time of 25,500 ms give 15,500 ms, returned
        // as 15 s by integer division; a non-positive difference gives 0.
        long duration = DateUtils.getApproximateServerTimeMillis() - downloadStartTime;
        if (duration > 0) {
            return duration / 1000;
        }
        return 0;
    }

    /**
     * 重置一些状态
     */
    static void resetState() {
        // Resetting only releases the md5 checker and zeroes the retry count; the button, dialog
        // and download are left as they are.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 释放资源
        releaseResources();
    }

    /**
     * 更新按钮状态
     *
     * @param state            按钮状态，0-初始状态，1-下载完成就绪，2-下载中，3-下载失败
     * @param btnUpdate        升级按钮
     * @param pbUpdate         进度条
     * @param tvProgress       进度描述
     * @param isForceUpdate 是否需要强制更新
     */
    static void updateButtonState(int state, Button btnUpdate, ProgressBar pbUpdate, TextView tvProgress, int isForceUpdate) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), btnUpdate, pbUpdate, tvProgress, isForceUpdate}, null, changeQuickRedirect, true, 3593, new Class[]{Integer.TYPE, Button.class, ProgressBar.class, TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // All three views are hidden first so each state shows only its own; a state outside 0 to
        // 3 leaves all three hidden. The tag stores the state for the click handler.
        btnUpdate.setVisibility(View.GONE);
        pbUpdate.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
        btnUpdate.setTag(state);
        if (state == 0) {
            btnUpdate.setVisibility(View.VISIBLE);
            btnUpdate.setText("立即升级");
        } else if (state == 1) {
            btnUpdate.setVisibility(View.VISIBLE);
            btnUpdate.setText("立即安装");
            // Entering state 1 or 3 is reported each time, with the dialog source and needUpdate.
            StatsReporter.logStatEventWithParams("ATJ_022", "", "", "", "", StatsReporter.popParam, showPos + "", "updateType", isForceUpdate + "");
        } else if (state == 2) {
            // While downloading, the button is hidden, so no tap arrives until the callback moves
            // to state 1 or 3.
            pbUpdate.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            btnUpdate.setVisibility(View.VISIBLE);
            btnUpdate.setText("重试");
            StatsReporter.logStatEventWithParams("ATJ_024", "", "", "", "", StatsReporter.popParam, showPos + "", "updateType", isForceUpdate + "");
        }
    }

    /**
     * 开始更新
     *
     * @param activity 上下文
     * @param item     升级内容对象
     * @param dialog   升级弹框
     * @param pbUpdate 升级进度条
     * @param tvProgress 进度文案
     * @param apkFile  apk文件
     * @param btnUpdate 升级按钮
     */
    static void startDownload(final Activity activity, final AppUpdateStoreItem item, final Dialog dialog, final ProgressBar pbUpdate, final TextView tvProgress, final File apkFile, final Button btnUpdate) {
        if (PatchProxy.proxy(new Object[]{activity, item, dialog, pbUpdate, tvProgress, apkFile, btnUpdate}, null, changeQuickRedirect, true, 3595, new Class[]{Activity.class, AppUpdateStoreItem.class, Dialog.class, ProgressBar.class, TextView.class, File.class, Button.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without mounted external storage or an external files dir, the user is asked for storage
        // access and the button returns to state 0, so the next tap starts over.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || activity.getExternalFilesDir(null) == null) {
            DialogUtil.showToast(activity, activity.getString(R.string.app_update_storage_permission_permit), false);
            updateButtonState(0, btnUpdate, pbUpdate, tvProgress, item.needUpdate);
            return;
        }
        logger.w("downloadApkAndInstall", "开始下载apk ");
        // A new callback per download binds this dialog's views, file and item; progress, success
        // and failure come back through it.
        ApkDownloadManager.startDownload(apkFile, item.updateUrl, new ApkDownloadCallback(pbUpdate, tvProgress, btnUpdate, item, apkFile, activity, dialog));
    }

    /**
     * 开启安装
     *
     * @param dialog     升级中的弹框
     * @param downloaded 下载成功后的文件
     * @param activity   上下文
     * @param item       升级对象
     */
    static void installApk(Dialog dialog, File downloaded, Activity activity, AppUpdateStoreItem item) {
        if (PatchProxy.proxy(new Object[]{dialog, downloaded, activity, item}, null, changeQuickRedirect, true, 3598, new Class[]{Dialog.class, File.class, Activity.class, AppUpdateStoreItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // 读取缓存数据，检测安装次数
        ApkInstallInfo installInfo = ApkInstallInfo.getStoreInfo();
        // 同一安装包安装次数达到3次，改为手动更新
        if (null != installInfo && TextUtils.equals(installInfo.apkFileName, downloaded.getName()) && installInfo.installCount >= 3) {
            logger.w("startInstallApk", "重试次数超过三次！！ " + installInfo.toString());
            if (installInfo.installCount >= 6) {
                installInfo.installCount = 0;
            } else {
                installInfo.installCount += 1;
            }
            ApkInstallInfo.store(installInfo);
            showManualUpdateDialog(dialog, dialogUtil, activity, item.updateUrl, true, item.isForceUpdate(), "3");
            return;
        } else {
            // A record for another file name is replaced by a new one at 1, so switching apk
            // restarts the count.
            if (installInfo == null || !TextUtils.equals(installInfo.apkFileName, downloaded.getName())) {
                installInfo = new ApkInstallInfo(downloaded.getName(), 1);
            } else {
                installInfo.installCount++;
            }
            logger.w("downloadApkAndInstall", "isApk == true  installInfo = " + installInfo.toString());
            // The count is stored before the install call, so an attempt that never completes
            // still counts.
            ApkInstallInfo.store(installInfo);
        }
        boolean result = WindowUtils.installApk(activity, downloaded);
        if (!result) {
            logger.w("downloadApkAndInstall", "installApk 失败");
            // When WindowUtils.installApk reports failure, the manual dialog offers another route
            // with reason "4".
            showManualUpdateDialog(dialog, dialogUtil, activity, item.updateUrl, true, item.isForceUpdate(), "4");
        } else {
            logger.w("downloadApkAndInstall", "正常安装");
            // After a started install the checker is released and the retry count zeroed.
            releaseResources();
        }
    }

    /**
     * 释放资源
     */
    private static void releaseResources() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // release runs before the reference is dropped; zeroing retryCount gives the retry button
        // three fresh tries.
        if (md5Checker != null) {
            md5Checker.release();
        }
        md5Checker = null;
        retryCount = 0;
    }
}
