package com.dradenor.fusesearch.export;

/**
 * Host-side actions the photo search module needs from the host app (permission state).
 */
public interface IActionProvider {
    /** May be null when the host keeps no permission state. */
    IPermission getPermissionImpl();
}
