/*
 * View contract that takes a presenter of type T and exposes a render surface of type V.
 */
package com.dradenor.yike.screen.plugin.video.base;

public interface VideoBaseView<T,V> {

    void setPresenter(T presenter);
    V getSurfaceRender();
}
