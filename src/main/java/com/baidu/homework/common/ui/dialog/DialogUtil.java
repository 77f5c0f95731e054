package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.media.KeyValuePair2;

import java.util.ArrayList;
import java.util.List;

/**
 * Toasts and the dialogs of a page. Toasts are static and may be requested from any thread. Each
 * DialogUtil instance (one per page, see ZybBaseActivity.getDialogUtil) tracks three dialogs:
 * - the waiting dialog (spinner and message): showWaitingDialog / dismissWaitingDialog;
 * - the message dialog (title, message, left and right buttons, also the list dialogs built with
 *   createListDialog and the builders messageDialog / ListDialogBuilder): showDialog / dismissDialog;
 * - the view dialog (a caller's view, optional title and buttons; showListDialog too):
 *   viewDialog / showViewDialog / dismissViewDialog.
 * Showing a dialog of a kind replaces the one of that kind already shown. The left button calls
 * ButtonClickListener.OnLeftButtonClick, the right one OnRightButtonClick; a button with an empty
 * text is not shown. Buttons of message dialogs close the dialog, those of showViewDialog leave it
 * open (callers close it once the input is accepted). Nothing is shown for a closing page.
 */
public class DialogUtil {

    /** Clicks on the two buttons of a dialog. */
    public interface ButtonClickListener {
        void OnLeftButtonClick();

        void OnRightButtonClick();
    }

    /** Click on an item of a list dialog. */
    public interface ListItemClickListener {
        void onItemClick(int which);
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private AlertDialog mWaitingDialog;
    private AlertDialog mDialog;
    private AlertDialog mViewDialog;
    /** Whether dialogs follow the day/night skin of the page (dark background in night mode). */
    private boolean mUseSkin = true;

    public DialogUtil() {
    }

    // ---- toasts ----

    /** Short toast on the application context. */
    public static void showToast(CharSequence text) {
        showToast(BaseAppManager.getApplication(), text, false);
    }

    public static void showToast(Context context, int textResId, boolean longDuration) {
        if (context != null) {
            showToast(context, context.getString(textResId), longDuration);
        }
    }

    public static void showToast(Context context, CharSequence text, boolean longDuration) {
        toast(context, 0, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, -1, 0, 0);
    }

    /** Toast with a Toast.LENGTH_* duration. */
    public static void showToast(Context context, CharSequence text, int duration) {
        toast(context, 0, text, duration, -1, 0, 0);
    }

    /**
     * Toast of the given text (or, when text is empty, of the string textResId) with a
     * Toast.LENGTH_* duration; a gravity of -1 keeps the system position, otherwise the toast is
     * placed with gravity and the offsets.
     */
    public static void toast(Context context, final int textResId, final CharSequence text, final int duration,
                             final int gravity, final int xOffset, final int yOffset) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final CharSequence shown = !TextUtils.isEmpty(text) ? text
                : (textResId != 0 ? appContext.getString(textResId) : null);
        if (TextUtils.isEmpty(shown)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appContext, shown, duration);
                if (gravity != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN_HANDLER.post(show);
        }
    }

    // ---- skin ----

    /** False keeps the dialogs light whatever the day/night skin of the page. */
    public void setUseSkin(boolean useSkin) {
        mUseSkin = useSkin;
    }

    // ---- waiting dialog ----

    public void showWaitingDialog(Context context, CharSequence message) {
        showWaitingDialog(context, null, message, true, true, null);
    }

    public void showWaitingDialog(Context context, int messageResId) {
        if (context != null) {
            showWaitingDialog(context, null, context.getString(messageResId), true, true, null);
        }
    }

    public void showWaitingDialog(Context context, CharSequence message, boolean cancelable) {
        showWaitingDialog(context, null, message, true, cancelable, null);
    }

    public void showWaitingDialog(Context context, int messageResId, boolean cancelable) {
        if (context != null) {
            showWaitingDialog(context, null, context.getString(messageResId), true, cancelable, null);
        }
    }

    public void showWaitingDialog(Context context, CharSequence message, DialogInterface.OnCancelListener cancelListener) {
        showWaitingDialog(context, null, message, true, true, cancelListener);
    }

