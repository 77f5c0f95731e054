/*
 * Parses keyframes from a JsonReader into Keyframe objects and chooses an interpolator for each. A
 * hold flag gives a linear interpolator and repeats the start value. Two control points give a
 * path interpolator, built from the clamped points and kept in a shared static cache of weak
 * references keyed by a hash of its coordinates. parseKeyframeOrValue picks between reading a full
 * keyframe object and reading a bare value.
 */
package com.baidu.media;

import android.graphics.PointF;
import android.util.JsonReader;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class KeyframeParser {

  /**
   * Creates the cache lazily and takes no lock itself; getCachedInterpolator calls it under the
   * class lock.
   */
  private static SparseArrayCompat<WeakReference<Interpolator>> getInterpolatorCache() {
    if (interpolatorCache == null) {
      interpolatorCache = new SparseArrayCompat<>();
    }
    return interpolatorCache;
  }

  @Nullable
  private static WeakReference<Interpolator> getCachedInterpolator(int hash) {
    synchronized (KeyframeParser.class) {
      return getInterpolatorCache().get(hash);
    }
  }

  /**
   * Reads the field directly, so the cache must already exist; in parseKeyframe a get always runs
   * before a put.
   */
  private static void putCachedInterpolator(int hash, WeakReference<Interpolator> interpolator) {
    synchronized (KeyframeParser.class) {
      interpolatorCache.put(hash, interpolator);
    }
  }

  KeyframeParser() {
  }

  private static final Interpolator linearInterpolator = new LinearInterpolator();

  /**
   * Values are weak references, so the garbage collector can drop an unused interpolator and leave
   * a cleared entry behind.
   */
  private static SparseArrayCompat<WeakReference<Interpolator>> interpolatorCache = null;

  private static <T> Keyframe<T> parseKeyframe(LottieComposition composition, JsonReader reader,
      float scale, ValueParser<T> valueParser) throws IOException {
    float startFrame = 0f;
    T startValue = null;
    T endValue = null;
    Interpolator interpolator = null;
    PointF cp1 = null;
    PointF cp2 = null;
    PointF toPoint = null;
    PointF tiPoint = null;
    boolean hold = false;

    reader.beginObject();
    String jsonKey;
    while (reader.hasNext()) {
      // Any unknown key is skipped, which keeps the reader aligned on the next name.
      switch (jsonKey = reader.nextName()) {
        case "t":
          startFrame = (float) reader.nextDouble();
          break;
        case "s":
          startValue = valueParser.parse(reader, scale);
          break;
        case "e":
          endValue = valueParser.parse(reader, scale);
          break;
        case "o":
          cp1 = JsonNumbers.readPoint(reader, scale);
          break;
        case "i":
          cp2 = JsonNumbers.readPoint(reader, scale);
          break;
        case "h":
          // Hold is set only when the value is exactly 1.
          hold = reader.nextInt() == 1;
          break;
        case "to":
          toPoint = JsonNumbers.readPoint(reader, scale);
          break;
        case "ti":
          tiPoint = JsonNumbers.readPoint(reader, scale);
          break;
        default:
          reader.skipValue();
          break;
      }
    }
    reader.endObject();

    // Hold takes precedence over any control points that were read.
    if (hold) {
      interpolator = linearInterpolator;
      endValue = startValue;
    } else if (cp1 != null && cp2 != null) {
      //noinspection SuspiciousNameCombination
      cp1.x = MathUtils3.clampFloat(cp1.x, -scale, scale);
      // x is clamped to [-scale, scale] and y to [-100, 100]; for example, with scale 2 the point
      // (3, 150) becomes (2, 100) and is passed on as (1, 50).
      cp1.y = MathUtils3.clampFloat(cp1.y, -100.0f, 100.0f);
      //noinspection SuspiciousNameCombination
      cp2.x = MathUtils3.clampFloat(cp2.x, -scale, scale);
      cp2.y = MathUtils3.clampFloat(cp2.y, -100.0f, 100.0f);
      // The hash is taken after clamping, so points that clamp to the same values share one cached
      // interpolator.
      int hash = MiscUtils.computeHash(cp1.x, cp1.y, cp2.x, cp2.y);
      WeakReference<Interpolator> interpolatorRef = getCachedInterpolator(hash);
      if (interpolatorRef != null) {
        interpolator = interpolatorRef.get();
      }
      // The interpolator is rebuilt when the cache has no entry or its weak reference has been
      // cleared.
      if (interpolatorRef == null || interpolator == null) {
        interpolator = PathInterpolatorCompat.create(cp1.x / scale, cp1.y / scale,
            cp2.x / scale, cp2.y / scale);
        // If the put throws, the new interpolator is still used; it just stays out of the cache.
        try {
          putCachedInterpolator(hash, new WeakReference<>(interpolator));
        } catch (ArrayIndexOutOfBoundsException e) {
        }
      }
    } else {
      // If only one of the two control points is present, the keyframe falls back to linear.
      interpolator = linearInterpolator;
    }

    Keyframe<T> keyframe =
        new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
    // The to and ti points are scaled but not clamped; to becomes controlPointIn and ti becomes
    // controlPointOut.
    keyframe.controlPointIn = toPoint;
    keyframe.controlPointOut = tiPoint;
    return keyframe;
  }

  static <T> Keyframe<T> parseKeyframeOrValue(JsonReader reader, LottieComposition composition,
                                              float scale, ValueParser<T> valueParser,
                                              boolean isFixedFrameRate) throws IOException {
    // When isFixedFrameRate is true the reader must be on a keyframe object; otherwise it must be
    // on a bare value.
    if (isFixedFrameRate) {
      return parseKeyframe(composition, reader, scale, valueParser);
    } else {
      return parseSimpleValue(reader, scale, valueParser);
    }
  }

  private static <T> Keyframe<T> parseSimpleValue(JsonReader reader, float scale,
      ValueParser<T> valueParser) throws IOException {
    // The value is parsed with the same scale and wrapped in a keyframe that has no timing fields.
    T value = valueParser.parse(reader, scale);
    return new Keyframe<>(value);
  }
}
