/*
 * Multiplexes every PlayerListener2 callback onto a list of registered PlayerListener2 objects.
 * register adds a listener once by equals, unregister removes it, and release or releaseListeners
 * clears the list; each returns the adapter so calls can be chained. Every callback first offers
 * itself to PatchProxy. Unless a patch handles it, the callback walks the list in registration
 * order and hands each listener the arguments it received. The adapter keeps no event state of its
 * own, so the list is the only state shared between registration and dispatch, and a listener
 * hears only events raised after it was registered.
 */
package com.dradenor.yike.mvp.video.monitor;

import com.baidu.media.PlayerListener2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as a single PlayerListener2 that stands in for many. Because Adapter is used raw, the
 * interface's register and unregister take Object and are bridged to the typed overloads below.
 */
public class VideoListenerAdapter implements Adapter, PlayerListener2{

    // Robust hot-patch hook: every method first lets an installed patch handle the call
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds listeners in registration order with no duplicates by equals. The list is empty at
     * construction, so events raised before any register reach no one.
     */
    private List<PlayerListener2> videoListeners = new ArrayList<>();

    @Override
    public void onVideoSizeChanged(String s, int i, int i1) {
        // A patch that reports isSupported takes over the call entirely, and no listener is
        // notified. The two ints are boxed to fit the Object array, with Integer.TYPE in the Class
        // array marking them as primitives.
        if (PatchProxy.proxy(new Object[]{s, new Integer(i), new Integer(i1)}, this, changeQuickRedirect, false, 78803, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatch runs on the calling thread, one listener at a time. An exception from a
        // listener stops the loop, so later listeners miss the event and the exception reaches the
        // caller.
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // s, i and i1 are forwarded unchanged and in the same order; the adapter neither reads
            // nor checks them.
            listener.onVideoSizeChanged(s, i, i1);
        }
    }

    @Override
    public void onLocalScreenShot(String s, int i, int i1) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(i), new Integer(i1)}, this, changeQuickRedirect, false, 78805, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // As with the size change, both ints are passed through as received, and with no
            // listeners the call has no effect.
            listener.onLocalScreenShot(s, i, i1);
        }
    }

    @Override
    public void onCameraOpenError() {
        // No-argument callbacks pass an empty Object array and an empty Class array to PatchProxy.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78801, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // With listeners [a, b] registered in that order, a is told of the camera error before
            // b.
            listener.onCameraOpenError();
        }
    }

    @Override
    public void onCameraDisconnect() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78802, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // Changing the list from inside this callback, such as a listener unregistering
            // itself, can make the ArrayList iterator throw ConcurrentModificationException on its
            // next step.
            listener.onCameraDisconnect();
        }
    }

    @Override
    public void onRefreshSdk() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78804, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // The adapter takes no action of its own on this event; any response comes from the
            // listeners.
            listener.onRefreshSdk();
        }
    }


    @Override
    public void netIsBadToast() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78808, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // Only forwards the notice; nothing is shown from here.
            listener.netIsBadToast();
        }
    }

    @Override
    public void onUserMuted(String s, boolean b) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, while the Class array still
        // declares Boolean.TYPE. For b = true, the patch receives Byte 1.
        if (PatchProxy.proxy(new Object[]{s, new Byte(b ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 78798, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // Listeners receive b itself, not the boxed byte.
            listener.onUserMuted(s, b);
        }
    }

    @Override
    public void onFirstFrame(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 78799, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // Every call is forwarded, so if the event is raised twice, each listener hears it
            // twice; the adapter does not filter repeats.
            listener.onFirstFrame(s);
        }
    }

    @Override
    public void onFirstFrameCaptured() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78800, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            listener.onFirstFrameCaptured();
        }
    }

    @Override
    public void onRtcInputStreamConnected() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78788, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // Forwarded with no arguments, in registration order. Nothing is recorded, so a
            // listener added after the connection does not learn of it.
            listener.onRtcInputStreamConnected();
        }
    }

    @Override
    public void onPlaySuccess(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 78787, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            listener.onPlaySuccess(s);
        }
    }

    @Override
    public void onPlayFail(int i, String s, int i1) {
        // The argument order here is int, String, int, and both the patch array and the listener
        // call keep that order.
        if (PatchProxy.proxy(new Object[]{new Integer(i), s, new Integer(i1)}, this, changeQuickRedirect, false, 78789, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            listener.onPlayFail(i, s, i1);
        }

    }

    @Override
    public void onRoomConnectStateChange(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 78790, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // The value i is not interpreted here, only forwarded to each listener.
            listener.onRoomConnectStateChange(i);
        }
    }

    @Override
    public void onReload() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78791, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            listener.onReload();
        }
    }

    @Override
    public void onInitSuccess() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78783, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // No readiness flag is kept, so a listener registered after initialization never
            // receives this event from the adapter.
            listener.onInitSuccess();
        }

    }

    @Override
    public void onInitError(int i, String s) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 78784, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // Passes the code and message straight through. Unlike onStartError in
            // AudioRecordListenerAdapter, nothing is reported here.
            listener.onInitError(i, s);
        }

    }

    @Override
    public void onMediaInfo(String s, long l, String s1) {
        // The long is boxed with Long and typed as Long.TYPE, between the two strings.
        if (PatchProxy.proxy(new Object[]{s, new Long(l), s1}, this, changeQuickRedirect, false, 78792, new Class[]{String.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            listener.onMediaInfo(s, l, s1);
        }
    }

    @Override
    public void onReleaseSuccess() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78793, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // Forwarding a release success does not clear the listener list; only release or
            // releaseListeners does that.
            listener.onReleaseSuccess();
        }
    }

    @Override
    public void onSubscribe() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78815, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The only dispatch wrapped in a try block. Any exception from a listener, including
        // ConcurrentModificationException from changing the list mid-loop, is printed, the
        // remaining listeners are skipped, and the method returns normally to its caller.
        try {
            Iterator iterator = this.videoListeners.iterator();

            while(iterator.hasNext()) {
                PlayerListener2 listener = (PlayerListener2) iterator.next();
                listener.onSubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPublishFailed(String s, int i) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(i)}, this, changeQuickRedirect, false, 78786, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // Takes s then i, the reverse of onSdkError and onInitError, which take the int first.
            listener.onPublishFailed(s, i);
        }
    }

    @Override
    public void onPublishSuccess(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 78785, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            listener.onPublishSuccess(s);
        }
    }

    @Override
    public void onRemoteStudentJoined(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 78794, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // The string s is forwarded as received, null included, and the adapter keeps no
            // roster of remote students.
            listener.onRemoteStudentJoined(s);
        }
    }

    @Override
    public void onRemoteStudentOffLine(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 78797, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            listener.onRemoteStudentOffLine(s);
        }
    }

    @Override
    public void onRemoteStudentPublish(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 78795, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // Joined, offline, publish and unpublish are separate events, and this class keeps no
            // state linking them.
            listener.onRemoteStudentPublish(s);
        }
    }

    @Override
    public void onRemoteStudentUnpublish(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 78796, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            listener.onRemoteStudentUnpublish(s);
        }
    }

    @Override
    public void onInputStreamStartSwitchDefinition() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78809, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // Start, end and need switch events are forwarded independently with no state between
            // them, so a listener registered after a start sees only the end.
            listener.onInputStreamStartSwitchDefinition();
        }
    }

    @Override
    public void onInputStreamEndSwitchDefinition() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78810, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            listener.onInputStreamEndSwitchDefinition();
        }
    }

    @Override
    public void onInputStreamNeedSwitchDefinition() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78811, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            listener.onInputStreamNeedSwitchDefinition();
        }
    }

    @Override
    public void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition zmsEngineStreamDefinition) {
        if (PatchProxy.proxy(new Object[]{zmsEngineStreamDefinition}, this, changeQuickRedirect, false, 78812, new Class[]{ZmsEngineStreamDefinition.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // The definition object is passed by reference to every listener, so any change one
            // listener makes to it reaches the listeners after it.
            listener.onInputStreamSwitchDefinitionFail(zmsEngineStreamDefinition);
        }
    }

    @Override
    public void onInputStreamPackReceivePerBytes(int i, boolean b) {
        // As in onUserMuted, the boolean goes to the patch as Byte 1 or 0 and to the listeners
        // unchanged.
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Byte(b ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 78813, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            listener.onInputStreamPackReceivePerBytes(i, b);
        }
    }

    @Override
    public void onSdkError(int i, String s) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 78816, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // Not wrapped in a try block, so an exception from a listener goes back to the code
            // that raised the SDK error.
            listener.onSdkError(i, s);
        }
    }

    @Override
    public void onMicPushSuccess() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78806, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // Success and failure callbacks for mic push and mic connect are separate events, and
            // each is forwarded only when it is raised.
            listener.onMicPushSuccess();
        }
    }

    @Override
    public void onMicPushFail(int i, String s) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 78807, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            listener.onMicPushFail(i, s);
        }
    }

    @Override
    public void onMicConnectSuccess() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78817, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            listener.onMicConnectSuccess();
        }
    }

    @Override
    public void onMicConnectFail(int i, String s) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 78818, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            // Code i and message s reach the listeners in that order, with no retry or logging
            // here.
            listener.onMicConnectFail(i, s);
        }
    }

    @Override
    public void onAccMobileRxTip(long l) {
        // The long l is boxed with Long for the patch argument array.
        if (PatchProxy.proxy(new Object[]{new Long(l)}, this, changeQuickRedirect, false, 78814, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = this.videoListeners.iterator();

        while(iterator.hasNext()) {
            PlayerListener2 listener = (PlayerListener2) iterator.next();
            listener.onAccMobileRxTip(l);
        }
    }

    @Override
    public Adapter release() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78819, new Class[0], Adapter.class);
        // The interface form of release. It returns whatever releaseListeners returns, which is
        // the adapter itself, typed as Adapter.
        return result.isSupported
                ? (Adapter) result.result
                : this.releaseListeners();
    }
    @Override
    public Adapter register(Object p) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 78821, new Class[]{Object.class}, Adapter.class);
        // The cast makes the call resolve to the PlayerListener2 overload instead of this method
        // again. An argument of another type throws ClassCastException, and null passes through to
        // the typed register.
        return result.isSupported
                ? (Adapter) result.result
                : this.register((PlayerListener2) p);
    }

    @Override
    public Adapter unregister(Object p) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 78820, new Class[]{Object.class}, Adapter.class);
        // Same bridging as register: the cast picks the typed overload, and an object of another
        // type throws ClassCastException before the list is touched.
        return result.isSupported
                ? (Adapter) result.result
                : this.unregister((PlayerListener2) p);
    }

    /**
     * Returns the concrete adapter type, so register(a).register(b) leaves the list as [a, b] and
     * both hear every later event.
     */
    public VideoListenerAdapter register(PlayerListener2 playerListener2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{playerListener2}, this, changeQuickRedirect, false, 78780, new Class[]{PlayerListener2.class}, VideoListenerAdapter.class);
        if (result.isSupported) {
            return (VideoListenerAdapter) result.result;
        } else {
            // contains uses equals, so a second register(a) does nothing and a hears each event
            // once. A null argument is stored once and then throws NullPointerException at the
            // next dispatch.
            if (this.videoListeners.contains(playerListener2) == false) {
                this.videoListeners.add(playerListener2);
            }

            return this;
        }
    }

    public VideoListenerAdapter unregister(PlayerListener2 playerListener2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{playerListener2}, this, changeQuickRedirect, false, 78781, new Class[]{PlayerListener2.class}, VideoListenerAdapter.class);
        if (result.isSupported) {
            return (VideoListenerAdapter) result.result;
        } else {
            // Removes the first equal entry, which is the only one given the check in register. A
            // listener that was never registered leaves the list unchanged.
            this.videoListeners.remove(playerListener2);
            return this;
        }
    }

    public VideoListenerAdapter releaseListeners() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78782, new Class[0], VideoListenerAdapter.class);
        if (result.isSupported) {
            return (VideoListenerAdapter) result.result;
        } else {
            // The adapter stays usable after clearing, but events reach nobody until listeners are
            // registered again.
            this.videoListeners.clear();
            return this;
        }
    }


}
