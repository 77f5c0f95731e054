package com.dradenor.tools.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager helpers. A page view that a pager adapter reuses keeps the ViewPager.LayoutParams of its
 * former position; setCurrentViewPosition writes the new position into them (the field is package-private).
 */
public class ZybViewPagerUtils {

    private static Field sPositionField;

    public static void setCurrentViewPosition(View view, int position) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewPager.LayoutParams)) {
            return;
        }
        try {
            if (sPositionField == null) {
                Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
                field.setAccessible(true);
                sPositionField = field;
            }
            sPositionField.setInt(params, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
