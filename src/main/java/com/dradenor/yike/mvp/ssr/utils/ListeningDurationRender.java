/*
 * Shows a running mm:ss counter in a TextView that advances once a second until the view is
 * detached from its window. render creates a local Render whose Runnable keeps its own seconds
 * count and re-posts itself on the TextView with a 1000 ms delay. An attach-state listener removes
 * itself and the pending Runnable on detach. Each call to render starts a new independent counter,
 * so two calls on the same view leave two counters writing to the same text.
 */
package com.dradenor.yike.mvp.ssr.utils;

import android.view.View;
import android.widget.TextView;

import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListeningDurationRender {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null textView returns before anything is created or posted.
     */
    public static void render(final TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, null, changeQuickRedirect, true, 77778, new Class[]{TextView.class}, Void.TYPE).isSupported || textView == null) {
            return;
        }
        class Render {
            public static ChangeQuickRedirect changeQuickRedirect;
            private Runnable runnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Counts runs, not wall time: it goes up once per run, so a busy main thread makes
                // the shown time fall behind.
                private int seconds = 0;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77782, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The count goes up before formatting, so the first run, posted with no delay,
                    // shows 00:01 rather than 00:00.
                    int i = this.seconds + 1;
                    this.seconds = i;
                    TextView textView2 = textView;
                    if (textView2 != null) {
                        // Example: i = 125 gives i2 = 2 and i3 = 5, shown as 02:05. Minutes are
                        // not wrapped into hours, so 6000 seconds shows 100:00.
                        int i2 = i / 60;
                        int i3 = i % 60;
                        // mm:ss, each part padded to two digits
                        textView2.setText((i2 < 10 ? "0" + i2 : "" + i2) + ":" + (i3 < 10 ? "0" + i3 : "" + i3));
                        // Re-posting from inside run keeps the loop alive; removeCallbacks in
                        // release is what stops it.
                        textView.postDelayed(this, 1000L);
                    }
                }
            };

            Render() {
            }

            void release() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77781, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TextView textView2 = textView;
                if (textView2 != null) {
                    // Removing the pending tick ends the loop, because each run schedules only the
                    // next one.
                    textView2.removeCallbacks(this.runnable);
                }
            }

            void render() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77780, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TextView textView2 = textView;
                if (textView2 != null) {
                    textView2.post(this.runnable);
                }
            }
        }
        final Render render = new Render();
        render.render();
        // Detach is the only trigger for release, so the counter keeps running while the view
        // stays attached, even if it is hidden.
        textView.addOnAttachStateChangeListener(new ViewTreeUtils.NoOpAttachListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.livecommon.widget.ViewTreeUtils.NoOpAttachListener, android.view.View.OnAttachStateChangeListener
            public void onViewDetachedFromWindow(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 77779, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onViewDetachedFromWindow(v);
                TextView textView2 = textView;
                if (textView2 != null) {
                    // The listener removes itself, so after a later re-attach the counter does not
                    // restart and release is not called again.
                    textView2.removeOnAttachStateChangeListener(this);
                }
                Render render2 = render;
                if (render2 != null) {
                    render2.release();
                }
            }
        });
    }
}
