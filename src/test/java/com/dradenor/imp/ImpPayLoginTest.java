package com.dradenor.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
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
    public void payingWithoutLoginOpensTheLogin() {
        BaseApplication.getBaseApplication().onCreateInit(); // the start's work once the user has agreed to the privacy tip
        TransferData page = new TransferData();
        page.setPageContent("{}");
        ImpNaActivity activity = Robolectric.buildActivity(ImpNaActivity.class,
                ImpNaActivity.createIntentInner(RuntimeEnvironment.getApplication(), page)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.impPayView.getOnPayClick().invoke(new Info.PayChannelListItem());
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the pay button opened no login", next);
        // The half-screen login (the Flutter pages run on the ABIs that Robolectric's Build reports).
        assertEquals(YKFlutterDialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("halfOneClickLogin", next.getStringExtra("url"));
    }
}
