package com.baidu.homework.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Robolectric's web view, which keeps every script evaluated in it, in order, besides the last one: answers that land
 * in one run of the main looper (a page action's answer and a native event) would otherwise hide each other.
 */
@Implements(WebView.class)
public class ShadowScriptsWebView extends ShadowWebView {
    private final List<String> scripts = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }

    /** Every script evaluated so far, oldest first. */
    public List<String> getEvaluatedScripts() {
        return scripts;
    }

    /**
     * The argument the page's callback function was called with (a page action's answer), waited for: the scripts are
     * looked at tries times, 10 ms apart, as the answer may come from work on another thread, and each time the main
     * looper runs 10 ms of its clock. A layout pass that a view asks for holds back the looper's plain messages (its
     * sync barrier: a request's answer posted to the main thread, for one) until its frame runs, and with the
     * choreographer paused frames run only as the clock moves.
     */
    public static JSONObject awaitAnswer(WebView engine, String callback, int tries) throws Exception {
        ShadowScriptsWebView shadow = Shadow.extract(engine);
        String prefix = "window[\"" + callback + "\"](";
        for (int i = 0; i < tries; i++) {
            for (String script : shadow.getEvaluatedScripts()) {
                if (script.contains(prefix)) {
                    return new JSONObject(script.substring(script.indexOf(prefix) + prefix.length(), script.lastIndexOf(");")));
                }
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        throw new AssertionError("no answer to " + callback);
    }
}
