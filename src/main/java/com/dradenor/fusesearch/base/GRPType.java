package com.dradenor.fusesearch.base;

/**
 * Permission groups whose "always denied" state the photo search remembers.
 */
public enum GRPType {
    CAMERA_PERMISSION,
    STORAGE_PERMISSION
}
