/*
 * Static helpers that tint drawables with one color or with a ColorStateList read from color
 * resources. Each method first hands its arguments, their types and its return type to
 * PatchProxy.proxy with the shared changeQuickRedirect; when the returned result has isSupported
 * set, that result is returned and the body is not run. The Context-taking methods return null for
 * a null context, look up a color or color list, and delegate to tintDrawable or
 * tintWithColorStateList.
 */
package com.baidu.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TintUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Drawable tintDrawable(Drawable drawable, int i) {
        Object[] objArr = {drawable, new Integer(i)};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 24794, new Class[]{Drawable.class, Integer.TYPE}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        // Wrapping and mutating makes the tint apply to this drawable's own state, not to state
        // shared with other drawables from the same resource.
        Drawable mutate = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(mutate, i);
        return mutate;
    }

    public static Drawable getTintedDrawable(Context context, int i) {
        Object[] objArr = {context, new Integer(i)};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 24787, new Class[]{Context.class, Integer.TYPE}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        } else if (context == null) {
            return null;
        } else {
            // Here i is a drawable resource id, loaded then tinted with the primary color list,
            // whereas in tintDrawable i is the color itself.
            return tintWithColorStateList(context.getResources().getDrawable(i), context.getResources().getColorStateList(R.color.base_primary_color_list));
        }
    }

    public static Drawable tintWithDefaultColor(Context context, Drawable drawable) {
        Object[] objArr = {context, drawable};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 24792, new Class[]{Context.class, Drawable.class}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        } else if (context == null) {
            return null;
        } else {
            // A single color, so the tint does not change with view state, unlike the color-list
            // methods.
            return tintDrawable(drawable, context.getResources().getColor(R.color.base_icon_tint_color));
        }
    }

    public static Drawable tintWithPrimaryColorList(Context context, Drawable drawable) {
        Object[] objArr = {context, drawable};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 24788, new Class[]{Context.class, Drawable.class}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        } else if (context == null) {
            return null;
        } else {
            return tintWithColorStateList(drawable, context.getResources().getColorStateList(R.color.base_primary_color_list));
        }
    }

    public static Drawable tintWithColorStateList(Drawable drawable, ColorStateList colorStateList) {
        Object[] objArr = {drawable, colorStateList};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 24793, new Class[]{Drawable.class, ColorStateList.class}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        Drawable mutate = DrawableCompat.wrap(drawable).mutate();
        // A tint list lets the color follow the drawable's state, using the list's entry for each
        // state such as pressed or disabled.
        DrawableCompat.setTintList(mutate, colorStateList);
        return mutate;
    }

    public static Drawable tintWithSecondaryColorList(Context context, Drawable drawable) {
        Object[] objArr = {context, drawable};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 24791, new Class[]{Context.class, Drawable.class}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        } else if (context == null) {
            return null;
        } else {
            // Same path as tintWithPrimaryColorList, but with the icon color list.
            return tintWithColorStateList(drawable, context.getResources().getColorStateList(R.color.base_icon_color_list));
        }
    }
}
