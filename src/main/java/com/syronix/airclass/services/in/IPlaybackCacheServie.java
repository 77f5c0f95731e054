package com.syronix.airclass.services.in;

import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.util.ArrayList;

/**
 * Note that the record id comes first in cachePlaybackFiles but last in removePlaybackFiles.
 */
public interface IPlaybackCacheServie extends AbsServiceProvider {
    void cachePlaybackFiles(String reocrdId, ArrayList<String> array);

    /**
     * 回放缓存
     * @param courseId
     * @param recordId
     * @param domain
     */
    void cachePlaybackInfo(String courseId, String recordId, String domain);

    /**
     * 暂停下载任务
     */
    void pauseAllDownload();

    /**
     * 移除本地缓存的回放文件
     * @param courseId
     * @param array
     * @param recordId
     */
    void removePlaybackFiles(String courseId, ArrayList<String> array, String recordId);
}
