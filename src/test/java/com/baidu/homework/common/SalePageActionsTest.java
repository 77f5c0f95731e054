/*
 * Drives the course sales page actions from a page on a plain FragmentActivity and checks three
 * kinds of result: the script last evaluated in the page's WebView, activities started from the
 * application, and events posted on EventBus. Receiver collects those events in arrival order, so
 * tests read them by index. It is registered in openASalesPage and removed in stopListening. JUnit
 * makes a new test instance for each test, so each test starts with an empty event list. Cached
 * city and grade data are put into StringCache or preferences before the action that reads them is
 * sent.
 */
package com.baidu.homework.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.live.lesson.teachermsg.ImagePreviewActivity;
import com.baidu.homework.activity.live.main.index.LiveContainerFragment;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.CityInfoList;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.EventBus;
import com.baidu.media.GsonHolder;
import com.baidu.media.LiveDialogManager2;
import com.baidu.media.PlayerOptions2;
import com.baidu.media.SerializableInt;
import com.baidu.media.StringCache;
import com.baidu.media.Subscribe;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.privacyconfig.PrivacySettingService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The course sales pages: grade and city choice, image preview, menu, closing, tab jumps and the grade's privacy. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SalePageActionsTest {

    /** What the sales page posts to the native side. */
    public static class Receiver {
        /**
         * Events in arrival order; tests index into this list, so index 0 is the first event of
         * the current test.
         */
        final List<Object> events = new ArrayList<>();
        /**
         * Each handler takes one event type and adds it to the same list, so events of different
         * types keep their relative order.
         */
        @Subscribe public void onMenu(SerializableInt event) { events.add(event); }
        @Subscribe public void onGrade(PlayerOptions2 event) { events.add(event); }
        @Subscribe public void onTab(LiveContainerFragment.GradeSelection event) { events.add(event); }
    }

    private FragmentActivity activity;
    private HybridWebView page;
    private final Receiver receiver = new Receiver();

    @Before
    public void openASalesPage() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
        // Registered after the page exists and before any action, so no event posted during a test
        // is missed.
        EventBus.register(receiver);
    }

    @After
    public void stopListening() {
        // Unregistering stops a finished test's receiver from collecting events that later tests
        // send.
        EventBus.unregister(receiver);
    }

    private String lastScript() {
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void thePageGetsTheCityListAndTheLocatedCity() throws Exception {
        CityInfoList cities = new CityInfoList();
        // The city data is serialised with Gson as a CityInfoList and stored under the key the
        // action reads from StringCache.
        cities.jsonStr = "{\"provinces\":[{\"n\":\"Hebei\"}]}";
        cities.cityCode54 = new int[]{130100};
        StringCache.getCache().put("key_select_grade_city_json", GsonHolder.getGson().toJson(cities));
        // The stored location is expected back as currentCity in the answer.
        LivePreferenceUtils.putString(LiveCommonPreference.KEY_LIVE_LOCATION_INFO, "Shijiazhuang");

        page.dispatchAction("feFeatchCityData", new JSONObject(), "onCities");
        assertTrue(lastScript(), lastScript().contains("onCities") && lastScript().contains("Hebei")
                && lastScript().contains("130100") && lastScript().contains("\"currentCity\":\"Shijiazhuang\""));
    }

    @Test
    public void thePageStillGetsAnAnswerWhenTheCityListHasNoFiveFourCities() throws Exception {
        // cityCode54 is left unset here.
        CityInfoList cities = new CityInfoList();
        cities.jsonStr = "{\"provinces\":[{\"n\":\"Hebei\"}]}"; // the server sent no cityCode54
        StringCache.getCache().put("key_select_grade_city_json", GsonHolder.getGson().toJson(cities));

        page.dispatchAction("feFeatchCityData", new JSONObject(), "onCities");
        // Only an answer naming the callback is required; its content is not checked.
        assertTrue(lastScript(), lastScript() != null && lastScript().contains("onCities"));
    }

    @Test
    public void thePageGetsTheGradeCatalogueAndTheUsersChoice() throws Exception {
        // The catalogue is stored as raw JSON rather than through Gson; the answer must contain
        // classData and "systemId":1.
        StringCache.getCache().put("key_select_grade_sku_cate_json", "{\"grades\":[{\"id\":12}]}");
        page.dispatchAction("showClassPage", new JSONObject(), "onClasses");
        assertTrue(lastScript(), lastScript().contains("onClasses") && lastScript().contains("classData")
                && lastScript().contains("\"systemId\":1"));
    }

    @Test
    public void thePageOpensThePreviewOfItsImages() throws Exception {
        // index 1 points at the second of the two image URLs.
        page.dispatchAction("imgPreview", new JSONObject().put("index", 1)
                .put("imageUrlArr", new JSONArray().put("https://example.com/a.png").put("https://example.com/b.png")), "onPreview");
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(new String[]{"https://example.com/a.png", "https://example.com/b.png"},
                started.getStringArrayExtra("INPUT_IMG_PATH_ARR"));
        // The -1 default makes a missing extra fail this assertion rather than pass.
        assertEquals(1, started.getIntExtra("INPUT_CURRENT_PAGE", -1));
    }

    @Test
    public void thePageSelectsAMenuEntryAndChangesTheGrade() throws Exception {
        page.dispatchAction("menuSelect", new JSONObject().put("feSelectIndex", 2), "onMenu");
        // feSelectIndex 2 arrives as a SerializableInt with value 2, the first event of this test.
        assertEquals(2, ((SerializableInt) receiver.events.get(0)).value);

        page.dispatchAction("feStatusChange", new JSONObject().put("gradeId", 3).put("gradeName", "Grade three")
                .put("currentCity", "Shijiazhuang"), "onStatus");
        // The grade change is the second event, after the menu event; gradeId, gradeName and
        // currentCity land in height, label and language.
        PlayerOptions2 choice = (PlayerOptions2) receiver.events.get(1);
        assertEquals(3, choice.height);
        assertEquals("Grade three", choice.label);
        assertEquals("Shijiazhuang", choice.language);
    }

    @Test
    public void thePageJumpsToTheLiveTabWithGradeAndSubject() throws Exception {
        page.dispatchAction("goSaleTabSubject", new JSONObject().put("gradeId", 5).put("subjectId", 2), "onTab");
        // The jump both starts a screen and posts a GradeSelection carrying gradeId 5 and
        // subjectId 2.
        assertNotNull("no live screen", shadowOf(activity.getApplication()).getNextStartedActivity());
        LiveContainerFragment.GradeSelection selection = (LiveContainerFragment.GradeSelection) receiver.events.get(0);
        assertEquals(5, selection.gradeId);
        assertEquals(2, selection.subjectId);
    }

    @Test
    public void thePageClosesItsScreen() throws Exception {
        page.dispatchAction("saleCloseWebPage", new JSONObject(), "onClose");
        // The close action finishes the activity that hosts the page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePageHidesTheGradeWhenThePrivacySettingSaysSo() throws Exception {
        // With setNotGrade(true) set on the privacy service, the answer reports gradeHidden 1.
        ServiceProvider.get(PrivacySettingService.class).setNotGrade(true);
        page.dispatchAction("privacySettingsSwitch", new JSONObject(), "onPrivacy");
        assertTrue(lastScript(), lastScript().contains("\"gradeHidden\":1"));
    }

    @Test
    public void thePageReadsTheHomeDialogDecisionOnce() throws Exception {
        LiveDialogManager2.resetState(1); // the home page decided a higher dialog shows
        page.dispatchAction("imp_getDialogState", new JSONObject(), "onDialog");
        assertTrue(lastScript(), lastScript().contains("\"blockedByHigher\":1"));
        page.dispatchAction("imp_getDialogState", new JSONObject(), "onDialog");
        // The first read returned the 1 stored by resetState and the second returns -1, so reading
        // the decision consumes it.
        assertTrue(lastScript(), lastScript().contains("\"blockedByHigher\":-1"));
    }
}
