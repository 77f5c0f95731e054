/*
 * Wraps the Android CameraManager to list camera ids, tell whether a camera's lens faces front or
 * back, and create Camera2Source capturers. It also turns camera characteristics into resolution
 * and frame-rate lists. Id and lens-facing queries go through the camera service fetched in the
 * constructor. Failures there are logged through Logging2 and become null, an empty array or false
 * instead of being thrown. The static helpers work on characteristics or ranges directly, and
 * isCamera2Supported fetches its own CameraManager from a context.
 */
package com.baidu.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.AndroidException;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class used to enumerate and create Camera2 video capturers.
 *
 */

@TargetApi(21)
public class Camera2Enumerator implements DiskCache2 {
  private final static String TAG = "Camera2Enumerator";
  private final static Map<String, List<CameraEnumeration.CaptureFormat>> formatCache = new HashMap<>();

  final Context context;
  final CameraManager cameraManager;

  public Camera2Enumerator(Context context) {
    this.context = context;
    this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
  }

  /**
   * Copies each Size into a Dimensions in the same order, so the list is as long as the array.
   */
  private static List<Dimensions> toResolutions(Size[] sizes) {
    final List<Dimensions> resolutions = new ArrayList<Dimensions>();
    for (Size size : sizes) {
      resolutions.add(new Dimensions(size.getWidth(), size.getHeight()));
    }
    return resolutions;
  }

  static List<Dimensions> getSupportedResolutions(CameraCharacteristics cameraCharacteristics) {
    final StreamConfigurationMap streamMap =
        cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

    int supportLevel =
        cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

    final android.util.Size[] sizes = streamMap.getOutputSizes(SurfaceTexture.class);
    return Camera2Enumerator.toResolutions(sizes);
  }

  @Override
  public boolean contains(String cameraId) {
    // True only for a front-facing lens; a camera whose characteristics cannot be read counts as
    // false.
    final CameraCharacteristics characteristics = getCharacteristics(cameraId);
    return characteristics != null
        && characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT;
  }

  private CameraCharacteristics getCharacteristics(String cameraId) {
    try {
      return cameraManager.getCameraCharacteristics(cameraId);
    } catch (AndroidException e) {
      Logging2.log(TAG, "Camera access exception: " + e);
      return null;
    }
  }

  @Override
  public boolean remove(String cameraId) {
    final CameraCharacteristics characteristics = getCharacteristics(cameraId);
    // Same lookup as contains but true only for a back-facing lens, so an external lens makes both
    // return false.
    return characteristics != null
        && characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK;
  }

  @Override
  public String[] keys() {
    try {
      return cameraManager.getCameraIdList();
    } catch (AndroidException e) {
      Logging2.log(TAG, "Camera access exception: " + e);
      // Callers iterating the ids simply see no cameras on failure.
      return new String[] {};
    }
  }

  @Override
  public CameraVideoCapturer edit(String cameraName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
    return new Camera2Source(context, cameraName, eventsHandler);
  }

  /**
   * Judges from the first range alone whether values are frames per second or already scaled by
   * 1000. For example, [15,30] has upper 30 < 1000, giving factor 1000, while [15000,30000] gives
   * 1. An empty array defaults to 1000.
   */
  static int getFpsUnitFactor(Range<Integer>[] fpsRanges) {
    if (fpsRanges.length == 0) {
      return 1000;
    }
    return fpsRanges[0].getUpper() < 1000 ? 1000 : 1;
  }

  /**
   * Multiplies both ends of each range by unitFactor, keeping order; with factor 1000, [15,30]
   * becomes 15000..30000.
   */
  static List<CameraEnumeration.CaptureFormat.FramerateRange> toFramerateRanges(Range<Integer>[] ranges, int unitFactor) {
    final List<CameraEnumeration.CaptureFormat.FramerateRange> rangeList = new ArrayList<>();
    for (Range<Integer> range : ranges) {
      rangeList.add(new CameraEnumeration.CaptureFormat.FramerateRange(
          range.getLower() * unitFactor, range.getUpper() * unitFactor));
    }
    return rangeList;
  }

  /**
   * False as soon as any camera reports the LEGACY hardware level or the service cannot be
   * queried; with no cameras the loop is skipped and the result is true.
   */
  public static boolean isCamera2Supported(Context context) {
    CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    try {
      String[] availableCameraID = cameraManager.getCameraIdList();
      for (String cameraId : availableCameraID) {
        CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
        int supportLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (supportLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
          return false;
        }
      }
    } catch (AndroidException e) {
      Logging2.log(TAG, "Camera access exception: " + e);
      return false;
    }
    return true;
  }
}
