/*
 * Answers whether use cases may be bound to a camera; as written it returns true for every input
 * without inspecting it.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.camera.core.Camera;
import androidx.camera.core.UseCase;

public final class CameraUseCases {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean canBind(
            Camera camera,
            @NonNull UseCase... useCases
    ) {
        return true;
    }
}
