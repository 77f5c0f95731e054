package com.baidu.homework.share.callback;

/**
 * Answer of an asynchronous share step, such as getting the image file ready; the shares pass a
 * Boolean that tells whether the file is there.
 */
public interface ResultCallback {
    void callback(Object result);
}
