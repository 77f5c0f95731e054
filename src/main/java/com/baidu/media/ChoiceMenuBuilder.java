/*
 * Builds a popup whose content is a choice menu with a set column count, optional dim layer and
 * auto-dismiss flag, using the base popup's context, anchor, callback and items. Each build and
 * click path first asks the patch proxy for a replacement implementation and uses its result when
 * one is supported. Setters return the builder for chaining.
 */
package com.baidu.media;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.menu.view.ChoiceMenuView;

public class ChoiceMenuBuilder extends BasePopup<ChoiceMenuBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean autoDismiss = true;
    private int columnCount = 3;
    /** Whether the dim layer shows behind the menu (on by default). */
    private boolean showShadow = true;

    public ChoiceMenuBuilder(Context context) {
        this(context, -1, -2);
    }

    public ChoiceMenuBuilder(Context context, int widthContext, int heightContext) {
        super(context, widthContext, heightContext, true);
    }

    @Override
    public View createContentView() {
        // When the patch proxy reports a supported replacement, its View result is returned and
        // none of the local construction runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24068, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ChoiceMenuView choiceMenuView = new ChoiceMenuView(context, columnCount, autoDismiss, anchorView);
        choiceMenuView.setIMenuCallBack(callback);
        choiceMenuView.setBindViewCallBack(null);
        choiceMenuView.addItems(items);
        // Setting the layer background to color 0, which is fully transparent, hides the dim layer
        // when shadows are turned off.
        if (!showShadow) {
            choiceMenuView.getLayerLayout().setBackgroundColor(0);
        }
        // Tapping the layer notifies the menu callback and then dismisses the popup window, with
        // each step null-checked because either may be absent.
        choiceMenuView.getLayerLayout().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24069, new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (callback != null) {
                        callback.dismiss();
                    }
                    if (getPopupWindow() != null) {
                        getPopupWindow().dismiss();
                    }
                }
            }
        });
        return choiceMenuView;
    }

    /**
     * Read only while the content view is built, so a change after that does not affect a menu
     * already created.
     */
    public ChoiceMenuBuilder setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public ChoiceMenuBuilder setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        return this;
    }

    public ChoiceMenuBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }
}
