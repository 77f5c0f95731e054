/*
 * Exercises the media_chooseVideo page action end to end under Robolectric. The action starts a
 * picker for result, a result is fed back through handleOnActivityResult, and the screen that
 * opens is built and checked. The video SDK's classes are shadowed so that nothing native loads;
 * instrumentedPackages is set so those shadows apply to that package. Each test opens a fresh page
 * in @Before. The choose helper must run first because the picker's request code is what routes
 * the result back to the action.
 */
package com.baidu.homework.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.R;
import com.baidu.homework.activity.ChooseVideoAgainActivity;
import com.baidu.homework.activity.VideoPreviewActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.ZmsSdk;
import com.dradenor.zms.callback.IMediaInfoCallback;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.utils.ZmsUtils;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A page's video choice (media_chooseVideo) opens the video picker; a picked mp4 opens the preview with its length
 * (its back closes it, its submit starts the upload), a file of another format the screen that asks for another video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, MediaChooseVideoActionTest.ShadowZmsObject.class, MediaChooseVideoActionTest.ShadowZmsSdk.class,
        MediaChooseVideoActionTest.ShadowZmsUtils.class, MediaChooseVideoActionTest.ShadowZmsEngine.class},
        instrumentedPackages = "com.dradenor.zms") // the engine's transcoder is native too
public class MediaChooseVideoActionTest {

    /** The ZMS video SDK's native libraries can't load on the JVM (as ShadowMMKV stands in for MMKV's): its static
     *  initializer loads nothing and its init reports failure. */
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

    /** The same engine's media probe: with no native library it reads nothing and reports that. */
    @Implements(ZmsUtils.class)
    public static class ShadowZmsUtils {
        @Implementation
        protected static void getMediaInfo(String path, String name, IMediaInfoCallback callback) {
            // The callback runs at once, on the caller's thread, before getMediaInfo returns.
            callback.onResult(null, -1, "no media engine");
        }
    }

    /** The same engine's player core: every native call does nothing (no engine starts, none reports back). */
    @Implements(ZmsEngine.class)
    public static class ShadowZmsEngine {
    }

    // Both fields are reset in @Before, so each test works on its own activity and page.
    private FragmentActivity activity;
    private CacheHybridWebView page;

    @Before
    public void openThePage() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new CacheHybridWebView(activity);
        // Called once per page, before the first action is dispatched to it.
        page.useJsBridge();
    }

    private ShadowActivity.IntentForResult choose() throws Exception {
        // maxDuration 60 is the only parameter sent. onVideo is the callback name the page would
        // be answered under.
        page.dispatchAction("media_chooseVideo", new JSONObject().put("maxDuration", 60), "onVideo");
        // The picker may be started from a posted task, so the looper is idled before the started
        // intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the page opened no video picker", picker);
        // Request code 111 is what the action uses for its picker. The tests pass the same code
        // back so the result reaches this action.
        assertEquals(111, picker.requestCode);
        return picker;
    }

    // Writes a small file with a fixed byte header under the app's cache dir. Only the file name
    // differs between tests, and an existing file of that name is overwritten.
    private static File video(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        return file;
    }

    @Test
    public void aPickedMp4OpensThePreviewWithItsLength() throws Exception {
        ShadowActivity.IntentForResult picker = choose();
        File clip = video("clip.mp4");
        // Robolectric's retriever reads no real media, so a length is registered for this exact
        // path: 5000 ms, which the preview shows as 00:05.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");

        // The result is handed to the page directly, with the picker's own request code and a file
        // Uri, as the picker would return it.
        page.handleOnActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        shadowOf(Looper.getMainLooper()).idle();
        // The preview is looked for on the application's shadow, unlike the other-format case,
        // which reads the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the picked video opened no preview", next);
        assertEquals(VideoPreviewActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the page sent, so the preview gets exactly what the page passed.
        Activity preview = Robolectric.buildActivity(VideoPreviewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView length = preview.findViewById(R.id.count_down_tv);
        assertEquals("00:05", length.getText().toString());
        Touch.tap(preview.findViewById(R.id.back)); // nothing sent yet: back closes the preview
        assertTrue("back did not close the preview", preview.isFinishing());

        // registerStats gives the root path 1 << 20 = 1048576 total, free and available blocks.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20); // room for the compressed copy
        // A second preview is built from the same intent because the first one is finishing after
        // back.
        Activity again = Robolectric.buildActivity(VideoPreviewActivity.class, next).setup().get();
        Touch.tap(again.findViewById(R.id.iv_submit)); // 提交
        // The count of 1 holds only if nothing else is added to this layout while the upload runs.
        ViewGroup progress = again.findViewById(R.id.video_root_layout);
        assertEquals("submit started no upload", 1, progress.getChildCount()); // the upload's progress over the video
    }

    @Test
    public void aVideoOfAnotherFormatAsksForAnother() throws Exception {
        ShadowActivity.IntentForResult picker = choose();
        // Same bytes as the mp4 case and no duration registered, so the file name and the missing
        // metadata are the only differences from the case above.
        page.handleOnActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video("clip.avi"))));
        shadowOf(Looper.getMainLooper()).idle();
        // This screen is started for result from the activity, so it is read from the activity's
        // shadow.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no screen asks for another video", next);
        assertEquals(ChooseVideoAgainActivity.class.getName(), next.intent.getComponent().getClassName());

        Activity again = Robolectric.buildActivity(ChooseVideoAgainActivity.class, next.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Checks that the unsupported-type notice is visible and the content text is not empty,
        // without fixing its wording.
        assertEquals(View.VISIBLE, again.findViewById(R.id.no_support_type_text).getVisibility());
        assertTrue(((TextView) again.findViewById(R.id.show_content_text)).getText().length() > 0);
    }
}
