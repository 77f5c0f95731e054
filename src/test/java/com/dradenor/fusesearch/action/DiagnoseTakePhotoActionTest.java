/*
 * Checks that a page's pushCorrectDiagnosis action starts the correction camera and records how
 * many pages to close afterwards. A bare activity hosts a hybrid page with its JS bridge. The
 * action is dispatched, and the test polls until a started activity appears. It then checks the
 * camera class, the two int extras and the close count held in the PaiPiDataManager singleton.
 */
package com.dradenor.fusesearch.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.fusesearch.camera.FuseCameraActivity;
import com.dradenor.fusesearch.paipi.PaiPiDataManager;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A page's diagnosis (pushCorrectDiagnosis) keeps how many pages to close after it and opens the AI correction camera for a diagnosis. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DiagnoseTakePhotoActionTest {

    @Test
    public void theDiagnosisOpensTheCorrectionCamera() throws Exception {
        // The app's init runs first, and the camera permission is granted so the action can reach
        // the camera instead of asking for permission.
        BaseApplication.getBaseApplication().onCreateInit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(activity);
        page.useJsBridge();

        // finlishPopPageNum is the key the action reads, as spelled here; its value of 2 must come
        // back from getFinishActivityNum.
        page.dispatchAction("pushCorrectDiagnosis", new JSONObject().put("finlishPopPageNum", 2), "");
        Intent camera = null;
        // The camera is started asynchronously, so each pass sleeps 10 ms of real time for
        // background work and idles the main looper for posted work. The loop gives up after 300
        // passes, about 3 s, and leaves camera null.
        for (int i = 0; i < 300 && camera == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the diagnosis opened no camera", camera);
        assertEquals(FuseCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The extras must equal the values the camera expects from this action; the -1 default
        // makes a missing extra fail the check.
        assertEquals(3, camera.getIntExtra("INPUT_FROM", -1));
        assertEquals(12, camera.getIntExtra("requestType", -1));
        assertEquals(2, PaiPiDataManager.getInstance().getFinishActivityNum());
    }
}
