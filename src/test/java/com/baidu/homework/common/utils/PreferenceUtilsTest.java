package com.baidu.homework.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.photo.core.PhotoPreference;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.lib.LibPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** The app's settings stores: a value stored by key is read back, a cleared one falls back to the key's default, an old live setting moves to the new store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PreferenceUtilsTest {

    @Before
    public void startApp() {
        BaseApplication.getBaseApplication().onCreateInit();
    }

    @After
    public void clear() {
        PreferenceUtils.restoreToDefault(LibPreference.HTTPS);
        PreferenceUtils.setObject(PhotoPreference.KEY_PHOTO_ROTATE_OBJECT, null);
        LivePreferenceUtils.putString(LiveCommonPreference.KEY_DEFINITION_BY_USER, null);
    }

    @Test
    public void aSwitchIsStoredAndRestoringItGivesItsDefaultAgain() {
        PreferenceUtils.setBoolean(LibPreference.HTTPS, false);
        assertFalse(PreferenceUtils.getBoolean(LibPreference.HTTPS));
        PreferenceUtils.restoreToDefault(LibPreference.HTTPS);
        assertTrue(PreferenceUtils.getBoolean(LibPreference.HTTPS));
    }

    @Test
    public void anObjectIsStoredAsJsonAndReadBack() {
        Map<String, String> rotations = new HashMap<>();
        rotations.put("photo.jpg", "90");
        PreferenceUtils.setObject(PhotoPreference.KEY_PHOTO_ROTATE_OBJECT, rotations);
        assertEquals(rotations, PreferenceUtils.getObject(PhotoPreference.KEY_PHOTO_ROTATE_OBJECT, HashMap.class));
    }

    @Test
    public void aLiveSettingIsStoredAndReadBack() {
        LivePreferenceUtils.putString(LiveCommonPreference.KEY_DEFINITION_BY_USER, "720p");
        assertEquals("720p", LivePreferenceUtils.getString(LiveCommonPreference.KEY_DEFINITION_BY_USER));
    }

    @Test
    public void aLiveSettingInTheOldFileMovesToTheNewStoreOnFirstRead() {
        LivePreferenceUtils.getPreferences(LiveCommonPreference.KEY_DEFINITION_BY_USER).edit()
                .putString("KEY_DEFINITION_BY_USER", "1080p").commit();
        assertEquals("1080p", LivePreferenceUtils.getString(LiveCommonPreference.KEY_DEFINITION_BY_USER));
        assertFalse(LivePreferenceUtils.getPreferences(LiveCommonPreference.KEY_DEFINITION_BY_USER).contains("KEY_DEFINITION_BY_USER"));
        assertEquals("1080p", LivePreferenceUtils.getString(LiveCommonPreference.KEY_DEFINITION_BY_USER));
    }
}
