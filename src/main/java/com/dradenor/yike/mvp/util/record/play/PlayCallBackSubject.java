/*
 * Keeps an ordered list of IPlayCallBack observers and forwards each playback event to all of them
 * in registration order; FEMediaPlayer's callbacks drive it with prepared, progress, completion
 * and error events. Completion and error are terminal: after notifying, they clear the list, so
 * the subject must be refilled through attach or setCallBack before it reports another playback.
 * setCallBack replaces every observer, first telling the old ones onRelease. Each method first
 * consults PatchProxy and returns early when it reports the call as supported.
 */
package com.dradenor.yike.mvp.util.record.play;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p>
 *     观察者模式：把播放回调注册到这里，
 *     播放状态变化时通知所有已注册的回调。
 * </p>
 */
public class PlayCallBackSubject {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Allows duplicates and keeps insertion order; the for-each loops below throw
     * ConcurrentModificationException if an observer attaches or detaches during a notification.
     */
    private ArrayList<IPlayCallBack> observers = new ArrayList<>();

    /**
     * 在被观察者中添加观察者，后续就可以通知了
     */
    public void attach(IPlayCallBack observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 78429, new Class[]{IPlayCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (observers == null) {
            observers = new ArrayList<>();
        }

        // No duplicate check: attaching the same observer twice makes it receive every event
        // twice.
        observers.add(observer);
    }

    /**
     * Removes only the first entry that is the same object (==, not equals); a twice-attached
     * observer stays registered once, and an unknown observer or empty list is a no-op.
     */
    public void detach(IPlayCallBack observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 78431, new Class[]{IPlayCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() <= 0) {
            return;
        }
        Iterator<IPlayCallBack> iterator = observers.iterator();
        while (iterator.hasNext()) {
            if (observer == iterator.next()) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * 这里通知更新就是遍历装有观察者的列表，调用观察者（当被观察者发生变化时，需要获得被观察者传来的参数）。
     * 他们自己的更新方法
     */

    public void notifyOnPlayCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        // Observers are told in attach order before the list is cleared.
        for (IPlayCallBack observer : observers) {
            observer.onPlayCompleted();
        }
        // Later events reach nobody until new observers are attached.
        release();
    }

    public void notifyOnPlayError(int code, String result) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), result}, this, changeQuickRedirect, false, 78437, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IPlayCallBack observer : observers) {
            observer.onPlayError(code, result);
        }
        // Same clear as on completion, so an error also ends this subject's registrations.
        release();
    }

    public void notifyOnPlayStart(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 78432, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IPlayCallBack observer : observers) {
            observer.onPlayStart(url);
        }
    }

    public void notifyOnPlayStop(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 78433, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IPlayCallBack observer : observers) {
            observer.onPlayStop(url);
        }
    }

    /**
     * From FEMediaPlayer, currentTime is the position in milliseconds and progress the played
     * percentage, e.g. 2500 and 25.
     */
    public void notifyOnPlaying(long currentTime, int progress) {
        if (PatchProxy.proxy(new Object[]{new Long(currentTime), new Integer(progress)}, this, changeQuickRedirect, false, 78438, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IPlayCallBack observer : observers) {
            observer.onPlaying(currentTime, progress);
        }
    }

    public void notifyOnPrepared(int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 78436, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IPlayCallBack observer : observers) {
            observer.onPrepared(duration);
        }
    }

    /**
     * setCallBack calls this before clearing; completion and error clear the list without it.
     */
    public void notifyOnRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IPlayCallBack observer : observers) {
            observer.onRelease();
        }
    }

    /**
     * Drops every observer without calling onRelease on them.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() <= 0) {
            return;
        }
        observers.clear();
    }

    /**
     * Replaces rather than adds: old observers get onRelease and are removed, leaving exactly this
     * one observer.
     */
    public void setCallBack(IPlayCallBack observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 78430, new Class[]{IPlayCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (observers != null) {
            notifyOnRelease();
            observers.clear();
        }
        if (observers == null) {
            observers = new ArrayList<>();
        }
        observers.add(observer);
    }
}
