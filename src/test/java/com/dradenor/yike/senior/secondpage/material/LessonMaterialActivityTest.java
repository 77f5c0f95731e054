/*
 * Drives the lesson-material screen three ways: from a hybrid page's openResource action, straight
 * from LessonMaterialActivity.createIntent with a URL no server answers, and with a cached file
 * whose system-reader button is tapped. Tests that need the material on disk create an empty file
 * at the path DownloadMaterialTask.getCacheDir gives for the URL and "pdf". The screen then finds
 * it without downloading. forgetFileProviderRoots runs before and after every test, so the reader
 * test builds its content URI from this run's directories.
 */
package com.dradenor.yike.senior.secondpage.material;

import com.baidu.homework.testing.Touch;

import static com.baidu.homework.testing.Toasts.shownToastTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** A lesson page opens a material (openResource): the material screen shows it and, once on disk, opens it in the system reader. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LessonMaterialActivityTest {

    /** FileProvider keeps its roots in a static cache, which would still point at an earlier test's directories. */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // The field is read by reflection; if the library drops or renames it, getDeclaredField
        // throws NoSuchFieldException and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // Needed because the field is private; get(null) then reads it as a static.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void aDownloadedMaterialIsShownReadyForTheReader() throws Exception {
        // Runs the app's start-up initialisation before the download task or the page is used, as
        // every test here does first.
        BaseApplication.getBaseApplication().onCreateInit();
        String url = "https://materials.example.com/lesson-3.pdf";
        // The screen looks at this path for the material, so a file here means it counts as
        // downloaded.
        File file = new File(DownloadMaterialTask.getInstance().getCacheDir(url, "pdf"));
        // The cache directory may not exist yet in a fresh sandbox; the result is ignored because
        // it may already be there.
        file.getParentFile().mkdirs();
        // createNewFile returns false if the file already exists, so a file left behind by an
        // earlier run fails the test here.
        assertTrue(file.createNewFile());
        // A plain FragmentActivity plays the lesson page that hosts the web view.
        FragmentActivity lesson = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(lesson).getWebView();

        // The name and size sent here are the texts the material screen must show below; "onOpen"
        // is only the page's callback name.
        page.dispatchAction("openResource", new JSONObject().put("title", "Materials").put("name", "Lesson 3 notes")
                .put("size", "1.2M").put("url", url), "onOpen");

        // The action starts the screen through the application, so the intent is read from the
        // application's shadow and then used to build a real LessonMaterialActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the page opened no screen", next);
        Activity screen = Robolectric.buildActivity(LessonMaterialActivity.class, next).setup().get();
        List<String> texts = ViewTexts.visibleTexts(screen.getWindow().getDecorView());
        // The whole text list goes into the failure message, so a miss shows what the screen did
        // show.
        assertTrue(texts.toString(), texts.contains("Lesson 3 notes") && texts.contains("1.2M"));
        // The file is on disk, so the screen offers the system reader (whose content URI needs the manifest's file provider).
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lesson_material_open_system_reader_container).getVisibility());
        // With nothing to fetch, the download progress stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.lesson_material_progress_container).getVisibility());
    }

    @Test
    public void aMaterialThatCannotBeFetchedOffersARetry() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        // Blank arguments leave the file type and size empty; the screen is opened directly, with
        // no hybrid page involved.
        Intent open = LessonMaterialActivity.createIntent(RuntimeEnvironment.getApplication(), "Materials", "",
                "Lesson 4 notes", "", "", "https://materials.example.com/lesson-4.pdf");
        Activity screen = Robolectric.buildActivity(LessonMaterialActivity.class, open).setup().get();
        // The download fails (no server); its answer comes back to the main thread.
        for (int i = 0; i < 100 && screen.findViewById(R.id.download_again).getVisibility() != View.VISIBLE; i++) {
            // Polls at most 100 times with 100 ms sleeps (about 10 s): the sleep gives the failing
            // download time to finish, and idle runs what it posted to the main looper.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Checked again after the loop, so a timeout fails here with the actual visibility instead
        // of hanging.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.download_again).getVisibility());
        // its toast (a late toast of another request may come first)
        String error = screen.getString(R.string.live_lesson_material_error);
        // A second poll of the same length, because shownToastTexts lists only toasts already
        // posted on the main thread.
        for (int i = 0; i < 100 && !shownToastTexts().contains(error); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shownToastTexts().toString(), shownToastTexts().contains(error));
    }

    @Test
    public void aDownloadedPdfOpensInTheSystemReader() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        String url = "https://materials.example.com/lesson-5.pdf";
        File file = new File(DownloadMaterialTask.getInstance().getCacheDir(url, "pdf"));
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        // The "pdf" type is what makes the reader intent below carry application/pdf.
        Intent open = LessonMaterialActivity.createIntent(RuntimeEnvironment.getApplication(), "Materials", "pdf",
                "Lesson 5 notes", "2M", "", url);
        Activity screen = Robolectric.buildActivity(LessonMaterialActivity.class, open).setup().get();

        Touch.tap(screen.findViewById(R.id.lesson_material_open_system_button));

        // The tap is expected to start the reader through the application, where its intent is
        // queued.
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no reader was asked to open the file", reader);
        assertEquals(Intent.ACTION_VIEW, reader.getAction());
        assertEquals("application/pdf", reader.getType());
        // The URI must come from the provider registered as package name plus ".fileprovider"; a
        // different authority in the manifest fails here.
        assertEquals(screen.getPackageName() + ".fileprovider", reader.getData().getAuthority());
        // Without the read grant, the viewer app could not open the content URI.
        assertTrue((reader.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
