/*
 * Requests runtime permissions and opens the permission settings page for callers that reach it
 * through the router path. checkPermission compares the current process name with the package
 * name. Only in the main process does it build a permission request whose granted and denied
 * results are relayed to the caller's listeners; otherwise it defers to a callback registered in
 * PermissionUtils. checkPermission and both settings methods first offer their arguments to
 * PatchProxy and return at once when it reports the call handled.
 */
package com.dradenor.permission.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ActionListener;
import com.baidu.media.ActionStarter;
import com.baidu.media.PermissionUtils;
import com.baidu.homework.common.utils.ProcessUtils;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.permission.SettingPage;

import java.util.List;

@Route(path = "/permission/permissionIPermissionApplyService")
public class PermissionApplyServiceImpl implements IPermissionApplyService {
    /**
     * Passed to PatchProxy by each guarded method here; each anonymous listener keeps its own
     * field of the same name, so it is looked up separately.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by init. checkPermission and the Action overload dereference it, so init must run
     * before either.
     */
    private Context mContext;

    @Override
    @SuppressLint("WrongConstant")
    public void checkPermission(ActionListener<List<String>> granted, ActionListener<List<String>> denied, String... permissions) {
        if (PatchProxy.proxy(new Object[]{granted, denied, permissions}, this, changeQuickRedirect, false, 57177, new Class[]{ActionListener.class, ActionListener.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        String processName = ProcessUtils.getCurrentProcessName(mContext);
        String packageName = mContext.getPackageName();
        // A null processName fails equals and takes the secondary-process branch; if no callback
        // is registered there, neither listener is ever called.
        if (!packageName.equals(processName)) {
            // Outside the main process the check is handed to the registered callback
            if (PermissionUtils.getPermissionCallback() != null) {
                PermissionUtils.getPermissionCallback().onPermissionCheck(mContext, granted, denied, permissions);
            }
        }else {
            PermissionUtils.createContextPermissionRequest(mContext).request()
                    .permissions(permissions)
                    .onGranted(new ActionListener<List<String>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onAction(List<String> data) {
                            // Forwards only when PatchProxy does not take the call and the caller
                            // passed a listener; with a null granted listener the outcome is
                            // silently dropped.
                            if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 57182, new Class[]{List.class}, Void.TYPE).isSupported && granted != null) {
                                granted.onAction(data);
                            }
                        }
                    })
                    .onDenied(new ActionListener<List<String>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onAction(List<String> data) {
                            // Same rule for the denied side: a null listener drops the result.
                            if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 57180, new Class[]{List.class}, Void.TYPE).isSupported && denied != null) {
                                denied.onAction(data);
                            }
                        }
                    })
                    .start();
        }

    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void startSystemSettingPageForResult(Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, 57178, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Relies on the given Activity instead of mContext, so this overload does not depend on
        // init; requestCode goes to SettingPage for the result callback.
        new SettingPage(activity).start(requestCode);
    }

    @Override
    public void startSystemSettingPageForResult(final ActionStarter.Action action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 57179, new Class[]{ActionStarter.Action.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the Activity overload, this builds its starter from mContext and hands it the
        // caller's action.
        PermissionUtils.createContextPermissionRequest(mContext).request().starter().withAction(action).start();
    }
}
