/*
 * Fronts the in-class test presenter for the signal parser and the activity lifecycle. Instances
 * come only from the static factory. The constructor builds a ClassPracticePresenter over the
 * supplied info, requester and controller and registers on the EventBus; onDestroy undoes this
 * before releasing the presenter and dropping the info. show stores the course, lesson and
 * interaction ids, marks the info as submitted when RedBagUtils reports a red bag for those ids as
 * received, and opens the presenter. submitSuccess later passes the stored ids to
 * RedBagUtils.changeStatusRedBag. The signal handlers forward to the presenter and then report the
 * message to the trace service.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.EventBus;
import com.baidu.media.LiveLogger;
import com.baidu.media.SignalModel;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.service.IMvpSignalTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginController;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.app.ApplicationService;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestInfo;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestRequest;
import com.dradenor.yike.mvp.plugin.plugin.livetest.live.ClassPracticePresenter;
import com.dradenor.yike.mvp.plugin.plugin.redbag.RedBagUtils;

import org.json.JSONObject;

public class LiveTestEntryPlugin extends PluginPresenterV2 {

    /**
     * Patch hook: static methods pass a null target and the static flag, and instance methods pass
     * this.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Held from construction until onDestroy sets it to null; getLiveTestInfo exposes it to the
     * parser.
     */
    private LiveTestInfo inputer;

    private ClassPracticePresenter presenter;

    /**
     * Written by show and read by submitSuccess; all three are 0 until the first show.
     */
    private long interactId;
    private long courseId;
    private long lessonId;

    // 需要传入 controller 对象，所有的 webview 只能有一个绑定控制器
    private LiveTestEntryPlugin(@NonNull LiveTestInfo inputer,@NonNull LiveTestRequest requester,H5PluginController pluginController) {
        super(inputer.mActivity);
        this.inputer = inputer;
        presenter = new ClassPracticePresenter(inputer,requester,pluginController);
        // This registration lets submitSuccess receive bus events, and onDestroy is the only place
        // that unregisters it.
        EventBus.register(this);
    }

    public static LiveTestEntryPlugin newLiveTestEntryPlugin(LiveTestInfo inputer,LiveTestRequest requester,H5PluginController pluginController){

        // A supported patch supplies the instance itself.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputer,requester,pluginController}, null, changeQuickRedirect, true, 74163, new Class[]{LiveTestInfo.class,LiveTestRequest.class,H5PluginController.class}, LiveTestEntryPlugin.class);
        if(result.isSupported){
            return (LiveTestEntryPlugin) result.result;
        }

        return new LiveTestEntryPlugin(inputer,requester,pluginController);
    }

    public static boolean canForceConsume(){

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 74164, new Class[]{}, boolean.class);
        if(result.isSupported){
            return (Boolean) result.result;
        }

         // True only when the app is in the foreground and ClassPracticePresenter.canConsumeLcsMsg
         // is true; in the background the result is false whatever that flag holds.
         boolean inFront = ServiceProvider.get(ApplicationService.class).isAppInForground();
         return inFront ? ClassPracticePresenter.canConsumeLcsMsg : false;
    }

    public void show(@NonNull JSONObject data, long interactId, long courseId, long lessonId, SignalModel msg){

        if (PatchProxy.proxy(new Object[]{data,interactId,courseId,lessonId,msg}, this, changeQuickRedirect, false, 74166, new Class[]{JSONObject.class, long.class,long.class,long.class, SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }

        LiveLogger.log("liveTest show 长连接，堂堂测展示 data [ " + data + " ]");


        this.interactId = interactId;
        this.courseId = courseId;
        this.lessonId = lessonId;

        // The submit flag reflects whether a red bag for this course, lesson and interaction was
        // already received, and it is set before the presenter shows.
        if (inputer != null) {
            inputer.setSubmit(RedBagUtils.receivedRedBag(courseId,lessonId,interactId));
        }

        // The consume-end trace is reported only when a presenter exists, so signals arriving
        // after onDestroy are not traced.
        if (this.presenter != null){
            this.presenter.show(data, interactId, courseId, lessonId);
            try {
                IMvpSignalTrace trace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
                if (trace != null) {
                    trace.trace2RealBizConsumeContainerConsumeEndLayer(msg);
                }
            } catch (Exception ignored) {
            }
        }

        // The presenter is marked active after show has run; when the presenter is null, neither
        // step happens.
        if (presenter != null) {
            presenter.setServiceActive();
        }

    }


    public void hide(){

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 74167, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // hide is the local close path, while hideFormLcs is driven by the close signal and also
        // traces it.
        if (this.presenter != null)
            this.presenter.hide();
    }

    public void hideFormLcs(SignalModel msg){
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 74168, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }

        if (this.presenter != null) {
            this.presenter.hideFormLcs();
            try {
                IMvpSignalTrace trace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
                if (trace != null && msg != null) {
                    trace.trace2RealBizConsumeContainerConsumeEndLayer(msg);
                }
            } catch (Exception ignored) {
            }
        }
    }


    public void commitFromLcs(SignalModel msg){

        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 74172, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // The presenter commits first, then the message is traced as consumed; a null msg skips
        // only the trace.
        if (this.presenter != null) {
            this.presenter.commitFromLcs();
            try {
                IMvpSignalTrace trace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
                if (trace != null && msg != null) {
                    trace.trace2RealBizConsumeContainerConsumeEndLayer(msg);
                }
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 74169, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
        if (this.presenter != null)
            this.presenter.onResume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 74170, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause(owner);
        if (this.presenter != null) {
            this.presenter.onPause();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {

        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 74171, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported){
            return;
        }

        // After this method, the presenter and info are null, so later calls skip presenter work
        // and getLiveTestInfo returns null.
        super.onDestroy(owner);
        EventBus.unregister(this);
        if(this.presenter != null){
            this.presenter.release();
            this.presenter = null;
        }
        this.inputer = null;
    }

    /**
     * Delivered on the main thread for bus event 44 while registered; the red bag update uses the
     * ids stored by the last show, so before any show it receives three zeros.
     */
    @Subscribe(eventId = 44,threadMode = ThreadMode.MAIN)
    public void submitSuccess(AnnounceTextEvent<String> event){

        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 74165, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported){
            return;
        }

        LiveLogger.log("liveTest submitSuccess 堂堂测提交成功");
        if (this.presenter != null){
            this.presenter.submitSuccess();
        }

        RedBagUtils.changeStatusRedBag(courseId,lessonId,interactId);
    }

    public void closeAll(SignalModel msg){

        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 74173, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // The signal is traced as consumed only after the presenter's closeAll has run.
        if (this.presenter != null) {
            this.presenter.closeAll();
            try {
                IMvpSignalTrace trace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
                if (trace != null && msg != null) {
                    trace.trace2RealBizConsumeContainerConsumeEndLayer(msg);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public LiveTestInfo getLiveTestInfo() {
        return inputer;
    }
}
