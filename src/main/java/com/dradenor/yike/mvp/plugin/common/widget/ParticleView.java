/*
 * ConstraintLayout that serves as the parent of a one-shot flower particle burst; startAnim hands
 * this view to SportFlowerParticle.
 */
package com.dradenor.yike.mvp.plugin.common.widget;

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
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 70789, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context does nothing. A context that is not an Activity fails the cast below, the
        // catch prints the exception, and no particles appear.
        if (context == null) {
            return;
        }
        try {
            Activity activity = (Activity) context;
            // A new helper per call, so each startAnim launches its own burst on top of any still
            // running.
            SportFlowerParticle particle = new SportFlowerParticle();
            particle.startParticle(activity, ParticleView.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
