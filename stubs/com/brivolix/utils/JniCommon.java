// Stand-in for JniCommon of the player's utility library (com.brivolix.utils, not served), whose
// conversion runs natively there: converts an I420 picture to RGB_565 pixels, in Java here.
package com.brivolix.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class JniCommon {

    /**
     * Converts the Y, U, V planes (strides[0..2], chroma at half resolution) to RGB_565 pixels, 2 bytes
     * per pixel in the platform's byte order, row after row (what Bitmap.copyPixelsFromBuffer takes).
     */
    public static byte[] nativeConvertI420ToRGB(ByteBuffer dataY, ByteBuffer dataU, ByteBuffer dataV,
                                                int width, int height, int[] strides) {
        byte[] out = new byte[width * height * 2];
        boolean little = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;
        int strideY = strides[0];
        int strideU = strides[1];
        int strideV = strides[2];
        int o = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = (dataY.get(dataY.position() + row * strideY + col) & 0xFF) - 16;
                int u = (dataU.get(dataU.position() + (row / 2) * strideU + col / 2) & 0xFF) - 128;
                int v = (dataV.get(dataV.position() + (row / 2) * strideV + col / 2) & 0xFF) - 128;
                int c = 298 * Math.max(y, 0);
                int r = clamp((c + 409 * v + 128) >> 8);
                int g = clamp((c - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((c + 516 * u + 128) >> 8);
                int pixel = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
                if (little) {
                    out[o++] = (byte) pixel;
                    out[o++] = (byte) (pixel >> 8);
                } else {
                    out[o++] = (byte) (pixel >> 8);
                    out[o++] = (byte) pixel;
                }
            }
        }
        return out;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
