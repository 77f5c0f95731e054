/*
 * applyPermission takes a callback and returns at once without calling it.
 */
package com.baidu.media;

import com.baidu.homework.router.service.IApplyPermissionCallback;

public final class PermissionHelper2 {

    public static void applyPermission(IApplyPermissionCallback callback) {

    }
}
