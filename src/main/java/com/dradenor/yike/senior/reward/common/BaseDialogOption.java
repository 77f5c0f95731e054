/*
 * Base description of a reward dialog that the dialog layer turns into a view: getView inflates
 * the subclass's layout and binds this option and the activity to it. Subclasses supply the layout
 * id, the resources to download and, optionally, a ShowInterceptor to run before showing. Download
 * state is looked up through an injected ResDownloader, and operation results go back through a
 * DialogOperationListener that the caller sets.
 */
package com.dradenor.yike.senior.reward.common;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.homework.router.service.IDialogOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.senior.reward.download.ResDownloadTask;
import com.dradenor.yike.senior.reward.download.ResDownloader;
import com.dradenor.yike.senior.reward.widgets.BaseRewardDialogView;
import com.dradenor.yike.senior.reward.widgets.RewardDialog;

import java.util.List;

/**
 * 自定义弹窗Option，界面原则上要做成什么都通用的，所有需要自己执行的动作，写在拦截器中，
 * 不要想着去写一个Dialog把所有的状态都考虑到，并且都监听。
 */

public abstract class BaseDialogOption implements IDialogOption {
    /**
     * Static hook read by Robust's PatchProxy. Each guarded method runs its own body unless a
     * redirect here reports the call as supported, in which case the redirect's result is returned
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null unless a subclass assigns one; RewardBoxOption sets it only for the opening status.
     */
    public ShowInterceptor mShowInterceptor;

    private RewardDialog.DialogOperationListener mOperationListener;

    private ResDownloader mResDownloader;

    public enum DialogErrorType {
        RES_DOWNLOAD_FAIL("资源文件下载失败"),
        INTERCEPTOR_RUN_FAIL("拦截器执行失败");

        private String message;

        DialogErrorType(String s) {
            message = s;
        }
    }

    /**
     * Asynchronous step run before display. The outcome comes through the callback, not a return
     * value, so an implementation may finish later, for example after a network reply.
     */
    public interface ShowInterceptor {
        void run(Context context, CallBack callBack);
        interface CallBack {
            void onSuccess();
            void onFail();
        }
    }

    final public View getView(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 80221, new Class[]{Activity.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent, and the layout root must be a BaseRewardDialogView or this cast
        // throws ClassCastException; the view then receives this option and the activity.
        BaseRewardDialogView view = (BaseRewardDialogView) LayoutInflater.from(activity).inflate(getViewResId(), null);
        view.setOption(this);
        view.setActivity(activity);
        return view;
    }

    /**
     * 每个弹窗布局资源id，注意，布局要继承BaseRewardDialogView
     */
    public abstract int getViewResId();

    /**
     * 外边框样式
     */
    public  int getDialogStyleRes() {
        return R.style.ContinueDialogTheme;
    }

    public RewardDialog.DialogOperationListener getOperationListener() {
        return mOperationListener;
    }

    /**
     * 当点击LeftButton或RightButton或queryView或关闭操作（触摸外部、返回键）时，
     * 会通过这个方法通知外部双方响应操作事件的成功与失败
     */
    public void setOperationListener(RewardDialog.DialogOperationListener listener) {
        this.mOperationListener = listener;
    }

    public void setResDownloader(ResDownloader resDownloader) {
        mResDownloader = resDownloader;
    }

    /**
     * 根据url检查资源文件是否已经下载完毕
     */
    public boolean checkResDownloadFinished(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 80222, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Without an injected downloader, every URL counts as not yet downloaded.
        if (null == mResDownloader) {
            return false;
        }

        return mResDownloader.checkFinish(url);
    }

    /**
     * 需要下载的资源任务，可以为null；一次性下载到本地，然后更新到界面上；
     */
    public abstract List<ResDownloadTask> getDownloadTask(Context context);

    /**
     * 是否需要等到资源文件全部下载完成才能继续后面的流程(比如显示)，默认为true,
     * 如果为false，则不会判空里面的资源文件是否下载完毕
     * @return true或false
     */
    public boolean getNeedWaitResDownload() {
        return true;
    }
}
