/*
 * Writes a 600 by 800 JPEG to the cache folder and opens the crop page on it from a plain
 * activity, passing the stored photo width. The test waits until the page's loading view is no
 * longer visible, then taps the confirm button. It checks that the page finishes with RESULT_OK
 * and a non-empty byte array under the image-data extra.
 */
package com.baidu.homework.common.photo.simplecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.rennoren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** The crop page for a taken photo: it loads the photo, crops it on confirm and hands the picture back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SimpleImageCropActivityTest {

    /**
     * Up to 333 rounds. Each sleeps 30 ms of real time and advances the main looper's clock by 100
     * ms, about 10 seconds real and 33 seconds of clock. On timeout it returns quietly and leaves
     * the asserts to fail.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 333 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    @Test
    public void confirmHandsTheCroppedPhotoBack() throws Exception {
        // Init runs before any page is built.
        BaseApplication.getBaseApplication().onCreateInit();
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SimpleImageCropActivity page = Robolectric.buildActivity(SimpleImageCropActivity.class,
                SimpleImageCropActivity.createCropIntent(camera, photo.getPath(), PreferenceUtils.getInt(CommonPreference.PHOTO_WIDTH))).setup().get();
        idleUntil(() -> page.findViewById(R.id.loadingView).getVisibility() != android.view.View.VISIBLE);
        // Two more seconds of clock for tasks posted with a delay after loading.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        Touch.tap(page.findViewById(R.id.rightbutton));
        // The result is checked only once the page is finishing.
        idleUntil(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        byte[] picture = shadowOf(page).getResultIntent().getByteArrayExtra("RESULT_DATA_IMAGE_DATA");
        assertNotNull("no picture handed back", picture);
        assertTrue(picture.length > 0);
    }
}
