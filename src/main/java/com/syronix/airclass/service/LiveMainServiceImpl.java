/*
 * Routed LiveMainService whose init does nothing; its only role is to be reachable at its ARouter
 * path.
 */
package com.syronix.airclass.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.module.service.LiveMainService;

/**
 * The path prefix is /teachui, unlike the /teaching_ui paths of the other services.
 */
@Route(path = "/teachui/service/main")
public class LiveMainServiceImpl implements LiveMainService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }
}
