package com.syronix.module.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Router service of the teaching UI's main page, registered at "/teachui/service/main"
 * (LiveMainServiceImpl). It declares no member beyond the router's init.
 */
public interface LiveMainService extends IProvider {
}
