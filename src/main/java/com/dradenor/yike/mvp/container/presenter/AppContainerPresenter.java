/*
 * Sits in front of a room-type presenter obtained from the container manager's biz instance and
 * adds shared behaviour on top of it. Loading runs the delegate's containers first, then creates
 * the placeholder (occupy) container. Page switches go to the delegate, then mark the placeholder
 * loaded so the manager rechecks readiness. Front-end data and fps actions are routed to web
 * containers found by the string ids below, falling back from the first id of a pair to the
 * second.
 */
package com.dradenor.yike.mvp.container.presenter;

import com.baidu.media.ServiceLocator2;
import com.dradenor.yike.lib.performance.fe.WebViewTypeEnum;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.BaseWebviewAppContainer;
import com.dradenor.yike.mvp.container.appimpl.OccupyAppContainer;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.service.H5InteractAppContainerService;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.util.ContainerOpeRunner;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;

/**
 * appContainer的具体实现类
 */
public class AppContainerPresenter implements IAppContainerPresenter {

    /**
     * These ids name containers: constructors receive them, and
     * containerManager.obtainAppContainer looks containers up by them.
     */
    public static final String OCCUPY_APP_CONTAINER_ID = "OCCUPY_APP_CONTAINER_ID"; //占位

    public static final String COCOS_LECTURE_ID_1 = "COCOS_LECTURE_ID_1"; //普通cocos container
    public static final String H5_LECTURE_ID_1 = "H5_LECTURE_ID_1"; //普通container
    public static final String H5_LECTURE_ID_2 = "H5_LECTURE_ID_2"; //普通container
    public static final String H5_INTERACT_ID_1 = "H5_INTERACT_ID_1"; //互动container
    public static final String H5_INTERACT_ID_2 = "H5_INTERACT_ID_2";
    public static final String COCOS_RECORD_ID_1 = "COCOS_RECORD_ID_1";

    public static final String PRE_CLASS_WEB_CONTAINER_ID = "PRE_CLASS_WEB_CONTAINER_ID"; //课前
    public static final String PRE_CLASS_COCOS_CONTAINER_ID = "PRE_CLASS_COCOS_CONTAINER_ID"; //课前cocos

    public static final String COCOS_PAD_ID_1 = "COCOS_PAD_ID_1";
    public static final String H5_PAD_ID = "H5_PAD_ID";

    public static final String PLAYER_ID = "PLAYER_ID"; //播放器
    public static final String TIMER_ID = "TIMER_ID"; //计时器



    /**
     * tag
     */
    private static final String TAG = "ContainerManager";
    private ContainerManager containerManager;

    private IContainerPresenter containerPresenter;

    public AppContainerPresenter(ContainerManager containerManager, int roomType, long classId, long lessonId) {
        this.containerManager = containerManager;
        // containerManager is assigned before the biz instance is asked, and the concrete
        // presenter is chosen by that biz instance, not by this class.
        containerPresenter = containerManager.getContainerBizInstanceI().initBizContainer(containerManager,roomType,classId,lessonId);
        RecoverLog.d(TAG, "AppContainerPresenter  初始化");
    }

    @Override
    public void loadAppContainer() {
        containerPresenter.loadAppContainer();
        loadCommonContainer();
    }

    /**
     * 加载通用 的container
     */
    private void loadCommonContainer() {
        // The instance is not stored here; startOrEndOccupyContainer looks it up through
        // containerManager by OCCUPY_APP_CONTAINER_ID and does nothing if it is absent.
        new OccupyAppContainer(containerManager, OCCUPY_APP_CONTAINER_ID);
    }

  @Override
  public void injectDataToContainer(String key, String value) {
    // key must be non-null because equals is called on it. Only the HXSendData js name is
    // forwarded, together with both interactive ids, and every other key is ignored.
    if (key.equals(FeAction.HXSendData.getJsName())) {
      ServiceLocator2.getInstance().getService(H5InteractAppContainerService.class)
          .injectDataToContainer(containerManager, H5_INTERACT_ID_1, H5_INTERACT_ID_2, value);
    }
  }

