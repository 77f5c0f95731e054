package com.baidu.homework.activity.live.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A web page whose link asks for a loading animation (loadingType 1 the grade loading, 2 the book, 3 the grow-up one)
 * shows that loading view over the page; when the page says it is ready (loadingTypeClose) the loading view goes and
 * the page shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveCacheHybridLoadingTypeTest {

    @Test
    public void aPageOfEachLoadingTypeShowsItsLoadingViewThenThePage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        int[] animations = {R.id.web_lottie_grade_loading, R.id.web_lottie_book_loading_anim, R.id.web_lottie_grow_up_loading};
        for (int type = 1; type <= 3; type++) {
            Intent open = new LiveCacheHybridActivity.LiveCacheIntentBuilder(RuntimeEnvironment.getApplication())
                    .setUrl("https://example.com/read?loadingType=" + type).getIntent();
            LiveCacheHybridActivity page = Robolectric.buildActivity(LiveCacheHybridActivity.class, open).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            View loading = page.findViewById(R.id.web_content_bac);
            assertNotNull("type " + type + ": no loading view", loading);
            assertTrue("type " + type + ": the loading view is not shown", loading.isShown());
            assertTrue("type " + type + ": its animation is not shown", page.findViewById(animations[type - 1]).isShown());
            assertFalse("type " + type + ": a debug label shows", ViewTexts.visibleTexts(page.getWindow().getDecorView()).contains("LiveHybrid"));
            // The loading view lies over the page (its switcher's layer comes after the page's container).
            ViewGroup root = (ViewGroup) page.findViewById(R.id.container_webview).getParent();
            assertTrue("type " + type + ": the loading view is not over the page", root.indexOfChild(loadingRoot(loading, root))
                    > root.indexOfChild(page.findViewById(R.id.container_webview)));

            page.webView.dispatchAction("loadingTypeClose", new JSONObject(), "");
            if (type == 3) {
                // The grow-up loading ends with its open animation; the page shows when that animation ends.
                LottieAnimationView openAnimation = page.findViewById(R.id.web_lottie_grow_up_open_anim);
                assertTrue("type 3: the open animation is not shown", openAnimation.isShown());
                assertTrue("type 3: the loading view went before the open animation ended", loading.isShown());
                // The JVM host shows no window, so Lottie's drawables never turn visible and their animations wait: the
                // open animation is run to its end here, as a device plays it.
                ((LottieDrawable) openAnimation.getDrawable()).endAnimation();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("type " + type + ": the page is not shown", page.webView.isShown());
            View after = page.findViewById(R.id.web_content_bac);
            assertTrue("type " + type + ": the loading view stays", after == null || !after.isShown());
        }
    }

    private static View loadingRoot(View view, ViewGroup root) {
        while (view.getParent() != root) {
            view = (View) view.getParent();
        }
        return view;
    }
}
