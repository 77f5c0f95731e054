package com.baidu.homework.permission.api;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Router service that answers runtime permission questions: whether all given permissions are
 * granted, whether any of them is permanently denied, and a strict check that also verifies the
 * permission works on devices whose grant state is unreliable.
 */
public interface IPermissionCheckService extends IProvider {
    boolean hasPermissions(String... permissions);

    boolean hasAlwaysDeniedPermission(String... permissions);

    boolean strictCheck(String... permissions);
}
