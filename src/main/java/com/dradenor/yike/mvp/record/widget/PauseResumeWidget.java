/*
 * An image view whose pause/resume behaviour is supplied by a PauseResumeWidgetController that
 * belongs to this instance. The controller is handed the view when it is attached to a window and
 * released when it is detached. The shorter constructors delegate to the three-argument one, so
 * each path creates exactly one controller.
 */
package com.dradenor.yike.mvp.record.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.record.service.controlbar.PauseResumeWidgetController;

public class PauseResumeWidget extends AppCompatImageView {

    public PauseResumeWidget(Context context) {
        this(context, null);
    }

    public PauseResumeWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PauseResumeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One controller per widget, captured by the listener below.
        PauseResumeWidgetController controller = new PauseResumeWidgetController();
        addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 76668, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs only while the listener is registered. Because the listener removes itself
                // on the first detach, the controller is initialised at most once per widget.
                controller.init(PauseResumeWidget.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 76669, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // After this, re-attaching the same view neither initialises nor releases the
                // controller again.
                PauseResumeWidget.this.removeOnAttachStateChangeListener(this);
                controller.release();
            }
        });
    }

}
