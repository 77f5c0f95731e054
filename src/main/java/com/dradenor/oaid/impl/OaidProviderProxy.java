/*
 * Wraps the OAID lookup so that it starts at most once, queues callbacks that arrive while it is
 * in flight, and caches the result for later callers. A request moves mRequestState from INIT to
 * REQUEST. It then reads the certificate and initializes MSA on the worker and UI executors, and
 * OaidProviderImpl reports back through this object's onComplete. Suppose preRequestPermission
 * supplied a PermissionHelper and the result is limited but allows a permission request: the
 * helper is started instead of publishing. Otherwise notifyResult stores the result, sets COMPLETE
 * and drains the observers.
 */
package com.dradenor.oaid.impl;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baidu.media.TaskExecutor;
import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ObserverList;
import com.dradenor.log.SLog;
import com.dradenor.oaid.OaidCallack;
import com.dradenor.oaid.OaidProvider;
import com.dradenor.oaid.OaidRequestClient;
import com.dradenor.oaid.OaidResult;

/**
 * OaidProvider  装饰器
 * 增加支持提示弹窗
 */
public class OaidProviderProxy implements OaidProvider, OaidCallack {
    private static final String TAG = "OaidProviderProxy";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int STATE_INIT = 0;
    private static final int STATE_REQUEST = 1;
    private static final int STATE_COMPLETE = 2;
    /**
     * Holds the callbacks that are waiting for the first result; the list is cleared after
     * notifyResult so that no callback is called twice.
     */
    private final ObserverList<OaidCallack> mObserverList = new ObserverList<>();
    private OaidResult mOaidResult;
    private int mRequestState = STATE_INIT;
    /**
     * Set only by preRequestPermission while the state is INIT, and reset to null once a result is
     * published. needRequestPermission treats it as the switch that allows a permission prompt.
     */
    private PermissionHelper helper;
    private final TaskExecutor mUiTaskExecutor;
    private final java.util.concurrent.Executor mTaskExecutor;

    public OaidProviderProxy(TaskExecutor uiTaskExecutor, java.util.concurrent.Executor taskExecutor) {
        mUiTaskExecutor = uiTaskExecutor;
        mTaskExecutor = taskExecutor;
    }

