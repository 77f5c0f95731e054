/*
 * Builds a message dialog from the shared button settings plus a message text, and show sends it
 * all to DialogUtil.dialog. For type 1 (DIALOG_TYPE_MESSAGE_DIALOG), show first adds a modifier
 * step. That step gives the button area a 28 dp bottom margin when the dialog has no button
 * labels. Other types use the inherited show.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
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

public class MessageDialogBuilder extends ExtendDialogBuilder<MessageDialogBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private with no default. It stays null unless message is called and is passed to
     * DialogUtil as is.
     */
    CharSequence message;

    public MessageDialogBuilder(DialogUtil dialogUtil, Activity activity, int i) {
        super(dialogUtil, activity, i);
    }

    public MessageDialogBuilder message(CharSequence charSequence) {
        this.message = charSequence;
        return this;
    }

    @Override // com.baidu.homework.common.ui.dialog.ExtendDialogBuilder, com.baidu.homework.common.ui.dialog.BaseDialogBuilder
    public AlertDialog show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8578, new Class[0], AlertDialog.class);
        if (result.isSupported) {
            return (AlertDialog) result.result;
        } else if (this.dialogType != 1) {
            return super.show();
        } else {
            // Created only when absent. Otherwise the step below is added to the caller's modifier
            // object.
            if (this.modifier == null) {
                this.modifier = new BaseDialogModifier();
            }
            this.modifier.addModify(new BaseDialogModifier.IDialogModify() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.common.ui.dialog.core.BaseDialogModifier.IDialogModify
                public void modify(AlertController alertController, View view) {
                    // The labels are read when modify runs, not when show was called.
                    // TextUtils.isEmpty treats null and zero length as empty. So leftButton null
                    // with rightButton "OK" skips the change, while both null applies it.
                    if (!PatchProxy.proxy(new Object[]{alertController, view}, this, changeQuickRedirect, false, 8579, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported && TextUtils.isEmpty(MessageDialogBuilder.this.leftButton) && TextUtils.isEmpty(MessageDialogBuilder.this.rightButton)) {
                        View findViewById = view.findViewById(R.id.button);
                        // The view with id button must carry MarginLayoutParams for this cast.
                        // setLayoutParams then applies the changed margin.
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) findViewById.getLayoutParams();
                        marginLayoutParams.bottomMargin = ScreenUtil.dp2px(28.0f);
                        findViewById.setLayoutParams(marginLayoutParams);
                    }
                }
            });
            DialogUtil dialogUtil = this.mDialogUtil;
            Activity activity = this.mActivity;
            CharSequence charSequence = this.title;
            CharSequence charSequence2 = this.leftButton;
            CharSequence charSequence3 = this.rightButton;
            WeakReference<DialogUtil.ButtonClickListener> weakReference = this.mButtonClickListener;
            // Same arguments as the list builder's call, except the message replaces the list and
            // the item listener.
            return dialogUtil.dialog(activity, charSequence, charSequence2, charSequence3, weakReference == null ? null : weakReference.get(), this.message, this.cancelable, this.isCanceledOnTouchOutside, this.mOnCancelListener, this.modifier, this.dismissWhenLeftBtnClick, this.dismissWhenRightBtnClick, this.width, this.height);
        }
    }
}
