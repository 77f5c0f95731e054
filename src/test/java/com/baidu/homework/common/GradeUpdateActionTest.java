package com.baidu.homework.common;

import static com.baidu.homework.testing.Toasts.awaitToast;
import static org.junit.Assert.assertEquals;


import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.media.AppContext2;
import com.baidu.media.LoginSession;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** A page changes a logged-in user's grade (gradeupdate): the server is asked, and when it cannot be reached the page says the change failed and the grade stays. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GradeUpdateActionTest {

    @Test
    public void aGradeChangeThatCannotBeSavedIsReportedAndKeepsTheGrade() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user");
        ServiceProvider.get(UserService.class).setUser(new LiveUserInfo());
        int before = AppContext2.getInstance().getGrade();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        page.dispatchAction("gradeupdate", new JSONObject().put("gradeId", before == 3 ? 4 : 3), "onGrade");
        String expected = "修改失败";
        assertEquals(expected, awaitToast(expected));
        assertEquals(before, AppContext2.getInstance().getGrade());
    }

}
