/*
 * Builds a quad for drawing a frame into a display area under a ScaleMode3. There are four
 * vertices, each of five floats: x, y and z in the −1 to 1 range, then two texture coordinates.
 * The horizontal texture coordinate always spans 0.5 to 1, so only the right half of the texture
 * is sampled. Fill modes keep the full quad and narrow the texture range, cropping the picture.
 * Fit modes keep the full texture range and pull in the quad edges, leaving empty bands. Zero
 * heights produce infinite or NaN values rather than an exception.
 */
package com.baidu.media;

public class ScaleModeGeometry {

    public static float[] computeVertices(
            ScaleMode3 mode,
            float frameWidth,
            float frameHeight,
            float displayWidth,
            float displayHeight) {
        float screenRatio = displayWidth / displayHeight;
        float imageRatio = frameWidth / frameHeight;

        // fillRatio
        float fillRatioH = 0f;
        float fillRatioV = 0f;
        // Example: display ratio 1 and a 200×100 frame (ratio 2) give fillRatioH = (1 − 100/200)/2
        // = 0.25, so ScaleAspectFill samples v from 0.25 to 0.75. fillRatioV stays 0 in this case.
        if (imageRatio > screenRatio) {
            fillRatioH = (1 - frameHeight / (frameWidth / screenRatio)) / 2;
        } else {
            fillRatioV = (1 - frameWidth / (frameHeight * screenRatio)) / 2;
        }

        // fitRatio
        float fitRatioH = 0f;
        float fitRatioV = 0f;
        // Same example: fitRatioV = (1 − 1·100/200)/2 = 0.25, so ScaleAspectFitCenter pulls x in
        // to the range −0.5 to 0.5.
        if (imageRatio > screenRatio) {
            fitRatioV = (1 - screenRatio * frameHeight / frameWidth) / 2;
        } else {
            fitRatioH = (1 - (frameWidth / screenRatio) / frameHeight) / 2;
        }

        float[] vertices;
        // A null mode throws NullPointerException here.
        switch (mode) {
            case ScaleAspectFill:
                vertices = buildFillVertices(fillRatioV, fillRatioH, fillRatioV, fillRatioH);
                break;
            case ScaleAspectFitCenter:
                vertices = buildFitVertices(fitRatioV, fitRatioH, fitRatioV, fitRatioH);
                break;
            case TopFill:
                // All of the crop goes to one v end: v runs from 2·fillRatioH to 1 instead of
                // being trimmed on both sides.
                vertices = buildFillVertices(fillRatioV, 0f, fillRatioV, fillRatioH * 2);
                break;
            case BottomFill:
                vertices = buildFillVertices(fillRatioV, 2 * fillRatioH, fillRatioV, 0f);
                break;
            case LeftFill:
                vertices = buildFillVertices(0f, fillRatioH, 2 * fillRatioV, fillRatioH);
                break;
            case RightFill:
                vertices = buildFillVertices(2 * fillRatioV, fillRatioH, 0f, fillRatioH);
                break;
            case TopFit:
                // Unlike the centered modes, the one-sided fit modes compute their inset directly,
                // without checking which ratio is larger. Here the bottom edge rises to −1 + 2·(1
                // − frameWidth/screenRatio/frameHeight).
                vertices = buildFitVertices(0, 0, 0, 2 * (1 - frameWidth / screenRatio / frameHeight) / 2);
                break;
            case BottomFit:
                vertices = buildFitVertices(0, 2 * (1 - frameWidth / screenRatio / frameHeight) / 2, 0, 0);
                break;
            case LeftFit:
                vertices = buildFitVertices(0, 0, 2 * (1 - frameHeight * screenRatio / frameWidth) / 2, 0);
                break;
            case RightFit:
                vertices = buildFitVertices(2 * (1 - frameHeight * screenRatio / frameWidth) / 2, 0, 0, 0);
                break;
            default:
                // Any other mode gets the full quad with the full v range and u from 0.5 to 1.
                vertices = buildFillVertices(0, 0, 0, 0);
        }
        return vertices;
    }

    /**
     * x1 and x3 trim the u range from its left and right ends in half steps, while x2 and x4 trim
     * v from the top and bottom; the positions always cover the whole −1 to 1 area.
     */
    private static float[] buildFillVertices(float x1, float x2, float x3, float x4) {
        return new float[] {
                -1.0f, -1.0f, 0f, 0.5f + x1 / 2,     0f + x4,
                1.0f,  -1.0f, 0f, 1f - x3 / 2, 0f + x4,
                -1.0f,  1.0f, 0f, 0.5f + x1 / 2,     1f - x2,
                1.0f,   1.0f, 0f, 1f - x3 / 2, 1f - x2,
        };
    }

    /**
     * x1 to x4 move the left, top, right and bottom edges inward by twice their value in clip
     * space; the texture coordinates stay fixed.
     */
    private static float[] buildFitVertices(float x1, float x2, float x3, float x4) {
        return new float[] {
                -1.0f + x1 * 2.0f, -1.0f + x4 * 2.0f, 0f, 0.5f,     0f,
                1.0f - x3 * 2.0f,  -1.0f + x4 * 2.0f, 0f, 1f , 0f,
                -1.0f + x1 * 2.0f,  1.0f - x2 * 2.0f, 0f, 0.5f,     1f,
                1.0f - x3 * 2.0f,   1.0f - x2 * 2.0f, 0f, 1f, 1f,
        };
    }
}
