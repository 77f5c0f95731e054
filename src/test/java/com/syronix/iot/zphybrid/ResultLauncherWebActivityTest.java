/*
 * Simulates the save-and-recreate cycle of ResultLauncherWebActivity with two controllers sharing
 * one Bundle. Pausing the first screen makes it ask the page for its state through a JavaScript
 * evaluation, which the test answers itself before stopping the screen and saving. The second
 * screen is created and restored from the same Bundle. After the looper runs, its restore script
 * must carry the saved draft.
 */
package com.syronix.iot.zphybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A pad page that the system recreates gets back the state it handed over when the screen was saved. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ResultLauncherWebActivityTest {

    @Test
    public void thePageGetsBackTheStateItSavedWhenTheScreenIsRecreated() {
        BaseApplication.getBaseApplication().onCreateInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultLauncherWebActivity.class)
                .putExtra("url", "https://pad.example.com/essay.html");
        ActivityController<ResultLauncherWebActivity> first = Robolectric.buildActivity(ResultLauncherWebActivity.class, intent).setup();
        Bundle saved = new Bundle();

        // Pausing, not stopping, is what makes the screen evaluate javascript:onSaveInstance() in
        // the engine.
        first.pause();
        WebView engine = (WebView) first.get().getHybridWebView().getChildAt(0);
        assertEquals("javascript:onSaveInstance()", shadowOf(engine).getLastEvaluatedJavascript());
        // Plays the page's part by handing the evaluation's callback the JSON state the page would
        // return. This must happen before saveInstanceState so that the state ends up in the
        // Bundle.
        shadowOf(engine).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"draft\":\"page three\"}");
        first.stop().saveInstanceState(saved);

        // The same intent and Bundle go to create and to restoreInstanceState, as on a system
        // recreation.
        ActivityController<ResultLauncherWebActivity> second = Robolectric.buildActivity(ResultLauncherWebActivity.class, intent)
                .create(saved).start().restoreInstanceState(saved);
        // The restore script reaches the engine only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf((WebView) second.get().getHybridWebView().getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("iot_onRestoreInstanceState") && script.contains("page three"));
    }
}
