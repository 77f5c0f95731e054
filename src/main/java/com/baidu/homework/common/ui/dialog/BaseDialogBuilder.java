/*
 * Holds the settings every dialog builder shares: owning activity, DialogUtil, a dialog type code,
 * cancel behaviour, size and an optional BaseDialogModifier. Each setter stores one value and
 * returns the builder cast to T, so chains keep the subclass type. For example, new
 * ListDialogBuilder(...).cancelable(false).list(items) still returns a ListDialogBuilder. The base
 * show returns null; subclasses override it to build a dialog for their own type code.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.meituan.robust.ChangeQuickRedirect;

public class BaseDialogBuilder<T extends BaseDialogBuilder> {
    public static final int DIALOG_TYPE_HEAD_IMAGE_DIALOG = 6;
    public static final int DIALOG_TYPE_LIST_DIALOG = 3;
    public static final int DIALOG_TYPE_MESSAGE_DIALOG = 1;
    public static final int DIALOG_TYPE_OPERATION_DIALOG = 5;
    public static final int DIALOG_TYPE_STANDARD_DIALOG = 4;
    public static final int DIALOG_TYPE_VIEW_DIALOG = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Activity mActivity;
    protected boolean cancelable = true;
    protected boolean isCanceledOnTouchOutside = true;
    /**
     * Set only by the constructor. Subclasses compare it with the DIALOG_TYPE_ constants to decide
     * whether their own show applies.
     */
    protected int dialogType = 0;
    /**
     * Width and height default to 0 and are passed unchanged to DialogUtil by the subclass show
     * methods.
     */
    protected int width;
    protected int height;
    protected BaseDialogModifier modifier = null;
    protected DialogUtil mDialogUtil = null;

    public BaseDialogBuilder(DialogUtil dialogUtil, Activity activity, int i) {
        this.dialogType = i;
        this.mActivity = activity;
        this.mDialogUtil = dialogUtil;
    }

    public T cancelable(boolean z) {
        this.cancelable = z;
        return (T) this;
    }

    public T canceledOnTouchOutside(boolean z) {
        this.isCanceledOnTouchOutside = z;
        return (T) this;
    }

    public T height(int i) {
        this.height = i;
        return (T) this;
    }

    public T modifier(BaseDialogModifier baseDialogModifier) {
        this.modifier = baseDialogModifier;
        return (T) this;
    }

    public T width(int i) {
        this.width = i;
        return (T) this;
    }

    public AlertDialog show() {
        return null;
    }
}
