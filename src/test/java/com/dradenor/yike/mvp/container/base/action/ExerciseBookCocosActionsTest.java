/*
 * Opens the pre-class hybrid activity from a local-host lesson link before each test and sends
 * exercise-book page actions to its web view. Each action's answer, view change or effect on the
 * process-wide PreClassDownLoadManager is then checked. Every action's callback is named on_ plus
 * the action, so answers are found by that name in the engine's last evaluated script. The cases
 * are the game layer's visibility, submitted data, a resource wait that times out, bundle
 * bookkeeping, removal of stored files, program-package version checks, slice lookups during a
 * running download, a refused recognition, and a reset passed on to a container page.
 */
package com.dradenor.yike.mvp.container.base.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.preappImpl.PreClassContainerManager;
import com.dradenor.yike.mvp.container.preappImpl.PreH5WebAppContainer;
import com.dradenor.yike.mvp.preclass.PreLiveCacheHybridActivity;
import com.dradenor.yike.mvp.preclass.PreTargetIntentImp;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.LiveSliceLoadManger;
import com.dradenor.yike.mvp.resourcedown.preclass.PreClassDownLoadManager;
import com.dradenor.yike.mvp.resourcedown.core.download.path.PathConcatHelper;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;

/**
 * The exercise book's Cocos page (a link with includeCocos=1 opens the pre-class page) drives its game layer, its
 * downloads and its stored resources through its page actions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ExerciseBookCocosActionsTest {
    /**
     * Rebuilt in openTheBook for each test; downloads is the singleton, so its fields outlive a
     * test unless they are reset.
     */
    private LocalHost host;
    private PreLiveCacheHybridActivity book;
    private CacheHybridWebView page;
    private PreClassDownLoadManager downloads;

    @Before
    public void openTheBook() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        downloads = PreClassDownLoadManager.getInstance();
        // the manager is one for the process: start each test from a fresh page's state
        downloads.release();
        // The framework flag and the stored program digests are cleared by hand next to release,
        // so no earlier test's program state reaches the version checks below.
        downloads.frameworkDownloadComplete = false;
        downloads.programMd5Map.clear();
        host = LocalHost.start();
        Intent open = new PreTargetIntentImp().getTargetIntent(RuntimeEnvironment.getApplication(),
                host.url() + "/book/exercise?includeCocos=1&lessonId=7201");
        // The link's includeCocos=1 must route to the pre-class page; with any other activity,
        // book.webView below would not be the page these tests drive.
        assertEquals(PreLiveCacheHybridActivity.class.getName(), open.getComponent().getClassName());
        book = Robolectric.buildActivity(PreLiveCacheHybridActivity.class, open).setup().get();
        // The activity's page setup is posted, so the looper is idled before its web view is read.
        shadowOf(Looper.getMainLooper()).idle();
        page = book.webView;
    }

    @After
    public void closeHost() {
        // The slice service is stopped before the host closes, so no download keeps running into
        // the next test.
        LiveSliceLoadManger.getInstance().stopService();
        host.close();
    }

    private void send(String action, JSONObject params) {
        // Each dispatch is followed by an idle so posted answers and view changes are in place
        // when the caller reads them.
        page.dispatchAction(action, params, "on_" + action);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The engine view that the page holds. */
    private WebView engine() {
        return (WebView) page.getChildAt(0);
    }

    private String lastScript() {
        return shadowOf(engine()).getLastEvaluatedJavascript();
    }

    /**
     * Builds one resource entry in the shape the page sends it: tid, sourceType and digest vary
     * per test, and the url names the tid's zip on localhost port 1.
     */
    private static JSONObject item(long tid, int sourceType, String digest) throws Exception {
        return new JSONObject().put("tid", tid).put("sourceType", sourceType).put("digest", digest)
                .put("url", "http://localhost:1/none/" + tid + ".zip").put("h5AppVersion", 3);
    }

    @Test
    public void theGameLayerShowsOverThePageAndHidesAgain() throws Exception {
        send("preCoursewareControl", new JSONObject().put("isShow", 1));
        // isShow 1 hides the book's page under the game layer, and isShow 0 shows it again.
        assertEquals(View.GONE, page.getVisibility());
        send("preCoursewareControl", new JSONObject().put("isShow", 0));
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    @Test
    public void theGamesSubmittedDataIsHandedToThePage() throws Exception {
        // The submitted JSON is passed on inside a call to window.exerciseBookSubmitCallback, so
        // its fields, such as right 3, appear in the script.
        send("exerciseBookCocosSubmitData", new JSONObject().put("tid", 9001).put("right", 3));
        String script = lastScript();
        assertTrue(script, script.contains("window.exerciseBookSubmitCallback(") && script.contains("\"right\":3"));
    }

    @Test
    public void aGameWhoseResourcesNeverArriveReportsFailureTwoAfterItsWait() throws Exception {
        send("exerciseBookOpenCocos", new JSONObject().put("data", new JSONObject().put("tid", 9001)));
        // String.valueOf covers the null script a fresh page has before any answer; the action
        // must stay unanswered until its wait runs out.
        assertFalse("answered before the wait", String.valueOf(lastScript()).contains("on_exerciseBookOpenCocos"));
        // Idling for twelve seconds moves the looper's clock past the wait, which lets the delayed
        // failure answer with result 2 run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        String script = lastScript();
        assertTrue(script, script.contains("on_exerciseBookOpenCocos") && script.contains("\"result\":2"));
    }

    @Test
    public void aChosenTaskAndTheTaskListTieEachResourceToItsBundleUntilTheGameCloses() throws Exception {
        send("exerciseBookChangeTid", new JSONObject().put("tid", 9001).put("type", 1)
                .put("data", new JSONObject().put("source", item(9001, 2, "s1")).put("bundle", item(0, 310, "b1"))));
        // The resource map keys each task's tid to its bundle's sourceType: tid 9001 with bundle
        // type 310 gives 310.
        assertEquals(Integer.valueOf(310), downloads.resourceBundleMap.get(9001L));

        JSONArray tasks = new JSONArray()
                .put(new JSONObject().put("tid", 9002).put("source", item(9002, 2, "s2")).put("bundle", item(0, 311, "b2")))
                .put(new JSONObject().put("tid", 9003).put("source", item(9003, 2, "s3")).put("bundle", item(0, 312, "b3")));
        // The task list carries type 2 and adds one entry per task, here 9002 to 311 and 9003 to
        // 312.
        send("exerciseBookSourceList", new JSONObject().put("data", new JSONObject().put("type", 2).put("data", tasks)));
        assertEquals(Integer.valueOf(311), downloads.resourceBundleMap.get(9002L));
        assertEquals(Integer.valueOf(312), downloads.resourceBundleMap.get(9003L));
        // none of them is downloaded yet: switching to one finds it missing
        assertFalse(downloads.changeTaskCocosPage(9002L));

        send("exerciseBookCloseCocos", new JSONObject());
        // Closing the game empties the map, so these bindings last only while a game is open.
        assertTrue(downloads.resourceBundleMap.toString(), downloads.resourceBundleMap.isEmpty());
    }

    @Test
    public void aRemovedTasksStoredFilesAreDeleted() throws Exception {
        PathConcatHelper path = new PathConcatHelper();
        path.addParentPath(true);
        // The stored path is built the way the download code builds it, so the removal below
        // targets this same directory.
        path.addPPTType().addSubPath(101L, 102L, "111").addTid(9004L);
        File stored = new File(path.getTotalPath());
        assertTrue(stored.mkdirs() || stored.isDirectory());
        // A file inside makes the directory non-empty, so a pass means removal deletes its
        // contents too.
        try (FileOutputStream out = new FileOutputStream(new File(stored, "atlas.json"))) {
            out.write("{}".getBytes());
        }

        send("exerciseBookRemoveTid", new JSONObject().put("tid", 9004));
        assertFalse(stored.getPath(), stored.exists());
    }

    @Test
    public void aNewerProgramPackageThanTheUnpackedOneAsksTheStudentToReenter() throws Exception {
        // The framework counts as unpacked with digest md5-of-the-unpacked-program under
        // sourceType 354; a listed entry of that type with any other digest is a newer package.
        downloads.frameworkDownloadComplete = true;
        downloads.programMd5Map.put(354, "md5-of-the-unpacked-program");
        send("exerciseBookProgramList", new JSONObject().put("data", new JSONArray().put(item(0, 354, "md5-of-a-newer-program"))));

        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", ask);
        View root = ask.getWindow().getDecorView();
        assertTrue(ViewTexts.visibleTexts(root).toString(), ViewTexts.visibleTexts(root).contains("程序包更新了"));
        // Confirming the dialog is expected to finish the book activity so the student enters it
        // again.
        ViewTexts.withText(root, "我知道了").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("confirming does not leave the book", book.isFinishing());
    }

    @Test
    public void theSameProgramPackageAsTheUnpackedOneAsksNothing() throws Exception {
        downloads.frameworkDownloadComplete = true;
        downloads.programMd5Map.put(354, "md5-of-the-unpacked-program");
        send("exerciseBookProgramList", new JSONObject().put("data", new JSONArray().put(item(0, 354, "md5-of-the-unpacked-program"))));
        Dialog ask = ShadowDialog.getLatestDialog();
        // getLatestDialog may return null or a dialog left from earlier, so only a dialog that is
        // showing counts as asking.
        assertTrue("a dialog showed", ask == null || !ask.isShowing());
        assertFalse(book.isFinishing());
    }

    @Test
    public void theProgramListStartsTheBooksDownloadAndASliceItDoesNotHoldIsReportedMissing() throws Exception {
        // the framework's server takes the connection and never answers: the download stays running while the
        // page asks for its slice
        try (ServerSocket silent = new ServerSocket()) {
            // Binding to port 0 takes a free port; the socket's backlog accepts the connection,
            // but nothing ever reads or answers, so the framework download stays running.
            silent.bind(new InetSocketAddress("localhost", 0));
            JSONObject framework = item(0, 354, "md5-of-the-program")
                    .put("url", "http://localhost:" + silent.getLocalPort() + "/book/framework.zip");
            send("exerciseBookProgramList", new JSONObject().put("data", new JSONArray().put(framework)));
            assertTrue("the download did not start", LiveSliceLoadManger.getInstance().isLive());

            send("ZipDownload", new JSONObject().put("filename", "zybliveprotocol://courseware/lesson-12/slice-9.zip"));
            String script = null;
            // The slice answer can arrive later and as a loaded url rather than an evaluated
            // script, so the loop sleeps and idles up to 500 times of 10 ms, about five seconds,
            // until it shows.
            for (int i = 0; i < 500 && (script == null || !script.contains("JSZipDownloaded")); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                script = shadowOf(engine()).getLastLoadedUrl();
            }
            assertTrue(script, script.contains("JSZipDownloaded") && script.contains("slice-9.zip") && script.contains("\"status\":10"));
            // Stopped here as well as in closeHost, so the download ends before the silent socket
            // is closed.
            LiveSliceLoadManger.getInstance().stopService();
        }
    }

    @Test
    public void aRecognitionWithoutItsSourceIsRefused() throws Exception {
        // sourceType 0 names no source, and the page is answered with code 400.
        send("recognitionStart", new JSONObject().put("sourceType", 0));
        String script = lastScript();
        assertTrue(script, script.contains("on_recognitionStart") && script.contains("\"code\":400"));
    }

    @Test
    public void theGamesResetReachesTheBooksContainerPage() throws Exception {
        // the book's container, as its presenter makes it for the web kind, over a page of the local server
        PreH5WebAppContainer container = new PreH5WebAppContainer(PreClassContainerManager.getInstance(), "PRE_CLASS_COCOS_CONTAINER_ID");
        try {
            container.invokeCreate(host.url() + "/container/index.html");
            shadowOf(Looper.getMainLooper()).idle();
            CacheHybridWebView containerPage = containerPageIn(book.getWindow().getDecorView());
            assertNotNull("the container's page is not in the book", containerPage);

            send("exerciseBookCocosReset", new JSONObject());
            // The reset moves the container to RESETING and fires the RESET hook through the
            // container page's SDK object.
            assertEquals(ContainerStatus.RESETING, container.containerViewWeb.getContainerStatus());
            String script = shadowOf((WebView) containerPage.getChildAt(0)).getLastEvaluatedJavascript();
            assertTrue(script, script != null && script.contains("__CONTAINER_SDK__.triggerHook(\"" + "RESET"));
        } finally {
            PreClassContainerManager.getInstance().removeContainer("PRE_CLASS_COCOS_CONTAINER_ID");
            container.release();
        }
    }

    /** The container's page that the book holds (a page other than the book's own). */
    private CacheHybridWebView containerPageIn(View view) {
        // The search is depth-first, with children in index order; the book's own page is skipped
        // so that the container's page is the one found.
        if (view instanceof CacheHybridWebView && view != page) {
            return (CacheHybridWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CacheHybridWebView found = containerPageIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
