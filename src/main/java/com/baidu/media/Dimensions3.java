/*
 * Immutable width and height pair compared by value; equals and hashCode both use both fields, so
 * it works as a hash key.
 */
package com.baidu.media;

public final class Dimensions3 {
    public final int height;
    public final int width;

    public Dimensions3(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dimensions3)) {
            return false;
        }
        Dimensions3 dimensions3 = (Dimensions3) obj;
        if (this.width != dimensions3.width) {
            return false;
        }
        return this.height == dimensions3.height;
    }

    @Override
    public final int hashCode() {
        // For example, a width of 2 and height of 3 hash to 2 * 31 + 3 = 65.
        return (this.width * 31) + this.height;
    }

    @Override
    public final String toString() {
        return "Dimensions(width=" + this.width + ", height=" + this.height + ")";
    }
}
