package com.syronix.plugin.listener;

import android.view.ViewGroup;

/**
 * Gives the H5 plugin layout the containers its pages are placed in.
 */
public interface IGetLectureAreaListener {

    /** The lecture (courseware) area, or null when the page has none. */
    ViewGroup getLectureArea();

    /** The container for the given live area (see H5LayoutData.liveArea), or null for the default one. */
    ViewGroup getCustomParent(int liveArea);
}
