/*
 * Image view that dims itself while pressed: setPressed keeps the normal pressed-state handling,
 * then sets alpha to 0.6 on press and back to full opacity (1) on release.
 */
package com.baidu.homework.activity.more;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 一个可以改变状态的图片
 */
public class StateImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    // <editor-fold defaultstate="collapsed" desc="需要继承的构造函数">
    public StateImageView(Context context) {
        super(context);
    }

    public StateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="修改点击时透明度">
    @Override
    public void setPressed(boolean pressed) {
        // When an installed hot patch supports this method, the patched code runs instead and the
        // alpha change below is skipped.
        if (PatchProxy.proxy(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3578, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setPressed(pressed);
        if (pressed) {
            setAlpha(0.6f);
        } else {
            setAlpha(1f);
        }
    }
    // </editor-fold>
}
