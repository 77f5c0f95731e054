/*
 * Callbacks through which a player reports lifecycle, playback progress, buffering, errors,
 * seeking, input-stream definition switching, received bytes and other events to its listener.
 */
package com.baidu.media;

import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

/**
 * 这个接口定义了播放器回调
 */
public interface PlayerEventListener {
    void onPrepared();
    void onCompleted();

    void onFirstVideoOrAudio();
    /**
     * Receives the duration value and whether playback is currently running.
     */
    void onTimeUpdate(long duration, boolean isPlaying);
    void onCacheTimeUpdate(long cacheTime);
    /**
     * Errors arrive as a numeric code plus a string detail.
     */
    void onError(int what, String extra);

    void onSeekCompleted();

    void onBufferStart();
    void onBufferEnd();

    void onVideoInputStreamFailed();

    void onSignal(long left, long right, int wrong);

    void onPreOperate(PlayerOperation operation);

    void onInputStreamNeedSwitchDefinition();
    /**
     * Receives the definition that was in effect when the switch failed.
     */
    void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition finalDefinition);
    void onInputStreamEndSwitchDefinition();
    void onInputStreamPackReceivePerBytes(int bytes, boolean isBackOri);
    void onAccMobileRxTip(long d);

    void onAiInteractFind(long utteranceTime);

}
