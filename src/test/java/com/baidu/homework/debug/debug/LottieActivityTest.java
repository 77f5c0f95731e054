package com.baidu.homework.debug.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The Lottie debug page loads an animation only once a valid size has been applied. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LottieActivityTest {

    @Test
    public void loadingWaitsForAValidSize() {
        BaseApplication.getBaseApplication().onCreateInit();
        LottieActivity page = Robolectric.buildActivity(LottieActivity.class,
                LottieActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertFalse("loading is open before a size", page.findViewById(R.id.btn_load).isEnabled());

        page.findViewById(R.id.btn_apply_size).performClick();
        assertEquals("请输入有效的 dp 数值", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_width)).setText("120");
        ((EditText) page.findViewById(R.id.et_height)).setText("80");
        page.findViewById(R.id.btn_apply_size).performClick();
        assertTrue("a valid size does not open loading", page.findViewById(R.id.btn_load).isEnabled());
    }
}
