package com.dradenor.fusesearch.camera;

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

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.fusesearch.R;
import com.dradenor.fusesearch.base.FuseLibHostConfig;
import com.dradenor.fusesearch.export.CorrectManager;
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

/**
 * A page opens the homework-check camera (GoFuseCameraAction): the first time it shows a sample check, which close
 * puts away before leaving; its gallery button opens the picker, and the picked picture is searched as a shot is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FuseCameraActivityTest {

    @Test
    public void theFirstOpeningShowsTheSampleThenCloseLeaves() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(host);
        page.useJsBridge();

        page.dispatchAction("GoFuseCameraAction", new JSONObject(), "onCamera");

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the page opened no camera", next);
        Activity camera = Robolectric.buildActivity(FuseCameraActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no sample shown", camera.findViewById(R.id.upload_guide_text));

        camera.findViewById(R.id.camera_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(camera.isFinishing());
        camera.findViewById(R.id.camera_close).performClick();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void theGalleryButtonOpensThePickerAndThePickedPictureIsSearchedAsAShotIs() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FuseLibHostConfig.FuseLibEnv savedEnv = FuseLibHostConfig.getEnv();
        String savedTempHost = FuseLibHostConfig.FuseLibEnv.TEMP.host;
        try (LocalHost server = LocalHost.start()) {
            // The correction SDK takes its host at the start (CorrectSdk), not from the app's host setting: it is
            // pointed at the test's server through its own setting, as CorrectSdk points it at its environment.
            CorrectManager.setNetHost(server.url());
            server.answerData("/pigai/submit/correctsearch", "{}");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CacheHybridWebView page = new CacheHybridWebView(host);
            page.useJsBridge();
            page.dispatchAction("GoFuseCameraAction", new JSONObject(), "onCamera");
            Activity camera = Robolectric.buildActivity(FuseCameraActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            camera.findViewById(R.id.camera_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(2000);

            camera.findViewById(R.id.camera_gallery).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult picker = shadowOf(camera).getNextStartedActivityForResult();
            assertNotNull("the gallery button opened no picker", picker);

            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "homework.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(camera).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            String search = server.await("/pigai/submit/correctsearch", 1000);
            assertNotNull("the picked picture was not searched: " + server.received(), search);
            assertTrue("the search does not say the picture came from the gallery: " + search, search.contains("ref=1"));
        } finally {
            FuseLibHostConfig.FuseLibEnv.TEMP.host = savedTempHost;
            FuseLibHostConfig.setEnv(savedEnv);
        }
    }
}
