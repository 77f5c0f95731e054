package com.baidu.homework.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.LoginSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start as a user makes it: the Application of the manifest, the launcher, on to the home screen.
 * Run alone (README, "Start"), it prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AppStartTest {

    @Test
    public void theLauncherLeadsToTheHomeScreen() {
        // A device that has been up a while, and a user who logged in before (the session the login stores).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), InitActivity.class);
        Robolectric.buildActivity(InitActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // First start: the privacy tip; the user taps 同意 (its accept button, id as the dialog looks it up).
        TextView agree = ShadowDialog.getLatestDialog().findViewById(2131366865);
        assertEquals("同意", agree.getText().toString());
        Touch.tap(agree);
        // Then the age question: the user is over 14.
        click(ShadowDialog.getLatestDialog(), R.id.download_feedback_commit);
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the launcher started no screen", next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = ViewTexts.visibleTexts(home.getWindow().getDecorView());
        System.out.println("Home screen (" + home.getClass().getSimpleName() + ") shows: " + texts);
        assertTrue("the home screen shows its tabs " + texts, texts.contains(home.getString(R.string.index_index_live))
                && texts.contains(home.getString(R.string.index_index_me)));
    }

    private static void click(Dialog dialog, int viewId) {
        assertNotNull("no dialog to answer", dialog);
        View button = dialog.findViewById(viewId);
        assertNotNull("the dialog has no button " + viewId, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
