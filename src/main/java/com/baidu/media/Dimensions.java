/*
 * Width and height pair with value equality, a "WxH" text form and a hash built from both values.
 */
package com.baidu.media;

public class Dimensions {
    public int width;
    public int height;

    public Dimensions(int i, int i2) {
        this.width = i;
        this.height = i2;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Dimensions)) {
            return false;
        }
        Dimensions dimensions = (Dimensions) obj;
        return this.width == dimensions.width && this.height == dimensions.height;
    }

    @Override
    public String toString() {
        return this.width + "x" + this.height;
    }

    @Override
    public int hashCode() {
        // For example, 2x3 hashes to 2*65537 + 1 + 3 = 131078; equal pairs always hash equally.
        return (this.width * 65537) + 1 + this.height;
    }
}
