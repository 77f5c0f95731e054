/*
 * Presenter that loads home page data through four LiveIndexService requests and passes each
 * result to HomeDataView. Each request is enqueued with an anonymous callback. Its onSuccess casts
 * the untyped result and calls handleSuccess, which reports the request path to the model and then
 * forwards the data to the view if one is attached. onItemMoved starts all four requests in order:
 * operate data, course list, app update and index ad. Of these, only the operate-data callback
 * shows errors and calls onDataLoaded. Every method first offers its call to the Robust PatchProxy
 * and returns early when a patch has handled it.
 */
package com.baidu.media;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.IndexAd;
import com.baidu.homework.common.net.model.v1.Indexappupdate;
import com.baidu.homework.common.net.model.v1.Indexcourselist;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 这个类定义了首页数据的加载
 */
public class HomeDataPresenter extends BasePresenter<HomeDataView, LiveIndexService> implements ItemChangeListener {
    /**
     * Robust patch hook for this class; while it has no patch, the proxy checks below fall through
     * to the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void loadAppUpdate(int hour) {
        // When a registered patch reports the call as supported, the patch has already run, so the
        // body here is skipped.
        if (PatchProxy.proxy(new Object[]{hour}, this, changeQuickRedirect, false, 11411, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The request runs asynchronously; the callback may fire after the view has been detached,
        // which is why every handler checks getView for null.
        getModel().appUpdate(hour).enqueue(new ResultCallback11() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleSuccess(Indexappupdate data, boolean isNetData) {
                if (PatchProxy.proxy(new Object[]{data, new Byte(isNetData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11419, new Class[]{Indexappupdate.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The request path is reported before the view is touched, so the model learns the
                // request finished even when no view is attached.
                getModel().onRequestFinished("/goods/na/course/indexappupdatev4");
                if (getView() != null) {
                    getView().onAppUpdate(data, isNetData);
                }
            }

            @Override
            public void onSuccess(Object baseApiModel, boolean isNetData) {
                if (PatchProxy.proxy(new Object[]{baseApiModel, new Byte(isNetData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11420, new Class[]{Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // onSuccess receives an Object; the cast assumes the appUpdate request always
                // yields Indexappupdate, otherwise a ClassCastException is thrown here.
                handleSuccess((Indexappupdate) baseApiModel, isNetData);
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }

    @Override
    public void onItemChanged(int hour) {
        if (PatchProxy.proxy(new Object[]{hour}, this, changeQuickRedirect, false, 11410, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same flow as loadAppUpdate, using the course-list request; the result is cast to
        // Indexcourselist and sent to onCourseList.
        getModel().courseList(hour).enqueue(new ResultCallback11() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleSuccess(Indexcourselist data, boolean isNetData) {
                if (PatchProxy.proxy(new Object[]{data, new Byte(isNetData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11417, new Class[]{Indexcourselist.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                getModel().onRequestFinished("/goods/na/course/indexcourselistv4");
                if (getView() != null) {
                    getView().onCourseList(data, isNetData);
                }
            }

            @Override
            public void onSuccess(Object baseApiModel, boolean isNetData) {
                if (PatchProxy.proxy(new Object[]{baseApiModel, new Byte(isNetData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11418, new Class[]{Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess((Indexcourselist) baseApiModel, isNetData);
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }

    @Override
    public void onItemRemoved(int hour) {
        if (PatchProxy.proxy(new Object[]{hour}, this, changeQuickRedirect, false, 11412, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same flow again for the index-ad request; the result is cast to IndexAd and delivered
        // through onIndexAd.
        getModel().indexAd(hour).enqueue(new ResultCallback11() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleSuccess(IndexAd data, boolean isNetData) {
                if (PatchProxy.proxy(new Object[]{data, new Byte(isNetData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11421, new Class[]{IndexAd.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                getModel().onRequestFinished("/medusa/index/indexadv5");
                if (getView() != null) {
                    getView().onIndexAd(data, isNetData);
                }
            }

            @Override
            public void onSuccess(Object baseApiModel, boolean isNetData) {
                if (PatchProxy.proxy(new Object[]{baseApiModel, new Byte(isNetData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11422, new Class[]{Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess((IndexAd) baseApiModel, isNetData);
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }

    @Override
    public void onItemInserted(int hour) {
        if (PatchProxy.proxy(new Object[]{hour}, this, changeQuickRedirect, false, 11409, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The view is told to start loading before the request is enqueued, so its loading state
        // appears even if the response is fast or fails.
        if (getView() != null) {
            getView().load();
        }
        // Of the four requests, this is the only one whose failures reach the view, through
        // showError in onError below.
        getModel().operateData(hour).enqueue(new ResultCallback11() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleSuccess(Indexoperatedata indexoperatedata, boolean isNetData) {
                if (PatchProxy.proxy(new Object[]{indexoperatedata, new Byte(isNetData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11414, new Class[]{Indexoperatedata.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                getModel().onRequestFinished("/goods/na/course/indexoperatedatav4");
                if (getView() != null) {
                    getView().onOperateData(indexoperatedata, isNetData);
                }
                // onDataLoaded is called after the view is updated and still runs when no view is
                // attached; it is reached only on success.
                getModel().onDataLoaded();
            }

            @Override
            public void onSuccess(Object baseApiModel, boolean isNetData) {
                if (PatchProxy.proxy(new Object[]{baseApiModel, new Byte(isNetData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11416, new Class[]{Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess((Indexoperatedata) baseApiModel, isNetData);
            }

            @Override
            public void onError(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 11415, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (getView() != null) {
                    // The error is shown only while a view is attached; otherwise it is dropped.
                    getView().showError(netError);
                }
            }
        });
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter's own state is cleared first, then the model cancels its pending requests.
        clear();
        getModel().cancel();
    }


    @Override
    public void onItemMoved(int hour) {
        if (PatchProxy.proxy(new Object[]{hour}, this, changeQuickRedirect, false, 11408, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The requests are only enqueued here, not awaited, so the order in which their callbacks
        // fire depends on the responses; only the start order is fixed.
        onItemInserted(hour);
        onItemChanged(hour);
        loadAppUpdate(hour);
        onItemRemoved(hour);
    }

    /**
     * The view and the model service go to BasePresenter, where getView and getModel later read
     * them.
     */
    public HomeDataPresenter(HomeDataView iVolleyViews, LiveIndexService iCgiServices) {
        super(iVolleyViews, iCgiServices);
    }
}
