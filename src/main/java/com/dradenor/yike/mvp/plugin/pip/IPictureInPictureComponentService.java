/*
 * Contract for a picture-in-picture component: entering PiP, reporting status changes, querying
 * the current state and registering status listeners.
 */
package com.dradenor.yike.mvp.plugin.pip;

import com.baidu.media.Marker21;

public interface IPictureInPictureComponentService extends Marker21 {

    void addPipStatusListener(PipStatusListener listener);

    void removePipStatusListener(PipStatusListener listener);

    void enterPip();

    void pipStatusChange(boolean isPipStatus);

    boolean isInPip();

    void onLogout();
}
