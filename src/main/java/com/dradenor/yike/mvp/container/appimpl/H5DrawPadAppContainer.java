/*
 * Hosts a web draw-pad app and moves it toward its target status one lifecycle step per
 * updateContent call. The constructor loads the app info and builds a signal consumer keyed to the
 * merged signal numbers. Once the container is ACTIVE but not yet updated, it registers that
 * consumer and pushes page info to the web view. Each notifyStatus recomputes isSelfReady and asks
 * the manager to recheck readiness. release unregisters the consumer before dropping it.
 */
package com.dradenor.yike.mvp.container.appimpl;

import android.view.View;

import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.info.H5PadAppInfo;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.container.lifecycle.ILifeParamGetter;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class H5DrawPadAppContainer extends BaseWebviewAppContainer {

    private H5PadAppInfo h5PadAppInfo;

    /**
     * Signal numbers the consumer subscribes to, taken from the app info's list merged with no
     * extra list.
     */
    private int[] signalArray;

    private H5PadSignalConsumer h5PadSignalConsumer;

    /**
     * Guards register and unregister so each acts only on a real change and the consumer is never
     * registered twice.
     */
    private boolean isConsumerRegister = false;

    public H5DrawPadAppContainer(ContainerManager manager, String pageId) {
        // Starts at the plain draw-pad level; doUpdate may switch it to the wall level once the
        // page type is known.
        super(manager, pageId, ContainerLevel.LEVEL_DRAW_PAD, 104);
        // Starts true; notifyStatus later replaces it with the result of isReady().
        isSelfReady = true;
        h5PadAppInfo = AppParser.getH5PadAppInfo();
        signalArray = SignalUtil.mergeSignals(h5PadAppInfo.signalNoList, null);
        h5PadSignalConsumer = new H5PadSignalConsumer(manager);
    }

    /**
     * Builds a small object holding the pageId and the pad type. If that fails, for instance
     * because pageInfo or its padType is null, the error is logged and an empty object is
     * returned, so callers always get a non-null object.
     */
    private JSONObject getPageInfoJson(LectureInfoUtil.H5PageInfo pageInfo){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageId", pageId);
            jsonObject.put("eType", pageInfo.padType.getType());
            return jsonObject;
        } catch (Exception e) {
            logError("getUpdateJson error",e);
            return new JSONObject();
        }
    }

    @Override
    public void doUpdate() {
        // A PAD page type raises the container to the wall level. Every other page type keeps or
        // restores the plain draw-pad level.
        LectureInfoUtil.H5PageInfo pageInfo = containerManager.lectureInfoUtil.h5PageMap.get(pageId);

        if (pageInfo.pageType == LectureInfoUtil.H5PageType.PAD){
            setContainerLevel(ContainerLevel.LEVEL_DRAW_PAD_WALL);
        }else{
            setContainerLevel(ContainerLevel.LEVEL_DRAW_PAD);
        }

        // Sends the same page-info shape that the boot parameters carry, so the web side sees one
        // format on boot and on update.
        containerViewWeb.update(getPageInfoJson(pageInfo));
    }

    @Override
    public ILifeParamGetter getParamGetter() {
        return new ILifeParamGetter() {
            @Override
            public JSONObject getBootParam() {
                LectureInfoUtil.H5PageInfo pageInfo = containerManager.lectureInfoUtil.h5PageMap.get(pageId);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("pageInfo",getPageInfoJson(pageInfo));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                log("container getBootParam = " + jsonObject);
                return jsonObject;
            }

            @Override
            public JSONObject getPauseParam() {
                return null;
            }

            @Override
            public JSONObject getResumeParam() {
                return null;
            }

            @Override
            public JSONObject getDestroyParam() {
                return null;
            }
        };
    }

    @Override
    public View hookViewCreated(View view) {
        return new WrapperPadView(view.getContext(),view);
    }

    @Override
    public void notifyStatus() {
        // isSelfReady is refreshed before the manager is asked to recheck, so the check runs after
        // the new value is set.
        super.notifyStatus();

        isSelfReady = isReady();
        containerManager.containerReadyCheck();
    }

    /**
     * Ready when the current status has reached the target; an active container must also have been updated.
     */
    private boolean isReady()
    {
        if (this.currentStatus == this.shouldStatus) {
            if (this.currentStatus == ContainerStatus.ACTIVE) {
                // For example, current and target both ACTIVE with isUpdateStatus false gives not
                // ready, which sends updateContent down its register-and-update branch.
                return this.isUpdateStatus;
            }
            return true;
        }
        return false;
    }

    private void register(){
        if (isConsumerRegister) return;

        h5PadSignalConsumer.register();
        isConsumerRegister = true;
    }

    private void unregister(){
        if (!isConsumerRegister) return;

        h5PadSignalConsumer.unregister();
        isConsumerRegister = false;
    }

    @Override
    public void updateContent() {
        // While the web view is in a half status, the call does nothing; a later call picks the
        // work up.
        log("container updateContent " + (containerViewWeb==null? null : containerViewWeb.getContainerStatus()) + " ### " + this.shouldStatus + " , " + this.currentStatus);
        if (containerViewWeb != null) {
            if (containerViewWeb.getContainerStatus().isHalfStatus()) return;
        }

        // This branch is tested first because isReady() would be false here. It registers signals
        // and pushes page info, and readiness waits for isUpdateStatus.
        if (this.shouldStatus == this.currentStatus && this.shouldStatus == ContainerStatus.ACTIVE && !isUpdateStatus) {
            register();
            doUpdate();
            return;
        } else {
            if (isReady()) {
                notifyStatus();
            } else {
                // Only LOADED and ACTIVE targets take a step; any other unmet target leaves the
                // container as it is.
                switch (this.shouldStatus) {
                    case LOADED : {
                        if (this.currentStatus == ContainerStatus.NONE) {
                            invokeCreate(h5PadAppInfo.indexPath);
                            return;
                        }
                        // A positive difference from LOADED means the container went past it, so
                        // it is rebuilt rather than stepped back.
                        if (this.currentStatus.minus(ContainerStatus.LOADED) > 0) {
                            invokeRebuild();
                        }
                        break;
                    }
                    case ACTIVE: {
                        // Toward ACTIVE: from NONE the app is created, from LOADED it is booted,
                        // and from any other status it is rebuilt.
                        if (this.currentStatus == ContainerStatus.NONE) {
                            invokeCreate(h5PadAppInfo.indexPath);
                            return;
                        }
                        if (this.currentStatus == ContainerStatus.LOADED) {
                            invokeBoot();
                            return;
                        }
                        invokeRebuild();
                        break;
                    }
                    default:
                        break;
                }
            }

        }
    }




    @Override
    public void release() {
        super.release();

        h5PadAppInfo = null;

        // Unregistering must happen before the consumer is nulled, because unregister() calls into
        // it when registered.
        unregister();
        h5PadSignalConsumer = null;
    }



    /**
     * An inner class, so it reads the outer container's id and signal array when asked for its id
     * and codes.
     */
    public class H5PadSignalConsumer extends AbsSimpleContainerSignalConsumer{
        public H5PadSignalConsumer(ContainerManager containerManager) {
            super(containerManager);
        }

        @Override
        public String configCreateContainerId() {
            return containerId;
        }

        @Override
        public int[] getRegisterCode() {
            return signalArray;
        }

        @Override
        public boolean onIntercept(SignalModel model, int signal) {
            // Adds nothing to the base interception.
            return super.onIntercept(model, signal);
        }
    }
}
