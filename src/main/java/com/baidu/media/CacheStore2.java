/*
 * Renders decoded I420 video frames with OpenGL ES 2.0 onto an EGL window surface and paces them
 * against an audio clock in microseconds. Producers hand frames to enqueueFrame under queueLock. A
 * Choreographer callback started by scheduleFrame calls renderFrame each frame; renderFrame
 * samples the clock, picks the due frame (dropping late ones), draws it through drawFrame and
 * uploadPlane, and logs windowed statistics every five seconds. initEgl must make the context
 * current before initGl and any drawing on that thread. release and reset post teardown or reset
 * work to the render handler, and releaseResources puts every GL and EGL handle back to its empty
 * sentinel.
 */
package com.baidu.media;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;

import com.dalvenor.vh.android.GuardVHLogLevel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CacheStore2 {
    public static final TagLogger LOG = new TagLogger("render", "gvh_android", null);
    /**
     * Assigned in the static initializer; used for first-draw, size-change, alpha-layout and
     * GL-init messages.
     */
    public static final TagLogger TEAR_LOG;

    /**
     * Builds the AlphaLayout for a packed frame size when alphaEnabled is set; a null result makes
     * drawFrame render the full frame with no alpha.
     */
    public volatile NodeFactory nodeFactory = DefaultNodeFactory.INSTANCE;

    public volatile AlphaConfig alphaConfig = AlphaConfig.DEFAULT;

    public volatile boolean alphaEnabled;

    public final Object presentLock = new Object();
    /**
     * Called with the epoch value by notifyFirstPresent, at most once per epoch.
     */
    public volatile Function1 firstPresentCallback;

    /**
     * Long.MAX_VALUE marks that nothing has been presented, so the first present of any other
     * epoch value fires the callback.
     */
    public volatile long presentedEpoch = Long.MAX_VALUE;

    /**
     * Only ACTIVE lets scheduleFrame post, onFrame render and repost, and enqueueFrame accept
     * frames.
     */
    public volatile ObjectState playState = ObjectState.IDLE;

    /**
     * Guards frameQueue, the validator's expectedKey and the lead calibrator reset fields;
     * renderFrame holds it only while choosing a frame, not while drawing.
     */
    public final Object queueLock = new Object();
    public final FrameQueue frameQueue = new FrameQueue();

    public volatile boolean running;
    /**
     * Set by scheduleFrame so the callback is posted only once; release clears it, and onFrame
     * then stops reposting.
     */
    public volatile boolean renderScheduled;
    public HandlerThread renderThread;
    public Handler handler;
    public Surface surface;
    /**
     * Kept so onFrame can repost the callback and releaseResources can remove it from the same
     * Choreographer.
     */
    public Choreographer choreographer;

    /**
     * Start as the EGL "no" sentinels; releaseResources skips EGL teardown for any handle still
     * equal to its sentinel and restores the sentinels afterwards.
     */
    public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    /**
     * Zero means no linked program; drawFrame returns false while it is zero.
     */
    public int programId;
    public int posLocation;
    public int texLocation;
    public int scaleLocation;
    public int yTexLocation;
    public int uTexLocation;
    public int vTexLocation;
    public int alphaFlagLocation;
    public int contentFracLocation;
    public int alphaStartLocation;
    public int packedLayoutLocation;

    public FloatBuffer quadPosBuffer;
    public FloatBuffer texCoordBuffer;

    /**
     * One-element arrays because glGenTextures and glDeleteTextures take an output array plus
     * offset.
     */
    public final int[] yTexture = new int[1];
    public final int[] uTexture = new int[1];
    public final int[] vTexture = new int[1];

    /**
     * When either view dimension is zero or less, drawFrame skips aspect scaling and draws the
     * quad at scale 1 by 1.
     */
    public int viewWidth;
    public int viewHeight;
    public volatile ScaleMode scaleMode = ScaleMode.ASPECT_FIT;

    public volatile Function1 onFrameRendered;
    public volatile Function1 playoutSnapshotProvider;
    /**
     * When null, renderFrame's clock value is -1 and selection falls back to showing only the
     * latest frame.
     */
    public volatile DeferredInvoker audioClockSource;

    /**
     * renderFrame resets stall and validator state whenever this differs from lastEpoch;
     * notifyFirstPresent keys the first-present callback on it.
     */
    public volatile long epoch;

    public final FrameSequenceValidator frameValidator = new FrameSequenceValidator();
    public final StallTracker stallTracker = new StallTracker();
    public long lastEpoch = Long.MIN_VALUE;

    /**
     * Cumulative counters; the statistics line reports their growth since the matching prev*
     * snapshot taken at the last statistics pass.
     */
    public final AtomicLong holdCount = new AtomicLong(0L);
    public final AtomicLong noClockCount = new AtomicLong(0L);
    public final AtomicLong catchupDropCount = new AtomicLong(0L);
    public final AtomicLong clockLagCount = new AtomicLong(0L);
    /**
     * Long.MIN_VALUE means no sample in the current statistics window and is printed as -1; both
     * are reset at every statistics pass.
     */
    public long maxLeadUs = Long.MIN_VALUE;
    public long maxLagUs = Long.MIN_VALUE;
    public final AtomicLong lastFrameTimeUs = new AtomicLong(-1L);
    public final AtomicLong lastNowUs = new AtomicLong(-1L);
    public final AtomicLong queueDropCount = new AtomicLong(0L);
    public final AtomicLong queueClearCount = new AtomicLong(0L);
    public final AtomicLong queueSize = new AtomicLong(0L);
    public int lastQueueSize;
    public final AtomicLong swapFailCount = new AtomicLong(0L);
    public long swapOkCount;
    public final AtomicLong futureResyncCount = new AtomicLong(0L);

    /**
     * Milliseconds between consecutive successful swaps in the current statistics window; cleared
     * after each statistics pass.
     */
    public final ArrayList presentIntervals = new ArrayList(160);
    /**
     * Only cleared and checked for emptiness here; when non-empty it forces a statistics line even
     * if nothing was drawn.
     */
    public final ArrayList pendingStats = new ArrayList(8);
    public final FrameScheduler scheduler = new FrameScheduler(new FrameSchedulerOwner(this));
    public long lastPresentMs;
    public long noPresentMaxMs;
    public long holdStartMs;
    public long holdRunMaxMs;
    public boolean noClockLogged;
    public boolean audioLagging;
    /**
     * Audio clock value at the start of the current lag-check window; Long.MIN_VALUE means no
     * sample yet.
     */
    public long clockAnchor = Long.MIN_VALUE;
    public long lastClockSampleMs;
    private static final long CLOCK_SAMPLE_WINDOW_MS = 100;

    /**
     * enqueueFrame trims the queue to this many frames by removing from the front.
     */
    private static final int DEFAULT_MAX_QUEUE_SIZE = 24;

    public final LeadTimeCalibrator leadCalibrator = new LeadTimeCalibrator();
    public volatile boolean playoutHookEnabled;
    public volatile boolean syncEnabled;
    /**
     * Increased by renderFrame only when drawFrame returns true.
     */
    public long presentedCount;
    public long enqueuedCount;

    public boolean firstDrawLogged;
    public boolean alphaLayoutLogged;
    public volatile boolean ready;
    /**
     * -1 never equals a real positive width, so the first draw after construction or reset takes
     * the logging branch in drawFrame.
     */
    public int lastPackedWidth = -1;
    public int lastPackedHeight = -1;

    /**
     * Values of the counters at the last statistics pass, used to compute per-window deltas.
     */
    public long prevPresentedCount;
    public long prevHoldCount;
    public long prevNoClockCount;
    public long prevCatchupDrop;
    public long prevClockLag;
    public long prevEnqueueCount;
    public long prevQueueDrop;
    public long prevQueueClear;
    public long prevSwapOk;
    public long prevSwapFail;
    public long prevFutureResync;
    private static final long STAT_INTERVAL_MS = 5000;
    public long lastStatTimeMs;

    /**
     * Width and height last allocated for each plane texture; -1 forces a full glTexImage2D on the
     * next upload instead of a sub-image update.
     */
    public final int[][] planeSizes = new int[][]{new int[]{-1, -1}, new int[]{-1, -1}, new int[]{-1, -1}};
    /**
     * Reusable direct staging buffers for the three planes, replaced only when a plane needs more
     * bytes than the stored capacity.
     */
    public final ByteBuffer[] planeBuffers = new ByteBuffer[3];
    public final int[] planeCapacities = new int[3];

    /**
     * Passes texture coordinates through and multiplies the quad position by uScale, which
     * drawFrame sets to letterbox or crop.
     */
    private static final String SHADER_VS = "\n            attribute vec2 aPos;\n            attribute vec2 aTex;\n            uniform vec2 uScale;\n            varying highp vec2 vTex;\n            void main() {\n                gl_Position = vec4(aPos * uScale, 0.0, 1.0);\n                vTex = aTex;\n            }\n        ";
    /**
     * Converts Y, U, V samples to RGB and clamps horizontal sampling inside the content region so
     * linear filtering never mixes in the padding or alpha half. Example with packed 1280, content
     * 640, pad 0: contentFrac 0.5, colour u clamped to [0.5/1280, 639.5/1280]; with the alpha
     * flag, alpha is read from the Y plane at 0.5 + vTex.x*0.5, clamped to [640.5/1280,
     * 1279.5/1280].
     */
    private static final String SHADER_FS = "\n            precision mediump float;\n            varying highp vec2 vTex;\n            uniform sampler2D uY;\n            uniform sampler2D uU;\n            uniform sampler2D uV;\n            uniform float uIsAlpha;\n            uniform float uContentFrac;\n            uniform float uAlphaStartFrac;\n            uniform vec3 uPackedLayout; // packedWidth, contentWidth, alphaStartX\n            vec3 yuv2rgb(float y, float u, float v) {\n                u -= 0.5; v -= 0.5;\n                float r = y + 1.402 * v;\n                float g = y - 0.344 * u - 0.714 * v;\n                float b = y + 1.772 * u;\n                return vec3(r, g, b);\n            }\n            void main() {\n                highp float halfTexel = 0.5 / uPackedLayout.x;\n                highp float contentEnd = (uPackedLayout.y - 0.5) / uPackedLayout.x;\n                highp float cu = clamp(vTex.x * uContentFrac, halfTexel, contentEnd);\n                highp vec2 c = vec2(cu, vTex.y);\n                float y = texture2D(uY, c).r;\n                float u = texture2D(uU, c).r;\n                float v = texture2D(uV, c).r;\n                vec3 rgb = yuv2rgb(y, u, v);\n                float a = 1.0;\n                if (uIsAlpha > 0.5) {\n                    highp float alphaStart = (uPackedLayout.z + 0.5) / uPackedLayout.x;\n                    highp float alphaEnd = (uPackedLayout.z + uPackedLayout.y - 0.5) / uPackedLayout.x;\n                    highp float au = clamp(uAlphaStartFrac + vTex.x * uContentFrac, alphaStart, alphaEnd);\n                    a = texture2D(uY, vec2(au, vTex.y)).r;\n                }\n                gl_FragColor = vec4(rgb, a);\n            }\n        ";

    public CacheStore2() {
        // Logger instance for the sync sub-tag; created but not retained.
        new TagLogger("sync", "gvh_android", null);
    }

    /**
     * Posts the shared frameCallback on the calling thread's Choreographer, at most once while
     * renderScheduled stays set; later frames are reposted by onFrame itself.
     */
    public static final void scheduleFrame(CacheStore2 store) {
        if (store.playState != ObjectState.ACTIVE || !store.running || store.renderScheduled) {
            return;
        }
        store.renderScheduled = true;
        Choreographer instance = Choreographer.getInstance();
        store.choreographer = instance;
        if (instance != null) {
            instance.postFrameCallback(store.frameCallback);
        }
    }

    /**
     * Compiles both shaders, links them and returns the program id even when linking fails, after
     * logging the info log. The shaders are flagged for deletion once attached, so GL frees them
     * along with the program.
     */
    public static int createProgram() {
        int shader = CacheStore2.compileShader(35633, SHADER_VS);
        int shader2 = CacheStore2.compileShader(35632, SHADER_FS);
        int programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, shader);
        GLES20.glAttachShader(programId, shader2);
        GLES20.glLinkProgram(programId);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, 35714, linkStatus, 0);
        if (linkStatus[0] == 0) {
            LOG.error("program link failed: " + GLES20.glGetProgramInfoLog(programId));
        }
        GLES20.glDeleteShader(shader);
        GLES20.glDeleteShader(shader2);
        return programId;
    }

    /**
     * Nearest-rank percentile over a list that must already be sorted ascending; -1 when empty.
     * Example: 10 items at pct 95 gives rank (950+99)/100 = 10, index 9; 3 items at pct 50 gives
     * rank 2, index 1.
     */
    public static long percentile(List list, int pct) {
        if (list.isEmpty()) {
            return -1L;
        }
        int rankCeil = (list.size() * pct + 99) / 100;
        int index = Math.max(0, rankCeil - 1);
        return ((Number) list.get(index)).longValue();
    }

    /**
     * Initializes the default display, picks the first matching config, creates a context and a
     * window surface over a new Surface wrapping the SurfaceTexture, then makes them current on
     * the calling thread. Every later GL call, including initGl and drawFrame, has to run on that
     * thread.
     */
    public static final void initEgl(CacheStore2 store, SurfaceTexture surfaceTexture) {
        store.display = EGL14.eglGetDisplay(0);
        int[] version = new int[2];
        EGL14.eglInitialize(store.display, version, 0, version, 1);
        int[] configAttribs = new int[]{12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12344};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        EGL14.eglChooseConfig(store.display, configAttribs, 0, configs, 0, 1, numConfigs, 0);
        int[] contextAttribs = new int[]{12440, 2, 12344};
        EGLContext eglCreateContext = EGL14.eglCreateContext(store.display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        store.eglContext = eglCreateContext;
        store.surface = new Surface(surfaceTexture);
        EGLSurface eglCreateWindowSurface = EGL14.eglCreateWindowSurface(store.display, configs[0], store.surface, new int[]{12344}, 0);
        store.eglSurface = eglCreateWindowSurface;
        EGL14.eglMakeCurrent(store.display, eglCreateWindowSurface, eglCreateWindowSurface, store.eglContext);
    }

    /**
     * Returns the shader handle whether or not compilation succeeded; a failure is only logged,
     * and the later link step reports it again.
     */
    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, 35713, status, 0);
        if (status[0] == 0) {
            LOG.error("shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    /**
     * One shared instance, so releaseResources can remove exactly the callback that scheduleFrame
     * and onFrame posted.
     */
    public final Choreographer.FrameCallback frameCallback = (Choreographer.FrameCallback)
            (frameTimeNanos -> onFrame(this, frameTimeNanos));

    /**
     * Renders, then reposts itself for the next frame only while still scheduled and ACTIVE; once
     * either check fails nothing is reposted and the chain ends.
     */
    public static final void onFrame(CacheStore2 store, long it) {
        if (store.renderScheduled && store.playState == ObjectState.ACTIVE) {
            store.renderFrame();
            Choreographer choreographer = store.choreographer;
            if (choreographer != null) {
                choreographer.postFrameCallback(store.frameCallback);
            }
        }
    }

    public static final void invokeTask(Function0 function0) {
        function0.invoke();
    }

    /**
     * Generates one texture, binds it on the active unit, and sets its filtering and wrap
     * parameters; it is left bound. Storage is allocated later by uploadPlane.
     */
    public static void createTexture(int[] textureId) {
        GLES20.glGenTextures(1, textureId, 0);
        GLES20.glBindTexture(3553, textureId[0]);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
    }

    /**
     * Runs on the render thread, where the context is current, posted by release. It stops the
     * frame chain, deletes GL objects while the context is still bound, clears the plane caches,
     * and then tears down EGL. The thread is quit last.
     */
    public static final void releaseResources(CacheStore2 store, HandlerThread thread) {
        Choreographer choreographer = store.choreographer;
        if (choreographer != null) {
            choreographer.removeFrameCallback(store.frameCallback);
        }
        store.choreographer = null;
        if (store.programId != 0) {
            GLES20.glDeleteProgram(store.programId);
        }
        // glDeleteTextures ignores a name of zero, so this is harmless when initGl never ran.
        GLES20.glDeleteTextures(1, store.yTexture, 0);
        GLES20.glDeleteTextures(1, store.uTexture, 0);
        GLES20.glDeleteTextures(1, store.vTexture, 0);
        store.programId = 0;
        // Back to -1 so that textures created by a later initGl receive a full glTexImage2D on
        // their first upload.
        for (int i = 0; i < store.planeSizes.length; i++) {
            store.planeSizes[i][0] = -1;
            store.planeSizes[i][1] = -1;
        }
        for (int i = 0; i < store.planeBuffers.length; i++) {
            store.planeBuffers[i] = null;
            store.planeCapacities[i] = 0;
        }
        if (!Intrinsics.areEqual(store.display, EGL14.EGL_NO_DISPLAY)) {
            // Unbinds the surface and context first so they can be destroyed instead of lingering
            // while still current.
            EGL14.eglMakeCurrent(store.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (!Intrinsics.areEqual(store.eglSurface, EGL14.EGL_NO_SURFACE)) {
                EGL14.eglDestroySurface(store.display, store.eglSurface);
            }
            if (!Intrinsics.areEqual(store.eglContext, EGL14.EGL_NO_CONTEXT)) {
                EGL14.eglDestroyContext(store.display, store.eglContext);
            }
            EGL14.eglTerminate(store.display);
        }
        Surface surface = store.surface;
        if (surface != null) {
            surface.release();
        }
        store.surface = null;
        // Restored to the sentinels so that a second call, or a drawFrame after teardown, sees no
        // surface and skips EGL calls.
        store.eglSurface = EGL14.EGL_NO_SURFACE;
        store.eglContext = EGL14.EGL_NO_CONTEXT;
        store.display = EGL14.EGL_NO_DISPLAY;
        if (thread != null) {
            // quitSafely lets messages already queued on the thread run before the looper stops.
            thread.quitSafely();
        }
        store.ready = false;
    }

    /**
     * Copies w*h bytes from src at offset into a reusable direct buffer and uploads them as a
     * one-byte-per-texel texture on unit planeIndex. Non-positive sizes or a range past the array
     * end are skipped. Example for 1280x720 I420: Y is 921600 bytes at 0, U is 640x360 = 230400
     * bytes at 921600, V starts at 1152000.
     */
    public final void uploadPlane(int[] texId, int planeIndex, int w, int h, byte[] src, int offset) {
        ByteBuffer buf;
        if (w <= 0 || h <= 0) {
            return;
        }
        int bytes = w * h;
        if (offset < 0 || offset + bytes > src.length) {
            LOG.warn("uploadPlane skip: overflow unit=" + planeIndex + " " + w + "x" + h + " offset=" + offset + " need=" + bytes + " actual=" + src.length);
            return;
        }
        ByteBuffer existing = planeBuffers[planeIndex];
        // Grows only: a buffer already larger than needed is reused for a smaller plane, since
        // only the first `bytes` bytes are written and uploaded.
        if (existing == null || planeCapacities[planeIndex] < bytes) {
            ByteOrder nativeOrder = ByteOrder.nativeOrder();
            ByteBuffer allocateDirect = ByteBuffer.allocateDirect(bytes).order(nativeOrder);
            planeBuffers[planeIndex] = allocateDirect;
            planeCapacities[planeIndex] = bytes;
            buf = allocateDirect;
        } else {
            buf = existing;
        }
        // clear() resets position and limit so the put starts at zero; position(0) afterwards lets
        // GL read from the first byte.
        buf.clear();
        buf.put(src, offset, bytes);
        buf.position(0);
        // The unit is the base unit plus planeIndex, the same unit drawFrame later binds this
        // plane's texture to for its sampler.
        GLES20.glActiveTexture(33984 + planeIndex);
        GLES20.glBindTexture(3553, texId[0]);
        int[] planeSize = planeSizes[planeIndex];
        boolean sizeChanged = w != planeSize[0] || h != planeSize[1];
        // Same size as last time: updates existing storage in place; otherwise the texture is
        // reallocated at the new size and the new size recorded.
        if (!sizeChanged) {
            GLES20.glTexSubImage2D(3553, 0, 0, 0, w, h, 6409, 5121, buf);
            return;
        }
        planeSize[0] = w;
        planeSize[1] = h;
        GLES20.glTexImage2D(3553, 0, 6409, w, h, 0, 6409, 5121, buf);
    }

    public final void renderFrame() {
        synchronized (queueLock) {
            CollectionsKt2.firstOrNull(frameQueue.items);
        }
        DeferredInvoker clockSource = audioClockSource;
        // Clock time in microseconds, or -1 when no clock source is set; a negative value selects
        // latest-frame mode further down.
        long now = clockSource != null ? clockSource.clock.currentTimeUs() : -1L;
        System.nanoTime();
        // When the epoch changes, stall tracking and the expected playout key are cleared so state
        // from the previous epoch cannot affect selection.
        if (lastEpoch != epoch) {
            lastEpoch = epoch;
            StallTracker tracker = stallTracker;
            tracker.episodeUsed = false;
            tracker.stallState = null;
            synchronized (queueLock) {
                frameValidator.expectedKey = null;
            }
        }
        long nowMs = SystemClock.uptimeMillis();
        // Checks roughly every 100 ms whether the audio clock advances at least half as fast as
        // wall time. Example: in a 120 ms window the clock moved 50 ms; 100 < 120, so a lag is
        // counted. Had it moved 70 ms, 140 >= 120 and no lag would be counted.
        if (now >= 0) {
            if (clockAnchor == Long.MIN_VALUE) {
                clockAnchor = now;
                lastClockSampleMs = nowMs;
            } else {
                long windowMs = nowMs - lastClockSampleMs;
                if (windowMs >= CLOCK_SAMPLE_WINDOW_MS) {
                    long clockDeltaMs = (now - clockAnchor) / 1000L;
                    if (clockDeltaMs * 2 < windowMs) {
                        clockLagCount.incrementAndGet();
                        if (!audioLagging) {
                            audioLagging = true;
                            LOG.info("audio-clock lag windowMs=" + windowMs + " clockDeltaMs=" + clockDeltaMs + " (wall carrying)");
                        }
                    } else if (audioLagging) {
                        audioLagging = false;
                        LOG.info("audio-clock resumed windowMs=" + windowMs + " clockDeltaMs=" + clockDeltaMs);
                    }
                    clockAnchor = now;
                    lastClockSampleMs = nowMs;
                }
            }
        } else {
            // Without a clock the anchor is dropped, so when the clock returns a fresh window
            // starts from that sample.
            clockAnchor = Long.MIN_VALUE;
            lastClockSampleMs = nowMs;
            audioLagging = false;
        }
        DecodedVideoFrame selected;
        int selectedIndex;
        PlayoutSnapshot matchSnapshot;
        synchronized (queueLock) {
            // An empty queue leaves selectedIndex at 0, so it is not counted as a hold.
            if (frameQueue.items.isEmpty()) {
                selected = null;
                selectedIndex = 0;
                matchSnapshot = null;
            } else if (now >= 0) {
                if (noClockLogged) {
                    noClockLogged = false;
                    LOG.info("audio clock available (now=" + now + "); resume synced selection");
                }
                // The last queued frame's timestamp feeds the lead calibrator, which may change
                // the correction subtracted from every frame's pts.
                DecodedVideoFrame head = ((ClaimantRecord) CollectionsKt2.last(frameQueue.items)).frame;
                CorrectionChange change = leadCalibrator.evaluateSample(syncEnabled, head.ptsUs, now, frameQueue.items.size(), nowMs);
                if (change != null) {
                    futureResyncCount.incrementAndGet();
                    TagLogger tagLogger = LOG;
                    StringBuilder append = new StringBuilder().append("render future-lead resync reason=").append(change.reason).append(" rawLeadMs=").append(change.rawLeadUs / 1000).append(" oldCorrectionMs=").append(change.oldCorrectionUs / 1000).append(" newCorrectionMs=");
                    tagLogger.warn(append.append(change.newCorrectionUs / 1000).append(" qSize=").append(frameQueue.items.size()).toString());
                }
                long adjustedPts = leadCalibrator.subtractLeadOffset(head.ptsUs);
                // With sync enabled, a sample counts only when both the corrected pts and the
                // clock are at least 1e12 and differ by at most 30,000,000 us (30 s); with sync
                // disabled every sample counts.
                boolean ptsValid = !syncEnabled || (adjustedPts >= 1000000000000L && now >= 1000000000000L && Math.abs(adjustedPts - now) <= 30000000L);
                if (adjustedPts >= 0 && now >= 0 && ptsValid) {
                    // Positive lead means the frame is ahead of the clock, negative means it is
                    // late; only the window maxima of each are kept.
                    long leadUs = adjustedPts - now;
                    if (leadUs > 0 && leadUs > maxLeadUs) {
                        maxLeadUs = leadUs;
                    }
                    if (leadUs < 0) {
                        long lag = -leadUs;
                        if (lag > maxLagUs) {
                            maxLagUs = lag;
                        }
                    }
                    lastFrameTimeUs.set(adjustedPts);
                    lastNowUs.set(now);
                    lastQueueSize = frameQueue.items.size();
                }
                // Counts due frames from the front, stopping at the first corrected pts that is
                // non-negative and later than now. Example: now 1000, corrected pts 900, 980, 1020
                // gives dueCount 2.
                int dueCount = 0;
                for (DecodedVideoFrame entry : (Iterable<DecodedVideoFrame>) frameQueue) {
                    long ptsAdjusted = leadCalibrator.subtractLeadOffset(entry.ptsUs);
                    if (ptsAdjusted >= 0 && ptsAdjusted > now) {
                        break;
                    }
                    dueCount++;
                }
                // selectedIndex 1 marks a hold, which the hold-run tracking after the lock uses.
                if (dueCount == 0) {
                    // Nothing is due yet: hold the current picture.
                    holdCount.incrementAndGet();
                    selected = null;
                    matchSnapshot = null;
                    selectedIndex = 1;
                } else {
                    Function1 provider;
                    // A playout snapshot is requested only with the hook enabled, no lead
                    // correction, and either no expected key yet or more than one due frame to
                    // choose from.
                    if (playoutHookEnabled && leadCalibrator.leadOffset == 0L && (frameValidator.expectedKey == null || dueCount > 1)
                            && (provider = playoutSnapshotProvider) != null) {
                        matchSnapshot = (PlayoutSnapshot) provider.invoke(Boolean.TRUE);
                    } else {
                        matchSnapshot = null;
                    }
                    // At most dueCount-1 frames may be dropped, so at least one due frame remains
                    // to present. Example: dueCount 4 and a validator count of 5 gives 3 drops,
                    // presenting the fourth.
                    int maxDropHeadCandidates = dueCount - 1;
                    long nowNanos = System.nanoTime();
                    long leadOffset = leadCalibrator.leadOffset;
                    boolean catchupTimeBacked;
                    long headPts;
                    // Catch-up counts as time-backed only with the hook enabled and the last
                    // frame's raw pts and the clock both at least 1e12 and within 30 s of each
                    // other.
                    if (playoutHookEnabled && (headPts = head.ptsUs) >= 1000000000000L && now >= 1000000000000L
                            && Math.abs(headPts - now) <= 30000000L) {
                        catchupTimeBacked = true;
                    } else {
                        catchupTimeBacked = false;
                    }
                    int dropCount = Math.min(maxDropHeadCandidates, frameValidator.countValidFrames(frameQueue, matchSnapshot, nowNanos, leadOffset, catchupTimeBacked));
                    if (dropCount > 0) {
                        catchupDropCount.addAndGet(dropCount);
                        LOG.info("catchup drop=" + dropCount + " dueCount=" + dueCount + " reason=media_deadline now=" + now);
                        for (int d = 0; d < dropCount; d++) {
                            frameQueue.items.remove(0);
                        }
                    }
                    // After any drops, the front frame is the one presented; it leaves the queue
                    // whether or not the draw succeeds.
                    ClaimantRecord head3 = (ClaimantRecord) frameQueue.items.remove(0);
                    selected = head3.frame;
                    queueSize.set(frameQueue.items.size());
                    selectedIndex = 0;
                }
            } else {
                // No clock: the latest frame is shown and every other queued frame is discarded,
                // with the warning logged once until the clock returns.
                noClockCount.incrementAndGet();
                if (!noClockLogged) {
                    noClockLogged = true;
                    TagLogger logger = LOG;
                    Log.w(logger.tag, logger.format("no audio clock (now<0); degrade to latest-frame (usually SRTP RTCP failed or audio anchor skipped)"));
                    GuardVHLogLevel level = GuardVHLogLevel.WARNING;
                    LogForwarder.forward(logger.module, level,
                            "no audio clock (now<0); degrade to latest-frame (usually SRTP RTCP failed or audio anchor skipped)");
                }
                selected = frameQueue.getLatestFrame();
                frameQueue.items.clear();
                frameQueue.queuedBytes = 0L;
                queueSize.set(0L);
                selectedIndex = 0;
                matchSnapshot = null;
            }
        }
        // Tracks how long consecutive holds last; any non-hold pass ends the run.
        if (selectedIndex != 0) {
            if (holdStartMs == 0) {
                holdStartMs = nowMs;
            }
            holdRunMaxMs = Math.max(holdRunMaxMs, nowMs - holdStartMs);
        } else {
            holdStartMs = 0;
        }
        if (selected != null) {
            System.nanoTime();
            System.nanoTime();
            // The expected key is updated only when a snapshot was fetched and the draw succeeded;
            // a snapshot that is not both valid and playing clears it.
            if (drawFrame(selected)) {
                synchronized (queueLock) {
                    FrameSequenceValidator firstFrame = frameValidator;
                    if (matchSnapshot != null) {
                        PlayoutSnapshot valid = matchSnapshot.valid && matchSnapshot.playing ? matchSnapshot : null;
                        firstFrame.expectedKey = valid != null ? valid.identity : null;
                    }
                }
                presentedCount++;
            }
        }
        long recent = lastPresentMs;
        // Time since the last present counts toward the no-present maximum even on passes that
        // draw nothing.
        if (recent > 0) {
            noPresentMaxMs = Math.max(noPresentMaxMs, nowMs - recent);
        }
        // Statistics every 5 s. The first pass, with lastStatTimeMs at zero, only records
        // baselines; later passes log only if something was drawn, held or ran without a clock, or
        // pendingStats is non-empty.
        if (nowMs - lastStatTimeMs >= STAT_INTERVAL_MS) {
            long deltaPresented = presentedCount - prevPresentedCount;
            long holdTotal = holdCount.get();
            long noClockTotal = noClockCount.get();
            long catchupDropTotal = catchupDropCount.get();
            long clockLagTotal = clockLagCount.get();
            long queueDropTotal = queueDropCount.get();
            long queueClearTotal = queueClearCount.get();
            long swapFailTotal = swapFailCount.get();
            long futureResyncTotal = futureResyncCount.get();
            long deltaHold = holdTotal - prevHoldCount;
            long deltaNoClock = noClockTotal - prevNoClockCount;
            long deltaCatchupDrop = catchupDropTotal - prevCatchupDrop;
            long deltaClockLag = clockLagTotal - prevClockLag;
            long deltaEnqueue = enqueuedCount - prevEnqueueCount;
            long deltaQueueDrop = queueDropTotal - prevQueueDrop;
            long deltaQueueClear = queueClearTotal - prevQueueClear;
            long deltaSwapOk = swapOkCount - prevSwapOk;
            long deltaSwapFail = swapFailTotal - prevSwapFail;
            long deltaFutureResync = futureResyncTotal - prevFutureResync;
            if (lastStatTimeMs != 0 && (deltaPresented + deltaHold + deltaNoClock > 0 || !pendingStats.isEmpty())) {
                // Sorted copy, since percentile expects ascending order.
                List presentIntervalSnapshot = new ArrayList(CollectionsKt2.copyOf(presentIntervals));
                Collections.sort(presentIntervalSnapshot);
                long p50Ms = percentile(presentIntervalSnapshot, 50);
                long p95Ms = percentile(presentIntervalSnapshot, 95);
                long p99Ms = percentile(presentIntervalSnapshot, 99);
                Long presentMaxMsA = (Long) CollectionsKt2.maxOrNull(presentIntervalSnapshot);
                long presentMaxMs = presentMaxMsA != null ? presentMaxMsA.longValue() : -1L;

                int presentGap100 = 0;
                for (Object presentIntervalMs : presentIntervalSnapshot) {
                    if (((Number) presentIntervalMs).longValue() > 100L) {
                        presentGap100++;
                    }
                }

                int presentGap200 = 0;
                for (Object presentIntervalMs : presentIntervalSnapshot) {
                    if (((Number) presentIntervalMs).longValue() > 200L) {
                        presentGap200++;
                    }
                }

                int presentGap500 = 0;
                for (Object presentIntervalMs : presentIntervalSnapshot) {
                    if (((Number) presentIntervalMs).longValue() > 500L) {
                        presentGap500++;
                    }
                }
                // A hold still in progress at log time is included in the reported maximum.
                long holdRunNowMs = holdStartMs > 0 ? nowMs - holdStartMs : 0;
                TagLogger logger = LOG;
                String stat = new StringBuilder().append("render stat drawn=").append(deltaPresented).append(" hold=").append(deltaHold).append(" noClock=").append(deltaNoClock)
                        .append(" timeout=0 catchupDrop=" + deltaCatchupDrop)
                        .append(" clockLag=" + deltaClockLag)
                        .append(" enqueue=" + deltaEnqueue)
                        .append(" queueDrop=" + deltaQueueDrop)
                        .append(" queueClear=" + deltaQueueClear)
                        .append(" swapOk=" + deltaSwapOk)
                        .append(" swapFail=" + deltaSwapFail)
                        .append(" futureResync=" + deltaFutureResync)
                        .append(" correctionMs=" + (leadCalibrator.leadOffset / 1000))
                        .append(" leadMaxMs=" + (maxLeadUs != Long.MIN_VALUE ? maxLeadUs / 1000 : -1L))
                        .append(" lagMaxMs=" + (maxLagUs != Long.MIN_VALUE ? maxLagUs / 1000 : -1L))
                        .append(" presentSamples=" + presentIntervalSnapshot.size())
                        .append(" presentP50Ms=" + p50Ms)
                        .append(" presentP95Ms=" + p95Ms)
                        .append(" presentP99Ms=" + p99Ms)
                        .append(" presentMaxMs=" + presentMaxMs)
                        .append(" presentGap100=" + presentGap100)
                        .append(" presentGap200=" + presentGap200)
                        .append(" presentGap500=" + presentGap500)
                        .append(" holdRunMaxMs=" + Math.max(holdRunMaxMs, holdRunNowMs))
                        .append(" noPresentMaxMs=" + noPresentMaxMs)
                        .append(" lastNowUs=" + lastNowUs.get())
                        .append(" lastFramePtsUs=" + lastFrameTimeUs.get())
                        .append(" qSize=" + lastQueueSize)
                        .toString();
                logger.info(stat);
            }
            // Baselines and window maxima are reset whether or not a line was logged.
            lastStatTimeMs = nowMs;
            prevPresentedCount = presentedCount;
            prevHoldCount = holdTotal;
            prevNoClockCount = noClockTotal;
            prevCatchupDrop = catchupDropTotal;
            prevClockLag = clockLagTotal;
            prevEnqueueCount = enqueuedCount;
            prevQueueDrop = queueDropTotal;
            prevQueueClear = queueClearTotal;
            prevSwapOk = swapOkCount;
            prevSwapFail = swapFailTotal;
            prevFutureResync = futureResyncTotal;
            maxLeadUs = Long.MIN_VALUE;
            maxLagUs = Long.MIN_VALUE;
            presentIntervals.clear();
            pendingStats.clear();
            noPresentMaxMs = 0;
            // Seeded with the current hold run so a hold spanning two windows is still reported in
            // the next one.
            holdRunMaxMs = holdStartMs > 0 ? nowMs - holdStartMs : 0;
        }
    }

    /**
     * Uploads the frame's three planes, sets scale and alpha uniforms, draws a full quad and
     * swaps. Returns false with no surface or program, with non-positive size, with too few bytes,
     * or when the swap fails. Callbacks and first-present notification run only after a successful
     * swap. The EGL context must be current on the calling thread.
     */
    public final boolean drawFrame(DecodedVideoFrame frame) {
        Float one = 1.0F;
        if (Intrinsics.areEqual(eglSurface, EGL14.EGL_NO_SURFACE) || programId == 0) {
            return false;
        }
        int packedW = frame.width;
        int packedH = frame.height;
        if (packedW <= 0 || packedH <= 0) {
            return false;
        }
        int w = packedW;
        int h = packedH;
        int ySize = w * h;
        // Chroma sizes round up for odd dimensions. Example: 1281x721 gives 641x361 chroma and
        // requires 923601 + 2*231401 = 1386403 bytes.
        int cW = (w + 1) / 2;
        int cH = (h + 1) / 2;
        int requiredBytes = ySize + (cW * cH * 2);
        byte[] i420Data = frame.i420;
        if (i420Data.length < requiredBytes) {
            LOG.warn("drawFrame skip: i420 too small " + packedW + "x" + packedH + " need=" + requiredBytes + " actual=" + i420Data.length);
            return false;
        }
        uploadPlane(yTexture, 0, w, h, i420Data, 0);
        uploadPlane(uTexture, 1, cW, cH, frame.i420, ySize);
        uploadPlane(vTexture, 2, cW, cH, frame.i420, ySize + (cW * cH));
        // Logs once on the first draw and again whenever the packed size changes; glGetError
        // returns and clears any error pending after the uploads.
        if (!firstDrawLogged || packedW != lastPackedWidth || packedH != lastPackedHeight) {
            int glError = GLES20.glGetError();
            // This layout is used only for the log text; the one used for rendering is built again
            // below.
            AlphaLayout layout = alphaEnabled ? nodeFactory.create(packedW, packedH, alphaConfig) : null;
            String description = "alphaCfg=false";
            if (alphaEnabled) {
                description = layout != null ? "contentW=" + layout.contentWidth + " padW=" + layout.padWidth + " alphaStartX=" + (layout.contentWidth + layout.padWidth) + " source=" + layout.source : "alphaParse=fail";
            }
            if (!firstDrawLogged) {
                firstDrawLogged = true;
                TEAR_LOG.info("first-decoded-draw packed=" + packedW + "x" + packedH + " chroma=" + cW + "x" + cH + " alphaMode=" + alphaEnabled + " " + description + " glErr=0x" + Integer.toHexString(glError));
            } else {
                TEAR_LOG.info("decoded-draw-size-changed packed=" + packedW + "x" + packedH + " was=" + lastPackedWidth + "x" + lastPackedHeight + " alphaMode=" + alphaEnabled + " " + description + " glErr=0x" + Integer.toHexString(glError));
            }
            lastPackedWidth = packedW;
            lastPackedHeight = packedH;
        }
        float contentFrac = 1.0f;
        float alphaStartFrac = 0.0f;
        float alphaEnabledFlag = 0.0f;
        int contentWidth = packedW;
        // Maps the alpha layout to the shader's fractions. Example: packed 1280, content 632, pad
        // 16 gives contentFrac 632/1280 = 0.49375 and alphaStartFrac 648/1280 = 0.50625. With no
        // layout the flag stays 0 and the whole frame is shown.
        if (alphaEnabled) {
            AlphaLayout layout2 = nodeFactory.create(packedW, packedH, alphaConfig);
            if (layout2 != null) {
                contentFrac = layout2.packedWidth > 0 ? (float) layout2.contentWidth / layout2.packedWidth : 1.0f;
                alphaStartFrac = layout2.packedWidth > 0 ? (float) (layout2.contentWidth + layout2.padWidth) / layout2.packedWidth : 0.0f;
                contentWidth = layout2.contentWidth;
                alphaEnabledFlag = 1.0f;
                if (!alphaLayoutLogged) {
                    alphaLayoutLogged = true;
                    TEAR_LOG.info("alpha-side-by-side packed=" + packedW + "x" + packedH + " contentW=" + contentWidth + " padW=" + layout2.padWidth + " alphaStartX=" + (contentWidth + layout2.padWidth) + " source=" + layout2.source);
                }
            } else if (!alphaLayoutLogged) {
                alphaLayoutLogged = true;
                TEAR_LOG.warn("alpha layout missing packed=" + packedW + "x" + packedH + "; full-frame fallback");
            }
        }
        int viewW = this.viewWidth;
        int viewH = this.viewHeight;
        Pair scale;
        // Example: 16:9 content (1.778) in a square view. Ordinal 0 gives scale (1, 0.5625), full
        // width with bars above and below; the other mode gives (1.778, 1), which overflows
        // horizontally and is cropped.
        if (contentWidth > 0 && packedH > 0 && viewW > 0 && viewH > 0) {
            float contentAspect = (float) contentWidth / packedH;
            float viewAspect = (float) viewW / viewH;
            // Ordinal 0 letterboxes the content inside the view; the other mode crops to fill it.
            int ordinal = scaleMode.ordinal();
            if (ordinal != 0) {
                if (contentAspect > viewAspect) {
                    scale = Pairs.of(contentAspect / viewAspect, one);
                } else {
                    scale = Pairs.of(one, viewAspect / contentAspect);
                }
            } else if (contentAspect > viewAspect) {
                scale = Pairs.of(one, viewAspect / contentAspect);
            } else {
                scale = Pairs.of(contentAspect / viewAspect, one);
            }
        } else {
            scale = Pairs.of(one, one);
        }
        float scaleX = ((Number) scale.getFirst()).floatValue();
        float scaleY = ((Number) scale.getSecond()).floatValue();
        // Clears to fully transparent so areas outside a letterboxed quad stay empty and alpha
        // output can show through.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(16384);
        GLES20.glEnable(3042);
        GLES20.glBlendFuncSeparate(770, 771, 1, 771);
        GLES20.glUseProgram(programId);
        GLES20.glUniform2f(scaleLocation, scaleX, scaleY);
        GLES20.glUniform1f(alphaFlagLocation, alphaEnabledFlag);
        GLES20.glUniform1f(contentFracLocation, contentFrac);
        GLES20.glUniform1f(alphaStartLocation, alphaStartFrac);
        // The third value converts alphaStartFrac back to pixels, contentWidth plus padWidth,
        // which the shader uses to clamp alpha sampling.
        GLES20.glUniform3f(packedLayoutLocation, packedW, contentWidth, alphaStartFrac * packedW);
        // Binds each plane on the same unit uploadPlane used for it and points the matching
        // sampler uniform at that unit index.
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, yTexture[0]);
        GLES20.glUniform1i(yTexLocation, 0);
        GLES20.glActiveTexture(33985);
        GLES20.glBindTexture(3553, uTexture[0]);
        GLES20.glUniform1i(uTexLocation, 1);
        GLES20.glActiveTexture(33986);
        GLES20.glBindTexture(3553, vTexture[0]);
        GLES20.glUniform1i(vTexLocation, 2);
        GLES20.glEnableVertexAttribArray(posLocation);
        GLES20.glVertexAttribPointer(posLocation, 2, 5126, false, 0, quadPosBuffer);
        GLES20.glEnableVertexAttribArray(texLocation);
        GLES20.glVertexAttribPointer(texLocation, 2, 5126, false, 0, texCoordBuffer);
        // Draws the four vertices prepared by initGl as one quad covering clip space before the
        // uScale factor is applied.
        GLES20.glDrawArrays(5, 0, 4);
        // A failed swap is counted and reported as not drawn, so renderFrame neither counts it as
        // presented nor updates the expected key.
        if (!EGL14.eglSwapBuffers(display, eglSurface)) {
            swapFailCount.incrementAndGet();
            return false;
        }
        System.nanoTime();
        long presentMs = SystemClock.uptimeMillis();
        // Gaps are recorded only after the first present, so the first frame adds no sample.
        if (lastPresentMs > 0) {
            long presentGapMs = presentMs - lastPresentMs;
            presentIntervals.add(Long.valueOf(presentGapMs));
            noPresentMaxMs = Math.max(noPresentMaxMs, presentGapMs);
        }
        lastPresentMs = presentMs;
        holdStartMs = 0;
        swapOkCount++;
        Function1 callback = onFrameRendered;
        if (callback != null) {
            callback.invoke(frame.ptsUs);
        }
        notifyFirstPresent(frame.ptsUs);
        return true;
    }

    /**
     * Silently drops the block when no handler is set, as after release.
     */
    public final void postToRenderThread(final Function0 block) {
        Handler renderHandler = handler;
        if (renderHandler != null) {
            renderHandler.post((Runnable) (() -> invokeTask(block)));
        }
    }

    /**
     * Needs the context made current by initEgl. It builds the program, looks up every attribute
     * and uniform location, and fills the quad and texture-coordinate buffers. The coordinates put
     * texture row 0 at the top of the screen: position (-1,-1) maps to v = 1. It then creates the
     * three plane textures.
     */
    public final void initGl() {
        programId = createProgram();
        posLocation = GLES20.glGetAttribLocation(programId, "aPos");
        texLocation = GLES20.glGetAttribLocation(programId, "aTex");
        scaleLocation = GLES20.glGetUniformLocation(programId, "uScale");
        yTexLocation = GLES20.glGetUniformLocation(programId, "uY");
        uTexLocation = GLES20.glGetUniformLocation(programId, "uU");
        vTexLocation = GLES20.glGetUniformLocation(programId, "uV");
        alphaFlagLocation = GLES20.glGetUniformLocation(programId, "uIsAlpha");
        contentFracLocation = GLES20.glGetUniformLocation(programId, "uContentFrac");
        alphaStartLocation = GLES20.glGetUniformLocation(programId, "uAlphaStartFrac");
        packedLayoutLocation = GLES20.glGetUniformLocation(programId, "uPackedLayout");
        float[] quadPosData = new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
        quadPosBuffer = ByteBuffer.allocateDirect(quadPosData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(quadPosData);
        quadPosBuffer.position(0);
        float[] texCoordData = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        texCoordBuffer =
                ByteBuffer.allocateDirect(texCoordData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(texCoordData);
        texCoordBuffer.position(0);
        // Unpack alignment 1, as the log reports, so plane rows of odd width such as 641 bytes are
        // read tightly packed instead of padded to four bytes.
        GLES20.glPixelStorei(3317, 1);
        createTexture(yTexture);
        createTexture(uTexture);
        createTexture(vTexture);
        int[] maxSizeArr = new int[1];
        // The maximum texture size is queried only for the log line.
        GLES20.glGetIntegerv(3379, maxSizeArr, 0);
        TEAR_LOG.info("gl-init maxTextureSize=" + maxSizeArr[0] + " unpackAlign=1");
    }

    /**
     * Discards every queued frame, counting them as clears, and resets the lead correction and
     * expected playout key under the same lock renderFrame selects under.
     */
    public final void clearQueue() {
        synchronized (queueLock) {
            queueClearCount.addAndGet(frameQueue.items.size());
            frameQueue.items.clear();
            frameQueue.queuedBytes = 0L;
            queueSize.set(0L);
            LeadTimeCalibrator calibrator = leadCalibrator;
            calibrator.leadOffset = 0L;
            calibrator.lastSampleMs = -1L;
            calibrator.peakLeadUs = Long.MIN_VALUE;
            calibrator.pendingSinceMs = -1L;
            frameValidator.expectedKey = null;
        }
    }

    /**
     * Fires at most once per epoch value; the check and update happen under presentLock, and the
     * callback runs outside the lock with the epoch it recorded.
     */
    public final void notifyFirstPresent(long ptsUs) {
        long current;
        Function1 selected;
        synchronized (presentLock) {
            current = epoch;
            if (presentedEpoch == current) {
                return;
            }
            presentedEpoch = current;
            selected = firstPresentCallback;
        }
        LOG.info("render first-present ptsUs=" + ptsUs + " epoch=" + current);
        if (selected != null) {
            selected.invoke(current);
        }
    }

    /**
     * Ignored unless ACTIVE. Beyond 24 frames the oldest are removed from the front and counted.
     * Example: adding the 25th frame drops one, leaving 24.
     */
    public final void enqueueFrame(DecodedVideoFrame frame) {
        if (playState != ObjectState.ACTIVE) {
            return;
        }
        synchronized (queueLock) {
            frameQueue.addFrame(frame);
            enqueuedCount++;
            while (frameQueue.items.size() > DEFAULT_MAX_QUEUE_SIZE) {
                frameQueue.items.remove(0);
                queueDropCount.incrementAndGet();
            }
            queueSize.set(frameQueue.items.size());
        }
    }

    /**
     * Clears renderScheduled, renderThread and handler first, so onFrame stops reposting and later
     * postToRenderThread calls do nothing. GL teardown is posted to the old handler; without a
     * handler the thread is only quit and ready cleared.
     */
    public final void release() {
        renderScheduled = false;
        HandlerThread threadToQuit = renderThread;
        renderThread = null;
        Handler handlerRef = handler;
        handler = null;
        if (handlerRef != null) {
            handlerRef.post((Runnable) (() -> releaseResources(this, threadToQuit)));
        } else {
            if (threadToQuit != null) {
                threadToQuit.quitSafely();
            }
            ready = false;
        }
    }

    /**
     * Clears the queue and calibrator like clearQueue, resets the draw-logging flags so the next
     * draw logs again, then posts a ResetTask to the render thread.
     */
    public final void reset() {
        synchronized (queueLock) {
            queueClearCount.addAndGet(frameQueue.items.size());
            frameQueue.items.clear();
            frameQueue.queuedBytes = 0L;
            queueSize.set(0L);
            LeadTimeCalibrator calibrator = leadCalibrator;
            calibrator.leadOffset = 0L;
            calibrator.lastSampleMs = -1L;
            calibrator.peakLeadUs = Long.MIN_VALUE;
            calibrator.pendingSinceMs = -1L;
            frameValidator.expectedKey = null;
        }
        firstDrawLogged = false;
        alphaLayoutLogged = false;
        lastPackedWidth = -1;
        lastPackedHeight = -1;
        postToRenderThread(new ResetTask(this));
    }

    static {
        // Logs under its own module name, with "render" as the third constructor argument.
        TEAR_LOG = new TagLogger("frametear", "gvh_android_frametear", "render");
    }
}
