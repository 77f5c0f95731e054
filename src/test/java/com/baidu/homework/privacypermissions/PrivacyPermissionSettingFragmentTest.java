/*
 * Reaches the privacy permission list as a user does: open UserMoreSettingActivity, click its
 * privacy row, then build SingleFragmentContainerActivity from the intent that click recorded. The
 * test then checks the list's rows and the intent that the first row's action starts. A second
 * test shows MidPermissionDialogFragment on a plain FragmentActivity and closes it with its
 * button.
 */
package com.baidu.homework.privacypermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.activity.UserMoreSettingActivity;
import com.baidu.homework.activity.live.base.SingleFragmentContainerActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.rennoren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The privacy permission list opened from the settings' privacy row: its rows show each permission, and a row's action opens the app's system settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PrivacyPermissionSettingFragmentTest {

    @Test
    public void theRowsShowThePermissionsAndTheActionOpensTheAppSettings() {
        BaseApplication.getBaseApplication().onCreateInit();
        UserMoreSettingActivity settings = Robolectric.buildActivity(UserMoreSettingActivity.class,
                UserMoreSettingActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The privacy row is found by its tag, which holds the string resource id of the row's
        // summary.
        settings.findViewById(R.id.menu_list).findViewWithTag(R.string.more_setting_privacy_summary).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the application shadow and the page is built from it by hand.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SingleFragmentContainerActivity page = Robolectric.buildActivity(SingleFragmentContainerActivity.class, open).setup().get();
        // Idling lets the fragment and its RecyclerView lay out; findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The first row's visible texts in order: title, description, then the action label.
        assertEquals("[相机权限, 用于拍照答题、上传图片和视频互动, 去设置]", ViewTexts.visibleTexts(first).toString());

        first.findViewById(R.id.action_view).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no settings opened", next);
        // The action opens the system's app-details screen, with a package URI naming this app.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next.getAction());
        assertEquals(Uri.fromParts("package", page.getPackageName(), null), next.getData());
    }

    @Test
    public void theKeptConfirmationDialogShowsAndItsCancelButtonClosesIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MidPermissionDialogFragment confirmation = new MidPermissionDialogFragment();
        confirmation.show(host.getSupportFragmentManager(), "confirmation");
        // Idle so the fragment's dialog is created and shown before its button is read.
        shadowOf(Looper.getMainLooper()).idle();

        ((AlertDialog) confirmation.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle so any dismissal posted by the click runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Passes when the dialog is gone or no longer showing.
        assertFalse(confirmation.getDialog() != null && confirmation.getDialog().isShowing());
    }
}
