package com.baidu.media;

import com.syronix.guarddownloader.GuardDownloadCallBackInfo;

/**
 * Receives download reports keyed by path: repeated progress calls with a speed, then a completion
 * call carrying an int error code.
 */
public interface DownloadCallback {
    void complete(String path, int error, GuardDownloadCallBackInfo callBackInfo);

    void progress(String path, float progress, long speed, GuardDownloadCallBackInfo callBackInfo);
}
