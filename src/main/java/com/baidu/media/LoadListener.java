/*
 * Callbacks reporting a load task's start, cancellation, progress, finish and errors.
 */
package com.baidu.media;

/**
 * 加载任务回调接口
 */
public interface LoadListener {
    void onStart();

    void onCancel();

    void onProgress(long loadedLength, long totalLength, int loadSpeed);

    void onFinish(long timeConsuming, boolean isSuccess);

    void onError(Exception e);
}
