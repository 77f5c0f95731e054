/*
 * Reports how a permission request ended: success, failure, cancellation, or failure after
 * permanent denial.
 */
package com.baidu.homework.router.service;

public interface IApplyPermissionCallback {
    void onHasAlwaysDeniedPermissionFail();

    void onPermissionCancel();

    void onPermissionFail();

    void onPermissionSuccess();
}
