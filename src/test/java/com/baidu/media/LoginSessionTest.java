package com.baidu.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.UserInfoPreference;
import com.baidu.homework.common.login.UseInfoMove;
import com.baidu.homework.testing.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The signed-in session (ZYBUSS): stored at login, read back after a restart, moved from the old store, cleared at logout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LoginSessionTest {

    @Before
    public void startApp() {
        BaseApplication.getBaseApplication().onCreateInit();
    }

    @After
    public void signOut() {
        LoginSession.getInstance().setSession("");
        DebugSwitches.putString(UseInfoMove.BUserInfoPreference.KEY_PASSPORT_ZYBUSS, "");
    }

    @Test
    public void theSessionOfALoginIsStoredAndReadBackAfterARestart() {
        LoginSession.getInstance().setSession("session-1");
        LoginSession.getInstance().init();
        assertTrue(LoginSession.getInstance().isLoggedIn());
        assertEquals("session-1", LoginSession.getInstance().getZybuss());
        assertEquals("session-1", DebugSwitches.getString(UserInfoPreference.KEY_PASSPORT_ZYBUSS));
    }

    @Test
    public void logoutClearsTheStoredSession() {
        LoginSession.getInstance().setSession("session-1");
        LoginSession.getInstance().logout(true);
        LoginSession.getInstance().init();
        assertFalse(LoginSession.getInstance().isLoggedIn());
        assertEquals("", LoginSession.getInstance().getSession());
    }

    @Test
    public void aSessionInTheOldStoreIsMovedToTheNewOne() {
        LoginSession.getInstance().setSession("");
        DebugSwitches.putString(UseInfoMove.BUserInfoPreference.KEY_PASSPORT_ZYBUSS, "old-session");
        LoginSession.getInstance().init();
        assertEquals("old-session", LoginSession.getInstance().getSession());
        assertEquals("old-session", DebugSwitches.getString(UserInfoPreference.KEY_PASSPORT_ZYBUSS));
        assertEquals("", DebugSwitches.getString(UseInfoMove.BUserInfoPreference.KEY_PASSPORT_ZYBUSS));
    }
}
