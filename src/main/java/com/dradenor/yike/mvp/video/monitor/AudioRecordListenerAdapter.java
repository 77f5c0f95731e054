/*
 * Fans out audio engine callbacks to a list of registered AudioEngineListener objects. register
 * adds a listener once, unregister removes it, and release or releaseListeners empties the list,
 * each returning the adapter. Each callback walks the list in registration order and passes its
 * arguments on unchanged. A start error is also reported through InteractReporter after the
 * listeners run.
 */
package com.dradenor.yike.mvp.video.monitor;

import com.baidu.media.AudioEngineListener;
import com.baidu.media.InteractReporter;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.SoundLevelBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AudioRecordListenerAdapter implements AudioEngineListener, Adapter {
    // Robust hot-patch hook: every method first lets an installed patch handle the call
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Dispatch order is registration order, and entries stay distinct by equals. While the list is
     * empty, every callback does nothing.
     */
    private List<AudioEngineListener> recordListeners = new ArrayList<>();

    @Override
    public void onStartSucess() {
        // A patch reporting isSupported replaces the whole body, so no listener is notified.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78772, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Listeners run one by one on the calling thread, and one that throws stops the loop and
        // sends the exception to the caller. Changing the list from inside a callback can make the
        // iterator throw ConcurrentModificationException.
        Iterator iterator = recordListeners.iterator();

        while(iterator.hasNext()) {
            AudioEngineListener listener = (AudioEngineListener) iterator.next();
            listener.onStartSucess();
        }
    }

    @Override
    public void onStartError(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 78773, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = recordListeners.iterator();

        while(iterator.hasNext()) {
            AudioEngineListener listener = (AudioEngineListener) iterator.next();
            listener.onStartError(s);
        }
        // Sent after the loop even when no listeners are registered, carrying s with code "-1" and
        // a fixed message. A listener that throws keeps it from being sent.
        InteractReporter.report(LiveStatEvents.englishVoiceEvalServerFail, s, "code", "-1", "msg", "流媒体开始录音失败");
    }

    @Override
    public void onAudioRecordCallback(byte[] bytes, int i, int i1, int i2, int i3, String s) {
        // The ints are boxed to fit the Object array, while Integer.TYPE in the Class array marks
        // them as primitives.
        if (PatchProxy.proxy(new Object[]{bytes, new Integer(i), new Integer(i1), new Integer(i2), new Integer(i3), s},
                this, changeQuickRedirect, false, 78774, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = recordListeners.iterator();

        while(iterator.hasNext()) {
            AudioEngineListener listener = (AudioEngineListener) iterator.next();
            // Every listener gets the same byte array reference, so any change one listener makes
            // to it is seen by the listeners after it.
            listener.onAudioRecordCallback(bytes, i, i1, i2, i3, s);
        }
    }

    @Override
    public void onSelfSoundLevel(String s, float v) {
        if (PatchProxy.proxy(new Object[]{s, new Float(v)}, this, changeQuickRedirect, false, 78775, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = recordListeners.iterator();

        while(iterator.hasNext()) {
            AudioEngineListener listener = (AudioEngineListener) iterator.next();
            listener.onSelfSoundLevel(s, v);
        }
    }

    @Override
    public void onOthersSoundLevel(SoundLevelBean[] soundLevelBeans) {
        if (PatchProxy.proxy(new Object[]{soundLevelBeans}, this, changeQuickRedirect, false, 78776, new Class[]{SoundLevelBean[].class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = recordListeners.iterator();

        while(iterator.hasNext()) {
            AudioEngineListener listener = (AudioEngineListener) iterator.next();
            listener.onOthersSoundLevel(soundLevelBeans);
        }
    }

    @Override
    public Adapter release() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78777, new Class[0], Adapter.class);
        // Delegates to releaseListeners unless a patch handles the call, and returns the adapter
        // typed as Adapter.
        return result.isSupported ? (Adapter) result.result : this.releaseListeners();
    }
    @Override
    public Adapter register(Object p) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 78779, new Class[]{Object.class}, Adapter.class);
        // The cast selects the typed overload instead of calling this method again. An argument
        // that is not an AudioEngineListener throws ClassCastException.
        return result.isSupported ? (Adapter) result.result : this.register((AudioEngineListener) p);
    }

    @Override
    public Adapter unregister(Object p) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 78778, new Class[]{Object.class}, Adapter.class);
        return result.isSupported ? (Adapter) result.result : this.unregister((AudioEngineListener) p);
    }
    public AudioRecordListenerAdapter register(AudioEngineListener audioEngineListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{audioEngineListener}, this, changeQuickRedirect, false, 78769, new Class[]{AudioEngineListener.class}, AudioRecordListenerAdapter.class);
        if (result.isSupported) {
            return (AudioRecordListenerAdapter) result.result;
        } else {
            // contains uses equals, so calling register(a) twice keeps one entry and a hears each
            // event once. A null argument is stored once and then throws NullPointerException at
            // the next dispatch.
            if (this.recordListeners.contains(audioEngineListener) == false) {
                this.recordListeners.add(audioEngineListener);
            }

            return this;
        }
    }

    public AudioRecordListenerAdapter unregister(AudioEngineListener audioEngineListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{audioEngineListener}, this, changeQuickRedirect, false, 78770, new Class[]{AudioEngineListener.class}, AudioRecordListenerAdapter.class);
        if (result.isSupported) {
            return (AudioRecordListenerAdapter) result.result;
        } else {
            // Removes the first equal entry, which is the only one given the check in register. A
            // listener that was never registered leaves the list unchanged.
            this.recordListeners.remove(audioEngineListener);
            return this;
        }
    }

    public AudioRecordListenerAdapter releaseListeners() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78771, new Class[0], AudioRecordListenerAdapter.class);
        if (result.isSupported) {
            return (AudioRecordListenerAdapter) result.result;
        } else {
            // The adapter stays usable after clearing, but callbacks reach nobody until listeners
            // are registered again.
            this.recordListeners.clear();
            return this;
        }
    }

}
