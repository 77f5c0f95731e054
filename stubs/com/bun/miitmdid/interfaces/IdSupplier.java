// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves: no device-id service, so no OAID.
package com.bun.miitmdid.interfaces;

/** The device identifiers the MSA service gives, if it supports the device. */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    /** Whether the user limited ad tracking. */
    boolean isLimited();

    /** Whether the OAID permission may be asked for. */
    boolean isSupportRequestOAIDPermission();

    String getVAID();

    String getAAID();
}
