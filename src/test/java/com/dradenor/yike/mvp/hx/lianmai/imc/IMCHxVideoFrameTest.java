/*
 * Builds an IMC video frame in a bare Robolectric activity with one student, switches it to a
 * second student through setUser, and reads the score view found in the container. The check joins
 * the score view's two bottom text fields, so it covers how a one-digit score is split between
 * them.
 */
package com.dradenor.yike.mvp.hx.lianmai.imc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.MathVideoMicLcsBean;
import com.baidu.homework.testing.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The IMC link-mic frame shows the student on stage with their score; the teacher then picks the next student. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class IMCHxVideoFrameTest {

    @Test
    public void theNextStudentsOneDigitScoreIsShownAlone() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(room);
        room.setContentView(container);
        // The frame starts with a two-digit score, 47, so a stale digit left in either field after
        // the switch, such as "45", fails the check.
        IMCHxVideoFrame frame = new IMCHxVideoFrame(room, container, student("Amy", 47), () -> { });

        frame.setUser(student("Ben", 5));

        View score = container.findViewById(R.id.score_view);
        // The two fields are concatenated, so the check passes only when one holds "5" and the
        // other is empty.
        assertEquals("5", ((TextView) score.findViewById(R.id.bottom_left_text)).getText() + ""
                + ((TextView) score.findViewById(R.id.bottom_right_text)).getText());
    }

    /**
     * Sets only the name and score; every other field of the bean keeps its default.
     */
    private static MathVideoMicLcsBean student(String name, int score) {
        MathVideoMicLcsBean student = new MathVideoMicLcsBean();
        student.studentName = name;
        student.score = score;
        return student;
    }
}
