/*
 * Permission hook for the search module: it supplies camera and storage rationale text from string
 * resources, and it reads and writes a per-type "always deny" flag. The flag is stored through
 * PreferenceUtils under the PermissionPreferencePaipi keys. Each method first yields to a hot
 * patch via PatchProxy.
 */
package com.dradenor.fusesearch.paipi;

import android.content.Context;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.base.GRPType;
import com.dradenor.fusesearch.export.IPermission;

public class PermissionImpl implements IPermission {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getCameraPermissionTip(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 49256, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The tip text comes from this module's string resources, so the context must be able to
        // resolve them.
        return context.getString(R.string.fuse_search_camera_permission_tip);
    }

    @Override
    public String getStoragePermissionTip(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 49257, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return context.getString(R.string.fuse_search_storage_permission_tip);
    }

    @Override
    public boolean isAlwaysDenyPermission(Context context, GRPType grpType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, grpType}, this, changeQuickRedirect, false, 49254, new Class[]{Context.class, GRPType.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // A null grpType, or any type other than camera or storage, yields false without touching
        // preferences.
        if (grpType != null) {
            switch (grpType) {
                case CAMERA_PERMISSION:
                    // Reads the stored flag. Until it has been set, it falls back to the key's
                    // default of false.
                    return PreferenceUtils.getBoolean(PermissionPreferencePaipi.PERMISSION_CAMERA_ALWAYS_DENY);
                case STORAGE_PERMISSION:
                    return PreferenceUtils.getBoolean(PermissionPreferencePaipi.PERMISSION_STORAGE_ALWAYS_DENY);
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void setAlwaysDenyPermissionStatus(Context context, GRPType grpType, boolean z) {
        // The boolean is boxed as a Byte (1 or 0) for the patch arguments. A null grpType returns
        // before any write.
        if (PatchProxy.proxy(new Object[]{context, grpType, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49255, new Class[]{Context.class, GRPType.class, Boolean.TYPE}, Void.TYPE).isSupported || grpType == null) {
            return;
        }
        // Only camera and storage are persisted. Other types are dropped, so a later
        // isAlwaysDenyPermission for them still returns false.
        switch (grpType) {
            case CAMERA_PERMISSION:
                PreferenceUtils.setBoolean(PermissionPreferencePaipi.PERMISSION_CAMERA_ALWAYS_DENY, z);
                break;
            case STORAGE_PERMISSION:
                PreferenceUtils.setBoolean(PermissionPreferencePaipi.PERMISSION_STORAGE_ALWAYS_DENY, z);
                break;
            default:
                break;
        }
    }
}
