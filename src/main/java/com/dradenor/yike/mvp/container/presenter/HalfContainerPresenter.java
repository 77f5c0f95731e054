/*
 * Container presenter for half-type rooms, built around two interactive H5 containers that take
 * turns showing interactive pages. loadAppContainer creates both under H5_INTERACT_ID_1 and
 * H5_INTERACT_ID_2, and adjustH5Page later fetches them back through containerManager by those
 * ids. On a page switch it looks the page up in lectureInfoUtil.h5PageMap. Interactive and
 * COCOS_SHARK pages produce a list of prioritised operations that containerOpeRunner executes.
 * Unknown and other pages hide the courseware component and destroy both interactive containers at
 * once.
 */
package com.dradenor.yike.mvp.container.presenter;

import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.H5InteractAppContainer;
import com.dradenor.yike.mvp.container.appimpl.TimerAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.consumer.SchulteSignalConsumer;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.util.ContainerOpeRunner;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;
import com.dradenor.yike.mvp.container.util.oeperate.OpeInfo;
import com.dradenor.yike.mvp.container.util.oeperate.OpePriority;
import com.dradenor.yike.mvp.plugin.onwall.answer.NaAnswerOnWallComponentService;
import com.dradenor.yike.mvp.plugin.onwall.chat.NaChatOnWallComponentService;
import com.dradenor.yike.mvp.plugin.onwall.write.NaWriteOnWallComponentService;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;

import java.util.ArrayList;

public class HalfContainerPresenter implements IContainerPresenter {

    private ContainerManager containerManager;

    /**
     * tag
     */
    private static final String TAG = "ContainerManager";

    private int roomType;

    public HalfContainerPresenter(ContainerManager containerManager,int roomType) {
        this.containerManager = containerManager;
        this.roomType = roomType;
    }



    @Override
    public void loadAppContainer() {
        // Both are created up front; interactStatusChange needs both and queues nothing if either
        // cannot be obtained.
        new H5InteractAppContainer(containerManager, AppContainerPresenter.H5_INTERACT_ID_1, roomType);       //互动container
        new H5InteractAppContainer(containerManager, AppContainerPresenter.H5_INTERACT_ID_2, roomType);
    }


    @Override
    public void loadAppConsumer() {
        // Consumers and on-wall component services are registered or installed against the shared
        // containerManager. The timer container is created last and, like the interactive ones, is
        // not kept here.
        new SchulteSignalConsumer(containerManager).register();
        new NaChatOnWallComponentService(ControllerProvider.getInstance(), containerManager).install();
        new NaWriteOnWallComponentService(ControllerProvider.getInstance(), containerManager).install();
        new NaAnswerOnWallComponentService(ControllerProvider.getInstance(), containerManager).install();
        registerConsumerById(AppContainerPresenter.COCOS_LECTURE_ID_1); //注册cocos
        new TimerAppContainer(containerManager, AppContainerPresenter.TIMER_ID);
    }

    private void registerConsumerById(String cocos_id) {
    }

    @Override
    public void adjustH5Page(String pageId, boolean show, LectureInfoUtil lectureInfoUtil, ContainerOpeRunner containerOpeRunner) {
        // h5PageMap must not be null. For an unknown pageId, the courseware component is hidden
        // and both interactive containers are destroyed.
        if (lectureInfoUtil.h5PageMap.get(pageId) == null) {
            // The map size is logged and, when the map is non-empty, its contents via
            // lectureInfoUtil.log, showing which pages were known at that moment.
            RecoverLog.e(TAG, "h5PageMap not container this pageId" +pageId);
            RecoverLog.e(TAG, "h5PageMap size  "+  lectureInfoUtil.h5PageMap.size());
            if (lectureInfoUtil.h5PageMap.size() > 0) {
                lectureInfoUtil.log();
            }
            makeSurfaceViewVisible();
            //销毁当前页面
            destroyCurrentWebView();
            return;
        }

        // Only H5_INTERACT and COCOS_SHARK pages go through the operation list; any other page
        // type is handled like an unknown page.
        if (lectureInfoUtil.h5PageMap.get(pageId).pageType == LectureInfoUtil.H5PageType.H5_INTERACT
                ||lectureInfoUtil.h5PageMap.get(pageId).pageType == LectureInfoUtil.H5PageType.COCOS_SHARK) {
            // A fresh list is built per switch, and both helpers append to it. It can reach the
            // runner empty, for instance when an interactive container is missing.
            ArrayList<OpeInfo> opeList = new ArrayList<>();
            cocosStatusChange(pageId, opeList, lectureInfoUtil.h5PageMap.get(pageId).pageType, show);
            interactStatusChange(pageId, opeList, lectureInfoUtil.h5PageMap.get(pageId).pageType, show);
            containerOpeRunner.reset();
            containerOpeRunner.run(opeList);
        } else {
            RecoverLog.e(TAG, "no interact ppt,比如插页课件");
            // 非互动页面
            makeSurfaceViewVisible();
            destroyCurrentWebView();
        }
    }

