/*
 * Compiles a fixed shader pair and creates one texture in the constructor, then each draw uploads
 * the frame into that texture and renders a four-vertex strip through the caller's matrix. The
 * only state kept between calls is the program, the attribute and uniform locations, the texture
 * and the size it was last allocated at. A shader or link failure leaves program at 0, which turns
 * every draw into a no-op. Each draw unbinds what it bound, so other code sharing the context sees
 * no leftover program or texture.
 */
package com.baidu.media;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws an RGBA VideoFrame onto the current GL surface as one textured quad, its vertices moved
 * by a 4x4 transform (see MatrixUtil). Must be created and used on the GL thread with a current
 * OpenGL ES 2 context; the texture is re-allocated only when the frame size changes.
 */
public final class FrameDrawer {
    private static final String TAG = "FrameDrawer";

    /**
     * The position is multiplied by uMatrix, so an identity matrix fills the surface and any
     * scale, rotation or flip comes from the caller.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec2 aTexCoord;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = uMatrix * aPosition;\n"
                    + "  vTexCoord = aTexCoord;\n"
                    + "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D uTexture;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
                    + "}\n";

    // Triangle strip over the whole surface; the frame's first row is the top of the picture.
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Pairs with POSITIONS by index: bottom-left (-1,-1) gets t=1 and top-left (-1,1) gets t=0,
     * because glTexImage2D stores the buffer's first row at t=0.
     */
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /**
     * 0 when compiling or linking failed; draw checks this before touching GL.
     */
    private final int program;
    private final int positionLocation;
    private final int texCoordLocation;
    private final int matrixLocation;
    private final int textureLocation;
    private final int textureId;
    private final FloatBuffer positions = floatBuffer(POSITIONS);
    private final FloatBuffer texCoords = floatBuffer(TEX_COORDS);
    /**
     * Start at 0 so the first draw allocates storage with glTexImage2D rather than updating
     * storage that does not exist yet.
     */
    private int textureWidth = 0;
    private int textureHeight = 0;

    public FrameDrawer() {
        program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoord");
        matrixLocation = GLES20.glGetUniformLocation(program, "uMatrix");
        textureLocation = GLES20.glGetUniformLocation(program, "uTexture");
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // A linear minification filter without mipmaps is needed; the default filter expects
        // mipmaps, and without them the texture is incomplete and samples as black.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Unbinds so the constructor leaves the texture binding as it found it.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Uploads the frame's pixels and draws them with the given column-major 4x4 matrix. */
    public void draw(VideoFrame frame, float[] transformMatrix) {
        if (program == 0) {
            return;
        }
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Rows are read tightly packed, with no padding expected at row ends.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // The duplicate has its own position, so rewinding it for the upload leaves the frame's
        // buffer position untouched while sharing its bytes.
        ByteBuffer pixels = frame.rgba.duplicate();
        pixels.position(0);
        // For example a 640x480 frame after 1280x720 reallocates the texture; a second 640x480
        // frame only overwrites the existing pixels.
        if (frame.width != textureWidth || frame.height != textureHeight) {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, frame.width, frame.height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            textureWidth = frame.width;
            textureHeight = frame.height;
        } else {
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, frame.width, frame.height,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        }
        // Unit 0 matches the glActiveTexture call above.
        GLES20.glUniform1i(textureLocation, 0);
        // Transpose must be false in OpenGL ES 2, which is why the matrix has to be column-major
        // already.
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, transformMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        // Two floats per vertex with stride 0; client-side arrays like this must be direct buffers
        // in native order.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling and unbinding keeps the state clean for other drawing in the same context.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Four bytes per float, so the eight values take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds after the put so GL reads from the first value.
        buffer.put(values).position(0);
        return buffer;
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // Attached shaders are only flagged for deletion and are freed together with the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // Zero is GL_FALSE, meaning compilation failed; returning 0 makes createProgram return 0
        // as well.
        if (status[0] == 0) {
            Log.e(TAG, "shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
