/*
 * Fetches recommended courses for one course and lesson and routes the outcome. A non-empty result
 * goes to the listener, an empty or missing one shows a short toast, and a network failure is
 * logged. Each method first asks PatchProxy with changeQuickRedirect and skips its own body when
 * the proxy reports isSupported.
 */
package com.baidu.media;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Getrecommend;
import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CourseRecommendLoader {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LiveComponent courseParams;
    private RecommendListener listener;


    public CourseRecommendLoader(LiveComponent courseParams, RecommendListener listener) {
        this.courseParams = courseParams;
        this.listener = listener;
    }

    public void loadRecommend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Taken before the request is sent, so the error log gets the time the request started,
        // not the time it failed.
        final long serverTimeMillis = DateUtils.getApproximateServerTimeMillis();
        LiveLessonParams liveLessonParams = this.courseParams;
        // The request input is built from the course and lesson ids of courseParams; the error
        // path rebuilds the same input for logging.
        NetRequestSender.sendRequest(liveLessonParams.mActivity, Getrecommend.Input.buildInput(liveLessonParams.mCourseId, liveLessonParams.mLessonId), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleRecommend(Getrecommend getrecommend) {
                if (PatchProxy.proxy(new Object[]{getrecommend}, this, changeQuickRedirect, false, 21104, new Class[]{Getrecommend.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is called only when the list has at least one entry; a null
                // response, a null list and an empty list all end in the toast.
                if (getrecommend == null || getrecommend.list == null || getrecommend.list.size() <= 0) {
                    ToastUtils.showShortToast("暂无推荐课程哦");
                } else {
                    CourseRecommendLoader.this.listener.onRecommendLoaded(getrecommend);
                }
            }

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 21105, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The raw response is cast to Getrecommend; any other type would throw
                // ClassCastException here.
                handleRecommend((Getrecommend) obj);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 21106, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveStatLogger.logNetError(Getrecommend.Input.buildInput(CourseRecommendLoader.this.courseParams.mCourseId, CourseRecommendLoader.this.courseParams.mLessonId).toString(), netError, serverTimeMillis);
            }
        });
    }
}
