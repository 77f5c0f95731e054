/*
 * Tracks the live scene of the playback data and tells registered listeners when it changes.
 * liveStatusCheck compares the current scene from MvpPlayBackData with the stored one. It notifies
 * every listener with the new scene, the old scene and the caller's trigger type, then stores the
 * new scene. The first check with a positive scene notifies even when nothing changed. release
 * empties and drops the listener list and the data reference.
 */
package com.dradenor.yike.mvp.playback.data.livestatus;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;

import java.util.ArrayList;

/*
 * 
 用于处理互动信息变更管理
 */
public class LiveStatusManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    // 当前回放信息
    private MvpPlayBackData backData;
    // 监听者
    private ArrayList<ILiveStatusChangeListener> listeners = new ArrayList<>();
    /**
     * Makes the first positive check notify; it is cleared after that notification and by release.
     */
    private volatile boolean isFirst = true;

    /**
     * 传入回放信息
     *
     */
    public LiveStatusManager(MvpPlayBackData backData) {
        this.backData = backData;
    }

    /**
     * 添加观察者
     *
     * @param l 观察者
     */
    public void addListener(ILiveStatusChangeListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 68148, new Class[]{ILiveStatusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (l != null) {
            listeners.add(l);
        }
    }

    public void liveStatusCheck(int triggerType) {
        if (PatchProxy.proxy(new Object[]{new Integer(triggerType)}, this, changeQuickRedirect, false, 68147, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int scenes = backData.getCurLivingScenes();
        // A scene of 0 or below is ignored: no listener is called, nothing is stored and isFirst
        // stays set.
        if (scenes > 0) {
            int originScenes = backData.getLiveScenes();
            // For example, a stored scene 1 and a current scene 2 call each listener with (2, 1,
            // triggerType); equal scenes after the first notification do nothing.
            if (scenes != originScenes || isFirst){
                for (ILiveStatusChangeListener l : listeners) {
                    if (l != null) {
                        l.liveStatusChange(scenes, originScenes, triggerType);
                    }
                }
                // The scene is stored only after every listener has returned.
                backData.setLivingScenes(scenes);
                isFirst = false;
            }
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listeners != null){
            listeners.clear();
            listeners = null;
        }
        isFirst = false;
        backData = null;
    }

    /**
     * 移除观察者
     *
     * @param l 观察者
     */
    public void removeListener(ILiveStatusChangeListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 68149, new Class[]{ILiveStatusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (l != null) {
            listeners.remove(l);
        }
    }

    /**
     * 互动状态变更监听
     */
    public interface ILiveStatusChangeListener {
        void liveStatusChange(int scene, int originScene, int triggerType);
    }
}
