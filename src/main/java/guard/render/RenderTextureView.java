/*
 * A TextureView that feeds decoded video frames and display settings to one CacheStore2 renderer,
 * whose fields hold all the state. Setters write renderer fields directly, onFrame hands each
 * frame to submitFrame, and setRenderingActive switches between ACTIVE and IDLE. The surface
 * callbacks drive the GL side: availability starts a HandlerThread and posts a
 * SurfaceCreatedAction, a size change posts a SurfaceSizeChangedAction, and destruction calls
 * releaseGlThread.
 */
package guard.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.ActivateRenderingAction;
import com.baidu.media.CacheStore2;
import com.baidu.media.DeactivateRenderingAction;
import com.baidu.media.DecodedVideoFrame;
import com.baidu.media.FrameSubmitter;
import com.baidu.media.LayoutHints;
import com.baidu.media.NodeFactory;
import com.baidu.media.ObjectState;
import com.baidu.media.ScaleMode;
import com.baidu.media.SnapshotFunction;
import com.baidu.media.SurfaceCreatedAction;
import com.baidu.media.SurfaceSizeChangedAction;
import com.baidu.media.TagLogger;
import com.baidu.media.Unit;

import kotlin.jvm.functions.Function1;

/**
 * SurfaceTexture-based render view (GL thread renders frames).
 *
 * Implementation detail:
 * - rendering work is posted onto a dedicated "gvh-gl" HandlerThread created when the surface becomes available.
 */
public final class RenderTextureView extends TextureView implements FrameSubmitter, TextureView.SurfaceTextureListener {
    /**
     * Static, so all instances share it. Within this class, only the available and destroyed
     * callbacks log through it.
     */
    public static final TagLogger log = new TagLogger("render", "gvh_android", null);

    /**
     * Final, so every setter, getter and callback works on one renderer object for the view's
     * whole life.
     */
    public final CacheStore2 renderer = new CacheStore2();

    public RenderTextureView(@NonNull Context context) {
        super(context, null, 0);
        // keep transparent background
        setOpaque(false);
        // Without this registration the callbacks below never run, and this class never starts a
        // GL thread.
        setSurfaceTextureListener(this);
    }

    public void setScaleMode(@NonNull ScaleMode v) {
        renderer.scaleMode = v;
    }

    public ScaleMode getScaleMode() {
        return renderer.scaleMode;
    }

    public void setLayoutStrategy(@NonNull NodeFactory v) {
        renderer.layoutStrategy = v;
    }

    public NodeFactory getLayoutStrategy() {
        return renderer.layoutStrategy;
    }

    public void setSharedTimelineFutureLeadRecoveryEnabled(boolean v) {
        renderer.sharedTimelineFutureLeadRecoveryEnabled = v;
    }

    public boolean getSharedTimelineFutureLeadRecoveryEnabled() {
        return renderer.sharedTimelineFutureLeadRecoveryEnabled;
    }

    public void setAlphaModeEnabled(boolean v) {
        renderer.alphaModeEnabled = v;
    }

    public boolean getAlphaModeEnabled() {
        return renderer.alphaModeEnabled;
    }

    public void setLayoutHints(@NonNull LayoutHints v) {
        renderer.layoutHints = v;
    }

    public LayoutHints getLayoutHints() {
        return renderer.layoutHints;
    }

    public void setPresentSamplingEnabled$GuardVHAndroid_release(boolean v) {
        // no-op
    }

    public void setOnFramePresented(@Nullable Function1<? super Long, Unit> cb) {
        renderer.onFramePresented = cb;
    }

    public Function1<Long, Unit> getOnFramePresented() {
        return renderer.onFramePresented;
    }

    public void setOnFirstFramePresented(@Nullable Function1<? super Long, Unit> cb) {
        renderer.onFirstFramePresented = cb;
    }

    public Function1<Long, Unit> getOnFirstFramePresented() {
        return renderer.onFirstFramePresented;
    }

    public void setPendingSource(@Nullable SnapshotFunction newSource, boolean resetTimeline) {
        // All three writes happen inside renderer.sourceLock, so code holding that lock sees the
        // new source, the reset flag and the cleared slot together.
        synchronized (renderer.sourceLock) {
            renderer.pendingSource = newSource;
            renderer.resetTimeline = resetTimeline;
            renderer.sourceSlot.value = null;
        }
    }

    public void setRenderingActive(boolean active) {
        // Once the renderer is RELEASED the call is ignored, so this method never moves it out of
        // that state.
        if (renderer.state == ObjectState.RELEASED) {
            return;
        }
        renderer.state = active ? ObjectState.ACTIVE : ObjectState.IDLE;
        if (active) {
            renderer.runOnGlThread(new ActivateRenderingAction(renderer));
            return;
        }
        // Deactivation clears framePending and stops the frame loop on the calling thread before
        // queueing DeactivateRenderingAction.
        renderer.framePending = false;
        renderer.stopFrameLoop();
        renderer.runOnGlThread(new DeactivateRenderingAction(renderer));
    }

    public void setDisplayEpoch(long epochUs) {
        synchronized (renderer.epochLock) {
            renderer.displayEpoch = epochUs;
        }
    }

    public void resetPendingEpoch() {
        synchronized (renderer.epochLock) {
            renderer.pendingEpoch = Long.MAX_VALUE;
        }
    }

    /**
     * Render a decoded frame.
     *
     * @param frame incoming frame
     */
    @Override
    public void onFrame(@NonNull DecodedVideoFrame frame) {
        renderer.submitFrame(frame);
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        log.info("surface available " + width + "x" + height);
        // The log line above still runs, but a released renderer gets no new GL thread.
        if (renderer.state == ObjectState.RELEASED) {
            return;
        }
        renderer.surfaceAvailable = true;
        renderer.surfaceWidth = width;
        renderer.surfaceHeight = height;
        // A new thread is made each time the surface becomes available. start() must come before
        // getLooper(), which returns null for a thread that isn't running.
        HandlerThread thread = new HandlerThread("gvh-gl");
        thread.start();
        renderer.glThreadStarted = true;
        renderer.glThread = thread;
        renderer.glHandler = new Handler(thread.getLooper());
        renderer.runOnGlThread(new SurfaceCreatedAction(renderer, surface));
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        log.info("surface destroyed");
        renderer.surfaceAvailable = false;
        renderer.releaseGlThread();
        // Returning true lets TextureView release the SurfaceTexture itself, so nothing may draw
        // to it afterwards.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        // There is no RELEASED check here. The new size is stored on the calling thread before the
        // GL action is queued.
        renderer.surfaceWidth = width;
        renderer.surfaceHeight = height;
        renderer.runOnGlThread(new SurfaceSizeChangedAction(renderer));
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        // no-op
    }

}