    /**
     * cocos页面状态的change
     * @param pageId
     * @param opeList
     * @param h5pageType
     * @param show  是否展示 true：展示
     */
    private void cocosStatusChange(String pageId,ArrayList<OpeInfo> opeList, LectureInfoUtil.H5PageType h5pageType, boolean show) {
    }


    /**
     * 互动页面状态的change，两个互动container轮换使用
     * @param pageId
     * @param opeList
     * @param h5pageType
     * @param show
     */
    private void interactStatusChange(String pageId, ArrayList<OpeInfo> opeList, LectureInfoUtil.H5PageType h5pageType, boolean show) {
        //如果切页是 互动，两个互动相互顶的两种情况
        H5InteractAppContainer h5InteractAppContainer1 = (H5InteractAppContainer) containerManager.obtainAppContainer(AppContainerPresenter.H5_INTERACT_ID_1);
        H5InteractAppContainer h5InteractAppContainer2 = (H5InteractAppContainer) containerManager.obtainAppContainer(AppContainerPresenter.H5_INTERACT_ID_2);
        // Both containers must be present; otherwise the method returns without queueing anything,
        // and the switch runs an empty list.
        if (h5InteractAppContainer1 == null || h5InteractAppContainer2 == null) {
            return;
        }
        // For an H5_INTERACT page, one container is activated with FIRST priority at
        // LEVEL_H5_INTERACT_SHOW. The other is destroyed with SECOND priority if
        // OpeInfo.needDestroy says so. Container 1 is preferred when OpeInfo.canRun accepts it;
        // otherwise container 2 takes the page. Example: canRun(1) false and needDestroy(1) true
        // gives [activate 2 FIRST, destroy 1 SECOND].
        if (h5pageType == LectureInfoUtil.H5PageType.H5_INTERACT) {
            if (OpeInfo.canRun(h5InteractAppContainer1)) { //可以使用
                opeList.add(OpeInfo.getActiveOpe(h5InteractAppContainer1, OpePriority.FIRST, pageId, ContainerLevel.LEVEL_H5_INTERACT_SHOW,show));
                if (OpeInfo.needDestroy(h5InteractAppContainer2)) {
                    opeList.add(OpeInfo.getDestroy(h5InteractAppContainer2, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
                }
                return;
            }
            //说明1在使用，
            opeList.add(OpeInfo.getActiveOpe(h5InteractAppContainer2, OpePriority.FIRST, pageId, ContainerLevel.LEVEL_H5_INTERACT_SHOW,show));
            if (OpeInfo.needDestroy(h5InteractAppContainer1)) {
                opeList.add(OpeInfo.getDestroy(h5InteractAppContainer1, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
            }
        } else {
            //如果老的（不管1还是2）有，直接加入
            if (OpeInfo.needDestroy(h5InteractAppContainer1)) {
                opeList.add(OpeInfo.getDestroy(h5InteractAppContainer1, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
            }
            // Checked independently of container 1, so a COCOS_SHARK page queues zero, one or two
            // destroys and never an activation.
            if (OpeInfo.needDestroy(h5InteractAppContainer2)) {
                opeList.add(OpeInfo.getDestroy(h5InteractAppContainer2, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
            }
        }
    }

    private void  destoryCurrentRuntime() {
        // 目前ppt课件 不销毁
    }


    private void makeSurfaceViewVisible() {
        // Fetches the courseware component service from ControllerProvider and, when one is
        // registered, calls visibilityCourseWareComponent(false); without a service nothing
        // changes.
        ICourseWareComponentService service = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
        if (service != null) {
            service.visibilityCourseWareComponent(false);
        }
    }
    private void destroyCurrentWebView() {
        // Both interactive containers are destroyed here.
        H5InteractAppContainer h5InteractAppContainer1 = (H5InteractAppContainer) containerManager.obtainAppContainer(AppContainerPresenter.H5_INTERACT_ID_1);
        // Each container is null-checked separately, so a missing first container does not stop
        // the second from being destroyed. Both use invokeDestroyDirectHalf rather than the
        // operation runner.
        if (h5InteractAppContainer1 != null) {
            h5InteractAppContainer1.invokeDestroyDirectHalf();
            RecoverLog.e(TAG, "destroy H5InteractAppContainer when page change");
        }
        H5InteractAppContainer h5InteractAppContainer2 = (H5InteractAppContainer) containerManager.obtainAppContainer(AppContainerPresenter.H5_INTERACT_ID_2);
        if (h5InteractAppContainer2 != null) {
            h5InteractAppContainer2.invokeDestroyDirectHalf();
            RecoverLog.e(TAG, "destroy H5InteractAppContainer when page change");
        }
    }
}
