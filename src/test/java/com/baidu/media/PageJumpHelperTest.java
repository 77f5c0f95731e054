package com.baidu.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.UserMoreSettingActivity;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Links of the course cards and the ad SDK's questions, answered by the services the router finds. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PageJumpHelperTest {

    @Test
    public void aCardLinkToAnAppPageOpensThatPage() {
        BaseApplication.getBaseApplication().onCreateInit(); // the start's work once the user has agreed to the privacy tip
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        PageJumpHelper.pageJumpByJumpType(page, "app://homework/about/setting");

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the link opened nothing", next);
        assertEquals(UserMoreSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theAdSdkGetsTheAppsAnswers() {
        assertFalse(AdRouteHelper.INSTANCE.isLoggedIn());
        assertEquals(BaseAppManager.getCuid(), AdRouteHelper.INSTANCE.getAppInfo().getCuid());
    }
}
