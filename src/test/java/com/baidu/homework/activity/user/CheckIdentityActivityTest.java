package com.baidu.homework.activity.user;

import static com.baidu.homework.testing.Toasts.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.media.LoginSession;
import com.rennoren.R;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** The identity check before a phone change: it sends a code to the account's phone, checks the typed one, and links to the appeal. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CheckIdentityActivityTest {

    private CheckIdentityActivity page;

    @Before
    public void openForAUserWithAPhone() {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user");
        LiveUserInfo user = new LiveUserInfo();
        user.phone = "13812345678";
        ServiceProvider.get(UserService.class).setUser(user);
        page = Robolectric.buildActivity(CheckIdentityActivity.class,
                CheckIdentityActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void aFailedCodeRequestFreesTheSendButtonAgain() throws Exception {
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        Button send = page.findViewById(R.id.auth_btn);
        send.performClick();
        // No server answers here: the request fails on the client.
        assertEquals(ErrorCode.CLIENT_NET_EXCEPTION.getErrorInfo(), awaitToast(ErrorCode.CLIENT_NET_EXCEPTION.getErrorInfo()));
        assertTrue(send.isEnabled());
        assertEquals(page.getString(R.string.resget_auth_code), send.getText().toString());
    }

    @Test
    public void nextWaitsForAPhoneAndAFailedCheckIsReported() throws Exception {
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        assertFalse(page.findViewById(R.id.next).isEnabled());
        EditText phone = page.findViewById(R.id.phone_et);
        Touch.tap(phone); // the user taps the field to type in it
        assertTrue("the phone field took no tap", phone.isFocused());
        phone.setText("13812345678");
        assertTrue(page.findViewById(R.id.next).isEnabled());
        Touch.tap(page.findViewById(R.id.next));
        assertEquals(ErrorCode.CLIENT_NET_EXCEPTION.getErrorInfo(), awaitToast(ErrorCode.CLIENT_NET_EXCEPTION.getErrorInfo()));
    }

    @Test
    public void theHelpLinkOpensTheAppeal() {
        Touch.tap(page.findViewById(R.id.help_tv));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveCacheHybridActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        assertEquals(ModifyPhoneIndexActivity.appealUrl, url);
        assertTrue(url, url.contains("/session/user/appeal"));
    }
}
