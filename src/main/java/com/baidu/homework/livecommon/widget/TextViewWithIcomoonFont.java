/*
 * A TextView that applies the bundled icomoon font after XML inflation, keeping the inflated
 * bold/italic style, and renders text as HTML after converting full-width parentheses. It keeps
 * its own static font cache, separate from TextViewWithFont's, and routes each method through
 * PatchProxy first so a Robust patch can override it.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TextViewWithIcomoonFont extends TextView {

    /** Robust 热修复入口 */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by all instances of this class and filled by the first onFinishInflate.
     */
    public static Typeface iconfont;

    public TextViewWithIcomoonFont(Context context) {
        super(context);
    }

    public TextViewWithIcomoonFont(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }

    public TextViewWithIcomoonFont(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
    }

    public TextViewWithIcomoonFont(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setIncludeFontPadding(false);
    }

    public int getTypefaceStylex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15558, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // 0 (NORMAL) when no typeface is set; passed to setTypeface so XML bold or italic carries
        // over to the new font.
        int stylex = 0;
        Typeface typeface = getPaint().getTypeface();
        if (typeface != null) {
            stylex = typeface.getStyle();
        }
        return stylex;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        try {

            // The resource is read only while the cache is null, so a load that threw is retried
            // by the next inflated view.
            if (iconfont == null) {
                iconfont = ResourcesCompat.getFont(getContext(), R.font.icomoon);
            }

                setTypeface(iconfont, getTypefaceStylex());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect, false, 15559, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null goes straight to TextView; other text becomes a plain String, so any incoming spans
        // are replaced by what fromHtml builds.
        if (text == null) {
            super.setText(text, type);
            return;
        }
        super.setText(Html.fromHtml(text.toString().replace("（","(")
                .replace("）",")")), type);
    }

}
