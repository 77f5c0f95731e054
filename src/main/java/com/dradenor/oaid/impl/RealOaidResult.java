/*
 * Immutable OaidResult that stores three flags and the AAID, OAID and VAID strings as given, and
 * returns them unchanged from its getters. The two package-private constructors fill in fixed
 * flags for the common cases.
 */
package com.dradenor.oaid.impl;

import androidx.annotation.NonNull;

import com.dradenor.oaid.OaidResult;

public class RealOaidResult implements OaidResult {

    private final boolean mIsSupported;
    private final boolean mIsLimited;
    private final boolean mIsSupportRequestOAIDPermission;
    private final String aaid;
    private final String oaid;
    private final String vaid;

    public RealOaidResult(boolean isSupported, boolean isLimited, boolean isSupportRequestOAIDPermission, String AAID, String OAID, String VAID) {
        this.mIsSupported = isSupported;
        this.mIsLimited = isLimited;
        this.mIsSupportRequestOAIDPermission = isSupportRequestOAIDPermission;
        this.aaid = AAID;
        this.oaid = OAID;
        this.vaid = VAID;
    }

    /**
     * Used for a successful read: supported, not limited, and permission request marked as
     * unsupported.
     */
    RealOaidResult(@NonNull String aaid, @NonNull String oaid, @NonNull String vaid) {
        this(true, false, false, aaid, oaid, vaid);
    }

    /**
     * Empty result with every flag false and all three ids "", which PermissionHelper publishes on
     * each denial.
     */
    RealOaidResult() {
        this(false, false, false, "", "", "");
    }

    @Override
    public String getAAID() {
        return aaid;
    }

    @Override
    public String getOAID() {
        return oaid;
    }

    @Override
    public String getVAID() {
        return vaid;
    }

    @Override
    public boolean isLimited() {
        return mIsLimited;
    }

    @NonNull
    @Override
    public boolean isSupportRequestOAIDPermission() {
        return mIsSupportRequestOAIDPermission;
    }

    @Override
    public boolean isSupported() {
        return mIsSupported;
    }
}
