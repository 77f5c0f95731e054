/*
 * A two-button dialog. A click on either of two view ids dismisses the dialog and then calls the
 * matching optional listener, passing it the confirm or cancel image instead of the clicked view.
 * Clicks on any other view do nothing.
 */
package com.baidu.homework.activity.live.lesson.detail.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExerciseExitDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView confirmImage;
    private ImageView cancelImage;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1436, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (v.getId() == 2131362522) {
                this.dismiss();
                // A null listener means the click only closes the dialog.
                if (this.confirmListener != null) {
                    this.confirmListener.onClick(this.confirmImage);
                }
            } else if (v.getId() == 2131366513) {
                // Both branches dismiss before notifying, so the listeners run after the dialog
                // has closed.
                this.dismiss();
                if (this.cancelListener != null) {
                    this.cancelListener.onClick(this.cancelImage);
                }
            }

        }
    }

    protected ExerciseExitDialog() {
        super(null);
    }
}
