/*
 * Serves a small PDF body from an in-process JDK HTTP server on a free port, asks the page to open
 * it, and waits for the reader activity to be started. The download is not finished when
 * dispatchAction returns, so the test alternates real sleeps with looper drains until Robolectric
 * records a started activity. It then checks the view intent's action, its MIME type and its
 * file-provider authority. It also checks that the served bytes landed in pdf_temp.pdf in the
 * app's cache directory, and stops the server in finally so a failed check still frees the port.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A page opens a document (openPdfPreview): the app downloads it and hands it to the system's reader through its file provider. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OpenPdfPreviewActionTest {

    @Test
    public void theDownloadedDocumentIsHandedToTheReader() throws Exception {
        byte[] document = "%PDF-1.4 notes".getBytes(StandardCharsets.US_ASCII);
        // A stand-in for the document's host, in this test's own process.
        HttpServer host = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Port 0 lets the system pick a free port, read back later through getAddress. The handler
        // replies 200 with the exact body length and closes the body stream, which ends the
        // response.
        host.createContext("/notes.pdf", exchange -> {
            exchange.sendResponseHeaders(200, document.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(document);
            }
        });
        host.start();
        try {
            BaseApplication.getBaseApplication().onCreateInit();
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();
            // The url is built from the port the server actually bound, so the test never depends
            // on a fixed port.
            page.dispatchAction("openPdfPreview", new JSONObject()
                    .put("pdfUrl", "http://localhost:" + host.getAddress().getPort() + "/notes.pdf"), "onPdf");
            Intent reader = null;
            // Polls up to 500 times, 20 ms apart, about 10 s at most, draining the looper each
            // time so work posted back to the main thread can start the reader;
            // getNextStartedActivity returns null until an activity has been started.
            for (int i = 0; i < 500 && reader == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                reader = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull("no reader opened", reader);
            assertEquals(Intent.ACTION_VIEW, reader.getAction());
            assertEquals("application/pdf", reader.getType());
            // The authority is the package name plus .file.path.share, the file provider through
            // which the reader is given the cached file.
            assertEquals(activity.getPackageName() + ".file.path.share", reader.getData().getAuthority());
            File stored = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE), "pdf_temp.pdf");
            assertTrue(reader.getData().getPath(), reader.getData().getPath().endsWith("/pdf_temp.pdf"));
            // Reading the stored file back checks the exact bytes served, not only the file name
            // in the uri.
            assertEquals("%PDF-1.4 notes", new String(Files.readAllBytes(stored.toPath()), StandardCharsets.US_ASCII));
        } finally {
            // stop(0) shuts the server down at once, without waiting for open exchanges to finish.
            host.stop(0);
        }
    }
}
