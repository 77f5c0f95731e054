/*
 * Runs vertical slide animations on a view, using its current height as the distance. The view
 * either enters from one height below its place or leaves toward that point. The listener is
 * passed straight through, so callers can react to the animation's start and end.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.helper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnimationHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Moves the view from one view-height below its laid-out spot up to that spot. A view not yet
     * laid out has height 0, so nothing visibly moves.
     */
    public static void translateInBottom2Top(View view, int duration, Animation.AnimationListener listener){
        if (PatchProxy.proxy(new Object[]{view, new Integer(duration), listener}, null, changeQuickRedirect, true, 80598, new Class[]{View.class, Integer.TYPE, Animation.AnimationListener.class}, Void.TYPE).isSupported) {
            return;
        }
        int height = view.getHeight();
        Animation animation = new TranslateAnimation(0, 0F, height, 0F);
        animation.setDuration(duration);

        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    public static void translateOutTop2Bottom(View view, int duration, Animation.AnimationListener listener){
        if (PatchProxy.proxy(new Object[]{view, new Integer(duration), listener}, null, changeQuickRedirect, true, 80599, new Class[]{View.class, Integer.TYPE, Animation.AnimationListener.class}, Void.TYPE).isSupported) {
            return;
        }
        int height = view.getHeight();
        // No fill-after is set, so once this ends the view is drawn at its laid-out place again,
        // unless the listener hides or moves it.
        Animation animation = new TranslateAnimation(0, 0F, 0F, height);
        animation.setDuration(duration);

        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

}
