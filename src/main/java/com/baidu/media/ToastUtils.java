package com.baidu.media;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.baidu.homework.common.ui.dialog.ToastSecureChecker;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ToastUtils {
    private static Toast currentToast;
    private static Runnable pendingCleanup;

    /**
     * Wraps the toast's internal handler and swallows window errors thrown while showing or hiding it.
     */
    public static class SafeToastHandler extends Handler {
        private Handler wrappedHandler;

        public SafeToastHandler(Handler wrappedHandler) {
            this.wrappedHandler = wrappedHandler;
        }

        /**
         * The wrapped handler's handleMessage is called directly, so messages run on this
         * wrapper's looper. Exceptions other than the three caught here still propagate.
         */
        @Override
        public void handleMessage(Message msg) {
            try {
                wrappedHandler.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                LivingRoomLogger.debug("HMToast", "WindowManager.BadTokenException");
            } catch (WindowManager.InvalidDisplayException e) {
                LivingRoomLogger.debug("HMToast", "WindowManager.InvalidDisplayException");
            } catch (IllegalArgumentException e) {
                LivingRoomLogger.debug("HMToast", "IllegalArgumentException");
            }
        }
    }

    public static void showShortToast(CharSequence charSequence) {
        LivingRoomLogger.debug("HMToast", "showToast text: " + charSequence);
        // A duration of 0 matches Toast.LENGTH_SHORT and 1 matches LENGTH_LONG.
        showTextToast(charSequence, 0, Gravity.TOP);
    }

    public static void showLongToast(CharSequence charSequence) {
        showTextToast(charSequence, 1, 0);
    }

    public static void showShortTextToast(CharSequence charSequence, int gravity) {
        showTextToast(charSequence, 0, Gravity.TOP);
    }

    public static void showLongResToast(@StringRes int res) {
        showResToast(res, 1, 0);
    }

    public static void showShortResToast(@StringRes int res) {
        showResToast(res, 0, Gravity.TOP);
    }

    public interface ToastViewInitializer {
        void customToastInit(View view);
    }

    private static void showTextToast(final CharSequence text, final int duration, final int gravity) {
        final Context context = AppContext2.getApplication().getApplicationContext();
        // Off the main thread the toast is posted to the main looper and this call returns before
        // it appears.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showTextToastLayout(text);
                }
            });
            return;
        }

        showTextToastLayout(text);
    }

    public static void showTextToastLayout(final CharSequence text) {
        showCustomToast(com.baidu.homework.livecommon.baseroom.R.layout.live_common_toast_new_style, 
                       android.widget.Toast.LENGTH_SHORT, 
                       android.view.Gravity.CENTER, 
                       0, 
                       0, 
                       new ToastUtils.ToastViewInitializer() {
            @Override
            public void customToastInit(View view) {
                ((TextView) view.findViewById(com.baidu.homework.livecommon.baseroom.R.id.toast_tv)).setText(text);
            }
        });
    }

    public static void showWideTextToast(final String text) {
        // 数字人播放完毕后不再弹出吐司
        if (EvaluationState.INSTANCE.isEnded()) {
            LivingRoomLogger.debug("HMToast", "数字人播放完毕，不吐司");
            return;
        }
        
        showCustomToast(com.baidu.homework.livecommon.baseroom.R.layout.live_common_toast_new_style, 
                       android.widget.Toast.LENGTH_SHORT, 
                       android.view.Gravity.CENTER, 
                       0, 
                       0, 
                       new ToastUtils.ToastViewInitializer() {
            @Override
            public void customToastInit(View view) {
                // The toast_tv view in this layout must be a TagTextView, otherwise the assignment
                // throws ClassCastException.
                com.syronix.design.tag.TagTextView textView = view.findViewById(com.baidu.homework.livecommon.baseroom.R.id.toast_tv);
                // The max width is lifted so long text is not capped by the layout's own width
                // limit.
                textView.setMaxWidth(Integer.MAX_VALUE);
                textView.setText(text);

            }
        });
    }

    public static void showCustomToastAsync(int layoutRes, int gravity, final ToastViewInitializer initializer) {
        final Context context = AppContext2.getApplication().getApplicationContext();
        final int layoutResourceId = layoutRes;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Async custom toasts always use LENGTH_LONG, so their cleanup fires after
                    // 3500 ms.
                    showCustomToast(layoutResourceId, Toast.LENGTH_LONG, gravity, 0, 0, initializer);
                }
            });
            return;
        }
        showCustomToast(layoutResourceId, Toast.LENGTH_LONG, gravity, 0, 0, initializer);

    }

    public static void showCustomViewToast(int layoutRes, int gravity, ToastViewInitializer initializer) {
        showCustomToastAt(layoutRes, gravity, 0, 0, initializer);
    }

    public static void showCustomToastAt(int layoutRes, int gravity, int xOffset, int yOffset, final ToastViewInitializer initializer) {
        final Context context = AppContext2.getApplication().getApplicationContext();
        final int layoutResourceId = layoutRes;
        final int gravityParam = gravity;
        final int xOffsetParam = xOffset;
        final int yOffsetParam = yOffset;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Positioned custom toasts always use LENGTH_SHORT, so their cleanup fires
                    // after 2000 ms.
                    showCustomToast(layoutResourceId, Toast.LENGTH_SHORT, gravityParam, xOffsetParam, yOffsetParam, initializer);
                }
            });
            return;
        }
        showCustomToast(layoutResourceId, Toast.LENGTH_SHORT, gravityParam, xOffsetParam, yOffsetParam, initializer);
    }

    private static void showResToast(@StringRes int res, int duration, int gravity) {
        showTextToast(getResourceString(res), duration, gravity);
    }

    /**
     * Cancels any earlier toast first so only one is tracked, then inflates the layout, runs the
     * initializer, shows it and schedules its cleanup. Any thread may call it, but the wrapper
     * callers hop to the main looper first.
     */
    public static void showCustomToast(@LayoutRes int layoutRes, int duration, int gravity, int xOffset, int yOffset, ToastViewInitializer initializer) {
        Context context = AppContext2.getApplication().getApplicationContext();
        // This also drops the reference to the earlier cleanup task, so that task cannot clear the
        // toast created below.
        cancelCurrentToast();
        Toast toast = null;
        try {
            // If creation fails, nothing is shown and no cleanup is scheduled. The previous toast
            // has already been cancelled at this point.
            toast = new Toast(context);
        } catch (Exception | IncompatibleClassChangeError e) {
            LivingRoomLogger.error("HMToast", "create toast failed: " + e.getMessage());
            return;
        }
        View inflate = View.inflate(context, layoutRes, null);
        inflate.setTag(layoutRes);
        if (initializer != null) {
            initializer.customToastInit(inflate);
        }
        ToastSecureChecker.makeSafeContext(inflate);
        toast.setView(inflate);
        // A gravity of 0 keeps the toast's default placement, and the offsets are then ignored.
        if (gravity != 0) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.setDuration(duration);
        // This must be stored before show() and scheduleCleanup(), which both read the static
        // field.
        currentToast = toast;

        clearDyingToastViews(context);
        // The handler is wrapped only on SDK levels below 29. Newer levels show the toast with its
        // own handler.
        if (Build.VERSION.SDK_INT < 29) {
            hookToastHandler(currentToast);
        }
        currentToast.show();
        scheduleCleanup(duration);
    }

    private static void cancelCurrentToast() {
        if (pendingCleanup != null) {
            new Handler(Looper.getMainLooper()).removeCallbacks(pendingCleanup);
            pendingCleanup = null;
        }

        if (currentToast != null) {
            try {
                currentToast.cancel();
            } catch (Exception e) {
                LivingRoomLogger.debug("HMToast", "cancel toast error: " + e.getMessage());
            }
            currentToast = null;
        }
    }

    private static void scheduleCleanup(int duration) {
        // LENGTH_LONG waits 3500 ms and every other value waits 2000 ms. For example, a short
        // toast is cancelled 2 s after show.
        long delay = (duration == android.widget.Toast.LENGTH_LONG) ? 3500L : 2000L;
        
        Handler handler = new Handler(Looper.getMainLooper());
        // This replaces any earlier reference, so only the newest task can be removed by
        // cancelCurrentToast.
        pendingCleanup = new Runnable() {
            @Override
            public void run() {
                if (currentToast != null) {
                    try {
                        currentToast.cancel();
                    } catch (Exception e) {
                        LivingRoomLogger.debug("HMToast", "scheduleToastCleanup cancel error: " + e.getMessage());
                    }
                    currentToast = null;
                }
                pendingCleanup = null;
                LivingRoomLogger.debug("HMToast", "scheduleToastCleanup: toast cancelled and cleared");
            }
        };
        handler.postDelayed(pendingCleanup, delay);
        
        LivingRoomLogger.debug("HMToast", "scheduleToastCleanup: task scheduled, delay=" + delay + "ms");
    }

    /**
     * Drops views that are no longer attached, together with their roots, from the window manager's global lists.
     */
    private static void clearDyingToastViews(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Class clazz = windowManager.getClass();
            Field mGlobal = clazz.getDeclaredField("mGlobal");
            mGlobal.setAccessible(true);
            Object object = mGlobal.get(windowManager);
            Class mGlobalClazz = mGlobal.getType();
            Field mViews = mGlobalClazz.getDeclaredField("mViews");
            Field mRoots = mGlobalClazz.getDeclaredField("mRoots");
            mViews.setAccessible(true);
            mRoots.setAccessible(true);
            ArrayList mViewsValue = (ArrayList) mViews.get(object);
            ArrayList mRootsValue = (ArrayList)mRoots.get(object);
            // A null or empty view list means there is nothing to prune. The roots list is read by
            // the same indices, so it must be at least as long.
            if (mViewsValue == null || mViewsValue.size() == 0) {
                return;
            }

            final ArrayList<View> mViewsHookList = new ArrayList<>(mViewsValue.size());
            final ArrayList mRootsHookList = new ArrayList(mViewsValue.size());
            LivingRoomLogger.debug("HMToast", "clearDying: " + mViewsValue.size());
            for (int i = 0; i < mViewsValue.size(); i++) {
                // Only views that still have a parent are kept. Each kept view's root is taken
                // from the same index, so the two lists stay paired.
                if (((View) mViewsValue.get(i)).getParent() != null) {
                    mViewsHookList.add((View) mViewsValue.get(i));
                    mRootsHookList.add(mRootsValue.get(i));
                }
            }

            LivingRoomLogger.debug("HMToast", "clearDying: hookViews" + mViewsHookList.size());
            // The window manager's lists are replaced only when at least one view was dropped. An
            // unchanged state is left as it is.
            if (!(mViewsValue.size()==mViewsHookList.size())) {
                mViews.set(mGlobal.get(windowManager), mViewsHookList);
                mRoots.set(mGlobal.get(windowManager), mRootsHookList);
            }
        } catch (Exception ex) {
            LivingRoomLogger.debug("HMToast", "clearDying: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public static void hookToastHandler(Toast toast) {
        try {
            // The toast's internal mTN object holds the handler that shows and hides its window.
            // Swapping in the wrapper turns window errors there into log lines.
            Field field = Toast.class.getDeclaredField("mTN");
            field.setAccessible(true);
            Object tn = field.get(toast);

            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler originHandler = (Handler) handlerField.get(tn);

            handlerField.set(tn, new SafeToastHandler(originHandler));
        } catch (Exception e) {
            // hooking is best effort; the toast is shown unhooked on failure
        }
    }

    @NonNull
    private static String getResourceString(@StringRes int res) {
        return AppContext2.getApplication().getApplicationContext().getResources().getString(res);
    }
}
