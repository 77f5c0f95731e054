/*
 * Holds the outcome of one download: the underlying OkHttp response, a status code, an optional
 * error and the received byte count. Status changes go through setStatus, which tells an optional
 * listener only when the value actually changes, so observers see each transition once. close
 * releases the wrapped response quietly.
 */
package com.dradenor.net.download;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import okhttp3.Response;

public class DownloadResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int UNKNOWN = -1;
    private Response realResponse;
    private int status = DownloadStatus.IDLE;
    @Nullable
    private DownloadError error = null;
    /**
     * Stays at -1 until setReceivedByteCount is called, so -1 means no count was recorded.
     */
    private long receivedByteCount = -1;
    @Nullable
    private OnStateChangeListener onStateChangeListener;

    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates to closeQuietly, so a null response is skipped and an IOException on close is
        // swallowed.
        Utils.closeQuietly(realResponse);
    }

    @Nullable
    public DownloadError getError() {
        return error;
    }

    public Response getRealResponse() {
        return realResponse;
    }

    public long getReceivedByteCount() {
        return receivedByteCount;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCanceled(){
        return status == DownloadStatus.CANCELED;
    }

    public boolean isSuccess(){
        return status == DownloadStatus.SUCCESS;
    }

    public void setError(@Nullable DownloadError error) {
        this.error = error;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public void setRealResponse(Response realResponse) {
        this.realResponse = realResponse;
    }

    public void setReceivedByteCount(long receivedByteCount) {
        this.receivedByteCount = receivedByteCount;
    }

    public void setStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 54315, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Repeated calls with the same status are ignored; for example, PROGRESS then PROGRESS
        // fires the listener once. The field is written before the callback, so the listener reads
        // the new status.
        if (this.status != status) {
            this.status = status;
            if (onStateChangeListener != null) {
                onStateChangeListener.onStateChange(this);
            }
        }
    }

    /**
     * Source retention only: the constants are plain ints, and the annotation gives no runtime
     * check on values passed to setStatus.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadStatus {
        int IDLE = 0;
        int PROGRESS = 1;
        int SUCCESS = 2;
        int FAIL = 3;
        int CANCELED = 4;

    }


    public interface OnStateChangeListener {
        void onStateChange(DownloadResponse response);
    }


}
