/*
 * Controller for this room type. It keeps MvpController's behaviour and only chooses the
 * living-page fragment, returning a new HxInClassFragment unless PatchProxy supplies its own
 * result.
 */
package com.dradenor.yike.mvp.hx;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.page.BasePageFragment;

public class HxMvpController extends MvpController {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HxMvpController(MvpMainActivity mvpMainActivity, MvpData data) {
        super(mvpMainActivity, data);
    }

    @Override
    public BasePageFragment generateLivingFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65658, new Class[0], BasePageFragment.class);
        if (result.isSupported) {
            return (BasePageFragment) result.result;
        }
        // A fresh fragment is created on every call, and nothing is cached between calls.
        return new HxInClassFragment();
    }
}
