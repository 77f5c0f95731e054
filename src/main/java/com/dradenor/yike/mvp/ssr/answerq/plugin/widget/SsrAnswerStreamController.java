package com.dradenor.yike.mvp.ssr.answerq.plugin.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dradenor.yike.mvp.video.StreamPlayerController;

/**
 * Shows the answer (Q&A) video stream over the courseware: an SsrAnswerStreamWidget filling the
 * container, with the stream's video surface moved into it once the player has one for the
 * stream (looked up again every 300 ms until then); the loading cover goes away when the surface
 * is bound. uninstall removes the widget.
 */
public class SsrAnswerStreamController implements ISsrAnswerStreamController<SsrAnswerStreamController> {
    private static final long LOOKUP_INTERVAL_MS = 300L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup container;
    private SsrAnswerStreamWidget widget;
    private StreamPlayerController streamController;
    private String streamId;
    private SurfaceView boundView;

    private final Runnable lookup = new Runnable() {
        @Override
        public void run() {
            if (widget == null || streamController == null) {
                return;
            }
            SurfaceView view = streamController.findSurfaceViewBy(streamId);
            if (view != null) {
                bindStreamView(view);
            } else {
                handler.postDelayed(this, LOOKUP_INTERVAL_MS);
            }
        }
    };

    public void install(ViewGroup container, StreamPlayerController streamController, String streamId) {
        uninstall();
        if (container == null) {
            return;
        }
        this.container = container;
        this.streamController = streamController;
        this.streamId = streamId;
        widget = new SsrAnswerStreamWidget(container.getContext());
        container.addView(widget, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(lookup);
    }

    @Override
    public SsrAnswerStreamController bindStreamView(SurfaceView view) {
        if (widget != null && view != null) {
            widget.bindStreamView(view);
            widget.removeCover();
            boundView = view;
        }
        return this;
    }

    public void uninstall() {
        handler.removeCallbacks(lookup);
        if (boundView != null) {
            // The surface belongs to the player; release it from the widget so it can be shown
            // elsewhere.
            ViewParent parent = boundView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(boundView);
            }
            boundView = null;
        }
        if (container != null && widget != null) {
            container.removeView(widget);
        }
        widget = null;
        container = null;
        streamController = null;
        streamId = null;
    }
}
