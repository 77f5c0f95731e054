/*
 * Drives the AI SDK device actions through a bridged web view and checks both the device state and
 * the script sent back to the page. Each test gets a fresh activity and page in setUp. call
 * dispatches an action with the callback name onAnswer and returns the last JavaScript evaluated
 * on the page's inner WebView. That script is the callback, so a test can read its JSON. Window
 * flags and brightness are checked on the activity's window, volume on the AudioManager, and
 * system brightness in Settings.System.
 */
package com.dradenor.highschool.aisdk.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.WindowManager;
import android.webkit.WebView;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A lesson page of the AI SDK changes and reads the window flags, volume, brightness and brightness mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceSettingsActionsTest {
    private Activity activity;
    private HybridWebView page;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The wrapper builds the HybridWebView; only the inner page is kept, and its first child
        // is the WebView that call inspects.
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    /**
     * Returns the most recent script evaluated on the page, so each call must be read before the
     * next dispatch overwrites it.
     */
    private String call(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAnswer");
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void thePageKeepsTheScreenOnAndChecksTheFlag() throws Exception {
        // type 1 sets the flag; the hex string 0x80 is the value of FLAG_KEEP_SCREEN_ON, which the
        // next assertion tests.
        String set = call("AI_configWindowFlags", new JSONObject().put("type", 1).put("flags", "0x80"));
        assertTrue(set, set.contains("onAnswer") && set.contains("\"result\":1"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        String check = call("AI_checkWindowFlags", new JSONObject().put("flags", "0x80"));
        assertTrue(check, check.contains("\"result\":1"));

        // With type 0 the same flag is cleared, which leaves the bit at zero.
        call("AI_configWindowFlags", new JSONObject().put("type", 0).put("flags", "0x80"));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void thePageSetsTheMusicVolumeAndReadsItBack() throws Exception {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        call("AI_ChangeDeviceVolume", new JSONObject().put("value", 0.5));
        // The expected level is the fraction times the maximum, truncated: with a maximum of 15,
        // 0.5 gives 7.
        assertEquals((int) (0.5f * max), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        String read = call("AI_GetDeviceVolume", new JSONObject());
        // Takes the callback's argument by cutting from just after "(" to the last "}", so
        // "onAnswer({\"value\":…})" yields the bare object.
        double value = new JSONObject(read.substring(read.indexOf("({") + 1, read.lastIndexOf("})") + 1)).getDouble("value");
        // The read-back is the set level divided by the maximum, not the 0.5 requested: 7 / 15 ≈
        // 0.4667 in the example above.
        assertEquals((int) (0.5f * max) / (double) max, value, 0.0001);
    }

    @Test
    public void thePageSetsTheWindowBrightnessAndReadsItBack() throws Exception {
        // type 0 targets only this window's screenBrightness, which keeps the fraction as given.
        String set = call("AI_ChangeScreenBrightness", new JSONObject().put("type", 0).put("value", 0.3));
        assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertTrue(set, set.contains("\"result\":1"));
        String read = call("AI_GetScreenBrightness", new JSONObject());
        assertTrue(read, read.contains("\"value\":0.3"));
    }

    @Test
    public void thePageWritesTheSystemBrightnessInManualMode() throws Exception {
        // Manual mode (0) is set first, as the system brightness in this test is written in that
        // mode.
        Settings.System.putInt(activity.getContentResolver(), "screen_brightness_mode", 0);
        String set = call("AI_ChangeScreenBrightness", new JSONObject().put("type", 1).put("value", 0.5));
        assertTrue(set, set.contains("\"result\":1"));
        // The expected value is 0.5 on the 0–255 system scale, truncated: 0.5 × 255 = 127.5 → 127.
        assertEquals(127, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void thePageSwitchesTheBrightnessModeAndReadsIt() throws Exception {
        Settings.System.putInt(activity.getContentResolver(), "screen_brightness_mode", 0);
        // Starting from manual (0), mode 1 is asked for, and the stored setting must change to 1.
        String set = call("AI_changeBrightnessMode", new JSONObject().put("mode", 1));
        assertTrue(set, set.contains("\"result\":1"));
        assertEquals(1, Settings.System.getInt(activity.getContentResolver(), "screen_brightness_mode"));
        String read = call("AI_getBrightnessMode", new JSONObject());
        assertTrue(read, read.contains("\"result\":1"));
    }
}
