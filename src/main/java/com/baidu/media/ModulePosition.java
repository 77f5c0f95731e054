/*
 * Mutable holder for an option index and the corner and center TouchPoints of a module's area,
 * with a patchable toString.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ModulePosition {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int optionIndex;

    public TouchPoint leftTop;

    public TouchPoint rightBottom;

    public TouchPoint centerPosition;

    /**
     * The center is not set here and stays null until setCenterPosition is called.
     */
    public ModulePosition(int optionIndex, TouchPoint leftTop, TouchPoint rightBottom) {
        this.optionIndex = optionIndex;
        this.leftTop = leftTop;
        this.rightBottom = rightBottom;
    }

    public void setCenterPosition(TouchPoint centerPosition) {
        this.centerPosition = centerPosition;
    }

    @Override
    public String toString() {
        // When the patch redirect reports the call as supported, its result replaces the string
        // built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18574,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ModulePosition{" +
                "optionIndex=" + optionIndex +
                ", leftTop=" + leftTop +
                ", rightBottom=" + rightBottom +
                ", centerPosition=" + centerPosition +
                '}';
    }
}
