/*
 * Builds and drives the in-app update panel. showUpdateView inflates it into a host ViewGroup,
 * derives the APK file from the update URL and wires the button. The button tag holds a state
 * number (0 download, 1 install, 2 downloading, 3 retry) that updateButtonState sets and the click
 * handler reads. Downloads run through startDownload and ApkDownloadListener, MD5 checks run on
 * one shared, lazily created checker, and installs go through installApkWithRetry, which limits
 * repeated attempts per file using a stored ApkInstallInfo. When these keep failing,
 * showForceUpdateDialog hides the panel and offers a store or browser instead.
 */
package com.baidu.media;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.homework.activity.live.update.ApkInstallInfo;
import com.baidu.homework.activity.live.update.AppStoreRouter;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.activity.live.update.Md5Checker;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.common.utils.WindowUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class AppUpdateHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every check: checkApkMd5 creates it on first use, and releaseChecker releases and
     * nulls it, so the next check builds a new one.
     */
    private static Md5Checker md5Checker;
    static DialogUtil dialogUtil= new DialogUtil();
    public static TaggedLogger logger =
            new TaggedLogger("apkDownload_home", true);
    /**
     * Counts retry taps since the panel was last shown; the third tap gives up and opens the
     * fallback dialog.
     */
    private static int retryCount = 0;  //重试次数
    /**
     * Set by showUpdateView and sent with many of the statistics events here as the place the
     * panel was shown.
     */
    static String showPosition = "";  //升级框展示位置
    /**
     * Empties the external download directory when external storage is mounted and the app's
     * external files directory exists, then resets the download manager's progress in either case.
     * showUpdateView calls it only when the target file is missing before a first download.
     */
    private static void clearDownloadCache(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 16655, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && activity.getExternalFilesDir(null) != null) {
            FileUtils.clearDir(DirectoryManager.getDirectory(DirectoryManager.DIR.EXT_DOWNLOAD));
        }
        ApkDownloadManager.resetProgress();
    }

    /**
     * 下载安装流程
     */
    static void installApkWithRetry(ViewGroup group, File file, Activity activity,AppUpdateStoreItem item) {
        if (PatchProxy.proxy(new Object[]{group,file, activity,item}, null, changeQuickRedirect, true, 16659, new Class[]{ViewGroup.class,File.class, Activity.class,AppUpdateStoreItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Install attempts are counted per file name in the stored ApkInstallInfo. Tracing from an
        // empty store: calls one to three store counts 1, 2 and 3 and install. Calls that find 3,
        // 4 or 5 raise it to 4, 5 or 6 and only show the dialog. The call that finds 6 resets it
        // to 0 and shows the dialog, and the next call stores 1 and installs again.
        ApkInstallInfo installInfo = ApkInstallInfo.getStoreInfo();
        // The cap applies only when the stored record names this same file; a different file
        // starts a new count below.
        if (installInfo != null && TextUtils.equals(installInfo.apkFileName, file.getName()) && installInfo.installCount >= 3) {  //超过安装次数
            logger.warn("startInstallApk", "重试次数超过三次！！ " + installInfo.toString());
            int installCount = installInfo.installCount;
            if (installCount >= 6) {
                installInfo.installCount = 0;
            } else {
                installInfo.installCount = installCount + 1;
            }
            ApkInstallInfo.store(installInfo);

            showForceUpdateDialog(group,dialogUtil,activity,item.updateUrl, true, item.isForceUpdate(), "3");
            return;
        }

        if (installInfo == null) {
            installInfo = new ApkInstallInfo(file.getName(), 1);
        } else {
            // A record for another file is reused with its count restarted, so the first install
            // of a new file stores 1.
            if (!TextUtils.equals(installInfo.apkFileName, file.getName())) {
                installInfo.installCount = 0;
            }
            installInfo.apkFileName = file.getName();
            installInfo.installCount++;
        }
        logger.warn("downloadApkAndInstall", "isApk == true  installInfo = " + installInfo.toString());
        // Stored before the install call, so the attempt counts whether or not installApk
        // succeeds.
        ApkInstallInfo.store(installInfo);

        // A false result opens the fallback dialog with position "4". On success the MD5 checker
        // is no longer needed and is released.
        if (!WindowUtils.installApk(activity, file)) {
            logger.warn("downloadApkAndInstall", "installApk 失败");
            showForceUpdateDialog(group,dialogUtil,activity,item.updateUrl, true, item.isForceUpdate(), "4");
        } else {
            logger.warn("downloadApkAndInstall", "正常安装");
            releaseChecker();
        }
    }

    /**
     * Releases the shared checker if one exists and clears the field, so checkApkMd5 creates a new
     * one next time.
     */
    private static void releaseChecker() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (md5Checker != null) {
            md5Checker.release();
        }
        md5Checker = null;
    }

    /**
     * Shows the update panel for item inside group on the current top activity, and records
     * position for statistics. Nothing happens while a dialog from the shared DialogUtil is
     * showing or when there is no top activity. When the item has an MD5 and is not routed to a
     * store, the panel is added only after the existing file has been checked, so a valid earlier
     * download opens straight in the install state.
     */
    public static void showUpdateView(ViewGroup group, AppUpdateStoreItem item,String position) {
        if (PatchProxy.proxy(new Object[]{group, item,position}, null, changeQuickRedirect, true, 16654, new Class[]{ViewGroup.class, AppUpdateStoreItem.class,String.class}, Void.TYPE).isSupported || dialogUtil.isShowDialog()) {
            return;
        }
        Activity activity = AppContext2.getTopActivity();
        if (activity == null) {
            return;
        }
        View contentView = View.inflate(activity, 2131559449, null);
        ProgressBar progressBar = contentView.findViewById(R.id.pb_update_progres);
        TextView tv_updatePercent = contentView.findViewById(R.id.tv_update_percent);
        ImageView iv_logo = contentView.findViewById(R.id.iv_loading);
        // needUpdate 1 picks a different logo and, further down, removes every tap that would
        // close the panel.
        if(item.needUpdate ==1){
            iv_logo.setImageResource(2131233121);
        }else{
            iv_logo.setImageResource(2131234100);
        }
        progressBar.setVisibility(View.GONE);
        tv_updatePercent.setVisibility(View.GONE);
        // A new panel starts with a fresh retry budget and its own show position, overwriting the
        // static values left by any earlier panel.
        retryCount = 0;  //重置次数
        showPosition = position;
        // The name depends only on the MD5 of the URL, so showing the panel again for the same URL
        // finds the earlier download and its install count.
        String apkName = "airclass-" + TextUtil.md5(item.updateUrl) + ".apk";
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.EXT_DOWNLOAD), apkName);

        Button updateButton = contentView.findViewById(R.id.btn_update);
        boolean inGuideStoreList = item.inGuideStoreList();
        // Items in the guide list never download here: the button only opens a store, and if that
        // fails a notice dialog lists manual ways to update.
        if (inGuideStoreList) {  // 走引导
            updateButton.setText("去应用商店升级");
            final Activity finalActivity = activity;
            updateButton.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{contentView, finalActivity, v}, null, changeQuickRedirect, true, 16663, new Class[]{View.class, Activity.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                boolean result = AppStoreRouter.goToMarket(contentView.getContext(), true);
                logger.error("jumpMarket", "跳转应用商店，跳转结果：" + result);
                if (!result) {  //跳转失败
                    BaseDialogModifier baseDialogModifier = new BaseDialogModifier();
                    // Aligns the dialog's title view to the start edge, and skips this when the
                    // layout has no such view.
                    baseDialogModifier.addModify((controller, dialogView) -> {
                        if (PatchProxy.proxy(new Object[]{controller, dialogView}, null, changeQuickRedirect, true, 16664, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        TextView messageTv = (TextView) dialogView.findViewById(R.id.alertTitle);
                        if(null != messageTv){
                            messageTv.setGravity(Gravity.START);
                        }
                    });
                    dialogUtil.showDialog(finalActivity, "提示", null,
                            "我知道了", null, "该设备当前不支持应用内自动升级，为了您能继续顺畅使用App，您可以尝试通过以下方式获取最新版本：\n" +
                                    "1、手动前往应用商店安装更新\n" +
                                    "2、找辅导老师获取最新版安装链接\n" +
                                    "3、卸载App后重新下载新版本", true, true,
                            null, baseDialogModifier);
                }
            });
        } else {
            updateButton.setText("立即升级");
            // Tag 0 is the starting state the click handler reads; updateButtonState changes it
            // later.
            updateButton.setTag(0);
            final File finalFile = file;
            final Activity finalActivity = activity;
            updateButton.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{finalFile,position, item, updateButton, progressBar, tv_updatePercent, finalActivity, group, v}, null, changeQuickRedirect, true, 16662, new Class[]{File.class,String.class, AppUpdateStoreItem.class, Button.class, ProgressBar.class, TextView.class, Activity.class, ViewGroup.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A tap is ignored when DownloadGuard reports a rapid repeat, so a double tap
                // cannot start two downloads or installs.
                if (DownloadGuard.isRapidRepeat()) {
                    return;
                }
                // The tag is always an Integer, set either above or by updateButtonState. State 2
                // needs no branch because that state hides the button.
                int state = (Integer) v.getTag();
                boolean isFileExist = finalFile.exists();
                logger.error("下载", "本地文件是否存在：" + isFileExist + " state = " + state);
                if (state == 0) {
                    StatsReporter.logStatEventWithParams("N30_1_2", "", "", "", "", StatsReporter.popParam, ""+position, "updateType", ""+item.needUpdate);
                    StatisticsBase.onNlogStatEvent("FORCE_UPDATE_CLICKED");
                    //更新 下载进度状态
                    updateButtonState(2, updateButton, progressBar, tv_updatePercent, item.needUpdate);
                    // The cache is cleared only when this file is missing, so an existing file for
                    // this URL is kept.
                    if (!isFileExist) {
                        clearDownloadCache(finalActivity);
                    }
                    startDownload(finalActivity, item, group, progressBar, tv_updatePercent, finalFile, updateButton);
                } else if (state == 1) { //走安装流程
                    logger.error("updateBtn", "走安装流程： item.packMd5=" + item.packMd5);
                    StatsReporter.logStatEventWithParams("ATJ_023", "", "", "", "", StatsReporter.popParam, ""+showPosition, "updateType", ""+item.needUpdate, "handleType", "1");
                    // With a checksum, the stored file is verified first and the button stays
                    // disabled until ApkCheckListener reports back; without one, the install
                    // starts directly.
                    if (!TextUtils.isEmpty(item.packMd5)) {
                        v.setEnabled(false);
                        checkApkMd5(finalFile, item.packMd5, new ApkCheckListener(finalActivity, v, group, finalFile, item, updateButton, progressBar, tv_updatePercent));
                    } else {
                        installApkWithRetry(group, finalFile, finalActivity,item);
                    }
                } else if (state == 3) { //重试
                    // Tracing from a new panel: the first retry tap makes 1 and downloads again,
                    // the second makes 2 and downloads again, and the third makes 3 and opens the
                    // fallback dialog without downloading.
                    retryCount++;  //重试次数
                    if(retryCount>=3){
                        logger.error("downloadFail", "重试次数过多："+retryCount);
                        showForceUpdateDialog(group,dialogUtil,finalActivity,item.updateUrl, true, item.isForceUpdate(), "1");
                        return;
                    }
                    updateButtonState(2, updateButton, progressBar, tv_updatePercent, item.needUpdate);
                    startDownload(finalActivity, item, group, progressBar, tv_updatePercent, finalFile, updateButton);
                    StatsReporter.logStatEventWithParams("ATJ_025", "", "", "", "", StatsReporter.popParam, ""+showPosition, "updateType", ""+item.needUpdate);
                }
            });
        }
        // needUpdate 1 hides the background and clears the panel's own click listener, which
        // leaves no tap that closes it.
        if (item.needUpdate == 1) {
            contentView.setOnClickListener(null);
            contentView.findViewById(R.id.fl_bg).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.fl_bg).setVisibility(View.VISIBLE);
        final File cancelFile = file;
        contentView.findViewById(R.id.fl_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16670, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                group.removeAllViews();
                group.setVisibility(View.GONE);
                // Only this background tap saves item.taskId under KEY_LIVE_UPDATE_ID; the panel
                // tap below closes without saving it.
                LivePreferenceUtils.putInt(LiveCommonPreference.KEY_LIVE_UPDATE_ID, item.taskId);

                StatsReporter.logStatEventWithParams("N30_2_2","","","","",StatsReporter.popParam,position);

                // A download is cancelled only when its file already exists; both close paths then
                // release the checker through clearState.
                if (cancelFile.exists()) {
                    ApkDownloadManager.cancelDownload(cancelFile.getAbsolutePath());
                }
                clearState();
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16671, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                group.removeAllViews();
                group.setVisibility(View.GONE);
                if (cancelFile.exists()) {
                    ApkDownloadManager.cancelDownload(cancelFile.getAbsolutePath());
                }
                clearState();
            }
        });
        // 拦截内容区域的点击，避免触发外层关闭
        contentView.findViewById(R.id.fl_content_rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        }
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        tv_title.setText(item.updateTitle);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        tv_content.setText(item.updateDesc);

        // Old children are removed first, so the group holds only this panel.
        group.removeAllViews();
        StatisticsBase.onNlogStatEvent("FORCE_UPDATE_SHOW"); //升级框弹出
        // Store-routed items and items without a checksum show the panel at once in state 0.
        if (inGuideStoreList || TextUtils.isEmpty(item.packMd5)) {
            group.addView(contentView);
            return;
        }
        //检测已下载好的APK
        updateButton.setEnabled(false);
        // The panel is added only in this callback, so a finishing activity never receives it, and
        // the button stays disabled until the check ends.
        checkApkMd5(file, item.packMd5, new Md5Checker.Md5Listener() {
            @Override
            public void onFinish(boolean isSucess) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSucess?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 16672, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                group.addView(contentView);
                updateButton.setEnabled(true);
                // A matching file switches to state 1 so the first tap installs; otherwise the
                // button stays in state 0 and downloads.
                if (isSucess) {
                    updateButtonState(1, updateButton, progressBar, tv_updatePercent, item.needUpdate);  //安装状态
                } else {
                    // 不符合，是否要删除？
                    if (!file.exists()) {
                        // With no file on disk the stored install record is dropped; a mismatching
                        // file that does exist is not deleted here.
                        ApkInstallInfo.store(null);
                    }
                }
            }
        });
    }

    /**
     * 停止更新，释放apk检测
     */
    static void clearState() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        releaseChecker();  //释放apk检测
    }

    //弹出强制更新弹窗
    static void showForceUpdateDialog(ViewGroup group, DialogUtil dialogUtil, Activity activity, String updateUrl, boolean retry, boolean isForceUpdate, String position) {
        if (PatchProxy.proxy(new Object[]{group, dialogUtil, activity, updateUrl, new Byte(retry?(byte)1:(byte)0), new Byte(isForceUpdate?(byte)1:(byte)0), position}, null, changeQuickRedirect, true, 16660, new Class[]{ViewGroup.class, DialogUtil.class, Activity.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // On a finishing activity this returns without effect; otherwise the panel is removed and
        // hidden before the dialog opens, so the dialog takes its place.
        if (activity.isFinishing()) {
            return;
        }
        group.removeAllViews();
        group.setVisibility(View.GONE);
        // The left button only releases the checker. The right button tries a store when
        // isForceUpdate is set, then the browser with updateUrl, and finally reopens this dialog.
        dialogUtil.createDialog(activity, activity.getString(2131820907),
                activity.getString(2131822158), activity.getString(2131822159),
                new DialogUtil.ButtonClickListener() {
                    @Override
                    public void OnLeftButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16677, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        logger.error("manualUpdate", "用户点了暂不下载！！！");

                        clearState();  //释放apk检测
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16678, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        logger.error("manualUpdate", "用户点了跳应用市场下载！isForceUpdate="+isForceUpdate);

                        //先跳转应用市场，失败的话用浏览器下载
                        boolean result = false;
                        // Without force update the store step is skipped and result stays false,
                        // so the browser is always tried.
                        if (isForceUpdate){
                            result = AppStoreRouter.goToMarket(activity);
                        }
                        logger.error("manualUpdate", "跳转到应用市场：" + result);

                        // type records the outcome for statistics: 0 when the store opened, 1 when
                        // the browser opened, 2 when both failed and a toast was shown.
                        int type = 0;
                        if (!result) {
                            if (!WindowUtils.startWap(updateUrl, activity)) {
                                logger.error("manualUpdate", "跳转到浏览器：失败");
                                type = 2;
                                ToastHelper.showToast(activity.getString(2131820773));
                            } else {
                                logger.error("manualUpdate", "跳转到浏览器：成功");
                                type = 1;
                            }
                        }
                        if (retry == true) {
                            StatsReporter.logStatEventWithParams("ATJ_027", "", "", "", "", StatsReporter.popParam, ""+showPosition, "type", ""+type, "updateType", isForceUpdate?"1":"2", "showPos", position);
                        }
                        clearState();  //释放apk检测，重新弹出弹窗
                        // Reopened with retry false, so ATJ_026 and ATJ_027 are logged only for
                        // the first showing after each failure, while the dialog comes back after
                        // every right-button tap.
                        showForceUpdateDialog(group, dialogUtil, activity, updateUrl, false, isForceUpdate, position);

                    }
                }, activity.getString(2131822157));
        if (retry == true) {
            StatsReporter.logStatEventWithParams("ATJ_026", "", "", "", "", StatsReporter.popParam, ""+showPosition, "updateType", isForceUpdate?"1":"2", "showPos", position);
        }
    }

    /**
     * Runs an MD5 check of file against md5 on the shared checker, creating it if a release left
     * none; the result is delivered through listener.onFinish.
     */
    static void checkApkMd5(File file, String md5, Md5Checker.Md5Listener listener) {
        if (PatchProxy.proxy(new Object[]{file, md5, listener}, null, changeQuickRedirect, true, 16657, new Class[]{File.class, String.class, Md5Checker.Md5Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (md5Checker == null) {
            md5Checker = new Md5Checker();
        }
        md5Checker.checkApk(file, md5, listener);
    }

    /**
     * Hides the button, progress bar and percentage, stores status in the button tag, then shows
     * the views for that status. Statuses 0, 1 and 3 show the button with their labels, 2 shows
     * only the progress views, and any other value leaves all three hidden. Statuses 1 and 3 also
     * log a statistics event with updateType.
     */
    static void updateButtonState(int status, Button updateButton, ProgressBar progressBar, TextView tv_updatePercent, int updateType) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), updateButton, progressBar, tv_updatePercent, updateType}, null, changeQuickRedirect, true, 16656, new Class[]{Integer.TYPE, Button.class, ProgressBar.class, TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        tv_updatePercent.setVisibility(View.GONE);
        updateButton.setTag(status);
        if (status == 0) {  //更新
            updateButton.setVisibility(View.VISIBLE);
            updateButton.setText("立即升级");

        } else if (status == 1) {  //安装
            updateButton.setVisibility(View.VISIBLE);
            updateButton.setText("立即安装");
            StatsReporter.logStatEventWithParams("ATJ_022", "", "", "", "", StatsReporter.popParam, ""+showPosition, "updateType", updateType+"");

        } else if (status == 2) {  //进度条
            progressBar.setVisibility(View.VISIBLE);
            tv_updatePercent.setVisibility(View.VISIBLE);
        } else if (status == 3) {  /*重试*/
            updateButton.setVisibility(View.VISIBLE);
            updateButton.setText("重试");
            StatsReporter.logStatEventWithParams("ATJ_024", "", "", "", "", StatsReporter.popParam, ""+showPosition, "updateType", updateType+"");
        }
    }

    /**
     * 下载APK
     */
    static void startDownload(Activity activity, AppUpdateStoreItem item, ViewGroup group, ProgressBar progressBar, TextView tv_updatePercent, File file, Button updateButton) {
        if (PatchProxy.proxy(new Object[]{activity, item, group, progressBar, tv_updatePercent, file, updateButton}, null, changeQuickRedirect, true, 16658, new Class[]{Activity.class, AppUpdateStoreItem.class, ViewGroup.class, ProgressBar.class, TextView.class, File.class, Button.class}, Void.TYPE).isSupported) {
            return;
        }
        // Downloads go to external storage. Without mounted storage or the app's external
        // directory, the user gets a toast and the button goes back to state 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && activity.getExternalFilesDir(null) != null) {
            logger.warn("downloadApkAndInstall", "开始下载apk ");
            // A new ApkDownloadListener for each download carries the views, file and item into
            // its callbacks.
            ApkDownloadManager.startDownload(file, item.updateUrl, new ApkDownloadListener(progressBar, tv_updatePercent, updateButton, item, file, activity, group));

        } else {
            DialogUtil.showToast(activity, activity.getString(2131820916), false);
            updateButtonState(0, updateButton, progressBar, tv_updatePercent, item.needUpdate);
        }
    }
}
