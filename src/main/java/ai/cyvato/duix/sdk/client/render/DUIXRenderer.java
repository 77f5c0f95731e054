/*
 * Draws the most recent video frame onto a texture view with OpenGL ES 2.0. onFrameAvailable
 * stores each incoming frame, records its size and asks the view to render. onDrawFrame then draws
 * the stored frame with the current transform matrix. The matrix depends on both the surface size
 * and the frame size, and it is rebuilt under the instance lock whenever either size changes.
 * onDrawFrame uses the drawer that onSurfaceCreated creates.
 */
package ai.cyvato.duix.sdk.client.render;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.baidu.media.FrameDrawer;
import com.baidu.media.FrameListener;
import com.baidu.media.MatrixUtil;
import com.baidu.media.VideoFrame;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class DUIXRenderer implements  DUIXTextureView.Renderer, FrameListener {

    private Context context;
    /**
     * Holds the newest frame. Only the reference is swapped, and each draw reads it once.
     */
    private VideoFrame frame;
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private FrameDrawer drawer;
    DUIXTextureView textureView;

    public DUIXRenderer(Context context, DUIXTextureView textureView) {
        this.context = context;
        this.textureView = textureView;
    }

    /**
     * The whole array is replaced rather than edited, so the volatile reference hands the GL
     * thread a complete matrix. It keeps Java's default zeros until updateMatrix first runs.
     */
    protected volatile float[] transformMatrix = new float[16];
    /**
     * 0 selects defaultMatrix and any other value selects alternateMatrix. Nothing in this class
     * changes it.
     */
    private int fitMode = 0;

    // Recomputes the transform only once both the surface and the frame sizes are known.
    private synchronized void updateMatrix() {
        if(surfaceWidth > 0 && surfaceHeight > 0 && videoWidth > 0 && videoHeight > 0) {
            if (fitMode == 0) {
                transformMatrix = MatrixUtil.defaultMatrix(surfaceWidth, surfaceHeight, videoWidth, videoHeight);
            }else{
                transformMatrix = MatrixUtil.alternateMatrix(surfaceWidth, surfaceHeight, videoWidth, videoHeight);
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glEnable( GLES20.GL_BLEND );
        // Colour is alpha-blended over the target while the written alpha equals the source alpha,
        // so transparent areas of the frame stay transparent.
        GLES20.glBlendFuncSeparate( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, 0 );
        // Copied to a local so a frame arriving mid-draw cannot replace the reference between the
        // null check and the draw.
        VideoFrame f = frame;
        if (f != null) {
            drawer.draw(f, transformMatrix);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.e("DUIXRenderer", "onSurfaceChanged size: "+" width: " + width + " height: " + height);
        GLES20.glViewport(0, 0, width, height);
        // Uses the same monitor as onFrameAvailable, so a rebuild never mixes sizes from two
        // updates.
        synchronized (this) {
            this.surfaceWidth = width;
            this.surfaceHeight = height;
            updateMatrix();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.e("DUIXRenderer", "onSurfaceCreated");
        drawer = new FrameDrawer();
    }

    @Override
    public void onFrameAvailable(VideoFrame frame) {
        this.frame = frame;
        synchronized (this) {
            // The matrix is rebuilt only when the size changes, so frames of the same size reuse
            // it.
            if (videoWidth != frame.width || videoHeight != frame.height) {
                videoWidth = frame.width;
                videoHeight = frame.height;
                updateMatrix();
            }
        }
        // Requested after the matrix update, so the next draw uses a matrix that matches this
        // frame's size.
        textureView.requestRender();
    }
}
