package com.baidu.media;

/**
 * Result of a web page's photo pick or upload (PhotoSubmitter): success flag plus a StatusInfo
 * (for an upload: the picture id as message, width and height in the code and count fields).
 */
public interface PhotoResultCallback {
    void fetchImgCallback(boolean success, StatusInfo statusInfo);
}
