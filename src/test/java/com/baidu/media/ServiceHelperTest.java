/*
 * Asks ServiceHelper for every AppInitializer4 implementation and checks that exactly six IoT
 * module classes come back. The test runs on a plain Application, so none of the app's own start
 * work runs first.
 */
package com.baidu.media;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.syronix.iot.pad.errorstagview.TagsApplication;
import com.syronix.iot.pad.fundamental.FundamentalApplication;
import com.syronix.iot.pad.zpllmcore.LlmCoreApp;
import com.syronix.iot.pad.zpnetwork.ZpNetworkApplication;
import com.syronix.iot.pad.zpvirtualman.VirtualManApp;
import com.syronix.iot.zphybrid.PadHybridApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The IoT module registry hands the module delegates to the start's ServiceHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceHelperTest {

    @Test
    public void theModuleInterfaceGivesTheIotModuleDelegates() {
        List<AppInitializer4> modules = ServiceHelper.INSTANCE.getServices(AppInitializer4.class);

        // A set of classes ignores the list's order and repeats, while a missing or extra module
        // still fails the comparison.
        Set<Class<?>> types = new HashSet<>();
        for (AppInitializer4 module : modules) {
            types.add(module.getClass());
        }
        assertEquals(new HashSet<>(Arrays.asList(PadHybridApplication.class, VirtualManApp.class, LlmCoreApp.class,
                ZpNetworkApplication.class, FundamentalApplication.class, TagsApplication.class)), types);
    }
}
