/*
 * Drives the full-screen picture flow under Robolectric. A web screen dispatches the picture
 * action with an address on the local test server, and the test checks the intent that opens the
 * image screen. It builds that screen from the intent and waits for it to finish once its fetch of
 * the absent file fails.
 */
package com.syronix.iot.pad.imageshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.HostConfig2;
import com.syronix.iot.zphybrid.ZpWebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A pad page shows a picture full screen (iot_showImageDetail): the image screen opens with the picture's address and
 * shows its loading row while it fetches it from the host; a picture the host doesn't have closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ImageShowActivityTest {

    @Test
    public void thePagesPictureOpensTheImageScreenWhichClosesWhenThePictureIsMissing() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The server starts before any address is resolved, because the image screen's request has
        // to reach it.
        try (LocalHost host = LocalHost.start()) {
            Intent pageIntent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                    .putExtra("url", "https://pad.example.com/wrongbook.html");
            ZpWebActivity pageScreen = Robolectric.buildActivity(ZpWebActivity.class, pageIntent).setup().get();
            // Turns the path into a full address; the server is later awaited on the bare path
            // alone.
            String picture = HostConfig2.resolveUrl("/iot-img/question-7.png");

            pageScreen.getHybridWebView().dispatchAction("iot_showImageDetail", new JSONObject().put("imgUrl", picture), "onShow");

            // The image screen is started from the page's activity, so it is read from that
            // activity's shadow.
            Intent opened = shadowOf(pageScreen).getNextStartedActivity();
            assertEquals(ImageShowActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(picture, opened.getStringExtra("key_image_url"));

            ImageShowActivity screen = Robolectric.buildActivity(ImageShowActivity.class, opened).setup().get();
            // Right after setup the fetch has not finished, so the loading row shows and the photo
            // view is still gone.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.llLoading).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.photoView).getVisibility());

            // Blocks until the server has seen the request, which it cannot answer with a picture.
            assertNotNull(host.await("/iot-img/question-7.png"));
            // Polls up to 500 times at 20 ms, about 10 s, idling the main looper each round so the
            // failure handling posted there can run and finish the screen.
            for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(screen.isFinishing());
        }
    }
}
