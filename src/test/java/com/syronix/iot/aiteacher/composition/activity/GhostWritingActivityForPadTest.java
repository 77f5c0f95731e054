package com.syronix.iot.aiteacher.composition.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.rennoren.R;
import com.syronix.iot.aiteacher.composition.widget.WritingVoiceInputView;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The pad's writing guide: a page on a pad (a large screen) opens it (iot_openWritingGuide) as the pad variant, which comes up with an empty
 * input and the voice input's first tip from the recognition state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, qualifiers = "xlarge-land")
public class GhostWritingActivityForPadTest {

    @Test
    public void theGuidePageOpensOnThePadWithItsVoiceInput() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The page's glow and gradient views animate for as long as they show (infinite animators): frames run only
        // when the test moves the clock, so idling the main looper ends.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CacheHybridWebView web = new CacheHybridWebView(caller);
        web.useJsBridge();

        web.dispatchAction("iot_openWritingGuide", new JSONObject(), "");

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page opened", opened);
        assertEquals(GhostWritingActivityForPad.class.getName(), opened.getComponent().getClassName());
        GhostWritingActivityForPad page = Robolectric.buildActivity(GhostWritingActivityForPad.class, opened).setup().get();

        assertEquals("", ((EditText) page.findViewById(R.id.input_edit)).getText().toString());
        WritingVoiceInputView voice = page.findViewById(R.id.voice_input);
        // The recognition state's first tip (AsrUiState's chat tip).
        assertEquals(app.getString(R.string.asr_ui_state_0054), voice.getBinding().dialogUtil.getText().toString());
    }
}
