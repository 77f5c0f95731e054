package com.dalvenor.vh.android

enum class GuardVHScaleMode {
    /** Preserve aspect ratio, fit inside bounds (no crop). */
    ASPECT_FIT,

    /** Preserve aspect ratio, fill bounds (crops if needed). */
    ASPECT_FILL,
}
