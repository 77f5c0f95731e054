/*
 * Static replacements for privacy-sensitive calls whose signatures put the object the call was
 * made on first (TelephonyManager, PackageManager, NetworkInterface, WifiInfo), followed by the
 * call's own arguments, as the class comment's all-static rule requires. Each proxied method first
 * offers the call to a Robust patch through PatchProxy.proxy; otherwise it returns the same
 * defaults as PrivateApisAdapter. Those defaults are values from TMAtomicOnceGetters, fixed
 * all-zero hardware and MAC addresses, and app or package lists holding only this app. None of the
 * default bodies reads its TelephonyManager, PackageManager, NetworkInterface or WifiInfo
 * argument.
 */
package com.dradenor.privacy;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PrivateApisAsmAdapter {
    /**
     * Hot-fix hook for this class alone, separate from PrivateApisAdapter's. Each proxy call below
     * reads it, and methods the loaded patch does not handle run their default bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 隐私API 声明替换类
     * 告知，替换类的所有函数，必须为静态函数。
     */

    public static String androidId(ContentResolver cr, String name) {
        // Only the "android_id" key is rerouted: "android_id" goes to TMAtomicOnceGetters, and any
        // other key is read from Settings.Secure through cr. Because the literal is the receiver
        // of equals, a null name also takes the Settings.Secure branch instead of throwing.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cr, name}, null, changeQuickRedirect, true, 57245, new Class[]{ContentResolver.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if ("android_id".equals(name)) {
            return TMAtomicOnceGetters.getAndroidId();
        } else {
            return Settings.Secure.getString(cr, name);
        }
    }

    /**
     * manager is handed to the patch, but the default body never uses it, so the fallback value is
     * the same whichever TelephonyManager the caller held.
     */
    public static String deviceId(TelephonyManager manager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 57232, new Class[]{TelephonyManager.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getDeviceId();
    }

    /**
     * slotId is forwarded unchanged. It is boxed in the argument array but typed as Integer.TYPE,
     * so the patch sees the signature (TelephonyManager, int).
     */
    public static String deviceId(TelephonyManager manager, int slotId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager, Integer.valueOf(slotId)}, null, changeQuickRedirect, true, 57233, new Class[]{TelephonyManager.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getDeviceId(slotId);
    }

    public static String imei(TelephonyManager manager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 57234, new Class[]{TelephonyManager.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getImei();
    }

    public static String imei(TelephonyManager manager, int slotId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager, Integer.valueOf(slotId)}, null, changeQuickRedirect, true, 57235, new Class[]{TelephonyManager.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getImei(slotId);
    }

    public static String meid(TelephonyManager manager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 57236, new Class[]{TelephonyManager.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getMeid();
    }

    public static String meid(TelephonyManager manager, int slotId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager, Integer.valueOf(slotId)}, null, changeQuickRedirect, true, 57237, new Class[]{TelephonyManager.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getMeid(slotId);
    }

    public static String subscriberId(TelephonyManager manager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 57238, new Class[]{TelephonyManager.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getSubscriberId();
    }

    public static String simOperatorName(TelephonyManager manager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 57239, new Class[]{TelephonyManager.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getSimOperatorName();
    }

    public static String simOperator(TelephonyManager manager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 57240, new Class[]{TelephonyManager.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getSimOperator();
    }

    public static String simSerialNumber(TelephonyManager manager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 57241, new Class[]{TelephonyManager.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getSimSerialNumber();
    }


    /**
     * Takes no parameters, so the patch receives an empty argument array and an empty type array;
     * the default comes from TMAtomicOnceGetters.
     */
    public static String getSN1() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57243, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getSN1();
    }


    public static String getSN3() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57244, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getSN3();
    }

    /**
     * networkInterface is ignored: every interface reports the same six zero bytes, in a new array
     * on each call, and no patch can override this.
     */
    public static byte[] hardwareAddress(NetworkInterface networkInterface) {
        return new byte[]{0, 0, 0, 0, 0, 0};
    }

    /**
     * wifiInfo is ignored, and the all-zero address is returned in colon-separated text, also
     * without a patch hook.
     */
    public static String macAddress(WifiInfo wifiInfo) {
        return "00:00:00:00:00:00";
    }

    /**
     * pm reaches only the patch. The default asks ContextHolder's PackageManager for this app's
     * own ApplicationInfo with the given flags, so the list has one entry or none.
     */
    public static List<ApplicationInfo> getApplications(PackageManager pm, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pm, Integer.valueOf(flags)}, null, changeQuickRedirect, true, 57248, new Class[]{PackageManager.class, Integer.TYPE}, List.class);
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
     * Mirrors getApplications for PackageInfo: at most this app's own entry, with flags forwarded
     * and pm used only by the patch.
     */
    public static List<PackageInfo> getPackages(PackageManager pm, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pm, Integer.valueOf(flags)}, null, changeQuickRedirect, true, 57247, new Class[]{PackageManager.class, Integer.TYPE}, List.class);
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

    /**
     * Same patch-then-TMAtomicOnceGetters pattern as the other telephony methods; manager reaches
     * only the patch.
     */
    public static String networkOperator(TelephonyManager manager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 57242, new Class[]{TelephonyManager.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TMAtomicOnceGetters.getNetworkOperator();
    }

    /**
     * Like androidId(cr, name), except that keys other than "android_id" fall back to
     * Settings.System; "android_id" still comes from TMAtomicOnceGetters.
     */
    public static String systemId(ContentResolver cr, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cr, name}, null, changeQuickRedirect, true, 57246, new Class[]{ContentResolver.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if ("android_id".equals(name)) {
            return TMAtomicOnceGetters.getAndroidId();
        } else {
            return Settings.System.getString(cr, name);
        }
    }
}
