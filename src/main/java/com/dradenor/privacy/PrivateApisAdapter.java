package com.dradenor.privacy;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences lint's check for calls newer than the module's minimum SDK across the whole class.
 */
@SuppressLint("NewApi")
public class PrivateApisAdapter {
    /**
     * Hot-fix hook read by every PatchProxy.proxy call below. Robust assigns it when a patch for
     * this class is loaded, and any method the patch does not handle runs its default body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 隐私API 声明替换类
     */

    public static String androidId() {
        // PatchProxy.proxy receives the arguments, a null receiver and true for a static method,
        // this method's numeric key, the parameter types and the String return type. When it
        // reports isSupported, its result is returned as is and the default body is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57226, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getAndroidId();
    }

    /**
     * Same shape as Settings.Secure.getString, so it can take that call's place. Only the
     * "android_id" key is rerouted: name "android_id" goes to TMAtomicOnceGetters, while any other
     * key is read live from Settings.Secure through cr.
     */
    public static String androidId(ContentResolver cr, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cr, name}, null, changeQuickRedirect, true, 57227, new Class[]{ContentResolver.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if ("android_id".equals(name)) {
            return TMAtomicOnceGetters.getAndroidId();
        } else {
            return Settings.Secure.getString(cr, name);
        }
    }

    public static String deviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57213, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getDeviceId();
    }

    /**
     * slotIndex is forwarded unchanged, with no range check in this method.
     */
    public static String deviceId(int slotIndex) {
        // The int is boxed to fit the Object array, while Integer.TYPE records the primitive type,
        // so the patch sees the signature (int) rather than (Integer).
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(slotIndex)}, null, changeQuickRedirect, true, 57214, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getDeviceId(slotIndex);
    }

    public static String imei() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57215, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getImei();
    }

    public static String imei(int slotIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(slotIndex)}, null, changeQuickRedirect, true, 57216, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getImei(slotIndex);
    }

    public static String meid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57217, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getMeid();
    }

    public static String meid(int slotIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(slotIndex)}, null, changeQuickRedirect, true, 57218, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getMeid(slotIndex);
    }

    public static String subscriberId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57219, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getSubscriberId();
    }

    public static String simOperatorName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57220, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getSimOperatorName();
    }

    public static String simOperator() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57221, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getSimOperator();
    }

    public static String simSerialNumber() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57222, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getSimSerialNumber();
    }

    public static String getSN1() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57223, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getSN1();
    }

    public static String getSN2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57224, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getSN2();
    }

    public static String getSN3() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57225, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getSN3();
    }

    /**
     * Always six zero bytes, the length of a 48-bit hardware address. A fresh array is built on
     * each call, so a caller that writes into it affects no other caller. No patch can override
     * this, since it bypasses PatchProxy.
     */
    public static byte[] hardwareAddress() {
        return new byte[]{0, 0, 0, 0, 0, 0};
    }

    /**
     * Colon-separated text form of the same all-zero address, also outside the patch hook.
     */
    public static String macAddress() {
        return "00:00:00:00:00:00";
    }

    /**
     * Lists only this app: flags are passed through to getApplicationInfo for the app's own
     * package name, so the list holds one entry, or none if the lookup fails.
     */
    public static List<ApplicationInfo> getApplications(int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(flags)}, null, changeQuickRedirect, true, 57230, new Class[]{Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<ApplicationInfo> infoList = new ArrayList<>();
        try {
            infoList.add(ContextHolder.getPackageManager().getApplicationInfo(ContextHolder.getContext().getPackageName(), flags));
            return infoList;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return infoList;
        }
    }

    /**
     * Same rule as getApplications, but for PackageInfo: at most one entry, this app's own, with
     * flags forwarded to getPackageInfo.
     */
    public static List<PackageInfo> getPackages(int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(flags)}, null, changeQuickRedirect, true, 57229, new Class[]{Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<PackageInfo> infos = new ArrayList<>();
        try {
            infos.add(ContextHolder.getPackageManager().getPackageInfo(ContextHolder.getContext().getPackageName(), flags));
            return infos;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return infos;
        }
    }

    public static String networkOperator() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57231, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getNetworkOperator();
    }

    /**
     * Differs from androidId(cr, name) only in the fallback. Keys other than "android_id" are read
     * from Settings.System, not Settings.Secure, while "android_id" still comes from
     * TMAtomicOnceGetters.
     */
    public static String systemId(ContentResolver cr, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cr, name}, null, changeQuickRedirect, true, 57228, new Class[]{ContentResolver.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if ("android_id".equals(name)) {
            return TMAtomicOnceGetters.getAndroidId();
        } else {
            return Settings.System.getString(cr, name);
        }
    }
}
