package com.syronix.airclass.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.SignalModel;
import com.baidu.media.SmallClassPkController;
import com.dradenor.yike.IPkService;
import com.syronix.plugin.H5PluginController;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A class question that asks for the small-class PK (a question card's signal): the PK service, reached by
 * its interface as the question card reaches it, takes it to the PK page through the room's H5 plugin
 * controller (which the live room hands to the PK controller), which shows the PK page's web view over the
 * room; a question without the PK, or one that comes with no room open, is left to the card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PkServiceTest {
    /** The room's H5 plugin controller (the PK controller holds it weakly, as the room keeps it). */
    private H5PluginController roomPlugins;

    @After
    public void forgetTheRoom() {
        SmallClassPkController.getInstance().setController(null);
    }

    private static SignalModel question(int needPk) throws Exception {
        SignalModel signal = new SignalModel();
        signal.sigNo = 36002;
        signal.msgId = 77L;
        signal.defaultLevel = 1;
        signal.data = new JSONObject().put("webBudelData", new JSONObject().put("needPk", needPk)
                .put("pkData", new JSONObject().put("url", "http://localhost/pk/unit1.html").put("pid", 12)
                        .put("display", new JSONObject().put("level", 0)).put("display_time", 8))).toString();
        return signal;
    }

    /** The H5 pages that the room shows (web views in its content). */
    private static List<CacheHybridWebView> pagesIn(View view, List<CacheHybridWebView> pages) {
        if (view instanceof CacheHybridWebView) {
            pages.add((CacheHybridWebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pagesIn(((ViewGroup) view).getChildAt(i), pages);
            }
        }
        return pages;
    }

    @Test
    public void aPkQuestionGoesToTheRoomsPkPage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IPkService service = ServiceLocator2.getInstance().getService(IPkService.class);
        assertNotNull("no PK service", service);
        SmallClassPkController.getInstance().setController(null); // no room open
        assertFalse("a PK question was taken with no room open", service.checkClassPk(question(1)));

        roomPlugins = new H5PluginController(room, false);
        SmallClassPkController.getInstance().setController(roomPlugins);
        assertFalse("a question without the PK took the PK page", service.checkClassPk(question(0)));
        assertTrue("no page may show before the PK question", pagesIn(room.findViewById(android.R.id.content), new ArrayList<>()).isEmpty());
        assertTrue("the PK question went to no PK page", service.checkClassPk(question(1)));

        List<CacheHybridWebView> pages = pagesIn(room.findViewById(android.R.id.content), new ArrayList<>());
        assertEquals("the room shows one PK page", 1, pages.size());
        CacheHybridWebView pkPage = pages.get(0);
        assertTrue("the PK page is not on screen", pkPage.isAttachedToWindow() && pkPage.isShown());
        String loaded = String.valueOf(shadowOf((WebView) pkPage.getChildAt(0)).getLastLoadedUrl());
        assertTrue(loaded, loaded.contains("/pk/unit1.html"));
    }
}
