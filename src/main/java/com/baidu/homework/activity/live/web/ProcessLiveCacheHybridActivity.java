/*
 * Activity that extends LiveCacheHybridActivity and reports home-key presses to a listener held in
 * a static field. onCreate registers a receiver for ACTION_CLOSE_SYSTEM_DIALOGS, and onDestroy
 * unregisters it. A "homekey" reason sets homeKeyPressed and calls onTestHomeKey. onResume and
 * onPause call setIntesting(true) and setIntesting(false). onStop calls onTestHomeKey once more
 * when the app has left the foreground without a home-key press. The listener is set through
 * HomeKeyListenerHolder and is shared by every instance of this activity.
 */
package com.baidu.homework.activity.live.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.app.ApplicationService;

import java.lang.ref.WeakReference;

public class ProcessLiveCacheHybridActivity extends LiveCacheHybridActivity{

    /**
     * Robust patch hook: when a redirect is installed and PatchProxy reports isSupported, each
     * guarded method returns at once and skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static TaggedLogger logger = new TaggedLogger("ClassPractice", true);

    /**
     * Set by the home-key broadcast and cleared in onResume, so onStop can tell that this
     * departure has already been reported.
     */
    private boolean homeKeyPressed = false;

    /**
     * Holds the activity only through a weak reference, so the registered receiver does not keep
     * the activity reachable once it is destroyed.
     */
    public static class HomeKeyBroadcastReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        WeakReference<Activity> activityRef;

        public HomeKeyBroadcastReceiver(Activity activity) {
            activityRef = new WeakReference<>(activity);

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3526, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            Activity activity = activityRef.get();
            // Broadcasts that arrive after the activity was collected or while it is finishing are
            // dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            onCloseSystemDialog(activity, intent);
        }

