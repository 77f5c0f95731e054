package com.syronix.plugin.listener;

/**
 * Told when hiding a page leaves no H5 plugin page shown.
 */
public interface OnListenNoneH5Pages {
    void notifyNothing();
}
