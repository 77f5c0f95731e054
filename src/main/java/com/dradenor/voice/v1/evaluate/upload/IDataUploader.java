package com.dradenor.voice.v1.evaluate.upload;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

/**
 * Sends recorded audio to the evaluation service (HTTP, websocket or local) and reports the
 * session through an {@link IUploadResultCallBack}.
 */
public interface IDataUploader {
    void setConfig(RequestConfig config);

    void setResultCallBack(IUploadResultCallBack resultCallBack);

    void connect();

    /** True when the connection can be (re)used for this request. */
    boolean connectCheck();

    boolean isConnected();

    /** Queues one chunk of audio data for sending. */
    void addDataWrapper(byte[] data);

    /** Marks the end of the audio; the service then sends its final result. */
    void end();

    /** Tries the upload again after an error; false when no retry is possible. */
    boolean errorRetryUpload();

    void cancel();

    void destroy();
}
