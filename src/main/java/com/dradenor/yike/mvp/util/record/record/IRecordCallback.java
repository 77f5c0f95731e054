package com.dradenor.yike.mvp.util.record.record;

/**
 * 录音回调
 *
 */
public interface IRecordCallback {

    /**
     * 录音失败
     *
     * @param recordError
     */
    void onRecordError(RecordError recordError);

    /**
     * 录音暂停
     *
     * @param localRecordId
     * @param path
     */
    void onRecordPause(long localRecordId, String path);

    /**
     * 录音恢复
     *
     * @param localRecordId
     * @param path
     */
    void onRecordResume(long localRecordId, String path);

    /**
     * 录音开始
     */
    void onRecordStart(long localRecordId, String path);

    /**
     * 录音停止
     *
     * @param localRecordId
     * @param path
     */
    void onRecordStop(long localRecordId, String path);

    /**
     * 录音时间
     *
     * @param recordSecond
     */
    void onRecordTime(int recordSecond);

    /**
     * 录音音量
     *
     * @param volume
     */
    void onRecordVolume(int volume);
}
