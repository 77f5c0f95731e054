/*
 * Callback that receives a possible result point as a PointF2.
 */
package com.baidu.media;

public interface ResultPointCallback {
    void foundPossibleResultPoint(PointF2 point);
}
