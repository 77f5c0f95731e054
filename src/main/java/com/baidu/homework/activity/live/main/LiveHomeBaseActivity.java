/*
 * Satisfies the ForbidBackActivity contract for the live home screens with empty bodies, so
 * web-page requests such as forbidding back, title bar visibility, share buttons or window
 * configuration have no effect here. The only method that acts is backWindow, which closes the
 * activity when asked to go back in direction 1.
 */
package com.baidu.homework.activity.live.main;

import com.baidu.media.ForbidBackActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.core.CoreShareWebAction;
import com.syronix.action.core.CoreWindowConfigAction;

import java.util.List;

public class LiveHomeBaseActivity extends LiveBaseActivity implements ForbidBackActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void setForbidBack(boolean forbidBack) {

    }

    @Override
    public void setReturnCallback(HybridWebView.ReturnCallback callback) {

    }

    @Override
    public void setPageSwapBackEnabled(boolean enabled) {

    }

    @Override
    public void setBlockStartActivityException(boolean block) {

    }

    @Override
    public void setBlockNetWorkImage(boolean block) {

    }

    @Override
    public void onWebPause() {

    }

    @Override
    public void onWebResume() {

    }

    @Override
    public void hideLoadView() {

    }

    @Override
    public void setSwapEnable(boolean enable) {

    }

    @Override
    public void setTitleBarVisible(boolean visible) {

    }

    @Override
    public void showShareButton(boolean show) {

    }

    @Override
    public void showShareButton(String title, String content, String imageUrl, String linkUrl, String channel, String extra, List<Integer> channels, HybridWebView.ReturnCallback callback) {

    }

    @Override
    public void showShareButton(CoreShareWebAction.CommonShareBean shareBean) {

    }

    @Override
    public void setWindowConfig(CoreWindowConfigAction.WindowConfigBean windowConfig, HybridWebView.ReturnCallback callback) {

    }

    @Override
    public void setFinishPage(boolean finishPage) {

    }

    /**
     * Only direction 1 finishes the activity; every other value is ignored.
     */
    @Override
    public void backWindow(int direction) {
        if (PatchProxy.proxy(new Object[]{new Integer(direction)}, this, changeQuickRedirect, false, 1693, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (direction == 1) {
            finish();
        }
    }
}
