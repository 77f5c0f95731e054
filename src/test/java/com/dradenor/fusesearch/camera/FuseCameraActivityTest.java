/*
 * Checks the homework-check camera started by a page's GoFuseCameraAction. It covers the
 * first-time sample and its close, the sample upload that opens the demo result, and the gallery
 * pick. The pick is searched like a shot and answered by a local server with errNo 21001, which
 * opens the result page's no-answer sheet. Each test builds the camera from the intent the page
 * started and drives it with taps and looper idles. The gallery test swaps the SDK's host and the
 * app's host setting, and restores the host setting at the end.
 */
package com.dradenor.fusesearch.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.dradenor.fusesearch.R;
import com.dradenor.fusesearch.base.CommonPreference;
import com.dradenor.fusesearch.base.FuseLibHostConfig;
import com.dradenor.fusesearch.export.CorrectManager;
import com.dradenor.fusesearch.search.FuseSearchResultActivity;
import com.dradenor.fusesearch.search.FuseSearchResultDemoActivity;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * A page opens the homework-check camera (GoFuseCameraAction): the first time it shows a sample check, which close
 * puts away before leaving; its gallery button opens the picker, and the picked picture is searched as a shot is; a
 * search the server finds no answer for (errNo 21001) opens the result page with its no-answer sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FuseCameraActivityTest {

    @Test
    public void theFirstOpeningShowsTheSampleThenCloseLeaves() throws Exception {
        // The camera permission is granted so the action starts the camera instead of asking for
        // permission.
        BaseApplication.getBaseApplication().onCreateInit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(host);
        page.useJsBridge();

        page.dispatchAction("GoFuseCameraAction", new JSONObject(), "onCamera");

        // The started intent is taken from the application and used to build the camera, since
        // Robolectric records the start and does not launch the activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the page opened no camera", next);
        Activity camera = Robolectric.buildActivity(FuseCameraActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no sample shown", camera.findViewById(R.id.upload_guide_text));

        Touch.tap(camera.findViewById(R.id.upload_close_icon)); // the sample's close, as a finger taps it
        // After the sample's close, a second of looper time passes so the sample is put away. The
        // camera must still be open, and only the camera's own close finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(camera.isFinishing());
        Touch.tap(camera.findViewById(R.id.camera_close));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void theSampleUploadOpensTheSampleResult() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(host);
        page.useJsBridge();
        page.dispatchAction("GoFuseCameraAction", new JSONObject(), "onCamera");
        Activity camera = Robolectric.buildActivity(FuseCameraActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000); // the camera ignores a tap within a second (of real time) of the last one, in any test

        Touch.tap(camera.findViewById(R.id.upload_guide_text)); // 上传示例
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the sample's upload takes 1.6 s
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("上传示例 opened nothing", result);
        assertEquals(FuseSearchResultDemoActivity.class.getName(), result.getComponent().getClassName());
        // The demo result must stay open once it is built from the intent the camera started.
        assertFalse("the sample result closed", Robolectric.buildActivity(FuseSearchResultDemoActivity.class, result).setup().get().isFinishing());
    }

    @Test
    public void theGalleryButtonOpensThePickerThePickedPictureIsSearchedAsAShotIsAndNoAnswerOpensTheSheet() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The failed-search count is reset so an earlier count in the preferences cannot change
        // how the no-answer result is shown.
        PreferenceUtils.setInt(CommonPreference.PICFUSE_SEARCH_RESULT_FAILED_COUNT, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The env and the TEMP host are saved so the finally block can put them back for later
        // tests.
        FuseLibHostConfig.FuseLibEnv savedEnv = FuseLibHostConfig.getEnv();
        String savedTempHost = FuseLibHostConfig.FuseLibEnv.TEMP.host;
        // try-with-resources stops the local server even if an assertion fails.
        try (LocalHost server = LocalHost.start()) {
            // The correction SDK takes its host at the start (CorrectSdk), not from the app's host setting: it is
            // pointed at the test's server through its own setting, as CorrectSdk points it at its environment.
            CorrectManager.setNetHost(server.url());
            // The search endpoint answers with errNo 21001, the no-answer case this test drives.
            server.answer("/pigai/submit/correctsearch", "{\"errNo\":21001,\"errstr\":\"no answer\",\"data\":{}}");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CacheHybridWebView page = new CacheHybridWebView(host);
            page.useJsBridge();
            page.dispatchAction("GoFuseCameraAction", new JSONObject(), "onCamera");
            Activity camera = Robolectric.buildActivity(FuseCameraActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Clicks the camera's close and idles, as the first test does before leaving the
            // sample. Then 2 s of test clock pass so timed work can finish before the gallery tap.
            camera.findViewById(R.id.camera_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(2000);
            Thread.sleep(1000); // the camera ignores a tap within a second (of real time) of the last one, in any test

            Touch.tap(camera.findViewById(R.id.camera_gallery));
            shadowOf(Looper.getMainLooper()).idle();
            // The picker is recorded both as a start for result, so its result can be delivered
            // later, and as an application start, whose action must be ACTION_GET_CONTENT.
            ShadowActivity.IntentForResult picker = shadowOf(camera).getNextStartedActivityForResult();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue("the gallery button opened no picker", started != null && Intent.ACTION_GET_CONTENT.equals(started.getAction()));

            // A real 600 by 800 PNG in the cache dir gives the camera a file it can read once the
            // picker returns its Uri.
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "homework.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Delivers the pick as the picker's OK result, with the file's Uri as the data.
            shadowOf(camera).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // Waits for the search request to reach the local server, within a limit of 1000. On a
            // timeout, search is null and the message lists what the server did receive.
            String search = server.await("/pigai/submit/correctsearch", 1000);
            assertNotNull("the picked picture was not searched: " + server.received(), search);
            // ref=1 in the request marks the picture as coming from the gallery instead of a shot.
            assertTrue("the search does not say the picture came from the gallery: " + search, search.contains("ref=1"));

            Intent result = null;
            // The result page starts after the server's answer arrives, so this polls for up to
            // 500 passes of 20 ms.
            for (int i = 0; i < 500 && result == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals(FuseSearchResultActivity.class.getName(), result.getComponent().getClassName());
            // visible() attaches the window, so the views get laid out and have the sizes checked
            // below.
            Activity resultPage = Robolectric.buildActivity(FuseSearchResultActivity.class, result).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            for (int id : new int[]{R.id.tv_take_another_photo, R.id.tv_to_search_tool}) {
                TextView button = resultPage.findViewById(id);
                assertTrue("a no-answer button without words", button.isShown() && button.getText().length() > 0);
                assertTrue("a no-answer button of no size", button.getWidth() > 0 && button.getHeight() > 0);
            }
            // The slide bar must be at least 32 dp tall; the density turns the dp into pixels.
            assertTrue("the sheet's slide bar is under a finger's size",
                    resultPage.findViewById(R.id.ll_slide_up_layout).getHeight() >= 32 * resultPage.getResources().getDisplayMetrics().density);
            Touch.tap(resultPage.findViewById(R.id.tv_to_search_tool));
            Intent support = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // 查看支持题型 must start something whose URI contains identifiableQuestions.
            assertTrue("查看支持题型 opened nothing", support != null && support.toUri(0).contains("identifiableQuestions"));
        } finally {
            // The TEMP host and the env are put back so later tests in the same run see the host
            // setting as it was.
            FuseLibHostConfig.FuseLibEnv.TEMP.host = savedTempHost;
            FuseLibHostConfig.setEnv(savedEnv);
        }
    }
}