    public void showWaitingDialog(Context context, CharSequence title, CharSequence message,
                                  boolean indeterminate, boolean cancelable) {
        showWaitingDialog(context, title, message, indeterminate, cancelable, null);
    }

    /** Shows the waiting dialog (spinner and message), replacing the one already shown. */
    public void showWaitingDialog(Context context, CharSequence title, CharSequence message,
                                  boolean indeterminate, boolean cancelable,
                                  DialogInterface.OnCancelListener cancelListener) {
        if (!canShow(context)) {
            return;
        }
        dismissWaitingDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setOnCancelListener(cancelListener);
        builder.setInverseBackgroundForced(isNight(context));
        AlertDialog dialog = builder.create();
        dialog.setWaitingFlag(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        mWaitingDialog = dialog;
    }

    public void dismissWaitingDialog() {
        dismissQuietly(mWaitingDialog);
        mWaitingDialog = null;
    }

    public boolean isShowWaitingDialog() {
        return mWaitingDialog != null && mWaitingDialog.isShowing();
    }

    // ---- message dialog ----

    /** Builder of a message dialog: title, message, buttons, listeners, then show(). */
    public MessageDialogBuilder messageDialog(Activity activity) {
        return new MessageDialogBuilder(this, activity, BaseDialogBuilder.DIALOG_TYPE_MESSAGE_DIALOG);
    }

    public void showDialog(Activity activity, CharSequence leftText, CharSequence rightText,
                           ButtonClickListener listener, CharSequence content) {
        showDialog(activity, null, leftText, rightText, listener, content, true, true, null);
    }

    public void showDialog(Activity activity, CharSequence title, CharSequence leftText,
                           CharSequence rightText, ButtonClickListener listener, CharSequence content) {
        showDialog(activity, title, leftText, rightText, listener, content, true, true, null);
    }

    public void showDialog(Activity activity, CharSequence title, CharSequence leftText,
                           CharSequence rightText, ButtonClickListener listener, CharSequence content,
                           boolean cancelable, boolean canceledOnTouchOutside,
                           DialogInterface.OnCancelListener cancelListener) {
        showDialog(activity, title, leftText, rightText, listener, content, cancelable, canceledOnTouchOutside,
                cancelListener, null);
    }

    public void showDialog(Activity activity, CharSequence title, CharSequence leftText,
                           CharSequence rightText, ButtonClickListener listener, CharSequence content,
                           boolean cancelable, boolean canceledOnTouchOutside,
                           DialogInterface.OnCancelListener cancelListener, BaseDialogModifier modifier) {
        showDialog(activity, title, leftText, rightText, listener, content, cancelable, canceledOnTouchOutside,
                cancelListener, modifier, true, true);
    }

    public void showDialog(Activity activity, CharSequence title, CharSequence leftText,
                           CharSequence rightText, ButtonClickListener listener, CharSequence content,
                           boolean cancelable, boolean canceledOnTouchOutside,
                           DialogInterface.OnCancelListener cancelListener, BaseDialogModifier modifier,
                           boolean dismissWhenLeftBtnClick, boolean dismissWhenRightBtnClick) {
        dialog(activity, title, leftText, rightText, listener, content, cancelable, canceledOnTouchOutside,
                cancelListener, modifier, dismissWhenLeftBtnClick, dismissWhenRightBtnClick, 0, 0);
    }

    /** A message dialog that back and outside touches don't close: only its buttons do. */
    public void createDialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                             ButtonClickListener listener, CharSequence content) {
        showDialog(activity, title, leftText, rightText, listener, content, false, false, null);
    }

    /**
     * Message dialog shown 2/3 of the screen wide when the page is held in landscape, like the
     * orient option of the view dialog; full width otherwise.
     */
    public void showOrientDialog(Activity activity, CharSequence title, CharSequence leftText,
                                 CharSequence rightText, ButtonClickListener listener, CharSequence content) {
        showOrientDialog(activity, title, leftText, rightText, listener, content, true, true, null);
    }

