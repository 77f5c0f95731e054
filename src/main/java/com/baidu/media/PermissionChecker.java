/*
 * One-method contract; implementations decide how several permissions passed together are judged.
 */
package com.baidu.media;

import android.content.Context;

public interface PermissionChecker {

    /**
     * 检查是否拥有权限
     */
    boolean hasPermission(Context context, String... permissions);
}
