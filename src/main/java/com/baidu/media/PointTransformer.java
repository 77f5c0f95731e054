package com.baidu.media;

public abstract class PointTransformer {

  /**
   * One shared instance, created when the class loads, is returned to every caller.
   */
  private static PointTransformer transformer = new DefaultPointTransformer();

  public static PointTransformer getInstance() {
    return transformer;
  }

  public abstract BitMatrix transformPoints(BitMatrix matrix, int dimension, int dimensionTwo,
                                            float p1ToX, float p1ToY, float p2ToX, float p2ToY,
                                            float p3ToX, float p3ToY, float p4ToX, float p4ToY,
                                            float p1FromX, float p1FromY, float p2FromX, float p2FromY,
                                            float p3FromX, float p3FromY, float p4FromX, float p4FromY)
      throws NotFoundException;

  public abstract BitMatrix applyEffect(BitMatrix matrix, int width, int height, TransformEffect effect)
      throws NotFoundException;

  /**
   * <p>Checks and clamps a set of points against the minimum and maximum possible
   * dimension values. Each pass stops at the first point that needed no change.</p>
   *
   * <p>Note that this method will change the values of the input array.</p>
   *
   * @param matrix The matrix whose width and height bound the points.
   * @param points The set of points to clamp.
   * @throws NotFoundException if a point lies more than one step outside the matrix
   */
  protected static void clampPoints(BitMatrix matrix, float[] points) throws NotFoundException {
    final int max = matrix.getWidth();
    final int maxY = matrix.getHeight();
    boolean valid = true;
    // Points are x,y pairs, so the array length must be even. Coordinates are truncated first, so
    // -0.5 counts as 0 and -1.5 as -1.
    for (int i = 0; i < points.length && valid; i += 2) {
      int x = (int) points[i];
      int y = (int) points[i + 1];
      // Only one step outside is clamped. With width 100, an x of -1 becomes 0 and 100 becomes 99,
      // while 101 throws.
      if (x < -1 || x > max || y < -1 || y > maxY) {
        throw NotFoundException.create();
      }
      if (x == -1) {
        points[i] = 0.0f;
        valid = true;
      } else if (x == max) {
        points[i] = max - 1;
        valid = true;
      } else {
        // A pass continues only while points need clamping. A y clamp keeps it going even when x
        // was inside.
        valid = false;
      }
      if (y == -1) {
        points[i + 1] = 0.0f;
        valid = true;
      } else if (y == maxY) {
        points[i + 1] = maxY - 1;
        valid = true;
      }
    }
    // The second pass walks back from the last point, so clamping happens at both ends of the
    // array. Points past the first unchanged one in each pass are never range-checked.
    valid = true;
    for (int i = points.length - 2; i >= 0 && valid; i -= 2) {
      int x = (int) points[i];
      int y = (int) points[i + 1];
      if (x < -1 || x > max || y < -1 || y > maxY) {
        throw NotFoundException.create();
      }
      if (x == -1) {
        points[i] = 0.0f;
        valid = true;
      } else if (x == max) {
        points[i] = max - 1;
        valid = true;
      } else {
        valid = false;
      }
      if (y == -1) {
        points[i + 1] = 0.0f;
        valid = true;
      } else if (y == maxY) {
        points[i + 1] = maxY - 1;
        valid = true;
      }
    }
  }

}
