/*
 * Static helpers that read Android string resources through AppContext and format them without
 * throwing. getString calls getFormattedString with null arguments, which fetches the resource and
 * hands it to format. Each step falls back to its raw input rather than propagating the error.
 * Each method first defers to PatchProxy when it reports a supported result.
 */
package com.baidu.media;

import android.content.res.Resources;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.iot.tools.AppContext;

import java.util.IllegalFormatException;

public final class DeviceDefaults {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String defaultValue = "";

    public static String format(@Nullable String str, Object... objArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, objArr}, null, changeQuickRedirect, true, 38062, new Class[]{String.class, Object[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // With null or empty arguments the string comes back unformatted, so a literal % in a
        // plain resource is never parsed; a bad pattern or mismatched arguments return the pattern
        // unchanged.
        if (str == null || objArr == null || objArr.length <= 0) {
            return str;
        }
        try {
            return String.format(str, objArr);
        } catch (IllegalFormatException e) {
            e.printStackTrace();
            return str;
        }
    }

    public static String getFormattedString(@StringRes int i, Object... objArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i), objArr}, null, changeQuickRedirect, true, 38060, new Class[]{Integer.TYPE, Object[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return format(AppContext.getInstance().getString(i), objArr);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return String.valueOf(i);
        }
    }

    public static String getString(@StringRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, null, changeQuickRedirect, true, 38059, new Class[]{Integer.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : getFormattedString(i, (Object[]) null);
    }

    public static boolean isEmpty(CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, null, changeQuickRedirect, true, 38048, new Class[]{CharSequence.class}, Boolean.TYPE);
        // Null counts as empty, the same as zero length.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : charSequence == null || charSequence.length() == 0;
    }
}
