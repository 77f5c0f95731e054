/*
 * Checks PicturePreviewActivity with and without a picture. A small PNG is written to the cache
 * dir, and its file URI is passed through createIntent. The test polls the main looper until the
 * image view has a drawable, checks that the play button is hidden, and checks that back finishes
 * the activity. An intent with no picture finishes during setup.
 */
package com.zhihu.matisse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.zhihu.matisse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** The picker's preview shows the picture it is given (no play button for a picture) and closes on back; with no picture it closes at once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PicturePreviewActivityTest {

    @Test
    public void thePreviewShowsThePictureAndClosesOnBack() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40×30 bitmap saved as PNG gives the preview a real image file to decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class,
                PicturePreviewActivity.createIntent(RuntimeEnvironment.getApplication(), Uri.fromFile(file))).setup().get();
        ImageView image = preview.findViewById(R.id.image_view);
        // The drawable appears later, not during setup, so the test polls up to 500 times at 20
        // ms.
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the picture is not shown", image.getDrawable());
        // The play button is gone for a still picture.
        assertEquals(View.GONE, preview.findViewById(R.id.video_play_button).getVisibility());

        preview.findViewById(R.id.button_back).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void withNoPictureThePreviewCloses() {
        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), PicturePreviewActivity.class)).setup().get();
        assertTrue(preview.isFinishing());
    }
}
