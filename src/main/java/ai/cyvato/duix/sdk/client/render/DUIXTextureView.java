/*
 * Drives a private GL thread from the TextureView surface callbacks. The view's setters record
 * settings, and onSurfaceTextureAvailable or setRenderer, whichever finds both a renderer and a
 * surface, starts one GLThread with a snapshot of them. After that the view only passes changes
 * across the shared lock: requestRender, size changes, render mode and the exit flag. The thread
 * creates its EGL display, context and window surface, then loops: wait, call the Renderer, swap.
 * stopThread, run when the surface is destroyed or the view is detached, sets the exit flag and
 * joins the thread, which releases EGL on every way out of run.
 */
package ai.cyvato.duix.sdk.client.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView that renders with OpenGL ES on its own thread, the way GLSurfaceView does, but
 * can be made transparent (setOpaque(false)) and placed among other views. Set the context client
 * version and config first, then the Renderer; rendering starts once the surface texture is
 * available and stops when it is destroyed. With RENDERMODE_WHEN_DIRTY a frame is drawn only on
 * requestRender() (and when the size changes); with RENDERMODE_CONTINUOUSLY frames are drawn in a
 * loop.
 */
public class DUIXTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "DUIXTextureView";

    /** Same values as GLSurfaceView's render modes. */
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    /**
     * EGL attribute name and renderable-type bits that EGL10 does not define; chooseConfig and
     * initEgl pass them in their attribute lists.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_OPENGL_ES3_BIT_KHR = 0x40;

    /** Drawing callbacks, called on the GL thread with the view's EGL context current. */
    public interface Renderer {
        /**
         * Called once per GL thread, after the context is made current and before any other
         * callback.
         */
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        /**
         * Called before the first frame, since sizeChanged starts true, and again before the next
         * frame after each size change.
         */
        void onSurfaceChanged(GL10 gl, int width, int height);

        /**
         * Called on each loop pass and followed by eglSwapBuffers.
         */
        void onDrawFrame(GL10 gl);
    }

    /**
     * Guards renderMode, glThread and the GLThread's width, height and flags; the GL thread waits
     * on it and every change calls notifyAll.
     */
    private final Object lock = new Object();
    /**
     * A value of 0 or less creates the context with no attribute list and picks a config with no
     * renderable-type bit.
     */
    private int eglContextClientVersion = 2;
    /**
     * Order is red, green, blue, alpha, depth, stencil, the indexes chooseConfig reads; the
     * default asks for RGBA 8888, depth 16 and no stencil.
     */
    private int[] configSizes = {8, 8, 8, 8, 16, 0};
    private Renderer renderer;
    private int renderMode = RENDERMODE_CONTINUOUSLY;
    /**
     * Non-null while a thread is running; startThread starts no second one and stopThread clears
     * it.
     */
    private GLThread glThread;

    public DUIXTextureView(Context context) {
        super(context);
        // The view listens to itself so that surface creation, resizing and destruction start,
        // resize and stop the GL thread.
        setSurfaceTextureListener(this);
    }

    public DUIXTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /** OpenGL ES major version of the context; takes effect for the next GL thread. */
    public void setEGLContextClientVersion(int version) {
        eglContextClientVersion = version;
    }

    /** Component sizes the EGL config must have (colour exactly, depth and stencil at least). */
    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize,
                                    int depthSize, int stencilSize) {
        // A new array, not a write into the old one; startThread also hands the thread a clone, so
        // a running thread's sizes never change.
        configSizes = new int[]{redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize};
    }

    /** May be called once; rendering starts at once if the surface is already there. */
    public void setRenderer(Renderer renderer) {
        // setRenderer(null) leaves the field null, so this check does not stop a later call.
        if (this.renderer != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        this.renderer = renderer;
        // If the surface came before the renderer, onSurfaceTextureAvailable did nothing, so the
        // thread is started here with the view's current size.
        SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (renderer != null && surfaceTexture != null && isAvailable()) {
            startThread(surfaceTexture, getWidth(), getHeight());
        }
    }

    public void setRenderMode(int renderMode) {
        synchronized (lock) {
            this.renderMode = renderMode;
            // Wakes a waiting GL thread so that switching to RENDERMODE_CONTINUOUSLY resumes
            // drawing without a requestRender.
            lock.notifyAll();
        }
    }

    public int getRenderMode() {
        synchronized (lock) {
            return renderMode;
        }
    }

    /** Asks the GL thread to draw one frame; callable from any thread. */
    public void requestRender() {
        synchronized (lock) {
            // With no thread the request is dropped; a new thread draws once anyway, because
            // renderRequested starts true.
            if (glThread != null) {
                glThread.renderRequested = true;
                lock.notifyAll();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (renderer != null) {
            startThread(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // The GL thread copies these under the same lock and calls onSurfaceChanged before its
        // next frame; with no thread, the size given at start is what counts.
        synchronized (lock) {
            if (glThread != null) {
                glThread.width = width;
                glThread.height = height;
                glThread.sizeChanged = true;
                lock.notifyAll();
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The join in stopThread has the EGL window surface destroyed before true is returned,
        // after which the SurfaceTexture must not be drawn into.
        stopThread();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // When the surface callback has already stopped the thread, glThread is null here and this
        // does nothing.
        stopThread();
        super.onDetachedFromWindow();
    }

    private void startThread(SurfaceTexture surface, int width, int height) {
        synchronized (lock) {
            if (glThread != null) {
                return;
            }
            // The clone keeps later setEGLConfigChooser calls from reaching this thread's sizes.
            glThread = new GLThread(surface, width, height, eglContextClientVersion, configSizes.clone(), renderer);
            glThread.start();
        }
    }

    /** Stops the GL thread and waits until it has released its EGL objects. */
    private void stopThread() {
        GLThread thread;
        // The thread is taken out under the lock but joined outside it, because it must take the
        // lock to see exitRequested; joining while holding the lock would block both threads.
        synchronized (lock) {
            thread = glThread;
            glThread = null;
            if (thread != null) {
                thread.exitRequested = true;
                lock.notifyAll();
            }
        }
        // A call from the GL thread itself, for example from a Renderer callback, skips the join,
        // which would otherwise wait for itself forever.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // The interrupt flag is set again, and the method returns without waiting for the
                // thread.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Inner class, so it reads the view's lock and renderMode; all EGL objects are created, used
     * and destroyed on this thread only.
     */
    private final class GLThread extends Thread {
        private final SurfaceTexture surfaceTexture;
        private final int clientVersion;
        private final int[] sizes;
        private final Renderer renderer;
        // Guarded by lock.
        int width;
        int height;
        /**
         * Both start true so that the first pass calls onSurfaceChanged and draws a frame even in
         * RENDERMODE_WHEN_DIRTY.
         */
        boolean sizeChanged = true;
        boolean renderRequested = true;
        boolean exitRequested;

        private EGL10 egl;
        /**
         * The NO_* values mark objects not yet created, which is how releaseEgl knows what to
         * destroy after a partial setup.
         */
        private EGLDisplay display = EGL10.EGL_NO_DISPLAY;
        private EGLContext context = EGL10.EGL_NO_CONTEXT;
        private EGLSurface surface = EGL10.EGL_NO_SURFACE;

        GLThread(SurfaceTexture surfaceTexture, int width, int height, int clientVersion, int[] sizes,
                 Renderer renderer) {
            super("DUIXGLThread");
            this.surfaceTexture = surfaceTexture;
            this.width = width;
            this.height = height;
            this.clientVersion = clientVersion;
            this.sizes = sizes;
            this.renderer = renderer;
        }

        @Override
        public void run() {
            try {
                EGLConfig config = initEgl();
                // A null config means setup failed and was logged; the finally block still
                // releases whatever was created, and no Renderer method is called.
                if (config == null) {
                    return;
                }
                GL10 gl = (GL10) context.getGL();
                renderer.onSurfaceCreated(gl, config);
                while (true) {
                    int w;
                    int h;
                    boolean changed;
                    synchronized (lock) {
                        // In RENDERMODE_CONTINUOUSLY this never waits, so frames follow one
                        // another as fast as swaps allow; in WHEN_DIRTY, after a frame clears both
                        // flags, the thread sleeps until requestRender, a size change, a mode
                        // change or exit.
                        while (!exitRequested && !sizeChanged && !renderRequested
                                && renderMode != RENDERMODE_CONTINUOUSLY) {
                            lock.wait();
                        }
                        // Exit is checked before any drawing, so requests still pending at that
                        // point are dropped.
                        if (exitRequested) {
                            break;
                        }
                        // Values are copied and flags cleared under the lock, and callbacks run
                        // outside it so other threads are not blocked; a request that arrives
                        // during a frame sets the flag again and leads to one more frame.
                        w = width;
                        h = height;
                        changed = sizeChanged;
                        sizeChanged = false;
                        renderRequested = false;
                    }
                    if (changed) {
                        renderer.onSurfaceChanged(gl, w, h);
                    }
                    renderer.onDrawFrame(gl);
                    // Only a lost context ends the loop; other swap errors are logged and the loop
                    // goes on.
                    if (!egl.eglSwapBuffers(display, surface)) {
                        int error = egl.eglGetError();
                        Log.w(TAG, "eglSwapBuffers failed: 0x" + Integer.toHexString(error));
                        if (error == EGL11.EGL_CONTEXT_LOST) {
                            break;
                        }
                    }
                }
            } catch (InterruptedException e) {
                // Asked to stop.
            } finally {
                // Runs on every exit, including an exception from a Renderer callback.
                releaseEgl();
            }
        }

        /**
         * Steps go display, config, context, window surface, make current; each failure returns
         * null and leaves the handles made so far in the fields for releaseEgl.
         */
        private EGLConfig initEgl() {
            egl = (EGL10) EGLContext.getEGL();
            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            // The array receives the EGL major and minor version, which are not used.
            if (display == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(display, new int[2])) {
                Log.e(TAG, "eglInitialize failed");
                return null;
            }
            EGLConfig config = chooseConfig();
            if (config == null) {
                Log.e(TAG, "no EGL config matches");
                return null;
            }
            int[] contextAttribs = {EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL10.EGL_NONE};
            context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                    clientVersion > 0 ? contextAttribs : null);
            // A failed create may give null or EGL_NO_CONTEXT; both are stored as EGL_NO_CONTEXT
            // so releaseEgl skips it.
            if (context == null || context == EGL10.EGL_NO_CONTEXT) {
                context = EGL10.EGL_NO_CONTEXT;
                Log.e(TAG, "eglCreateContext failed: 0x" + Integer.toHexString(egl.eglGetError()));
                return null;
            }
            surface = egl.eglCreateWindowSurface(display, config, surfaceTexture, null);
            if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
                surface = EGL10.EGL_NO_SURFACE;
                Log.e(TAG, "eglCreateWindowSurface failed: 0x" + Integer.toHexString(egl.eglGetError()));
                return null;
            }
            // On failure the context and surface stay set, and releaseEgl destroys them.
            if (!egl.eglMakeCurrent(display, surface, surface, context)) {
                Log.e(TAG, "eglMakeCurrent failed: 0x" + Integer.toHexString(egl.eglGetError()));
                return null;
            }
            return config;
        }

        /** A config with exactly the wanted colour sizes and at least the wanted depth and stencil. */
        private EGLConfig chooseConfig() {
            // Example: version 3 or more asks for the ES3 bit, 2 for the ES2 bit, and anything
            // lower for no bit, so the spec then has no EGL_RENDERABLE_TYPE entry.
            int renderableType = clientVersion >= 3 ? EGL_OPENGL_ES3_BIT_KHR
                    : clientVersion == 2 ? EGL_OPENGL_ES2_BIT : 0;
            int[] spec = renderableType != 0
                    ? new int[]{EGL10.EGL_RED_SIZE, sizes[0], EGL10.EGL_GREEN_SIZE, sizes[1],
                    EGL10.EGL_BLUE_SIZE, sizes[2], EGL10.EGL_ALPHA_SIZE, sizes[3],
                    EGL10.EGL_DEPTH_SIZE, sizes[4], EGL10.EGL_STENCIL_SIZE, sizes[5],
                    EGL10.EGL_RENDERABLE_TYPE, renderableType, EGL10.EGL_NONE}
                    : new int[]{EGL10.EGL_RED_SIZE, sizes[0], EGL10.EGL_GREEN_SIZE, sizes[1],
                    EGL10.EGL_BLUE_SIZE, sizes[2], EGL10.EGL_ALPHA_SIZE, sizes[3],
                    EGL10.EGL_DEPTH_SIZE, sizes[4], EGL10.EGL_STENCIL_SIZE, sizes[5], EGL10.EGL_NONE};
            int[] count = new int[1];
            // The first call only counts the matches and the second fills an array of that size;
            // eglChooseConfig treats the sizes as minimums, so the exact colour check is done by
            // the loop below.
            if (!egl.eglChooseConfig(display, spec, null, 0, count) || count[0] <= 0) {
                return null;
            }
            EGLConfig[] configs = new EGLConfig[count[0]];
            if (!egl.eglChooseConfig(display, spec, configs, configs.length, count)) {
                return null;
            }
            for (EGLConfig config : configs) {
                // With the defaults, a config of RGBA 8888 and depth 24 passes, while one with
                // 10-bit red or alpha 0 is skipped.
                if (attribute(config, EGL10.EGL_DEPTH_SIZE) >= sizes[4]
                        && attribute(config, EGL10.EGL_STENCIL_SIZE) >= sizes[5]
                        && attribute(config, EGL10.EGL_RED_SIZE) == sizes[0]
                        && attribute(config, EGL10.EGL_GREEN_SIZE) == sizes[1]
                        && attribute(config, EGL10.EGL_BLUE_SIZE) == sizes[2]
                        && attribute(config, EGL10.EGL_ALPHA_SIZE) == sizes[3]) {
                    return config;
                }
            }
            // When no config has the exact colour sizes, the first one EGL returned is used.
            return configs.length > 0 ? configs[0] : null;
        }

        private int attribute(EGLConfig config, int name) {
            int[] value = new int[1];
            // A failed query yields 0, which passes a >= check only when the wanted size is 0.
            return egl.eglGetConfigAttrib(display, config, name, value) ? value[0] : 0;
        }

        private void releaseEgl() {
            if (egl == null || display == EGL10.EGL_NO_DISPLAY) {
                return;
            }
            // The context is unbound from this thread before the surface and context are
            // destroyed.
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            if (surface != EGL10.EGL_NO_SURFACE) {
                egl.eglDestroySurface(display, surface);
                surface = EGL10.EGL_NO_SURFACE;
            }
            if (context != EGL10.EGL_NO_CONTEXT) {
                egl.eglDestroyContext(display, context);
                context = EGL10.EGL_NO_CONTEXT;
            }
            egl.eglTerminate(display);
            // Reset so that a second call returns at the first check.
            display = EGL10.EGL_NO_DISPLAY;
        }
    }
}
