package com.baidu.media;

import static org.junit.Assert.assertEquals;

import com.baidu.homework.router.RLogInitImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The log's app info gives the screen's sizes, read once from the display. */
@RunWith(RobolectricTestRunner.class)
public class ScreenDimensTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theLogInfoGivesTheScreenWidthAsWidthAndHeightAsHeight() {
        AppInfoProvider info = new RLogInitImpl().getDelegate();
        assertEquals(360, info.getScreenWidth());
        assertEquals(640, info.getScreenHeight());
    }
}
