package com.syronix.airclass.services.abs;

import android.app.Activity;
import android.net.Uri;

/**
 * Route services receive their target as a Uri, so a single entry point handles every link-driven
 * call.
 */
public interface AbsRouteServiceProvider extends AbsServiceProvider {
    /**
     * 通过URL启动的服务方法
     *
     * @param context Activity
     * @param uri     服务调用URL
     */
    public void invokeService(Activity context, Uri uri);
}
