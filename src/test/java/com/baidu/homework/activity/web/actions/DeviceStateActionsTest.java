/*
 * Checks three groups of device-state actions through the page's dispatcher: window fullscreen
 * flags set by two fullscreen actions, location text stored in preferences, and two volume
 * readings. Actions that answer the page do so by running JavaScript in the inner WebView.
 * answer() reads Robolectric's record of the last script run, and the tests match substrings of
 * the callback name and the JSON it carries. Each test gets a fresh activity and page from
 * openThePage.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.yike.mvp.video.StreamAudioVolumeCache;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page switches its screen to full screen and back, and reads the stored location and the sound volumes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DeviceStateActionsTest {

    private FragmentActivity activity;
    private HybridWebView page;

    @Before
    public void openThePage() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @Test
    public void thePageEntersAndLeavesFullScreen() throws Exception {
        page.dispatchAction("fullstatus", new JSONObject().put("status", "0"), "");
        // Masking with both flags checks two things at once: status "0" must set FLAG_FULLSCREEN
        // and leave FLAG_FORCE_NOT_FULLSCREEN clear, and status "1" below must give the exact
        // reverse.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags() & (WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN));

        page.dispatchAction("fullstatus", new JSONObject().put("status", "1"), "");
        assertEquals(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, flags() & (WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN));
    }

    @Test
    public void thePaymentPageEntersAndLeavesFullScreen() throws Exception {
        page.dispatchAction("imp_fullstatus", new JSONObject().put("status", "0"), "");
        // For this variant only FLAG_FULLSCREEN is checked, set after "0" and clear after "1"; the
        // force-not-fullscreen flag is not asserted either way.
        assertTrue((flags() & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        page.dispatchAction("imp_fullstatus", new JSONObject().put("status", "1"), "");
        assertEquals(0, flags() & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void thePageReadsTheStoredLocation() throws Exception {
        // The values are stored before the action so getLocation can report them; the city is
        // stored but only province and district are asserted in the answer.
        PreferenceUtils.setString(IndexPreference.KEY_LOCATION_PROVINCELON, "北京市");
        PreferenceUtils.setString(IndexPreference.KEY_LOCATION_CITY, "北京市");
        PreferenceUtils.setString(IndexPreference.KEY_LOCATION_DISTRICT, "海淀区");

        // The callback name onLocation shows up in the script the page receives, which is what
        // ties the answer to this call.
        page.dispatchAction("getLocation", new JSONObject(), "onLocation");
        assertTrue(answer(), answer().contains("onLocation") && answer().contains("\"province\":\"北京市\"")
                && answer().contains("\"district\":\"海淀区\""));
    }

    @Test
    public void thePageReadsTheSystemAndTheStreamVolume() throws Exception {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to the integer half of its maximum with no UI flags (0); the
        // answer is then expected to carry erroNo 0 and a volume of 0.4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        page.dispatchAction("zybGetSYSVolume", new JSONObject(), "onVolume");
        assertTrue(answer(), answer().contains("\"erroNo\":0") && answer().contains("\"volume\":0.4"));

        // getVolumeLv is expected to report this cached level rather than the system volume, so
        // the 42f set here must come back as the number 42 in the JSON.
        StreamAudioVolumeCache.update(42f);
        page.dispatchAction("getVolumeLv", new JSONObject(), "onLevel");
        assertTrue(answer(), answer().contains("onLevel") && answer().contains("{\"volume\":42}"));
    }

    private int flags() {
        // Reads the window's flags afresh on each call, so the value reflects the most recent
        // fullscreen action.
        return activity.getWindow().getAttributes().flags;
    }

    private String answer() {
        // The hybrid view's first child is the WebView that runs the page; its shadow keeps only
        // the last script, so each check must directly follow the action it is about.
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }
}