        /**
         * Only the "reason" extra matters: "homekey" goes to onHomeKeyEnent and "recentapps" to
         * onLongHomeKeyEvent, while a missing, empty or other reason does nothing. The casts need
         * the wrapped activity to be a ProcessLiveCacheHybridActivity, which holds for the
         * receiver built in registerHomeKeyReceiver from onCreate.
         */
        private void onCloseSystemDialog(Activity activity, Intent intent) {
            if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, 3527, new Class[]{Activity.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            String action = intent.getAction();
            if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                String reason = intent.getStringExtra("reason");
                if (!TextUtils.isEmpty(reason)) {
                    if (reason.equals("homekey")) {
                        ((ProcessLiveCacheHybridActivity) activity).onHomeKeyEnent();

                    } else if (reason.equals("recentapps")) {
                        ((ProcessLiveCacheHybridActivity) activity).onLongHomeKeyEvent();
                    }
                }
            }
        }
    }

    /**
     * Non-null from registration until onDestroy, so a second registerHomeKeyReceiver call does
     * not register again.
     */
    private HomeKeyBroadcastReceiver homeKeyReceiver;

    /**
     * Static, so it is shared by all instances. It stays null until setListener is first called.
     * It is weak, so the caller must keep its own strong reference or callbacks stop silently.
     */
    private static WeakReference<HomeKeyListener> listenerRef;

    public static class HomeKeyListenerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static void setListener(HomeKeyListener listener) {
            if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 3525, new Class[]{HomeKeyListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // Replaces any earlier listener. Passing null wraps null, and every lookup then finds
            // no listener.
            listenerRef = new WeakReference<>(listener);
        }
    }

    /**
     * home键事件回调接口
     */
    public interface HomeKeyListener {
        /**
         * home点击回调
         */
        void onTestHomeKey();
        /**
         * Receives true from onResume and false from onPause.
         */
        void setIntesting(boolean isTesting);

    }

    /**
     * 监听Home 键
     */
    private void onHomeKeyEnent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3522, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.e("onHomeKeyEvent", "点击了Home键");
        // Raised before notifying, so the onStop that follows the home press does not call
        // onTestHomeKey a second time.
        homeKeyPressed = true;
        if (listenerRef != null) {
            HomeKeyListener listener = listenerRef.get();
            if (listener != null) {
                listener.onTestHomeKey();
            }

        }
    }

    /**
     * 监听长按home键
     */
    private void onLongHomeKeyEvent() {

    }

    /**
     * Does nothing if either argument is null. Unregistering a receiver that is not registered
     * throws IllegalArgumentException, which is caught and logged here and not passed on.
     */
    public static void removeListener(Activity activity, BroadcastReceiver receiver) {
        if (PatchProxy.proxy(new Object[]{activity, receiver}, null, changeQuickRedirect, true, 3521, new Class[]{Activity.class, BroadcastReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        if (receiver == null || activity == null) {
            return;
        }
        try {
            activity.unregisterReceiver(receiver);
            LogcatHelper.e(activity.getClass().getSimpleName() + "removeListener activity = [" + activity + "], receiver = [" + receiver + "]");
        } catch (Exception e) {
            LogcatHelper.e(e.getMessage(),e);
        }
    }

    /**
     * Registers with RECEIVER_NOT_EXPORTED, so broadcasts from other apps are not delivered. The
     * log needs all three arguments to be non-null, but registration is still tried without that
     * check. Registration is skipped when ActivityUtils2 reports the activity finished, and any
     * exception is logged and swallowed.
     */
    public static void addListener(Activity activity, BroadcastReceiver receiver, final IntentFilter filter) {
        if (PatchProxy.proxy(new Object[]{activity, receiver, filter}, null, changeQuickRedirect, true, 3516, new Class[]{Activity.class, BroadcastReceiver.class, IntentFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (receiver != null && activity != null && filter != null)
            LogcatHelper.e(activity.getClass().getSimpleName() + ".addListener activity = [" + activity + "], receiver = [" + receiver + "], filter = [" + filter + "]");
        try {
            if (!ActivityUtils2.isActivityFinished(activity)) {
                ContextCompat.registerReceiver(activity, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        } catch (Exception e) {
            LogcatHelper.e(e.getMessage(),e);
        }
    }

    private void registerHomeKeyReceiver(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3515, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is assigned before addListener runs, so even if registration is skipped or
        // throws, later calls return here. onDestroy's removeListener then absorbs the failed
        // unregister.
        if (homeKeyReceiver != null) {
            return;
        }
        try {
            homeKeyReceiver = new HomeKeyBroadcastReceiver(activity);
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            addListener(activity, homeKeyReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3514, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // Registered only after the parent's onCreate has finished, for the whole life of this
        // activity.
        registerHomeKeyReceiver(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3520, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (homeKeyReceiver != null) {
            try {
                removeListener(this, homeKeyReceiver);
                // Cleared after unregistering, so registerHomeKeyReceiver would build a new
                // receiver if it were called again.
                homeKeyReceiver = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        logger.e("onPause", "onPause");
        if (listenerRef != null) {
            HomeKeyListener listener = listenerRef.get();
            if (listener != null) {
                listener.setIntesting(false);
            }

        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reset on every resume, so each visible period starts with no home press recorded.
        homeKeyPressed = false;
        super.onResume();
        logger.e("onResume", "onResume");
        if (listenerRef != null) {
            HomeKeyListener listener = listenerRef.get();
            if (listener != null) {
                listener.setIntesting(true);
            }

        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3518, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // The application service decides foreground state. It is queried on every stop, whether
        // or not a listener is set.
        boolean isAppInForground = ServiceProvider.get(ApplicationService.class).isAppInForground();
        if(!isAppInForground){
            logger.e("onstop", "当前页面不在前台了，需要做停留处理");
        }

        // Example: the app leaves the foreground through recents. That broadcast does not set
        // homeKeyPressed, so this stop calls onTestHomeKey. After a real home press the flag is
        // true, and this call is skipped.
        if (listenerRef != null ) {
            HomeKeyListener listener = listenerRef.get();


            /**
             * 应用不在前台且不是 home 键触发的 stop，也按 home 键点击处理。
             */
            if(!isAppInForground && !homeKeyPressed) {
                logger.e("onstop", "非home键的onstop处理");
                if (listener != null) {
                    listener.onTestHomeKey();
                }
            }
        }
    }
}
