/*
 * Drives the interactive items of a recorded lesson from the playback clock. On each onTimeCount
 * tick it looks up the item whose time window covers the current time. It opens or closes that
 * item by dispatching its start or end signal, hiding H5 views or showing a toast, depending on
 * the item type; curItem remembers what is open. A second list of camera full-screen windows is
 * tracked in curCameraFullItem, except between onPreSeek and onSeekCompleted, when any open camera
 * window is closed and the list is left alone. Both lists come from IndexFileManager when the
 * manager is built.
 */
package com.dradenor.yike.mvp.playback.data.message;

import com.baidu.media.TaggedLogger;
import com.baidu.media.VoiceRecognizer2;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.helper.H5ParseDataHelper;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.hx.audiorecord.AudioRecordImpl;
import com.dradenor.yike.mvp.playback.data.read.IndexFileManager;
import com.dradenor.yike.mvp.playback.data.read.InteractItem;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerObserverAdapter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerSubject;
import com.dradenor.yike.mvp.util.LogcatLimit;

import java.util.ArrayList;
import java.util.Set;

/*
 用于处理互动消息
 */
public class InteractManager extends VideoPlayerObserverAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    //日志前缀
    private static final String TAG = "InteractManager";
    //事件归档logger
    private static final TaggedLogger LOGGER = new TaggedLogger("read_file_interact", true);
    //指令列表
    private ArrayList<InteractItem> interactList = null;
    //当前指令
    private InteractItem curItem = null;
    //当前摄像头全屏
    private InteractItem curCameraFullItem = null;
    //摄像头全屏列表
    private ArrayList<InteractItem> mCameraFullList;
    //是否处理摄像头全屏的标志
    private boolean unhandleCameraFull = false;

    /**
     * Registers with the player subject and takes the list references from IndexFileManager,
     * replacing null lists with empty ones so the lookups never iterate a null list.
     */
    public InteractManager() {
        VideoPlayerSubject.getInstance().attach(this);
        interactList = IndexFileManager.getInstance().getInteractList();
        if (interactList == null) {
            interactList = new ArrayList<>();
        }
        mCameraFullList = IndexFileManager.getInstance().getCameraFullList();
        if (mCameraFullList == null) {
            mCameraFullList = new ArrayList<>();
        }
        LogcatLimit.init("read_file_interact");
    }

    @Override
    public void onTimeCount(int time) {
        if (PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 68153, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTimeCount(time);
        LogcatLimit.timeLimitLog(TAG, "time = " + time, 5);
        // Items are compared by exerciseId. A tick in the same exercise leaves curItem open, a
        // tick in a different exercise closes it before showing the new one, and a tick outside
        // every window closes whatever is open.
        InteractItem item = findItem(time);
        if (item == null) {
            closeInteract();
        } else if (curItem == null) {
            showItem(item);
        } else if (!curItem.exerciseId.equals(item.exerciseId)) {
            closeInteract();
            showItem(item);
        }

        // Camera windows act only on entering or leaving: while curCameraFullItem is set, a tick
        // inside another camera window keeps the first one. showItem may also set curItem,
        // depending on the camera item's type.
        if (!unhandleCameraFull) {
            InteractItem cameraItem = findCameraFullItem(time);
            if (cameraItem != null) {
                if (curCameraFullItem == null) {
                    LOGGER.error(TAG, "当前信令，开启摄像头全屏");
                    showItem(cameraItem);
                    curCameraFullItem = cameraItem;
                }
            } else {
                if (curCameraFullItem != null) {
                    LOGGER.error(TAG, "当前信令，关闭摄像头全屏");
                    closeItem(curCameraFullItem);
                    curCameraFullItem = null;
                }
            }
        }
    }

    @Override
    public void onPreSeek() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Blocks camera handling in onTimeCount until onSeekCompleted, after closing any open
        // camera window; curItem is left for the next tick to settle.
        unhandleCameraFull = true;
        if (curCameraFullItem != null) {
            LOGGER.error(TAG, "onPreSeek seek前关闭摄像头全屏");
            closeItem(curCameraFullItem);
            curCameraFullItem = null;
        }
    }

    @Override
    public void onSeekCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LOGGER.error(TAG, "onSeekCompleted 开始处理摄像头全屏");
        unhandleCameraFull = false;
    }

    private void closeInteract() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogcatLimit.timeLimitLog(TAG, "close 当前", 5);
        if (curItem != null) {
            closeItem(curItem);
        }
        curItem = null;
    }

    private void closeItem(InteractItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 68156, new Class[]{InteractItem.class}, Void.TYPE).isSupported) {
            return;
        }
        LOGGER.error(TAG, "close " + item);
        int startSignalPid = 0;
        // Types 1, 4, 5 and 6 close by dispatching the end signal, and type 2 closes an H5 view;
        // types 3 and 7 and any other type do nothing on close.
        switch (item.type) {
            case 1:
            case 4:
            case 5:
            case 6:
                PlayBackMessageDispatcher.getInstance().dispatchMessage(item.endSignal);
                break;
            case 2:
                try {
                    // If parsing fails, startSignalPid stays 0, which hides every H5 view instead
                    // of one.
                    startSignalPid = H5ParseDataHelper.parseH5Data(item.endSignal.data.data).pid;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Set<String> set = H5MessageManager.getInstance().getH5Controller().getWebViewMap().keySet();
                for (String temp : set) {
                    LOGGER.error(TAG, "close以前" + temp);
                }
                LOGGER.error(TAG, "hide pid" + startSignalPid);
                if (startSignalPid == 0) {
                    H5MessageManager.getInstance().getH5Controller().hideAll();
                } else {
                    H5MessageManager.getInstance().getH5Controller().hide(startSignalPid);
                }

                // Pid 112 also stops audio recording and cancels voice recognition; pid 17 also
                // dispatches the end signal.
                if (startSignalPid == 112) {
                    //连麦结束后，释放内存
                    AudioRecordImpl.getInstance().stop();
                    VoiceRecognizer2.getInstance().cancel();
                }
                //连麦通信 pid
                if (startSignalPid == 17) {
                    PlayBackMessageDispatcher.getInstance().dispatchMessage(item.endSignal);
                }
                break;
        }
    }

    private void showItem(InteractItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 68155, new Class[]{InteractItem.class}, Void.TYPE).isSupported) {
            return;
        }
        LOGGER.error(TAG, "show " + item);
        // Types 1, 2, 5 and 6 dispatch the start signal and become curItem. Type 3 becomes curItem
        // with no signal, and type 7 shows a toast and becomes curItem. Type 4 dispatches its
        // start signal but does not become curItem, and other types do nothing.
        switch (item.type) {
            case 1:
            case 2:
            case 5:
            case 6:
                PlayBackMessageDispatcher.getInstance().dispatchMessage(item.startSignal);
                curItem = item;
                break;
            case 3:
                curItem = item;
                break;
            case 7:
                DialogUtil.showToast("回放无法参与语音互动，下次来参加直播吧～");
                curItem = item;
                break;
            case 4:
                PlayBackMessageDispatcher.getInstance().dispatchMessage(item.startSignal);
                break;
        }
    }

    private InteractItem findItem(int time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 68157, new Class[]{Integer.TYPE}, InteractItem.class);
        if (proxy.isSupported) {
            return (InteractItem) proxy.result;
        }
        //从前面开始查找
        for (InteractItem item : interactList) {
            if (time >= item.startTime && time <= item.endTime) {
                return item;
            }
        }
        return null;
    }

    private InteractItem findCameraFullItem(int time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 68158, new Class[]{Integer.TYPE}, InteractItem.class);
        if (proxy.isSupported) {
            return (InteractItem) proxy.result;
        }
        //从前面开始查找
        for (InteractItem item : mCameraFullList) {
            if (time >= item.startTime && time <= item.endTime) {
                return item;
            }
        }
        return null;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only detaches from the player subject; curItem and curCameraFullItem are not closed
        // here.
        VideoPlayerSubject.getInstance().detach(this);
    }
}
