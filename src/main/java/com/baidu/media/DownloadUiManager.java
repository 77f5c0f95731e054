package com.baidu.media;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Base of the download progress page shown before a classroom. The download fragment attaches it
 * to its container and gives it the event listener; the presenter reports start, progress, speed,
 * blocking checks and errors into it. A subclass draws the page (its style can be replaced) and
 * sends the user's retry / "use mobile data" choices back through {@link #dispatchEvent}.
 */
public abstract class DownloadUiManager {

    @Nullable
    private ViewGroup container;
    @Nullable
    private DownloadListener2 eventListener;

    /** Builds the page inside the given container. */
    public void attachView(ViewGroup container) {
        this.container = container;
        onAttachView(container);
    }

    protected abstract void onAttachView(ViewGroup container);

    @Nullable
    protected ViewGroup getContainer() {
        return container;
    }

    public void setEventListener(@Nullable DownloadListener2 listener) {
        this.eventListener = listener;
    }

    /** Sends a user choice (retry, download over mobile data) to the fragment. */
    protected void dispatchEvent(DownloadListener2.DownloadEvent event) {
        DownloadListener2 listener = eventListener;
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    /** The download starts (or restarts after a retry). */
    public abstract void onStart();

    /** Overall progress, 0..100. */
    public abstract void updateProgress(int progress);

    /** Average download speed in bytes per second, and the same value formatted for display. */
    public abstract void onSpeed(long avgSpeed, @Nullable String speedStr);

    /** Shows a blocking state (e.g. cleaning the storage) that is not an error. */
    public abstract void showBlock(DownloadErrorCode code);

    public abstract void hideBlock();

    /** Shows an error page for the code, usually with a retry button. */
    public abstract void showError(DownloadErrorCode code);

    /** A download item failed the pre-download checks (no url, bad url, no md5). */
    public void showBlockError(DownloadErrorCode code, @Nullable TaskInfo taskInfo) {
        showError(code);
    }

    /** The download or the unzip of a task failed, or a task was cancelled. */
    public void onError(DownloadErrorCode code, @Nullable TaskInfo taskInfo, @Nullable Exception exception) {
        showError(code);
    }

    /** The page goes away: drops the container and the listener. */
    public void release() {
        eventListener = null;
        container = null;
    }
}
