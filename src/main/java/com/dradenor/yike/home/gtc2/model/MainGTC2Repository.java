/*
 * Wraps the home page's course-related network requests in one process-wide instance. Each request
 * method checks connectivity, records a request event in Statistics, sends the given InputBase
 * through NetRequestSender and hands the typed response to a MainGTCCallback. Every success and
 * error listener records a matching response event with detail "1" or "-1", reusing the type code
 * of its request event. A null response is dropped without calling back. Only the full course list
 * retries, and it keeps its count in the shared mRetryCount field. Each public method and listener
 * lets PatchProxy take over first when it reports isSupported.
 */
package com.dradenor.yike.home.gtc2.model;

import android.text.TextUtils;

import com.baidu.media.NetRequestSender;
import com.baidu.media.ToastUtils;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GTC2Outline;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.yike.home.gtc2.MainGTC2Dot;
import com.dradenor.yike.home.gtc2.bean.MainGTC2CourseInfo;
import com.dradenor.yike.home.gtc2.bean.MainGTCAdxAdExchange;
import com.dradenor.yike.home.gtc2.bean.MainGTCCourseListData;
import com.dradenor.yike.home.gtc2.bean.MainGTCCoursePageInfo;
import com.dradenor.yike.home.gtc2.util.GTCLog;

public class MainGTC2Repository {
    private static final int RETRY_COUNT_THRESHOLD = 1;
    private static final String TAG = "MainGTC2Repository";
    /**
     * Read by every PatchProxy.proxy call of the outer class. When the proxy reports isSupported,
     * its result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Retries already spent by requestFullCourseList. It lives on the singleton rather than on
     * each call, so overlapping full-list requests share it. Only 0 and 1 occur: it is raised only
     * while below 1 and reset to 0 on success, on an offline error and when the retry is used up.
     */
    private int mRetryCount;

    /**
     * Initialization-on-demand holder. The JVM creates mInstance when Holder is first touched,
     * which is in getInstance, and class initialization runs once even across threads.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final MainGTC2Repository mInstance = new MainGTC2Repository();

        private Holder() {
        }
    }

    /**
     * Private, so instances come only from Holder.
     */
    private MainGTC2Repository() {
    }

