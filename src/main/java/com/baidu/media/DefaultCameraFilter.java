/*
 * CameraFilter that passes the camera list to CameraFilters.ddddd and takes its identifier from
 * FilterIdentifiers for this instance.
 */
package com.baidu.media;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.impl.CameraFilters;
import androidx.camera.core.impl.Identifier;

import java.util.List;

public final class DefaultCameraFilter implements CameraFilter {
    @Override
    public final List filter(final List list) {
        return CameraFilters.ddddd(list);
    }
    
    @Override
    public Identifier getIdentifier() {
        return FilterIdentifiers.identifierOf(this);
    }
}
