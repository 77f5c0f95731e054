/*
 * Builds and drives a fixed, non-cancelable dialog that reports there is not enough storage, with
 * title, optional content, available and needed space texts, and up to two buttons. init inflates
 * the layout, binds the views through findView, creates the Dialog and applies the preset skin
 * colours. updateAttrs fills the texts and picks the button layout, and show and dismiss display
 * or close the one Dialog held in mDialog. init must run before updateAttrs, which reads the bound
 * views, and before show, which reads the activity reference. Each button forwards its click to
 * the optional listener and then closes the dialog. Each method except setListener first offers
 * its arguments to PatchProxy and returns its result instead when isSupported is true.
 */
package com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Log;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.lang.ref.WeakReference;

public class SpaceInsufficientDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the host activity weakly. show returns without showing once the reference has been
     * cleared.
     */
    private WeakReference<Activity> mActivityReference;

    private TextView tvTitle, tvContent, tvCancel, tvConfirm, tvCanUseSpace, tvNeedUseSpace;
    private View mBtnsDivider;
    private Dialog mDialog;

    private String title;
    private String content;
    private String positiveStr;
    private String negativeStr;
    private String canUseSpaceStr;
    private String needUseSpaceStr;

    private Log log = new Log(getClass(), true);
    private OnDialogBtnClickListener listener;

    /**
     * Applies colours only when getSkinsDownloadType is 1 and the preset dialog skin is not empty.
     * It sets both button text colours and the confirm button's normal and pressed background. It
     * reads tvConfirm and tvCancel, so it must run after findView, as init does.
     */
    private void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77023, new Class[0], Void.TYPE).isSupported || ChangeSkinUtil.getSkinsDownloadType() != 1) {
            return;
        }
        PreSkin.Dialog dialog = ChangeSkinUtil.getPreByJsonObject().dialog;
        if (dialog.isEmpty()) {
            return;
        }
        this.tvConfirm.setTextColor(ChangeSkinUtil.Color.parseColor(dialog.positiveBtnTextColor));
        this.tvCancel.setTextColor(ChangeSkinUtil.Color.parseColor(dialog.nativeBtnTextColor));
        ChangeSkinUtil.setBgColor(this.tvConfirm, dialog.positiveBtnColor, "", dialog.positiveBtnPressedColor, "", "", 80.0f);
    }

    /**
     * Binds every view in the inflated layout to its field and wires both buttons. Both buttons
     * follow the same order: notify the listener if one is set, then dismiss.
     */
    private void findView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 77024, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        this.tvContent = (TextView) view.findViewById(R.id.tv_dialog_content);
        this.tvCancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        this.tvConfirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        this.tvCanUseSpace = (TextView) view.findViewById(R.id.tv_can_use_space);
        this.tvNeedUseSpace = (TextView) view.findViewById(R.id.tv_need_use_space);
        this.mBtnsDivider = view.findViewById(R.id.btns_divider);
        // Content starts hidden. updateAttrs shows it only for non-empty text.
        this.tvContent.setVisibility(View.GONE);
        this.tvCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 77029, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no listener set, the click still closes the dialog.
                if (SpaceInsufficientDialog.this.listener != null) {
                    SpaceInsufficientDialog.this.listener.onCancelClick();
                }
                SpaceInsufficientDialog.this.dismiss();
            }
        });
        this.tvConfirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 77030, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (SpaceInsufficientDialog.this.listener != null) {
                    SpaceInsufficientDialog.this.listener.onConfirmClick();
                }
                SpaceInsufficientDialog.this.dismiss();
            }
        });
    }

    /**
     * Does nothing before init or when the dialog is not on screen. The close is logged only when
     * a dismiss actually happens.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.mDialog;
        if (dialog != null && dialog.isShowing()) {
            this.log.e("弹窗关闭");
            this.mDialog.dismiss();
        }
    }

    /**
     * Can be called again to rebuild the dialog. The views, Dialog and skin are all recreated, and
     * the listener field is kept.
     */
    public void init(Activity activity) {
        View inflate;
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 77022, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mActivityReference = new WeakReference<>(activity);
        Activity hostActivity = this.mActivityReference.get();
        // This is null only when a null activity was passed. The method then returns before
        // touching mDialog, so any earlier dialog is left as it was.
        if (hostActivity == null) {
            return;
        }
        // The old dialog is closed before its reference is dropped, so it does not stay on screen
        // with nothing able to dismiss it.
        Dialog dialog = this.mDialog;
        if (dialog != null && dialog.isShowing()) {
            this.mDialog.dismiss();
        }
        this.mDialog = null;
        inflate = hostActivity.getLayoutInflater().inflate(R.layout.dialog_space_insufficient_download, null);
        findView(inflate);
        this.mDialog = new Dialog(activity, R.style.selfDialog);
        this.mDialog.setContentView(inflate);
        // Back presses and outside touches cannot close the dialog. Only the two buttons or a call
        // to dismiss do.
        this.mDialog.setCanceledOnTouchOutside(false);
        this.mDialog.setCancelable(false);
        // Runs last because it needs the views bound by findView.
        changeSkin();
    }

    public boolean isShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77025, new Class[0], Boolean.TYPE);
        // Returns false before init, because mDialog is still null.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.mDialog != null && this.mDialog.isShowing();
    }

    public void setListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Throws a NullPointerException if init was never called, because mActivityReference is
        // then null.
        Activity activity = this.mActivityReference.get();
        if (activity == null) {
            return;
        }
        Dialog dialog = this.mDialog;
        if (dialog == null) {
            return;
        }
        // An already visible dialog is dismissed and shown again rather than skipped.
        if (dialog.isShowing()) {
            this.mDialog.dismiss();
        }
        this.mDialog.show();
        this.log.e("弹窗显示");
    }

    /**
     * Requires init first, because it writes to the bound views. Content is shown only when it is
     * non-empty. For example, ("Low space", "", "Cancel", "Clean", "1.2G", "300M") hides the
     * content and keeps both buttons with the divider.
     */
    public void updateAttrs(String title, String content, String negativeStr, String positiveStr, String canUseSpaceStr, String needUseSpaceStr) {
        if (PatchProxy.proxy(new Object[]{title, content, negativeStr, positiveStr, canUseSpaceStr, needUseSpaceStr}, this, changeQuickRedirect, false, 77026, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.title = title;
        this.content = content;
        this.positiveStr = positiveStr;
        this.negativeStr = negativeStr;
        this.canUseSpaceStr = canUseSpaceStr;
        this.needUseSpaceStr = needUseSpaceStr;
        this.tvTitle.setText(title);
        this.tvCancel.setText(negativeStr);
        this.tvConfirm.setText(positiveStr);
        this.tvCanUseSpace.setText(canUseSpaceStr);
        this.tvNeedUseSpace.setText(needUseSpaceStr);
        if (TextUtils.isEmpty(content)) {
            this.tvContent.setVisibility(View.GONE);
        } else {
            this.tvContent.setVisibility(View.VISIBLE);
            this.tvContent.setText(content);
        }
        // An empty negative text hides Cancel and the divider and widens Confirm to 260dp.
        // Otherwise, an empty positive text hides Confirm and the divider. With both texts set,
        // the divider is shown. If both are empty, the first branch runs and Confirm stays visible
        // with empty text.
        if (TextUtils.isEmpty(negativeStr)) {
            this.mBtnsDivider.setVisibility(View.GONE);
            this.tvCancel.setVisibility(View.GONE);
            this.tvConfirm.setWidth(ScreenDensityUtil.dpToPx(260.0f));
        } else if (TextUtils.isEmpty(positiveStr)) {
            this.mBtnsDivider.setVisibility(View.GONE);
            this.tvConfirm.setVisibility(View.GONE);
        } else {
            this.mBtnsDivider.setVisibility(View.VISIBLE);
        }
        this.tvCancel.setText(negativeStr);
        this.tvConfirm.setText(positiveStr);
    }
}
