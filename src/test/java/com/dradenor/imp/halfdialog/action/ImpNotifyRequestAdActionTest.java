/*
 * Drives the imp_requestAd bridge action through a web view hosted in a bare FragmentActivity. It
 * then reads the half-dialog view model for that same activity and checks that psid, activityId
 * and gradeid from the action's JSON reached its request config.
 */
package com.dradenor.imp.halfdialog.action;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.imp.halfdialog.HalfDialogRequestConfigData;
import com.dradenor.imp.halfdialog.HalfDialogVieModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page in the half-screen dialog hands its ad request to the dialog's view model. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ImpNotifyRequestAdActionTest {

    @Test
    public void theAdRequestIsHandedToTheDialogsViewModel() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The same activity is handed to the web view and later to
        // HalfDialogVieModel.Companion.get, and the test relies on both reaching one view model.
        FragmentActivity dialog = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(dialog).getWebView();

        page.dispatchAction("imp_requestAd", new JSONObject().put("request", 1).put("psid", 77)
                .put("activityId", "act-3").put("gradeid", 5), "onAd");

        // getValue() is read right after the dispatch with no looper idling, so the config has to
        // be set synchronously for these asserts to see it.
        HalfDialogRequestConfigData config = HalfDialogVieModel.Companion.get(dialog).getHalfDialogRequestConfigData().getValue();
        assertEquals(77, config.getPsid());
        assertEquals("act-3", config.getActivityId());
        assertEquals(5, config.getGradeid());
    }
}
