package com.baidu.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.module.ApiFinder;
import com.baidu.homework.share.ShareUtils;
import com.baidu.homework.share.ShareUtils_Impl;
import com.baidu.homework.testing.ShadowMMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The PDF print page's share bar (GsxzPrintPdfActivity): its QQ and WeChat buttons call
 * PdfShareManager, which asks ApiFinder for the app's share implementation (ShareUtils_Impl): with
 * no QQ the page says so, with QQ the PDF goes to QQ's share screen. (The WeChat button's path stops
 * in the served WeChat SDK, whose Log class fails bytecode verification on the JVM.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PdfShareManagerTest {

    private Activity page;
    private File pdf;

    @Before
    public void openThePage() throws Exception {
        // FileProvider keeps each authority's folders in a static cache; Robolectric gives every test new app folders
        // (a device's never move), so the folders that an earlier test cached would not hold this test's file.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        BaseApplication.getBaseApplication().onCreateInit(); // the start's work once the user has agreed to the privacy tip
        page = Robolectric.buildActivity(Activity.class).setup().get();
        pdf = new File(page.getFilesDir(), "lesson.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n".getBytes("US-ASCII"));
        }
        assertTrue("the share implementation is not found by name",
                ApiFinder.findApi(ShareUtils.class) instanceof ShareUtils_Impl);
    }

    @Test
    public void theQqButtonSaysQqIsMissingOrHandsThePdfToQq() {
        new PdfShareManager().shareFileToQq(page, pdf);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.uninstall_qq), ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(page.getPackageManager()).installPackage(qq);
        new PdfShareManager().shareFileToQq(page, pdf);
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertNotNull("the PDF was not handed to QQ", sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq.activity.JumpActivity", sent.getComponent().getClassName());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull("no file in the share", stream);
        assertEquals(page.getPackageName() + ".fileprovider", stream.getAuthority());
        assertTrue(stream.getPath(), stream.getPath().endsWith("/lesson.pdf"));
    }
}
