package com.baidu.media;

import com.syronix.iot.pad.fundamental.FundamentalApplication;
import com.syronix.iot.pad.zpllmcore.LlmCoreApp;
import com.syronix.iot.pad.zpnetwork.ZpNetworkApplication;
import com.syronix.iot.pad.zpvirtualman.VirtualManApp;
import com.syronix.iot.zphybrid.PadHybridApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The module registry's table for {@link AppInitializer4}: creates one new instance of every IoT
 * pad module delegate (the list a module-registry build step generates). RouterServices registers
 * it with its RouterInject, so ServiceHelper.initialize finds the modules; other interfaces get an
 * empty list from this table. The other module delegates (EvaluateApplication, TagsApplication)
 * join the list once they compile.
 */
public final class AppInitializerListFactory implements ParamListFactory {

    @Override
    public <T> List<T> createAll(Class<T> clazz, Object... args) {
        if (clazz != AppInitializer4.class) {
            return Collections.emptyList();
        }
        List<T> list = new ArrayList<>();
        list.add(clazz.cast(new PadHybridApplication()));
        list.add(clazz.cast(new VirtualManApp()));
        list.add(clazz.cast(new LlmCoreApp()));
        list.add(clazz.cast(new ZpNetworkApplication()));
        list.add(clazz.cast(new FundamentalApplication()));
        return list;
    }
}
