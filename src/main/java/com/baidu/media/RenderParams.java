/*
 * Package-private mutable holder with no behavior: two boolean flags, eight int values and an
 * array of color ints.
 */
package com.baidu.media;

import androidx.annotation.ColorInt;

public class RenderParams {

    boolean flagA;
    int valueA;
    int valueB;
    int valueC;
    int valueD;
    int valueE;
    boolean flagB;
    int valueF;
    int valueG;
    int valueH;

    @ColorInt
    int[] colors;

    RenderParams() {
    }
}
