package com.dradenor.yike.mvp.resourcedown.mix;

/**
 * The device's connection as the room-entry guard's network check sees it.
 */
public enum NetConnectState {
    WIFI,
    MOBILE,
    CANT_CONNECT
}
