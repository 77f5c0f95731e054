/*
 * Loads a drawable by resource id, first through AppCompatResources and otherwise through
 * ResourcesCompat with an explicit theme or the context's own theme. The volatile
 * appCompatAvailable flag is shared by all callers. It is cleared on the first
 * NoClassDefFoundError, and every later call then skips AppCompat. getDrawable uses one context
 * for both roles, while getDrawableNoTheme separates the context whose package is compared from
 * the one that supplies resources.
 */
package com.baidu.media;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader
{

    /**
     * 防止同一个类的重复检查
     */
    private static volatile boolean appCompatAvailable = true;


    private static Drawable getAppCompatDrawable(Context context, @DrawableRes int id, @Nullable Resources.Theme theme)
    {
        if (theme != null)
        {
            // The wrapper makes AppCompat resolve theme attributes against the given theme instead
            // of the context's own.
            context = new ContextThemeWrapper(context, theme);
        }
        return AppCompatResources.getDrawable(context, id);
    }

    /**
     * 根据context的theme取drawable值
     */
    public static Drawable getDrawable(Context context, @DrawableRes int id, @Nullable Resources.Theme theme)
    {
        return loadDrawable(context, context, id, theme);
    }

    private static Drawable loadDrawable(Context context, Context appContext, @DrawableRes int id, @Nullable Resources.Theme theme)
    {
        try
        {
            if (appCompatAvailable)
            {
                return getAppCompatDrawable(appContext, id, theme);
            }
        }
        catch (NoClassDefFoundError e)
        {
            // AppCompat is not available; stop trying it and fall through to the call below.
            appCompatAvailable = false;
        }
        catch (IllegalStateException e)
        {
            // Only retry through ContextCompat when the drawable belongs to another package.
            if (context.getPackageName().equals(appContext.getPackageName()))
            {
                // Through getDrawable both arguments are the same context, so an
                // IllegalStateException from AppCompat propagates from here.
                throw e;
            }
            return ContextCompat.getDrawable(appContext, id);
        }
        catch (Resources.NotFoundException e)
        {
            // Intentionally do nothing, will fall through to the call below.
        }

        // Reached after a missing resource, after AppCompat turns out to be unavailable, or when
        // the flag is already off. With no theme given, appContext's own theme is used.
        return getResourcesDrawable(appContext, id, theme == null ? appContext.getTheme() : theme);
    }

    /**
     * 不用theme取drawable值
     */
    public static Drawable getDrawableNoTheme(Context context, Context appContext, @DrawableRes int id)
    {
        return loadDrawable(context, appContext, id, null);
    }


    private static Drawable getResourcesDrawable(Context context, @DrawableRes int id, @Nullable Resources.Theme theme)
    {
        return ResourcesCompat.getDrawable(context.getResources(), id, theme);
    }
}
