/*
 * Shows the youth guard dialog on a FragmentActivity and checks both buttons of each dialog for
 * their string resource and a 32 dp tap size. Tapping the age dialog's back button must bring up a
 * new guardian dialog. Tapping the guardian's commit must run the listener's rightClick. The text
 * helper both checks a button and returns its words.
 */
package com.baidu.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The first start's age question and its guardian dialog name their buttons, which a finger can tap; the guardian's consent lets the user on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class YouthGuardDialogTest {

    @Test
    public void theAgeAndGuardianDialogsShowTheWordsOfTheirButtons() {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array, because the anonymous listener can only change an effectively final
        // local through its contents.
        boolean[] letOn = {false};
        YouthGuardDialog.showDialog(activity, new YouthGuardDialog.NoOpRightClickListener() {
            @Override
            public void rightClick() {
                letOn[0] = true;
            }
        });
        // Runs posted main-thread work so the dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog age = ShadowDialog.getLatestDialog();
        assertNotNull("no age question", age);
        assertEquals(activity.getString(R.string.dialog_youth_guard_back), text(age, R.id.download_feedback_back));
        assertEquals(activity.getString(R.string.dialog_youth_guard_commit), text(age, R.id.download_feedback_commit));

        // Under 14, by a finger's tap: the guardian dialog.
        Touch.tap(age.findViewById(R.id.download_feedback_back));
        Dialog guardian = ShadowDialog.getLatestDialog();
        // The latest dialog must be a different one and showing; the age dialog would fail the
        // first half.
        assertTrue("no guardian dialog", guardian != age && guardian.isShowing());
        assertEquals(activity.getString(R.string.dialog_youth_guard_second_back), text(guardian, R.id.download_feedback_back));
        assertEquals(activity.getString(R.string.dialog_youth_guard_second_commit), text(guardian, R.id.download_feedback_commit));

        Touch.tap(guardian.findViewById(R.id.download_feedback_commit));
        // letOn is set only in rightClick, so this proves the commit reached the caller's
        // listener.
        assertTrue("the guardian's consent does not let the user on", letOn[0]);
    }

    private static String text(Dialog dialog, int id) {
        TextView button = dialog.findViewById(id);
        // A missing id gives null here, caught before getText would throw.
        assertNotNull("no button " + id, button);
        assertTrue("button " + id + " shows no word", button.getText().length() > 0);
        // density turns dp into px: at mdpi it is 1, so 32 dp is 32 px, and at a density of 2 it
        // would be 64 px.
        float dp = button.getResources().getDisplayMetrics().density;
        assertTrue("button " + id + " is " + button.getWidth() + "x" + button.getHeight() + " px, under a finger's 32 dp",
                button.getWidth() >= 32 * dp && button.getHeight() >= 32 * dp);
        return button.getText().toString();
    }
}
