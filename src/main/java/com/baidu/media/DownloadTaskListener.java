/*
 * Acts as a download listener whose callbacks do nothing except onRetry and onDownSpeed. Those two
 * forward the event to NoopReporter together with this listener. Subclasses can override only the
 * events they care about.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DownloadTaskListener extends OfflineTaskAdapter implements DownloadListener6 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onStart(String str, String str2) {
    }

    @Override
    public void onSubTaskSuccess(String str, String str2) {
    }

    @Override
    public void onSubTaskStart(String str, String str2) {
    }

    @Override
    public void onProgress(String str, String str2, long j, long j2, long j3, long j4, M3u8Task m3u8Task, int i) {
    }

    @Override
    public void onSuccess(String str, String str2) {
    }

    @Override
    public void onFailure(String str, List<M3u8Task> list, Throwable th) {
    }

    @Override
    public void onRetry(String str, int i) {
        // The string and retry count are passed on exactly as received.
        NoopReporter.recordEvent(this, str, i);
    }

    @Override
    public void onDownSpeed(long j) {
        NoopReporter.recordDuration(this, j);
    }
}
