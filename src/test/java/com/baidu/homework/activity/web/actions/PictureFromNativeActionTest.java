/*
 * Checks the picture actions a page can call. getPictureFromNative starts a screen for a result
 * when given channel 2, opens the system camera screen for channel 3, and offers a choice dialog
 * when no channel is given. app_zyb_uploadImage opens the image picker and uploads what comes
 * back. Tests read the intent started for a result and feed a result back through
 * handleOnActivityResult or receiveResult. They tap through the camera tip with
 * allowTheCameraIfAsked. The upload tests run a LocalHost that answers the picture upload URL,
 * then poll the page's last evaluated script until the callback shows up.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.Picture;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** A page asks for pictures: the app opens the camera-or-album choice, the album, the system camera (writing through the app's file provider) or the image picker (whose pictures it uploads), and tells the page when none came back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PictureFromNativeActionTest {

    private FragmentActivity activity;
    /**
     * Typed as CacheHybridWebView so handleOnActivityResult can be called on it. The upload tests
     * replace it with the web screen's own view, which answer() then reads.
     */
    private CacheHybridWebView page;

    @Before
    public void openThePage() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // CAMERA is granted up front; the app's own tip dialog may still appear, and
        // allowTheCameraIfAsked deals with that.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page = new CacheHybridWebView(activity);
        // The bare view's JS bridge is switched on before any action is dispatched to it.
        page.useJsBridge();
    }

    @Test
    public void theAlbumOpensAndACancelledPickIsReported() throws Exception {
        page.dispatchAction("getPictureFromNative", new JSONObject().put("channel", 2), "onPicture");
        allowTheCameraIfAsked();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no album opened", album);

        // A cancelled result with no data is fed back under the request code the screen was opened
        // with; the page must then be told status -1.
        page.handleOnActivityResult(album.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(answer(), answer().contains("onPicture") && answer().contains("\"status\":-1"));
    }

    @Test
    public void theChoiceOfCameraOrAlbumIsOfferedAndItsCancelReported() throws Exception {
        page.dispatchAction("getPictureFromNative", new JSONObject(), "onPicture");
        allowTheCameraIfAsked();
        // With no channel, a dialog offering the camera is expected instead of a started screen.
        Dialog choice = ShadowDialog.getLatestDialog();
        assertNotNull("no choice offered", choice);
        assertTrue(ViewTexts.visibleTexts(choice.getWindow().getDecorView()).contains("相机拍摄"));

        // Cancelling the choice, rather than picking, must still answer the page with status -1;
        // the idle lets that answer run.
        choice.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(), answer().contains("onPicture") && answer().contains("\"status\":-1"));
    }

    @Test
    public void theImagePickerOpensForAsManyPicturesAsThePageAllowsAndThePickedPictureIsUploaded() throws Exception {
        File picture = new File(activity.getCacheDir(), "homework.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 40x30 JPEG, so the upload has an actual picture file to read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        try (LocalHost host = LocalHost.start()) {
            // The local host answers the upload URL with pid p1 and a url ending in p1.jpg, which
            // is what the page's answer is checked for.
            host.answerData(Picture.Input.URL, "{\"pid\":\"p1\",\"url\":\"https://img.example/p1.jpg\"}");
            // the page in the app's web screen
            LiveCacheHybridActivity screen = Robolectric.buildActivity(LiveCacheHybridActivity.class,
                    new LiveCacheHybridActivity.LiveCacheIntentBuilder(activity).setUrl("https://example.com/homework.html").getIntent()).setup().get();
            // From here on, page is the screen's view, so answer() reads callbacks from the action
            // run inside that screen.
            page = screen.getHybridWebView();
            // count is sent as the string "3" and is expected as the int 3 in the picker's
            // max-images extra, under request code 1008.
            page.dispatchAction("app_zyb_uploadImage", new JSONObject().put("count", "3"), "onImages");
            ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
            assertNotNull("no picker opened", picker);
            assertEquals(1008, picker.requestCode);
            assertEquals(3, picker.intent.getIntExtra("android.provider.extra.PICK_IMAGES_MAX", 0));

            // The picked file's URI comes back to the screen as a successful result.
            shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // A null from await means no request reached the upload URL; the failure message lists
            // what the host did receive.
            assertNotNull("nothing uploaded: " + host.received(), host.await(Picture.Input.URL));
            // Polls up to 500 times, 20 ms apart (about 10 seconds), idling the looper each round,
            // because the answer arrives only after the upload.
            for (int i = 0; i < 500 && !String.valueOf(answer()).contains("onImages"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(answer(), String.valueOf(answer()).contains("onImages") && answer().contains("p1.jpg"));
        }
    }

    @Test
    public void aPickedPictureThatCannotBeReadStillLetsTheOthersReachThePage() throws Exception {
        File picture = new File(activity.getCacheDir(), "homework.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // This file is never written, so its URI points at nothing.
        File gone = new File(activity.getCacheDir(), "gone.jpg"); // picked, then removed before the upload
        try (LocalHost host = LocalHost.start()) {
            host.answerData(Picture.Input.URL, "{\"pid\":\"p1\",\"url\":\"https://img.example/p1.jpg\"}");
            LiveCacheHybridActivity screen = Robolectric.buildActivity(LiveCacheHybridActivity.class,
                    new LiveCacheHybridActivity.LiveCacheIntentBuilder(activity).setUrl("https://example.com/homework.html").getIntent()).setup().get();
            page = screen.getHybridWebView();
            page.dispatchAction("app_zyb_uploadImage", new JSONObject().put("count", "3"), "onImages");
            ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
            Intent picked = new Intent().setData(Uri.fromFile(picture));
            // The readable file goes in the data URI and the missing one in the ClipData; the
            // answer must still contain p1.jpg.
            picked.setClipData(android.content.ClipData.newRawUri("", Uri.fromFile(gone)));

            shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, picked);
            for (int i = 0; i < 500 && !String.valueOf(answer()).contains("onImages"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(answer(), String.valueOf(answer()).contains("onImages") && answer().contains("p1.jpg"));
        }
    }

    @Test
    public void theSystemCameraWritesItsPictureThroughTheAppsFileProvider() throws Exception {
        // Sets external storage to mounted before the camera action runs.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        page.dispatchAction("getPictureFromNative", new JSONObject().put("channel", 3), "onPicture");
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no camera screen", open);
        // The camera screen is built from the intent the page started, so the test can drive that
        // screen directly.
        com.baidu.homework.common.camera.SystemCameraActivity screen = Robolectric.buildActivity(
                com.baidu.homework.common.camera.SystemCameraActivity.class, open.intent).setup().get();
        allowTheCameraIfAsked();

        // The camera screen's own started intent is the capture request, and the checks below read
        // its output URI.
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no camera opened", capture);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        android.net.Uri output = capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The output URI's authority must be the package name plus .fileprovider, and its path
        // must end in the name of the HOMEWORK photo file.
        assertEquals(activity.getPackageName() + ".fileprovider", output.getAuthority());
        assertTrue(output.toString(), output.getPath().endsWith("/" + com.baidu.homework.common.photo.core.PhotoFileUtils
                .getPhotoFile(com.baidu.homework.common.photo.PhotoUtils.PhotoId.HOMEWORK).getName()));
    }

    /** The camera tip the app shows before it uses the camera: the user allows it. */
    private static void allowTheCameraIfAsked() {
        // Idles first, so a tip posted by the action is showing before the latest dialog is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        // No dialog, or one that is no longer showing, leaves nothing to allow; this skips a stale
        // dialog left from an earlier step.
        if (tip != null && tip.isShowing()) {
            View allow = ViewTexts.withText(tip.getWindow().getDecorView(), "允许");
            if (allow != null) {
                // Clicks the button with the matching text, then idles so whatever the app does
                // after the user allows can run.
                allow.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private String answer() {
        // Reads the inner WebView of whichever view page points at right now.
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }
}
