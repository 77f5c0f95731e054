package com.dradenor.yike.ai.teaching.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.ai.teaching.service.VirtualHumanPopupComponentService;
import com.dradenor.yike.mvp.people.AudioSpeakService;
import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.ZmsSdk;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * AI teaching: a page opens the AI topic page (aitopic_openWindow), which comes up on the page's link with its virtual
 * teacher (the popup service and the audio it speaks with) installed for the page's actions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, CameraH5ActivityTest.ShadowZmsObject.class, CameraH5ActivityTest.ShadowZmsSdk.class},
        instrumentedPackages = "com.dradenor.zms")
public class CameraH5ActivityTest {

    /** The ZMS stream engine's native libraries can't load on the JVM (as ShadowMMKV stands in for MMKV's): its
     *  static initializer loads nothing, its native calls do nothing, and its init reports failure. */
    @Implements(ZmsObject.class)
    public static class ShadowZmsObject {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(ZmsSdk.class)
    public static class ShadowZmsSdk {
        @Implementation
        protected static int initSdk(Context context) {
            return -1;
        }
    }

    @After
    public void closeTheRoom() {
        ControllerProvider.getInstance().release();
    }

    @Test
    public void theTopicPageOpensWithItsVirtualTeacher() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CacheHybridWebView web = new CacheHybridWebView(caller);
        web.useJsBridge();

        web.dispatchAction("aitopic_openWindow", new JSONObject().put("url", "https://www.course.example/aitopic.html"), "onOpen");

        String script = shadowOf((WebView) web.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("window[\"onOpen\"]") && script.contains("\"code\":0"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page opened", opened);
        assertEquals(CameraH5Activity.class.getName(), opened.getComponent().getClassName());

        Robolectric.buildActivity(CameraH5Activity.class, opened).setup();

        assertNotNull("no virtual teacher", ControllerProvider.getInstance().getService(VirtualHumanPopupComponentService.class));
        assertNotNull("no audio", ControllerProvider.getInstance().getService(AudioSpeakService.class));
    }
}
