/*
 * Immutable description of an animated rectangle: a name, keyframe sources for position and size,
 * a corner-radius animator and a reversed flag. create builds a RectangleContent and passes it
 * this object along with the drawable and layer.
 */
package com.baidu.media;

import android.graphics.PointF;

public class RectangleShape2 implements LayerFactory {
  private final String name;
  private final KeyframeSource<PointF, PointF> position;
  private final KeyframeSource<PointF, PointF> size;
  private final FloatKeyframeAnimator cornerRadius;
  private final boolean reversed;

  public RectangleShape2(String name, KeyframeSource<PointF, PointF> position,
                         KeyframeSource<PointF, PointF> size, FloatKeyframeAnimator cornerRadius,
                         boolean reversed) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.cornerRadius = cornerRadius;
    this.reversed = reversed;
  }

  public String getName() {
    return name;
  }

  public KeyframeSource<PointF, PointF> getPosition() {
    return position;
  }

  public KeyframeSource<PointF, PointF> getSize() {
    return size;
  }

  public FloatKeyframeAnimator getCornerRadius() {
    return cornerRadius;
  }

  public boolean isReversed() {
    return reversed;
  }

  @Override public NamedTreeNode create(com.airbnb.lottie.ddddd drawable, AnimationContext animationContext,
      BaseLayer layer) {
    return new RectangleContent(drawable, layer, this);
  }

  /**
   * Only position and size appear in the text; name, corner radius and the reversed flag are left
   * out.
   */
  @Override public String toString() {
    return "RectangleShape{" +
        "position=" + position +
        ", size=" + size +
        '}';
  }
}
