/*
 * Fluent builder for a popup that holds a MoreMenuView grid menu. Each setter stores one option
 * (title, column count, maximum row count, overlay visibility, OK text or OK callback) and returns
 * this for chaining. createContentView reads all of them when it builds the view, so they must be
 * set before the popup content is created. Tapping the overlay layer dismisses both the menu
 * callback and the popup window.
 */
package com.baidu.media;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.menu.view.MoreMenuView;

public class MoreMenuBuilder extends BasePopup<MoreMenuBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String okText;
    private String title;
    private MoreMenuView.OkButtonCallBack okCallback;
    /**
     * By default the menu shows 3 columns and at most 2 rows (see maxRows below), with the overlay
     * layer visible.
     */
    private int columns = 3;
    private boolean showLayer = true;
    private int maxRows = 2;

    public MoreMenuBuilder(Context context) {
        this(context, -1, -2);
    }

    public MoreMenuBuilder(Context context, int width, int height) {
        super(context, width, height, true);
    }

    @Override
    public View createContentView() {
        // When a Robust patch reports isSupported, it supplies the view and the default
        // construction is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24077, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // context, anchorView, callback and items come from BasePopup. columns, showLayer, title
        // and maxRows are passed by value at this moment, so setter calls made after this view is
        // built change only the builder fields.
        MoreMenuView moreMenuView = new MoreMenuView(this.context, this.columns, this.showLayer, this.title, this.maxRows, this.anchorView);
        moreMenuView.setIMenuCallBack(this.callback);
        moreMenuView.setOkButtonCallBack(this.okCallback);
        moreMenuView.setBindViewCallBack(null);
        moreMenuView.addItems(this.items);
        moreMenuView.setOkBtn(this.okText);
        moreMenuView.getLayerLayout().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24078, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both dismiss steps are null-checked, because callback may never have been set
                // and getPopupWindow can return null here.
                if (MoreMenuBuilder.this.callback != null) {
                    MoreMenuBuilder.this.callback.dismiss();
                }
                if (MoreMenuBuilder.this.getPopupWindow() != null) {
                    MoreMenuBuilder.this.getPopupWindow().dismiss();
                }
            }
        });
        return moreMenuView;
    }

    public MoreMenuBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MoreMenuBuilder setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        return this;
    }

    public MoreMenuBuilder setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public MoreMenuBuilder setShowLayer(boolean showLayer) {
        this.showLayer = showLayer;
        return this;
    }

    public MoreMenuBuilder setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public MoreMenuBuilder setOkCallback(MoreMenuView.OkButtonCallBack okCallback) {
        this.okCallback = okCallback;
        return this;
    }
}
