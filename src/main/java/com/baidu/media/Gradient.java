package com.baidu.media;

/**
 * An object to represent a gradient ramp.  It allows for the gradient to be animated by storing an array of colors and of positions, and interpolating between for a given step in an animation.
 */
public class Gradient {

  private final int[] colors;
  private final float[] positions;

  /**
   * Construct a new Gradient object with two arrays: {@code colors[]} and {@code positions[]}.
   * @param positions The positions in the gradient from left to right that pair with colors.
   * @param colors Color ramp per position.
   */
  public Gradient(float[] positions, int[] colors) {
    // The arrays are kept by reference, so interpolate changes the arrays that getColors and
    // getPositions returned.
    this.positions = positions;
    this.colors = colors;
  }

  public int[] getColors() {
    return colors;
  }

  public int getColorCount() {
    return colors.length;
  }

  public float[] getPositions() {
    return positions;
  }

  /**
   * Interpolates between the arrays of two Gradient objects and sets the state of this to be that
   * interpolated value.
   * @param from the gradient to interpolate from
   * @param to the gradient to interpolate to
   * @param f the fraction between these two gradients
   */
  public void interpolate(Gradient from, Gradient to, float f) {
    // Only the color lengths are compared. This gradient's arrays and both positions arrays must
    // hold at least from.colors.length entries, or indexing throws.
    if (from.colors.length != to.colors.length) {
      throw new IllegalArgumentException(
          "Cannot interpolate between gradients. Lengths vary (" + from.colors.length + " vs " + to.colors.length
              + ")");
    }
    for (int i = 0; i < from.colors.length; i++) {
      positions[i] = MathUtils3.lerp(from.positions[i], to.positions[i], f);
      colors[i] = ColorEvaluator.evaluate(f, from.colors[i], to.colors[i]);
    }
  }
}
