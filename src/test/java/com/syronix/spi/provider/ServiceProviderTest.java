/*
 * Checks that ServiceProvider resolves service interfaces to their implementations once the router
 * is initialized. One case goes through a route table. The other uses a route path for a module
 * with no table. Repeated lookups must return the same instance.
 */
package com.syronix.spi.provider;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.homework.router.PhotoCameraServiceImpl;
import com.baidu.homework.router.service.PhotoCameraService;
import com.dradenor.yike.service.SaasLiveRoomServiceImpl;
import com.syronix.airclass.services.in.screen.ISaasLiveRoomService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A service interface finds its implementation through the router, with no dex to scan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceProviderTest {

    @Test
    public void anInterfaceFindsTheProviderItsRouteTableNames() {
        // The router must be initialized before any get.
        ServiceProvider.ensureARouterInitialized(RuntimeEnvironment.getApplication());

        ISaasLiveRoomService service = ServiceProvider.get(ISaasLiveRoomService.class);

        assertTrue(service instanceof SaasLiveRoomServiceImpl);
        // A second lookup gives back the very same object, not a new one.
        assertSame(service, ServiceProvider.get(ISaasLiveRoomService.class));
    }

    @Test
    public void anInterfaceWhoseModuleHasNoTableFindsItsProviderByRoutePath() {
        ServiceProvider.ensureARouterInitialized(RuntimeEnvironment.getApplication());

        // The module of this interface has no route table, so it is found by its route path.
        assertTrue(ServiceProvider.get(PhotoCameraService.class) instanceof PhotoCameraServiceImpl);
    }
}
