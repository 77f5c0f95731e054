/*
 * Routed PK service that asks the small-class PK controller to open its page for a signal and
 * returns the controller's answer.
 */
package com.syronix.airclass.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.SignalModel;
import com.baidu.media.SmallClassPkController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.IPkService;

@Route(path = "/teaching_ui/service/pk")
public class PkServiceImpl implements IPkService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean checkClassPk(SignalModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 22116, new Class[]{SignalModel.class}, Boolean.TYPE);
        // When a patch handles this method, its boxed Boolean result is returned instead of
        // calling the controller.
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return SmallClassPkController.getInstance().tryOpenPkPage(model);
    }

    @Override
    public void init(Context context) {
    }
}
