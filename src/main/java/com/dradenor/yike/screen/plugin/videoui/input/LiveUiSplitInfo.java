/*
 * Split-screen input for the video layout: a flag, the avatar icon size, and a video aspect that
 * defaults to 4 by 3.
 */
package com.dradenor.yike.screen.plugin.videoui.input;

public class LiveUiSplitInfo {
    public boolean isSplitScreen;
    public int videoWidth = 4;
    public int videoHeight = 3;
    public int iconWidth;
    public int iconHeight;

    public LiveUiSplitInfo(int splitScreen, int iconWidth, int iconHeight) {
        // Only 1 turns split screen on; 0 or any other value leaves it off.
        this.isSplitScreen = splitScreen == 1;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }
}
