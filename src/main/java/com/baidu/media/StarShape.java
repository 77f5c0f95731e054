/*
 * Immutable model of a star or polygon shape. It holds a name, a StarType, animated values for
 * point count, rotation, inner and outer radius and roundness, a PointF position source, and
 * hidden and reversed flags. create turns it into a StarContent for a given composition and layer,
 * and StarType.forValue maps an integer code onto the two shape kinds.
 */
package com.baidu.media;

import android.graphics.PointF;

public class StarShape implements LayerFactory {
  private final String name;
  private final StarType type;
  private final FloatKeyframeAnimator points;
  private final KeyframeSource<PointF, PointF> position;
  private final FloatKeyframeAnimator rotation;
  private final FloatKeyframeAnimator outerRadius;
  private final FloatKeyframeAnimator outerRoundness;
  private final FloatKeyframeAnimator innerRadius;
  private final FloatKeyframeAnimator innerRoundness;
  private final boolean hidden;
  private final boolean reversed;

  public FloatKeyframeAnimator getInnerRadius() {
    return innerRadius;
  }

  public boolean isHidden() {
    return hidden;
  }

  /**
   * Builds a new StarContent on every call from the composition, the layer and this model; the
   * context argument is not passed on.
   */
  @Override public NamedTreeNode create(com.airbnb.lottie.ddddd composition, AnimationComposition context, AnimationLayer layer) {
    return new StarContent(composition, layer, this);
  }

  public boolean isReversed() {
    return reversed;
  }

  public FloatKeyframeAnimator getInnerRoundness() {
    return innerRoundness;
  }

  public FloatKeyframeAnimator getPoints() {
    return points;
  }

  public StarType getType() {
    return type;
  }

  public FloatKeyframeAnimator getOuterRadius() {
    return outerRadius;
  }

  public FloatKeyframeAnimator getRotation() {
    return rotation;
  }

  public FloatKeyframeAnimator getOuterRoundness() {
    return outerRoundness;
  }

  public String getName() {
    return name;
  }

  public KeyframeSource<PointF, PointF> getPosition() {
    return position;
  }

  /**
   * Parameters take innerRadius, innerRoundness, then outerRoundness, which differs from the field
   * declaration order, so callers must pass the roundness values in this order.
   */
  public StarShape(String name, StarType type,
      FloatKeyframeAnimator points,
      KeyframeSource<PointF, PointF> position, FloatKeyframeAnimator rotation,
      FloatKeyframeAnimator outerRadius,
      FloatKeyframeAnimator innerRadius,
      FloatKeyframeAnimator innerRoundness,
      FloatKeyframeAnimator outerRoundness,
      boolean hidden, boolean reversed) {
    this.name = name;
    this.type = type;
    this.points = points;
    this.position = position;
    this.rotation = rotation;
    this.outerRadius = outerRadius;
    this.innerRadius = innerRadius;
    this.innerRoundness = innerRoundness;
    this.outerRoundness = outerRoundness;
    this.hidden = hidden;
    this.reversed = reversed;
  }

  /**
   * Each constant carries an integer code: STAR is 1 and POLYGON is 2.
   */
  public enum StarType {
    STAR(1),
    POLYGON(2);

    private final int value;

    StarType(int value) {
      this.value = value;
    }

    /**
     * Scans the constants in order and returns null for any other code, so forValue(0) or
     * forValue(3) gives null and callers must handle it.
     */
    public static StarType forValue(int value) {
      for (StarType type : values()) {
        if (type.value == value) {
          return type;
        }
      }
      return null;
    }
  }
}
