package com.baidu.homework.livecommon.screen.adapt;

/**
 * A page laid out for a design width: getDesignSize gives that width in dp (e.g. 960), which
 * screen adaptation scales to the device; isBaseOnWidth tells whether that size is a width
 * (true) or a height.
 */
public interface ScreenAdaptable {
    int getDesignSize();

    boolean isBaseOnWidth();
}
