/*
 * Creates the app containers and signal consumers for a room, and on each page switch decides
 * which containers to activate or destroy. loadAppContainer builds two lecture H5 containers and
 * two interact H5 containers. None of them is kept in a field, so the status helpers reach them
 * again through containerManager by the same ID strings. adjustH5Page looks up the page type, lets
 * each helper append OpeInfo entries to one shared list, then resets the ContainerOpeRunner and
 * runs that list. The draw pad is created in loadAppConsumer and activated in padStatusChange,
 * each time only when ContainerUtil.isUseRuntimePad() is false.
 */
package com.dradenor.yike.mvp.container.presenter;

import com.baidu.media.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.H5DrawPadAppContainer;
import com.dradenor.yike.mvp.container.appimpl.H5InteractAppContainer;
import com.dradenor.yike.mvp.container.appimpl.H5LectureAppContainer;
import com.dradenor.yike.mvp.container.appimpl.TimerAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.consumer.SchulteSignalConsumer;
import com.dradenor.yike.mvp.container.consumer.VideoPlayerSignalConsumer;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.util.ContainerOpeRunner;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.container.util.LectureInfoUtil;
import com.dradenor.yike.mvp.container.util.oeperate.OpeInfo;
import com.dradenor.yike.mvp.container.util.oeperate.OpePriority;
import com.dradenor.yike.mvp.plugin.onwall.answer.NaAnswerOnWallComponentService;
import com.dradenor.yike.mvp.plugin.onwall.chat.NaChatOnWallComponentService;
import com.dradenor.yike.mvp.plugin.onwall.write.NaWriteOnWallComponentService;

import java.util.ArrayList;

public class MathEndContainerPresenter implements IContainerPresenter {
    /**
     * Robust patch hook shared by every PatchProxy.proxy guard below; when a guard's result
     * isSupported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag for the RecoverLog entries written when a page ID is missing.
     */
    private static final String TAG = "ContainerManager";

    private ContainerManager containerManager;
    /**
     * Passed only to the two interact containers.
     */
    private int roomType;

    public MathEndContainerPresenter(ContainerManager containerManager, int roomType) {
        this.containerManager = containerManager;
        this.roomType = roomType;
    }

