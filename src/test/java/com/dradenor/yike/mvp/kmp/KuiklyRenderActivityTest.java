/*
 * Runs the application's init, has a plain activity ask the Kuikly router adapter to open a page,
 * and catches the intent that request starts. That intent then launches KuiklyRenderActivity
 * through create, start and resume, the activity is checked not to be finishing, and it is driven
 * through pause, stop and destroy.
 */
package com.dradenor.yike.mvp.kmp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.yike.mvp.kmp.adapter.KRRouterAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The Kuikly page host: a Kuikly page opens another page through the router adapter, and the
 * host's activity opens for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class KuiklyRenderActivityTest {

    @Test
    public void aPageWithNoNativePartOpensAndCloses() throws Exception {
        // Runs the application's init before the router adapter is used, so the page opens on an
        // initialised app.
        BaseApplication.getBaseApplication().onCreateInit();
        Activity kuiklyPage = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is opened with an empty JSON object of parameters.
        KRRouterAdapter.INSTANCE.openPage(kuiklyPage, "router", new JSONObject());
        // Takes the latest intent started on the application off its queue; null here means
        // openPage started nothing.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the page did not open", next);

        // Robolectric does not launch started activities by itself, so the caught intent is used
        // to build the render activity by hand.
        ActivityController<KuiklyRenderActivity> controller = Robolectric.buildActivity(KuiklyRenderActivity.class, next).setup();
        // isFinishing is true if the activity called finish during its setup.
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy(); // the user leaves the page
    }
}
