package com.baidu.homework.activity.user.newpassport.findpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.rennoren.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Resetting a forgotten password: a weak new password is refused, a valid reset is sent and its failure shown on the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FindPasswordNewActivityTest {

    private FindPasswordNewActivity page;

    @Before
    public void openForAPhone() {
        BaseApplication.getBaseApplication().onCreateInit();
        page = Robolectric.buildActivity(FindPasswordNewActivity.class,
                FindPasswordNewActivity.createIntent(RuntimeEnvironment.getApplication(), "138 1234 5678")).setup().get();
    }

    private void commit(String code, String password) {
        ((EditText) page.findViewById(R.id.pincode_edit).findViewById(R.id.phone_input)).setText(code);
        ((EditText) page.findViewById(R.id.password_edit).findViewById(R.id.phone_input)).setText(password);
        Touch.tap(page.findViewById(R.id.password_commit).findViewById(R.id.commit_btn));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTooShortPasswordIsRefused() {
        ((EditText) page.findViewById(R.id.pincode_edit).findViewById(R.id.phone_input)).setText("1234");
        ((EditText) page.findViewById(R.id.password_edit).findViewById(R.id.phone_input)).setText("ab12");
        // Under 8 characters the button is disabled, so a touch does nothing; the check behind it is reached by a click.
        page.findViewById(R.id.password_commit).findViewById(R.id.commit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码长度要多于8位，少于14位哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aValidResetIsSentAndItsFailureShown() throws Exception {
        commit("1234", "abcd12345");
        TextView error = page.findViewById(R.id.error_text);
        for (int i = 0; i < 200 && (error.getVisibility() != View.VISIBLE || error.getText().length() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No server answers here: the reset fails on the client, and the page says so.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue("the failure is not said", error.getText().length() > 0);
    }
}
