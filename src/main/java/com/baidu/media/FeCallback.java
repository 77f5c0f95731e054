package com.baidu.media;

import androidx.annotation.NonNull;

/**
 * Answer of a floating-window request from the front end: an HTTP-like code (200 done, 400 bad
 * request, 404 no window, 429 already exists, 500/502 failure) and a short message.
 */
public interface FeCallback {

    void callBackCode(int code, @NonNull String msg);
}
