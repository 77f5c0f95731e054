package com.baidu.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import com.syronix.common.web.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Hub of the in-app debug tool that records web actions and signals (QA and debug builds turn it
 * on from the settings page). Pages report their resume and pause so the tool knows the page in
 * front (getCurrentActivity; null while none is resumed). While it is disabled, the queues that
 * feed it drop what they receive. Hybrid pages register their web view and report the actions
 * they run and their console lines; show() lists the latest of these records.
 */
public class ActionManager {
    private static final ActionManager INSTANCE = new ActionManager();

    private volatile boolean enabled;
    private WeakReference<Activity> currentActivity;
    private WeakReference<WebView> currentWebView;
    /** What the page in front handed to the tool (open); null until a page does. */
    private volatile DebugPanel2 panel;
    /** Latest records, oldest first, at most MAX_RECORDS. */
    private final LinkedList<String> records = new LinkedList<String>();
    private static final int MAX_RECORDS = 200;
    /** Whether the page in front is the AI class room (LiveAiActivity sets it while it lives). */
    private volatile boolean inAiRoom;
    /** The live side of the tool: how its room pages are entered. */
    private final DebugLiveService liveService = new DebugLiveService();

    private ActionManager() {
    }

    public static ActionManager getInstance() {
        return INSTANCE;
    }

    public DebugLiveService getLiveService() {
        return liveService;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInAiRoom(boolean inAiRoom) {
        this.inAiRoom = inAiRoom;
    }

    public void onActivityResume(Activity activity) {
        currentActivity = activity == null ? null : new WeakReference<Activity>(activity);
    }

    /** A page comes to the front with its part of the tool: its labels, hidden signals and view. */
    public void open(Activity activity, DebugPanel2 panel) {
        this.panel = panel;
        onActivityResume(activity);
    }

    /** What the page in front handed to the tool, or null. */
    public DebugPanel2 getToolVersion() {
        return panel;
    }

    public void onActivityPause() {
        currentActivity = null;
    }

    /** The resumed page, or null. */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /** A hybrid page's web view: its later actions and console lines are recorded under its URL. */
    public void registerWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        currentWebView = new WeakReference<WebView>(webView);
        record("page " + webView.getUrl());
    }

    public void bindWebView(WebView webView) {
        registerWebView(webView);
    }

    public void attachWebView(WebView webView) {
        registerWebView(webView);
    }

    /** A web action the page ran, with its parameters and the JS callback it answers to. */
    public void recordAction(String action, JSONObject params, String callbackFun) {
        record("action " + action + " " + params + (TextUtils.isEmpty(callbackFun) ? "" : " -> " + callbackFun));
    }

    public void recordConsoleMessage(String message, ConsoleMessage.MessageLevel level) {
        record("console " + level + " " + message);
    }

    /** A room signal handed on by the signal filters: recorded with its number and data. */
    public void onRedirectSignal(String data, int sigNo) {
        DebugPanel2 current = panel;
        // Signals the page hides are not recorded; a page label follows the number.
        if (current != null && current.hasHiddenId(sigNo)) {
            return;
        }
        String label = current == null ? null : current.getExtraLabel(sigNo);
        record("signal " + sigNo + (TextUtils.isEmpty(label) ? "" : "(" + label + ")") + " " + data);
    }

    private void record(String line) {
        if (!enabled) {
            return;
        }
        synchronized (records) {
            records.addLast(line);
            while (records.size() > MAX_RECORDS) {
                records.removeFirst();
            }
        }
    }

    /** Opens the tool on the given page: a list of the latest records, newest first. */
    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ArrayList<String> lines;
        synchronized (records) {
            lines = new ArrayList<String>(records);
        }
        java.util.Collections.reverse(lines);
        WebView webView = currentWebView == null ? null : currentWebView.get();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(webView == null ? "Actions" : "Actions: " + webView.getUrl())
                .setItems(lines.toArray(new String[0]), null)
                .setPositiveButton(android.R.string.ok, null);
        // The page's own debug view goes under the records; a view has one parent, so it is
        // detached from an earlier dialog first.
        DebugPanel2 current = panel;
        android.view.View pageView = current == null || current.getBusinessModule() == null
                ? null : current.getBusinessModule().getBusinessView();
        if (pageView != null) {
            if (pageView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) pageView.getParent()).removeView(pageView);
            }
            builder.setView(pageView);
        }
        builder.show();
    }
}
