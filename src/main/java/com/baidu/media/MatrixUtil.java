package com.baidu.media;

import android.opengl.Matrix;

/**
 * Vertex transforms for drawing a video frame on a full-surface quad (-1..1 in both axes):
 * defaultMatrix fits the whole frame inside the surface keeping its aspect ratio (empty bands
 * stay transparent); alternateMatrix fills the surface keeping the aspect ratio and crops the
 * overflowing side.
 */
public final class MatrixUtil {
    private MatrixUtil() {
    }

    public static float[] defaultMatrix(int surfaceWidth, int surfaceHeight, int videoWidth, int videoHeight) {
        return scaleMatrix(surfaceWidth, surfaceHeight, videoWidth, videoHeight, true);
    }

    public static float[] alternateMatrix(int surfaceWidth, int surfaceHeight, int videoWidth, int videoHeight) {
        return scaleMatrix(surfaceWidth, surfaceHeight, videoWidth, videoHeight, false);
    }

    private static float[] scaleMatrix(int surfaceWidth, int surfaceHeight, int videoWidth, int videoHeight, boolean fit) {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        if (surfaceWidth <= 0 || surfaceHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return matrix;
        }
        float surfaceRatio = (float) surfaceWidth / surfaceHeight;
        float videoRatio = (float) videoWidth / videoHeight;
        float scaleX = 1f;
        float scaleY = 1f;
        // The frame is wider than the surface: fitting shrinks its height, filling widens it.
        if (videoRatio > surfaceRatio) {
            if (fit) {
                scaleY = surfaceRatio / videoRatio;
            } else {
                scaleX = videoRatio / surfaceRatio;
            }
        } else {
            if (fit) {
                scaleX = videoRatio / surfaceRatio;
            } else {
                scaleY = surfaceRatio / videoRatio;
            }
        }
        Matrix.scaleM(matrix, 0, scaleX, scaleY, 1f);
        return matrix;
    }
}
