/*
 * Base for a preview source that draws into a SurfaceTexture. It has helpers to convert between a
 * 3x3 android Matrix and a 4x4 column-major GL matrix, and to mirror and rotate around the texture
 * center. Subclasses implement stop and updateTexture, and checkThread requires callers to be on
 * the handler's looper thread.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.WindowManager;

public abstract class PreviewRenderer {

    public enum ErrorType {
        ERROR,
        DISCONNECTED
    }
    Handler handler;
    public boolean isRunning;
    SurfaceTexture surfaceTexture;
    int textureId;

    PreviewRenderer() {
    }

    public static float[] toGlMatrix(Matrix matrix) {
        float[] fArr = new float[9];
        matrix.getValues(fArr);
        // The nine 3x3 values become a 4x4 column-major array with the z row and column left as
        // identity; translation values 2 and 5 land in slots 12 and 13.
        return new float[]{fArr[0], fArr[3], 0.0f, fArr[6], fArr[1], fArr[4], 0.0f, fArr[7], 0.0f, 0.0f, 1.0f, 0.0f, fArr[2], fArr[5], 0.0f, fArr[8]};
    }

    abstract void stop();

    abstract void updateTexture(long timestamp, float[] values);

    public interface StateListener {
        void onError(PreviewRenderer previewRenderer, ErrorInfo2 errorInfo);

        void onStarted();

        void onStopped(PreviewRenderer previewRenderer);

        void onWarning(PreviewRenderer previewRenderer, String message);

        void onReady(PreviewRenderer previewRenderer);
    }

    /**
     * Inverse of toGlMatrix: it picks the nine 2D entries back out and drops the z row and column.
     */
    public static Matrix toMatrix(float[] glMatrix) {
        float[] fArr = new float[9];
        fArr[0] = glMatrix[0];
        fArr[1] = glMatrix[4];
        fArr[2] = glMatrix[12];
        fArr[3] = glMatrix[1];
        fArr[4] = glMatrix[5];
        fArr[5] = glMatrix[13];
        fArr[6] = glMatrix[3];
        fArr[7] = glMatrix[7];
        fArr[8] = glMatrix[15];
        Matrix matrix = new Matrix();
        matrix.setValues(fArr);
        return matrix;
    }

    static int getDisplayRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        int rotation = windowManager.getDefaultDisplay().getRotation();
        // Maps display rotation codes 1, 2 and 3 to 90, 180 and 270 degrees; any other code gives
        // 0.
        if (rotation != 1) {
            if (rotation != 2) {
                return rotation != 3 ? 0 : 270;
            }
            return 180;
        }
        return 90;
    }

    void checkThread() {
        if (Thread.currentThread() != this.handler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong thread");
        }
    }

    public interface ErrorCallback {
        void onClosed(PreviewRenderer previewRenderer);

        void onFailure(ErrorType type, String message);
    }

    float[] computeTransform(float[] transformMatrix, boolean mirror, int rotation) {
        Matrix matrix = new Matrix();
        // The pre-calls compose so that points are shifted by -0.5, rotated, mirrored and then
        // shifted back, which turns them around (0.5, 0.5). For example, mirror with rotation 0
        // maps (0.2, 0.5) to (0.8, 0.5).
        matrix.preTranslate(0.5f, 0.5f);
        if (mirror) {
            matrix.preScale(-1.0f, 1.0f);
        }
        matrix.preRotate((float) rotation);
        matrix.preTranslate(-0.5f, -0.5f);
        Matrix matrix2 = new Matrix(toMatrix(transformMatrix));
        // preConcat applies the mirror and rotation to texture coordinates before the incoming
        // transform.
        matrix2.preConcat(matrix);
        return toGlMatrix(matrix2);
    }
}
