/*
 * Reports a file result: onSuccess, or onError with code and message.
 */
package com.dradenor.yike.mvp.resourcedown;

public interface IFileCallBack {
    public static final int FILE_NOT_EXIT = 241;
    public static final int FILE_WRONG = 242;

    void onError(int code, String message);

    void onSuccess();
}
