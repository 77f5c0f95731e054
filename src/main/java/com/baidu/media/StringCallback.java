/*
 * Reports an outcome as a string, either an error or a success.
 */
package com.baidu.media;

public interface StringCallback {
    void onError(String str);

    void onSuccess(String str);
}
