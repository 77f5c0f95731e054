package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradenor.yike.mvp.lib_live_definition.service.MixDefinitionGuideImpl;

import java.util.Map;

/**
 * Route group "mixdefinition": the @Route services of this group, in the form of the router's generated tables.
 */
public class ARouter$$Group$$mixdefinition implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mixdefinition/service/open/guide", RouteMeta.build(RouteType.PROVIDER, MixDefinitionGuideImpl.class, "/mixdefinition/service/open/guide", "mixdefinition", null, -1, Integer.MIN_VALUE));
  }
}
