package com.baidu.media;

/** Reports whether an operation (a download, a save to the gallery) succeeded. */
public interface BooleanCallback {
    void onResult(boolean success);
}
