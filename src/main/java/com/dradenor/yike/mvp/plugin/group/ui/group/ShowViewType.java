/*
 * Integer codes that getShowType returns to select the full or half layout.
 */
package com.dradenor.yike.mvp.plugin.group.ui.group;

public class ShowViewType {
    /**
     * 室内
     */
    public static final int TYPE_GROUP = 0;

    /**
     * 半身
     */
    public static final int TYPE_HALF = 1;
}
