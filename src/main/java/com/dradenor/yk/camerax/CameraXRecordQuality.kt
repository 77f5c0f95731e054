/*
 * Two recording quality levels, used for the default and the fallback order.
 */
package com.dradenor.yk.camerax

enum class CameraXRecordQuality {
    HD,
    SD;
}