    @Override
    public void preRequestPermission(Activity activity, String title, String msgTips) {
        if (PatchProxy.proxy(new Object[]{activity, title, msgTips}, this, changeQuickRedirect, false, 54932, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            SLog.d(TAG, "activity is null");
        } else if (mRequestState == STATE_INIT) {
            helper = new PermissionHelper(activity, title, msgTips, this, mUiTaskExecutor);
            SLog.d(TAG, "start request oaid permission state");
            requestOnUI(activity.getApplicationContext(), new EmptyOaidCallback());
        } else {
            // Reached when a request has already started or finished, so a helper can no longer
            // take part; QA and debug builds also show a toast.
            SLog.d(TAG, "MAKE preRequestPermission INVOKED FIRST!!");
            if (BaseAppManager.isQaOrDebug()) {
                Toast.makeText(activity, "must invoke preRequestPermission firstly", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void request(final Context context, @NonNull final OaidCallack callack) {
        if (PatchProxy.proxy(new Object[]{context, callack}, this, changeQuickRedirect, false, 54931, new Class[]{Context.class, OaidCallack.class}, Void.TYPE).isSupported) {
            return;
        }
        // 切到 UI 线程处理请求状态
        mUiTaskExecutor.execute(() -> {
            if (PatchProxy.proxy(new Object[]{context, callack}, this, changeQuickRedirect, false, 54944, new Class[]{Context.class, OaidCallack.class}, Void.TYPE).isSupported) {
                return;
            }
            requestOnUI(context, callack);
        });
    }

    private void requestOnUI(Context context, @NonNull OaidCallack callack) {
        if (PatchProxy.proxy(new Object[]{context, callack}, this, changeQuickRedirect, false, 54933, new Class[]{Context.class, OaidCallack.class}, Void.TYPE).isSupported) {
            return;
        }
        // After completion every new caller gets the cached result at once and is never added to
        // the observer list.
        if (mRequestState == STATE_COMPLETE) {
            callack.onComplete(mOaidResult);
            return;
        }
        mObserverList.addObserver(callack);
        // In REQUEST state the callback is only queued, and the pending request will deliver to
        // it. For example, two calls made in INIT produce one doRequestImpl and two notifications.
        if (mRequestState == STATE_INIT) {
            mRequestState = STATE_REQUEST;
            doRequestImpl(context);
        }
    }

    private void doRequestImpl(final Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 54934, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // The flag picks where initImpl runs: on the UI executor via doRequestImplOpt1, or on
            // the worker executor together with the certificate read and the request.
            if (OaidInitializerImpl.sLoadSoOnUI) {
                doRequestImplOpt1(context);
            } else {
                mTaskExecutor.execute(() -> {
                    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 54943, new Class[]{Context.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String cert = CertificateSpUtil.readOaidCert(context);
                    OaidInitializerImpl.initImpl(context, cert);
                    // This object is passed as the callback, so the outcome goes through
                    // onComplete and not straight to the observers.
                    new OaidProviderImpl(mUiTaskExecutor).request(context, this);
                });
            }
        }
    }

    /**
     * 后台读取证书，UI 线程初始化，再回到后台发起请求
     */
    private void doRequestImplOpt1(final Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 54935, new Class[]{Context.class}, Void.TYPE).isSupported) {
            mTaskExecutor.execute(() -> {
                if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 54940, new Class[]{Context.class}, Void.TYPE).isSupported) {
                    return;
                }
                final String cert = CertificateSpUtil.readOaidCert(context);
                this.mUiTaskExecutor.execute(() -> {
                    if (PatchProxy.proxy(new Object[]{context, cert}, this, changeQuickRedirect, false, 54941, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // This must finish before the request below is posted, because the request
                    // step is queued only from inside this UI task.
                    OaidInitializerImpl.initImpl(context, cert);
                    this.mTaskExecutor.execute(() -> {
                        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 54942, new Class[]{Context.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        new OaidProviderImpl(this.mUiTaskExecutor).request(context, this);
                    });
                });
            });
        }
    }

    @Override
    public void onComplete(@NonNull OaidResult oaidResult) {
        if (!PatchProxy.proxy(new Object[]{oaidResult}, this, changeQuickRedirect, false, 54936, new Class[]{OaidResult.class}, Void.TYPE).isSupported) {
            // For example, a result that is supported, limited and allows a permission request,
            // with a helper present, starts the prompt. State stays at REQUEST and the observers
            // stay queued.
            if (needRequestPermission(oaidResult)) {
                PermissionStatistics.log(PermissionStatistics.PermissionStep.OAID_REQUEST_FIRST);
                helper.startRequestPermission();
                return;
            }
            // Once the helper is dropped, any later result passed to onComplete is published
            // directly.
            helper = null;
            notifyResult(oaidResult);
        }
    }

    /**
     * This does nothing, so the client is ignored here.
     */
    @Override
    public void setClient(OaidRequestClient client) {
    }

    private boolean needRequestPermission(OaidResult oaidResult) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{oaidResult}, this, changeQuickRedirect, false, 54938, new Class[]{OaidResult.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return helper != null && oaidResult.isSupported() && oaidResult.isLimited() && oaidResult.isSupportRequestOAIDPermission();
    }

    private void notifyResult(@NonNull OaidResult oaidResult) {
        if (!PatchProxy.proxy(new Object[]{oaidResult}, this, changeQuickRedirect, false, 54937, new Class[]{OaidResult.class}, Void.TYPE).isSupported) {
            mOaidResult = oaidResult;
            mRequestState = STATE_COMPLETE;
            for (OaidCallack next : this.mObserverList) {
                next.onComplete(mOaidResult);
            }
            this.mObserverList.clear();
        }
    }

    /**
     * A package-private route that publishes a result without the permission check, then logs the
     * final permission step and drops the helper.
     */
    void updateOaidResult(OaidResult result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 54939, new Class[]{OaidResult.class}, Void.TYPE).isSupported) {
            notifyResult(result);
            PermissionStatistics.log(PermissionStatistics.PermissionStep.OAID_REQUEST_FINAL);
            helper = null;
        }
    }
}
