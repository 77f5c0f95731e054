/*
 * OaidResult that carries no identifier: it reports no support, no limit and no permission
 * request, and an empty string for each ID. The constructor is package-private, so it is only
 * created inside this package, such as by OaidHelper's fallback provider.
 */
package com.dradenor.oaid;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

public class EmptyOaidResult implements OaidResult{
    public static ChangeQuickRedirect changeQuickRedirect;

    EmptyOaidResult() {
    }

    @NonNull
    @Override
    public boolean isSupported() {
        return false;
    }

    @NonNull
    @Override
    public String getOAID() {
        return "";
    }

    @NonNull
    @Override
    public boolean isLimited() {
        return false;
    }

    @NonNull
    @Override
    public boolean isSupportRequestOAIDPermission() {
        return false;
    }

    @NonNull
    @Override
    public String getVAID() {
        return "";
    }

    @NonNull
    @Override
    public String getAAID() {
        return "";
    }
}
