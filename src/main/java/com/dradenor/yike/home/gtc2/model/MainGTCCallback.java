/*
 * Receives the typed result or a failure text from a repository request.
 */
package com.dradenor.yike.home.gtc2.model;

public interface MainGTCCallback<T> {
    void onFailed(String str);

    void onSuccess(T t);
}
