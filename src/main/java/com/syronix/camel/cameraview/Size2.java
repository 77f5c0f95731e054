package com.syronix.camel.cameraview;

/**
 * A camera preview or picture size in pixels. Sizes sort by area (pixel count), then by width, so
 * the last element of a sorted list is the largest size.
 */
public class Size2 implements Comparable<Size2> {
    private final int width;
    private final int height;
    /** width * height, used by the selectors to compare against pixel limits. */
    public final int area;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
        this.area = width * height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int compareTo(Size2 other) {
        if (area != other.area) {
            return area < other.area ? -1 : 1;
        }
        return Integer.compare(width, other.width);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Size2)) {
            return false;
        }
        Size2 s = (Size2) o;
        return width == s.width && height == s.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
