/*
 * An animation listener that requests a new layout of the animated view on every update frame, the
 * same step the drop-in animation in MathSinglePraiseView performs.
 */
package com.syronix.airclass.live.plugin.singlepraise;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SinglePraiseView$2 implements ViewPropertyAnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAnimationUpdate(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21242, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        view.requestLayout();
    }
}
