/*
 * Robolectric tests that run the live-process start path, hand-wire both services' binders, and
 * check what crosses the connection: the start time read back, the normal-exit tag and unbind on
 * leaving, and the reset of a stale foreground count. The monitor's fields, the invoker's
 * registration and both services' bindings are static state that outlives a test, so the @After
 * method clears them. Tests that need the connection call startTheLiveProcessAndConnect first. It
 * waits for the start request, registers each side's binder with the shadow application, and then
 * creates the live side before the main side.
 */
package com.dradenor.communication.core.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.connect.IPCInvoker;
import com.dradenor.communication.core.connect.LiveProcessConnectionHandler;
import com.dradenor.communication.core.connect.listener.ServerConnectObserver;
import com.dradenor.communication.core.server.MainProcessService;
import com.dradenor.communication.core.transact.impl.MonitorLiveActivity;
import com.dradenor.communication.core.transact.impl.MtdGetInitLiveProcessTime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** The live process: started for a class, its service binds back to the main process, which answers its calls. */
@RunWith(RobolectricTestRunner.class)
public class LiveProcessServiceTest {

    /**
     * The Robolectric application whose shadow records started services, bind targets and unbound
     * connections.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, passed or failed, so a binding, registration or monitor value set by
     * one test does not answer calls in the next.
     */
    @After
    public void dropTheConnection() {
        MainProcessService.unbindService();
        LiveProcessService.unbindService();
        IPCInvoker.getInstance().register(null);
        MonitorLiveActivity.clearMain();
    }

    @Test
    public void theLiveProcessConnectsToTheMainProcessAndGetsItsAnswer() throws Exception {
        startTheLiveProcessAndConnect();
        // The live side asks the main side when the start began, through the bound connection.
        assertTrue(YKPocess.startInitTime > 0);
        assertEquals(YKPocess.startInitTime, MtdGetInitLiveProcessTime.getData());
    }

    @Test
    public void leavingTheLiveRoomTellsTheMainProcessOfANormalExitAndUnbinds() throws Exception {
        startTheLiveProcessAndConnect();
        // The tag is checked straight after the stop without idling, so the normal-exit report
        // must reach the main side synchronously.
        YKPocess.stopLiveProcess();
        assertEquals("1", MonitorLiveActivity.normalExitTag);

        // Advances the main looper's clock by one second so delayed work posted by the stop runs;
        // the unbind then shows as a recorded unbound connection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the live process kept its binding",
                shadowOf(app).getUnboundServiceConnections().size() > 0);
    }

    @Test
    public void onConnectingTheLiveProcessTellsTheMainProcessItHasNoPageOpen() {
        MonitorLiveActivity.foregroundCount = 1; // left by a live process that died
        // The handler is registered so that the connection event reaches it. It is unregistered in
        // finally, so a failed bind does not leave it receiving events in later tests.
        LiveProcessConnectionHandler handler = new LiveProcessConnectionHandler();
        ServerConnectObserver.getInstance().register(handler);
        try {
            Intent toMain = new Intent(app, MainProcessService.class).setPackage("com.dradenor.communication");
            // Only the main side's binder is mapped here; the live service's onCreate bind
            // resolves to it.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(toMain, new ComponentName(app, MainProcessService.class),
                    Robolectric.buildService(MainProcessService.class, toMain).get().onBind(toMain));
            Robolectric.buildService(LiveProcessService.class).get().onCreate(); // binds to the main process
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ServerConnectObserver.getInstance().unregister(handler);
        }
        // The connection's handling brings the count from the stale 1 down to 0.
        assertEquals(0, MonitorLiveActivity.foregroundCount);
    }

    private void startTheLiveProcessAndConnect() throws Exception {
        // The default uncaught-exception handler is saved before the start and restored in
        // finally, so any handler the start path installs does not carry into other tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Intent start;
        try {
            YKPocess.startLiveProcess();
            start = awaitStartedService();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNotNull("the live process was not started", start);
        // The recorded start intent must name the live-process service; the same intent then
        // builds that service below.
        assertEquals(LiveProcessService.class.getName(), start.getComponent().getClassName());

        // Each side's service answers the other's bind with its own binder.
        Intent toMain = new Intent(app, MainProcessService.class).setPackage("com.dradenor.communication");
        Intent toLive = new Intent(app, LiveProcessService.class).setPackage("com.dradenor.communication");
        ServiceController<MainProcessService> main = Robolectric.buildService(MainProcessService.class, toMain);
        // Each mapping tells the shadow which binder to hand to a ServiceConnection that binds
        // with an equal intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(toMain,
                new ComponentName(app, MainProcessService.class), main.get().onBind(toMain));
        LiveProcessService live = Robolectric.buildService(LiveProcessService.class, start).get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(toLive,
                new ComponentName(app, LiveProcessService.class), live.onBind(toLive));
        // live.onCreate binds to the main side; main.create then runs the main service's onCreate
        // as a real bind would; idle delivers the queued connection callbacks.
        live.onCreate();
        main.create(); // the live side's bind creates the main side's service
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times at 20 ms intervals, about 10 s, for the first recorded started
     * service. It returns null on timeout, which the caller turns into an assertion failure.
     */
    private Intent awaitStartedService() throws InterruptedException {
        // The start request runs on the service's own worker thread.
        for (int i = 0; i < 500; i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
