/*
 * Shows and dismisses ExerciseCompleDialog on a plain activity, with the media player shadow
 * primed so that the dialog's sound can be prepared.
 */
package com.baidu.homework.activity.live.lesson.detail.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.homework.testing.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The exercise's completion dialog: made on its screen, it shows with its sound and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ExerciseCompleDialogTest {

    @Test
    public void theDialogShowsOnItsScreenAndCloses() {
        // ShadowMediaPlayer fails on a data source it has no info for; this provider answers every
        // source with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty braces make an anonymous subclass of the dialog.
        ExerciseCompleDialog dialog = new ExerciseCompleDialog(screen) {
        };
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
