/*
 * Declares the service, a Marker21, that hands out the room's FrameLayout containers for loading,
 * video root, interaction, interaction result, functions and index.
 */
package com.dradenor.course_ai.service;

import android.widget.FrameLayout;

import com.baidu.media.Marker21;

public interface IRoomContainerService extends Marker21 {
    FrameLayout getLoadingContainer();

    FrameLayout getVideoRootContainer();

    FrameLayout getInteractContainer();

    FrameLayout getInteractResultContainer();

    FrameLayout getFuncsContainer();

    FrameLayout getIndexContainer();
}
