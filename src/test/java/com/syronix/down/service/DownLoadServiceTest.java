/*
 * Follows DownLoadService from its start by DownloadManager4 through its handling of connectivity
 * broadcasts. setServiceRunning(true) must issue a startService, which the application shadow
 * records. The test builds the service from that exact intent. It then sets the active network to
 * none and later to connected Wi-Fi, checking DownloadThreadPool after each CONNECTIVITY_ACTION
 * broadcast. The @After hook releases the singleton manager so its state does not carry into later
 * tests.
 */
package com.syronix.down.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.baidu.media.DownloadManager4;
import com.baidu.media.DownloadThreadPool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The pre-cache download service: started by the download manager, it runs the downloads and follows the network. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest {

    @After
    public void releaseTheDownloads() {
        // This runs after every test, including one whose assertion threw, because
        // DownloadManager4.getInstance returns one instance shared by the whole run.
        DownloadManager4.getInstance().release();
    }

    @Test
    public void theServiceRunsTheDownloadsAndPausesThemWithoutNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        // The pre-download manager asks for downloads through the service.
        DownloadManager4.getInstance().setServiceRunning(true);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());
        // The service is built from the captured intent, so it receives whatever extras the
        // manager put on it; startCommand passes no flags and start id 1.
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        assertTrue("downloads not running", DownloadManager4.getInstance().isServiceAlive());
        assertTrue("no download threads", DownloadThreadPool.hasIdleThread());

        // The network goes away: the downloads stop; Wi-Fi comes back: they resume.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow models having no connection; the broadcast that
        // follows makes the receiver read it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered through the main looper, so it is idled before the pool state
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("downloads go on without network", DownloadThreadPool.hasIdleThread());

        // The arguments give detailed state CONNECTED, type Wi-Fi, subtype 0, availability true
        // and state CONNECTED.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("downloads do not resume on Wi-Fi", DownloadThreadPool.hasIdleThread());
    }
}
