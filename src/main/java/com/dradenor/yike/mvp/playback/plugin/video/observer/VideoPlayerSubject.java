/*
 * Process-wide broadcaster that fans player events out to every attached IVideoPlayerObserver. The
 * player side calls a notify method, which first gives the Robust PatchProxy hook a chance to take
 * over and return, then loops over the observer list in attach order and invokes the matching
 * callback with the same arguments. Observers register with attach and leave with detach; release
 * drops them all while the single instance lives on. Because the list is copy-on-write, each
 * dispatch walks a snapshot, so callbacks may attach or detach without breaking the loop.
 */
package com.dradenor.yike.mvp.playback.plugin.video.observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.videoplayer.VideoPlayerHelper;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoPlayerSubject {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds observers in attach order and keeps duplicates. It is set here and only ever replaced
     * by a fresh list, so it is never null in practice.
     */
    private CopyOnWriteArrayList<IVideoPlayerObserver> observers = new CopyOnWriteArrayList<>();

    /**
     * Lazy-holder idiom: the JVM creates the instance the first time getInstance touches this
     * class, and class initialisation makes that creation thread-safe without locks.
     */
    public static class SingletonHolder {
        static VideoPlayerSubject subject = new VideoPlayerSubject();

        private SingletonHolder() {
        }
    }

    /**
     * Private so getInstance is the only way to obtain the object.
     */
    private VideoPlayerSubject() {

    }

    public static VideoPlayerSubject getInstance() {
        return SingletonHolder.subject;
    }

    public void attach(IVideoPlayerObserver observer) {
        // Robust hot-fix hook shared by every method here: if a patch claims the call, its result
        // stands and the original body is skipped.
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 68647, new Class[]{IVideoPlayerObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        if (observers == null) {
            observers = new CopyOnWriteArrayList<>();
        }
        // add always appends, so attaching the same observer twice makes it receive every event
        // twice until it is detached twice.
        observers.add(observer);
    }

    public void detach(IVideoPlayerObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 68648, new Class[]{IVideoPlayerObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        if (observers == null) {
            observers = new CopyOnWriteArrayList<>();
        }
        // remove drops only the first matching entry and does nothing if the observer was never
        // attached.
        observers.remove(observer);
    }

    public void notifyOnStartPlay(boolean fromPause) {
        // The boolean reaches the hook boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(fromPause ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68649, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Early exit when nothing is attached; the loop would do nothing anyway, so this only
        // skips creating the iterator.
        if (observers == null || observers.size() == 0) {
            return;
        }
        // The for-each walks a snapshot taken when the loop starts: an observer attached during
        // dispatch gets no callback this round, and one detached mid-loop may still get it. An
        // exception thrown by an observer stops delivery to those after it.
        for (IVideoPlayerObserver observer : observers) {
            observer.startPlay(fromPause);
        }
    }

    public void notifyOnResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IVideoPlayerObserver observer : observers) {
            observer.onResume();
        }
    }

    public void notifyOnPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IVideoPlayerObserver observer : observers) {
            observer.onPause();
        }
    }

    public void notifyOnPrepared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IVideoPlayerObserver observer : observers) {
            observer.onPrepared();
        }
    }

    /**
     * Stop and completion are separate events, so an observer that must react to any end of
     * playback has to handle both.
     */
    public void notifyOnStopped() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IVideoPlayerObserver observer : observers) {
            observer.onStopped();
        }
    }

    public void notifyOnCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IVideoPlayerObserver observer : observers) {
            observer.onCompleted();
        }
    }

    public void notifyOnSeekCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IVideoPlayerObserver observer : observers) {
            observer.onSeekCompleted();
        }
    }

    public void notifyOnStartSeek() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IVideoPlayerObserver observer : observers) {
            observer.onStartSeek();
        }
    }

    public void notifyOnPreSeek() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IVideoPlayerObserver observer : observers) {
            observer.onPreSeek();
        }
    }

    /**
     * Only type reaches the observers; h is handed just to the patch hook.
     */
    public void notifyOnFirstVideoOrAudio(int type, VideoPlayerHelper h) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), h}, this, changeQuickRedirect, false, 68658, new Class[]{Integer.TYPE, VideoPlayerHelper.class}, Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IVideoPlayerObserver observer : observers) {
            observer.onFirstVideoOrAudio(type);
        }
    }

    public void notifyOnBufferStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IVideoPlayerObserver observer : observers) {
            observer.onBufferStart();
        }
    }

    public void notifyOnBufferEnd(int time) {
        if (PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 68660, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IVideoPlayerObserver observer : observers) {
            observer.onBufferEnd(time);
        }
    }

    public void notifyOnError(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 68661, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (observers == null || observers.size() == 0) {
            return;
        }
        for (IVideoPlayerObserver observer : observers) {
            observer.onError(i);
        }
    }

    public void notifyOnTimeCount(int time) {
        if (PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 68662, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only size is checked here; the field cannot be null, as noted where it is declared.
        if (observers.size() == 0) {
            return;
        }
        for (IVideoPlayerObserver observer : observers) {
            observer.onTimeCount(time);
        }
    }

    /**
     * Unlike the other dispatchers this one is named after the callback; it forwards width, height
     * and page unchanged.
     */
    public void onVideoSizeChange(int gLViewW, int gLViewH, int page) {
        if (PatchProxy.proxy(new Object[]{new Integer(gLViewW), new Integer(gLViewH), new Integer(page)}, this, changeQuickRedirect, false, 68664, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (observers.size() == 0) {
            return;
        }
        for (IVideoPlayerObserver observer : observers) {
            observer.onVideoSizeChange(gLViewW, gLViewH, page);
        }
    }

    /**
     * Arguments map by position: id to code, signalTime to position, len to type.
     */
    public void notifyOnSignal(long id, long signalTime, int len) {
        if (PatchProxy.proxy(new Object[]{new Long(id), new Long(signalTime), new Integer(len)}, this, changeQuickRedirect, false, 68663, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (observers.size() == 0) {
            return;
        }
        for (IVideoPlayerObserver observer : observers) {
            observer.onSignal(id, signalTime, len);
        }
    }

    public void notifyOnFlipPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (observers.size() == 0) {
            return;
        }
        for (IVideoPlayerObserver observer : observers) {
            observer.onFlipPage();
        }
    }

    /**
     * Clears all observers but keeps the singleton, so later attach calls start from an empty list
     * and those observers receive events normally.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (observers != null) {
            observers.clear();
        }
    }
}
