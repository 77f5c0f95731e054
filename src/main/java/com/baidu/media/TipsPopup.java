/*
 * Shows a tips view in a PopupWindow below an anchor view. The constructor creates the window, and
 * the fluent setters only store settings. show() reads those settings to build a new UxcTipsView
 * on each call, so the setters must run before show(). show() also needs an anchor from setAnchor,
 * and it places the window using offsetX and offsetY.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.widget.UxcTipsView;

public class TipsPopup {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected PopupWindow popupWindow;
    protected View anchorView;
    protected Context context;
    /**
     * Read only in the constructor, so changing it afterwards does not affect the window.
     */
    protected boolean outsideTouchable = true; //外部区域是否允许点击
    protected int offsetY;
    protected int offsetX;
    /**
     * Style 2 is passed to UxcTipsView unless setStyle changes it.
     */
    private int tipsStyle = 2;
    private int gravity;
    private int tagOffset;
    private String contentText;

    public TipsPopup(Context context) {
        this(context, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public TipsPopup(Context context, int width, int height) {
        this.context = context;
        if (popupWindow == null) {
            popupWindow = new SizedPopupWindow(width, height);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(outsideTouchable);
            // Focusable, so the window takes focus while it is shown.
            popupWindow.setFocusable(true);
        }
    }

    public UxcTipsView show() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24698, new Class[0], UxcTipsView.class);
        if (proxyResult.isSupported) {
            return (UxcTipsView) proxyResult.result;
        }

        UxcTipsView mTipsView = new UxcTipsView(context, tipsStyle);
        mTipsView.setTrigonGravity(gravity);
        mTipsView.setTipsTagOffset(tagOffset);
        mTipsView.setContentText(contentText);
        popupWindow.setContentView(mTipsView);
        // If the window is already showing, only the content is swapped and the window is not
        // moved.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
        }
        // Returns the new view so callers can adjust it further.
        return mTipsView;
    }

    public TipsPopup setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public TipsPopup setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public TipsPopup setStyle(int tipsStyle) {
        this.tipsStyle = tipsStyle;
        return this;
    }

    public TipsPopup setAnchor(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

}
