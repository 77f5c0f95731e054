/*
 * A lazily created, process-wide ViewStyle holding public, mutable styling values: colors, tints,
 * drawables, drawable resource ids and alignments. Any code holding the instance can change these
 * values. getInstance(false) only looks up the instance, while getInstance(true) and
 * getDefaultInstance create it on first use. Both getters first defer to an installed Robust
 * patch.
 */
package com.baidu.media;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewStyle {
    /**
     * Stays null until getInstance is called with create set to true.
     */
    private static ViewStyle instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The color fields default to 0, which as an ARGB int is fully transparent black.
     */
    @ColorInt
    public int normalColor = 0;
    @ColorInt
    public int pressedColor = 0;
    public ColorStateList normalTint = null;
    public ColorStateList pressedTint = null;
    public ColorStateList disabledTint = null;
    @ColorInt
    public int focusedColor = 0;
    @ColorInt
    public int disabledColor = 0;

    public Drawable normalDrawable = null;
    public Drawable pressedDrawable = null;
    @ColorInt
    public int strokeColor = 0;
    @ColorInt
    public int rippleColor = 0;
    public ColorStateList rippleTint = null;
    /**
     * The resource id fields default to 0, which Android treats as no resource.
     */
    @DrawableRes
    public int normalDrawableRes = 0;
    @DrawableRes
    public int pressedDrawableRes = 0;
    @DrawableRes
    public int focusedDrawableRes = 0;
    @DrawableRes
    public int disabledDrawableRes = 0;
    @DrawableRes
    public int backgroundRes = 0;

    /**
     * Text, icon and content alignment start as CENTER, CENTER and START, while the end and start
     * slots start as END and START.
     */
    public Alignment textAlign = Alignment.CENTER;
    public Alignment iconAlign = Alignment.CENTER;
    public Alignment endAlign = Alignment.END;
    public Alignment startAlign = Alignment.START;
    public Alignment contentAlign = Alignment.START;


    /**
     * With create set to false, this never allocates and returns null if no instance exists yet.
     */
    public static ViewStyle getInstance(boolean create) {
        // The boolean is passed to the patch proxy as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(create ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 25169, new Class[]{boolean.class}, ViewStyle.class);
        if (result.isSupported) {
            return (ViewStyle) result.result;
        }
        if (instance == null && create) {
            instance = new ViewStyle();
        }
        return instance;
    }

    /**
     * Unless patched, this is the same as getInstance(true), so the result is non-null.
     */
    public static ViewStyle getDefaultInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25170, new Class[0],
                ViewStyle.class);
        if (result.isSupported) {
            return (ViewStyle) result.result;
        }
        return getInstance(true);
    }


}
