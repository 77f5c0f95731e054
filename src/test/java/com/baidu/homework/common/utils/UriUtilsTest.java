package com.baidu.homework.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** Runs under Robolectric with a plain Application until the app's own start comes into the build. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UriUtilsTest {
    @Test
    public void fileUriGivesItsPathAndQueryValuesAreRead() {
        File file = new File("/sdcard/DCIM/a.jpg");
        assertEquals(file.getPath(), UriUtils.getPath(RuntimeEnvironment.getApplication(), Uri.fromFile(file)));
        assertEquals("2", UriUtils.getValueByName("x?a=1&b=2", "b"));
    }
}
