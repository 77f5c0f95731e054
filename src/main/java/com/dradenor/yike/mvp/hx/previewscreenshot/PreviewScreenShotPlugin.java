package com.dradenor.yike.mvp.hx.previewscreenshot;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.media.TaggedLogger;

import java.io.File;

/**
 * The room's content check of the student's camera preview (鉴黄): after a start delay, a shot of the preview every
 * upload interval (the room's fileUploadGap, seconds), each shot handed to the content review service with the room's
 * token. The review service is an outside server that this build has no client for: a shot is logged and its file
 * deleted, nothing is uploaded (stand-in of the review upload).
 */
public class PreviewScreenShotPlugin {
    private static final TaggedLogger L = new TaggedLogger("PreviewScreenShot", true);
    private final ScreenShotInputer inputer;
    private final ScreenShotRequester requester;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable shot = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            requester.shootScreen(inputer.width, inputer.height);
            handler.postDelayed(this, inputer.uploadInterval * 1000L);
        }
    };

    public PreviewScreenShotPlugin(ScreenShotInputer inputer, ScreenShotRequester requester) {
        this.inputer = inputer;
        this.requester = requester;
    }

    /** Starts the shots after the delay (seconds); a room without an upload interval takes none. */
    public void start(int delaySeconds) {
        if (started || inputer.uploadInterval <= 0 || requester == null) {
            return;
        }
        started = true;
        handler.postDelayed(shot, delaySeconds * 1000L);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(shot);
    }

    /** Hands the shot to the review service (stand-in: logged, the file deleted). */
    public void uploadImage(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        L.i("uploadImage", "no review service: shot of lesson " + inputer.lessonId + " not uploaded");
        File file = new File(imgPath);
        if (file.exists()) {
            file.delete();
        }
    }
}
