/*
 * Answers permission questions for a stored Context: two checks delegate to PermissionUtils, and
 * strictCheck uses a StrictChecker held for the life of the service. init must set the Context
 * first, because each check passes mContext straight through. Each check first asks PatchProxy
 * whether it should divert the call and, if so, returns the patched boolean instead.
 */
package com.dradenor.permission.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.yanzhenjie.permission.checker.PermissionChecker;
import com.baidu.media.PermissionUtils;
import com.yanzhenjie.permission.checker.StrictChecker;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Route(path = "/permission/permissionIPermissionCheckService")
public class PermissionCheckServiceImpl implements IPermissionCheckService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Built once per service instance and reused for every strictCheck call.
     */
    private final PermissionChecker STRICT_PERMISSION_CHECKER = new StrictChecker();

    @Override
    public boolean hasAlwaysDeniedPermission(String... permissions) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // isSupport only decides whether to divert. accessDispatch then runs the replacement, and
        // its Boolean result is unboxed as the return value.
        if (PatchProxy.isSupport(new Object[]{permissions}, this, changeQuickRedirect2, false, 57184, new Class[]{String[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{permissions}, this, changeQuickRedirect, false, 57184, new Class[]{String[].class}, Boolean.TYPE)).booleanValue();
        }
        // The answer comes straight from PermissionUtils.lacksContextPermissions for the given
        // permissions, with nothing added here.
        return PermissionUtils.lacksContextPermissions(mContext, permissions);
    }

    @Override
    public boolean hasPermissions(String... permissions) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{permissions}, this, changeQuickRedirect2, false, 57185, new Class[]{String[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{permissions}, this, changeQuickRedirect, false, 57185, new Class[]{String[].class}, Boolean.TYPE)).booleanValue();
        }
        return PermissionUtils.hasContextPermissions(mContext, permissions);
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public boolean strictCheck(String... permissions) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{permissions}, this, changeQuickRedirect2, false, 57186, new Class[]{String[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{permissions}, this, changeQuickRedirect, false, 57186, new Class[]{String[].class}, Boolean.TYPE)).booleanValue();
        }
        // The only check that goes through the StrictChecker rather than PermissionUtils.
        return STRICT_PERMISSION_CHECKER.hasPermission(mContext, permissions);
    }
}
