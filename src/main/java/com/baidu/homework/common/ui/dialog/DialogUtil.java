package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.homework.base.BaseAppManager;

import java.lang.ref.WeakReference;

/**
 * Toasts, the waiting (progress) dialog and the two-button confirm dialog used across the app.
 * One waiting dialog and one confirm dialog are tracked at a time: showing a new one replaces the
 * previous one, and dismissWaitingDialog / dismissDialog close the current one. The left button
 * calls ButtonClickListener.OnLeftButtonClick, the right one OnRightButtonClick; a button with an
 * empty text is not shown. Toasts may be requested from any thread.
 */
public class DialogUtil {

    /** Clicks on the two buttons of a confirm dialog. */
    public interface ButtonClickListener {
        void OnLeftButtonClick();

        void OnRightButtonClick();
    }

    /** Click on an item of a list dialog. */
    public interface ListItemClickListener {
        void onItemClick(int which);
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static WeakReference<Dialog> waitingDialogRef;
    private static WeakReference<Dialog> dialogRef;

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

    public static void showToast(Context context, final CharSequence text, final boolean longDuration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN_HANDLER.post(show);
        }
    }

    // ---- waiting dialog ----

    public static void showWaitingDialog(Context context, CharSequence message) {
        showWaitingDialog(context, null, message, true, true, null);
    }

    public static void showWaitingDialog(Context context, CharSequence message, boolean cancelable) {
        showWaitingDialog(context, null, message, true, cancelable, null);
    }

    public static void showWaitingDialog(Context context, int messageResId, boolean cancelable) {
        if (context != null) {
            showWaitingDialog(context, null, context.getString(messageResId), true, cancelable, null);
        }
    }

    public static void showWaitingDialog(Context context, CharSequence message,
                                         DialogInterface.OnCancelListener cancelListener) {
        showWaitingDialog(context, null, message, true, true, cancelListener);
    }

    public static void showWaitingDialog(Context context, CharSequence title, CharSequence message,
                                         boolean indeterminate, boolean cancelable) {
        showWaitingDialog(context, title, message, indeterminate, cancelable, null);
    }

    /** Shows the waiting dialog, replacing one already shown; nothing happens for a closing page. */
    public static void showWaitingDialog(Context context, CharSequence title, CharSequence message,
                                         boolean indeterminate, boolean cancelable,
                                         DialogInterface.OnCancelListener cancelListener) {
        if (!canShow(context)) {
            return;
        }
        dismissWaitingDialog();
        ProgressDialog dialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        waitingDialogRef = new WeakReference<Dialog>(dialog);
    }

    public static void dismissWaitingDialog() {
        dismissQuietly(waitingDialogRef);
        waitingDialogRef = null;
    }

    public static boolean isShowWaitingDialog() {
        return isShowing(waitingDialogRef);
    }

    // ---- confirm dialog ----

    public static void showDialog(Activity activity, CharSequence leftText, CharSequence rightText,
                                  ButtonClickListener listener, CharSequence content) {
        showDialog(activity, null, leftText, rightText, listener, content, true, true, null);
    }

    public static void showDialog(Activity activity, CharSequence title, CharSequence leftText,
                                  CharSequence rightText, ButtonClickListener listener, CharSequence content) {
        showDialog(activity, title, leftText, rightText, listener, content, true, true, null);
    }

    /** Shows the confirm dialog, replacing one already shown; nothing happens for a closing page. */
    public static void showDialog(Activity activity, CharSequence title, CharSequence leftText,
                                  CharSequence rightText, final ButtonClickListener listener, CharSequence content,
                                  boolean cancelable, boolean canceledOnTouchOutside,
                                  DialogInterface.OnCancelListener cancelListener) {
        if (!canShow(activity)) {
            return;
        }
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(content);
        if (!TextUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.OnLeftButtonClick();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(rightText)) {
            builder.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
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
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        dialogRef = new WeakReference<Dialog>(dialog);
    }

    public static void dismissDialog() {
        dismissQuietly(dialogRef);
        dialogRef = null;
    }

    public static boolean isShowDialog() {
        return isShowing(dialogRef);
    }

    // ---- helpers ----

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

    private static boolean isShowing(WeakReference<Dialog> ref) {
        Dialog dialog = ref == null ? null : ref.get();
        return dialog != null && dialog.isShowing();
    }

    private static void dismissQuietly(WeakReference<Dialog> ref) {
        Dialog dialog = ref == null ? null : ref.get();
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window of its page is already gone.
            }
        }
    }
}
