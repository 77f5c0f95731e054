package com.baidu.homework.common.statistics;

/**
 * Hears the statistics log uploads (set with StatisticsBase.setUploadCallback); both calls come
 * on the main thread, with the upload URL and the MD5 of the uploaded file.
 */
public interface IUploadCallback {

    void onUploadStart(String url, String md5);

    void onUploadFinished(String url, String md5, boolean isSucc);
}
