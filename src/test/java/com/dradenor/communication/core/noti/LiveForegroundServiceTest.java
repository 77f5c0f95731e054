/*
 * Tests that the start call records a start request for the foreground service. A service built
 * with that request shows its titled notification on create and keeps running, and the stop call
 * records a matching stop request. A service built with no intent stops itself during create. The
 * static foreground status is reset after each test.
 */
package com.dradenor.communication.core.noti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.dradenor.communication.core.YKPocess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The live room's foreground service: started for a class, it shows its notification until the class stops it. */
@RunWith(RobolectricTestRunner.class)
public class LiveForegroundServiceTest {

    @After
    public void resetTheStatus() {
        // The status is a static field, so a value left by one test would reach the next.
        ForegroundStatus.foregroundStatus = 0;
    }

    @Test
    public void theLiveRoomShowsItsNotificationUntilItStopsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        YKPocess.startForeground();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LiveForegroundService.class.getName(), start.getComponent().getClassName());

        // Only onCreate runs here, yet the notification must already be shown and the service must
        // not have stopped itself.
        ServiceController<LiveForegroundService> service = Robolectric.buildService(LiveForegroundService.class, start).create();
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull("no foreground notification", shown);
        assertEquals("通知", shown.extras.getString(Notification.EXTRA_TITLE));
        assertFalse("the requested service stopped itself", shadowOf(service.get()).isStoppedBySelf());

        YKPocess.stopForeground();
        // The stop is checked through the stop request it records, not through the built service.
        assertEquals(LiveForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aServiceNobodyAskedForStopsItself() {
        // Built with no intent, so nothing asked for this service and it must end itself.
        LiveForegroundService service = Robolectric.buildService(LiveForegroundService.class).create().get();
        assertTrue("an unrequested service keeps running", shadowOf(service).isStoppedBySelf());
    }
}
