/*
 * Describes a star or polygon shape as fixed references to its animated parameters: point count,
 * position, rotation, inner and outer radius, and inner and outer roundness. It is set once in the
 * constructor and only read back through getters. toContent hands the model itself to a new
 * PolygonShapeContent, which can read these parameters. ShapeType maps the integers 1 and 2 to
 * Star and Polygon. Any other integer gives null, so callers must handle an unknown type.
 */
package com.baidu.media;

import android.graphics.PointF;

public class StarPolygonShape implements ContentModel {
  private final String name;
  private final ShapeType type;
  private final FloatKeyframeAnimation points;
  private final AnimatablePointValue<PointF, PointF> position;
  private final FloatKeyframeAnimation rotation;
  private final FloatKeyframeAnimation innerRadius;
  private final FloatKeyframeAnimation outerRadius;
  private final FloatKeyframeAnimation innerRoundness;
  private final FloatKeyframeAnimation outerRoundness;

  public StarPolygonShape(
      String name,
      ShapeType type,
      FloatKeyframeAnimation points,
      AnimatablePointValue<PointF, PointF> position,
      FloatKeyframeAnimation rotation,
      FloatKeyframeAnimation innerRadius,
      FloatKeyframeAnimation outerRadius,
      FloatKeyframeAnimation innerRoundness,
      FloatKeyframeAnimation outerRoundness) {
    this.name = name;
    this.type = type;
    this.points = points;
    this.position = position;
    this.rotation = rotation;
    this.innerRadius = innerRadius;
    this.outerRadius = outerRadius;
    this.innerRoundness = innerRoundness;
    this.outerRoundness = outerRoundness;
  }

  public String getName() {
    return name;
  }

  public FloatKeyframeAnimation getPoints() {
    return points;
  }

  public ShapeType getType() {
    return type;
  }

  public AnimatablePointValue<PointF, PointF> getPosition() {
    return position;
  }

  public FloatKeyframeAnimation getRotation() {
    return rotation;
  }

  public FloatKeyframeAnimation getInnerRadius() {
    return innerRadius;
  }

  public FloatKeyframeAnimation getOuterRadius() {
    return outerRadius;
  }

  public FloatKeyframeAnimation getInnerRoundness() {
    return innerRoundness;
  }

  public FloatKeyframeAnimation getOuterRoundness() {
    return outerRoundness;
  }

  /**
   * Each call makes a new content object bound to the given drawable and layer; all of them share
   * this model's animations.
   */
  @Override
  public Content2 toContent(LottieDrawable drawable, BaseLayer3 layer) {
    return new PolygonShapeContent(drawable, layer, this);
  }

  public enum ShapeType {
    Star(1),
    Polygon(2);

    private final int value;

    ShapeType(int value) {
      this.value = value;
    }

    /**
     * Linear scan over the enum values. forValue(1) returns Star, forValue(2) returns Polygon.
     */
    public static ShapeType forValue(int value) {
      for (ShapeType type : ShapeType.values()) {
        if (type.value == value) {
          return type;
        }
      }
      // Any other value, such as 0 or 3, yields null rather than an exception.
      return null;
    }
  }
}
