package com.syronix.iot.aiteacher.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LessonEntry;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ShadowScriptsWebView;
import com.baidu.homework.testing.Touch;
import com.baidu.media.ApiHostConfig;
import com.baidu.media.CorrectSdk;
import com.rennoren.R;
import com.syronix.iot.aiteacher.composition.correct.fundamental.ZpVirtualManCorrectWebViewActivity;
import com.syronix.iot.aiteacher.composition.correct.fundamental.widget.CorrectIntentView;
import com.syronix.iot.aiteacher.composition.correct.fundamental.widget.CorrectIntentViewWithoutVirtualMan;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * The writing correction's virtual-man page, through the PadAiTeacher table: its detail is the session it was opened
 * for (iot_fetchCorrectDetailAction), and it offers the child two choices, with the virtual man or without it
 * (iot_showCorrectIntentAction, iot_showCorrectIntentWithoutVirtualManAction), answering with the one tapped; a choice
 * without its two texts is refused, and only the correction page offers one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowScriptsWebView.class})
public class VirtualManCorrectPageActionsTest {
    private LocalHost host;
    private String iotHost;
    private ZpVirtualManCorrectWebViewActivity screen;
    private CacheHybridWebView page;

    /** The page's answer to the call made with this callback (10 s at most). */
    private static JSONObject answer(CacheHybridWebView page, String callback) throws Exception {
        return answer(page, callback, 1000);
    }

    private static JSONObject answer(CacheHybridWebView page, String callback, int tries) throws Exception {
        return ShadowScriptsWebView.awaitAnswer((WebView) page.getChildAt(0), callback, tries);
    }

    @Before
    public void openTheCorrectionPage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The page's glow and gradient views animate for as long as they show (infinite animators): frames run only
        // when the test moves the clock, so idling the main looper ends.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        CorrectSdk.init(app, true, "");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        iotHost = ApiHostConfig.ApiEnvironment.IOTTEST.host;
        host = LocalHost.start();
        // The page's guidance stream goes to the IoT environment's host: the local server.
        ApiHostConfig.ApiEnvironment.IOTTEST.host = host.url();
        ApiHostConfig.setEnvironment(ApiHostConfig.ApiEnvironment.IOTTEST);
        Intent intent = new Intent(app, ZpVirtualManCorrectWebViewActivity.class)
                .putExtra("url", "https://www.course.example/correct.html?sessionId=s1&topic=Spring&source=2");
        screen = Robolectric.buildActivity(ZpVirtualManCorrectWebViewActivity.class, intent).setup().get();
        page = screen.getHybridWebView();
    }

    @After
    public void closeTheServer() {
        ApiHostConfig.ApiEnvironment.IOTTEST.host = iotHost;
        ApiHostConfig.setEnvironment(ApiHostConfig.ApiEnvironment.ONLINE);
        host.close();
    }

    @Test
    public void theCorrectionDetailIsTheSessionThePageWasOpenedFor() throws Exception {
        page.dispatchAction("iot_fetchCorrectDetailAction", new JSONObject(), "onDetail");

        JSONObject result = answer(page, "onDetail");
        assertEquals(0, result.getInt("errNo"));
        JSONObject detail = new JSONObject(result.getJSONObject("data").getString("correctDetail"));
        assertEquals("s1", detail.getString("sessionId"));
        assertEquals("Spring", detail.getString("topic"));
    }

    @Test
    public void theChoiceWithTheVirtualManAnswersWithTheTappedButton() throws Exception {
        page.dispatchAction("iot_showCorrectIntentAction", new JSONObject().put("button1Text", "Check again"), "onHalf");
        assertEquals(100002, answer(page, "onHalf").getInt("errNo"));
        CorrectIntentView choice = screen.findViewById(R.id.variousButtonTextView);
        assertEquals(View.GONE, choice.getVisibility());

        // Each button is touched on its own choice; a touch hides the choice, which slides out before the next one.
        String[] texts = {"Check again", "Rewrite"};
        for (int index = 0; index < texts.length; index++) {
            page.dispatchAction("iot_showCorrectIntentAction", new JSONObject().put("button1Text", "Check again")
                    .put("button2Text", "Rewrite"), "onChoice" + index);
            assertEquals(View.VISIBLE, choice.getVisibility());
            assertEquals("Check again", choice.getViewBinding().firstTextView.getText().toString());
            assertEquals("Rewrite", choice.getViewBinding().secondTextView.getText().toString());
            // A tap counts once half a second has gone since the last one; meanwhile the choice is laid out and slides in
            // (its frames run as the clock moves, so the clock moves in steps).
            LessonEntry.runFor(Duration.ofSeconds(1));
            Touch.tap(index == 0 ? choice.getViewBinding().firstTextView : choice.getViewBinding().secondTextView);

            JSONObject tapped = answer(page, "onChoice" + index);
            assertEquals(texts[index], tapped.getString("clickText"));
            assertEquals(index, tapped.getInt("index"));
            LessonEntry.runFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void theChoiceWithoutTheVirtualManAnswersWithTheTappedButton() throws Exception {
        CorrectIntentViewWithoutVirtualMan choice = screen.findViewById(R.id.variousButtonTextViewWithoutVirtualMan);
        assertEquals(View.GONE, choice.getVisibility());
        page.dispatchAction("iot_showCorrectIntentWithoutVirtualManAction", new JSONObject().put("button1Text", "Check again")
                .put("button2Text", "Rewrite"), "onChoice");
        assertEquals(View.VISIBLE, choice.getVisibility());
        assertEquals("Check again", choice.getViewBinding().firstTextView.getText().toString());
        assertEquals("Rewrite", choice.getViewBinding().secondTextView.getText().toString());
        // A tap counts once half a second has gone since the last one; meanwhile the choice is laid out and slides in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Touch.tap(choice.getViewBinding().firstTextView);

        JSONObject tapped = answer(page, "onChoice");
        assertEquals("Check again", tapped.getString("clickText"));
        assertEquals(0, tapped.getInt("index"));
    }

    @Test
    public void anotherPageOffersNoChoice() throws Exception {
        AppCompatActivity other = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CacheHybridWebView otherPage = new CacheHybridWebView(other);
        otherPage.useJsBridge();

        otherPage.dispatchAction("iot_showCorrectIntentWithoutVirtualManAction", new JSONObject().put("button1Text", "Check again")
                .put("button2Text", "Rewrite"), "onChoice");
        assertEquals(100001, answer(otherPage, "onChoice").getInt("errNo"));
    }
}
