package com.baidu.homework.common.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Frame-by-frame animation loaded from an animation-list drawable resource. Set it on an
 * ImageView, then start()/stop(); getTotalTime() gives the length of one run in milliseconds.
 */
public class FrameByFrameAnimationDrawable extends AnimationDrawable {

    /**
     * Loads the animation-list resId. A resource that is not an animation list gives a drawable
     * with that single image as its only frame; a missing resource gives one with no frames.
     */
    public static FrameByFrameAnimationDrawable loadAnimation(Context context, int resId) {
        FrameByFrameAnimationDrawable result = new FrameByFrameAnimationDrawable();
        Drawable drawable = null;
        try {
            drawable = ContextCompat.getDrawable(context, resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable source = (AnimationDrawable) drawable;
            for (int i = 0; i < source.getNumberOfFrames(); i++) {
                result.addFrame(source.getFrame(i), source.getDuration(i));
            }
            result.setOneShot(source.isOneShot());
        } else if (drawable != null) {
            result.addFrame(drawable, 0);
            result.setOneShot(true);
        }
        return result;
    }

    /** Sum of all frame durations, in milliseconds. */
    public int getTotalTime() {
        int total = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            total += getDuration(i);
        }
        return total;
    }
}
