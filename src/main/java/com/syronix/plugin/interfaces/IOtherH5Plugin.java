package com.syronix.plugin.interfaces;

/**
 * Other events passed to the H5 plugin pages.
 */
public interface IOtherH5Plugin {

    /** A hardware key was pressed. */
    void onKeyButton(int keyCode);
}
