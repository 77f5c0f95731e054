/*
 * A TextView that renders every non-null text it is given as HTML, after replacing full-width
 * parentheses with ASCII ones. It also drops the extra font padding when it is built with
 * attributes. Each method first checks PatchProxy and, when PatchProxy reports support, returns
 * the patched result or returns at once.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TextViewWithFont extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Typeface iconfont;

    public TextViewWithFont(Context context) {
        super(context);
    }

    public TextViewWithFont(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The constructors that take an AttributeSet drop the font padding; the Context-only
        // constructor keeps TextView's default.
        setIncludeFontPadding(false);
    }

    public TextViewWithFont(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
    }

    public TextViewWithFont(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setIncludeFontPadding(false);
    }

    /**
     * Returns the style bits of the paint's current typeface, or 0 (Typeface.NORMAL) when the
     * paint has no typeface set.
     */
    public int getTypefaceStylex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9309, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int type = 0;
        Typeface typeface = getPaint().getTypeface();
        if (typeface != null) {
            type = typeface.getStyle();
        }
        return type;
    }

    public void onFinishInflate() {
        // Only the patch check is added here; otherwise inflation finishes as it does in TextView.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    public void setText(CharSequence text, BufferType type) {
        if (PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect, false, 9310, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null skips the HTML step and goes straight to TextView, because text.toString() below
        // would fail on it.
        if (text == null) {
            super.setText(text, type);
            return;
        }
        // All text is parsed as HTML, so '<' and '&' in plain text act as markup. Full-width
        // parentheses become ASCII first.
        super.setText(Html.fromHtml(text.toString().replace("（", "(").replace("）", ")")), type);
    }

    private static String getUnicode(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 9311, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        char[] arr = content.toCharArray();
        String tmp = "";
        for (char ch : arr) {
            if (ch > 255) {
                tmp = tmp + "\\u" + Integer.toHexString(ch);
            } else {
                tmp = tmp + ch;
            }
        }
        return tmp;
    }
}
