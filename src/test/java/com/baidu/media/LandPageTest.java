/*
 * Checks LandPage's lookup of approuter links through its two static calls,
 * isSupportAppRouterScheme and tryFindLandPageByScheme. One link is matched by the end of its path
 * and its page reports a service class. Two older links each map to a named LandPage constant. A
 * link to no known page, a bare host and null are all refused without an exception.
 */
package com.baidu.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syronix.airclass.services.in.screen.IMixRoomService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The route page and the live room find the app page of an approuter link: by the end of its path, by an alternate name, or none. */
@RunWith(RobolectricTestRunner.class)
public class LandPageTest {

    @Test
    public void aRecordedRoomLinkIsFoundByTheEndOfItsPathAndMarksAMixedRoom() {
        String link = "approuter://www.course.example/live/native/lbk/video?courseId=1";

        assertTrue(LandPage.isSupportAppRouterScheme(link));
        // assertSame, not assertEquals: the page must hand back the very IMixRoomService Class
        // object.
        assertSame(IMixRoomService.class, LandPage.tryFindLandPageByScheme(link).getServiceClazz());
    }

    @Test
    public void anOldLinkIsFoundByItsAlternateName() {
        assertEquals(LandPage.LIVE_NATIVE_JUMP_CHOOSE_CLASS__TAB,
                LandPage.tryFindLandPageByScheme("approuter://www.main.example/tab/index?tab=1"));
        assertEquals(LandPage.LIVE_NATIVE_MORESETTING,
                LandPage.tryFindLandPageByScheme("approuter://www.main.example/app/setting/moresetting"));
    }

    @Test
    public void aLinkToNoPageOrNoLinkIsNotSupported() {
        assertFalse(LandPage.isSupportAppRouterScheme("approuter://www.course.example/no/such/page"));
        // A host with no path is refused as well, so a match needs a path and not just a known
        // host.
        assertFalse(LandPage.isSupportAppRouterScheme("approuter://www.course.example"));
        assertFalse(LandPage.isSupportAppRouterScheme(null));
    }
}
