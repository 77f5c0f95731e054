/*
 * CameraX camera filter that returns whatever CameraFilters.j7i9 produces for the given camera
 * list, and takes its identifier from FilterIdentifiers.identifierOf applied to this instance.
 */
package com.baidu.media;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraFilters;
import androidx.camera.core.impl.Identifier;

import java.util.List;

public final class PassThroughCameraFilter implements CameraFilter {
  @Override
  public List<CameraInfo> filter(List<CameraInfo> cameraInfos) {
        return CameraFilters.j7i9(cameraInfos);
  }

  @Override
  public Identifier getIdentifier() {
    return FilterIdentifiers.identifierOf(this);
  }
}
