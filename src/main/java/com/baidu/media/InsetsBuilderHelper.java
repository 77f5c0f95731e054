/*
 * Creates a WindowInsets.Builder seeded with the values of existing insets.
 */
package com.baidu.media;

import android.view.WindowInsets;

public final class InsetsBuilderHelper {
    public static WindowInsets.Builder newBuilder(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }
}
