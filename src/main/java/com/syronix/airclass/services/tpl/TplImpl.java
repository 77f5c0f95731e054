/*
 * Registers a template provider with ARouter under a fixed path.
 */
package com.syronix.airclass.services.tpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syronix.airclass.services.in.ITplService;

@Route(path = "/tpl/tpl_xxx")
public class TplImpl implements ITplService {

    /**
     * Does nothing, so the router's call to init sets up no state.
     */
    @Override
    public void init(Context context) {

    }
}
