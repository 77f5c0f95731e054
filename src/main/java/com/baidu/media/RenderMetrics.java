/*
 * Mutable holder of ten public numeric fields with no behavior; callers access fields directly.
 */
package com.baidu.media;

public class RenderMetrics {
   public int widthA;
   public int heightA;
   public double scaleA;
   public int countA;
   public int countB;
   public float ratio;
   public int offsetA;
   public double scaleB;
   public int offsetB;
   public double scaleC;
}
