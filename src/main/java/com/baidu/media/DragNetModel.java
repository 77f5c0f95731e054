/*
 * Sends an answers string for the page's lesson to the English exercise submit endpoint and
 * reports the outcome to a SubmitCallback; on a network error it also logs the request. Each
 * method first asks PatchProxy.proxy with its own numeric id and returns at once when the result
 * is marked supported. The success listener casts the raw response and hands it to onSuccess. The
 * error listener calls onFailure first and then logs.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Exercise_submitenglishexercise;
import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DragNetModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LiveContext page;
    private SubmitCallback callback;

    /**
     * Both references are kept for the life of the model; the listeners below read callback and
     * page.mLessonId when the response arrives, not when the request is sent.
     */
    public DragNetModel(@NonNull LiveContext page, @NonNull SubmitCallback callback) {
        this.page = page;
        this.callback = callback;
    }

    public void submitAnswer(final String answersStr) {
        if (PatchProxy.proxy(new Object[]{answersStr}, this, changeQuickRedirect, false, 20450, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taken before sending and captured by the error listener, so the logged send time is the
        // moment the request started.
        final long sendTime = DateUtils.getApproximateServerTimeMillis();
        // The same argument set, including the constant 4 and the three zeros, is rebuilt for the
        // error log, so a change here must be made there as well.
        NetRequestSender.send(page.mActivity, Exercise_submitenglishexercise.Input.buildInput(page.mLessonId, 4, answersStr, 0, 0, 0), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSubmitSuccess(Exercise_submitenglishexercise response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 20451, new Class[]{Exercise_submitenglishexercise.class}, Void.TYPE).isSupported) {
                    return;
                }
                DragNetModel.this.callback.onSuccess(response);
            }

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 20452, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any response object of another type makes this cast throw ClassCastException.
                onSubmitSuccess((Exercise_submitenglishexercise) obj);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 20453, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                DragNetModel.this.callback.onFailure(error);
                // Runs after onFailure, so an exception thrown by the callback skips this log
                // entry.
                LiveStatLogger.logNetError(Exercise_submitenglishexercise.Input.buildInput(DragNetModel.this.page.mLessonId, 4, answersStr, 0, 0, 0).toString(), error, sendTime);
            }
        });
    }

    public interface SubmitCallback {
        void onFailure(NetError netError);

        void onSuccess(Exercise_submitenglishexercise exercise_submitenglishexercise);
    }
}
