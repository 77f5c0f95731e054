/*
 * Drives the setVolume and getVolume page actions through a HybridWebView and checks them against
 * the music stream of Robolectric's AudioManager. The test uses a plain Application, so no app
 * init runs. The page must convert between a fraction and the stream's integer steps in both
 * directions.
 */
package com.baidu.homework.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.webkit.WebView;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A book-bag page sets the music volume as a fraction of its maximum and reads it back the same way. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioVolumeActionTest {

    @Test
    public void thePageSetsTheMusicVolumeAndReadsItBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A maximum of 10 makes the fractions easy to trace: setVolume with 0.5 gives 0.5 × 10 = 5
        // steps.
        shadowOf(audio).setStreamMaxVolume(10);

        page.dispatchAction("setVolume", new JSONObject().put("volume", 0.5), "onSet");
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Setting 3 directly and reading it back must give 3 / 10 = 0.3 in the answer to the page.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        page.dispatchAction("getVolume", new JSONObject(), "onVolume");
        // The page's web engine is its first child. Its shadow records the last script evaluated,
        // which carries the callback name and the answer.
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("onVolume") && script.contains("\"volume\":0.3"));
    }
}
