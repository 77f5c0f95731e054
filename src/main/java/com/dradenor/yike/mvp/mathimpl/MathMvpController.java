/*
 * Math variant of MvpController. Its only override supplies a new MathInClassFragment as the
 * living page, and construction passes the activity and data unchanged to the base class.
 */
package com.dradenor.yike.mvp.mathimpl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.page.BasePageFragment;
import com.dradenor.yike.mvp.page.MathInClassFragment;

public class MathMvpController extends MvpController {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MathMvpController(MvpMainActivity mvpMainActivity, MvpData mvpData) {
        super(mvpMainActivity, mvpData);
    }

    @Override
    public BasePageFragment generateLivingFragment() {
        // A supported PatchProxy redirect supplies the fragment instead; otherwise a fresh
        // fragment is built on each call.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66725, new Class[0], BasePageFragment.class);
        if (result.isSupported) {
            return (BasePageFragment) result.result;
        }
        return new MathInClassFragment();
    }
}
