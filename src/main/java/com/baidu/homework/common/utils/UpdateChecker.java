/*
 * Asks the update API for the newest app version and then either stays quiet, shows an upgrade
 * dialog or starts the APK download at once, depending on the caller's flags. The success callback
 * in run weighs the force flag and the last ignore time, then hands off to checkUpgrade for the
 * dialog path or directUpgrade for the silent path. Both paths end in downloadApkAndInstall. The
 * static isUpdating flag is shared by all of them and blocks a second dialog or download while one
 * is active. A finished download is installed only if it is an APK with the expected MD5;
 * otherwise manualUpdate is offered.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.media.ResultCallback16;
import com.baidu.homework.R;
import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CheckAppUpdateStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 检查版本升级工具
 *
 */
public class UpdateChecker {

    /**
     * Every method below passes its arguments to PatchProxy first; when the result reports
     * isSupported, that result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so it is shared by all callers and activities. It is set when a dialog is built or a
     * direct download starts, and cleared on close, cancel, back, download reaching 100, or
     * missing storage.
     */
    private static boolean isUpdating;

    public static void run(final Activity activity, final boolean isAutoCheck,
                           final boolean isDirectUpgrade) {
        // Overload with no listener; every listener call below sits behind a null check, so null
        // is allowed.
        run(activity, isAutoCheck, isDirectUpgrade, null);
    }