    @Override
    public void loadAppContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64843, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //双H5，教学和互动，
        new H5LectureAppContainer(containerManager, "H5_LECTURE_ID_1");
        // Two instances of each kind let the status helpers open the next page in whichever one
        // can run while the other is torn down.
        new H5LectureAppContainer(containerManager, "H5_LECTURE_ID_2");
        new H5InteractAppContainer(containerManager, "H5_INTERACT_ID_1", roomType);
        new H5InteractAppContainer(containerManager, "H5_INTERACT_ID_2", roomType);
    }

    @Override
    public void loadAppConsumer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64844, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Consumers use register() and the on-wall services use install(), each sharing this
        // containerManager.
        new SchulteSignalConsumer(containerManager).register();// 舒尔特
        new NaChatOnWallComponentService(ControllerProvider.getInstance(), containerManager).install();
        new NaWriteOnWallComponentService(ControllerProvider.getInstance(), containerManager).install();
        new NaAnswerOnWallComponentService(ControllerProvider.getInstance(), containerManager).install();
        new VideoPlayerSignalConsumer(containerManager).register();

        // The same flag gates padStatusChange, so the pad is only looked up when it was created
        // here.
        if (!ContainerUtil.isUseRuntimePad()){
            //frame 绘板
            new H5DrawPadAppContainer(containerManager, "H5_PAD_ID");
        }

        //cocos教案包
        registerConsumerById("COCOS_LECTURE_ID_1");
        //计时器
        new TimerAppContainer(containerManager, "TIMER_ID");
    }

    private void registerConsumerById(String containerId){

    }

    @Override
    public void adjustH5Page(String nextPageId, boolean Oldshow, LectureInfoUtil lectureInfoUtil, ContainerOpeRunner containerOpeRunner) {
        if (PatchProxy.proxy(new Object[]{nextPageId, Byte.valueOf(Oldshow ? (byte) 1 : 0), lectureInfoUtil, containerOpeRunner}, this, changeQuickRedirect, false, 64845, new Class[]{String.class, Boolean.TYPE, LectureInfoUtil.class, ContainerOpeRunner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every helper receives this same show value for its activate operations.
        boolean show = Oldshow;
        // An unknown page ID adds no operations and neither resets nor runs the runner; it only
        // writes to the log.
        if (lectureInfoUtil.h5PageMap.get(nextPageId) != null) {
            ArrayList<OpeInfo> opes = new ArrayList<>();
            // Helpers only append to opes, and the runner receives the whole list at once. The
            // lecture and interact helpers each add at most one FIRST-priority activate and
            // SECOND-priority destroys, and the pad helper adds a SECOND-priority activate.
            h5StatusChange(nextPageId, opes, lectureInfoUtil.h5PageMap.get(nextPageId).pageType, show);
            cocosStatusChange(nextPageId, opes, lectureInfoUtil.h5PageMap.get(nextPageId).pageType, show);
            interactStatusChange(nextPageId, opes, lectureInfoUtil.h5PageMap.get(nextPageId).pageType, show);
            padStatusChange(nextPageId, opes, lectureInfoUtil.h5PageMap.get(nextPageId).pageType, show);
            // Reset comes before run, so the new list starts from a cleared runner.
            containerOpeRunner.reset();
            containerOpeRunner.run(opes);
        } else {
            RecoverLog.e(TAG, "h5PageMap not container this pageId" + nextPageId);
            RecoverLog.e(TAG, "h5PageMap size  " + lectureInfoUtil.h5PageMap.size());
            // The full map is dumped only when it has entries.
            if (lectureInfoUtil.h5PageMap.size() > 0) {
                lectureInfoUtil.log();
            }

        }
    }

    private void cocosStatusChange(final String thisPageId, ArrayList<OpeInfo> opes, LectureInfoUtil.H5PageType h5PageType, boolean show) {

    }

    private void h5StatusChange(final String thisPageId, ArrayList<OpeInfo> opes, LectureInfoUtil.H5PageType h5PageType, boolean show) {
        if (PatchProxy.proxy(new Object[]{thisPageId, opes, h5PageType, Byte.valueOf(show ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 64846, new Class[]{String.class, ArrayList.class, LectureInfoUtil.H5PageType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final H5LectureAppContainer h5appContainer1 = (H5LectureAppContainer) containerManager.obtainAppContainer("H5_LECTURE_ID_1");
        final H5LectureAppContainer h5appContainer2 = (H5LectureAppContainer) containerManager.obtainAppContainer("H5_LECTURE_ID_2");
        // If either lecture container is missing from the manager, no operation is added for
        // lecture pages.
        if (h5appContainer1 != null && h5appContainer2 != null) {
            // Example for a NORMAL page: if container 1 can run, it gets the show operation at
            // FIRST priority and container 2 is destroyed at SECOND if needDestroy is true. If
            // container 1 cannot run, the roles swap.
            if (h5PageType == LectureInfoUtil.H5PageType.NORMAL) {
                if (OpeInfo.canRun(h5appContainer1)) {
                    opes.add(OpeInfo.getActiveOpe(h5appContainer1, OpePriority.FIRST, thisPageId, ContainerLevel.LEVEL_LECTURE_SHOW, show));
                    if (OpeInfo.needDestroy(h5appContainer2)) {
                        opes.add(OpeInfo.getDestroy(h5appContainer2, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
                        return;
                    }
                    return;
                }
                opes.add(OpeInfo.getActiveOpe(h5appContainer2, OpePriority.FIRST, thisPageId, ContainerLevel.LEVEL_LECTURE_SHOW, show));
                if (OpeInfo.needDestroy(h5appContainer1)) {
                    opes.add(OpeInfo.getDestroy(h5appContainer1, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
                    return;
                }
                return;
            }
            // For any other page type, no lecture container is shown and each one is destroyed if
            // needDestroy says so.
            if (OpeInfo.needDestroy(h5appContainer1)) {
                opes.add(OpeInfo.getDestroy(h5appContainer1, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
            }
            if (OpeInfo.needDestroy(h5appContainer2)) {
                opes.add(OpeInfo.getDestroy(h5appContainer2, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
            }
        }
    }

    //互动页
    private void interactStatusChange(final String thisPageId, ArrayList<OpeInfo> opes, LectureInfoUtil.H5PageType h5PageType, boolean show) {
        if (PatchProxy.proxy(new Object[]{thisPageId, opes, h5PageType, Byte.valueOf(show ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 64847, new Class[]{String.class, ArrayList.class, LectureInfoUtil.H5PageType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final H5InteractAppContainer interactAppContainer1 = (H5InteractAppContainer) containerManager.obtainAppContainer("H5_INTERACT_ID_1");
        final H5InteractAppContainer interactAppContainer2 = (H5InteractAppContainer) containerManager.obtainAppContainer("H5_INTERACT_ID_2");
        // Same alternation as h5StatusChange, keyed on H5_INTERACT pages and showing at
        // LEVEL_H5_INTERACT_SHOW. Both containers must exist or nothing is added.
        if (interactAppContainer1 != null && interactAppContainer2 != null) {
            if (h5PageType == LectureInfoUtil.H5PageType.H5_INTERACT) {
                if (OpeInfo.canRun(interactAppContainer1)) {
                    opes.add(OpeInfo.getActiveOpe(interactAppContainer1, OpePriority.FIRST, thisPageId, ContainerLevel.LEVEL_H5_INTERACT_SHOW, show));
                    if (OpeInfo.needDestroy(interactAppContainer2)) {
                        opes.add(OpeInfo.getDestroy(interactAppContainer2, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
                        return;
                    }
                    return;
                }
                opes.add(OpeInfo.getActiveOpe(interactAppContainer2, OpePriority.FIRST, thisPageId, ContainerLevel.LEVEL_H5_INTERACT_SHOW, show));
                if (OpeInfo.needDestroy(interactAppContainer1)) {
                    opes.add(OpeInfo.getDestroy(interactAppContainer1, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
                    return;
                }
                return;
            }
            // A non-interact page destroys whichever interact containers need it.
            if (OpeInfo.needDestroy(interactAppContainer1)) {
                opes.add(OpeInfo.getDestroy(interactAppContainer1, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
            }
            if (OpeInfo.needDestroy(interactAppContainer2)) {
                opes.add(OpeInfo.getDestroy(interactAppContainer2, OpePriority.SECOND, ContainerLevel.LEVEL_DESTROY_COMMON));
            }
        }
    }

    //pad
    private void padStatusChange(String thisPageId, ArrayList<OpeInfo> opes, LectureInfoUtil.H5PageType h5PageType, boolean show) {
        if (PatchProxy.proxy(new Object[]{thisPageId, opes, h5PageType, Byte.valueOf(show ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 64848, new Class[]{String.class, ArrayList.class, LectureInfoUtil.H5PageType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!ContainerUtil.isUseRuntimePad()){
            //frame 绘板
            final H5DrawPadAppContainer h5DrawPadAppContainer = (H5DrawPadAppContainer) containerManager.obtainAppContainer("H5_PAD_ID");
            if (h5DrawPadAppContainer!=null){
                // The pad is activated for every page type at SECOND priority with a null level,
                // so it never outranks a FIRST-priority show operation.
                opes.add(OpeInfo.getActiveOpe(h5DrawPadAppContainer, OpePriority.SECOND, thisPageId, null, show));
            }
        }
    }

}
