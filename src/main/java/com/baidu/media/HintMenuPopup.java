/*
 * Popup whose content is a HintMenuView. createContentView builds a new view on each call and
 * gives it the callback and items held by BasePopup, plus the tip offsets stored here. Before that
 * it calls PatchProxy.proxy, and when the result reports isSupported, that result is returned
 * instead.
 */
package com.baidu.media;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.menu.view.HintMenuView;

public class HintMenuPopup extends BasePopup<HintMenuPopup> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int tipsOffsetX;
    /**
     * The vertical tip offset starts at 5 and the horizontal one at 0. Both are passed together to
     * setTipsTagOffset.
     */
    private int tipsOffsetY = 5;

    public HintMenuPopup(Context context) {
        this(context, -2, -2);
    }

    public HintMenuPopup(Context context, int width, int height) {
        super(context, width, height, false);
    }

    @Override
    public View createContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24076, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        HintMenuView hintMenuView = new HintMenuView(this.context);
        hintMenuView.setIMenuCallBack(this.callback);
        hintMenuView.setTipsTagOffset(this.tipsOffsetX, this.tipsOffsetY);
        hintMenuView.addItems(this.items);
        return hintMenuView;
    }
}
