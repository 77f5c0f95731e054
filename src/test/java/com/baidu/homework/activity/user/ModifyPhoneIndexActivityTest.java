/*
 * Robolectric test of the change-phone index page for a logged-in user. It sets a session and a
 * user whose phone is 13812345678, then opens the page. It checks that the number is shown masked.
 * With no answer to the appeal-state request, it polls the main looper until the status layout
 * appears, then checks that both action buttons stay disabled.
 */
package com.baidu.homework.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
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

/** "Change phone": it shows the user's masked number, and when the appeal state can't be loaded it offers a retry. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ModifyPhoneIndexActivityTest {

    @Test
    public void theMaskedNumberIsShownAndAFailedLoadOffersRetry() throws Exception {
        // Initialises the application first, so the session and user set next are in place before
        // the page is built.
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user");
        LiveUserInfo user = new LiveUserInfo();
        // The phone the page must mask: the first three and last four digits stay visible and the
        // middle four become stars, giving "138 **** 5678".
        user.phone = "13812345678";
        ServiceProvider.get(UserService.class).setUser(user);
        ModifyPhoneIndexActivity page = Robolectric.buildActivity(ModifyPhoneIndexActivity.class,
                ModifyPhoneIndexActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();

        String phone = ((TextView) page.findViewById(R.id.phone_text)).getText().toString();
        // Uses contains, not equals, so other text around the number in the same view does not
        // fail the check; the full text is the failure message.
        assertTrue(phone, phone.contains("138 **** 5678"));
        // No server answers here: the appeal state fails to load.
        View retry = page.findViewById(R.id.status_layout);
        // The failure arrives off the main thread, so this polls up to 200 times at 50 ms, about
        // 10 seconds. Each round idles the main looper to run posted callbacks, and the loop stops
        // early once the layout is visible.
        for (int i = 0; i < 200 && retry.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails only if the 10 seconds ran out before the status layout was shown.
        assertEquals(View.VISIBLE, retry.getVisibility());
        // While the appeal state is unknown, neither button may act.
        assertFalse(page.findViewById(R.id.primary_button).isEnabled());
        assertFalse(page.findViewById(R.id.secondary_button).isEnabled());
    }
}
