/*
 * Writes a 40 by 20 PNG into the app cache and opens PhotoShowActivity on that file's path. It
 * checks that the save button is visible. The test then polls until the main image view holds a
 * drawable, because the picture is not yet set when setup returns, and compares the bitmap's size
 * with the file's.
 */
package com.baidu.homework.livecommon.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.rennoren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** The big-picture page the picture loader opens: it decodes the picture file and shows it, with the save button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PhotoShowActivityTest {

    @Test
    public void thePictureFileIsShown() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The file goes in the application's cache directory, which the activity can read by path.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality of 100 has no effect; the 40 by 20 size is what the
            // last two checks expect back.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Without the zoom-in from a thumbnail: the stand-in layout gives the picture view no size to zoom to.
        PhotoShowActivity page = Robolectric.buildActivity(PhotoShowActivity.class, PhotoShowActivity.createIntent(
                RuntimeEnvironment.getApplication(), picture.getPath(), "", true, false)).setup().get();
        // The save button is checked right after setup, before the picture has loaded.
        assertEquals(View.VISIBLE, page.findViewById(R.id.imgbtn_picture_save).getVisibility());

        ImageView photo = page.findViewById(R.id.imgview_picture_main);
        // At most 500 rounds of a 20 ms sleep plus a main-looper idle, about 10 seconds of real
        // time, stopping once a drawable is set.
        for (int i = 0; i < 500 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the picture is not shown", photo.getDrawable());
        // The cast expects the view to hold a BitmapDrawable; another drawable type would throw
        // here.
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(20, shown.getHeight());
    }
}
