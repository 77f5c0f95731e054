package com.syronix.airclass.flutter.action.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Flutter profile's avatar change, once the picture is uploaded: the update request's answer goes back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FalconModifyUserAvatarActionTest {

    @Test
    public void aFailedAvatarUpdateIsReportedToThePage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit(); // the start's work once the user has agreed to the privacy tip
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject[] answer = new JSONObject[1];

        new FalconModifyUserAvatarAction().modifyAvatar2(activity, "pid-of-an-uploaded-picture", result -> answer[0] = result);
        // No server here: the update request ends in a network error.
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull("the page got no answer", answer[0]);
        assertFalse(answer[0].getBoolean("success"));
        assertTrue(answer[0].has("errorInfo"));
    }

    @Test
    public void anAvatarActionWithNoArgumentsIsAnswered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject[] answer = new JSONObject[1];

        new FalconModifyUserAvatarAction().onModifyAvatar(activity, new JSONObject(), result -> answer[0] = result);

        assertNotNull("the page got no answer", answer[0]);
    }
}
