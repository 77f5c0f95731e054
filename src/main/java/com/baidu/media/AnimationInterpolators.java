package com.baidu.media;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AnimationInterpolators {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * An interpolator where the rate of change is constant
   */
  public static final Interpolator LINEAR = new LinearInterpolator();
  /**
   * An interpolator where the rate of change starts out quickly and then slows down to rest.
   */
  public static final Interpolator FAST_OUT_SLOW_IN = new FastOutSlowInInterpolator();
  /**
   * An interpolator where the rate of change speeds up from rest and ends at full speed.
   */
  public static final Interpolator FAST_OUT_LINEAR_IN = new FastOutLinearInInterpolator();
  /**
   * An interpolator where the rate of change starts at full speed and then slows down to rest.
   */
  public static final Interpolator LINEAR_OUT_SLOW_IN = new LinearOutSlowInInterpolator();
  /**
   * An interpolator where the rate of change starts out quickly and then decelerates.
   */
  public static final Interpolator DECELERATE = new DecelerateInterpolator();

  /**
   * Linearly interpolate between two values.
   */
  public static int interpolateColor(int startValue, int endValue, float fraction) {
    // The int and float arguments are boxed to pass through the Robust patch check.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{startValue, endValue, fraction}, null,
        changeQuickRedirect, true, 33537, new Class[]{int.class, int.class, float.class}, int.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    // Works on each 8-bit ARGB channel, rounding to nearest. For example, a channel going 0 to 100
    // at fraction 0.25 gives 25. Fractions outside 0 to 1 go past the end values, held to 0-255.
    int out = 0;
    for (int shift = 0; shift < 32; shift += 8) {
      int s = (startValue >> shift) & 0xff;
      int e = (endValue >> shift) & 0xff;
      int v = s + Math.round(fraction * (e - s));
      out |= Math.max(0, Math.min(255, v)) << shift;
    }
    return out;
  }
}
