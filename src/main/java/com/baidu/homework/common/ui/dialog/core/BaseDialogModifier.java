package com.baidu.homework.common.ui.dialog.core;

import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Restyles an AlertDialog once it is shown: window gravity, entry from the bottom, the close
 * icon at the right of the title, then the hooks added with addModify and the subclass hooks
 * customInnerModify and customModify, which run last.
 */
public class BaseDialogModifier {

    /** One restyling step, run on the dialog's controller and root content view. */
    public interface IDialogModify {
        void modify(AlertController controller, View contentView);
    }

    public int mGravity = Gravity.CENTER;
    protected boolean mAnimFromBottom = false;
    protected int mRightTitleIconRes;
    protected View.OnClickListener mRightTitleIconClickListener;
    protected boolean mListNavigate = true;
    private final List<IDialogModify> mModifies = new ArrayList<>();

    /** Called by AlertDialog.show(). */
    final void innerModify(AlertController controller, View contentView) {
        if (contentView == null) {
            return;
        }
        controller.setTitleRightIconRes(contentView, mRightTitleIconRes, mRightTitleIconClickListener);
        for (IDialogModify modify : new ArrayList<>(mModifies)) {
            modify.modify(controller, contentView);
        }
        customInnerModify(controller, contentView);
        customModify(controller, contentView);
    }

    public BaseDialogModifier addModify(IDialogModify modify) {
        if (modify != null) {
            mModifies.add(modify);
        }
        return this;
    }

    public boolean isAnimFromBottom() {
        return mAnimFromBottom;
    }

    /** Shows a close icon at the right of the title; a click on it dismisses the dialog. */
    public BaseDialogModifier setRightTitleIconAsClose() {
        mRightTitleIconRes = android.R.drawable.ic_menu_close_clear_cancel;
        mRightTitleIconClickListener = null;
        return this;
    }

    public BaseDialogModifier setRightTitleIconRes(int iconRes, View.OnClickListener listener) {
        mRightTitleIconRes = iconRes;
        mRightTitleIconClickListener = listener;
        return this;
    }

    /** Whether the items of a list dialog show the arrow that leads on; true by default. */
    public BaseDialogModifier setListNavigate(boolean navigate) {
        mListNavigate = navigate;
        return this;
    }

    public boolean isListNavigate() {
        return mListNavigate;
    }

    /** Hook for the dialog styles of this package, run before customModify. */
    public void customInnerModify(AlertController controller, View contentView) {
    }

    /** Hook for pages: restyle the views of the shown dialog. */
    public void customModify(AlertController controller, View contentView) {
    }
}
