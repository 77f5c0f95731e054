/*
 * Runs the runtime OAID permission flow for one host activity and reports every outcome to an
 * OaidProviderProxy. startRequestPermission guards against overlapping runs, then either shows an
 * explanatory AlertDialog or goes straight to the MdidSdkHelper permission request. Grant leads to
 * a fresh OAID query whose result is pushed to the proxy, while every denial path pushes an empty
 * RealOaidResult. A UI-thread watchdog forces the deny path if the SDK callback never comes.
 * isRequesting is shared by all paths and is cleared only when a result has been handed to the
 * proxy.
 */
package com.dradenor.oaid.impl;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.media.TaskExecutor;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.dradenor.log.SLog;
import com.dradenor.tp.ThreadUtils;

import java.util.List;

public class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    /**
     * Delay in milliseconds for postDelayed: 10000 gives the SDK 10 seconds to call back before
     * the watchdog denies.
     */
    private static final long PERMISSION_DIALOG_NOT_SHOW_OVERTIME = 10000L;
    @NonNull
    private final Activity hostActivity;
    private final OaidProviderProxy providerProxy;
    private final TaskExecutor mUiTaskExecutor;
    private final String title;
    private final String permissionContent;
    private AlertDialog dialog;
    /**
     * Set at the start of a run; cleared by handleDeny, or by the OAID query callback after a
     * grant.
     */
    private boolean isRequesting = false;

    // Treats the request as denied if the system permission callback never arrives in time.
    private final Runnable sysDialogNotShowTimeWatchDog = () -> {
        handleDeny();
        PermissionStatistics.log(PermissionStatistics.PermissionStep.PERMISSION_CALLBACK_NOT_INVOKE);
    };

    public PermissionHelper(@NonNull Activity activity,
                            String title,
                            String permissionContent,
                            OaidProviderProxy proxy,
                            TaskExecutor uiTaskExecutor) {
        hostActivity = activity;

        this.title = title;
        this.permissionContent = permissionContent;

        providerProxy = proxy;
        mUiTaskExecutor = uiTaskExecutor;
    }

    /**
     * Second calls while a run is active are ignored, so only one dialog or SDK request is
     * outstanding at a time.
     */
    void startRequestPermission() {
        if (isRequesting) {
            SLog.d(TAG, "PermissionHelper requesting");
            return;
        }
        isRequesting = true;
        // A finishing activity cannot host the dialog, so the run ends immediately through the
        // deny path.
        if (hostActivity.isFinishing()) {
            handleDeny();
            PermissionStatistics.log(PermissionStatistics.PermissionStep.EXP_HOST_ACTIVITY_NULL);
            return;
        }

        checkShowPermissionDialog(hostActivity);
    }

    private void checkShowPermissionDialog(Activity activity) {
        // If either the title or the content is missing, the explanatory dialog is skipped and the
        // system request starts at once.
        if (TextUtils.isEmpty(permissionContent) || TextUtils.isEmpty(title)) {
            SLog.d(TAG, "start trigger system oaid permission dialog directly if not pass title or content");
            realRequestPermission();
            PermissionStatistics.log(PermissionStatistics.PermissionStep.EXP_NO_CONTENT_TITLE);
        } else {
            PermissionStatistics.log(PermissionStatistics.PermissionStep.START_SHOW_PERMISSION_DIALOG);
            // The positive button cancels, the negative button confirms.
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(permissionContent)
                    .setPositiveButton(activity.getString(R.string.launcher_dialog_cancel), (dialog1, which) -> {
                        handleDeny();
                        // The dialog field holds the value returned by show(), so the check only
                        // dismisses a dialog that is still on screen.
                        if (null != dialog && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        PermissionStatistics.log(PermissionStatistics.PermissionStep.CANCEL_DIALOG);
                    })
                    .setNegativeButton(activity.getString(R.string.launcher_dialog_alert_ok), (dialog1, which) -> {
                        realRequestPermission();
                        if (null != dialog && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        PermissionStatistics.log(PermissionStatistics.PermissionStep.CONFIRM_DIALOG);
                    })
                    .setCancelable(true)
                    .setOnCancelListener(dialog1 -> {
                        handleDeny();
                        PermissionStatistics.log(PermissionStatistics.PermissionStep.CANCEL_DIALOG);
                    }).show();
        }
    }

    private void realRequestPermission() {
        // The watchdog is posted before the SDK call; handleGetPermission and handleDeny remove
        // it, so it fires only if none of the three callbacks arrives within the timeout.
        ThreadUtils.getUiThreadHandler().postDelayed(sysDialogNotShowTimeWatchDog, PERMISSION_DIALOG_NOT_SHOW_OVERTIME);
        PermissionStatistics.log(PermissionStatistics.PermissionStep.REQUEST_PERMISSION);
        // The application context is passed, so the request does not hold a reference to the
        // activity.
        MdidSdkHelper.requestOAIDPermission(hostActivity.getApplicationContext(), new IPermissionCallbackListener() {
            @Override
            public void onGranted(String[] permissions) {
                handleGetPermission();
                SLog.d(TAG, "PermissionHelper onGranted: ");
                PermissionStatistics.log(PermissionStatistics.PermissionStep.PERMISSION_GRANTED);
            }

            @Override
            public void onDenied(List<String> permissions) {
                handleDeny();
                SLog.d(TAG, "PermissionHelper onDenied: " + paramListToString(permissions));
                PermissionStatistics.log(PermissionStatistics.PermissionStep.PERMISSION_DENY);
            }

            @Override
            public void onAskAgain(List<String> permissions) {
                // Ask-again gets the same empty result as a plain denial.
                handleDeny();
                SLog.d(TAG, "PermissionHelper onAskAgain: " + paramListToString(permissions));
                PermissionStatistics.log(PermissionStatistics.PermissionStep.PERMISSION_ASK_AGAIN);
            }
        });
    }

    /**
     * Joins the names with a trailing space, e.g. ["a","b"] gives "a b "; null or empty gives "".
     */
    private String paramListToString(List<String> params) {
        if (params == null || params.isEmpty()) return "";
        StringBuilder b = new StringBuilder();
        for (String s : params) {
            b.append(s).append(' ');
        }
        return b.toString();
    }

    /**
     * The watchdog is cancelled at once, but isRequesting stays true until the asynchronous OAID
     * query delivers its result to the proxy.
     */
    private void handleGetPermission() {
        new OaidProviderImpl(mUiTaskExecutor).request(hostActivity.getApplicationContext(), result -> {
            providerProxy.updateOaidResult(result);
            PermissionStatistics.logWithState(
                    PermissionStatistics.PermissionStep.OAID_INVOKE_FINISH,
                    result.isLimited(),
                    result.isSupported(),
                    result.isSupportRequestOAIDPermission());

            isRequesting = false;
        });
        ThreadUtils.getUiThreadHandler().removeCallbacks(sysDialogNotShowTimeWatchDog);
    }

    /**
     * Publishes the no-argument RealOaidResult (unsupported, empty ids), ends the run and cancels
     * the watchdog.
     */
    private void handleDeny() {
        providerProxy.updateOaidResult(new RealOaidResult());
        isRequesting = false;
        ThreadUtils.getUiThreadHandler().removeCallbacks(sysDialogNotShowTimeWatchDog);
    }
}
