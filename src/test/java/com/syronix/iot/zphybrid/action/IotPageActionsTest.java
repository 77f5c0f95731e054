/*
 * Robolectric tests in which an IoT page's hybrid actions act on its host screen and the device.
 * The plain Application means the app's own start-up does not run; only the shared storage facade
 * is initialized before the page is built. Each test dispatches one or more actions through
 * CacheHybridWebView.dispatchAction. It then checks window flags, finishing, broadcasts, started
 * intents, shadowed connectivity, package manager entries, files, the event bus, stored values or
 * global switches. Replies are read from the last script evaluated on the inner WebView. answer()
 * polls for actions that reply later, from a worker.
 */
package com.syronix.iot.zphybrid.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.media.EraserConfig;
import com.baidu.media.JsonCallback;
import com.baidu.media.LiveEventBus2;
import com.baidu.media.ShareStorageFacade;
import com.baidu.media.TrackingParamsStore;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** An IoT page drives its own screen through the hybrid actions: window, storage, network, pages and apps it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IotPageActionsTest {

    private FragmentActivity activity;
    private CacheHybridWebView page;

    @Before
    public void openPage() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Storage is initialized before the page exists, so the storage and grey-rollout actions
        // have a backing store.
        ShareStorageFacade.initialize(activity.getApplication());
        page = new CacheHybridWebView(activity);
        page.useJsBridge();
    }

    /**
     * Only the latest evaluated script is kept, so after several dispatches only the last action's
     * reply can be checked.
     */
    private String lastScript() {
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void thePageKeepsTheScreenOnAndLetsItGo() throws Exception {
        // keepScreen 1 sets FLAG_KEEP_SCREEN_ON on the activity's window, and 0 clears it. Both
        // are read by masking the window flags.
        page.dispatchAction("iot_keepScreenOn", new JSONObject().put("keepScreen", 1), "onKeep");
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        page.dispatchAction("iot_keepScreenOn", new JSONObject().put("keepScreen", 0), "onKeep");
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void thePageClosesItsScreen() throws Exception {
        // Closing finishes the host activity itself, not just the page.
        page.dispatchAction("iot_activityClose", new JSONObject(), "onClose");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTransparentPageClosesItself() throws Exception {
        page.dispatchAction("iot_closeAlphaPage", new JSONObject(), "onClose");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePageRemovesAValueItStored() throws Exception {
        // Set, remove, then get, in that order. The missing key comes back to onDraft as an empty
        // string literal, not null or an object.
        page.dispatchAction("iot_setStorage", new JSONObject().put("key", "draft").put("data", "page two"), "onSet");
        page.dispatchAction("iot_removeStorage", new JSONObject().put("key", "draft"), "onRemove");
        page.dispatchAction("iot_getStorage", new JSONObject().put("key", "draft"), "onDraft");

        assertTrue(lastScript(), lastScript().contains("window[\"onDraft\"](\"\")"));
    }

    @Test
    public void thePageSendsABroadcastThatStaysInTheApp() throws Exception {
        // The sent intent carries the app's own package, so only this app's receivers can match
        // it.
        page.dispatchAction("iot_sendBroadcast", new JSONObject().put("action", "test.action.REFRESH_PLAN"), "onSent");

        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("test.action.REFRESH_PLAN", last.getAction());
        assertEquals(activity.getPackageName(), last.getPackage());
    }

    @Test
    public void thePageOpensThePlayerWithTheVideoAddress() throws Exception {
        // The player is opened with an ACTION_VIEW intent. Its data URI holds a JSON "params"
        // query value in which both url and fullUrl are the given address.
        page.dispatchAction("iot_openPlayerPage", new JSONObject().put("url", "https://example.com/lesson.mp4"), "onPlay");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        JSONObject params = new JSONObject(started.getData().getQueryParameter("params"));
        assertEquals("https://example.com/lesson.mp4", params.getString("url"));
        assertEquals("https://example.com/lesson.mp4", params.getString("fullUrl"));
    }

    @Test
    public void thePageOpensAnotherAppInANewTask() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=test.reader"));
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("test.market", "test.market.Main"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("test.market", "test.market.Main"),
                new IntentFilter(Intent.ACTION_VIEW) {{ addDataScheme("market"); addCategory(Intent.CATEGORY_DEFAULT); }});

        // isClearTask true must put FLAG_ACTIVITY_CLEAR_TASK on the started intent. The page still
        // gets an empty-object reply.
        page.dispatchAction("iot_openAppAction", new JSONObject().put("url", view.getDataString()).put("isClearTask", true), "onOpen");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(view.getData(), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(lastScript(), lastScript().contains("window[\"onOpen\"]({})"));
    }

    @Test
    public void thePageSeesWifiAndThenNoNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network answers status 1 and networkAble 1. Setting the active network
        // to null later answers 0 for both.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        page.dispatchAction("iot_checkNetworkStatus", new JSONObject(), "onNet");
        assertTrue(lastScript(), lastScript().contains("{\"status\":1,\"networkAble\":1}"));

        shadowOf(cm).setActiveNetworkInfo(null);
        page.dispatchAction("iot_checkNetworkStatus", new JSONObject(), "onNet");
        assertTrue(lastScript(), lastScript().contains("{\"status\":0,\"networkAble\":0}"));
    }

    @Test
    public void thePageGetsItsParametersSigned() throws Exception {
        // The data is a query string. The signed answer splits it into fields, and lessonId comes
        // back as the integer 12 rather than the text "12".
        page.dispatchAction("iot_encryptionParameter", new JSONObject().put("data", "lessonId=12&name=abc"), "onSigned");

        String script = lastScript();
        // Here the script ends in ");}". Taking indexOf("]({") + 2 keeps the opening brace, so
        // "window[\"onSigned\"]({...});}" yields "{...}".
        JSONObject signed = new JSONObject(script.substring(script.indexOf("]({") + 2, script.lastIndexOf(");}")));
        assertEquals(12, signed.get("lessonId"));
        assertEquals("abc", signed.getString("name"));
        assertFalse(signed.optString("sig").isEmpty());
    }

    @Test
    public void thePageOpensTheNetworkHelpDialog() throws Exception {
        // isShow true adds a fragment to the activity's support fragment manager once the looper
        // has idled.
        page.dispatchAction("iot_showNetDiagnosisDialog", new JSONObject().put("isShow", true), "onHelp");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(lastScript(), lastScript().contains("window[\"onHelp\"]({})"));
    }

    @Test
    public void thePageDeletesTheFilesItNames() throws Exception {
        File dir = Files.createTempDirectory("pagefiles").toFile();
        File a = new File(dir, "a.png");
        File b = new File(dir, "b.png");
        assertTrue(a.createNewFile() && b.createNewFile());

        // The paths go in as one comma-joined string, one entry per file.
        page.dispatchAction("iot_deleteFilesAction", new JSONObject().put("filePathList", a.getPath() + "," + b.getPath()), "onDel");

        // Deletion finishes later than the dispatch, so the test polls up to 500 times at 20 ms,
        // about 10 seconds, before asserting.
        for (int i = 0; i < 500 && (a.exists() || b.exists()); i++) {
            Thread.sleep(20);
        }
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(lastScript(), lastScript().contains("window[\"onDel\"]({})"));
    }

    @Test
    public void aNativeListenerHearsTheSignalThePagePublishes() throws Exception {
        List<JSONObject> heard = new ArrayList<>();
        JsonCallback listener = heard::add;
        // The bus is a shared singleton, so the listener is removed in finally to keep it out of
        // later tests. The single delivery is expected before dispatchAction returns, since the
        // assertion comes after removal.
        LiveEventBus2.INSTANCE.addListener(listener);
        try {
            page.dispatchAction("iot_publishSignal", new JSONObject().put("name", "lessonDone").put("data", new JSONObject()), "onSignal");
        } finally {
            LiveEventBus2.INSTANCE.removeListener(listener);
        }
        assertEquals(1, heard.size());
        assertEquals("lessonDone", heard.get(0).getString("name"));
    }

    @Test
    public void thePageEntersAndLeavesTheGreyRollout() throws Exception {
        // The raw JSON string is stored under key_grey_params, and its "plan" entry reaches
        // TrackingParamsStore.
        page.dispatchAction("iot_switchPadGrey", new JSONObject().put("switchPadGrey", "{\"plan\":\"b\"}"), "onGrey");
        assertEquals("{\"plan\":\"b\"}", ShareStorageFacade.getStringOrDefault("key_grey_params", ""));
        assertEquals("b", TrackingParamsStore.INSTANCE.getParams().get("plan"));

        // A value of {"__small__":"0"} leaves the key stored as an empty string. The default "x"
        // would show instead if the key were missing.
        page.dispatchAction("iot_switchPadGrey", new JSONObject().put("switchPadGrey", "{\"__small__\":\"0\"}"), "onGrey");
        assertEquals("", ShareStorageFacade.getStringOrDefault("key_grey_params", "x"));
    }

    @Test
    public void thePageTurnsTheEraserOnAndOff() throws Exception {
        // enable writes the global EraserConfig switch, so the second dispatch must set it back to
        // false.
        page.dispatchAction("iot_h5EnableEraserAction", new JSONObject().put("enable", true), "onEraser");
        assertTrue(EraserConfig.getEnabled());

        page.dispatchAction("iot_h5EnableEraserAction", new JSONObject().put("enable", false), "onEraser");
        assertFalse(EraserConfig.getEnabled());
    }

    @Test
    public void thePageLearnsWhetherAnAppIsInstalledAtTheVersionItNeeds() throws Exception {
        ComponentName reader = new ComponentName("test.iot.reader", "test.iot.reader.Main");
        PackageInfo info = new PackageInfo();
        info.packageName = reader.getPackageName();
        info.versionName = "2.1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = reader.getPackageName();
        info.applicationInfo.nonLocalizedLabel = "Reader";
        // The reader package is installed with versionName 2.1.0 and label Reader. An activity
        // with a VIEW filter for the iotreader scheme lets jumpURL resolve to it.
        shadowOf(activity.getPackageManager()).installPackage(info);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(reader);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(reader,
                new IntentFilter(Intent.ACTION_VIEW) {{ addDataScheme("iotreader"); addCategory(Intent.CATEGORY_DEFAULT); }});

        // Installed 2.1.0 meets the asked 2.0.10. The answer then lists appInstalled true, the
        // version and the label.
        page.dispatchAction("iot_common_canOpenAppAction", new JSONObject().put("jumpURL", "iotreader://open?book=1").put("jumpAppVersion", "2.0.10"), "onCan");
        assertTrue(lastScript(), lastScript().contains("{\"appInstalled\":true,\"appVersion\":\"2.1.0\",\"appName\":\"Reader\"}"));

        // Asking for 2.2 answers appInstalled false, even though the package is installed.
        page.dispatchAction("iot_common_canOpenAppAction", new JSONObject().put("jumpURL", "iotreader://open?book=1").put("jumpAppVersion", "2.2"), "onCan");
        assertTrue(lastScript(), lastScript().contains("\"appInstalled\":false"));
    }

    @Test
    public void thePageLearnsThatAnAppWithoutAVersionNameIsTooOld() throws Exception {
        // This package has no versionName. The answer says appInstalled false, leaves out
        // appVersion, and still gives appName.
        ComponentName notes = new ComponentName("test.iot.notes", "test.iot.notes.Main");
        PackageInfo info = new PackageInfo();
        info.packageName = notes.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = notes.getPackageName();
        info.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(activity.getPackageManager()).installPackage(info);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(notes);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(notes,
                new IntentFilter(Intent.ACTION_VIEW) {{ addDataScheme("iotnotes"); addCategory(Intent.CATEGORY_DEFAULT); }});

        page.dispatchAction("iot_common_canOpenAppAction", new JSONObject().put("jumpURL", "iotnotes://open").put("jumpAppVersion", "1.0"), "onCan");
        assertTrue(lastScript(), lastScript().contains("{\"appInstalled\":false,\"appName\":\"Notes\"}"));
    }

    @Test
    public void thePadPageSetsAndReadsVolumeAndBrightnessAPermissionAndAnImageFile() throws Exception {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // value is a fraction of the stream's maximum. With a maximum of 15, 0.5 sets (int)(7.5) =
        // 7, and the read-back answers 7/15, about 0.467.
        page.dispatchAction("iot_ChangeDeviceVolume", new JSONObject().put("value", 0.5), "onVolume");
        assertEquals((int) (0.5f * max), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        page.dispatchAction("iot_GetDeviceVolume", new JSONObject(), "onVolume");
        assertEquals((int) (0.5f * max) / (double) max, answer("onVolume").getDouble("value"), 0.0001);
        // type 0 with value 0.3 sets the window's screenBrightness to 0.3, and the get action
        // reads back the same fraction.
        page.dispatchAction("iot_ChangeScreenBrightness", new JSONObject().put("type", 0).put("value", 0.3), "onLight");
        assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
        page.dispatchAction("iot_GetScreenBrightness", new JSONObject(), "onLight");
        assertEquals(0.3, answer("onLight").getDouble("value"), 0.0001);
        // The permission is granted on the application shadow first, so the check answers result
        // 1.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.dispatchAction("iot_checkPermission", new JSONObject().put("android_permission", Manifest.permission.CAMERA), "onAllowed");
        assertEquals(1, answer("onAllowed").getInt("result"));

        // These bytes go in as a base64 data URI. The file at the returned path must hold exactly
        // the same bytes.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13};
        page.dispatchAction("iot_imageBase64Data2ImageFile", new JSONObject()
                .put("img", "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP)), "onFile");
        File saved = new File(answer("onFile").getString("path"));
        assertArrayEquals(png, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void thePageHearsWhyACutOffPictureWasNotSaved() throws Exception {
        // A payload that does not decode is answered with an errorMessage, not a path.
        page.dispatchAction("iot_imageBase64Data2ImageFile", new JSONObject().put("img", "data:image/png;base64,iVBORw0KG"), "onCutFile");
        assertEquals("base64 decode failed", answer("onCutFile").getString("errorMessage"));
    }

    /** The page's answer to its callback, waited for (some actions answer from a worker). */
    private JSONObject answer(String callback) throws Exception {
        // The answer is cut from after the callback prefix up to the last ')'. For example,
        // window["onFile"]({"path":"/x"}) gives {"path":"/x"}.
        String prefix = "window[\"" + callback + "\"](";
        // Up to 300 rounds of 10 ms, idling the main looper each round so posted replies run.
        // String.valueOf covers the case where nothing has been evaluated yet.
        for (int i = 0; i < 300 && !String.valueOf(lastScript()).contains(prefix); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String script = lastScript();
        assertTrue(script, script.contains(prefix));
        return new JSONObject(script.substring(script.indexOf(prefix) + prefix.length(), script.lastIndexOf(')')));
    }
}
