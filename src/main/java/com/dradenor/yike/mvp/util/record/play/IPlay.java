/*
 * Declares a voice-playing contract: start from a url or resource, from a raw id, replay the
 * latest voice, read a raw voice's duration, register callbacks, stop and release.
 */
package com.dradenor.yike.mvp.util.record.play;

/**
 * # ===================================
 * # 描        述  IPlay
 * # ===================================
 */
public interface IPlay {

    void playVoice(boolean isRes, String url);

    void playVoice(int rawId);

    void playRawVoice(int rawId);

    void playLatelyVoice();

    long getVoiceDuration(int rawId);

    void setPlayCallBack(IPlayCallBack playCallBack);

    void removePlayCallBack(IPlayCallBack playCallBack);

    void addPlayCallBack(IPlayCallBack playCallBack);

    void stopVoice();

    void release();

}
