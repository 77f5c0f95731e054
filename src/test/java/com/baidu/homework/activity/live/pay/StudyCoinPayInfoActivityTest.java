package com.baidu.homework.activity.live.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.net.model.v1.CoinMy;
import com.baidu.homework.testing.LessonEntry;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.LoginSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The study-coin page, as the pay page opens it: the server's balance, charge offers and cashier note show. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class StudyCoinPayInfoActivityTest {

    @After
    public void logOut() {
        LoginSession.getInstance().setSession("");
    }

    @Test
    public void theBalanceOffersAndCashierNoteOfTheServerShow() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user");
        try (LocalHost host = LocalHost.start()) {
            StringBuilder offers = new StringBuilder(); // the offers as the cashier lists them, the fifth preselected
            for (int coin : new int[]{6, 30, 60, 98, 198, 298}) {
                offers.append(offers.length() == 0 ? "" : ",").append("{\"itemId\":").append(coin)
                        .append(",\"coin\":").append(coin).append(",\"fee\":").append(coin * 100).append('}');
            }
            host.answerData(CoinMy.Input.URL, "{\"coin\":37,\"cashier\":\"学币仅限课程使用\",\"chargeList\":[" + offers + "]}");
            StudyCoinPayInfoActivity page = Robolectric.buildActivity(StudyCoinPayInfoActivity.class,
                    StudyCoinPayInfoActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
            assertNotNull("nothing asked: " + host.received(), host.await(CoinMy.Input.URL));

            // the balance, the cashier's note, the first offer and the price of the preselected fifth (once the answer is in)
            LessonEntry.await("the answer did not show: " + ViewTexts.visibleTexts(page.getWindow().getDecorView()), () -> {
                List<String> shown = ViewTexts.visibleTexts(page.getWindow().getDecorView());
                return shown.contains("37") && shown.contains("6学币") && shown.contains("¥ 198元") ? shown : null;
            });

            // the second offer shows in the grid, and a finger's tap on it makes it the price to pay
            View second = ViewTexts.withText(page.getWindow().getDecorView(), "30学币");
            assertNotNull("the second offer is not in the grid", second);
            Touch.tap(second);
            assertTrue(ViewTexts.visibleTexts(page.getWindow().getDecorView()).contains("¥ 30元"));
            ListView list = ((ListPullView) page.findViewById(R.id.charge_main_record_list)).getListView();
            list.setSelection(list.getCount() - 1); // the note is the list's footer, below the offers
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ViewTexts.visibleTexts(list).toString(), ViewTexts.visibleTexts(list).contains("学币仅限课程使用"));
            Touch.tap(page.findViewById(R.id.title_back)); // the title bar's back
            assertTrue("back did not close the page", page.isFinishing());
        }
    }

    @Test
    public void theLastOfFewerThanFiveOffersIsPreselected() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user");
        try (LocalHost host = LocalHost.start()) {
            host.answerData(CoinMy.Input.URL, "{\"coin\":37,\"cashier\":\"学币仅限课程使用\",\"chargeList\":["
                    + "{\"itemId\":6,\"coin\":6,\"fee\":600},{\"itemId\":30,\"coin\":30,\"fee\":3000},"
                    + "{\"itemId\":60,\"coin\":60,\"fee\":6000}]}");
            StudyCoinPayInfoActivity page = Robolectric.buildActivity(StudyCoinPayInfoActivity.class,
                    StudyCoinPayInfoActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
            assertNotNull("nothing asked: " + host.received(), host.await(CoinMy.Input.URL));

            // three offers, no fifth: the page opens with the last one's price to pay
            LessonEntry.await("the answer did not show: " + ViewTexts.visibleTexts(page.getWindow().getDecorView()), () -> {
                List<String> shown = ViewTexts.visibleTexts(page.getWindow().getDecorView());
                return shown.contains("37") && shown.contains("60学币") && shown.contains("¥ 60元") ? shown : null;
            });
        }
    }
}
