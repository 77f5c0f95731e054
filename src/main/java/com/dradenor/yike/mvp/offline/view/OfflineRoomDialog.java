/*
 * Wraps a two-button dialog with a title, optional text content, an optional custom view and a
 * close icon, built for an activity held by a weak reference. init inflates the layout, finds the
 * views and wires the buttons, so it must run before updateAttrs, addChangeView, changeColor or
 * show; the dialog setters do nothing before it. updateAttrs stores the texts and then derives
 * view visibility from them. Cancel and confirm report to listener and then dismiss unless
 * auto-dismiss is off, while the close icon only reports. show refuses to display for a finishing,
 * collected or window-detached activity.
 */
package com.dradenor.yike.mvp.offline.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Log;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

import java.lang.ref.WeakReference;

public class OfflineRoomDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored so that updateAttrs can apply it again. If set before init, it only takes effect at
     * the next updateAttrs.
     */
    private boolean closeBtnVisible;

    protected Dialog mDialog;

    public OnDialogBtnClickListener listener;

    private TextView tvTitle;

    private TextView tvContent;

    private TextView tvCancel;

    private TextView tvConfirm;

    private ImageView ivClose;

    private String title;

    private String positiveStr;

    private CharSequence content;

    private String negativeStr;

    private FrameLayout mChangeFrame;

    /**
     * Held weakly, so show and changeColor read the activity through get(). show returns early
     * once the activity has been collected.
     */
    private WeakReference<Activity> mActivityReference;

    /**
     * When true, cancel and confirm close the dialog after notifying listener. The close icon
     * never closes it.
     */
    private boolean isAutoDismiss = true;

    private LinearLayout llBtns;

    private View mBtnsDivider;

    private Log log = new Log(this.getClass(), true);

    public void init(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 67784, new Class[]{Activity.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Calling init again replaces the dialog: the old one is dismissed if it is showing.
        // Settings made on the old dialog through setOndismissListener, setCancelable or
        // setOutsideTouchCancel are lost and must be applied again.
        mActivityReference = new WeakReference<>(activity);
        Activity activitys = mActivityReference.get();
        if (activitys != null) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
            View inflate = activitys.getLayoutInflater().inflate(R.layout.offline_room_dialog, null);
            // The views must be found before changeColor runs, because it writes to the buttons.
            findView(inflate);
            mDialog = new Dialog(activity, R.style.zyb_live_normal_dialog);
            mDialog.setContentView(inflate);
            // Each new dialog cancels on an outside touch until setOutsideTouchCancel says
            // otherwise.
            mDialog.setCanceledOnTouchOutside(true);
            changeColor();
        }
    }

    private void findView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67787, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        tvTitle = view.findViewById(R.id.offline_room_dialog_title);
        tvContent = view.findViewById(R.id.offline_room_dialog_content);
        mChangeFrame = view.findViewById(R.id.offline_room_dialog_change_frame);
        llBtns = view.findViewById(R.id.ll_btns);
        tvCancel = view.findViewById(R.id.offline_room_dialog_btn_cancel);
        tvConfirm = view.findViewById(R.id.offline_room_dialog_btn_confirm);
        mBtnsDivider = view.findViewById(R.id.offline_room_dialog_btn_divider);
        ivClose = view.findViewById(R.id.offline_room_dialog_btn_close);
        // Content stays hidden until updateAttrs receives non-empty text.
        tvContent.setVisibility(View.GONE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67796, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Only notifies the listener. Closing the dialog after the icon is pressed is left
                // to the listener.
                if (listener != null) {
                    listener.onCloseBtnClick();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67797, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // The listener runs before the auto-dismiss, so it still sees the dialog showing.
                if (listener != null) {
                    listener.onCancelClick();
                }
                if (isAutoDismiss) {
                    dismiss();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67798, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onConfirmClick();
                }
                if (isAutoDismiss) {
                    dismiss();
                }
            }
        });
    }

    private void updateAttrs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In this class this method is called only from the public updateAttrs, which never passes
        // an empty title, so the GONE branch is not reached that way.
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvCancel.setText(negativeStr);
        tvConfirm.setText(positiveStr);

        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }
        // A missing cancel label hides cancel and the divider. Otherwise a missing confirm label
        // hides confirm. Buttons that are not hidden are set back to visible.
        if (TextUtils.isEmpty(negativeStr)) {
            mBtnsDivider.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(positiveStr)) {
            mBtnsDivider.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            mBtnsDivider.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.VISIBLE);
        }

        // Applies the stored close-icon flag, so a setCloseBtnVisible call made before init is
        // honoured here.
        ivClose.setVisibility(closeBtnVisible ? View.VISIBLE : View.GONE);

        tvCancel.setText(negativeStr);
        tvConfirm.setText(positiveStr);
    }

    public void updateAttrs(CharSequence contents, String titleText, String cancel, String confirm) {
        if (PatchProxy.proxy(new Object[]{contents, titleText, cancel, confirm}, this, changeQuickRedirect, false,
                67789, new Class[]{CharSequence.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null title falls back to a fixed default string, so on this path the title
        // view is always shown.
        if (TextUtils.isEmpty(titleText)) {
            title = "提示";
        } else {
            title = titleText;
        }
        // Null or empty content hides the content view. Because content is a CharSequence, styled
        // text keeps its styling.
        content = contents;
        positiveStr = confirm;
        negativeStr = cancel;
        updateAttrs();
    }

    public void setCloseBtnVisible(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{isShow}, this, changeQuickRedirect, false, 67786, new Class[]{boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        closeBtnVisible = isShow;
        // ivClose is null before init; in that case only the flag is kept.
        if (ivClose != null) {
            ivClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // init must have run first, because mActivityReference is set only there.
        Activity activitys = mActivityReference.get();
        if (activitys == null || activitys.isFinishing()) {
            return;
        }
        // A LiveBaseActivity whose mIsWindowAttach is false gets no dialog; the call is only
        // logged.
        if (activitys instanceof LiveBaseActivity && !((LiveBaseActivity) activitys).mIsWindowAttach) {
            log.e("弹窗不显示，因为未start");
            return;
        }
        // A dialog that is already showing is dismissed and shown again, which also fires any
        // dismiss listener.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mDialog != null) {
            mDialog.show();
            log.e("弹窗显示");
        }
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            log.e("弹窗关闭");
            mDialog.dismiss();
        }
    }


    public boolean isShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67783, new Class[0],
                Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Returns false before init, when there is no dialog.
        if (mDialog != null && mDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void setOndismissListener(DialogInterface.OnDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 67792, new Class[]{DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Applies to the current dialog only. A later init builds a new dialog without this
        // listener.
        if (mDialog != null) {
            mDialog.setOnDismissListener(listener);
        }

    }

    public void setOutsideTouchCancel(boolean canceled) {
        if (PatchProxy.proxy(new Object[]{canceled}, this, changeQuickRedirect, false, 67794, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(canceled);
        }
    }

    public void setCancelable(boolean cancelable) {
        if (PatchProxy.proxy(new Object[]{cancelable}, this, changeQuickRedirect, false, 67795, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Applies only until the next init replaces the dialog.
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }

    public void addChangeView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67790, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A null view is ignored. Otherwise any earlier custom view is replaced and the frame is
        // shown; nothing in this class hides the frame again.
        if (view != null) {
            mChangeFrame.setVisibility(View.VISIBLE);
            mChangeFrame.removeAllViews();
            mChangeFrame.addView(view);
        }
    }

    public void isAutoDismiss(boolean isAutoDismiss) {
        this.isAutoDismiss = isAutoDismiss;
    }

    /**
     * Returns null before init. Callers may restyle the title, but updateAttrs still overwrites
     * its text and visibility.
     */
    public TextView getTitle() {
        return tvTitle;
    }

    public void changeColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Depends on init having found the views and on the activity still being reachable through
        // the weak reference. init calls this method while it holds the activity strongly.
        tvConfirm.setBackgroundResource(R.drawable.corners_rectangle);
        tvConfirm.setTextColor(mActivityReference.get().getResources().getColor(R.color.white));
        tvCancel.setTextColor(Color.parseColor("#141414"));
    }

}
