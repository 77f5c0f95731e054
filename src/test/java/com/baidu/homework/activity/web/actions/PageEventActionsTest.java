/*
 * Checks that three page actions reach the rest of the app as events on the app's EventBus, not as
 * intents or script answers. A Receiver is registered before each test and unregistered after it.
 * Each of its subscribed methods keeps the last event of its type, so after dispatchAction a test
 * reads that event's fields straight from the receiver. The avatar test logs a user in first and
 * then also checks that the stored user's avatar changed.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.AvatarUpdateEvent;
import com.baidu.media.EventBus;
import com.baidu.media.LoginSession;
import com.baidu.media.SessionFlags;
import com.baidu.media.Subscribe;
import com.baidu.media.VolumeActionEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page tells the app's screens what it changed: the volume watch, the grade dialog's area flag and the user's avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PageEventActionsTest {

    private HybridWebView page;
    /**
     * One receiver per test instance. Its fields start null, so a null after the action means no
     * event of that type was posted.
     */
    private final Receiver receiver = new Receiver();

    @Before
    public void openThePage() {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
        // It is registered after the page is built, so events posted while building the page are
        // not caught.
        EventBus.register(receiver);
    }

    @After
    public void stopListening() {
        // Unregisters, so the bus does not keep delivering to this test's receiver after the test
        // ends.
        EventBus.unregister(receiver);
    }

    @Test
    public void thePageAsksToWatchTheVolume() throws Exception {
        // The on value 1 and the callback name must come back in the event as state and
        // notifyMethod.
        page.dispatchAction("volumeListener", new JSONObject().put("on", 1).put("notifyMethod", "onVolumeKey"), "");
        assertNotNull("no volume watch asked", receiver.volume);
        assertEquals(1, receiver.volume.state);
        assertEquals("onVolumeKey", receiver.volume.notifyMethod);
    }

    @Test
    public void thePaymentPageOpensTheGradeChoiceWithTheAreaFlag() throws Exception {
        // Sending isShowAreaFlag as true must show up as visible true with enabled false in the
        // SessionFlags event.
        page.dispatchAction("imp_openSelectGradeDialog", new JSONObject().put("isShowAreaFlag", true), "");
        assertNotNull("no grade choice asked", receiver.flags);
        assertTrue(receiver.flags.visible);
        assertFalse(receiver.flags.enabled);
    }

    @Test
    public void thePageChangesTheUsersAvatar() throws Exception {
        // A session and an empty user are set up first; the last assertion reads the new avatar
        // back from the user that LoginUtils returns.
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        LoginUtils.getInstance().setUser(new LiveUserInfo());
        page.dispatchAction("modifyUserAvatarAction", new JSONObject().put("avatarUrl", "https://example.com/a.png")
                .put("avatarDecUrl", "https://example.com/frame.png").put("isChecking", 1), "");
        assertNotNull("no avatar change sent", receiver.avatar);
        assertEquals("https://example.com/a.png", receiver.avatar.getAvatarUrl());
        assertEquals("https://example.com/frame.png", receiver.avatar.getAvatarDecUrl());
        assertEquals(1, receiver.avatar.getIsChecking());
        assertEquals("https://example.com/a.png", LoginUtils.getInstance().getUser().avatar);
    }

    /** Stands where the web screen, the course tab and the profile listen. */
    public static class Receiver {
        /**
         * The last event seen of each type. Every handler overwrites its field, so a repeated
         * event leaves only the latest.
         */
        VolumeActionEvent volume;
        SessionFlags flags;
        AvatarUpdateEvent avatar;

        @Subscribe
        public void onVolume(VolumeActionEvent event) {
            volume = event;
        }

        @Subscribe
        public void onFlags(SessionFlags event) {
            flags = event;
        }

        @Subscribe
        public void onAvatar(AvatarUpdateEvent event) {
            avatar = event;
        }
    }
}
