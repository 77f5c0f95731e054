// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves: no device-id service, so no OAID.
package com.bun.miitmdid.interfaces;

/** The device identifiers the MSA service gives, if it supports the device. */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
