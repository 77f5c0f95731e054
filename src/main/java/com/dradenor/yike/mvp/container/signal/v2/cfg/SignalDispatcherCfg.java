/*
 * Integer constants for signal dispatcher configuration, visible to implementing types.
 */
package com.dradenor.yike.mvp.container.signal.v2.cfg;

public interface SignalDispatcherCfg {
    public static final int dispatcher_version = 0;
    public static final int msg_type_block = 1;
}
