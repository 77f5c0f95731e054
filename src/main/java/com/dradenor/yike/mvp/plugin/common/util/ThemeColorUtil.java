/*
 * Maps a PluginType to the theme color and drawables that plugin views use. The two math types get
 * one resource, and the other types get another. Resources come from the given Context on each
 * call.
 */
package com.dradenor.yike.mvp.plugin.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;

public class ThemeColorUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getThemeColor(Context context, PluginType pluginType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pluginType}, null, changeQuickRedirect, true, 70784, new Class[]{Context.class, PluginType.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (pluginType == PluginType.MATH_LIVE || pluginType == PluginType.MATH_PLAY_BACK) {
            return context.getResources().getColor(R.color.live_voice_audio_gradula_start_color);
        } else {
            return context.getResources().getColor(R.color.class_booklecture_color);
        }
    }

    public static Drawable getThemeDrawable(Context context, PluginType pluginType) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pluginType}, null, changeQuickRedirect, true, 70785, new Class[]{Context.class, PluginType.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // A switch on a null pluginType throws NullPointerException. Any type not listed returns
        // null, which callers must handle.
        switch (pluginType) {
            case MATH_LIVE:
            case MATH_PLAY_BACK:
                return context.getResources().getDrawable(R.drawable.yk_live_money_btn_finish_num);
            case LIVE_LESSON:
            case PLAY_BACK:
                return context.getResources().getDrawable(R.drawable.yk_live_question_bg);
            default:
                return null;
        }
    }

    public static Drawable getLiveTestThemeDrawable(Context context, PluginType pluginType) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pluginType}, null, changeQuickRedirect, true, 70786, new Class[]{Context.class, PluginType.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // The drawable does not depend on pluginType; every call returns the same resource.
        return context.getResources().getDrawable(R.drawable.yk_live_money_bg);
    }
}
