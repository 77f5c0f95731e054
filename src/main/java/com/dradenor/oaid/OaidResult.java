package com.dradenor.oaid;

/**
 * Outcome of an advertising-id (OAID) request: whether the device supports it, whether the user
 * limited it, whether the system can ask the user for it, and the three ids (empty when unknown).
 */
public interface OaidResult {
    boolean isSupported();

    boolean isLimited();

    boolean isSupportRequestOAIDPermission();

    String getOAID();

    String getVAID();

    String getAAID();
}
