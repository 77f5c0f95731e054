/*
 * Contract for checking whether interactions exist and for clearing started ones.
 */
package com.dradenor.yike.mvp.plugin.pip;

import com.baidu.media.Marker21;

public interface IMixPipInteractService extends Marker21 {

    void clearStartedInteract();

    boolean hasInteract();

    boolean hasBlackInteract();
}
