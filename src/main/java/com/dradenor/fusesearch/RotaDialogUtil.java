/*
 * Builds and shows Android dialogs whose content can be rotated by a fixed angle, for a titled
 * message box with buttons, for a caller-supplied view centred or docked at the bottom, and for a
 * waiting spinner with text. The showDialog overloads fill in defaults and reach dialog(), which
 * inflates the message layout, fills it through a RotaDialogController and hands the view to
 * showViewDialog. showViewDialog and showViewDialogBottom move the work onto the activity's main
 * looper when called from another thread. All view dialogs share the single mViewDialog field, and
 * the waiting dialog has its own field, so each kind has at most one tracked instance that its
 * dismiss method closes.
 */
package com.dradenor.fusesearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface.OnCancelListener;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.DialogUtil.ButtonClickListener;
import com.dradenor.fusesearch.utils.SafeScreenUtil;

public class RotaDialogUtil {

    /**
     * Latest dialog built by viewDialog, viewDialogBottom or viewNpsDialogBottom; each of them
     * overwrites it without dismissing the previous one, so only the newest is reachable through
     * dismissViewDialog and getViewDialog.
     */
    private Dialog mViewDialog;
    /**
     * Latest waiting dialog; written by waitingDialog and cleared only by dismissWaitingDialog.
     */
    private Dialog mWaitingDialog;

    public void showDialog(final Activity activity, String title, String leftBtnText,
                           final DialogUtil.ButtonClickListener listener, CharSequence content, int rota) {
        showDialog(activity, null, title, leftBtnText, listener, content, rota);
    }

    public void showDialog(final Activity activity, String title,String  rightBtnText, String leftBtnText,
                           final DialogUtil.ButtonClickListener listener, CharSequence content, int rota) {
        // Defaults to cancelable, cancel on outside touch, and no cancel listener.
        showDialog(activity, title, rightBtnText, leftBtnText, listener, content, rota,true,true, null);
    }

    public void showDialog(final Activity activity, String title,String  rightBtnText, String leftBtnText,
                           final DialogUtil.ButtonClickListener listener, CharSequence content, int rota, RotaDialogModifier dialogModifier) {
        // A fullScreenFlag of 0 never equals FLAG_FULLSCREEN, so the dialog keeps its theme's
        // status bar behaviour.
        showDialog(activity, title, rightBtnText, leftBtnText, listener, content, rota,true,true,0, null, dialogModifier);
    }
    public void showDialog(Activity activity, String title, String rightBtnText, String leftBtnText,
                           ButtonClickListener listener, CharSequence content, int rota, boolean cancelable, boolean isCanceledOnTouchOutside, OnCancelListener onCancelListener) {
        showDialog(activity,title,rightBtnText,leftBtnText,listener,content,rota,cancelable,isCanceledOnTouchOutside,0,onCancelListener,null);

    }
    public void showDialog(Activity activity, String title, String rightBtnText, String leftBtnText,
                           ButtonClickListener listener, CharSequence content, int rota, boolean cancelable, boolean isCanceledOnTouchOutside, int fullScreenFlag, OnCancelListener onCancelListener, RotaDialogModifier dialogModifier) {
        dialog(activity,title,rightBtnText,leftBtnText,listener,content,rota,cancelable,isCanceledOnTouchOutside,fullScreenFlag,onCancelListener,dialogModifier);
    }

    @MainThread
    public void showViewDialog(Activity activity, View view, int rota,int fullStatusFlag) {
        // Defaults to cancelable by back key and by outside touch, with no cancel listener.
        showViewDialog(activity, view, rota, true, true,fullStatusFlag, null);
    }

