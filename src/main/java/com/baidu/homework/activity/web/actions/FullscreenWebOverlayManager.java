/*
 * Shows a transparent full-screen web page over an activity's decor view, one session at a time,
 * with a close button that appears after a delay. open checks the host and URL and ends any
 * earlier session. It then builds the overlay, web view and button, stores the session state in
 * fields keyed by a fresh token object, hooks view-detach and activity-destroyed events, and
 * attaches the overlay. Every teardown path goes through release, which acts only for the current
 * token, clears all state first, and returns the closed callback so callers run it afterwards.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.baidu.media.HostConfig;
import com.baidu.media.LogConfig2;
import com.baidu.media.TabConfigHelper;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.syronix.widget.CacheHybridWebView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * Used through the single INSTANCE, so every caller shares the one active session.
 */
public final class FullscreenWebOverlayManager {
    /**
     * Five seconds pass between a successful open and the close button becoming visible.
     */
    private static final long CLOSE_BUTTON_DELAY_MS = 5_000L;
    private static final FullscreenWebOverlayManager INSTANCE = new FullscreenWebOverlayManager();
    private static final String TAG = "FullscreenWebOverlay.Manager";

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    private View.OnAttachStateChangeListener attachStateListener;

    private Application lifecycleApplication;

    /**
     * Taken by release only when it is asked to notify, so failed opens never run it.
     */
    private Runnable openClosedCallback;

    /**
     * Identity of the open session, or null when none is open; each listener captures its own
     * token, so events from an ended session no longer match.
     */
    private Object sessionToken;

    private Runnable showCloseButtonRunnable;

    /**
     * Weak references do not keep the overlay or web view alive once the decor view drops them;
     * release must then skip their cleanup.
     */
    private WeakReference<ViewGroup> overlayRef;

    private WeakReference<CacheHybridWebView> webViewRef;

    FullscreenWebOverlayManager() {
    }

    static FullscreenWebOverlayManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the token once and releases it with removal and notification, running the callback
     * only after all fields are cleared.
     */
    void close() {
        Object activeSession = sessionToken;
        LogConfig2.homeMain.i(TAG, "close_requested session=" + System.identityHashCode(activeSession));
        if (activeSession != null) {
            runCallback(release(activeSession, true, true));
        }
    }

    /**
     * Returns true once the overlay is attached, even if attaching already ended the session;
     * returns false on rejection or on any exception while building it.
     */
    boolean open(Activity host, String initialUrl, Runnable onClosed) {
        if (!isActivityUsable(host) || !isSafeInitialUrl(initialUrl)) {
            // The reason re-checks the activity: if it is usable, the URL must be what failed.
            LogConfig2.homeMain.w(TAG, "open_rejected reason=" + (!isActivityUsable(host) ? "host_unusable" : "unsafe_url"));
            return false;
        }
        if (sessionToken != null) {
            LogConfig2.homeMain.i(TAG, "replace session=" + System.identityHashCode(sessionToken));
        }
        // Ends any previous session and runs its closed callback before the new one is built.
        close();
        // That callback may itself have called open and started a session; this outer call then
        // declines instead of replacing it.
        if (sessionToken != null) {
            LogConfig2.homeMain.w(TAG, "open_rejected reason=reentrant_session");
            return false;
        }
        View decorView = host.getWindow() == null ? null : host.getWindow().getDecorView();
        if (!(decorView instanceof ViewGroup)) {
            LogConfig2.homeMain.w(TAG, "open_rejected reason=missing_decor");
            return false;
        }

        Object token = new Object();
        FrameLayout overlay = null;
        CacheHybridWebView webView = null;
        try {
            overlay = new FrameLayout(host);
            overlay.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            overlay.setBackgroundColor(Color.TRANSPARENT);
            // A clickable full-size overlay consumes touches on its transparent areas, so they do
            // not reach the activity's views underneath.
            overlay.setClickable(true);

            webView = new CacheHybridWebView(host, false);
            webView.setContainerName(FullscreenWebOverlayManager.class.getName());
            webView.setContainerCreateTime(SystemClock.elapsedRealtime());
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.useJsBridge();
            webView.useHybridCoreAction(1);
            webView.setOpenWindowClassName(LiveCacheHybridActivity.class.getCanonicalName());
            overlay.addView(webView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // The button starts GONE and only scheduleCloseButton makes it visible.
            ImageButton closeButton = createCloseButton(host);
            overlay.addView(closeButton);
            configureInsets(overlay, closeButton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogConfig2.homeMain.i(TAG, "close_button_clicked session=" + System.identityHashCode(token));
                    StatisticsBase.onNlogStatEvent("KSO_001");
                    // Ends whatever session is current, which is this one while its overlay is on
                    // screen.
                    close();
                }
            });

            final FrameLayout overlayForSession = overlay;
            View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Root insets are available only once the view is attached, so the margin is
                    // recomputed here.
                    updateCloseButtonInsets(overlayForSession, closeButton, null);
                    ViewCompat.requestApplyInsets(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    LogConfig2.homeMain.i(TAG, "detached session=" + System.identityHashCode(token));
                    // The overlay has already left its parent, so release skips removal but still
                    // notifies.
                    runCallback(release(token, false, true));
                }
            };
            // All session fields are stored before the overlay is attached, because attach and
            // detach events can fire during addView and release needs them.
            Application.ActivityLifecycleCallbacks lifecycleCallbacks = lifecycleCallbacksFor(host, token);

