/*
 * Indexes the city info and grade providers of group "livesalework" under the names of the
 * interfaces they serve, for lookups by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.baidu.homework.activity.live.service.CityInfoServiceImpl;
import com.baidu.homework.common.GradeServiceImpl;

import java.util.Map;

/**
 * Providers of group "livesalework" under the names of the interfaces the code asks for.
 */
public class ARouter$$Providers$$livesalework implements IProviderGroup {
  /**
   * Each path is the group plus the implementation's qualified name, lowercased, with dots as
   * slashes: com.baidu.homework.common.GradeServiceImpl becomes
   * /livesalework/com/baidu/homework/common/gradeserviceimpl.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.syronix.spi.service.cityinfo.CityInfoService", RouteMeta.build(RouteType.PROVIDER, CityInfoServiceImpl.class, "/livesalework/com/baidu/homework/activity/live/service/cityinfoserviceimpl", "livesalework", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.spi.service.user.GradeService", RouteMeta.build(RouteType.PROVIDER, GradeServiceImpl.class, "/livesalework/com/baidu/homework/common/gradeserviceimpl", "livesalework", null, -1, Integer.MIN_VALUE));
  }
}
