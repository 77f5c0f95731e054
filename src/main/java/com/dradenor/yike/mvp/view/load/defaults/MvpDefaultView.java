/*
 * Common base for the load-state views. It holds the activity and two click listeners that
 * subclasses call from their own handlers. It also provides changeSkin, which paints a view's
 * background from the Size config that getSize returns. Subclasses opt in by overriding getSize.
 */
package com.dradenor.yike.mvp.view.load.defaults;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.load.IMvpView;

/**
 * 默认mvp显示view
 *
 */
public abstract class MvpDefaultView implements IMvpView {
    protected Activity activity;
    /**
     * Set through setViewListener; read at click time by subclasses for retry or refresh actions.
     */
    protected View.OnClickListener listener;
    /**
     * Set through setBackListener; when it is null, the back handlers in subclasses finish the
     * activity instead.
     */
    protected View.OnClickListener backListener;

    public MvpDefaultView(@NonNull Activity activity) {
        this.activity = activity;
    }

    public void changeSkin(View v) {
        Size size = getSize();
        // No config means the background is left as inflated.
        if (size == null) {
            return;
        }
        if (!TextUtils.isEmpty(size.bgColr)) {
            String colorStr = size.getBgColr();
            try {
                // The old background is cleared only after transColor succeeds, so a colour string
                // that fails to convert leaves the view unchanged and only prints the stack trace.
                int bgColor = RcdInClassSizeUtils.transColor(colorStr);
                v.setBackground(null);
                v.setBackgroundColor(bgColor);
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }


    }

    public void setBackListener(View.OnClickListener onClickListener) {
        this.backListener = onClickListener;
    }

    public void setViewListener(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    //默认无尺寸，changeSkin 不改背景
    public Size getSize() {
        return null;
    }

}
