/*
 * Converts 2D transforms between the 3x3 values of android.graphics.Matrix and the 16-float
 * column-major 4x4 layout of OpenGL; both methods use the same nine slots, so a round trip
 * restores the original values.
 */
package com.baidu.rtc.video;

import android.graphics.Matrix;

/**
 * 渲染工具类
 */
public class RenderUtils {

    /**
     * Android graphics库到OpenGL方法的矩阵转换。
     */
    public static float[] convertMatrixFromAndroidGraphicsMatrix(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);

        // Each group of four is one column; e.g. a translation of (10, 20) lands in slots 12 and
        // 13, and slot 10 is 1 so z passes through unchanged.
        return new float[]{
                values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y], 0, values[Matrix.MPERSP_0],
                values[Matrix.MSKEW_X], values[Matrix.MSCALE_Y], 0, values[Matrix.MPERSP_1],
                0, 0, 1, 0,
                values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y], 0, values[Matrix.MPERSP_2]
        };
    }

    /**
     * 将OpenGL方法中的4x4变换矩阵转换为Android android.graphics.Matrix.
     */
    public static Matrix convertMatrixToAndroidGraphicsMatrix(float[] openglMatrix) {
        // The OpenGL matrix is stored in column-major order; the z row and column are dropped.
        float[] values = new float[9];

        // Index is column * 4 + row, and openglMatrix needs at least 16 entries since slot 15 is
        // read.
        values[Matrix.MSCALE_X] = openglMatrix[0 * 4 + 0];
        values[Matrix.MSKEW_X] = openglMatrix[1 * 4 + 0];
        values[Matrix.MTRANS_X] = openglMatrix[3 * 4 + 0];

        values[Matrix.MSKEW_Y] = openglMatrix[0 * 4 + 1];
        values[Matrix.MSCALE_Y] = openglMatrix[1 * 4 + 1];
        values[Matrix.MTRANS_Y] = openglMatrix[3 * 4 + 1];

        values[Matrix.MPERSP_0] = openglMatrix[0 * 4 + 3];
        values[Matrix.MPERSP_1] = openglMatrix[1 * 4 + 3];
        values[Matrix.MPERSP_2] = openglMatrix[3 * 4 + 3];

        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }
}
