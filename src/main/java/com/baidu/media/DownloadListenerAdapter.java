/*
 * Gives every DownloadCallback5 method an empty body, so a subclass overrides only the download,
 * speed, CDN, statistics or unzip events it needs. Any event left without an override is ignored.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public class DownloadListenerAdapter implements DownloadCallback5 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onComplete(Boolean success) {
    }

    /**
     * synchronized locks this adapter instance, and an override does not inherit the modifier.
     */
    @Override
    public synchronized void onDownError(TaskInfo downloadTaskInfo, Exception exception) {
    }

    @Override
    public void onDownSuccess(TaskInfo downloadTaskInfo) {
    }

    @Override
    public synchronized void onDownProgress(TaskInfo downloadTaskInfo, int i) {
    }

    @Override
    public void onDownCancel(TaskInfo downloadTaskInfo) {
    }

    @Override
    public synchronized void onDownStart(TaskInfo downloadTaskInfo) {
    }

    @Override
    public void onDownComplete() {

    }

    /**
     * The speed arrives both as a number and as a preformatted string.
     */
    @Override
    public void onDownSpeed(long speedInt, String speed) {
    }

    @Override
    public void onCdnSwitch(String oldCdn, String newCdn) {
    }

    @Override
    public void onTaskStop() {
    }

    @Override
    public void onReceiveDownloadStatistics(Map<String, String> result) {
    }

    @Override
    public void unZipStart(TaskInfo downloadTaskInfo) {
    }

    @Override
    public void unZipFail(TaskInfo downloadTaskInfo, Exception error) {
    }

    @Override
    public void unZipSuccess(TaskInfo downloadTaskInfo) {
    }
}
