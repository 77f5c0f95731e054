/*
 * Two device checks: whether a package name appears among the installed packages, and whether MSA
 * should be used, decided from the ROM type, the SDK level and a fixed list of model names. The
 * list is filled once by the static initializer. Both methods offer the call to the
 * changeQuickRedirect hook first and turn exceptions into a fixed answer.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.media.RomUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.privacy.PrivateApisAsmAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Model names for which useMsa returns false. The list is filled once in the static block and
     * only read afterwards.
     */
    private static final ArrayList<String> msaBlackList = new ArrayList();

    static {
        msaBlackList.add("SM-G9730");
        msaBlackList.add("SM-G9650");
        msaBlackList.add("SM-G8870");
        msaBlackList.add("SM-G8850");
        msaBlackList.add("SM-G8750");
        msaBlackList.add("SM-A7160");
        msaBlackList.add("SM-A6060");
        msaBlackList.add("SM-T510");
    }

    /**
     * Gets the package list through PrivateApisAsmAdapter.getPackages with flags 0, collects each
     * packageName, and tests the name with equals, so the match is exact and case-sensitive. A
     * null list gives false, as does any exception.
     */
    public static boolean isAppInstalled(Context context, String str) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context, str}, (Object) null, patchRedirect, true, 9433, new Class[]{Context.class, String.class}, Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        try {
            List<PackageInfo> packageInfos = PrivateApisAsmAdapter.getPackages(context.getPackageManager(), 0);
            List arrayList = new ArrayList();
            if (packageInfos != null) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    arrayList.add(packageInfos.get(i).packageName);
                }
            }
            return arrayList.contains(str);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean useMsa() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9432, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        // Samsung ROMs on Android 10 (API Q) or newer return false before the model list is
        // consulted.
        if (RomUtils.getRomType().equals(RomUtils.RomType.SAMSUNG) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false;
        }
        String str = Build.MODEL;
        // An empty or null model cannot be matched against the list, so the answer is true.
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        try {
            Iterator<String> it = msaBlackList.iterator();
            while (it.hasNext()) {
                String next = it.next();
                // The test asks whether a list entry contains the device model, both lowercased. A
                // model of sm-g973 matches entry SM-G9730, while a model of SM-G9730F matches no
                // entry.
                if (!TextUtils.isEmpty(next) && next.toLowerCase().contains(str.toLowerCase())) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
