/*
 * Layout that plays the particle animation over itself. startAnim casts the given context to
 * Activity and passes it, with this view as the parent, to a new SportFlowerParticle.
 */
package com.dradenor.yike.mvp.lib_live_praise_rank.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ParticleView extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ParticleView(@NonNull Context context) {
        super(context);
    }

    public ParticleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void startAnim(Context context) {
        // A supported PatchProxy redirect replaces the whole method.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 66720, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context does nothing. A non-Activity context fails the cast below, and the
        // exception is only printed, so no animation plays.
        if (context == null) {
            return;
        }
        try {
            new SportFlowerParticle().startParticle((Activity) context, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
