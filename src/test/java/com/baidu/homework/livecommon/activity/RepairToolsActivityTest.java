/*
 * Drives the repair-tool pages with Robolectric. The log page's button uploads and turns to a
 * confirm that closes the page. The tools page sums cached page files into a size text, clears
 * them after a dialog, opens the log page and the network check, and shares log files through a
 * chooser. The network check's DNS page is checked against a local host. Every test runs the
 * application's init first, and pages are opened from intents recorded by earlier taps.
 */
package com.baidu.homework.livecommon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.baidu.homework.activity.live.base.SingleFragmentContainerActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.activity.net.MainNetFragment;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.LogFiles;
import com.rennoren.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The repair tools: the tools page shows the cache size, clears the cache after a confirmation and leads to the log upload and the network check; the log upload runs to its done state. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RepairToolsActivityTest {

    @Before
    public void start() {
        BaseApplication.getBaseApplication().onCreateInit();
    }

    /**
     * Pops the next recorded start, so each call returns a newer intent, or null when none is
     * left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theUploadButtonRunsTheLogUploadToDoneAndConfirmCloses() {
        RepairToolsActivity page = Robolectric.buildActivity(RepairToolsActivity.class,
                RepairToolsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView action = page.findViewById(R.id.action_button);
        assertEquals("上传日志", action.getText().toString());

        action.performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.upload_status_progress).getVisibility());
        // Moves the clock on three seconds for the upload to reach its done state.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals("上传日志完成", ((TextView) page.findViewById(R.id.upload_log_label)).getText().toString());
        assertEquals("确认", action.getText().toString());

        // The same button, now reading confirm, closes the page.
        action.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theToolsPageShowsTheSizeOfTheCachedPages() throws Exception {
        File modules = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hybrid_modules");
        modules.mkdirs();
        // 1536 bytes here and 512 in router_v3.json make 2048 together, which the page shows as
        // "2K".
        Files.write(new File(modules, "page.zip").toPath(), new byte[1536]);
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "router_v3.json").toPath(), new byte[512]);
        NewRepairToolsActivity tools = Robolectric.buildActivity(NewRepairToolsActivity.class,
                NewRepairToolsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView size = tools.findViewById(R.id.live_tools_cache_size_text);
        // The size may be filled in later, so the text is polled.
        for (int i = 0; i < 500 && !"2K".contentEquals(size.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2K", size.getText().toString());
    }

    @Test
    public void confirmingClearCacheEmptiesTheCachedPagesAndShowsZero() throws Exception {
        // Where the router keeps its modules (the holder may keep an earlier test's application).
        File modules = new File(com.baidu.media.WebViewUtils.getContext().getFilesDir(), "hybrid_modules");
        modules.mkdirs();
        Files.write(new File(modules, "page.zip").toPath(), new byte[2048]);
        NewRepairToolsActivity tools = Robolectric.buildActivity(NewRepairToolsActivity.class,
                NewRepairToolsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The tap only opens the confirmation dialog; nothing is cleared yet.
        tools.findViewById(R.id.live_tools_clear_cache_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.baidu.homework.common.ui.dialog.core.AlertDialog dialog =
                (com.baidu.homework.common.ui.dialog.core.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no confirmation", dialog != null && dialog.isShowing());
        View confirm = dialog.getWindow().getDecorView().findViewById(R.id.ntb_builder_btn_right);
        assertEquals("确认", ((TextView) confirm).getText().toString());

        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast uses a custom view, so its texts are read from that view.
        assertEquals("[缓存已清除]", com.baidu.homework.testing.ViewTexts.visibleTexts(
                org.robolectric.shadows.ShadowToast.getLatestToast().getView()).toString());
        // The text shows 0K at once, while the file removal is polled below.
        assertEquals("0K", ((TextView) tools.findViewById(R.id.live_tools_cache_size_text)).getText().toString());
        File page = new File(modules, "page.zip");
        for (int i = 0; i < 500 && page.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue("the cached page is still there", !page.exists());
    }

    @Test
    public void theToolsPageOpensTheLogUploadAndTheNetworkCheck() {
        NewRepairToolsActivity tools = Robolectric.buildActivity(NewRepairToolsActivity.class,
                NewRepairToolsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        Touch.tap(tools.findViewById(R.id.live_repair_tools_view));
        assertEquals(RepairToolsActivity.class.getName(), nextStarted().getComponent().getClassName());

        Touch.tap(tools.findViewById(R.id.live_repair_tools_test_net_work));
        Intent check = nextStarted();
        assertEquals(SingleFragmentContainerActivity.class.getName(), check.getComponent().getClassName());
        // The container is told the fragment class and its arguments through the param_clazz and
        // param_args extras.
        assertEquals(MainNetFragment.class.getName(), check.getStringExtra("param_clazz"));
        Bundle args = check.getBundleExtra("param_args");
        assertEquals(tools.getString(R.string.live_network_diagnosis), args.getString("key_page_title"));
    }

    @Test
    public void theNetworkCheckListsTheLocalHostsAddressAndItsBackCloses() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            NewRepairToolsActivity tools = Robolectric.buildActivity(NewRepairToolsActivity.class,
                    NewRepairToolsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
            Touch.tap(tools.findViewById(R.id.live_repair_tools_test_net_work));
            SingleFragmentContainerActivity check = Robolectric.buildActivity(SingleFragmentContainerActivity.class, nextStarted()).setup().get();
            // The DNS row opens a second container page.
            Touch.tap(ViewTexts.withText(check.getWindow().getDecorView(), "DNS"));
            SingleFragmentContainerActivity dns = Robolectric.buildActivity(SingleFragmentContainerActivity.class, nextStarted()).setup().get();
            View page = dns.getWindow().getDecorView();
            // Up to 500 rounds. Each calls the host's await on an unused path between checks of
            // the page text.
            for (int i = 0; i < 500 && !ViewTexts.visibleTexts(page).contains("127.0.0.1"); i++) {
                host.await("/none", 0);
            }
            // Both the DNS label for localhost and its address must be visible.
            assertTrue(ViewTexts.visibleTexts(page).toString(), ViewTexts.visibleTexts(page).containsAll(List.of("DNS to localhost", "127.0.0.1")));

            Touch.tap(dns.findViewById(R.id.btn_title_left));
            assertTrue(dns.isFinishing());
        }
    }

    @Test
    public void theShareLogRowSharesTheLogFiles() throws Exception {
        // FileProvider caches each authority's folders statically: an earlier test's app folders are not this test's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // A log file is placed in the log folder before the page opens.
        File log = new File(LogFiles.getLogDir(RuntimeEnvironment.getApplication()), "202612170930_main_0.txt");
        Files.write(log.toPath(), "a log line".getBytes());
        NewRepairToolsActivity tools = Robolectric.buildActivity(NewRepairToolsActivity.class,
                NewRepairToolsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        Touch.tap(ViewTexts.withText(tools.getWindow().getDecorView(), "分享日志"));
        Intent chooser = nextStarted();
        // Sharing goes through a chooser that wraps the send intent. Its stream list must name
        // exactly the one log file, checked by each URI's last path segment.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("[" + log.getName() + "]", String.valueOf(send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).stream()
                .map(uri -> ((android.net.Uri) uri).getLastPathSegment()).collect(java.util.stream.Collectors.toList())));
    }
}
