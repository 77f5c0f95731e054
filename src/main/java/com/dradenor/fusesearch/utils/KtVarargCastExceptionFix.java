/*
 * Wraps statistics logging and runtime permission calls so that a ClassCastException thrown inside
 * them is swallowed instead of crashing the caller. Every method first asks the Robust PatchProxy
 * whether an installed patch replaces it, and returns the patched result when isSupported is true.
 * requirePermission maps a permission request's granted and denied callbacks onto the FixCallBack
 * interface.
 */
package com.dradenor.fusesearch.utils;

import android.content.Context;

import com.baidu.media.PermissionUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.permission.PermissionCheck;

import java.util.List;

public class KtVarargCastExceptionFix {
    /**
     * Robust patch redirect shared by the static methods below; PatchProxy consults it before each
     * method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void onNlogStatEvent(String str, String[] strArr) {
        if (PatchProxy.proxy(new Object[]{str, strArr}, null, changeQuickRedirect, true, 50741, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A ClassCastException from the logging call is dropped, so that event is simply not
            // recorded.
            StatisticsBase.onNlogStatEvent(str, strArr);
        } catch (ClassCastException unused) {
        }
    }

    /**
     * Callback pair used by requirePermission; both methods are always called with an empty array,
     * so implementations should not rely on the vararg contents.
     */
    public interface FixCallBack<T> {
        void negative(T... tArr);

        void positive(T... tArr);
    }

    public static void requirePermission(Context context, String[] strArr, final FixCallBack<String> fixCallBack) {
        if (PatchProxy.proxy(new Object[]{context, strArr, fixCallBack}, null, changeQuickRedirect, true, 50743, new Class[]{Context.class, String[].class, FixCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request is built fluently and sent only by start(). Granted leads to positive and
        // denied to negative. A null callback turns both handlers into no-ops, and the permission
        // list the library hands back is not forwarded.
        PermissionUtils.createContextPermissionRequest(context).request().permissions(strArr).onGranted(list -> {
            if (PatchProxy.proxy(new Object[]{fixCallBack, list}, null, changeQuickRedirect, true, 50745, new Class[]{FixCallBack.class, List.class}, Void.TYPE).isSupported || fixCallBack == null) {
                return;
            }
            fixCallBack.positive(new String[0]);
        }).onDenied(list -> {
            if (PatchProxy.proxy(new Object[]{fixCallBack, list}, null, changeQuickRedirect, true, 50744, new Class[]{FixCallBack.class, List.class}, Void.TYPE).isSupported || fixCallBack == null) {
                return;
            }
            fixCallBack.negative(new String[0]);
        }).start();
    }

    public static boolean hasPermissions(Context context, String[] strArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, strArr}, null, changeQuickRedirect, true, 50742, new Class[]{Context.class, String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // A ClassCastException is treated as the permissions not being granted.
            return PermissionCheck.hasPermissions(context, strArr);
        } catch (ClassCastException unused) {
            return false;
        }
    }
}
