/*
 * Collects an intent, a target view and animation settings, then builds an ExitAnimator from
 * parameters made by AnimationUtils2.createParams. forIntent starts the builder, setTarget must
 * run before build, and build combines the target's context, the intent extras, a caller bundle, a
 * 300 ms default duration, an interpolator and a listener.
 */
package com.baidu.media;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewTransitionBuilder {    public static ChangeQuickRedirect changeQuickRedirect;
    private View target;
    private Intent intent;
    private TimeInterpolator interpolator;
    private Animator.AnimatorListener listener;
    private int duration = 300;

    private ViewTransitionBuilder(Intent intent) {
        this.intent = intent;
    }

    public static ViewTransitionBuilder forIntent(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 12476, new Class[]{Intent.class}, ViewTransitionBuilder.class);
        if (result.isSupported) {
            return (ViewTransitionBuilder) result.result;
        }
        return new ViewTransitionBuilder(intent);
    }

    public ViewTransitionBuilder setTarget(View target) {
        this.target = target;
        return this;
    }

    public ExitAnimator build(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 12477, new Class[]{Bundle.class}, ExitAnimator.class);
        if (result.isSupported) {
            return (ExitAnimator) result.result;
        }
        DragViewParams params;

        if (interpolator == null) {
            // The default is stored in the field, so later builds reuse the same interpolator
            // instance.
            interpolator = new DecelerateInterpolator();
        }

        // A null target, from skipping setTarget, throws NullPointerException here.
        Context context = target.getContext();
        // getExtras returns null when the intent has no extras, and that null is passed on.
        Bundle extras = intent.getExtras();
        params = AnimationUtils2.createParams(context, target, extras, bundle, duration, interpolator, listener);

        return new ExitAnimator(params);
    }
}
