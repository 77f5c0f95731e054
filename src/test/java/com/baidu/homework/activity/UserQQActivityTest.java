/*
 * Robolectric tests that seed a login session and a user through the user service, then open
 * UserQQActivity and drive its input, text and submit button. Which state the page opens in
 * depends on the `qq` value given to openFor: an empty one gives the input with its length check,
 * a non-empty one shows the number and offers to change it.
 */
package com.baidu.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.LoginSession;
import com.rennoren.R;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** "My QQ": a user without a QQ number gets the input and its length check; one with a number sees it and can change it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class UserQQActivityTest {

    /**
     * The application init, the session and the user must all be in place before the activity is
     * built, because setup() runs create, start and resume and the page is already drawn for that
     * user when this returns.
     */
    private UserQQActivity openFor(String qq) {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user");
        LiveUserInfo user = new LiveUserInfo();
        user.qq = qq;
        ServiceProvider.get(UserService.class).setUser(user);
        return Robolectric.buildActivity(UserQQActivity.class,
                UserQQActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void aTooShortNumberShowsTheLengthError() {
        // An empty `qq` opens the page on its input, so the error text starts invisible and only
        // the submit click can reveal it.
        UserQQActivity page = openFor("");
        assertEquals(View.INVISIBLE, page.findViewById(R.id.error_text).getVisibility());
        ((EditText) page.findViewById(R.id.qq_input)).setText("1234");
        page.findViewById(R.id.submit_btn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_text).getVisibility());
    }

    @Test
    public void aStoredNumberIsShownAndModifyReopensTheInput() {
        UserQQActivity page = openFor("12345678");
        TextView shown = page.findViewById(R.id.qq_text);
        Button button = page.findViewById(R.id.submit_btn);
        // The number only has to appear somewhere in the shown text, so any label around it
        // passes; the text is also the assertion's message.
        assertTrue(shown.getText().toString(), shown.getText().toString().contains("12345678"));
        assertEquals("修改", button.getText().toString());

        // With a number shown, the same button switches to editing: the input appears, the text
        // hides, and the label turns from "修改" (modify) to "提交" (submit).
        button.performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.qq_input).getVisibility());
        assertEquals(View.INVISIBLE, shown.getVisibility());
        assertEquals("提交", button.getText().toString());
    }
}
