/*
 * Builds a list dialog. On top of the shared button settings it stores the items and an item click
 * listener, and show passes everything to DialogUtil.listDialg. Before that, show registers a
 * layout step on the modifier. The step removes the dialog view's side margins and pads the list
 * 28 dp above and below. Builders made with a type other than 3 (DIALOG_TYPE_LIST_DIALOG) fall
 * back to the inherited show.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.List;

public class ListDialogBuilder extends ExtendDialogBuilder<ListDialogBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<? extends CharSequence> list;
    private DialogUtil.ListItemClickListener listItemListener;

    public ListDialogBuilder(DialogUtil dialogUtil, Activity activity, int i) {
        super(dialogUtil, activity, i);
    }

    /**
     * The list is stored by reference, not copied. Changes the caller makes before show are what
     * listDialg receives.
     */
    public ListDialogBuilder list(List<? extends CharSequence> list2) {
        this.list = list2;
        return this;
    }

    public ListDialogBuilder listItemListener(DialogUtil.ListItemClickListener listItemClickListener) {
        this.listItemListener = listItemClickListener;
        return this;
    }

    @Override // com.baidu.homework.common.ui.dialog.ExtendDialogBuilder, com.baidu.homework.common.ui.dialog.BaseDialogBuilder
    public AlertDialog show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8576, new Class[0], AlertDialog.class);
        if (result.isSupported) {
            return (AlertDialog) result.result;
        } else if (this.dialogType != 3) {
            return super.show();
        } else {
            // A modifier is created only when the caller set none. Otherwise the caller's own
            // modifier object receives the extra step.
            if (this.modifier == null) {
                this.modifier = new BaseDialogModifier();
            }
            // Registered again on every show call, against the same modifier object if show is
            // called more than once.
            this.modifier.addModify(new BaseDialogModifier.IDialogModify() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.common.ui.dialog.core.BaseDialogModifier.IDialogModify
                public void modify(AlertController alertController, View view) {
                    if (!PatchProxy.proxy(new Object[]{alertController, view}, this, changeQuickRedirect, false, 8577, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                        // The dialog view's layout params must be MarginLayoutParams; any other
                        // type fails this cast with ClassCastException.
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                        marginLayoutParams.rightMargin = 0;
                        marginLayoutParams.leftMargin = 0;
                        // Horizontal padding is 0. ScreenUtil converts 28 dp to pixels for the top
                        // and bottom padding.
                        view.findViewById(R.id.list).setPadding(0, ScreenUtil.dp2px(28.0f), 0, ScreenUtil.dp2px(28.0f));
                    }
                }
            });
            DialogUtil dialogUtil = this.mDialogUtil;
            Activity activity = this.mActivity;
            CharSequence charSequence = this.title;
            CharSequence charSequence2 = this.leftButton;
            CharSequence charSequence3 = this.rightButton;
            WeakReference<DialogUtil.ButtonClickListener> weakReference = this.mButtonClickListener;
            // Reads the weak listener once and passes null if it has been collected. Width and
            // height go through as set, or 0 if never set.
            return dialogUtil.listDialg(activity, charSequence, charSequence2, charSequence3, weakReference == null ? null : weakReference.get(), this.list, this.listItemListener, this.cancelable, this.isCanceledOnTouchOutside, this.mOnCancelListener, this.modifier, this.dismissWhenLeftBtnClick, this.dismissWhenRightBtnClick, this.width, this.height);
        }
    }
}
