package com.dradenor.voice.v1.evaluate.upload;

/**
 * Events of one audio upload session: connecting/open/ready, each chunk sent, each result
 * received from the server, errors, the end of the session (with its code) and socket closing.
 */
public interface IUploadResultCallBack {
    void onConnecting();

    void onOpen();

    /** The server is ready for audio of the given sample rate and format. */
    void onReady(int sampleRate, String format);

    void onSendData();

    void onReceiveData(UploadResultData data);

    void onError(int code, String message);

    void onEnd(int errorNo, String errStr);

    void onClosing(int code, String reason);

    void onClosed(int code, String reason);
}