    /**
     * 检查版本升级
     *
     * @param activity            当前界面
     * @param isAutoCheck         是否是自动检测升级。true: 自动检测升级；false：手动检测升级
     * @param isDirectUpgrade     是否是直接升级（无窗口，直接触发下载安装新安装包）。true: 直接升级；false：触发升级窗口
     * @param versionUpgradeListener 版本升级状态监听
     */
    public static void run(final Activity activity, final boolean isAutoCheck,
                           final boolean isDirectUpgrade, final ResultCallback16<Integer> versionUpgradeListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isAutoCheck ? (byte) 1 : (byte) 0),
                        new Byte(isDirectUpgrade ? (byte) 1 : (byte) 0), versionUpgradeListener}, null, changeQuickRedirect, true, 9883,
                new Class[]{Activity.class, boolean.class, boolean.class, ResultCallback16.class}, void.class).isSupported) {
            return;
        }

        // A weak reference keeps the pending request from holding the activity; the callback reads
        // it again and gives up if the activity is gone or finishing.
        final WeakReference<Activity> mActivityReference = new WeakReference<>(activity);
        final DialogUtil dialogUtil = new DialogUtil();

        // Only manual checks show a waiting dialog, and each later branch dismisses it under the
        // same isAutoCheck test.
        if (!isAutoCheck) {
            // 弹出等待窗口
            dialogUtil.showWaitingDialog(activity, null, "正在检测最新版本", true, false, null);
        }

        // Cleared before every check and set to true again only just before the upgrade dialog is
        // shown.
        PreferenceUtils.setBoolean(CommonPreference.APP_SHOW_UPDATE_DIALOG, false);
        ApiCore.getInstance().checkAppUpdate(activity, android.os.Build.MODEL,
                LoginUtils.getInstance().getGradeId(), new ResultCallback16<CheckAppUpdateStatus>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(CheckAppUpdateStatus versionInfo) {
                        if (PatchProxy.proxy(new Object[]{versionInfo}, this, changeQuickRedirect, false, 9896,
                                new Class[]{CheckAppUpdateStatus.class}, void.class).isSupported) {
                            return;
                        }
                        Activity activity = mActivityReference.get();
                        if (activity == null || activity.isFinishing()) {
                            // Listener codes here: -1 means the activity is gone or the request
                            // failed, 0 means no new version, 1 means a new version exists, and 2
                            // means a prompt or direct upgrade is going ahead. An update that
                            // proceeds reports 1 and then 2.
                            if (null != versionUpgradeListener) {
                                versionUpgradeListener.callback(-1);
                            }
                            return;
                        }

                        // A non-empty apkUrl is what marks an available update; a null or empty
                        // one falls through to the no-update branch.
                        if (!TextUtils.isEmpty(versionInfo.apkUrl)) {
                            if (null != versionUpgradeListener) {
                                versionUpgradeListener.callback(1);
                            }

                            // Read up front, but the ignore time only matters for optional updates
                            // found by an automatic check.
                            long LastIgnoredTime = PreferenceUtils.getLong(IndexPreference.KEY_VERSION_LAST_IGNORE_TIME);

                            if (!isAutoCheck) {
                                dialogUtil.dismissWaitingDialog();
                            }

                            // 记录是否为强制升级
                            PreferenceUtils.setBoolean(CommonPreference.FORCE_UPDATE, versionInfo.forceUp == 1);

                            // 非强制升级的自动检测，距上次忽略未超过间隔时不弹出升级
                            if (versionInfo.forceUp != 1 && (isAutoCheck) && !showUpdate(LastIgnoredTime)) {
                                // A suppressed prompt is still reported to the server as not
                                // upgraded; the listener has already received 1 but never receives
                                // 2.
                                reportStatus(versionInfo, false);
                                return;
                            }

                            if (null != versionUpgradeListener) {
                                versionUpgradeListener.callback(2);
                            }

                            // The direct path skips the dialog and leaves APP_SHOW_UPDATE_DIALOG
                            // false.
                            if (isDirectUpgrade) {
                                directUpgrade(activity, versionInfo);
                            } else {
                                // 标记已弹出”版本升级“对话框
                                PreferenceUtils.setBoolean(CommonPreference.APP_SHOW_UPDATE_DIALOG, true);
                                // The last argument is isAutoCheck. Closing or cancelling the
                                // optional dialog records the ignore time only for auto checks.
                                checkUpgrade(dialogUtil, activity, versionInfo, isAutoCheck);
                            }
                        } else {
                            if (!isAutoCheck) {
                                dialogUtil.dismissWaitingDialog();
                                Toast.makeText(activity, activity.getString(R.string.aboutus_toast_new_version),
                                        Toast.LENGTH_LONG).show();
                            }

                            if (null != versionUpgradeListener) {
                                versionUpgradeListener.callback(0);
                                return;
                            }
                        }
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9898,
                                new Class[]{NetError.class}, void.class).isSupported) {
                            return;
                        }
                        // On a network error the waiting dialog is closed and the listener gets
                        // -1; no toast is shown and isUpdating is left unchanged.
                        if (!isAutoCheck) {
                            dialogUtil.dismissWaitingDialog();
                        }

                        if (null != versionUpgradeListener) {
                            versionUpgradeListener.callback(-1);
                        }
                    }
                });
    }

    /**
     * Builds and shows the upgrade dialog. Optional updates get a close button and a cancel
     * listener that release isUpdating and report a refusal. Forced updates cannot be cancelled,
     * and pressing back exits the app. The update button passes this dialog and its progress views
     * to downloadApkAndInstall so that progress can be drawn.
     */
    private static void checkUpgrade(final DialogUtil dialogUtil, final Activity activity, final CheckAppUpdateStatus versionInfo,
                                     final boolean isAutoCheck) {
        if (PatchProxy.proxy(new Object[]{dialogUtil, activity, versionInfo, new Byte(isAutoCheck ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 9886,
                new Class[]{DialogUtil.class, Activity.class, CheckAppUpdateStatus.class, boolean.class}, void.class).isSupported) {
            return;
        }
        String versionUrl = versionInfo.tipUrl;
        //当前正在更新时不再弹出
        if (isUpdating) {
            return;
        }
        // Claimed before the dialog is built; each way out of the dialog below sets it back to
        // false.
        isUpdating = true;
        if (!activity.isFinishing()) {
            dialogUtil.dismissDialog();  //关闭已有的dialog
            final Dialog dialog = new Dialog(activity, R.style.udpateDialog);
            View contentView = View.inflate(activity, R.layout.dialog_upgrade, null);
            final ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.upgrade_dialog_updating_progress);
            final TextView tvProgress = (TextView) contentView.findViewById(R.id.upgrade_dialog_updating_percent);
            // The progress views stay hidden until the update button is pressed.
            progressBar.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);

            if (versionInfo.forceUp != 1) { // 非强制升级
                contentView.findViewById(R.id.btn_close_upgrade).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.btn_close_upgrade).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9899,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        isUpdating = false;

                        // 上报用户未升级
                        reportStatus(versionInfo, false);

                        // 点击X按钮，用户选择暂时忽略，更新忽略更新时间
                        if (isAutoCheck) {
                            // Uses approximate server time, the same clock showUpdate compares
                            // against, so the 26-hour window is measured on one timeline.
                            PreferenceUtils.setLong(IndexPreference.KEY_VERSION_LAST_IGNORE_TIME, DateUtils.getApproximateServerTime().getTime());
                        }

                        // Dismissing does not fire the cancel listener, so the close button makes
                        // its own report above.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

                // Runs when the back key cancels the dialog; that is possible only because
                // setCancelable is true for optional updates, and touches outside never cancel it.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 9900,
                                new Class[]{DialogInterface.class}, void.class).isSupported) {
                            return;
                        }
                        isUpdating = false;
                        reportStatus(versionInfo, false);

                        // 用户取消窗口，更新忽略更新时间
                        if (isAutoCheck) {
                            PreferenceUtils.setLong(IndexPreference.KEY_VERSION_LAST_IGNORE_TIME, DateUtils.getApproximateServerTime().getTime());
                        }
                    }
                });
            } else {
                // For a forced update the dialog is not cancellable, so the back key is handled
                // here instead.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event},
                                this, changeQuickRedirect, false, 9901,
                                new Class[]{DialogInterface.class, int.class, KeyEvent.class}, boolean.class);
                        if (proxyResult.isSupported) {
                            return (Boolean) proxyResult.result;
                        }
                        // A repeat count of 0 filters out the auto-repeated events produced while
                        // back is held down.
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                            isUpdating = false;
                            reportStatus(versionInfo, false);
                            try {
                                // If exiting through WindowUtils throws either of these
                                // exceptions, the process is killed directly instead.
                                WindowUtils.exitApp(activity);//关闭整个应用
                            } catch (ActivityNotFoundException ane) {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            } catch (SecurityException se) {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }

                        }
                        // Returns false, leaving the key event unconsumed.
                        return false;
                    }
                });
            }

            contentView.findViewById(R.id.btn_update_upgrade).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9902,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        // Hiding the button keeps a second tap from starting another download.
                        v.setVisibility(View.GONE);
                        StatisticsBase.onNlogStatEvent("USER_UPGRADE_VERSION", NetUtils.getNetTypeInfo(activity));
                        progressBar.setVisibility(View.VISIBLE);
                        tvProgress.setVisibility(View.VISIBLE);
                        downloadApkAndInstall(activity, versionInfo, dialog, progressBar, tvProgress);
                    }
                });

            ((TextView) contentView.findViewById(R.id.dil_version_title)).setText(versionInfo.tipTitle);
            ((TextView) contentView.findViewById(R.id.upgrade_dialog_updating_msg)).setText(versionInfo.tipContent);
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(versionInfo.forceUp == 1 ? false : true); // 用户可以通过手机的back键取消升级窗口（非强制升级）。
            dialog.show();
            StatisticsBase.onNlogStatEvent("UPDATE_DIALOG_SHOW");
            // 平板适配
            if (ScreenDensityUtil.isTabletWithFeature()) {
                final Window mWindow = dialog.getWindow(); // 得到dialog的窗口
                WindowManager.LayoutParams lp = mWindow.getAttributes(); // 修改window属性
                // On tablets the dialog width is fixed at 340 dp, converted to pixels; other
                // screens keep the width from the dialog style.
                lp.width = ScreenDensityUtil.dpToPx(340); // 设置弹框表宽度
                mWindow.setAttributes(lp);
            }
        }
    }

    /**
     * 直接升级。直接下载、安装新安装包。没有下载界面。
     *
     * @param activity          当前界面
     * @param versionInfo    版本更新信息实体
     */
    private static void directUpgrade(final Activity activity, final CheckAppUpdateStatus versionInfo) {
        if (PatchProxy.proxy(new Object[]{activity, versionInfo}, null, changeQuickRedirect, true, 9888,
                new Class[]{Activity.class, CheckAppUpdateStatus.class}, void.class).isSupported) {
            return;
        }
        // 当前正在更新时不再开始新的更新
        if (isUpdating) {
            return;
        }
        // Unlike checkUpgrade, the flag is claimed only while the activity is still running. Null
        // dialog and progress views make the download callback skip all UI updates.
        if (!activity.isFinishing()) {
            isUpdating = true;
            downloadApkAndInstall(activity, versionInfo, null, null, null);
        }
    }

    /**
     * 下载安装新安装包
     *
     * @param activity        当前界面
     * @param versionInfo     版本更新信息实体
     * @param dialog          弹出进度提示弹窗
     * @param progressBar     进度条
     * @param tvProgress      百分比进度
     */
    private static void downloadApkAndInstall(final Activity activity,
                                              final CheckAppUpdateStatus versionInfo,
                                              final Dialog dialog,
                                              final ProgressBar progressBar,
                                              final TextView tvProgress) {
        if (PatchProxy.proxy(new Object[]{activity, versionInfo, dialog, progressBar, tvProgress}, null,
                changeQuickRedirect, true, 9889,
                new Class[]{Activity.class, CheckAppUpdateStatus.class, Dialog.class, ProgressBar.class, TextView.class},
                void.class).isSupported) {
            return;
        }
        // Needs mounted external storage and a non-null external files dir for the app. Otherwise
        // the else branch releases isUpdating, logs the failure and shows a toast.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && activity.getExternalFilesDir(null) != null) {
            //先清空下载目录
            FileUtils.clearDir(DirectoryManager.getDirectory(DirectoryManager.DIR.EXT_DOWNLOAD));
            // The name carries the server's MD5, so an md5 of "abc" gives airclass-abc.apk.
            // Because the folder was just cleared, this is the only file left in it.
            String fileName = "airclass-" + versionInfo.md5 + ".apk";
            final File downloadFile = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.EXT_DOWNLOAD), fileName);

            // Reported as accepted when the download starts, before it completes or installs.
            reportStatus(versionInfo, true);

            // Passes the target file, the URL, tipTitle twice, and a flag that is true for
            // optional updates. The callback receives a download percentage.
            DownloadUtil.download(activity, downloadFile,
                    versionInfo.apkUrl, versionInfo.tipTitle, versionInfo.tipTitle, versionInfo.forceUp != 1,
                    new ResultCallback16<Integer>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void callback(final Integer percentage) {
                            if (PatchProxy.proxy(new Object[]{percentage}, this, changeQuickRedirect, false, 9904,
                                    new Class[]{Integer.class}, void.class).isSupported) {
                                return;
                            }
                            if (progressBar != null) {
                                progressBar.setProgress(percentage);
                            }
                            if (tvProgress != null) {
                                tvProgress.setText(percentage + "%");
                            }
                            // Completion is recognised only by the value 100, and that is the only
                            // place a started download releases isUpdating.
                            if (percentage == 100) {
                                isUpdating = false;
                                if (dialog != null) { // 直接升级时没有进度弹窗
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                                // Installs only when the file is an APK and its MD5 matches. A
                                // mismatch, an empty expected hash, or a failed install call all
                                // fall back to manualUpdate.
                                if (FileUtils.isApk(downloadFile) && matchesMd5(downloadFile, versionInfo.md5)) {
                                    if (!WindowUtils.installApk(activity, downloadFile)) {
                                        manualUpdate(activity, versionInfo.apkUrl);
                                    }
                                } else {
                                    manualUpdate(activity, versionInfo.apkUrl);
                                }
                            }
                        }
                    });
        } else {
            isUpdating = false;
            StatisticsBase.onNlogStatEvent("UPGRADE_FAIL_NO_SDCARD");
            DialogUtil.showToast(activity, activity.getString(R.string.pls_check_sd), false);
            return;
        }
    }

    /**
     * Hashes the file in 8 KB chunks, writes the digest as lowercase hex and compares it with the
     * expected value, ignoring case and surrounding whitespace. A null or empty expected value, a
     * read error or a missing MD5 provider all give false.
     */
    private static boolean matchesMd5(File file, String expected) {
        if (TextUtils.isEmpty(expected)) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            byte[] hash = digest.digest();
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff turns the signed byte into 0..255 so that %02x always prints
                // two digits. For example, byte -1 gives "ff" and 10 gives "0a", so 16 digest
                // bytes make 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString().equalsIgnoreCase(expected.trim());
        } catch (IOException e) {
            return false;
        } catch (NoSuchAlgorithmException e) {
            return false;
        } finally {
            // The stream is closed on every path; a failure to close is ignored because the result
            // is already settled.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static boolean showUpdate(long LastIgnoredTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(LastIgnoredTime)}, null, changeQuickRedirect,
                true, 9885, new Class[]{long.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // 26 hours is 26*60*60*1000 = 93,600,000 ms, which fits in an int. If the update was
        // ignored at T and it is now T + 25 h, the gap is 90,000,000 and there is no prompt; at T
        // + 27 h the gap is 97,200,000 and the prompt shows.
        if (DateUtils.getApproximateServerTime().getTime() - LastIgnoredTime > 26 * 60 * 60 * 1000) {
            // 超过26个小时返回true
            return true;
        }
        return false;
    }

    /**
     * Lets other code see whether a dialog or download currently holds the static flag.
     */
    public static boolean isApkUpdating() {
        return isUpdating;
    }

    /**
     * 需要手动更新
     *
     * @param activity
     * @param url
     */
    private static void manualUpdate(final Activity activity, final String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, null, changeQuickRedirect, true, 9887,
                new Class[]{Activity.class, String.class}, void.class).isSupported) {
            return;
        }
        // A fresh DialogUtil, separate from the one used during the check, shows the manual-update
        // prompt.
        DialogUtil dialogUtil = new DialogUtil();
        StatisticsBase.onNlogStatEvent("MANUAL_UPGRADE");
        dialogUtil.createDialog(activity, activity.getString(R.string.manual_update),
                activity.getString(R.string.manual_update_right_button_label),
                activity.getString(R.string.manual_update_left_button_label), new DialogUtil.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9903, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        // The right button passes the URL to WindowUtils.startWap; a false return
                        // is logged and shown as a toast. The left button's handler is empty.
                        if (!WindowUtils.startWap(url, activity)) {
                            StatisticsBase.onNlogStatEvent("MANUAL_UPGRADE_FAIL");
                            DialogUtil.showToast(activity, R.string.aboutus_toast_upgrade_fail, false);
                        }
                    }

                    @Override
                    public void OnLeftButtonClick() {
                    }
                }, activity.getString(R.string.update_cancel));
    }

    private static void reportStatus(CheckAppUpdateStatus versionInfo, boolean isPositive) {
        if (PatchProxy.proxy(new Object[]{versionInfo, new Byte(isPositive ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 9884, new Class[]{CheckAppUpdateStatus.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // Sends the server's taskId with 1 when the download started, or 0 when the update was
        // skipped, closed or cancelled. The application object is passed, so no activity is held.
        ApiCore.getInstance().updateReport(BaseApplication.getApplication(), versionInfo.taskId,
                isPositive ? 1 : 0, null, null);
    }
}
