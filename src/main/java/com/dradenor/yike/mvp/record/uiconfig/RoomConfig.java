/*
 * Data model for a JSON UI layout: a root node (room) whose view nodes nest through their children
 * lists, each carrying an id, position and size, visibility, priority and an optional background.
 * UiConfigFileUtils.fileOk fills it from JSON with Gson. Each method first offers its call to the
 * Robust PatchProxy and returns the patched result when one is supported.
 */
package com.dradenor.yike.mvp.record.uiconfig;

import android.text.TextUtils;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class RoomConfig implements INoProguard, Serializable {

    /**
     * Root of the layout tree; fileOk treats a null root as an invalid file.
     */
    public ViewBean room;

    public static class ViewBean implements INoProguard {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int viewId;
        public String description;
        public float corner;
        public double width;
        public double height;
        public double x;
        public double y;
        public String ratio;
        /**
         * Nested nodes of the tree; fileOk looks among the root's children for the node with
         * viewId 10002 and requires that node to have at least one child.
         */
        public List<ViewBean> children;
        public int hidden;
        public int priority;
        public int templateSize;
        public Background background;
        public int layoutType;

        @Override
        public String toString() {
            // If a patch handles this call, result.isSupported is true and its string is returned
            // instead of the one built below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76659, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Only id, description, geometry and ratio are printed; children, hidden, priority,
            // templateSize, background and layoutType are left out, so the string never walks into
            // the subtree.
            return "ViewBean{" +
                    "viewId=" + viewId +
                    ", description='" + description + '\'' +
                    ", corner=" + corner +
                    ", width=" + width +
                    ", height=" + height +
                    ", x=" + x +
                    ", y=" + y +
                    ", ratio='" + ratio + '\'' +
                    '}';
        }
    }

    public static class Background implements INoProguard {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String type;
        public String value;

        public boolean isColor() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76658, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // TextUtils.equals accepts null, so a missing type gives false; the match is
            // case-sensitive, so "Color" is also false.
            return TextUtils.equals(type, "color");
        }
    }
}
