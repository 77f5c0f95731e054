/*
 * Opens a stored correction record through the web bridge and checks the result screen it leads
 * to. The test writes a real 800×600 PNG to the cache directory and points the record's image URL
 * at it. It then dispatches the record to a bridged page and takes the next activity the
 * application was asked to start. It builds that activity from the same intent and polls the main
 * looper until the tap hint appears. Finally it asserts that the screen is still open and that its
 * header note reads the finished title.
 */
package com.dradenor.fusesearch.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.dradenor.fusesearch.R;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The correction history page opens a stored record (feFuseRecordToResultNew): the result screen shows the checked page under its title. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FuseRecordResultActivityTest {

    @Test
    public void aStoredRecordOpensAsACheckedResult() throws Exception {
        // The application's startup work must run first, because the shadowed MMKV store and the
        // app services are set up there.
        BaseApplication.getBaseApplication().onCreateInit();
        // A bare FragmentActivity hosts the history page; only its context matters, since no
        // result is expected back.
        FragmentActivity history = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(history);
        // Without the JS bridge the dispatched action would not reach a handler, and no activity
        // would start.
        page.useJsBridge();
        // The file must exist and decode, because the result screen loads the record's image from
        // this file URI.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "homework.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The width and height match the bitmap written above, and the single entry in pigaiList
        // has one qid.
        JSONObject record = new JSONObject().put("sid", "record-1")
                .put("imageInfo", new JSONObject().put("url", Uri.fromFile(photo).toString()).put("width", 800).put("height", 600))
                .put("pigaiList", new JSONArray().put(new JSONObject().put("qid", "q1").put("style", 1)));

        // The record travels as a JSON string under recordResultJson, not as a nested object.
        page.dispatchAction("feFuseRecordToResultNew", new JSONObject().put("recordResultJson", record.toString()), "onOpen");

        // The application's shadow is read rather than the activity's, because the start may go
        // through the application context.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the record opened no screen", next);
        Activity screen = Robolectric.buildActivity(FuseRecordResultActivity.class, next).setup().get();
        // Polls for at most 100 rounds of 100 ms, about 10 seconds, and idles the main looper
        // after each sleep so that posted work can render the hint.
        for (int i = 0; i < 100 && !ViewTexts.visibleTexts(screen.getWindow().getDecorView()).contains("点击方框内题目查看解答详情"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> texts = ViewTexts.visibleTexts(screen.getWindow().getDecorView());
        // A screen that failed to parse the record could close itself, so this check comes before
        // the text checks.
        assertFalse(screen.isFinishing());
        assertTrue(texts.toString(), texts.contains("点击方框内题目查看解答详情"));
        // The header's title stays visible while this state hides the title bar.
        assertEquals("检查完成", ((TextView) screen.findViewById(R.id.fuse_top_note_text)).getText().toString());
        assertTrue(texts.toString(), texts.contains("检查完成"));
    }
}
