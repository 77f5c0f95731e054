/*
 * The showDialogByType callback, reporting that the modify flow was cancelled, failed or
 * succeeded.
 */
package com.baidu.homework.router.service;

public interface IFlutterModifyCallback {
    void onModifyCancel();

    void onModifyFail();

    void onModifySuccess();
}
