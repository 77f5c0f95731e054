/*
 * Indexes the single provider of group "mixdefinition" by its interface name, with the path
 * /mixdefinition/service/open/guide.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dradenor.yike.mvp.lib_live_definition.service.MixDefinitionGuideImpl;

import java.util.Map;

/**
 * Providers of group "mixdefinition" under the names of the interfaces the code asks for.
 */
public class ARouter$$Providers$$mixdefinition implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key, not the class name MixDefinitionGuideImpl, is what a lookup by interface type
    // matches.
    providers.put("com.syronix.airclass.services.in.mvp.IMixDefinitionGuideService", RouteMeta.build(RouteType.PROVIDER, MixDefinitionGuideImpl.class, "/mixdefinition/service/open/guide", "mixdefinition", null, -1, Integer.MIN_VALUE));
  }
}
