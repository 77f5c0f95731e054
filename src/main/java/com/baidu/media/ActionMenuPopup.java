/*
 * Builds the content of a popup action menu: createContentView wraps the popup's inherited
 * context, anchor view, callback and items in a SingleMenuView. A click on the menu's layer layout
 * closes the menu by first notifying the callback and then dismissing the popup window.
 */
package com.baidu.media;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.menu.view.SingleMenuView;

public class ActionMenuPopup extends BasePopup<ActionMenuPopup> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to full screen width and a height that wraps the content.
     */
    public ActionMenuPopup(Context context) {
        this(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public ActionMenuPopup(Context context, int width, int height) {
        super(context, width, height, true);
    }

    @Override
    public View createContentView() {
        // When the PatchProxy hook reports the call as supported, its result is returned in place
        // of the view built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24079, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        SingleMenuView actionMenuView = new SingleMenuView(context, anchorView);
        actionMenuView.setIMenuCallBack(callback);
        actionMenuView.addItems(items);
        // Clicking the layer layout closes the menu. The callback and the popup window are each
        // null-checked, so either can be absent without a crash.
        actionMenuView.getLayerLayout().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24080, new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (ActionMenuPopup.this.callback != null) {
                        ActionMenuPopup.this.callback.dismiss();
                    }
                    if (ActionMenuPopup.this.getPopupWindow() != null) {
                        ActionMenuPopup.this.getPopupWindow().dismiss();
                    }
                }
            }
        });
        return actionMenuView;
    }
}
