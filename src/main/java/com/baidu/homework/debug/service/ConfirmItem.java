/*
 * Holds one step in a service-debug flow, as one of two kinds: a step whose action may need the
 * user to confirm it, or a skipped step that carries a reason. Instances come only from the two
 * static factories, which go through the private constructor so its checks always apply. Each
 * factory, and the reason helper, first asks PatchProxy, and a supported result replaces the
 * normal construction.
 */
package com.baidu.homework.debug.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConfirmItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ServiceDebugHelper.ServiceAction action;
    public final String hint;
    public final boolean needsConfirmation;
    public final String skipReason;
    public final boolean skipped;
    public final String message;
    public final String title;

    /**
     * Rejects two combinations: a step that needs confirmation but has no action, and a skipped
     * step that needs confirmation. So a skip item never needs confirmation, and a confirm item
     * built with destructive=true always has a non-null action.
     */
    private ConfirmItem(String title, String message, String hint, boolean skipped, boolean needsConfirmation, String skipReason, ServiceDebugHelper.ServiceAction action) {
        if (needsConfirmation && action == null) {
            throw new IllegalArgumentException("action == null");
        }
        if (needsConfirmation && skipped) {
            throw new IllegalArgumentException("skipped item cannot need confirmation");
        }
        this.title = title;
        this.message = message;
        this.hint = hint;
        this.skipped = skipped;
        this.needsConfirmation = needsConfirmation;
        this.skipReason = skipReason;
        this.action = action;
    }

    public static ConfirmItem confirm(String title, String message, String hint, boolean destructive,
            ServiceDebugHelper.ServiceAction action) {
        // The boolean goes in boxed as a Byte of 1 or 0, while its declared parameter type stays
        // Boolean.TYPE.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, message, hint, new Byte((byte) (destructive ? 1 : 0)), action}, null,
                changeQuickRedirect, true, 10214, new Class[]{String.class, String.class, String.class, Boolean.TYPE, ServiceDebugHelper.ServiceAction.class},
                ConfirmItem.class);
        // destructive becomes needsConfirmation and skipReason is set to empty; a null action with
        // destructive true throws in the constructor.
        return result.isSupported ? (ConfirmItem) result.result : new ConfirmItem(title, message, hint, false, destructive, "", action);
    }

    public static ConfirmItem skip(String title, String message, String hint, String skipReason) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, message, hint, skipReason}, null, changeQuickRedirect, true, 10215,
                new Class[]{String.class, String.class, String.class, String.class}, ConfirmItem.class);
        // Skipped items carry no action and are built with needsConfirmation false, so they pass
        // the constructor's checks.
        return result.isSupported ? (ConfirmItem) result.result : new ConfirmItem(title, message, hint, true, false, defaultReason(skipReason), null);
    }

    private static String defaultReason(String skipReason) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{skipReason}, null, changeQuickRedirect, true, 10216,
                new Class[]{String.class}, String.class);
        // Null, empty or whitespace-only reasons such as "  " become the fixed fallback text; any
        // other reason is kept as given, untrimmed.
        return result.isSupported ? (String) result.result : (skipReason == null || skipReason.trim().length() == 0) ? "未提供跳过原因" : skipReason;
    }
}
