/*
 * Adds one entry to the router's provider map, keyed by the IAsrModelDownloadService interface
 * name and pointing at AsrModelDownloadServiceImpl, at path /liveAsr/service/model/download in
 * group liveAsr. Any existing value under that key is replaced.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dradenor.live_asr.AsrModelDownloadServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$lib_asr_android implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.syronix.airclass.services.in.ai.IAsrModelDownloadService", RouteMeta.build(RouteType.PROVIDER, AsrModelDownloadServiceImpl.class, "/liveAsr/service/model/download", "liveAsr", null, -1, -2147483648));
  }
}
