/*
 * Immutable model of a shape fill that stores color, fill rule, opacity and gradient keyframe
 * data, all set once in the constructor. ddddd turns the model into a FillContentRenderer bound to
 * the given drawable and layer. It passes itself to the renderer, which can then read these values
 * through the getters.
 */
package com.baidu.media;

import android.graphics.Path;

import androidx.annotation.Nullable;

/**
 * A recording class to store fill properties.
 */
public class FillContent implements pg {
  private final Path.FillType fillType;
  private final String name;
  /**
   * Both opacity sources are optional, may be null and have no getters in this class.
   */
  @Nullable private final iabq endOpacity;
  @Nullable private final iabq startOpacity;
  private final PointKeyframes2 gradientType;
  private final FillColor colors;
  private final WrappedKeyFrameIntegerInterpolator endPoint;
  private final PointKeyframes2 startPoint;
  private final WrappedKeyFrameValueInterpolator opacity;

  /**
   * Parameter order differs from field order, so callers must pass arguments in exactly this
   * sequence, with the two nullable opacity sources last.
   */
  public FillContent(String name, FillColor colors, Path.FillType fillType,
                     WrappedKeyFrameIntegerInterpolator endPoint, WrappedKeyFrameValueInterpolator opacity,
                     PointKeyframes2 gradientType, PointKeyframes2 startPoint,
                     @Nullable iabq startOpacity, @Nullable iabq endOpacity) {
    this.colors = colors;
    this.fillType = fillType;
    this.endPoint = endPoint;
    this.opacity = opacity;
    this.gradientType = gradientType;
    this.startPoint = startPoint;
    this.name = name;
    this.startOpacity = startOpacity;
    this.endOpacity = endOpacity;
  }

  public FillColor getFillColor() {
    return colors;
  }

  /**
   * Creates a new renderer on each call; the model itself keeps no drawing state.
   */
  @Override
  public Content2 ddddd(BaseLoadBalancer LottieDrawable, xdlz baseLayer) {
    return new FillContentRenderer(LottieDrawable, baseLayer, this);
  }

  public Path.FillType getFillType() {
    return fillType;
  }

  public WrappedKeyFrameValueInterpolator getOpacity() {
    return opacity;
  }

  public PointKeyframes2 getStartPoint() {
    return startPoint;
  }

  public String getName() {
    return name;
  }

  public WrappedKeyFrameIntegerInterpolator getEndPoint() {
    return endPoint;
  }

  public PointKeyframes2 getGradientType() {
    return gradientType;
  }
}
