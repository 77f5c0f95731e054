package com.baidu.homework.activity.base;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.SimpleArrayMap;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.baidu.media.ResultCallback16;
import com.dradenor.base.data.datasource.net.RequestListenerRefImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Common base of the app's activities, between AppCompatActivity and the page bases
 * (YKBaseActivity, BaseTitleActivity, CompatTitleActivity...). It provides:
 * - the status bar: pages returning true from translucentStatusBar get a transparent bar when
 *   translucentFull is also true (content drawn under it), otherwise a bar painted with
 *   getStaticStatusBarColor; setStatusBarColor repaints it;
 * - the swipe-to-go-back switch: pages whose layout holds a SwapBackLayout return it from
 *   getSwapBackLayout, and setSwapBackEnabled turns the gesture on or off;
 * - a dialog helper (getDialogUtil);
 * - a click debounce (doDelayClick: clicks closer than clickSpanMillSeconds to the last accepted
 *   one are dropped);
 * - a per-page key/value store (get/put, main thread only) and the in-memory web data read and
 *   written by web pages (per page, or global to the process);
 * - the listeners of the page's pending requests, held by key until answered and dropped on destroy.
 */
public class ZybBaseActivity extends AppCompatActivity {
    private static final SimpleArrayMap<String, String> GLOBAL_WEB_DATA = new SimpleArrayMap<String, String>();

    private final SimpleArrayMap<String, String> localWebData = new SimpleArrayMap<String, String>();
    private Map<String, Object> params;
    private DialogUtil dialogUtil;
    /** Minimum time between two clicks accepted by doDelayClick. */
    protected long clickSpanMillSeconds = 300L;
    private long lastClickTime;
    private final RequestListenerRefImpl listenerRefs = new RequestListenerRefImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (translucentStatusBar()) {
            if (translucentFull()) {
                StatusBarHelper.setStatusBarTranslucent(this);
            } else {
                Integer color = getStaticStatusBarColor();
                if (color != null) {
                    StatusBarHelper.setStatusBarColor(this, color);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        listenerRefs.onClearListeners();
        super.onDestroy();
    }

    /** Keeps a pending request's listener alive under key while this page lives. */
    public void addListenerRef(int key, Object ref) {
        listenerRefs.addListenerRef(key, ref);
    }

    /** Drops the listener held under key; true when a non-null one was held. */
    public boolean removeListenerRef(int key) {
        return listenerRefs.removeListenerRef(key);
    }

    /** Whether the page manages its status bar itself; false leaves the theme's bar. */
    public boolean translucentStatusBar() {
        return false;
    }

    /** Whether the page's content is drawn under a transparent status bar. */
    public boolean translucentFull() {
        return false;
    }

    /** Color of the status bar when the page shows it painted. */
    public Integer getStaticStatusBarColor() {
        return Color.WHITE;
    }

    /** Color the status bar should have now, e.g. to restore it after an overlay is removed. */
    public Integer getExpectStatusBarColor() {
        return getStaticStatusBarColor();
    }

    /** Paints the status bar; false when the content is drawn under a transparent bar. */
    public boolean setStatusBarColor(int color) {
        if (translucentFull()) {
            return false;
        }
        StatusBarHelper.setStatusBarColor(this, color);
        return true;
    }

    /** Dialog helper of this page (toasts, waiting and confirm dialogs). */
    public DialogUtil getDialogUtil() {
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }
        return dialogUtil;
    }

    /** Runs the callback (with null) unless the last accepted click is less than clickSpanMillSeconds ago. */
    public void doDelayClick(ResultCallback16 callback) {
        long now = SystemClock.elapsedRealtime();
        if (callback != null && (lastClickTime == 0 || now - lastClickTime > clickSpanMillSeconds)) {
            lastClickTime = now;
            callback.callback(null);
        }
    }

    /** The page's swipe-back layout, or null when the page has none. */
    public SwapBackLayout getSwapBackLayout() {
        return null;
    }

    public void setSwapBackEnabled(boolean enabled) {
        SwapBackLayout layout = getSwapBackLayout();
        if (layout != null) {
            layout.setEnabled(enabled);
        }
    }

    /** Value stored with put, or null. Main thread only. */
    public Object get(String key) {
        checkMainThread();
        return params == null ? null : params.get(key);
    }

    /** Stores a value for the lifetime of this page. Main thread only. */
    public void put(String key, Object value) {
        checkMainThread();
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put(key, value);
    }

    /** Web data kept for this page only. */
    public SimpleArrayMap<String, String> getLocalWebData() {
        return localWebData;
    }

    /** Web data shared by all pages of the process. */
    public static SimpleArrayMap<String, String> getGlobalWebData() {
        return GLOBAL_WEB_DATA;
    }

    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The store is not synchronised; off-thread use is reported, not blocked.
            Log.e("ZybBaseActivity", "get/put called off the main thread", new IllegalStateException("Call NOT in main thread"));
        }
    }
}
