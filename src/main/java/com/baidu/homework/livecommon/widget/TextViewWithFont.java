/*
 * A TextView that, once inflated from XML, switches to the bundled iconfont font while keeping the
 * style the XML gave it, and renders any non-null text as HTML after turning full-width
 * parentheses into ASCII ones. The font is loaded once into a static field shared by all
 * instances. Each method first lets an installed Robust patch replace its body through
 * PatchProxy.proxy.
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

public class TextViewWithFont extends TextView {

    /** Robust 热修复入口 */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by the first onFinishInflate and reused by every later instance; stays null if
     * loading threw, so the next inflation tries again.
     */
    public static Typeface iconfont;

    public TextViewWithFont(Context context) {
        super(context);
    }

    public TextViewWithFont(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }

    public TextViewWithFont(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
    }

    public TextViewWithFont(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setIncludeFontPadding(false);
    }

    //将字符串中大于0xff的字符转为\\u形式的unicode编码
    private static String getUnicode(String convertStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertStr}, null, changeQuickRedirect, true, 15556, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        char[] utfBytes = convertStr.toCharArray();
        String unicodeBytes = "";
        for (char utfByte : utfBytes) {
            if (utfByte > 255) {
                String hexB =  Integer.toHexString(utfByte);
                unicodeBytes = unicodeBytes + "\\u" + hexB;
            } else {
                unicodeBytes = unicodeBytes + utfByte;
            }
        }
        return unicodeBytes;
    }


    public int getTypefaceStylex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15554, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns 0 (Typeface.NORMAL) when the paint has no typeface; otherwise its bold/italic
        // style, so the font swap in onFinishInflate keeps it.
        int stylex = 0;
        Typeface typeface = getPaint().getTypeface();
        if (typeface != null) {
            stylex = typeface.getStyle();
        }
        return stylex;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        try {

            // Runs only for XML inflation, so a view built in code keeps its default font; any
            // exception while loading or applying the font is printed and the previous typeface
            // stays.
            if (iconfont == null) {
                iconfont = ResourcesCompat.getFont(getContext(), R.font.iconfont);
            }

                setTypeface(iconfont, getTypefaceStylex());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect, false, 15555, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null skips HTML parsing so clearing works; other text is flattened with toString,
        // dropping incoming spans, and markup such as < is parsed, e.g. （1） is shown as (1).
        if (text == null) {
            super.setText(text, type);
            return;
        }
        super.setText(Html.fromHtml(text.toString().replace("（","(")
                .replace("）",")")), type);
    }

}
