/*
 * Each test hosts a CacheHybridWebView with its JS bridge on a FragmentActivity, dispatches
 * aitopic_solveProblemFromImage with the callback onSolved and reads the page's last evaluated
 * script. With the camera allowed, the action starts AiQuestionCameraActivity for a result. The
 * test builds that screen from the intent, acts on it and, where needed, hands its result back
 * through the page's onActivityResult. Without the permission a dialog asks; cancelling it starts
 * nothing and the page hears status 3. A local server answers the picture upload and the search of
 * the picked picture.
 */
package com.dradenor.yk.camera.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.Picture;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.yk.camera.wrapper.net.SingleSearchRequest;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** A question page asks to solve from a photo (aitopic_solveProblemFromImage): the camera opens, or the page hears why not. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AiQuestionCameraActivityTest {
    /**
     * Hosts the page and receives its startActivityForResult calls, which the tests read from its
     * shadow.
     */
    private FragmentActivity host;
    private CacheHybridWebView page;

    @Before
    public void openThePage() {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5)); // a device that has been up a while (the action's double-tap guard)
        BaseApplication.getBaseApplication().onCreateInit();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new CacheHybridWebView(host);
        // The action's answers show up as evaluated JavaScript, which lastScript reads.
        page.useJsBridge();
    }

    @Test
    public void closingTheCameraTellsThePageNothingWasSolved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The callback name "onSolved" is what the answers below are searched for.
        page.dispatchAction("aitopic_solveProblemFromImage", new JSONObject().put("gradeId", 5).put("courseId", 88), "onSolved");

        // Started for a result from the host, so its request code is kept to hand the result back
        // below.
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AiQuestionCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(AiQuestionCameraActivity.class, camera.intent).setup().get();
        screen.findViewById(R.id.ai_question_close_btn).performClick();
        assertTrue(screen.isFinishing());

        // Uses the same request code so the page can match the result to the pending action.
        page.onActivityResult(host, camera.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // A closed camera answers with status 2.
        assertTrue(lastScript(), lastScript().contains("onSolved") && lastScript().contains("\"status\":2"));
    }

    @Test
    public void aPickedPictureIsShownThenUploadedAndSearched() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try (LocalHost server = LocalHost.start()) {
            // The upload answers with pid p7 and the search with tid 8.
            server.answerData(Picture.Input.URL, "{\"pid\":\"p7\",\"width\":400,\"height\":300,\"url\":\"http://localhost/p7.jpg\"}");
            server.answerData(SingleSearchRequest.Input.URL, "{\"tid\":8}");
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the guard of another test's tap
            page.dispatchAction("aitopic_solveProblemFromImage", new JSONObject().put("gradeId", 5), "onSolved");
            Activity screen = Robolectric.buildActivity(AiQuestionCameraActivity.class,
                    shadowOf(host).getNextStartedActivityForResult().intent).setup().get();

            View gallery = screen.findViewById(R.id.ai_question_gallery_btn);
            // isShown together with a nonzero size means the button is laid out and visible, not
            // merely in the view tree.
            assertTrue("the gallery button can't be tapped", gallery.isShown() && gallery.getWidth() > 0 && gallery.getHeight() > 0);
            // The click starts a picker for a result, answered just below with the file's URI.
            gallery.performClick();
            File picture = new File(screen.getCacheDir(), "question.jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // A real 400×300 JPEG, so the screen can decode it for the preview.
                Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture)));
            ImageView preview = screen.findViewById(R.id.ai_question_preview_image);
            // Polls at most 500 times with 10 ms sleeps (about 5 s) until the preview gets its
            // picture.
            for (int i = 0; i < 500 && preview.getDrawable() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(preview.getWidth() > 0 && preview.getHeight() > 0);
            View confirm = screen.findViewById(R.id.ai_question_confirm_btn);
            assertTrue("the confirm button can't be tapped", confirm.isShown() && confirm.getWidth() > 0 && confirm.getHeight() > 0);
            // Once a picture shows, the capture button must be hidden.
            assertFalse("the capture button shows over the picture", screen.findViewById(R.id.ai_question_capture_btn).isShown());

            confirm.performClick();
            assertNotNull("nothing uploaded", server.await(Picture.Input.URL));
            String search = server.await(SingleSearchRequest.Input.URL);
            // The pid from the upload's answer must reach the search request.
            assertTrue(search, search.contains("pid=p7"));
        }
    }

    @Test
    public void refusingTheCameraPermissionTellsThePage() throws Exception {
        // No CAMERA grant here, so the action asks first.
        page.dispatchAction("aitopic_solveProblemFromImage", new JSONObject(), "onSolved");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no permission question", dialog);
        // Cancel is found by its text, since the dialog's views are not reached by id here.
        findByText(dialog.getWindow().getDecorView(), "取消").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null result means no camera was started.
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        // A refused permission answers with status 3.
        assertTrue(lastScript(), lastScript().contains("onSolved") && lastScript().contains("\"status\":3"));
    }

    private String lastScript() {
        // The page's first child is the WebView whose shadow records the last script run.
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    /**
     * Depth-first, in child order, returning the first TextView whose text equals the given text,
     * or null when none does.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
