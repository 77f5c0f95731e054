/*
 * Opens the AI teaching entrance through a web page's bridge action and follows what the entrance
 * does with the camera's reply. The openFromAPage helper dispatches the action on a bridge-enabled
 * web view inside a plain activity, captures the started intent and builds the entrance from it.
 * Each test then takes the camera request the entrance started for a result and answers it with
 * receiveResult. A file path with a rotation opens the upload screen and finishes the entrance, an
 * empty reply keeps it open with a toast, and a cancelled reply finishes it.
 */
package com.syronix.iot.aiteacher.teaching.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * AI teaching's entrance (iot_openOneOnOneTeaching): it asks the camera for the question's photo; a photo goes on to
 * the upload step and the entrance closes, a photo without a file stays with a toast, a cancelled camera closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AITeachingEntranceActivityTest {

    /**
     * Throws if the bridge starts no activity or one of another class, so each test begins with an
     * entrance opened the way a page opens it.
     */
    private AITeachingEntranceActivity openFromAPage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CacheHybridWebView web = new CacheHybridWebView(caller);
        web.useJsBridge();

        web.dispatchAction("iot_openOneOnOneTeaching", new JSONObject(), "");

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page opened", opened);
        assertEquals(AITeachingEntranceActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(AITeachingEntranceActivity.class, opened).setup().get();
    }

    @Test
    public void thePhotoGoesToTheUploadStepAndTheEntranceCloses() throws Exception {
        AITeachingEntranceActivity entrance = openFromAPage();
        // getNextStartedActivityForResult takes the recorded request off the queue, so each test
        // reads it once and reuses its intent for every reply.
        ShadowActivity.IntentForResult camera = shadowOf(entrance).getNextStartedActivityForResult();
        assertNotNull("no camera asked", camera);
        // Request code 1 is the one the camera request is expected to carry, and receiveResult
        // routes each reply by matching this intent.
        assertEquals(1, camera.requestCode);

        shadowOf(entrance).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_DATA_FILE_PATH", "/data/question.jpg").putExtra("RESULT_DATA_IMAGE_DEGREE", 90));

        Intent upload = shadowOf(entrance).getNextStartedActivity();
        assertNotNull("no upload step", upload);
        assertEquals(TeachingSearchUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("/data/question.jpg", upload.getStringExtra("INPUT_IMAGE_PATH"));
        // Sending 90 means a lost rotation extra fails the check; with 0 sent, the default of 0
        // would hide a missing extra.
        assertEquals(90, upload.getIntExtra("INPUT_IMAGE_ROTA", 0));
        assertTrue(entrance.isFinishing());
    }

    @Test
    public void aPhotoWithoutAFileStaysAndACancelledCameraCloses() throws Exception {
        AITeachingEntranceActivity entrance = openFromAPage();
        ShadowActivity.IntentForResult camera = shadowOf(entrance).getNextStartedActivityForResult();

        // An OK result with no extras carries no file path, so no upload screen starts.
        shadowOf(entrance).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(entrance.isFinishing());

        // The same camera intent is answered a second time; RESULT_CANCELED with a null data
        // intent is enough to close the entrance.
        shadowOf(entrance).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertTrue(entrance.isFinishing());
    }
}
