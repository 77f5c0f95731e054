/*
 * Maps a lesson kind to the Android colour, drawable, icon id and title id used to show it. The
 * kinds fall into two pairs, MATH_LIVE with MATH_PLAY_BACK and LIVE_LESSON with PLAY_BACK, and
 * both members of a pair get the same resource. Only getIconResId also varies, by whether the
 * lesson is live. The LessonType overloads convert by constant name to ClassInfo and delegate.
 * Each ClassInfo method first asks PatchProxy and returns its result when that result is marked
 * supported.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 课程相关资源
 */
public class LessonResources {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Colour resource id used for every kind outside the math pair, including a null kind.
     */
    private static final int NORMAL_BAR_COLOR = 2131100706;
    private static final int NORMAL_BAR_COLOR_2 = 2131100715;

    public static int getBannerColor(Context context, ClassInfo type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type}, null, changeQuickRedirect, true, 18405, new Class[]{Context.class, ClassInfo.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null type fails both comparisons and falls through to NORMAL_BAR_COLOR instead of
        // throwing.
        if ((type == ClassInfo.MATH_LIVE || type == ClassInfo.MATH_PLAY_BACK)) {
            return context.getResources().getColor(NORMAL_BAR_COLOR_2);
        }
        return context.getResources().getColor(NORMAL_BAR_COLOR);
    }

    /** The same colour for a room kind given as LessonType (same four kinds as ClassInfo). */
    public static int getBannerColor(Context context, LessonType type) {
        // valueOf looks up the ClassInfo constant with the same name, so a LessonType name without
        // a match throws IllegalArgumentException. A null type is passed on as null.
        return getBannerColor(context, type == null ? null : ClassInfo.valueOf(type.name()));
    }

    public static Drawable getBadgeDrawable(Context context, ClassInfo type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type}, null, changeQuickRedirect, true, 18407, new Class[]{Context.class, ClassInfo.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // type must be non-null, since a switch on a null enum throws NullPointerException. Any
        // constant outside the two pairs yields null.
        switch (type) {
            case MATH_LIVE:
            case MATH_PLAY_BACK:
                return context.getResources().getDrawable(2131235666);
            case LIVE_LESSON:
            case PLAY_BACK:
                return context.getResources().getDrawable(2131235660);
            default:
                return null;
        }
    }

    /** getIconResId for a lesson given by its LessonType (the same four kinds as ClassInfo). */
    public static int getIconResId(Context context, LessonType type, boolean isLive) {
        // Unlike getBannerColor, a null type here reaches the switch in the ClassInfo overload and
        // throws NullPointerException there.
        return getIconResId(context, type == null ? null : ClassInfo.valueOf(type.name()), isLive);
    }

    public static int getIconResId(Context context, ClassInfo type, boolean isLive) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type, new Byte(isLive ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18408, new Class[]{Context.class, ClassInfo.class, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        switch (type) {
            case MATH_LIVE:
            case MATH_PLAY_BACK:
                // isLive picks between the two ids of a pair. Any other constant returns 0, which
                // is not a valid Android resource id.
                return isLive ? 2131234229 : 2131234230;
            case LIVE_LESSON:
            case PLAY_BACK:
                return isLive ? 2131233451 : 2131233452;
            default:
                return 0;
        }
    }

    public static Drawable getIconDrawable(Context context, ClassInfo type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type}, null, changeQuickRedirect, true, 18409, new Class[]{Context.class, ClassInfo.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        switch (type) {
            case MATH_LIVE:
            case MATH_PLAY_BACK:
                return context.getResources().getDrawable(2131234227);
            case LIVE_LESSON:
            case PLAY_BACK:
                return context.getResources().getDrawable(2131235679);
            default:
                return null;
        }
    }

    /**
     * Unlike the other lookups, this takes no Context because it returns only an id. Any constant
     * outside the two pairs gives 0, and a null type throws in the switch.
     */
    public static int getTitleResId(ClassInfo type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 18410, new Class[]{ClassInfo.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        switch (type) {
            case MATH_LIVE:
            case MATH_PLAY_BACK:
                return 2131234228;
            case LIVE_LESSON:
            case PLAY_BACK:
                return 2131235694;
            default:
                return 0;
        }
    }
}
