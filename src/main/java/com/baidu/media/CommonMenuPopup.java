package com.baidu.media;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.design.menu.view.CommonMenuView;

/**
 * Popup of the common menu: grouped entries spanCount to a row, single or multi select, a hint
 * line and a confirm button; full-width and as tall as its content. show() hands back the
 * CommonMenuView, to which entries can be added while it shows. A tap on the dim layer closes it.
 */
public class CommonMenuPopup extends BasePopup<CommonMenuPopup> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int menuType;
    private boolean multiSelect;
    private boolean autoDismiss = true;
    private int spanCount = 3;
    private int maxLines;
    private String hintText;
    private String confirmText;
    private CommonMenuView.ConfirmCallback confirmCallback;

    public CommonMenuPopup(Context context) {
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height of ViewGroup.LayoutParams.
        this(context, -1, -2);
    }

    public CommonMenuPopup(Context context, int width, int height) {
        super(context, width, height, true);
    }

    @Override
    public View createContentView() {
        CommonMenuView menuView = new CommonMenuView(context, anchorView, spanCount, multiSelect, autoDismiss, hintText);
        menuView.setIMenuCallBack(callback);
        menuView.addItems(items);
        menuView.setConfirm(confirmText, confirmCallback);
        menuView.getLayerLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.dismiss();
                }
                if (getPopupWindow() != null) {
                    getPopupWindow().dismiss();
                }
            }
        });
        return menuView;
    }

    public CommonMenuPopup setMenuType(int menuType) {
        this.menuType = menuType;
        return this;
    }

    public CommonMenuPopup setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public CommonMenuPopup setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public CommonMenuPopup setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public CommonMenuPopup setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    public CommonMenuPopup setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public CommonMenuPopup setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    public CommonMenuPopup setConfirmCallback(CommonMenuView.ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
        return this;
    }
}
