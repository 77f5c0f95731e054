package com.dalvenor.vh.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.media.TagLogger;
import com.dalvenor.vh.android.service.GuardVHServiceAssetQuery;
import com.dalvenor.vh.android.service.GuardVHServiceAssetResult;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One virtual-human session of the GuardVH engine. The engine's callbacks reach the app through the
 * gate's delegate (GuardVHGateDelegate), including the engine's log lines, which GateLogHelper hands
 * to every live gate: a gate registers itself with TagLogger.instances when it is made.
 * state is the gate's lifecycle state, written by the engine's tasks.
 */
public class GuardVHGate {
    private volatile GuardVHGateDelegate gateDelegate;
    public volatile GuardVHGateState state = GuardVHGateState.IDLE;
    /** Set by the close task once the engine's close has finished. */
    public volatile boolean closeCompleted;
    /** Set when rendering has started and cleared when it finishes; speech end returns to READY only while set. */
    public volatile boolean isReady;
    /** Receives the engine's observability records (JSON), or null to drop them. */
    private volatile GuardVHObservabilitySink observabilitySink;

    {
        TagLogger.instances.add(new WeakReference<>(this));
    }

    /**
     * The context and the settings (a GuardVHConfig) the session was made with; null for a bare gate. The settings
     * are kept as given: the engine that would read them is not in this build.
     */
    private Context context;
    private Object config;

    public GuardVHGate() {
    }

    /** A gate for one session with the given settings (a GuardVHConfig). */
    public GuardVHGate(Context context, Object config) {
        this.context = context;
        this.config = config;
    }

    public GuardVHGateDelegate getGateDelegate() {
        return gateDelegate;
    }

    /** null detaches the delegate: no further callbacks are delivered. */
    public void setGateDelegate(GuardVHGateDelegate gateDelegate) {
        this.gateDelegate = gateDelegate;
    }

    public boolean isReady() {
        return isReady;
    }

    public GuardVHObservabilitySink getObservabilitySink() {
        return observabilitySink;
    }

    public void setObservabilitySink(GuardVHObservabilitySink observabilitySink) {
        this.observabilitySink = observabilitySink;
    }

    public GuardVHGateState getState() {
        return state;
    }

    /** The engine's return code of a call that worked; any other code is a failure. */
    public static final int RC_OK = 42;
    /** The return code of a call that needs the native engine, which this build does not have. */
    public static final int RC_NO_ENGINE = -1;
    private static final String NO_ENGINE = "guard_vh engine not available";

    /** The Baidu identity last set on the gate, or null. */
    private volatile GuardVHBaiduIdentity baiduIdentity;
    /** The view the gate renders into, once attached. */
    private volatile View hostView;

    /** The view the engine renders a virtual human into. Without the native engine it stays empty (no frames). */
    public static View createRenderView(Context context) {
        return new FrameLayout(context);
    }

    /**
     * Asks the service for the account's assets of the query's type. Without the native engine the answer is a
     * failure, delivered at once.
     */
    public void queryServiceInfo(GuardVHServiceAssetQuery query, Function1<GuardVHServiceAssetResult, Unit> callback) {
        if (callback != null) {
            callback.invoke(new GuardVHServiceAssetResult(RC_NO_ENGINE, NO_ENGINE, null));
        }
    }

    /**
     * Attaches the render view and starts the session. The view is attached (the delegate hears of it); the session
     * cannot start without the native engine, which the delegate hears as a session error.
     */
    public void attachAndStart(View view) {
        View from = hostView;
        hostView = view;
        GuardVHGateDelegate delegate = gateDelegate;
        if (delegate != null) {
            if (from == null) {
                delegate.onHostViewDidAttach(this, view);
            } else if (from != view) {
                delegate.onHostViewDidMove(this, from, view);
            }
        }
        start();
    }

    /** Starts the session on the attached view: without the native engine the delegate hears a session error. */
    public void start() {
        GuardVHGateDelegate delegate = gateDelegate;
        if (delegate != null) {
            delegate.onSessionError(this, RC_NO_ENGINE, NO_ENGINE);
        }
    }

    /** Stops the session for the reason; the close finishes at once (the delegate hears it). */
    public void stop(GuardVHCloseReason reason) {
        isReady = false;
        finishClose();
    }

    /** Releases the gate: the session closes and the view is let go. */
    public void releaseGate() {
        isReady = false;
        View from = hostView;
        hostView = null;
        GuardVHGateDelegate delegate = gateDelegate;
        if (delegate != null && from != null) {
            delegate.onHostViewDidDetach(this, from);
        }
        finishClose();
    }

    /** Starts the session over; without the native engine it cannot, and the code says so. */
    public int resetSession() {
        return RC_NO_ENGINE;
    }

    /** Feeds speech audio (PCM) to the session; without the native engine nothing plays, and the code says so. */
    public int sendAudio(byte[] pcm, boolean isFinal, GuardVHTurnContext turnContext) {
        return RC_NO_ENGINE;
    }

    /** Sets the identity the Baidu provider presents; kept for the session. */
    public int setBaiduIdentity(GuardVHBaiduIdentity identity) {
        this.baiduIdentity = identity;
        return RC_OK;
    }

    private void finishClose() {
        closeCompleted = true;
        GuardVHGateDelegate delegate = gateDelegate;
        if (delegate != null) {
            delegate.onCloseDidFinish(this);
        }
    }
}
