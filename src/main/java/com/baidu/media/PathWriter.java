/*
 * Receives drawing commands for straight segments, quadratic segments and circles.
 */
package com.baidu.media;

public interface PathWriter {
    void lineTo(float x, float y);

    void quadTo(float x1, float y1, float x2, float y2);

    void setCircle(float centerX, float centerY, float radius);
}
