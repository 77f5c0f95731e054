/*
 * Shows a panel either inside a bottom-sheet dialog or as a view added over a container.
 * usesBottomSheet() picks the mode, and in dialog mode config.autoDismiss picks which dialog class
 * is used. Callers set config and then call initView(), which inflates dialog_bottom_sheet_panel,
 * finds root_view, builds the dialog through createDialog() or prepares containerView, and then
 * enables the back-key listener. show() and dismiss() then route to showDialog()/dismissDialog()
 * or to the container path. Most methods first ask PatchProxy whether a patch registered in
 * changeQuickRedirect handles the call, and return early if it does.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.dialog.widget.BottomSheetDialog;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

public class BottomSheetPanel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by dismiss() when the panel is not in bottom-sheet mode.
     */
    private boolean dismissed;
    private Context context;
    protected View panelView;
    protected ViewGroup rootView;
    private ViewGroup containerView;
    /**
     * Supplies the dialog choice (autoDismiss), the cancelable flag (fadingEdge), the custom
     * dialog arguments and the container. It must be set before initView() or any other method
     * that reads it.
     */
    protected CalendarPickerConfig config;
    /**
     * Set by show() in container mode and checked by isShowing() together with containerView's
     * parent.
     */
    private boolean shown;
    /**
     * Inflated root used in bottom-sheet mode; it becomes the dialog's content and holds the views
     * that NestedScrollHelper is wired to.
     */
    private ViewGroup contentView;
    private BottomSheetDialog bottomSheetDialog;
    private CustomHeightBottomSheetDialog customBottomSheetDialog;

    /**
     * Adds the full-screen container to config.contentView, which initView() defaults to the
     * Activity's decor view when none was given.
     */
    private void addViewToContainer(View containerView) {
        if (PatchProxy.proxy(new Object[]{containerView}, this, changeQuickRedirect, false, 24240, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.config.contentView.addView(containerView);
    }

    /**
     * Dismisses whichever dialog config.autoDismiss selects; if that dialog was never built, the
     * call does nothing.
     */
    private void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.config.autoDismiss) {
            if (this.bottomSheetDialog != null) {
                this.bottomSheetDialog.dismiss();
            }
        } else {
            if (this.customBottomSheetDialog != null) {
                this.customBottomSheetDialog.dismiss();
            }
        }
    }

    private void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new NestedScrollHelper is built on every show, taking the dialog's behavior, its sheet
        // container and the three recycler views.
        if (this.config.autoDismiss) {
            if (this.bottomSheetDialog != null) {
                this.bottomSheetDialog.show();
                // bottomSheetDialog is only built when contentView was non-null, so these lookups
                // always have a root to search.
                CoordinatorLayout layout = this.contentView.findViewById(R.id.coordinator_dialog_container);
                NestedScrollHelper nestedScrollHelper = new NestedScrollHelper(layout, this.bottomSheetDialog.getBehavior(), this.bottomSheetDialog.getSheetContainer());
                CustomRecyclerView calenderView = this.contentView.findViewById(R.id.rv_calendar_content);
                CustomRecyclerView weekTitleView = this.contentView.findViewById(R.id.rv_week);
                CustomRecyclerView weekContentView = this.contentView.findViewById(R.id.rv_week_content);
                nestedScrollHelper.addChildView(calenderView);
                nestedScrollHelper.addChildView(weekTitleView);
                nestedScrollHelper.addChildView(weekContentView);
                nestedScrollHelper.attachTouchListeners();
            }
        } else {
            if (this.customBottomSheetDialog != null) {
                this.customBottomSheetDialog.show();
            }
        }
    }

    public BottomSheetPanel(Context context) {
        this.context = context;
    }

    /**
     * Looks only inside rootView, so initView() must have run first.
     */
    public View findViewById2(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 24247, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return this.rootView.findViewById(resId);
    }

    // Back key (ACTION_DOWN) dismisses the panel while it is showing
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 24252, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // isShowing() returns false whenever usesBottomSheet() is true, so this listener only
            // consumes the back key in container mode; otherwise it returns false and the key
            // passes on.
            if (keyCode == 4 && event.getAction() == 0 && BottomSheetPanel.this.isShowing()) {
                BottomSheetPanel.this.dismiss();
                return true;
            }
            return false;
        }
    };

    /**
     * A view must be focusable, including in touch mode, to receive key events, so focusability is
     * toggled together with the listener; show() later requests focus on containerView.
     */
    public void setKeyListenerEnabled(boolean enabled) {
        View view;
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24244, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only one of contentView and containerView is set by initView(), so the view picked here
        // matches the mode initView() used.
        if (usesBottomSheet()) {
            view = this.contentView;
        } else {
            view = this.containerView;
        }
        view.setFocusable(enabled);
        view.setFocusableInTouchMode(enabled);
        if (enabled) {
            view.setOnKeyListener(this.keyListener);
        } else {
            view.setOnKeyListener(null);
        }
    }

    /**
     * Dismisses on the first ACTION_DOWN but returns false, so the touch still reaches other
     * handlers.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 24253, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (event.getAction() == 0) {
                BottomSheetPanel.this.dismiss();
            }
            return false;
        }
    };

    /**
     * Has an effect only in container mode after initView(), when containerView exists; otherwise
     * it returns unchanged. It returns this so calls can be chained.
     */
    public BottomSheetPanel setTouchDismissEnabled(boolean enabled) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24245, new Class[]{Boolean.TYPE}, BottomSheetPanel.class);
        if (result.isSupported) {
            return (BottomSheetPanel) result.result;
        }
        if (this.containerView != null) {
            View view = this.containerView.findViewById(R.id.touch_outside);
            if (enabled) {
                view.setOnTouchListener(this.touchListener);
            } else {
                view.setOnTouchListener(null);
            }
        }
        return this;
    }

    /**
     * In bottom-sheet mode the dialog is dismissed; otherwise only the dismissed flag is set.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (usesBottomSheet()) {
            dismissDialog();
        } else if (!this.dismissed) {
            this.dismissed = true;
        }
    }

    /**
     * Returns true here, so the container branches elsewhere run only in a subclass that overrides
     * this method to return false.
     */
    public boolean usesBottomSheet() {
        return true;
    }

    /**
     * Does nothing while contentView is null, that is, before initView() has inflated it. Both
     * branches use config.fadingEdge as the dialog's cancelable flag; only the BottomSheetDialog
     * branch also enables cancel on outside touch.
     */
    public void createDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = context.getResources().getDrawable(R.drawable.design_dialog_bg_transparent);
        if (contentView != null) {
            if (this.config.autoDismiss) {
                bottomSheetDialog = new BottomSheetDialog(context);
                bottomSheetDialog.setContentView((View) contentView);
                bottomSheetDialog.setCancelable(this.config.fadingEdge);
                bottomSheetDialog.setCanceledOnTouchOutside(true);
                bottomSheetDialog.getBehavior().setState(4);
                bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 24254, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        BottomSheetPanel.this.getClass();

                    }
                });
            } else {
                // The custom dialog takes config.startYear and config.pickerHeight as constructor
                // arguments, and its design_bottom_sheet view is then given the transparent
                // drawable loaded above.
                customBottomSheetDialog = new CustomHeightBottomSheetDialog(context, config.startYear, config.pickerHeight);
                customBottomSheetDialog.setCancelable(this.config.fadingEdge);
                customBottomSheetDialog.setContentView(contentView);
                View bsDialog = (View) customBottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                bsDialog.setBackgroundDrawable(drawable);
                customBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 24255, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        BottomSheetPanel.this.getClass();

                    }
                });
            }
        }
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // MATCH_PARENT width, WRAP_CONTENT height and Gravity.BOTTOM keep root_view pinned to the
        // bottom at its own height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, 80);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (usesBottomSheet()) {
            contentView = ((ViewGroup) inflater.inflate(R.layout.dialog_bottom_sheet_panel, (ViewGroup) null, false));
            rootView = (ViewGroup) contentView.findViewById(R.id.root_view);
            rootView.setLayoutParams(layoutParams);
            createDialog();
        } else {
            // The cast requires context to be an Activity when config.contentView was not
            // supplied.
            if (config.contentView == null) {
                config.contentView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            }
            containerView = (ViewGroup) inflater.inflate(R.layout.dialog_bottom_sheet_panel, this.config.contentView, false);
            // The container fills its parent, while root_view inside it stays bottom-aligned at
            // its own height.
            containerView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            int bgColor = config.cancelColor;
            // A value of -1 leaves the inflated background unchanged; any other config.cancelColor
            // value is applied as the container's background color.
            if (bgColor != -1) {
                containerView.setBackgroundColor(bgColor);
            }
            rootView = (ViewGroup) containerView.findViewById(R.id.root_view);
            rootView.setLayoutParams(layoutParams);
        }
        // Runs after either branch so the listener lands on the view that branch created.
        setKeyListenerEnabled(true);

    }

    /**
     * Reapplies config.fadingEdge to the custom dialog only, for use after config changes; without
     * a custom dialog it does nothing.
     */
    public void setDialogCancelable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (customBottomSheetDialog != null) {
            customBottomSheetDialog.setCancelable(config.fadingEdge);
        }
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24241, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Always false in bottom-sheet mode; in container mode it is true once show() has run or
        // while containerView has a parent.
        if (usesBottomSheet()) {
            return false;
        }
        return containerView.getParent() != null || shown;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (usesBottomSheet()) {
            showDialog();
        } else if (!isShowing()) {
            this.shown = true;
            addViewToContainer(this.containerView);
            // Gives the focusable container key focus so the back-key listener can fire.
            this.containerView.requestFocus();
        }
    }
}