    /**
     * Returns the single shared instance unless the patch proxy supplies a result.
     */
    public static MainGTC2Repository getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59521, new Class[0], MainGTC2Repository.class);
        return proxy.isSupported ? (MainGTC2Repository) proxy.result : Holder.mInstance;
    }

    /**
     * Sends inputBase expecting a MainGTCCourseListData, with one retry for errors that do not
     * look like a lost connection. The connectivity check wraps the whole send, and offline the
     * method falls through to the Arc log below.
     */
    public void requestFullCourseList(final InputBase inputBase, final MainGTCCallback<MainGTCCourseListData> mainGTCCallback) {
        if (!PatchProxy.proxy(new Object[]{inputBase, mainGTCCallback}, this, changeQuickRedirect, false, 59523, new Class[]{InputBase.class, MainGTCCallback.class}, Void.TYPE).isSupported) {
            if (NetUtils.isNetworkConnected()) {
                // Request and success events for this call use type "4" and both carry GTC_TRD and
                // the current time in milliseconds. The error event carries neither.
                Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "4", MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis()));
                NetRequestSender.sendRequest(BaseAppManager.getApplication(), inputBase, new Net.SuccessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Object obj) {
                        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59536, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            // The listener delivers an untyped Object. The cast routes it to the
                            // typed overload below and would throw ClassCastException for a
                            // non-null response of another class.
                            onResponse((MainGTCCourseListData) obj);
                        }
                    }

                    public void onResponse(MainGTCCourseListData mainGTCCourseListData) {
                        if (!PatchProxy.proxy(new Object[]{mainGTCCourseListData}, this, changeQuickRedirect, false, 59535, new Class[]{MainGTCCourseListData.class}, Void.TYPE).isSupported) {
                            // Any success clears the shared retry count before the null check, so
                            // even an empty response restores the full retry allowance for later
                            // calls.
                            MainGTC2Repository.this.mRetryCount = 0;
                            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "4", MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis()), MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "1");
                            GTCLog.L.i(MainGTC2Repository.TAG, "requestFullCourseList onResponse()");
                            // A null body is logged and counted as a response but never reaches
                            // the callback, neither as success nor as failure.
                            if (mainGTCCourseListData != null) {
                                mainGTCCallback.onSuccess(mainGTCCourseListData);
                            }
                        }
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError netError) {
                        if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 59537, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "4", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "-1");
                            GTCLog.L.e(MainGTC2Repository.TAG, "requestFullCourseList onError() = " + netError.getMessage());
                            String message = netError.getMessage();
                            // An error whose message is null or empty ends here with no callback
                            // and no retry, and the retry count is left unchanged.
                            if (!TextUtils.isEmpty(message)) {
                                // Offline errors are reported directly; other errors are retried once
                                if (message.contains("InternalErrorCode=-106") || message.contains("网络没有连接") || message.contains("-100680000")) {
                                    GTCLog.L.e(MainGTC2Repository.TAG, "InternalErrorCode=-106，展示无网络页面");
                                    // Resetting here stops an offline failure from using up the
                                    // retry allowance of the next call.
                                    MainGTC2Repository.this.mRetryCount = 0;
                                    mainGTCCallback.onFailed(message);
                                } else if (MainGTC2Repository.this.mRetryCount < 1) {
                                    GTCLog.L.e(MainGTC2Repository.TAG, "重试requestFullCourseList()====>");
                                    MainGTC2Repository.this.mRetryCount = MainGTC2Repository.this.mRetryCount + 1;
                                    // Re-enters this method with the same input and callback. The
                                    // retry therefore repeats the connectivity check and the
                                    // request statistics, and its outcome reaches the caller
                                    // through fresh listeners.
                                    MainGTC2Repository.this.requestFullCourseList(inputBase, mainGTCCallback);
                                } else {
                                    GTCLog.L.e(MainGTC2Repository.TAG, "重试requestFullCourseList()失败");
                                    MainGTC2Repository.this.mRetryCount = 0;
                                    // The failure text is the input's toString, then ":hostend:",
                                    // then the error message. The offline branch instead passes
                                    // the bare message.
                                    mainGTCCallback.onFailed(inputBase.toString() + ":hostend:" + message);
                                }
                            }
                        }
                    }
                });
                return;
            }
            // Offline path: writes an Arc log entry and returns, and the callback is not invoked.
            Arc.writeLogWithType("hall", 2, TAG, "requestFullCourseList无网络", "", "", "");
        }
    }

    /**
     * Sends inputBase expecting a MainGTC2CourseInfo. Offline it only logs and returns. Every
     * network error maps to one fixed failure text that drops the NetError message, and there is
     * no retry.
     */
    public void requestMyCourseInfo(InputBase inputBase, final MainGTCCallback<MainGTC2CourseInfo> mainGTCCallback) {
        if (!PatchProxy.proxy(new Object[]{inputBase, mainGTCCallback}, this, changeQuickRedirect, false, 59527, new Class[]{InputBase.class, MainGTCCallback.class}, Void.TYPE).isSupported) {
            if (!NetUtils.isNetworkConnected()) {
                GTCLog.L.e(TAG, "requestMyCourseInfo无网络");
                return;
            }
            // Recorded under GTC_CELL_HIT rather than GTC_COM_INFO, with type "5" and no time or
            // GTC_TRD fields.
            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT, MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "5");
            NetRequestSender.sendRequest(BaseAppManager.getApplication(), inputBase, new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59532, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        onResponse((MainGTC2CourseInfo) obj);
                    }
                }

                public void onResponse(MainGTC2CourseInfo mainGTC2CourseInfo) {
                    if (!PatchProxy.proxy(new Object[]{mainGTC2CourseInfo}, this, changeQuickRedirect, false, 59531, new Class[]{MainGTC2CourseInfo.class}, Void.TYPE).isSupported) {
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "5", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "1");
                        GTCLog.L.i(MainGTC2Repository.TAG, "requestMycourseV3Info onResponse");
                        if (mainGTC2CourseInfo != null) {
                            mainGTCCallback.onSuccess(mainGTC2CourseInfo);
                        }
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError netError) {
                    if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 59533, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "5", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "-1");
                        GTCLog.L.e(MainGTC2Repository.TAG, "requestMyCourseInfo onError() = " + netError.getMessage());
                        // The caller receives this constant text whatever the error was; the real
                        // message goes only to the log above.
                        mainGTCCallback.onFailed("requestMycourseV3Info 失败，请重试");
                    }
                }
            });
        }
    }

    /**
     * Sends inputBase expecting a GTC2Outline. On error it logs the error number and info from
     * getErrorCode() and passes the NetError message to onFailed.
     */
    public void requestOutlineData(InputBase inputBase, final MainGTCCallback<GTC2Outline> mainGTCCallback) {
        if (!PatchProxy.proxy(new Object[]{inputBase, mainGTCCallback}, this, changeQuickRedirect, false, 59522, new Class[]{InputBase.class, MainGTCCallback.class}, Void.TYPE).isSupported) {
            if (!NetUtils.isNetworkConnected()) {
                GTCLog.L.e(TAG, "requestOutlineData无网络");
                return;
            }
            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "7");
            NetRequestSender.sendRequest(BaseAppManager.getApplication(), inputBase, new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59529, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        onResponse((GTC2Outline) obj);
                    }
                }

                public void onResponse(GTC2Outline gTC2Outline) {
                    if (!PatchProxy.proxy(new Object[]{gTC2Outline}, this, changeQuickRedirect, false, 59528, new Class[]{GTC2Outline.class}, Void.TYPE).isSupported) {
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "7", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "1");
                        GTCLog.L.d(MainGTC2Repository.TAG, "requestOutlineData onResponse");
                        if (gTC2Outline != null) {
                            mainGTCCallback.onSuccess(gTC2Outline);
                        }
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError netError) {
                    if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 59534, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "7", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "-1");
                        GTCLog.L.e(MainGTC2Repository.TAG, "requestOutlineData onError  code = " + netError.getErrorCode().getErrorNo() + " msg = " + netError.getErrorCode().getErrorInfo());
                        // onFailed receives only the message, not the code logged above.
                        mainGTCCallback.onFailed(netError.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Sends inputBase expecting a MainGTCCourseListData, without the retry of
     * requestFullCourseList. Its error listener records statistics and logs but never calls
     * onFailed, so a failure shows to the caller only as the absence of onSuccess.
     */
    public void requestTodayCourseList(InputBase inputBase, final MainGTCCallback<MainGTCCourseListData> mainGTCCallback) {
        if (!PatchProxy.proxy(new Object[]{inputBase, mainGTCCallback}, this, changeQuickRedirect, false, 59524, new Class[]{InputBase.class, MainGTCCallback.class}, Void.TYPE).isSupported) {
            if (!NetUtils.isNetworkConnected()) {
                GTCLog.L.e(TAG, "requestTodayCourseList无网络");
                return;
            }
            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "2", MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis()));
            NetRequestSender.sendRequest(BaseAppManager.getApplication(), inputBase, new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59539, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        onResponse((MainGTCCourseListData) obj);
                    }
                }

                public void onResponse(MainGTCCourseListData mainGTCCourseListData) {
                    if (!PatchProxy.proxy(new Object[]{mainGTCCourseListData}, this, changeQuickRedirect, false, 59538, new Class[]{MainGTCCourseListData.class}, Void.TYPE).isSupported) {
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "2", MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis()), MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "1");
                        // The whole response is appended to the debug log through its toString.
                        GTCLog.L.d(MainGTC2Repository.TAG, "requestTodayCourseList onResponse() " + mainGTCCourseListData);
                        if (mainGTCCourseListData != null) {
                            mainGTCCallback.onSuccess(mainGTCCourseListData);
                        }
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError netError) {
                    if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 59540, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        // As with the full list, the error event drops the GTC_TRD and time fields
                        // that the request and success events carry.
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "2", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "-1");
                        GTCLog.L.e(MainGTC2Repository.TAG, "requestTodayCourseList onError() = " + netError.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Sends inputBase expecting a MainGTCCoursePageInfo under GTC_CELL_HIT with type "3". Like
     * requestTodayCourseList, its errors are logged and counted without calling onFailed.
     */
    public void requestTodayCourseInfo(InputBase inputBase, final MainGTCCallback<MainGTCCoursePageInfo> mainGTCCallback) {
        if (!PatchProxy.proxy(new Object[]{inputBase, mainGTCCallback}, this, changeQuickRedirect, false, 59525, new Class[]{InputBase.class, MainGTCCallback.class}, Void.TYPE).isSupported) {
            if (!NetUtils.isNetworkConnected()) {
                // The only request here that shows a toast when offline; the others only log
                // before returning.
                ToastUtils.showShortToast("网络未连接");
                GTCLog.L.e(TAG, "requestTodayCourseInfo无网络");
                return;
            }
            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT, MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "3");
            NetRequestSender.sendRequest(BaseAppManager.getApplication(), inputBase, new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59542, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        onResponse((MainGTCCoursePageInfo) obj);
                    }
                }

                public void onResponse(MainGTCCoursePageInfo mainGTCCoursePageInfo) {
                    if (!PatchProxy.proxy(new Object[]{mainGTCCoursePageInfo}, this, changeQuickRedirect, false, 59541, new Class[]{MainGTCCoursePageInfo.class}, Void.TYPE).isSupported) {
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "3", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "1");
                        GTCLog.L.i(MainGTC2Repository.TAG, "requestTodayCourseInfo onResponse() ");
                        if (mainGTCCoursePageInfo != null) {
                            mainGTCCallback.onSuccess(mainGTCCoursePageInfo);
                        }
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError netError) {
                    if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 59543, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "3", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "-1");
                        GTCLog.L.e(MainGTC2Repository.TAG, "requestTodayCourseInfo onError() = " + netError.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Sends inputBase expecting a MainGTCAdxAdExchange. Its statistics use the same fields as the
     * full list, with type "9", but a failure is not retried.
     */
    public void requestImpressData(InputBase inputBase, final MainGTCCallback<MainGTCAdxAdExchange> mainGTCCallback) {
        if (!PatchProxy.proxy(new Object[]{inputBase, mainGTCCallback}, this, changeQuickRedirect, false, 59526, new Class[]{InputBase.class, MainGTCCallback.class}, Void.TYPE).isSupported) {
            if (!NetUtils.isNetworkConnected()) {
                GTCLog.L.e(TAG, "requestImpressData无网络");
                return;
            }
            Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "9", MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis()));
            NetRequestSender.sendRequest(BaseAppManager.getApplication(), inputBase, new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 59545, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        onResponse((MainGTCAdxAdExchange) obj);
                    }
                }

                public void onResponse(MainGTCAdxAdExchange mainGTCAdxAdExchange) {
                    if (!PatchProxy.proxy(new Object[]{mainGTCAdxAdExchange}, this, changeQuickRedirect, false, 59544, new Class[]{MainGTCAdxAdExchange.class}, Void.TYPE).isSupported) {
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "9", MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD, MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis()), MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "1");
                        GTCLog.L.i(MainGTC2Repository.TAG, "requestImpressData onResponse() ");
                        if (mainGTCAdxAdExchange != null) {
                            mainGTCCallback.onSuccess(mainGTCAdxAdExchange);
                        }
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError netError) {
                    if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 59530, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO, MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE, "9", MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "-1");
                        GTCLog.L.e(MainGTC2Repository.TAG, "requestImpressData onError() = " + netError.getMessage());
                        // Passes the raw NetError message on, as requestOutlineData does.
                        mainGTCCallback.onFailed(netError.getMessage());
                    }
                }
            });
        }
    }
}
