/*
 * Keeps one process-wide dispatcher that opens a room's long-lived signal connection and feeds
 * what arrives into the base dispatcher. start(ConnectInfo) stores the room config, records the
 * room and lesson ids, and copies the fast-channel flag into the connection extras. It then starts
 * TravelDispatcher with signalCallback, whose onResult passes each batch of messages to
 * dispatchSignals and whose onStateChanged records changedIdc. isFiltered runs each signal through
 * TravelInterceptorChain with the room id and that flag. release, also reached from onDestroy,
 * resets the flags and the shared map and stops every chain, the delay manager and the connection.
 */
package com.syronix.airclass.live.plugin.lcs.dispatcher;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ConnectInfo;
import com.baidu.media.Interceptor2;
import com.baidu.media.InterceptorChain;
import com.baidu.media.LcsConnector;
import com.baidu.media.Listener;
import com.baidu.media.LiveLog2;
import com.baidu.media.PlayerListener;
import com.baidu.media.ResultCallback;
import com.baidu.media.SignalDelayManager;
import com.baidu.media.SignalModel;
import com.baidu.media.TaggedLogger;
import com.baidu.media.TravelDispatcher;
import com.baidu.media.TravelInterceptorChain;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SignalMessageDispatcher extends RealSignalMessageDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final TaggedLogger logger3 = LiveLog2.logger;
    /**
     * Read from the holder when this class initialises, so every getInstance call returns the one
     * object the holder builds.
     */
    private static SignalMessageDispatcher instance = InstanceHolder.instance;
    /**
     * Assigned only in start(); isFiltered reads liveRoomId from it, so no signal may be filtered
     * before start() has run.
     */
    private ConnectInfo config;
    /**
     * Written by signalCallback.onStateChanged and sent to the interceptor chain as
     * "isChangedIdc"; release puts it back to false.
     */
    private boolean changedIdc = false;
    /** Set before start(): the room's signals come over the fast (ordered) channel. */
    private boolean fastChannel = false;
    /**
     * One map reused by every isFiltered call: its two keys are overwritten each time rather than
     * a new map being built, and release empties it.
     */
    private Map<String, Object> params = new HashMap<>(4);

    /**
     * Holds the single instance, which is built when this nested class is first loaded.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static SignalMessageDispatcher instance = new SignalMessageDispatcher();


    }

    /**
     * Receives the connection's output once start() passes it to startTravel, and routes it back
     * into this dispatcher.
     */
    private ResultCallback signalCallback = new ResultCallback() { // from class: com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher.1
        public static ChangeQuickRedirect changeQuickRedirect;


        @Override // com.baidu.media.ResultCallback
        public void onResult(List<String> value) {
            // When the patch proxy reports that it handled the call, the body is skipped; every
            // guarded method below works the same way.
            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 20393, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            LiveLog2.log("Signal-Dispatcher", "LcsSignalMessageCallback.");
            // The whole batch goes to the base class in one call; splitting it into single signals
            // happens there.
            SignalMessageDispatcher.this.dispatchSignals(value, 1);
        }

        @Override // com.baidu.media.ResultCallback
        public void onStateChanged(boolean isRusLcs) {
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(isRusLcs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20394, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Only kept here; isFiltered reads it for the next signal that is checked.
            SignalMessageDispatcher.this.changedIdc = isRusLcs;
        }
    };
    public static SignalMessageDispatcher getInstance() {
        return instance;
    }

    private SignalMessageDispatcher() {
        // Marks the base dispatcher ready from construction, before any connection exists.
        setReady(true);
    }

    /**
     * Starts or stops TravelInterceptorChain according to the flag and returns this so setup calls
     * can be chained.
     */
    public SignalMessageDispatcher setConnectionEnabled(boolean travelEnabled) {
        Object[] objArr = {Byte.valueOf(travelEnabled ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 20376, new Class[]{Boolean.TYPE}, SignalMessageDispatcher.class);
        if (proxy.isSupported) {
            return (SignalMessageDispatcher) proxy.result;
        } else if (travelEnabled) {
            TravelInterceptorChain.getInstance().start();
            return this;
        } else {
            TravelInterceptorChain.getInstance().stop();
            return this;
        }
    }

    /**
     * Forwards the three values unchanged to SignalDelayManager.setDelay; nothing is sent from
     * here.
     */
    public void sendMessage(int remaining, boolean background, String msgGroup) {
        Object[] objArr = {Integer.valueOf(remaining), Byte.valueOf(background ? (byte) 1 : (byte) 0), msgGroup};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        Class cls2 = Boolean.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 20385, new Class[]{cls, cls2, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SignalDelayManager.getInstance().setDelay(remaining, background, msgGroup);
    }

    @Override
    public boolean isFiltered(SignalModel signalModel) {
        Object[] objArr = {signalModel};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 20384, new Class[]{SignalModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        this.params.put("room_id", this.config.liveRoomId);
        this.params.put("isChangedIdc", Boolean.valueOf(this.changedIdc));
        return TravelInterceptorChain.getInstance().dispatch(signalModel, this.params);
    }

    /**
     * Order matters: config must be set before anything reads it, and the extras must carry the
     * fast-channel flag before startTravel reads connectInfo.
     */
    public void start(@NonNull ConnectInfo connectInfo) {
        Object[] objArr = {connectInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {ConnectInfo.class};
        Class cls = Void.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 20383, clsArr, cls).isSupported) {
            return;
        }
        this.config = connectInfo;
        LiveLog2.log("Signal-Dispatcher", "startLcs : " + this.config.getSignalKey());
        setIds(connectInfo.liveRoomId, connectInfo.lessonId);
        // Takes whatever setFastChannel stored before this call; a change made after start() does
        // not reach this connection.
        connectInfo.getExtras().put("hasFastChannel", fastChannel);
        TravelDispatcher travelInstance = TravelDispatcher.INSTANCE;
        LiveLog2.log("Signal-Dispatcher",
                "startTravel \u662f\u5426\u4f7f\u7528Rust\u957f\u8fde\u63a5isNewLcs:" + travelInstance.isUseRust());
        travelInstance.startTravel(connectInfo, signalCallback);
    }

    /**
     * Despite its name, this toggles InterceptorChain: true calls asChain() on it, false calls
     * clear() on it. Returns this for chaining.
     */
    public SignalMessageDispatcher setTravelEnabled(boolean dispatchEnabled) {
        Object[] objArr = {Byte.valueOf(dispatchEnabled ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 20378, new Class[]{Boolean.TYPE}, SignalMessageDispatcher.class);
        if (proxy.isSupported) {
            return (SignalMessageDispatcher) proxy.result;
        } else if (dispatchEnabled) {
            InterceptorChain.getInstance().asChain();
            return this;
        } else {
            InterceptorChain.getInstance().clear();
            return this;
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 20386, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        release();
    }

    /**
     * Adds the listener to the TravelDispatcher singleton; release does not remove it here.
     */
    public SignalMessageDispatcher addTravelListener(PlayerListener listener) {
        Object[] objArr = {listener};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 20380, new Class[]{PlayerListener.class}, SignalMessageDispatcher.class);
        if (proxy.isSupported) {
            return (SignalMessageDispatcher) proxy.result;
        }
        TravelDispatcher.INSTANCE.addListener(listener);
        return this;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        this.changedIdc = false;
        this.fastChannel = false;
        this.params.clear();
        TravelInterceptorChain.getInstance().stop();
        InterceptorChain.getInstance().clear();
        SignalDelayManager.getInstance().stop();
        TravelDispatcher.INSTANCE.stop();
    }

    /**
     * Adds the interceptor to the InterceptorChain singleton and returns this for chaining.
     */
    public SignalMessageDispatcher registerHandler(Interceptor2 interceptor) {
        Object[] objArr = {interceptor};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 20379, new Class[]{Interceptor2.class}, SignalMessageDispatcher.class);
        if (proxy.isSupported) {
            return (SignalMessageDispatcher) proxy.result;
        }
        InterceptorChain.getInstance().addInterceptor(interceptor);
        return this;
    }

    /**
     * Forwarded to TravelDispatcher; start() logs the value that isUseRust() then reports.
     */
    public void setUseRustLcs(boolean isNewLcs) {
        Object[] objArr = {Byte.valueOf(isNewLcs ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Boolean.TYPE};
        Class cls = Void.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 20381, clsArr, cls).isSupported) {
            return;
        }
        TravelDispatcher.INSTANCE.setUseRust(isNewLcs);
    }

    public void setTravelTimestamp(long timeStar) {
        Object[] objArr = {Long.valueOf(timeStar)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Long.TYPE};
        Class cls = Void.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 20382, clsArr, cls).isSupported) {
            return;
        }
        // Forwarded unchanged to TravelDispatcher.
        TravelDispatcher.INSTANCE.setTimestamp(timeStar);
    }

    /**
     * Hands one ready signal model (a delayed signal that came due, a sub-signal split off a
     * container signal, a test signal) to the consumers: the same path as dispatchSignal.
     */
    public void signalCallback(SignalModel model) {
        dispatchSignal(model);
    }

    /** Whether the next start() opens the room on the fast (ordered) channel. */
    public void setFastChannel(boolean fastChannel) {
        this.fastChannel = fastChannel;
    }

    /** The last signal id already handled: the ordered channel resumes after it. */
    public void setMaxSignalId(long maxSignalId) {
        LcsConnector.INSTANCE.setOrderedMessagePackId(maxSignalId);
    }

    /** The listener of the ordered channel: its signals, connection and progress events. */
    public void setListener(Listener listener) {
        LcsConnector.INSTANCE.setOrderedMessageCallback(listener);
    }
}