    public void showOrientDialog(Activity activity, CharSequence title, CharSequence leftText,
                                 CharSequence rightText, ButtonClickListener listener, CharSequence content,
                                 boolean cancelable, boolean canceledOnTouchOutside,
                                 DialogInterface.OnCancelListener cancelListener) {
        int width = isLandscape(activity) ? ScreenUtil.getScreenWidth() * 2 / 3 : 0;
        dialog(activity, title, leftText, rightText, listener, content, cancelable, canceledOnTouchOutside,
                cancelListener, null, true, true, width, 0);
    }

    /** Builds and shows the message dialog; width 0 is full width, height 0 keeps the content height. */
    public AlertDialog dialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                              ButtonClickListener listener, CharSequence message, boolean cancelable,
                              boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener,
                              BaseDialogModifier modifier, boolean dismissWhenLeftBtnClick,
                              boolean dismissWhenRightBtnClick, int width, int height) {
        if (!canShow(activity)) {
            return null;
        }
        dismissDialog();
        AlertDialog.Builder builder = newBuilder(activity, title, leftText, rightText, listener, cancelable,
                cancelListener, modifier);
        builder.setMessage(message);
        mDialog = show(builder, null, canceledOnTouchOutside, dismissWhenLeftBtnClick, dismissWhenRightBtnClick,
                width, height);
        return mDialog;
    }

    public void dismissDialog() {
        dismissQuietly(mDialog);
        mDialog = null;
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    // ---- list dialogs ----

    public void createListDialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                                 ButtonClickListener listener, List<? extends CharSequence> items,
                                 ListItemClickListener itemListener) {
        createListDialog(activity, title, leftText, rightText, listener, items, itemListener, null);
    }

    /** List dialog that closes on an item click, then reports the item's position. */
    public void createListDialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                                 ButtonClickListener listener, List<? extends CharSequence> items,
                                 ListItemClickListener itemListener, DialogInterface.OnCancelListener cancelListener) {
        listDialg(activity, title, leftText, rightText, listener, items, itemListener, true, true, cancelListener,
                null, true, true, 0, 0);
    }

    /** Builds and shows a list dialog, tracked as the message dialog. */
    public AlertDialog listDialg(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                                 ButtonClickListener listener, List<? extends CharSequence> items,
                                 final ListItemClickListener itemListener, boolean cancelable,
                                 boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener,
                                 BaseDialogModifier modifier, boolean dismissWhenLeftBtnClick,
                                 boolean dismissWhenRightBtnClick, int width, int height) {
        if (!canShow(activity)) {
            return null;
        }
        dismissDialog();
        AlertDialog.Builder builder = newBuilder(activity, title, leftText, rightText, listener, cancelable,
                cancelListener, modifier);
        builder.setItems(toArray(items), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissDialog();
                if (itemListener != null) {
                    itemListener.onItemClick(which);
                }
            }
        });
        mDialog = show(builder, null, canceledOnTouchOutside, dismissWhenLeftBtnClick, dismissWhenRightBtnClick,
                width, height);
        return mDialog;
    }

    /**
     * List of the pairs' values shown as the view dialog; an item click closes it and reports the
     * position of the pair.
     */
    public void showListDialog(Activity activity, CharSequence title,
                               List<? extends KeyValuePair2<?, ? extends CharSequence>> items,
                               final ListItemClickListener itemListener, DialogInterface.OnCancelListener cancelListener,
                               BaseDialogModifier modifier) {
        if (!canShow(activity)) {
            return;
        }
        dismissViewDialog();
        List<CharSequence> labels = new ArrayList<CharSequence>();
        if (items != null) {
            for (KeyValuePair2<?, ? extends CharSequence> item : items) {
                labels.add(item.getValue());
            }
        }
        AlertDialog.Builder builder = newBuilder(activity, title, null, null, null, true, cancelListener, modifier);
        builder.setItems(toArray(labels), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissViewDialog();
                if (itemListener != null) {
                    itemListener.onItemClick(which);
                }
            }
        });
        mViewDialog = show(builder, null, true, true, true, 0, 0);
    }

    // ---- view dialog ----

    /** Builder of a view dialog: the caller's view, optional title and buttons, then show(). */
    public ViewDialogBuilder viewDialog(Activity activity) {
        return new ViewDialogBuilder(this, activity, BaseDialogBuilder.DIALOG_TYPE_VIEW_DIALOG);
    }

    public void showViewDialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                               ButtonClickListener listener, View view) {
        showViewDialog(activity, title, leftText, rightText, listener, view, true, true, null);
    }

    public void showViewDialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                               ButtonClickListener listener, View view, boolean cancelable,
                               boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        showViewDialog(activity, title, leftText, rightText, listener, view, cancelable, canceledOnTouchOutside,
                cancelListener, 0, false, null);
    }

    /**
     * Shows the view dialog; width in pixels (0 or -1: full width), orient: 2/3 of the screen wide
     * when the page is held in landscape. Its buttons leave it open.
     */
    public void showViewDialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                               ButtonClickListener listener, View view, boolean cancelable,
                               boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener,
                               int width, boolean orient, BaseDialogModifier modifier) {
        if (orient && isLandscape(activity)) {
            width = ScreenUtil.getScreenWidth() * 2 / 3;
        }
        viewDialog(activity, title, leftText, rightText, listener, view, cancelable, canceledOnTouchOutside,
                cancelListener, modifier, false, false, width, 0, null);
    }

    /** Builds and shows the view dialog with an optional theme (null: the default dialog theme). */
    public AlertDialog viewDialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                                  ButtonClickListener listener, View view, boolean cancelable,
                                  boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener,
                                  BaseDialogModifier modifier, boolean dismissWhenLeftBtnClick,
                                  boolean dismissWhenRightBtnClick, int width, int height, Integer theme) {
        if (!canShow(activity)) {
            return null;
        }
        dismissViewDialog();
        AlertDialog.Builder builder = newBuilder(activity, title, leftText, rightText, listener, cancelable,
                cancelListener, modifier);
        builder.setView(view);
        mViewDialog = show(builder, theme, canceledOnTouchOutside, dismissWhenLeftBtnClick, dismissWhenRightBtnClick,
                width, height);
        return mViewDialog;
    }

    public void dismissViewDialog() {
        dismissQuietly(mViewDialog);
        mViewDialog = null;
    }

    public boolean isShowViewDialog() {
        return mViewDialog != null && mViewDialog.isShowing();
    }

    // ---- helpers ----

    private AlertDialog.Builder newBuilder(Activity activity, CharSequence title, CharSequence leftText,
                                           CharSequence rightText, final ButtonClickListener listener,
                                           boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                                           BaseDialogModifier modifier) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The left button is the first (positive) one of the controller, the right one the second.
        if (!TextUtils.isEmpty(leftText)) {
            builder.setPositiveButton(leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.OnLeftButtonClick();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(rightText)) {
            builder.setNegativeButton(rightText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.OnRightButtonClick();
                    }
                }
            });
        }
        builder.setCancelable(cancelable);
        builder.setOnCancelListener(cancelListener);
        builder.setInverseBackgroundForced(isNight(activity));
        if (modifier != null) {
            builder.setModifier(modifier);
        }
        return builder;
    }

    private static AlertDialog show(AlertDialog.Builder builder, Integer theme, boolean canceledOnTouchOutside,
                                    boolean dismissWhenLeftBtnClick, boolean dismissWhenRightBtnClick,
                                    int width, int height) {
        AlertDialog dialog = theme == null ? builder.create() : builder.create(theme);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setLeftButtonAbleDismissDialog(dismissWhenLeftBtnClick);
        dialog.setRightButtonAbleDismissDialog(dismissWhenRightBtnClick);
        dialog.show();
        if (dialog.getWindow() != null) {
            android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width;
            if (height != 0) {
                lp.height = height;
            }
            dialog.getWindow().setAttributes(lp);
        }
        return dialog;
    }

    private static CharSequence[] toArray(List<? extends CharSequence> items) {
        return items == null ? new CharSequence[0] : items.toArray(new CharSequence[0]);
    }

    private boolean isNight(Context context) {
        return mUseSkin && context != null
                && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    private static boolean isLandscape(Activity activity) {
        return activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    private static boolean canShow(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    private static void dismissQuietly(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
