/*
 * Handles routed URIs at /common/live/openUrlAfterRequest. It requests the URI's address parameter
 * and acts on the reply: an error description becomes a toast, and otherwise a permitted jump
 * opens the returned URL through PageJumpHelper. executeService resolves and filters the address,
 * and AppContext2 runs the request with the activity. The anonymous callback sends both failures
 * and error replies to showToast, which moves to the main thread before toast builds the custom
 * view.
 */
package com.baidu.homework.router.service;

import android.view.Gravity;
import com.baidu.media.LiveCommonHelper;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.R;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.OpenUrlAfterRequest;
import com.baidu.homework.common.ui.dialog.ToastSecureChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Route(path = "/common/live/openUrlAfterRequest")
public class OpenUrlAfterRequestServiceImpl implements RouterService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.router.service.RouterService
    public void executeService(final Activity activity, Uri uri) {
        // Nothing happens when a patch handles the call, when uri or activity is null, or when the
        // activity is already finishing. A missing or empty address also ends the call silently.
        if (!PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 16218, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported && uri != null && activity != null && !activity.isFinishing()) {
            String url = uri.getQueryParameter("address");
            if (!TextUtils.isEmpty(url)) {
                // relative addresses are resolved against the app's host
                if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("zyb://")) {
                    // Resolution is plain concatenation. For example, an address of /path?q=1
                    // becomes getHost5() followed directly by /path?q=1, with no separator added.
                    url = LiveCommonHelper.getHost5() + url;
                }
                // only addresses on the app's host are requested
                String host = Uri.parse(url).getHost();
                if (!url.startsWith("zyb://") && (host == null || !host.equalsIgnoreCase(Uri.parse(LiveCommonHelper.getHost5()).getHost()))) {
                    return;
                }
                // The reply is parsed as OpenUrlAfterRequest. Both callbacks capture the final
                // activity so they can show a toast or jump.
                AppContext2.executeRequestIfActive(activity, new AppContext2.RequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.media.AppContext2.RequestCallback
                    public void onFail(NetError e) {
                        // A failure with no error code shows nothing. Otherwise the code's error
                        // info is shown.
                        if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 16224, new Class[]{NetError.class}, Void.TYPE).isSupported && e != null && e.getErrorCode() != null) {
                            showToast(activity, e.getErrorCode().getErrorInfo());
                        }
                    }

                    @Override // com.baidu.media.AppContext2.RequestCallback
                    public void onSuccess(Object response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16223, new Class[]{Object.class}, Void.TYPE).isSupported && response != null && (response instanceof OpenUrlAfterRequest)) {
                            OpenUrlAfterRequest data = (OpenUrlAfterRequest) response;
                            // A non-empty errDesc takes priority over any jump. With errDesc
                            // empty, canJump 1 and a non-empty url, the page opens. canJump 0 or
                            // an empty url does nothing.
                            if (!TextUtils.isEmpty(data.errDesc)) {
                                showToast(activity, data.errDesc);
                            } else if (data.canJump == 1 && !TextUtils.isEmpty(data.url)) {
                                PageJumpHelper.pageJump(activity, data.url);
                            }
                        }
                    }
                }, url, null, OpenUrlAfterRequest.class, 1);
            }
        }
    }

    private void showToast(final Activity activity, final String text) {
        if (!PatchProxy.proxy(new Object[]{activity, text}, this, changeQuickRedirect, false, 16219, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            // toasts must be shown from the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(activity.getMainLooper()).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16225, new Class[0], Void.TYPE).isSupported) {
                            toast(activity, text);
                        }
                    }
                });
            } else {
                toast(activity, text);
            }
        }
    }

    private void toast(Activity activity, String text) {
        if (!PatchProxy.proxy(new Object[]{activity, text}, this, changeQuickRedirect, false, 16220, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            // Each call builds a new Toast. Its layout is inflated with the application context,
            // not with the activity.
            Toast toast = new Toast(activity);
            View layout = View.inflate(activity.getApplicationContext(), R.layout.live_common_custom_toast, null);
            // Applied to the inflated layout before the text is set and the view is attached.
            ToastSecureChecker.makeSafeContext(layout);
            ((TextView) layout.findViewById(R.id.live_common_toast_text)).setText(text);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            // Any Throwable from setView or show is printed rather than thrown back into the
            // network callback or the posted Runnable.
            try {
                toast.setView(layout);
                toast.show();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override // com.alibaba.android.arouter.facade.template.IProvider
    public void init(Context context) {
    }
}
