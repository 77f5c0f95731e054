package com.dradenor.yike.mvp.hx.previewscreenshot;

/**
 * Takes a shot of the student's camera preview for PreviewScreenShotPlugin, of the given size; the shot comes back to
 * the plugin's uploadImage.
 */
public interface ScreenShotRequester {
    void shootScreen(int width, int height);
}
