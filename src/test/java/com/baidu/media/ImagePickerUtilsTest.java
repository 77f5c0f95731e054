/*
 * Checks that getUriStrings reads a multi-image pick from the intent's clip data and returns each
 * picked uri as a string, in pick order. The test runs on a plain Application, so the app's own
 * start is not needed.
 */
package com.baidu.media;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The picker's result, read as the picture uploader reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePickerUtilsTest {

    @Test
    public void thePickedImagesComeBackAsTheirUriStrings() {
        Intent result = new Intent();
        // newRawUri holds the first pick and addItem appends the second, giving a clip with two
        // items; its label is left empty.
        ClipData picked = ClipData.newRawUri("", Uri.parse("content://media/external/images/media/11"));
        picked.addItem(new ClipData.Item(Uri.parse("content://media/external/images/media/12")));
        result.setClipData(picked);

        assertEquals(Arrays.asList("content://media/external/images/media/11", "content://media/external/images/media/12"),
                ImagePickerUtils.getUriStrings(result));
    }
}
