/*
 * A dialog that reacts to the same two view ids as ExerciseExitDialog but carries TextViews. Each
 * click dismisses first and then notifies its optional listener, passing the confirm or cancel
 * text view rather than the view that was clicked.
 */
package com.baidu.homework.activity.live.lesson.detail.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExerciseExitSimpleDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView confirmText;
    private TextView cancelText;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1447, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (v.getId() == 2131362522) {
                this.dismiss();
                if (this.confirmListener != null) {
                    // This runs only when the listener is set. It also runs after dismiss, so the
                    // listener cannot count on the dialog still being visible.
                    this.confirmListener.onClick(this.confirmText);
                }
            } else if (v.getId() == 2131366513) {
                this.dismiss();
                if (this.cancelListener != null) {
                    // Any other view id leaves the dialog open and calls no listener.
                    this.cancelListener.onClick(this.cancelText);
                }
            }

        }
    }

    protected ExerciseExitSimpleDialog() {
        super(null);
    }
}
