package com.dradenor.yike.mvp.util.record.record;

import android.app.Activity;

/**
 * Recording contract. Start, progress, stop and failures are delivered to IRecordCallback
 * observers rather than returned.
 */
public interface IRecord {

    /**
     * 添加录音监听
     *
     * @param recordCallback
     */
    void addRecordCallback(IRecordCallback recordCallback);

    /**
     * 获取文件路径
     *
     * @param localRecordId
     * @return
     */
    String getMediaPath(final int localRecordId);

    /**
     * 暂停
     */
    void pauseRecord();

    /**
     * 释放资源
     */
    void release();

    /**
     * 删除录音监听
     *
     * @param recordCallback
     */
    void removeRecordCallback(IRecordCallback recordCallback);

    /**
     * 恢复录音
     */
    void resumeRecord();

    /**
     * 设置录音监听
     *
     * @param recordCallback
     */
    void setRecordCallback(IRecordCallback recordCallback);

    /**
     * 开始录音
     */
    void startRecord(Activity activity);

    /**
     * 开始录音
     */
    void startRecord(Activity activity, String path);

    /**
     * 结束录音
     */
    void stopRecord(boolean isCompose);
}
