// Stand-in for the VAP alpha-video player (com.tencent.qgame.animplayer), which no registry serves. It has no
// decoder: a play request for a missing file or asset fails as "file not found", any other as "decoder
// unavailable", reported to the listener on the main thread, so callers take their failure path.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.inter.OnResourceClickListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;
import java.io.IOException;

/** View that plays a VAP animation (video with an alpha channel and placeholders). */
public class AnimView extends FrameLayout {
    public static final int REPORT_ERROR_TYPE_DECODE_EXC = 10002;
    public static final int REPORT_ERROR_TYPE_FILE_ERROR = 10007;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IAnimListener animListener;
    private IFetchResource fetchResource;
    private OnResourceClickListener resourceClickListener;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private boolean hideOnComplete;
    private int loop = 1;
    private boolean playing;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimListener(IAnimListener listener) {
        animListener = listener;
    }

    /**
     * Kept but never called here, unlike VAP, which asks this source for the image or text of each
     * placeholder and releases them afterwards.
     */
    public void setFetchResource(IFetchResource fetchResource) {
        this.fetchResource = fetchResource;
    }

    public void setOnResourceClickListener(OnResourceClickListener listener) {
        resourceClickListener = listener;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType type) {
        scaleType = type;
    }

    public void setHideOnComplete(boolean hide) {
        hideOnComplete = hide;
    }

    public void setLoop(int playLoop) {
        loop = playLoop;
    }

    /**
     * Always false in this stub, since no play ever starts, unlike VAP, where it is true while an
     * animation plays.
     */
    public boolean isRunning() {
        return playing;
    }

    public void startPlay(File file) {
        if (file == null || !file.isFile()) {
            fail(REPORT_ERROR_TYPE_FILE_ERROR, "file not found: " + (file == null ? null : file.getPath()));
        } else {
            fail(REPORT_ERROR_TYPE_DECODE_EXC, "VAP decoder unavailable");
        }
    }

    public void startPlay(AssetManager assetManager, String assetsPath) {
        try {
            assetManager.open(assetsPath).close();
        } catch (IOException e) {
            fail(REPORT_ERROR_TYPE_FILE_ERROR, "asset not found: " + assetsPath);
            return;
        }
        fail(REPORT_ERROR_TYPE_DECODE_EXC, "VAP decoder unavailable");
    }

    public void stopPlay() {
        playing = false;
    }

    private void fail(final int errorType, final String message) {
        playing = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IAnimListener listener = animListener;
                if (listener != null) {
                    listener.onFailed(errorType, message);
                }
                if (hideOnComplete) {
                    setVisibility(View.GONE);
                }
            }
        });
    }
}