            overlayRef = new WeakReference<>(overlay);
            webViewRef = new WeakReference<>(webView);
            sessionToken = token;
            openClosedCallback = onClosed;
            this.attachStateListener = attachListener;
            activityLifecycleCallbacks = lifecycleCallbacks;
            lifecycleApplication = host.getApplication();

            // The listener is added before addView so that a detach during or right after
            // attaching is still seen.
            overlay.addOnAttachStateChangeListener(attachListener);
            lifecycleApplication.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            ((ViewGroup) decorView).addView(overlay);

            // Attaching the overlay may already have released this session.
            if (sessionToken != token) {
                return true;
            }
            // Scheduling and loading happen only when the session survived attaching.
            scheduleCloseButton(overlay, closeButton, token);
            webView.loadUrl(initialUrl);
            LogConfig2.homeMain.i(TAG, "opened session=" + System.identityHashCode(token)
                    + " host=" + host.getClass().getSimpleName()
                    + " urlDigest=" + TabConfigHelper.sha256Hex(initialUrl));
            return true;
        } catch (Exception e) {
            LogConfig2.homeMain.e(TAG, "open_failed session=" + System.identityHashCode(token)
                    + " error=" + e.getClass().getSimpleName());
            // If the fields were already stored, release undoes everything but skips the closed
            // callback. Otherwise the failure came before any state was stored, and only the local
            // views are cleaned up.
            if (sessionToken == token) {
                release(token, true, false);
            } else {
                destroyWebView(webView);
                if (overlay != null) {
                    ViewParentHolder.remove(overlay);
                }
            }
            return false;
        }
    }

    /**
     * removeCallbacks needs the overlay; if the weak reference is already cleared, the runnable is
     * just dropped and its own token check keeps it inert.
     */
    private void cancelCloseButtonTask() {
        if (showCloseButtonRunnable == null) {
            return;
        }
        ViewGroup overlay = overlayRef == null ? null : overlayRef.get();
        if (overlay != null) {
            overlay.removeCallbacks(showCloseButtonRunnable);
        }
        showCloseButtonRunnable = null;
    }

    /**
     * Bottom padding follows the system window bottom inset so the page stays above the navigation
     * bar; the insets are returned unconsumed.
     */
    private void configureInsets(final FrameLayout overlay, final View closeButton) {
        updateCloseButtonInsets(overlay, closeButton, null);
        ViewCompat.setOnApplyWindowInsetsListener(overlay, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                int bottomInset = insets.getSystemWindowInsetBottom();
                overlay.setPadding(overlay.getPaddingLeft(),
                        overlay.getPaddingTop(),
                        overlay.getPaddingRight(),
                        bottomInset);
                updateCloseButtonInsets(v, closeButton, insets);
                return insets;
            }
        });
    }

    /**
     * Builds a 32dp square at the top end with 12dp margins, hidden at first;
     * updateCloseButtonInsets later replaces the top margin with the top inset plus 12dp.
     */
    private ImageButton createCloseButton(Activity host) {
        int size = dp(host, 32);
        int margin = dp(host, 12);
        ImageButton closeButton = new ImageButton(host);
        closeButton.setImageResource(2131232202);
        closeButton.setPadding(0, 0, 0, 0);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setContentDescription("关闭弹窗");
        closeButton.setVisibility(View.GONE);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        params.topMargin = margin;
        params.rightMargin = margin;
        closeButton.setLayoutParams(params);
        return closeButton;
    }

    /**
     * Loads about:blank before destroy; any exception is logged so release can carry on with the
     * remaining steps.
     */
    private static void destroyWebView(CacheHybridWebView webView) {
        if (webView == null) {
            return;
        }
        try {
            webView.loadUrl("about:blank");
            webView.destroy();
        } catch (Exception e) {
            LogConfig2.homeMain.w(TAG, "destroy_webview_failed error="
                    + e.getClass().getSimpleName());
        }
    }

    /**
     * Rounds to the nearest pixel, e.g. 12dp at density 2.75 gives 33 + 0.5, truncated to 33px.
     */
    private static int dp(Context context, int value) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }

    private boolean isActivityUsable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Accepts a URL with the zyb scheme and a non-empty host. An https URL is accepted only if its
     * host equals an allowed host or ends with "." plus it, ignoring case. For allowed
     * "example.com", "m.example.com" passes and "badexample.com" fails.
     */
    private boolean isSafeInitialUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("zyb".equalsIgnoreCase(scheme)) {
                return !TextUtils.isEmpty(uri.getHost());
            }
            if (!"https".equalsIgnoreCase(scheme) || TextUtils.isEmpty(uri.getHost())) {
                return false;
            }
            List<String> hosts = HostConfig.getHostList();
            // With no host list, every https URL is rejected.
            if (hosts == null) {
                return false;
            }
            String host = uri.getHost();
            for (String allowedHost : hosts) {
                // Empty entries are skipped; otherwise the suffix ".", matching any subdomain,
                // would be tested.
                if (TextUtils.isEmpty(allowedHost)) {
                    continue;
                }
                if (host.equalsIgnoreCase(allowedHost)
                        || host.toLowerCase(Locale.US).endsWith("." + allowedHost.toLowerCase(Locale.US))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or matching counts as a rejection.
            LogConfig2.homeMain.w(TAG, "url_rejected reason=parse_error error="
                    + e.getClass().getSimpleName());
        }
        return false;
    }

    /**
     * Only onActivityDestroyed acts, and only for the exact host instance; events from other
     * activities are ignored.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacksFor(
            final Activity host,
            final Object token) {
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity != host) {
                    return;
                }
                LogConfig2.homeMain.i(TAG, "host_destroyed session=" + System.identityHashCode(token));
                // The host's window is going away, so the overlay is not removed but the closed
                // callback still runs.
                runCallback(release(token, false, true));
            }
        };
    }

    /**
     * Tears down the session named by token and returns its closed callback (or null) for the
     * caller to run. A stale or repeated token is a no-op, so late detach or destroy events after
     * a close do nothing.
     */
    private Runnable release(Object token,
                             boolean removeFromParent,
                             boolean invokeClosedCallback) {
        if (sessionToken != token) {
            return null;
        }
        LogConfig2.homeMain.i(TAG, "release session=" + System.identityHashCode(token)
                + " removeFromParent=" + removeFromParent
                + " notifyClosed=" + invokeClosedCallback);
        cancelCloseButtonTask();
        ViewGroup overlay = overlayRef == null ? null : overlayRef.get();
        CacheHybridWebView webView = webViewRef == null ? null : webViewRef.get();
        View.OnAttachStateChangeListener listener = attachStateListener;
        Application.ActivityLifecycleCallbacks lifecycleCallbacks = activityLifecycleCallbacks;
        Application application = lifecycleApplication;
        Runnable callback = invokeClosedCallback ? openClosedCallback : null;

        // Fields are cleared before any teardown call, so any re-entrant close, detach or open
        // sees no session.
        overlayRef = null;
        webViewRef = null;
        sessionToken = null;
        openClosedCallback = null;
        attachStateListener = null;
        activityLifecycleCallbacks = null;
        lifecycleApplication = null;

        // The listener comes off before the overlay is removed, so the removal below does not
        // trigger a second release through onViewDetachedFromWindow.
        if (overlay != null && listener != null) {
            overlay.removeOnAttachStateChangeListener(listener);
        }
        if (application != null && lifecycleCallbacks != null) {
            try {
                application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            } catch (Exception e) {
                LogConfig2.homeMain.w(TAG, "unregister_failed error=" + e.getClass().getSimpleName());
            }
        }
        destroyWebView(webView);
        if (removeFromParent && overlay != null) {
            try {
                ViewParentHolder.remove(overlay);
            } catch (Exception e) {
                LogConfig2.homeMain.w(TAG, "remove_parent_failed error=" + e.getClass().getSimpleName());
            }
        }
        return callback;
    }

    private static void runCallback(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * The runnable shows the button only if the same session still owns this same overlay;
     * otherwise it returns silently.
     */
    private void scheduleCloseButton(final ViewGroup overlay,
                                     final View closeButton,
                                     final Object token) {
        showCloseButtonRunnable = new Runnable() {
            @Override
            public void run() {
                if (sessionToken != token || overlayRef == null || overlayRef.get() != overlay) {
                    return;
                }
                closeButton.setVisibility(View.VISIBLE);
                LogConfig2.homeMain.i(TAG, "close_button_visible session=" + System.identityHashCode(token));
            }
        };
        overlay.postDelayed(showCloseButtonRunnable, CLOSE_BUTTON_DELAY_MS);
    }

    /**
     * The top margin is the largest of the helper's status bar height, the callback's and the
     * root's status bar or cutout top inset, plus 12dp. For example, helper 72px and root 96px at
     * density 3 give 96 + 36 = 132px.
     */
    private void updateCloseButtonInsets(View rootView,
                                         View closeButton,
                                         final WindowInsetsCompat callbackInsets) {
        int statusBarHeight = StatusBarHelper.getStatusbarHeight(rootView.getContext());
        int topInset = Math.max(0, statusBarHeight);
        int insetsTypes = WindowInsetsCompat.Type.statusBars()
                | WindowInsetsCompat.Type.displayCutout();

        if (callbackInsets != null) {
            topInset = Math.max(topInset,
                    callbackInsets.getInsetsIgnoringVisibility(insetsTypes).top);
        }

        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(rootView);
        if (rootInsets != null) {
            topInset = Math.max(topInset,
                    rootInsets.getInsetsIgnoringVisibility(insetsTypes).top);
        }

        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        int topMargin = topInset + dp(rootView.getContext(), 12);
        // Layout params are reset only when the margin changes, avoiding a relayout on every
        // insets pass.
        if (params.topMargin != topMargin) {
            params.topMargin = topMargin;
            closeButton.setLayoutParams(params);
        }
    }

    public static final class ViewParentHolder {
        private ViewParentHolder() {
        }

        /**
         * Does nothing unless the view's parent is a ViewGroup.
         */
        static void remove(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
