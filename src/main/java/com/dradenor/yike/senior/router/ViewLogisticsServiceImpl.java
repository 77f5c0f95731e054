/*
 * Routed service that opens logistics information for a link. invokeService reads an address query
 * parameter, turns a relative address into a full URL, and issues a request through
 * LiveCommonHelper whose result is decoded as ViewLogisticsInfo. On success it either shows the
 * server's error text in a custom centered toast or jumps to the returned URL; on failure it
 * toasts the network error text. showToast moves toast creation onto the main thread when it is
 * called from another thread.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.ViewLogisticsInfo;
import com.baidu.homework.common.ui.dialog.ToastSecureChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.senior.IViewLogisticsService;

/**
 * Registered under this ARouter path so callers can obtain IViewLogisticsService by path.
 */
@Route(path = "/teachingSenior/service/senior/viewLogistics")
public class ViewLogisticsServiceImpl implements IViewLogisticsService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.syronix.airclass.services.in.senior.IViewLogisticsService
    public void init(Context context) {
    }

    /**
     * When a registered PatchProxy patch handles a call it reports isSupported and the body is
     * skipped; each method and callback here begins this way.
     */
    private void showToast(final Activity activity, final String str) {
        if (PatchProxy.proxy(new Object[]{activity, str}, this, changeQuickRedirect, false, 80369, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Off the main thread, the work is posted to the activity's main looper; on it, the toast
        // is shown inline.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(activity.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80375, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ViewLogisticsServiceImpl.this.toast(activity, str);
                }
            });
        } else {
            toast(activity, str);
        }
    }

    private void toast(Activity activity, String str) {
        if (PatchProxy.proxy(new Object[]{activity, str}, this, changeQuickRedirect, false, 80370, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Toast toast = new Toast(activity);
        // Inflated with the application context and passed through
        // ToastSecureChecker.makeSafeContext before the text is set.
        View inflate = View.inflate(activity.getApplicationContext(), R.layout.yk_senior_live_course_view_logistics_toaster, null);
        ToastSecureChecker.makeSafeContext(inflate);
        ((TextView) inflate.findViewById(R.id.proto_tip_tv)).setText(str);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // 0 equals Toast.LENGTH_SHORT.
        toast.setDuration(0);
        // Any Throwable from setView or show is printed and dropped, so a toast failure never
        // reaches the request callback.
        try {
            toast.setView(inflate);
            toast.show();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override // com.syronix.airclass.services.in.senior.IViewLogisticsService
    public void invokeService(final Activity activity, Uri uri) {
        // Gives up on a null uri or on an activity that is already finishing.
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 80368, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported || uri == null || ActivityUtils2.isActivityFinished(activity)) {
            return;
        }
        String queryParameter = uri.getQueryParameter("address");
        if (TextUtils.isEmpty(queryParameter)) {
            return;
        }
        if (!queryParameter.startsWith("http") && !queryParameter.startsWith("https") && !queryParameter.startsWith("zyb://")) {
            queryParameter = LiveCommonHelper.getHost5() + queryParameter;
        }
        // The response is requested as ViewLogisticsInfo, and the callbacks below capture the
        // activity for toasts and jumps.
        LiveCommonHelper.executeRequestIfActive(activity, new LiveCommonHelper.RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.media.LiveCommonHelper.RequestCallback
            public void onSuccess(Object obj) {
                // A null result or one of another type is ignored.
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 80373, new Class[]{Object.class}, Void.TYPE).isSupported || obj == null || !(obj instanceof ViewLogisticsInfo)) {
                    return;
                }
                ViewLogisticsInfo viewLogisticsInfo = (ViewLogisticsInfo) obj;
                // A non-empty errDesc takes priority and is toasted with no jump. Otherwise the
                // page opens only when canJump is exactly 1 and url is non-empty, and any other
                // combination does nothing.
                if (!TextUtils.isEmpty(viewLogisticsInfo.errDesc)) {
                    ViewLogisticsServiceImpl.this.showToast(activity, viewLogisticsInfo.errDesc);
                } else if (viewLogisticsInfo.canJump != 1 || TextUtils.isEmpty(viewLogisticsInfo.url)) {
                } else {
                    PageJumpHelper.pageJump(activity, viewLogisticsInfo.url);
                }
            }

            @Override // com.baidu.media.LiveCommonHelper.RequestCallback
            public void onFail(NetError netError) {
                // A null error or one without an error code fails silently.
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 80374, new Class[]{NetError.class}, Void.TYPE).isSupported || netError == null || netError.getErrorCode() == null) {
                    return;
                }
                ViewLogisticsServiceImpl.this.showToast(activity, netError.getErrorCode().getErrorInfo());
            }
        }, queryParameter, null, ViewLogisticsInfo.class, 0);
    }
}
