/*
 * Creates a new InspectionCompanion.UninitializedPropertyMapException from the Android
 * view-inspector API for callers to throw.
 */
package com.baidu.media;

import android.view.inspector.InspectionCompanion;

public final class UninitializedPropertyFactory {
    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }
}
