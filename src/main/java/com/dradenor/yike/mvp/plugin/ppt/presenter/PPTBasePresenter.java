/*
 * Base presenter for a courseware page shown in a web view: it owns the PPTView, a FeStatusManger
 * it listens to, and a FeSignCache for incoming signals. Signals passed to receiverMsg go to the
 * page through WebViewJsControl once the status manager allows receiving, and are cached
 * otherwise. Subclasses decide when to open the receiver and how to react to page status by
 * overriding feStatusChange. After onDestroy the fields are released and the isLive flag makes the
 * guarded methods return early.
 */
package com.dradenor.yike.mvp.plugin.ppt.presenter;

import android.content.Context;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.ppt.PPTView;
import com.dradenor.yike.mvp.plugin.ppt.cache.FeSignCache;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTInfo;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTRequest;
import com.dradenor.yike.mvp.plugin.ppt.util.FeStatusManger;
import com.dradenor.yike.mvp.plugin.ppt.util.WebViewJsControl;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;
import com.dradenor.yike.mvp.util.L;

public abstract class PPTBasePresenter extends FeStatusManger.FeStatusAdapter {
    private static final String TAG = "PPTBasePresenter";
    protected PPTInfo pptInfo;
    protected PPTRequest request;
    protected PPTView pptView;
    protected FeStatusManger feStatusManger;
    protected FeSignCache signCache;
    protected boolean isLive;

    public PPTBasePresenter(PPTInfo pptInfo, PPTRequest request) {
        this.pptInfo = pptInfo;
        this.request = request;
        isLive = true;
        feStatusManger = new FeStatusManger();
        // The presenter listens to its own manager, so page status changes reach feStatusChange,
        // which subclasses override.
        feStatusManger.addChangeListener(this);
        signCache = new FeSignCache();
        // The anonymous view sends its corner and status-view hooks back to the presenter, so
        // subclasses customize them by overriding the presenter methods.
        pptView = new PPTView(pptInfo, request) {

            @Override
            public int configPptCorner() {
                return PPTBasePresenter.this.configPptCorner();
            }

            @Override
            public <StatusView extends PPTStatusView> StatusView generatePptStatusView(Context context) {
                return PPTBasePresenter.this.generatePptStatusView(context);
            }
        };
    }

    public int configPptCorner() {
        return 8;
    }

    public void loadUrl(String url) {
        L.e("ppt", " loadUrl url [ " + url + " ]");
    }

    public void showPPTStatusView(int pptStatus) {
        if (!isLive()) {
            return;
        }
        L.e(TAG, "ppt状态 showPPTStatusView pptStatus=" + pptStatus);
        pptView.showPPTStatusView(pptStatus);
    }

    public void onDestroy() {
        // Cleared first so that guarded callbacks arriving while resources are released return
        // early instead of using the fields set to null below.
        isLive = false;
        if (feStatusManger != null) {
            feStatusManger.release();
            feStatusManger = null;
        }
        if (pptView != null) {
            pptView.release();
            pptView = null;
        }
        if (signCache != null) {
            signCache.release();
            signCache = null;
        }
        if (pptInfo != null) {
            ((BaseInfo) pptInfo).mActivity = null;
            pptInfo = null;
        }
        request = null;
    }

    public FeStatusManger getFeStatusManger() {
        return feStatusManger;
    }

    public void receiverMsg(String json) {
        if (!isLive()) {
            return;
        }

        // Each json is either forwarded at once or cached, never both; replaying the cache is left
        // to subclasses.
        if(feStatusManger.isCanReceiverMsg()) {
            WebViewJsControl.jsReceiveSignal(pptView.getWebView(), json);
        }else {
            // the page cannot take signals yet, keep them until it can
            L.e("ppt", " 收到信令，保存在内存中 json [ " + json + " ]");
            signCache.addSign(json);
        }
    }

    public PPTView getPptView() {
        return pptView;
    }


    @Override
    public void feStatusChange(int status) {
        L.e("ppt", " feStatusChange  status[ " + status + " ]");
    }

    public boolean isLive() {
        // Logs only when the plugin is no longer alive, so the normal path stays quiet.
        if (!isLive) {
            L.e("ppt", " 插件是否还存活  isLive [ " + isLive + " ]");
        }
        return isLive;
    }

    public <StatusView extends PPTStatusView> StatusView generatePptStatusView(Context context) {
        // Unchecked cast: the default builds a plain PPTStatusView, and subclasses override this
        // to supply their own type.
        return (StatusView) new PPTStatusView(context);
    }
}
