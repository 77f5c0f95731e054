package com.dradenor.utils;

import android.content.Context;
import android.content.res.Resources;

import com.dradenor.privacy.ContextHolder;

/**
 * Resource look-ups through the application context installed in ContextHolder. Some callers read
 * strings in static initializers (error codes), so a look-up made before the context is installed,
 * or of an id the resources lack, gives "" instead of throwing.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return "";
        }
        try {
            return context.getString(resId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
