/*
 * Aspect-ratio choices for a recording, compared by requiresRebuild.
 */
package com.dradenor.yk.camerax

enum class CameraXRecordAspectRatio {
    DEFAULT,
    RATIO_4_3,
    RATIO_16_9;
}
