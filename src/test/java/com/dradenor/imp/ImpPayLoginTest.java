package com.dradenor.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.R;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.dradenor.imp.models.Info;
import com.dradenor.imp.models.TransferData;
import com.syronix.airclass.flutter.activity.YKFlutterDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sale page's pay button: a user who is not logged in is sent to log in first (ImpRouter's provider). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ImpPayLoginTest {

    @Test
    public void payingWithoutLoginOpensTheLogin() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit(); // the start's work once the user has agreed to the privacy tip
        try (LocalHost host = LocalHost.start()) {
            host.answerData(Info.Input.URL, "{\"payChannelList\":[{\"payChannel\":2,\"payName\":\"微信支付\"}],\"zybCoin\":{\"balanceCoin\":\"0\"}}");
            TransferData page = new TransferData();
            page.setPageContent("{}");
            ImpNaActivity activity = Robolectric.buildActivity(ImpNaActivity.class,
                    ImpNaActivity.createIntentInner(RuntimeEnvironment.getApplication(), page)).setup().get();
            assertNotNull("the pay channels were not asked", host.await(Info.Input.URL));
            for (int i = 0; i < 250 && !ViewTexts.visibleTexts(activity.impPayView).contains("微信支付"); i++) {
                Thread.sleep(20); // the answer comes back on the network's thread
                shadowOf(Looper.getMainLooper()).idle();
            }

            Touch.tap(activity.findViewById(R.id.pay_btn_textview)); // the pay bar's button
        }

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the pay button opened no login", next);
        // The half-screen login (the Flutter pages run on the ABIs that Robolectric's Build reports).
        assertEquals(YKFlutterDialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("halfOneClickLogin", next.getStringExtra("url"));
    }
}
