/*
 * Indexes the three providers of group "svclivecommon" under interface names in
 * com.syronix.spi.service, pairing each with the path its group table registers.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.baidu.homework.livecommon.base.LiveCommonSeviceImpl;
import com.baidu.homework.router.serviceimpl.HomeworkSyncServiceImpl;
import com.syronix.router.PageJumpServiceImpl;

import java.util.Map;

/**
 * Providers of group "svclivecommon" under the names of the interfaces the code asks for.
 */
public class ARouter$$Providers$$svclivecommon implements IProviderGroup {
  /**
   * These paths match the keys in the svclivecommon group table, which lowercases the
   * implementation's qualified name. For example, LiveCommonSeviceImpl under
   * com.baidu.homework.livecommon.base gives
   * /svclivecommon/com/baidu/homework/livecommon/base/livecommonseviceimpl.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.syronix.spi.service.livecommon.LiveCommonSevice", RouteMeta.build(RouteType.PROVIDER, LiveCommonSeviceImpl.class, "/svclivecommon/com/baidu/homework/livecommon/base/livecommonseviceimpl", "svclivecommon", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.spi.service.homework.HomeworkSyncService", RouteMeta.build(RouteType.PROVIDER, HomeworkSyncServiceImpl.class, "/svclivecommon/com/baidu/homework/router/serviceimpl/homeworksyncserviceimpl", "svclivecommon", null, -1, Integer.MIN_VALUE));
    providers.put("com.syronix.spi.service.common.PageJumpService", RouteMeta.build(RouteType.PROVIDER, PageJumpServiceImpl.class, "/svclivecommon/com/syronix/router/pagejumpserviceimpl", "svclivecommon", null, -1, Integer.MIN_VALUE));
  }
}
