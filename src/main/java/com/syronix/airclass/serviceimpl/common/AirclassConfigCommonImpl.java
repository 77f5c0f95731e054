/*
 * Routed ARouter service that answers web-view URL requests by handing the URL to
 * HostConfig2.resolveUrl, after a Robust hot-patch check; init does nothing.
 */
package com.syronix.airclass.serviceimpl.common;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.HostConfig2;
import com.baidu.homework.router.service.common.IAirclassConfigCommon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Route(path = "/app/com/syronix/airclass/serviceimpl/common/airclassconfigcommonimpl")
public class AirclassConfigCommonImpl implements IAirclassConfigCommon {
    public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public String getWebViewUrl(String url) {
		// Robust patch hook: when a patch for this method is loaded, its result is returned
		// instead of the call below.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 22130, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return HostConfig2.resolveUrl(url);
	}

	@Override
	public void init(Context context) {

	}
}
