/*
 * Routed service at /saleWork/service/selectGrade that opens the grade selection page.
 * invokeService reads the "from" query parameter of the incoming URI and passes it, together with
 * the activity and -1, to the GradeService looked up through ServiceProvider.
 */
package com.baidu.homework.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.usercenter.IUserSelectGradeService;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.GradeService;

@Route(path = "/saleWork/service/selectGrade")
public class UserSelectGradeServiceImpl implements IUserSelectGradeService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void invokeService(Activity activity, Uri dataUri) {
        if (PatchProxy.proxy(new Object[]{activity, dataUri}, this, changeQuickRedirect, false, 5577, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception from the service lookup, URI parsing or navigation is printed and
        // swallowed, so the caller never learns that the jump failed.
        try {
            ServiceProvider.get(GradeService.class).gotoGradeSelectedPage(activity, UriUtils.parseQueryParams(dataUri).get("from"), -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
