package com.baidu.media;

import com.syronix.iot.pad.errorstagview.TagsApplication;
import com.syronix.iot.pad.fundamental.FundamentalApplication;
import com.syronix.iot.pad.zpllmcore.LlmCoreApp;
import com.syronix.iot.pad.zpnetwork.ZpNetworkApplication;
import com.syronix.iot.pad.zpnetwork.net.AppInterceptorRouterImpl;
import com.syronix.iot.pad.zpvirtualman.VirtualManApp;
import com.syronix.iot.zphybrid.PadHybridApplication;
import com.syronix.iot.zphybrid.ZpHybridRouterImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The module registry's table (the lists a module-registry build step generates): for
 * {@link AppInitializer4} one new instance of every IoT pad module delegate, for {@link RouterBridge}
 * the pad's web router and for {@link InterceptorProvider} the network module's interceptors.
 * RouterServices registers it with its RouterInject, so ServiceHelper finds them; other interfaces
 * get an empty list from this table. The other module delegate (EvaluateApplication) joins the
 * list once it compiles.
 */
public final class AppInitializerListFactory implements ParamListFactory {

    @Override
    public <T> List<T> createAll(Class<T> clazz, Object... args) {
        if (clazz == RouterBridge.class) {
            return Collections.singletonList(clazz.cast(new ZpHybridRouterImpl()));
        }
        if (clazz == InterceptorProvider.class) {
            return Collections.singletonList(clazz.cast(new AppInterceptorRouterImpl()));
        }
        if (clazz != AppInitializer4.class) {
            return Collections.emptyList();
        }
        List<T> list = new ArrayList<>();
        list.add(clazz.cast(new PadHybridApplication()));
        list.add(clazz.cast(new VirtualManApp()));
        list.add(clazz.cast(new LlmCoreApp()));
        list.add(clazz.cast(new ZpNetworkApplication()));
        list.add(clazz.cast(new FundamentalApplication()));
        list.add(clazz.cast(new TagsApplication()));
        return list;
    }
}
