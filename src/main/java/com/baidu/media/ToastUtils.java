/*
 * Shows Android toasts along two separate paths. The custom-layout path (showCustomToast and its
 * wrappers) tracks one current toast and a delayed cancel task, and cancels both before each new
 * toast. It also prunes detached views from the window manager's global lists by reflection. Below
 * Android Q it wraps the toast's internal handler so window errors are logged instead of thrown.
 * The typed path (showToast / showResource) picks a success, error or warning layout and drops a
 * repeat of the latest message within two seconds. When called off the main thread, it hands the
 * work to a main-looper handler through messages.
 */
package com.baidu.media;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.baidu.homework.common.ui.dialog.ToastSecureChecker;
import com.syronix.iot.tools.ActivityUtils;
import com.syronix.iot.tools.AppContext;
import com.syronix.iot.tools.AppUtils;
import com.syronix.iot.union.mod.logclient.LogFacade;

import java.lang.ref.WeakReference;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class ToastUtils {
    /**
     * Toast last shown by showCustomToast. It is nulled by cancelCurrentToast or by the scheduled
     * cleanup, so it is null when no custom toast is pending.
     */
    private static Toast currentToast;
    /**
     * Delayed task that cancels currentToast. It is kept so the next showCustomToast can remove it
     * before it fires on a newer toast.
     */
    private static Runnable pendingCleanup;
    /**
     * Bound to the main looper, so the cleanup cancel runs on the main thread whichever thread
     * showed the toast.
     */
    private static final Handler cleanupHandler = new Handler(Looper.getMainLooper());

    /**
     * Wraps the toast's internal handler and swallows window errors thrown while showing or hiding it.
     */
    public static class SafeToastHandler extends Handler {
        /**
         * The toast's original handler; every message is still handed to it.
         */
        private Handler wrappedHandler;

        public SafeToastHandler(Handler wrappedHandler) {
            this.wrappedHandler = wrappedHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            // Calls the wrapped handler's handleMessage directly. Only these three window-related
            // exceptions are caught and logged; any other exception still propagates to the
            // looper.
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

    /**
     * Durations 0 and 1 in these wrappers are Toast.LENGTH_SHORT and LENGTH_LONG. Each wrapper
     * ends in the centered new-style layout through showTextToast.
     */
    public static void showShortToast(CharSequence charSequence) {
        LivingRoomLogger.debug("HMToast", "showToast text: " + charSequence);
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

    /**
     * Callback that fills in the freshly inflated layout root before the toast is given its view
     * and shown.
     */
    public interface ToastViewInitializer {
        void customToastInit(View view);
    }

    /**
     * Off the main thread, this posts the work to the main looper and returns at once, so the
     * toast appears later. On the main thread it is shown before returning.
     */
    private static void showTextToast(final CharSequence text, final int duration, final int gravity) {
        final Context context = AppContext2.getApplication().getApplicationContext();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showTextToastLayout(text, duration);
                }
            });
            return;
        }

        showTextToastLayout(text, duration);
    }

    /**
     * Short-duration entry point that does no thread check of its own, unlike showTextToast.
     */
    public static void showTextToastLayout(final CharSequence text) {
        showTextToastLayout(text, android.widget.Toast.LENGTH_SHORT);
    }

    /**
     * Inflates the shared new-style layout, centered with no offset, and writes the text into its
     * toast_tv view.
     */
    private static void showTextToastLayout(final CharSequence text, int duration) {
        showCustomToast(com.baidu.homework.livecommon.baseroom.R.layout.live_common_toast_new_style, 
                       duration, 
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
        if (EvaluationState.INSTANCE.getEnded()) {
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
                com.syronix.design.tag.TagTextView textView = view.findViewById(com.baidu.homework.livecommon.baseroom.R.id.toast_tv);
                // Removes the text view's width cap, so long text spreads over wider lines than in
                // showTextToastLayout.
                textView.setMaxWidth(Integer.MAX_VALUE);
                textView.setText(text);

            }
        });
    }

    /**
     * Always LENGTH_LONG with no offset. A gravity of 0 keeps the default placement, because
     * showCustomToast then skips setGravity.
     */
    public static void showCustomToastAsync(int layoutRes, int gravity, final ToastViewInitializer initializer) {
        final Context context = AppContext2.getApplication().getApplicationContext();
        final int layoutResourceId = layoutRes;
        // Off the main thread the toast is built and shown later on the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showCustomToast(layoutResourceId, Toast.LENGTH_LONG, gravity, 0, 0, initializer);
                }
            });
            return;
        }
        showCustomToast(layoutResourceId, Toast.LENGTH_LONG, gravity, 0, 0, initializer);

    }

    /**
     * Short toast with the given layout and gravity at zero offset.
     */
    public static void showCustomViewToast(int layoutRes, int gravity, ToastViewInitializer initializer) {
        showCustomToastAt(layoutRes, gravity, 0, 0, initializer);
    }

    public static void showCustomToastAt(int layoutRes, int gravity, int xOffset, int yOffset, final ToastViewInitializer initializer) {
        final Context context = AppContext2.getApplication().getApplicationContext();
        final int layoutResourceId = layoutRes;
        final int gravityParam = gravity;
        final int xOffsetParam = xOffset;
        final int yOffsetParam = yOffset;
        // Same thread hop as showCustomToastAsync, but with LENGTH_SHORT and the caller's offsets.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showCustomToast(layoutResourceId, Toast.LENGTH_SHORT, gravityParam, xOffsetParam, yOffsetParam, initializer);
                }
            });
            return;
        }
        showCustomToast(layoutResourceId, Toast.LENGTH_SHORT, gravityParam, xOffsetParam, yOffsetParam, initializer);
    }

    private static void showResToast(@StringRes int res, int duration, int gravity) {
        // The string is resolved before any posting, so a bad id throws
        // Resources.NotFoundException in the caller's thread.
        showTextToast(getResourceString(res), duration, gravity);
    }

    public static void showCustomToast(@LayoutRes int layoutRes, int duration, int gravity, int xOffset, int yOffset, ToastViewInitializer initializer) {
        Context context = AppContext2.getApplication().getApplicationContext();
        // Cancels the previous custom toast and its pending cleanup first. Only one custom toast
        // is then tracked, and an old cleanup task cannot cancel this one.
        cancelCurrentToast();
        Toast toast = null;
        // Creation failures, including IncompatibleClassChangeError, are logged and nothing is
        // shown. The previous toast has already been cancelled at that point.
        try {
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
        // Offsets take effect only together with a non-zero gravity. Gravity 0 leaves the toast's
        // default placement and ignores xOffset and yOffset.
        if (gravity != 0) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.setDuration(duration);
        // Stored before show so that cancelCurrentToast and the cleanup task can reach it.
        currentToast = toast;

        // Prunes detached views before this toast adds its own window.
        clearDyingToastViews(context);
        // Below Android Q, show and hide messages pass through SafeToastHandler, so the three
        // window exceptions are logged instead of thrown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            hookToastHandler(currentToast);
        }
        currentToast.show();
        scheduleCleanup(duration);
    }

    /**
     * The scheduled cleanup is removed before cancelling, so it cannot fire later on a newer
     * toast. Cancel errors are logged, and the reference is cleared either way.
     */
    private static void cancelCurrentToast() {
        if (pendingCleanup != null) {
            cleanupHandler.removeCallbacks(pendingCleanup);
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
        // Follows the platform display times. LENGTH_LONG (1) waits 3500 ms; LENGTH_SHORT (0) or
        // any other value waits 2000 ms.
        long delay = (duration == android.widget.Toast.LENGTH_LONG) ? 3500L : 2000L;
        
        // Cancels whatever currentToast holds when the task fires, then clears both references.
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
        cleanupHandler.postDelayed(pendingCleanup, delay);
        
        LivingRoomLogger.debug("HMToast", "scheduleToastCleanup: task scheduled, delay=" + delay + "ms");
    }

    /**
     * Drops views that are no longer attached, together with their roots, from the window manager's global lists.
     */
    private static void clearDyingToastViews(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Reads the private mGlobal field of the window manager object. Its type holds the
            // process-wide mViews and mRoots lists.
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
            // Nothing to prune when the view list is missing or empty.
            if (mViewsValue == null || mViewsValue.size() == 0) {
                return;
            }

            // mViews and mRoots are parallel: entry i of one belongs with entry i of the other.
            // Both are filtered with the same index so they stay aligned.
            final ArrayList<View> mViewsHookList = new ArrayList<>(mViewsValue.size());
            final ArrayList mRootsHookList = new ArrayList(mViewsValue.size());
            LivingRoomLogger.debug("HMToast", "clearDying: " + mViewsValue.size());
            for (int i = 0; i < mViewsValue.size(); i++) {
                // A view whose getParent() is null is dropped together with its root. Views still
                // attached are kept in order.
                if (((View) mViewsValue.get(i)).getParent() != null) {
                    mViewsHookList.add((View) mViewsValue.get(i));
                    mRootsHookList.add(mRootsValue.get(i));
                }
            }

            LivingRoomLogger.debug("HMToast", "clearDying: hookViews" + mViewsHookList.size());
            // The lists are replaced only when something was dropped. For example, 5 views with 2
            // detached leave 3-entry lists in both fields.
            if (!(mViewsValue.size()==mViewsHookList.size())) {
                mViews.set(mGlobal.get(windowManager), mViewsHookList);
                mRoots.set(mGlobal.get(windowManager), mRootsHookList);
            }
        } catch (Exception ex) {
            // Any reflection failure, such as a field missing on this platform release, is logged,
            // and the caller still shows its toast.
            LivingRoomLogger.debug("HMToast", "clearDying: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public static void hookToastHandler(Toast toast) {
        try {
            // Reaches the toast's private mTN object and swaps its mHandler for a SafeToastHandler
            // around the original. Show and hide then still run the original code.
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

    // ---- Typed, throttled toasts of the iot / pad pages (showToast / showResource) ----

    public enum Type2 {
        /**
         * Chooses the layout in createToast. SUCCEED and ERROR have their own layouts, WARNING and
         * NONE share toast_cfg, and NONE also hides the warning icon.
         */
        SUCCEED,
        ERROR,
        WARNING,
        NONE
    }

    /**
     * Last display time per message text. It is cleared before every insert, so it holds at most
     * the latest message, and only a quick repeat of that message is throttled.
     */
    private static final HashMap<CharSequence, Long> lastShownTimes = new HashMap<>();
    /**
     * Message codes for typedHandler: one shows a queued typed toast, the other cancels the last
     * typed toast early.
     */
    private static final int WHAT_SHOW_TOAST = 0x555;
    private static final int WHAT_DUMISS_TOAST = WHAT_SHOW_TOAST + 1;
    /**
     * Lazily computed 75dp in pixels, the default vertical offset from the top edge.
     */
    private static Integer defaultOffsetY;
    /**
     * Last typed toast built with a resolved context. It is read by the early dismiss and by
     * getLastToast.
     */
    private static WeakReference<Toast> lastToast;
    private static Type2 lastType = Type2.WARNING;
    private static Handler typedHandler;

    private static int defaultOffsetY() {
        if (defaultOffsetY == null) {
            defaultOffsetY = ResourceUtils2.dipToPx(75F);
        }
        return defaultOffsetY;
    }

    /**
     * Created on first use under the class lock and bound to the main looper, so its messages
     * always run on the main thread.
     */
    private static synchronized Handler typedHandler() {
        if (typedHandler == null) {
            typedHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WHAT_SHOW_TOAST: {
                            // Unpacks the fields packed by showToast. Missing keys fall back to
                            // top gravity, zero x offset and the default y offset. No context
                            // travels in the message, so queued toasts are always built with a
                            // null context.
                            Bundle data = msg.getData();
                            int gravity = data.getInt("gravity", Gravity.TOP);
                            Type2 type = (Type2) data.getSerializable("type");
                            int offsetX = data.getInt("offsetX", 0);
                            int offsetY = data.getInt("offsetY", defaultOffsetY());
                            showThrottled((String) msg.obj, msg.arg1, gravity, type, offsetX, offsetY, null);
                            break;
                        }
                        case WHAT_DUMISS_TOAST: {
                            // Cancels the last typed toast if it has not already been collected.
                            WeakReference<Toast> ref = getLastToast();
                            Toast toast = ref != null ? ref.get() : null;
                            if (toast != null) {
                                toast.cancel();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
        }
        return typedHandler;
    }

    private static Toast makeToast(CharSequence msg, int duration) {
        // Plain platform text toast, created with an empty string and then given the message
        // through setText.
        Toast toast = Toast.makeText(AppContext.getApp(), "", duration);
        toast.setText(msg);
        return toast;
    }

    /**
     * Warning style at the top, short duration, default offset. No context is passed, so it shows
     * only when AppUtils.isDebugMode() is true.
     */
    public static void showToast(String text) {
        showToast(text, 0, Gravity.TOP, Type2.WARNING, 0, defaultOffsetY(), null);
    }

    public static void showToast(String text, Type2 type) {
        showToast(text, 0, Gravity.TOP, type, 0, defaultOffsetY(), null);
    }

    /** Shows the string resource as a typed toast (same as {@link #showResource(int)}). */
    public static void showToast(@StringRes int resId) {
        showResource(resId);
    }

    public static void showToast(String text, int duration, int gravity, Type2 type,
                                 int offsetX, int offsetY, Context context) {
        // Null or empty text shows nothing.
        if (text == null || text.isEmpty()) {
            return;
        }
        // Without a context, the toast shows only in debug mode.
        boolean prerequisite = AppUtils.isDebugMode() || context != null;
        if (!prerequisite) {
            return;
        }
        // showThrottled is reached only here, when ThreadUtils2 reports the main thread, or from
        // typedHandler on the main looper. Its unsynchronized map is therefore used from the main
        // thread.
        if (ThreadUtils2.isMainThread()) {
            showThrottled(text, duration, gravity, type, offsetX, offsetY, context);
        } else {
            lastType = type;
            Message message = Message.obtain();
            message.what = WHAT_SHOW_TOAST;
            message.obj = text;
            message.arg1 = duration;
            Bundle data = new Bundle();
            data.putInt("gravity", gravity);
            data.putInt("offsetX", offsetX);
            data.putInt("offsetY", offsetY);
            data.putSerializable("type", type);
            message.setData(data);
            typedHandler().sendMessage(message);
        }
    }

    private static void showThrottled(String msg, int duration, int gravity, Type2 type,
                                      int offsetX, int offsetY, Context context) {
        Long shown = lastShownTimes.get(msg);
        long lastShownTime = shown != null ? shown : 0L;
        // Example: "Saved" at t=0 and again at t=1500 is skipped, while at t=2100 it shows. If
        // "Failed" is shown in between, the map is cleared, so "Saved" shows again at once.
        if (System.currentTimeMillis() - lastShownTime < 2000) {
            return; // 2s 之内已经显示过相同的消息，直接返回
        }

        // 取消上一个 toast
        Toast previous = lastToast != null ? lastToast.get() : null;
        if (previous != null) {
            previous.cancel();
        }

        // Placement is applied after creation, so every layout type uses the caller's gravity and
        // offsets.
        Toast toast = createToast(msg, type, duration, context);
        toast.setGravity(gravity, offsetX, offsetY);
        toast.show();

        // 更新时间戳
        lastShownTimes.clear();
        lastShownTimes.put(msg, System.currentTimeMillis());
    }

    private static Toast createToast(String msg, Type2 type, int duration, Context context) {
        // Falls back to the top activity when no context is given. If neither exists, a plain text
        // toast is made with no dismiss timer and no lastToast update.
        Context realContext = context != null ? context : ActivityUtils.getTopActivity();
        Toast toast;
        if (realContext != null) {
            View layout;
            try {
                int layoutRes = type == Type2.SUCCEED ? R.layout.toast_succeed
                        : type == Type2.ERROR ? R.layout.toast_error : R.layout.toast_cfg;
                layout = LayoutInflater.from(realContext).inflate(layoutRes, null);
            } catch (Exception e) {
                LogFacade.logThrowable(e);
                layout = null;
            }
            if (layout != null) {
                if (type == Type2.NONE) {
                    ImageView icon = layout.findViewById(R.id.icon_warn);
                    if (icon != null) {
                        icon.setVisibility(View.GONE);
                    }
                }
                ((TextView) layout.findViewById(R.id.tv_msg)).setText(msg);
                // The layout is inflated with the resolved context, but the Toast itself is
                // created with the application context.
                toast = new Toast(AppContext.getApp());
                toast.setView(layout);
            } else {
                toast = makeToast(msg, duration);
            }
            lastToast = new WeakReference<>(toast);
            // 删除之前的消息
            typedHandler().removeMessages(WHAT_DUMISS_TOAST);
            // Only a request that was LENGTH_LONG on entry gets the 2000 ms early dismiss. A short
            // request upgraded to long below is not cut short.
            if (duration == Toast.LENGTH_LONG) {
                typedHandler().sendEmptyMessageDelayed(WHAT_DUMISS_TOAST, 2000);
            }
        } else {
            toast = makeToast(msg, duration);
        }
        if (context != null) {
            // 传入 context 时通过反射修改 toast 的窗口类型
            try {
                java.lang.reflect.Method method = Toast.class.getDeclaredMethod("getWindowParams");
                method.setAccessible(true);
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) method.invoke(toast);
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            } catch (Exception e) {
                LogFacade.logThrowable(e);
            }
        }
        // Example: a 10-character message with LENGTH_SHORT becomes LENGTH_LONG, while a
        // 9-character one stays short. LENGTH_LONG is always kept as given.
        toast.setDuration(msg.length() > 9 && duration == Toast.LENGTH_SHORT ? Toast.LENGTH_LONG : duration);
        return toast;
    }

    public static void showResource(int resId) {
        // Duration 0 is LENGTH_SHORT.
        showResource(resId, 0);
    }

    public static void showResource(int resId, int duration) {
        // The string is resolved in the caller's thread, then the showToast rules apply, including
        // the debug-mode requirement, since no context is passed.
        showToast(ResourceUtils2.getString(resId), duration, Gravity.TOP, Type2.WARNING, 0, defaultOffsetY(), null);
    }

    /**
     * Null until a typed toast has been built with a resolved context. The referenced toast may
     * already have been collected.
     */
    public static WeakReference<Toast> getLastToast() {
        return lastToast;
    }
}
