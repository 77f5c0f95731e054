/*
 * Collects the download tasks a reward dialog option needs, starts them together and reports one
 * combined result. The constructor builds the task list from the option and registers this object
 * on it. download then starts every task with this object as their listener. Each task's onSuccess
 * or onFail lands in checkFinish, which stays silent until every task reports finished and then
 * calls the stored listener with success only if no task failed. checkFinish(String) lets callers
 * ask about all tasks or about one URL.
 */
package com.dradenor.yike.senior.reward.download;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.senior.reward.common.BaseDialogOption;
import com.dradenor.yike.senior.reward.common.RewardBoxOption;
import com.dradenor.yike.senior.reward.common.RewardMedalOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResDownloader implements ResDownloadTask.DownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true and is only ever cleared, by onFail, so a single failed task turns the combined
     * result into a failure.
     */
    private boolean isSuccess = true;
    private ResDownloadTask.DownloadListener mListener;
    private BaseDialogOption mOption;
    private Context mContext;
    private List<ResDownloadTask> mDownloadTasks = new ArrayList<>();

    public ResDownloader(Context context, BaseDialogOption option) {
        this.mContext = context;
        this.mOption = option;
        parserTask();
        BaseDialogOption baseDialogOption = this.mOption;
        if (baseDialogOption != null) {
            baseDialogOption.setResDownloader(this);
        }
    }

    private void checkFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean allFinished = true;
        Iterator<ResDownloadTask> it = this.mDownloadTasks.iterator();
        // Stops at the first task that has not finished; an empty list leaves allFinished true.
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (!it.next().isFinish()) {
                allFinished = false;
                break;
            }
        }
        if (allFinished && this.isSuccess) {
            ResDownloadTask.DownloadListener downloadListener = this.mListener;
            if (downloadListener != null) {
                downloadListener.onSuccess();
            }
        } else if (!allFinished || this.isSuccess) {
        } else {
            ResDownloadTask.DownloadListener downloadListener2 = this.mListener;
            if (downloadListener2 != null) {
                downloadListener2.onFail();
            }
        }
    }

    private void parserTask() {
        List<ResDownloadTask> downloadTask;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80242, new Class[0], Void.TYPE).isSupported || this.mOption == null) {
            return;
        }
        this.mDownloadTasks.clear();
        BaseDialogOption baseDialogOption = this.mOption;
        // Only RewardBoxOption and RewardMedalOption supply tasks; any other option type, like a
        // null or empty list, leaves mDownloadTasks empty.
        if (baseDialogOption instanceof RewardBoxOption) {
            downloadTask = baseDialogOption.getDownloadTask(this.mContext);
        } else if (baseDialogOption instanceof RewardMedalOption) {
            downloadTask = baseDialogOption.getDownloadTask(this.mContext);
        } else {
            downloadTask = null;
        }
        if (downloadTask == null || downloadTask.size() <= 0) {
            return;
        }
        this.mDownloadTasks.addAll(downloadTask);
    }

    public void download(ResDownloadTask.DownloadListener downloadListener) {
        if (PatchProxy.proxy(new Object[]{downloadListener}, this, changeQuickRedirect, false, 80244, new Class[]{ResDownloadTask.DownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mListener = downloadListener;
        // With no tasks, checkFinish finds every task finished and no failure, so the listener
        // gets onSuccess at once.
        if (this.mDownloadTasks.size() <= 0) {
            checkFinish();
            return;
        }
        for (ResDownloadTask resDownloadTask : this.mDownloadTasks) {
            resDownloadTask.start(this);
        }
    }

    @Override
    public void onFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.isSuccess = false;
        checkFinish();
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkFinish();
    }

    public boolean checkFinish(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 80245, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null or empty URL asks whether every task has finished; an empty task list answers
        // true.
        if (TextUtils.isEmpty(str)) {
            for (ResDownloadTask resDownloadTask : this.mDownloadTasks) {
                if (!resDownloadTask.isFinish()) {
                    return false;
                }
            }
            return true;
        }
        // The first task with this url decides; an unknown url counts as finished
        Iterator<ResDownloadTask> it = this.mDownloadTasks.iterator();
        while (it.hasNext()) {
            ResDownloadTask next = it.next();
            if (str.equals(next.getUrl())) {
                return next.isFinish();
            }
        }
        return true;
    }
}
