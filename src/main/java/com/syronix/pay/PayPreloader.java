package com.syronix.pay;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.ProgressDialog;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.media.ActivityStack;
import com.baidu.media.ExecutorPools;
import com.baidu.media.FePayLogger;
import com.baidu.media.ModulePreloader;
import com.baidu.media.PayInstance2;
import com.baidu.media.PayResultHandler2;
import com.baidu.media.PaySdkConfig;
import com.baidu.media.PaySdkSwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * Warms the payment path ahead of the first payment (the home page asks for it a few seconds after
 * start): the steps are queued by the load* calls and run together, off the main thread, at
 * {@link #execute()}:
 * - loadPayChannels: registers the pay channels the payment handler serves (Alipay, WeChat Pay,
 *   QQ wallet) in PaySdkConfig;
 * - loadPayConfig: applies the SDK's debug switch to PaySdkConfig and initialises it;
 * - loadCoupons: downloads the web module of the coupon list page;
 * - loadOrderCache: creates the shared order handlers (result dispatcher and channel starter).
 * withLoading(true) shows a progress dialog on the foreground page while the steps run.
 */
public class PayPreloader {
    /** Path of the coupon list page (its web module holds the coupon pages). */
    private static final String COUPON_PAGE_PATH = "/static/hy/yike-sell-app-vue/discount-coupon.html";

    private static final PayPreloader INSTANCE = new PayPreloader();

    private final List<Runnable> steps = new ArrayList<Runnable>();
    private boolean showLoading;

    private PayPreloader() {
    }

    public static PayPreloader getInstance() {
        return INSTANCE;
    }

    public synchronized PayPreloader withLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public synchronized PayPreloader loadPayChannels() {
        steps.add(new Runnable() {
            @Override
            public void run() {
                PaySdkConfig.getInstance().addAliSupport().addWeiXinSupport().addQQSupport();
            }
        });
        return this;
    }

    public synchronized PayPreloader loadPayConfig() {
        steps.add(new Runnable() {
            @Override
            public void run() {
                PaySdkConfig.getInstance().setDebugMode(PaySdkSwitch.isDebug()).init();
            }
        });
        return this;
    }

    public synchronized PayPreloader loadCoupons() {
        steps.add(new Runnable() {
            @Override
            public void run() {
                new ModulePreloader().preloadModule(COUPON_PAGE_PATH);
            }
        });
        return this;
    }

    public synchronized PayPreloader loadOrderCache() {
        steps.add(new Runnable() {
            @Override
            public void run() {
                // The result dispatcher owns a Handler of the thread that creates it: made on the main thread.
                TaskUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        PayResultHandler2.getInstance();
                    }
                });
                PayInstance2.getInstance();
            }
        });
        return this;
    }

    /** Runs the queued steps in the background (each one's failure is logged and skipped), then clears the queue. */
    public void execute() {
        final List<Runnable> toRun;
        final boolean loading;
        synchronized (this) {
            toRun = new ArrayList<Runnable>(steps);
            steps.clear();
            loading = showLoading;
            showLoading = false;
        }
        if (toRun.isEmpty()) {
            return;
        }
        final Activity activity = loading ? ActivityStack.getTopActivity() : null;
        final ProgressDialog dialog = activity != null && !activity.isFinishing() ? new ProgressDialog(activity) : null;
        if (dialog != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        }
        ExecutorPools.getLowExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (Runnable step : toRun) {
                    try {
                        step.run();
                    } catch (Throwable t) {
                        FePayLogger.logException(t);
                    }
                }
                FePayLogger.log("pay preload done, " + toRun.size() + " steps");
                if (dialog != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog.isShowing() && !activity.isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }
}
