package com.syronix.iot.aiteacher.teaching.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ApiHostConfig;
import com.baidu.media.CorrectSdk;
import com.syronix.iot.aiteacher.virtualman.download.VirtualManModelDownloadActivity;
import com.syronix.iot.pad.zpvirtualman.virtualmanview.net.model.TiDetail;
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
 * The pad's one-to-one AI teacher: a page opens it (iot_jumpToOneOneTeachingAction) through the virtual man's model
 * page, which then opens the teacher's web page on the link; the page asks for the question's detail, which fails
 * with no server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ZpVirtualManWebViewActivityTest {

    @Test
    public void theTeacherPageOpensOnItsLinkAndAsksForTheQuestion() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The page's glow and gradient views animate for as long as they show (infinite animators): frames run only
        // when the test moves the clock, so idling the main looper ends.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        CorrectSdk.init(app, true, "");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String link = "https://www.course.example/teacher.html?tid=7&grade=3&subject=2&source=1";
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CacheHybridWebView web = new CacheHybridWebView(caller);
        web.useJsBridge();

        web.dispatchAction("iot_jumpToOneOneTeachingAction", new JSONObject().put("url", link), "");

        Intent models = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page opened", models);
        assertEquals(VirtualManModelDownloadActivity.class.getName(), models.getComponent().getClassName());
        assertEquals(link, models.getStringExtra("extra_target_url"));

        String iotHost = ApiHostConfig.ApiEnvironment.IOTTEST.host;
        try (LocalHost host = LocalHost.start()) {
            // The pad's pages reach their API through the IoT environment's host (ApiHostConfig, as the test
            // environment sets it): pointed at the local server before the page's first request.
            ApiHostConfig.ApiEnvironment.IOTTEST.host = host.url();
            ApiHostConfig.setEnvironment(ApiHostConfig.ApiEnvironment.IOTTEST);
            // What the model page opens once the models are there.
            Intent teacher = new Intent(app, ZpVirtualManWebViewActivity.class).putExtra("url", link);
            ZpVirtualManWebViewActivity page = Robolectric.buildActivity(ZpVirtualManWebViewActivity.class, teacher).setup().get();

            assertTrue(page.getIntent().getStringExtra("url"), page.getIntent().getStringExtra("url").endsWith("&hideNavigationBar=1"));
            String request = host.await(TiDetail.Input.URL);
            assertNotNull("no question asked: " + host.received(), request);
            assertTrue(request, request.contains("tid"));
        } finally {
            ApiHostConfig.ApiEnvironment.IOTTEST.host = iotHost;
            ApiHostConfig.setEnvironment(ApiHostConfig.ApiEnvironment.ONLINE);
        }
    }
}