  /**
     * 开启 or 结束OccupyAppContainer
     */
    public void startOrEndOccupyContainer(boolean isEndLoadContainer) {
        AbsAppContainer absAppContainer = containerManager.obtainAppContainer(OCCUPY_APP_CONTAINER_ID);
        if (absAppContainer == null) {
            return;
        }


        // true marks the placeholder LOADED, which requires it to be an OccupyAppContainer; false
        // only clears isSelfReady. Either way containerReadyCheck runs next, so readiness is
        // re-evaluated.
        if (isEndLoadContainer) {
            ((OccupyAppContainer) absAppContainer).setOccupyCurrentStates(ContainerStatus.LOADED);
        } else {
            absAppContainer.isSelfReady = false;
        }
        RecoverLog.d(TAG, "startOrEndOccupy   isEndLoadContainer  " + isEndLoadContainer);
        containerManager.containerReadyCheck();
    }


    @Override
    public void loadAppConsumer() {
        containerPresenter.loadAppConsumer();
    }



    /**
     * 调用webview js
     */
    public void communicateFE(WebViewTypeEnum webViewType, FeAction[] feActions) {
        if (webViewType == null || feActions == null || feActions.length == 0 || containerManager == null) {
            return;
        }
        // Only COURSEWARE and INTERACTIVE are handled. The second id of a pair is tried only when
        // the first container is absent: with no H5_LECTURE_ID_1, the actions go to
        // H5_LECTURE_ID_2, and when the first exists the second never receives them.
        switch (webViewType) {
            case COURSEWARE:
                if (!callWebViewContainerJs(H5_LECTURE_ID_1, feActions)) {
                    callWebViewContainerJs(H5_LECTURE_ID_2, feActions);
                }
                break;
            case INTERACTIVE:
                if (!callWebViewContainerJs(H5_INTERACT_ID_1, feActions)) {
                    if (!callWebViewContainerJs(H5_INTERACT_ID_2, feActions)) {
                        return;
                    }
                }
                break;
        }
    }


    /**
     * 向指定的web container注入fps相关动作，container不存在时返回false
     */
    private boolean callWebViewContainerJs(String containerId, FeAction[] feAction) {
        AbsAppContainer absAppContainer = containerManager.obtainAppContainer(containerId);
        if (absAppContainer == null) {
            return false;
        }
        // The container under this id must be a BaseWebviewAppContainer, or the cast throws
        // ClassCastException.
        BaseWebviewAppContainer baseWebviewAppContainer = (BaseWebviewAppContainer) absAppContainer;
        // For actions {fpsStart, fpsStop}, the container receives FpsStart then FpsEnd, each with
        // an empty payload. Null entries and other js names are skipped, and true is still
        // returned because it only means the container was found.
        for (FeAction action : feAction) {
            if (action == null) {
                continue;
            }
            if ("fpsStart".equals(action.getJsName())) {
                baseWebviewAppContainer.injectData(FeAction.FpsStart, "");
            } else if ("fpsStop".equals(action.getJsName())) {
                baseWebviewAppContainer.injectData(FeAction.FpsEnd, "");
            }
        }
        return true;
    }

    public IContainerPresenter getContainerPresenter(){
        return containerPresenter;
    }
    @Override
    public void adjustH5Page(String pageId, boolean show, LectureInfoUtil lectureInfoUtil, ContainerOpeRunner containerOpeRunner) {
        RecoverLog.e(TAG, "新的页面创建展示或者有[切页调用至此]，pageId："+pageId);
        containerPresenter.adjustH5Page(pageId, show, lectureInfoUtil, containerOpeRunner);
        // Runs on every call, whatever show or pageId is, after the delegate has handled the
        // switch.
        startOrEndOccupyContainer(true);

    }
}
