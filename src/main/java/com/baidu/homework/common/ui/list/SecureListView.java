/*
 * Wraps ListView so that any exception thrown while the framework builds or fills its
 * accessibility node is caught and printed rather than passed on. Node creation then yields null,
 * and node initialisation stops wherever the superclass failed.
 */
package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SecureListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SecureListView(Context context) {
        super(context);
    }
    public SecureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SecureListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo() {
        // A supported patch result is returned as the node, without calling the superclass.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8825, new Class[0], AccessibilityNodeInfo.class);
        if (result.isSupported) {
            return (AccessibilityNodeInfo) result.result;
        }
        try {
            return super.createAccessibilityNodeInfo();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller receives null in place of a node, so anything consuming this
            // method's result must handle null.
            return null;
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8824, new Class[]{AccessibilityNodeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onInitializeAccessibilityNodeInfo(info);
        } catch (Exception e) {
            // The exception is swallowed, so info keeps whatever the superclass had set on it
            // before it threw.
            e.printStackTrace();
        }
    }
}
