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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The first start's age question and its guardian dialog name their buttons; the guardian's consent lets the user on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class YouthGuardDialogTest {

    @Test
    public void theAgeAndGuardianDialogsShowTheWordsOfTheirButtons() {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] letOn = {false};
        YouthGuardDialog.showDialog(activity, new YouthGuardDialog.NoOpRightClickListener() {
            @Override
            public void rightClick() {
                letOn[0] = true;
            }
        });
        Dialog age = ShadowDialog.getLatestDialog();
        assertNotNull("no age question", age);
        assertEquals(activity.getString(R.string.dialog_youth_guard_back), text(age, R.id.download_feedback_back));
        assertEquals(activity.getString(R.string.dialog_youth_guard_commit), text(age, R.id.download_feedback_commit));

        // Under 14: the guardian dialog.
        age.findViewById(R.id.download_feedback_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog guardian = ShadowDialog.getLatestDialog();
        assertTrue("no guardian dialog", guardian != age && guardian.isShowing());
        assertEquals(activity.getString(R.string.dialog_youth_guard_second_back), text(guardian, R.id.download_feedback_back));
        assertEquals(activity.getString(R.string.dialog_youth_guard_second_commit), text(guardian, R.id.download_feedback_commit));

        guardian.findViewById(R.id.download_feedback_commit).performClick();
        assertTrue("the guardian's consent does not let the user on", letOn[0]);
    }

    private static String text(Dialog dialog, int id) {
        TextView button = dialog.findViewById(id);
        assertNotNull("no button " + id, button);
        assertTrue("button " + id + " shows no word", button.getText().length() > 0);
        return button.getText().toString();
    }
}
