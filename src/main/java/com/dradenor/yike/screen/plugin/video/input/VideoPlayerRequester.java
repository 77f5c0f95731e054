/*
 * Callbacks a video component calls on its host to load a status web view, hide controls, exit the
 * room, report clarity changes, build a mic plugin for a StreamPlayer, take screenshots, show
 * evaluation and stop a mic.
 */
package com.dradenor.yike.screen.plugin.video.input;

import android.graphics.Bitmap;

import com.syronix.airclass.live.plugin.mic.MicPlugin;
import com.dradenor.streamplayer.StreamPlayer;

public interface VideoPlayerRequester {
    void loadStatusWebView(int lessonStatus, String statusMsg);

    void hideControllerAndMorebar();

    boolean exitRoom();

    void clarityChanged(int clarity);

    MicPlugin initMicPlugin(StreamPlayer player);

    boolean isStopPlay();

    boolean isLogout();

    void screenShot(Bitmap tempBitmap, long timeOnStart);

    void showEvaluationDialog();

    void stopMic(boolean isTeacher, String stuId, String className,boolean isForce);
}
