/*
 * Checks the portrait chooser of the common camera service under Robolectric. The test starts the
 * app, uses a bare FragmentActivity as the profile screen and looks the service up by its
 * interface. It reads the chooser dialog's list entries back from the adapter. It then taps the
 * second entry and checks that SystemCameraActivity is started for a result with request code
 * 1000, as recorded on that activity's shadow.
 */
package com.syronix.airclass.serviceimpl.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.router.service.common.ICameraServiceCommon;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.spi.provider.ServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's portrait change: the common camera service, reached by its interface through the app's
 * provider table, asks whether to take the photo with the camera or to pick it; picking opens the gallery
 * for the portrait.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CameraServiceCommonTest {

    @Test
    public void aPortraitIsTakenOrPickedAndPickingOpensTheGallery() {
        // The app's start-up setup runs before the service lookup, so the lookup sees whatever
        // that setup registers.
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ICameraServiceCommon camera = ServiceProvider.get(ICameraServiceCommon.class);
        assertNotNull("no camera service", camera);

        camera.choosePortrait(profile);
        // Robolectric keeps posted main-looper work until it is idled, so idling here lets a
        // posted show of the dialog run before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the service asked nothing", dialog instanceof AlertDialog && dialog.isShowing());
        ListView choices = ((AlertDialog) dialog).getListView();
        ListAdapter adapter = choices.getAdapter();
        List<String> items = new ArrayList<>();
        // String.valueOf turns each item into text whatever type the adapter holds, so the list
        // can be compared with the two expected strings; a null item would become "null".
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        assertEquals(List.of("相机拍摄", "照片选择"), items);

        // Position 1 is the second entry, the pick choice. The view argument is null because only
        // the position and id are needed to reach the item listener.
        choices.performItemClick(null, 1, adapter.getItemId(1));
        shadowOf(Looper.getMainLooper()).idle();
        // This reads the start record of the profile activity's shadow, so only starts made
        // through that activity are seen, not starts made through the application.
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        assertNotNull("picking opened nothing", gallery);
        assertEquals(SystemCameraActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(1000, gallery.requestCode);
    }
}
