/*
 * Follows the smart-eye receiver from its manifest entry to the dialog on screen. The receiver is
 * looked up in the package manager and sent an explicit broadcast, then the main looper is run so
 * its onReceive executes. The latest dialog Robolectric recorded is then checked for its showing
 * state, its Lottie view and its window type.
 */
package com.syronix.iot.pad.zpsmarteyeservicelib;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.homework.R;
import com.baidu.homework.testing.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The smart-eye broadcast reaches the receiver the manifest declares, which shows its full-screen animation dialog over
 * whatever is on screen (a system window: a receiver has no activity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SmartEyeReceiverTest {

    @Test
    public void theBroadcastShowsTheSmartEyeAnimationOverTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName receiver = new ComponentName(app, SmartEyeReceiver.class);
        // getReceiverInfo finds the component only if the manifest declares it; otherwise it
        // throws NameNotFoundException and the test fails.
        assertNotNull(app.getPackageManager().getReceiverInfo(receiver, 0));

        // The intent names only the component and has no action, so it is delivered to this
        // receiver alone.
        app.sendBroadcast(new Intent().setComponent(receiver));
        // The broadcast is delivered on the main looper, so nothing is shown until it idles.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.lottie_view) instanceof LottieAnimationView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The window type is passed as the failure message, so a wrong type shows its number.
        assertTrue(String.valueOf(params.type), params.type == WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
    }
}
