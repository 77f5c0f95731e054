/*
 * Opens ImagePreviewActivity in two ways: through the imgPreview page action, and through its own
 * show intent. Both use real PNG files written to the cache directory. The first test reads the
 * started intent, builds the preview from it, waits for the picture to load and taps it closed.
 * The second creates the save target beforehand and drives the long-press menu's save button.
 */
package com.baidu.homework.activity.live.lesson.teachermsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.rennoren.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A page's picture preview (imgPreview): it opens at the asked picture, counts the pictures, shows the picture and closes on a tap; its long-press menu saves the picture. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ImagePreviewActivityTest {

    /**
     * Writes a PNG that is width pixels wide and 20 high and returns its path, so each picture can
     * be told apart by its decoded width.
     */
    private static String picture(String name, int width) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; the try closes the stream
            // before the path is returned.
            Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void thePagesPreviewOpensAtTheAskedPictureAndShowsIt() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();
        // Index 1 asks for the second picture: b.png, 50 pixels wide, and not a.png at 30.
        page.dispatchAction("imgPreview", new JSONObject().put("index", 1)
                .put("imageUrlArr", new JSONArray().put(picture("a.png", 30)).put(picture("b.png", 50))), "onPreview");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no preview", open);

        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, open).setup().get();
        // The indicator reads position 2 of 2, counting from one for index 1.
        assertEquals(preview.getString(R.string.page_indicator, "2", "2"),
                ((TextView) preview.findViewById(R.id.page_indicator_tv)).getText().toString());
        // The page is looked up inside the pager by view id 1, the asked index.
        ImageView shown = preview.findViewById(R.id.view_pager).findViewById(1).findViewById(R.id.iv_picture);
        // Polls up to 500 times, each a 20 ms sleep and a main-looper idle, about 10 s in all,
        // until the loaded picture is set on the view.
        for (int i = 0; i < 500 && shown.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the picture is not shown", shown.getDrawable());
        // A width of 50 proves that the shown picture is b.png.
        assertEquals(50, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        shown.performClick();
        assertTrue("a tap does not close the preview", preview.isFinishing());
    }

    @Test
    public void theLongPressMenuSaysWhenThePictureIsSavedAlready() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        String url = picture("c.png", 30);
        // This is the file the save would write: under the external files directory, the package
        // name, live/pictures, then the md5Hex of the address with .jpg.
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                RuntimeEnvironment.getApplication().getPackageName() + "/live/pictures/" + ImagePreviewActivity.md5Hex(url) + ".jpg");
        // createNewFile needs the parent directories to exist; the empty file makes the save reach
        // its already-saved case.
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, ImagePreviewActivity.createShowIntent(
                RuntimeEnvironment.getApplication(), new String[]{url}, "image_preview", 0)).setup().get();

        ViewGroup content = preview.findViewById(android.R.id.content);
        preview.findViewById(R.id.view_pager).findViewById(0).findViewById(R.id.iv_picture).performLongClick();
        // The menu is added to the content view beside the page's own layout, as its second child.
        assertEquals("no menu", 2, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the menu is laid out and slides up over 400 ms
        Touch.tap(content.getChildAt(1).findViewById(R.id.menu_save_to_local));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(preview.getString(R.string.online_photo_save_failed_file_already_exist), ShadowToast.getTextOfLatestToast());
        // The tap also closes the menu, so only the page's layout is left.
        assertEquals("the menu stays", 1, content.getChildCount());
    }
}
