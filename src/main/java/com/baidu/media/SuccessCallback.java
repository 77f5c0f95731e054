/*
 * Interface with one no-argument, no-result method, onSuccess.
 */
package com.baidu.media;

public interface SuccessCallback {
    void onSuccess();
}
