/*
 * Thin wrapper that builds an accessibility TouchDelegateInfo from a raw, untyped map of touch
 * regions to target views.
 */
package com.baidu.media;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

public final class TouchDelegateInfoFactory {

    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map targetMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(targetMap);
    }
}
