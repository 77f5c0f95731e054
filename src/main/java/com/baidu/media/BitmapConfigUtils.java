/*
 * Writes the given bitmap config into BitmapFactory options, with no check or other change.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapConfigUtils {
  public static void setOutConfig(BitmapFactory.Options options, Bitmap.Config outConfig) {
    options.outConfig = outConfig;
  }
}
