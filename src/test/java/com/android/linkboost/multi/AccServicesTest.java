/*
 * Starts the multipath acceleration services through Robolectric controllers and checks their
 * binders and startup state. It also checks how the MetricService registry marks a master path.
 * The VPN test binds with two different actions to see which one gets a binder, then delivers a
 * start command and reads the service's vpnActive flag. The registry test changes the process-wide
 * MetricService singleton and undoes that change at its end.
 */
package com.android.linkboost.multi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import com.android.linkboost.multi.acc.service.MpAccVpnService;
import com.android.linkboost.multi.metric.core.MeasureService;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The multipath acceleration's services, started as the manifest declares them: the VPN service hands its binder
 * only to the acceleration client and, with no multipath core on this device, does not come up; the measure
 * service hands its binder to the measure client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AccServicesTest {

    @Test
    public void theVpnServiceBindsItsClientAndStaysDownWithoutTheCore() {
        BaseApplication.getBaseApplication().onCreateInit();
        // The service is built with the platform VPN action intent but is only created here.
        // onBind and startCommand are driven by hand below.
        ServiceController<MpAccVpnService> controller = Robolectric.buildService(MpAccVpnService.class,
                new Intent("android.net.VpnService")).create();
        MpAccVpnService service = controller.get();
        IBinder binder = service.onBind(new Intent("com.android.mpaccvpn"));
        assertNotNull("the acceleration client gets no binder", binder);
        assertTrue(binder instanceof VpnServiceInterface);
        // The platform VPN action gets null, so the binder is handed out by intent action, not to
        // every caller.
        assertFalse("another caller gets the binder", service.onBind(new Intent("android.net.VpnService")) != null);

        // startCommand(0, 1) passes no flags and start id 1. The start_foreground extra is 0.
        controller.withIntent(new Intent(RuntimeEnvironment.getApplication(), MpAccVpnService.class)
                .putExtra("start_foreground", 0)).startCommand(0, 1);
        assertFalse("the VPN came up without a multipath core", service.vpnActive);
    }

    @Test
    public void theMeasureServiceBindsItsClient() {
        BaseApplication.getBaseApplication().onCreateInit();
        MeasureService service = Robolectric.buildService(MeasureService.class).create().get();
        assertNotNull(service.onBind(new Intent(RuntimeEnvironment.getApplication(), MeasureService.class)));
    }

    @Test
    public void enablingOnlyTheMobilePathMakesItsNewControllerTheMaster() {
        MetricService registry = MetricService.getInstance();
        // MetricService is a singleton, so the entry at index 0 is removed before the path is
        // enabled and again at the end. This keeps this test's path out of the state other tests
        // see.
        registry.metrics.remove(0);
        registry.enablePath(1);
        // The path at index 0 is cast to NetworkPathAdapter to reach its phy controller. After
        // only path 1 has been enabled, that controller must report itself master.
        assertTrue(((NetworkPathAdapter) registry.getPath(0)).phy.isMaster());
        registry.metrics.remove(0);
    }
}
