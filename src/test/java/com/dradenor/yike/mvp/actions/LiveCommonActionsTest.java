/*
 * Robolectric tests that call a lesson page's common bridge actions and check the script each one
 * evaluates, the dialog it opens or the flags it leaves in MvpDevPerCheckHelper. The storage tests
 * write a value in one call and read it back in the next. The WebGL tests set the stored support
 * flag, which the low-performance check then reads. The photo test runs the whole path: the action
 * starts the camera for a result, the test writes a JPEG and returns it through
 * handleOnActivityResult, a LocalHost server answers the picture upload, and the page's callback
 * is polled until it carries the returned pid.
 */
package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.dradenor.router.ServiceFactory;
import com.syronix.spi.provider.ServiceProvider;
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

/** Lesson pages store and read values, report WebGL support, show the oral dialog and upload a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveCommonActionsTest {
    private FragmentActivity activity;
    private HybridWebView page;

    @Before
    public void setUp() {
        // Runs the application's startup init before the activity and page are built.
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    /**
     * Every reply goes to onAnswer; idling the main looper lets posted replies reach the engine
     * view before its last script is read.
     */
    private String call(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAnswer");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void aStoredValueIsReadBackUnderItsKey() throws Exception {
        call("setStorageValueEx", new JSONObject().put("key", "lastLesson").put("value", "L-12"));
        String read = call("getStorageValueEx", new JSONObject().put("key", "lastLesson"));
        // The read reply wraps the value in an object keyed by its key, e.g.
        // {"lastLesson":"L-12"}.
        assertTrue(read, read.contains("{\"lastLesson\":\"L-12\"}"));
    }

    @Test
    public void aCoursewareValueStoredForTheUserIsReadBack() throws Exception {
        call("PutLocalStorage", new JSONObject().put("key", "pptPage").put("value", "7"));
        String read = call("GetLocalStorage", new JSONObject().put("key", "pptPage"));
        // Only the quoted value "7" and the callback name are checked, not the key.
        assertTrue(read, read.contains("onAnswer") && read.contains("\"7\""));
    }

    @Test
    public void theWebglCheckResultIsStored() throws Exception {
        call("checkWebgl", new JSONObject().put("support", false));
        // A false report stores 2 and a true one stores 1, so the flag is not a plain boolean; the
        // second call overwrites the first.
        assertEquals(2, MvpDevPerCheckHelper.getSupportWebgl());
        call("checkWebgl", new JSONObject().put("support", true));
        assertEquals(1, MvpDevPerCheckHelper.getSupportWebgl());
    }

    @Test
    public void theOralDialogShowsItsButtonsAndReportsTheConfirm() throws Exception {
        // buttons is one comma-separated string, and the exit label is its second entry.
        call("liveMVPShowCommonAlertView", new JSONObject().put("alertTitle", "确定要退出录制吗").put("buttons", "取消,退出"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(ViewTexts.visibleTexts(root).toString(), ViewTexts.visibleTexts(root).contains("确定要退出录制吗"));
        ViewTexts.withText(root, "退出").performClick(); // the button, not the title that holds the word
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        // The clicked button is the second entry, so the reply carries buttonIndex 1; the check
        // only looks for the digit 1 anywhere in the script.
        assertTrue(script, script.contains("buttonIndex") && script.contains("1"));
    }

    @Test
    public void aDeviceWithoutWebglIsAdvisedToChange() throws Exception {
        call("checkWebgl", new JSONObject().put("support", false));
        // Relies on the flag of 2 stored just before; show 1 means the advice dialog went up.
        String script = call("mvpLowPerformanceShow", new JSONObject());
        assertTrue(script, script.contains("\"show\":1"));
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ViewTexts.visibleTexts(root).toString(), ViewTexts.visibleTexts(root).contains("建议及时更换设备"));
        // The helper also records that the advice was shown.
        assertTrue(MvpDevPerCheckHelper.isChangeDeviceShowed());
    }

    @Test
    public void aPhotoTakenForThePageIsUploadedAndItsPictureAnswered() throws Exception {
        // The permission services below come from ServiceFactory, which needs the router set up on
        // this application first.
        ServiceProvider.ensureARouterInitialized(RuntimeEnvironment.getApplication());
        // the permission services are one for the process: they ask in this test's application, not an earlier test's
        ServiceFactory.getService(IPermissionCheckService.class).init(RuntimeEnvironment.getApplication());
        ServiceFactory.getService(IPermissionApplyService.class).init(RuntimeEnvironment.getApplication());
        // With the camera granted, the action goes straight to the camera screen and shows no
        // request dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5)); // the camera lets one launch through every 1.2 s
        CacheHybridWebView lesson = new CacheHybridWebView(activity);
        lesson.useJsBridge();
        // The callback name onPhoto is what the final reply is matched on.
        lesson.dispatchAction("liveCameraUpload", new JSONObject().put("type", 1).put("photoId", 1), "onPhoto");
        shadowOf(Looper.getMainLooper()).idle();
        // The camera was started for a result; its request code must come back through
        // handleOnActivityResult so the photo is routed to this action.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no camera opened", camera);

        File photo = new File(activity.getCacheDir(), "board.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 600 by 800 bitmap, matching the width and height the server's answer echoes.
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // try-with-resources closes the server even when an assertion fails.
        try (LocalHost server = LocalHost.start()) {
            // Canned JSON for the picture path; its pid-9 is what the page's reply must carry.
            server.answerData("/charon/ajax/picture", "{\"pid\":\"pid-9\",\"width\":600,\"height\":800}");
            // The photo's path goes back under RESULT_DATA_FILE_PATH, the extra the result handler
            // reads.
            lesson.handleOnActivityResult(camera.requestCode, Activity.RESULT_OK,
                    new Intent().putExtra("RESULT_DATA_FILE_PATH", photo.getPath()));
            // Waits for a request on the picture path; null means none arrived.
            assertNotNull("the photo was not uploaded", server.await("/charon/ajax/picture"));
            String script = "";
            // Up to 300 passes of 10 ms, since the upload answer arrives off the main thread;
            // String.valueOf turns a null script into "null" so contains never sees null.
            for (int i = 0; i < 300 && !script.contains("pid-9"); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                script = String.valueOf(shadowOf((WebView) lesson.getChildAt(0)).getLastEvaluatedJavascript());
            }
            assertTrue(script, script.contains("onPhoto") && script.contains("pid-9"));
        }
    }
}