    @MainThread
    public void viewNpsDialogBottom(Activity activity, View view, int rota, boolean cancelable, boolean isCanceledOnTouchOutside, OnCancelListener onCancelListener) {
        try {
            // Unlike the other view dialogs, this one is built on the calling thread without a
            // main-looper hop.
            mViewDialog = new Dialog(activity, R.style.BottomDialogTheme);
            // Opens the soft keyboard with the dialog and resizes the window for it, so input
            // fields in the view stay above the keyboard.
            mViewDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            mViewDialog.setContentView(R.layout.rota_dialog_bottom);

            // Both flags are set unconditionally here, while the other variants apply them only
            // when the caller passes FLAG_FULLSCREEN.
            mViewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mViewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            Window dw = mViewDialog.getWindow();
            WindowManager.LayoutParams lp = dw.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置Dialog全屏的关键代码
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;  //设置Dialog全屏的关键代码
            // With width and height both filling the screen, bottom gravity mainly decides where
            // the enter animation and the container sit.
            lp.gravity = Gravity.BOTTOM;
            dw.setAttributes(lp);
            dw.setWindowAnimations(R.style.dialog_normal);

            final FrameLayout flContainer = (FrameLayout) mViewDialog.getWindow().findViewById(R.id.dialog_container);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            // The view fills the container's width and wraps its own height, centred in the
            // container.
            flContainer.addView(view, params);
            
            // Rotation is in degrees around the view's centre, so 90 turns the content a quarter
            // turn clockwise; 0 leaves any rotation already on the view untouched.
            if (rota != 0) {
                view.setRotation((float) rota);
            }

            if (cancelable && isCanceledOnTouchOutside) {
                // Consuming every touch on the content stops taps inside it from reaching the
                // container listener below and closing the dialog.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                flContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Dialog cancelledDialog = mViewDialog;
                        dismissViewDialog();
                        if (onCancelListener != null) {
                            // The dialog is taken before dismissViewDialog() sets mViewDialog to
                            // null, so the listener receives it as its DialogInterface. Dialog.dismiss() does
                            // not fire the cancel listener, which is why it is called here by
                            // hand.
                            onCancelListener.onCancel(cancelledDialog);
                        }
                        // Returning false leaves the event unconsumed; the dialog is already
                        // dismissed by this point.
                        return false;
                    }

                });
            }
            // These settings cover the back key and the window edge; the container listener above
            // handles touches around the content inside the window.
            mViewDialog.setCancelable(cancelable);
            mViewDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            mViewDialog.setOnCancelListener(onCancelListener);

            // Showing a dialog for a finishing activity can throw, so in that case it is built but
            // never shown.
            if(!activity.isFinishing()) {
                try {
                    mViewDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();;
        }


    }

    @MainThread
    public void showViewDialog(Activity activity, View view, int rota, boolean cancelable, boolean isCanceledOnTouchOutside,int fullStatusFlag, OnCancelListener onCancelListener) {
        // Off the main thread the build is posted to the activity's main looper, so this method
        // returns before the dialog exists and getViewDialog may still return the previous one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(activity.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    viewDialog(activity, view, rota, cancelable, isCanceledOnTouchOutside,fullStatusFlag, onCancelListener);
                }
            });
        } else {
            viewDialog(activity, view, rota, cancelable, isCanceledOnTouchOutside,fullStatusFlag, onCancelListener);
        }
    }


    @MainThread
    public void showViewDialogBottom(Activity activity, View view, int rota, boolean cancelable, boolean isCanceledOnTouchOutside,int fullStatusFlag, OnCancelListener onCancelListener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(activity.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    viewDialogBottom(activity, view, rota, cancelable, isCanceledOnTouchOutside,fullStatusFlag, onCancelListener);
                }
            });
        } else {
            viewDialogBottom(activity, view, rota, cancelable, isCanceledOnTouchOutside,fullStatusFlag, onCancelListener);
        }
    }

    @MainThread
    public void showWaitingDialog(Activity activity, String waitingText, int rota) {
        // The short form makes the waiting dialog impossible to cancel by back key or touch, so
        // the caller must close it with dismissWaitingDialog.
        showWaitingDialog(activity, waitingText, rota, false, false, null);
    }

    @MainThread
    public void showWaitingDialog(Activity activity, String waitingText, int rota, boolean cancelable, boolean isCanceledOnTouchOutside, OnCancelListener onCancelListener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(activity.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    waitingDialog(activity, waitingText, rota, cancelable, isCanceledOnTouchOutside, onCancelListener);
                }
            });
        } else {
            waitingDialog(activity, waitingText, rota, cancelable, isCanceledOnTouchOutside, onCancelListener);
        }
    }

    @MainThread
    public void dismissDialog() {
        // Closes only the view dialog; a waiting dialog stays open.
        dismissViewDialog();
    }

    void dialog(Activity activity, String title, String rightBtnText, String leftBtnText,
                ButtonClickListener listener, CharSequence content, int rota, boolean cancelable,
                boolean isCanceledOnTouchOutside, int fullStatusFlag, final OnCancelListener onCancelListener, RotaDialogModifier dialogModifier) {
        try {
            // Inflating with a null parent means the root's layout params are ignored; viewDialog
            // supplies wrap-content params when adding it.
            View mDialogView = LayoutInflater.from(activity).inflate(R.layout.rota_dialog,null);
            // Every button click dismisses the shared view dialog through this listener, after or
            // alongside the caller's ButtonClickListener handled by the controller.
            RotaDialogController mDialogController = new RotaDialogController(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
            mDialogController.setupTitle(mDialogView, title);
            mDialogController.setupContent(mDialogView, content);
            mDialogController.setupButtons(mDialogView, rightBtnText, leftBtnText, null, listener);

            // The finished view goes through the same path as any custom view, including the
            // thread hop and the outside-touch handling.
            showViewDialog(activity,mDialogView,rota,cancelable,isCanceledOnTouchOutside,fullStatusFlag,onCancelListener);
            // innerModify runs after showViewDialog returns: on the main thread the dialog is
            // already shown, while from another thread the show is still pending in the posted
            // task.
            if(dialogModifier==null){
                dialogModifier = new RotaDialogModifier();
            }
            dialogModifier.innerModify(mDialogController, mDialogView);



        } catch (Exception e) {
            // Any failure while inflating or setting up the controller is logged and no dialog
            // appears.
            e.printStackTrace();
        }
    }

    @MainThread
    void viewDialog(Activity activity, View content, int rotation, boolean cancelable, boolean isCanceledOnTouchOutside,int fullStatusFlag, final OnCancelListener onCancelListener) {
        try {

            // Replaces the field at once, so a dialog from an earlier call that is still showing
            // can no longer be dismissed through this class.
            mViewDialog = new Dialog(activity, R.style.containerDialog);

            // Only the exact FLAG_FULLSCREEN value turns on the translucent status bar and
            // full-screen flags; any other value, such as 0, skips both.
            if(fullStatusFlag == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                mViewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                mViewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            mViewDialog.setContentView(R.layout.rota_dialog_container_layout);

            final FrameLayout flContainer = (FrameLayout) mViewDialog.getWindow().findViewById(R.id.dialog_container);
            // The content keeps its own size and sits centred, so the container area around it is
            // what an outside touch hits.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            flContainer.addView(content, params);

            if (rotation != 0) {
                content.setRotation((float) rotation);
            }

            // Outside-touch dismissal is wired only when both flags are true; with either false,
            // touches on the container do nothing.
            if (cancelable && isCanceledOnTouchOutside) {
                content.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                flContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Same capture-then-dismiss order as in viewNpsDialogBottom, so the
                        // listener gets the dialog that was just closed.
                        Dialog cancelledDialog = mViewDialog;
                        dismissViewDialog();
                        if (onCancelListener != null) {
                            onCancelListener.onCancel(cancelledDialog);
                        }
                        return false;
                    }

                });
            }
            mViewDialog.setCancelable(cancelable);
            mViewDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            mViewDialog.setOnCancelListener(onCancelListener);
            if (!activity.isFinishing()) {
                try {

                    mViewDialog.show();
                    // The size is applied only after a successful show and only when the activity
                    // is not finishing; otherwise the window keeps the size from its theme.
                    WindowManager.LayoutParams lp = mViewDialog.getWindow().getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置Dialog全屏的关键代码
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;  //设置Dialog全屏的关键代码
                    // 修改布局的宽和高,两个值都必须用 -1或-2, -1代表全屏,-2代表其本身视图的长和高
                    mViewDialog.getWindow().setAttributes(lp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @MainThread
    void viewDialogBottom(Activity activity, View content, int rotation, boolean cancelable, boolean isCanceledOnTouchOutside,int fullStatusFlag, final OnCancelListener onCancelListener) {
        try {

            // The bottom variant uses its own theme and layout, so its container is the one from
            // rota_dialog_bottom.
            mViewDialog = new Dialog(activity, R.style.BottomDialogTheme);
            mViewDialog.setContentView(R.layout.rota_dialog_bottom);

            if(fullStatusFlag == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                mViewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                mViewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            Window dw = mViewDialog.getWindow();
            WindowManager.LayoutParams lp = dw.getAttributes();
            // Width is the full screen width and height is three quarters of the screen height,
            // truncated by the int cast: a 2201 pixel screen gives 1650.75, stored as 1650.
            lp.width = SafeScreenUtil.getScreenWidth();
            lp.height = (int) (SafeScreenUtil.getScreenHeight() * 0.75);
            lp.gravity = Gravity.BOTTOM;
            dw.setAttributes(lp);
            dw.setWindowAnimations(R.style.dialog_normal);

            // The container is looked up after setContentView, since the layout holding it is only
            // attached then.
            final FrameLayout flContainer = (FrameLayout) mViewDialog.getWindow().findViewById(R.id.dialog_container);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            flContainer.addView(content, params);
            
            if (rotation != 0) {
                content.setRotation((float) rotation);
            }

            if (cancelable && isCanceledOnTouchOutside) {
                content.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                flContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Dialog cancelledDialog = mViewDialog;
                        dismissViewDialog();
                        if (onCancelListener != null) {
                            onCancelListener.onCancel(cancelledDialog);
                        }
                        return false;
                    }

                });
            }
            mViewDialog.setCancelable(cancelable);
            mViewDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            mViewDialog.setOnCancelListener(onCancelListener);

            if(!activity.isFinishing()) {
                try {
                    mViewDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();;
        }


    }

    @MainThread
    public void dismissViewDialog() {
        try {
            // Dismisses only a dialog that is showing, but clears the field either way, so a
            // second call finds null and does nothing.
            if (mViewDialog != null && mViewDialog.isShowing()) {
                mViewDialog.dismiss();
            }
            mViewDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @MainThread
    public Dialog getViewDialog(){
        // May return null after a dismiss, before any show, or while a posted build is still
        // pending.
        return mViewDialog;
    }

    @MainThread
    void waitingDialog(Activity activity, String waitingText, int rota, boolean cancelable, boolean isCanceledOnTouchOutside, OnCancelListener listener) {
        // Unlike the view dialogs, this method has no try block, so a failure here reaches the
        // caller or the posted task.
        mWaitingDialog = new Dialog(activity, R.style.topFlowDialog);
        mWaitingDialog.setContentView(R.layout.rota_dialog_waiting_view);

        // Each call creates a new dialog and waiting text is set on it, so updating the text means
        // showing a new dialog.
        TextView text = (TextView) mWaitingDialog.getWindow().findViewById(R.id.tvContent);
        text.setText(waitingText);

        if (rota != 0) {
            // Only the inner rlContainer is rotated, not the whole window, so the window still
            // covers the full screen.
            mWaitingDialog.getWindow().findViewById(R.id.rlContainer).setRotation((float) rota);
        }

        mWaitingDialog.setCancelable(cancelable);
        mWaitingDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        mWaitingDialog.setOnCancelListener(listener);

        // The full-screen size is set after show, in the same way as in viewDialog, and only when
        // the activity is not finishing.
        if(!activity.isFinishing()){
            mWaitingDialog.show();
            WindowManager.LayoutParams lp = mWaitingDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            mWaitingDialog.getWindow().setAttributes(lp);
        }

    }

    @MainThread
    public void dismissWaitingDialog() {
        try {
            // Same rule as dismissViewDialog: dismiss if showing, then clear the field, so repeat
            // calls are harmless.
            if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                mWaitingDialog.dismiss();
            }
            mWaitingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
