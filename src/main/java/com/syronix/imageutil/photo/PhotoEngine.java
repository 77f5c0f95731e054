package com.syronix.imageutil.photo;

/**
 * Image checks of the photo crop pages. The blur score is the variance of the Laplacian of the grey image:
 * sharp edges give high values and a blurry picture low ones (callers compare it with their blurMin).
 */
public class PhotoEngine {
    private PhotoEngine() {
    }

    /** The checks run in Java here, so the engine is always there. */
    public static boolean isAvailable() {
        return true;
    }

    public static boolean isEngineReady() {
        return isAvailable();
    }

    /**
     * Blur score of an ARGB image of the given size (pixels row by row); 0 for an image too small to measure.
     */
    public static int checkImageBlur(int[] pixels, int width, int height) {
        if (pixels == null || width < 3 || height < 3 || pixels.length < width * height) {
            return 0;
        }
        int[] grey = new int[width * height];
        for (int i = 0; i < grey.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            grey[i] = (r * 299 + g * 587 + b * 114) / 1000;
        }
        double sum = 0;
        double sumSq = 0;
        long count = 0;
        for (int y = 1; y < height - 1; y++) {
            int row = y * width;
            for (int x = 1; x < width - 1; x++) {
                int i = row + x;
                int lap = grey[i - width] + grey[i + width] + grey[i - 1] + grey[i + 1] - 4 * grey[i];
                sum += lap;
                sumSq += (double) lap * lap;
                count++;
            }
        }
        double mean = sum / count;
        double variance = sumSq / count - mean * mean;
        return (int) Math.min(Integer.MAX_VALUE, Math.max(0, Math.round(variance)));
    }
}
