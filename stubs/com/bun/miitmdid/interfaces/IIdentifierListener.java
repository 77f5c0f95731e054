// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves: no device-id service, so no OAID.
package com.bun.miitmdid.interfaces;

/** Receives the identifiers once the MSA service has them. */
public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
