package com.baidu.media;

/**
 * An activity that holds the in-class ad ("imp") box and lets the web page resize it.
 */
public interface BoxSizeHost {
    /**
     * Resizes the ad box to the given width and height.
     */
    void resizeImpBoxSize(int width, int height);
}
