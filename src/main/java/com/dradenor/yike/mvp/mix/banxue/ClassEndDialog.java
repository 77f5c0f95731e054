/*
 * Builds and shows a fixed end-of-study notice with a single acknowledge button, using
 * MvpExitDialogHelper. The show call sets the text, turns off outside-touch cancel, hides the
 * close button and swallows the back key before displaying the notice.
 */
package com.dradenor.yike.mvp.mix.banxue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.baidu.media.DialogActions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

public class ClassEndDialog extends MvpExitDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Activity act) {
    	if (PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect, false, 66901, new Class[]{Activity.class}, Void.TYPE).isSupported) {
    		return;
    	}
        super.init(act);
    }

    public void show(Activity activity, long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 66902, new Class[]{Activity.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A missing or finishing activity yields no dialog and no error.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        init(activity);
        updateAttrs("本次学习已结束~", "提示", null, "我知道了");
        setOutsideTouchCancel(false);
        setCloseBtnVisible(false);

        // If mDialog is null here, back presses are not intercepted.
        if (mDialog != null) {
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes back-key events, so back cannot dismiss the notice;
                    // other keys pass through.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }

        // Confirm and cancel do nothing here; only the close-button callback acts.
        setListener(new OnDialogBtnClickListener() {
            @Override
            public void onConfirmClick() {

            }

            @Override
            public void onCancelClick() {

            }

            @Override
            public void onCloseBtnClick() {
                DialogActions.close(this);
            }
        });

        show();
    }
}
