/*
 * Delivers socket events for one WebSocket owner to its registered TransferCallback listeners.
 * addListener appends to the list under that list's lock and marks the cached snapshot stale. Each
 * notify method asks getListenerSnapshot for a list, which is copied again only when stale, and
 * calls one callback method on each listener outside the lock. A listener's failure goes to that
 * same listener's onCallbackError. Every method except the constructor first offers the call to
 * PatchProxy and skips its own body when the proxy reports it handled the call.
 */
package com.baidu.media;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 监听器分发器：把事件依次分发给已注册监听器的快照，
 * 单个监听器抛出的异常会被上报，不影响其余监听器。
 */
public class ListenerDispatcher {

    /**
     * Hook passed to every PatchProxy.proxy call in this class; a method returns early whenever
     * the proxy result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The WebSocket passed as the first argument to every listener callback, onCallbackError
     * included.
     */
    private final WebSocket owner;
    /**
     * Listeners in registration order. This list's monitor also guards the two fields below.
     * Duplicates are kept, so a callback added twice is notified twice per event.
     */
    private final List<TransferCallback> listeners = new ArrayList<>();
    /**
     * Cached copy that notify loops iterate. Once published it is never modified, so a loop can
     * walk it while addListener changes the main list.
     */
    private List<TransferCallback> listenerSnapshot;
    /**
     * True when the main list has changed since the last copy. It starts true so that the first
     * request builds a list even before any listener exists.
     */
    private boolean snapshotDirty = true;

    /**
     * Starts with no listeners; they are registered later through addListener.
     */
    public ListenerDispatcher(WebSocket owner) {
        this.owner = owner;
    }

    /**
     * Returns the list that notify methods iterate, copying the listener list only when it has
     * changed. For example, after A and B are added, the first call copies [A, B] and clears the
     * flag. Later calls return that same list until addListener(C) sets the flag, and the next
     * call copies [A, B, C].
     */
    private List<TransferCallback> getListenerSnapshot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11748, new Class[0], List.class);
        // When a patch handles the call, its result replaces the snapshot entirely.
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<TransferCallback> result;
        // The flag, the cache and the list are read under the same lock addListener takes, so a
        // copy never captures an add that is only half done.
        synchronized (this.listeners) {
            if (this.snapshotDirty) {
                // A fresh list is built instead of refilling the old one, because a loop on
                // another thread may still be iterating the previous snapshot.
                ArrayList<TransferCallback> snapshot = new ArrayList<>(this.listeners.size());
                for (TransferCallback listener : this.listeners) {
                    snapshot.add(listener);
                }
                this.listenerSnapshot = snapshot;
                this.snapshotDirty = false;
                return snapshot;
            }
            // Nothing has changed since the last copy, so the cached list is shared with every
            // caller.
            result = this.listenerSnapshot;
        }
        return result;
    }

    /** 上报监听器错误，避免上报本身抛出异常影响主流程。 */
    private void reportListenerError(TransferCallback callback, Throwable error) {
        if (PatchProxy.proxy(new Object[]{callback, error}, this, changeQuickRedirect, false, 11777, new Class[]{TransferCallback.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener that threw is the one told about its own error.
        try {
            callback.onCallbackError(this.owner, error);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Passes the result object and byte array to each listener's onPacketReceived in snapshot
     * order. Every listener gets the same array instance, so a change one listener makes is
     * visible to the next.
     */
    public void notifyPacketReceived(ResultException2 resultException, byte[] data) {
        if (PatchProxy.proxy(new Object[]{resultException, data}, this, changeQuickRedirect, false, 11773, new Class[]{ResultException2.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            // Because Throwable is caught here, Errors from a listener are handled too, and the
            // loop still moves on to the next listener.
            try {
                callback.onPacketReceived(this.owner, resultException, data);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Delivers both frames and the active flag to onStateChanged. The flag is boxed as a Byte of 1
     * or 0 only for the proxy's argument array.
     */
    public void notifyStateChanged(WebSocketFrame oldState, WebSocketFrame newState, boolean isActive) {
        if (PatchProxy.proxy(new Object[]{oldState, newState, new Byte(isActive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11752, new Class[]{WebSocketFrame.class, WebSocketFrame.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onStateChanged(this.owner, oldState, newState, isActive);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Forwards the frame to each listener's onSessionOpened. With no listeners registered the
     * snapshot is empty and nothing happens.
     */
    public void notifySessionOpened(WebSocketFrame ackPayload) {
        if (PatchProxy.proxy(new Object[]{ackPayload}, this, changeQuickRedirect, false, 11755, new Class[]{WebSocketFrame.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onSessionOpened(this.owner, ackPayload);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Forwards the WebSocketState to onMessage on every listener, in registration order.
     */
    public void notifyMessage(WebSocketState message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 11749, new Class[]{WebSocketState.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onMessage(this.owner, message);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Reports the outgoing bytes and their result object through onPacketSent. A listener added
     * during the loop is reached from the next event on.
     */
    public void notifyPacketSent(ResultException2 resultException, byte[] data) {
        if (PatchProxy.proxy(new Object[]{resultException, data}, this, changeQuickRedirect, false, 11771, new Class[]{ResultException2.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onPacketSent(this.owner, resultException, data);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Appends a listener and marks the snapshot stale so the next notify rebuilds it. Null is
     * ignored and no duplicate check is made. Notify loops call listeners outside this lock, so a
     * listener can call addListener from inside a callback without deadlock.
     */
    public void addListener(TransferCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 11743, new Class[]{TransferCallback.class}, Void.TYPE).isSupported || callback == null) {
            return;
        }
        synchronized (this.listeners) {
            this.listeners.add(callback);
            this.snapshotDirty = true;
        }
    }

    /**
     * Sends only the result object to onFrameReceived; this event carries no payload.
     */
    public void notifyFrameReceived(ResultException2 resultException) {
        if (PatchProxy.proxy(new Object[]{resultException}, this, changeQuickRedirect, false, 11768, new Class[]{ResultException2.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onFrameReceived(this.owner, resultException);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Forwards the frame to onSessionClosed on each snapshot listener.
     */
    public void notifySessionClosed(WebSocketFrame closeData) {
        if (PatchProxy.proxy(new Object[]{closeData}, this, changeQuickRedirect, false, 11756, new Class[]{WebSocketFrame.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onSessionClosed(this.owner, closeData);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Hands the same byte array to every listener's onRawData; this event has no result object.
     */
    public void notifyRawData(byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11764, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onRawData(this.owner, data);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * The headers map is passed to each listener exactly as given; this method makes no copy of
     * it.
     */
    public void notifyHeadersReceived(Map<String, List<String>> headers) {
        if (PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 11750, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onHeadersReceived(this.owner, headers);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Reports the result object together with the frame through onFrameSent.
     */
    public void notifyFrameSent(ResultException2 resultException, WebSocketFrame payload) {
        if (PatchProxy.proxy(new Object[]{resultException, payload}, this, changeQuickRedirect, false, 11775, new Class[]{ResultException2.class, WebSocketFrame.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onFrameSent(this.owner, resultException, payload);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Forwards the frame to onStreamReset, one listener at a time in snapshot order.
     */
    public void notifyStreamReset(WebSocketFrame resetData) {
        if (PatchProxy.proxy(new Object[]{resetData}, this, changeQuickRedirect, false, 11757, new Class[]{WebSocketFrame.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onStreamReset(this.owner, resetData);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Passes the frame list to each onBatchReceived as is. Nothing here inspects it, so an empty
     * or null list is forwarded unchanged.
     */
    public void notifyBatchReceived(ResultException2 resultException, List<WebSocketFrame> payloads) {
        if (PatchProxy.proxy(new Object[]{resultException, payloads}, this, changeQuickRedirect, false, 11770, new Class[]{ResultException2.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onBatchReceived(this.owner, resultException, payloads);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Delivers the received text to each listener's onTextReceived.
     */
    public void notifyTextReceived(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 11761, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onTextReceived(this.owner, text);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Forwards the frame to onConnectionReady in registration order.
     */
    public void notifyConnectionReady(WebSocketFrame sessionInfo) {
        if (PatchProxy.proxy(new Object[]{sessionInfo}, this, changeQuickRedirect, false, 11767, new Class[]{WebSocketFrame.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onConnectionReady(this.owner, sessionInfo);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Reports the outgoing text through onTextSent on each listener.
     */
    public void notifyTextSent(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 11763, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onTextSent(this.owner, text);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Forwards the frame to onPingReceived on every snapshot listener.
     */
    public void notifyPingReceived(WebSocketFrame pingData) {
        if (PatchProxy.proxy(new Object[]{pingData}, this, changeQuickRedirect, false, 11766, new Class[]{WebSocketFrame.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onPingReceived(this.owner, pingData);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Passes the text to each listener in snapshot order. A listener that throws is reported and
     * the rest still run.
     */
    public void notifyErrorText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 11762, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onTextReceived(this.owner, text);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Forwards the frame to onCloseRequested on each listener.
     */
    public void notifyCloseRequested(WebSocketFrame closeData) {
        if (PatchProxy.proxy(new Object[]{closeData}, this, changeQuickRedirect, false, 11754, new Class[]{WebSocketFrame.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onCloseRequested(this.owner, closeData);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Reports the result object and the frame through onFrameAcknowledged.
     */
    public void notifyFrameAcknowledged(ResultException2 resultException, WebSocketFrame payload) {
        if (PatchProxy.proxy(new Object[]{resultException, payload}, this, changeQuickRedirect, false, 11769, new Class[]{ResultException2.class, WebSocketFrame.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onFrameAcknowledged(this.owner, resultException, payload);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Forwards the result object and bytes to onPayloadReceived. As in notifyPacketReceived, all
     * listeners share one array.
     */
    public void notifyPayloadReceived(ResultException2 resultException, byte[] data) {
        if (PatchProxy.proxy(new Object[]{resultException, data}, this, changeQuickRedirect, false, 11774, new Class[]{ResultException2.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onPayloadReceived(this.owner, resultException, data);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Calls onConnectionLost on each listener, passing the frame as given.
     */
    public void notifyConnectionLost(WebSocketFrame reason) {
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 11759, new Class[]{WebSocketFrame.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onConnectionLost(this.owner, reason);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Forwards the frame to onPongReceived on each snapshot listener.
     */
    public void notifyPongReceived(WebSocketFrame pongData) {
        if (PatchProxy.proxy(new Object[]{pongData}, this, changeQuickRedirect, false, 11758, new Class[]{WebSocketFrame.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onPongReceived(this.owner, pongData);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Passes the result object and bytes to onBinaryFrame for each listener.
     */
    public void notifyBinaryFrame(ResultException2 resultException, byte[] data) {
        if (PatchProxy.proxy(new Object[]{resultException, data}, this, changeQuickRedirect, false, 11772, new Class[]{ResultException2.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onBinaryFrame(this.owner, resultException, data);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Sends only the result object to onFrameDropped.
     */
    public void notifyFrameDropped(ResultException2 resultException) {
        if (PatchProxy.proxy(new Object[]{resultException}, this, changeQuickRedirect, false, 11776, new Class[]{ResultException2.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onFrameDropped(this.owner, resultException);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Forwards the frame to onStreamOpened on each listener.
     */
    public void notifyStreamOpened(WebSocketFrame streamMeta) {
        if (PatchProxy.proxy(new Object[]{streamMeta}, this, changeQuickRedirect, false, 11753, new Class[]{WebSocketFrame.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onStreamOpened(this.owner, streamMeta);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Forwards the frame to onHandshakeDone on each listener.
     */
    public void notifyHandshakeDone(WebSocketFrame handshakeData) {
        if (PatchProxy.proxy(new Object[]{handshakeData}, this, changeQuickRedirect, false, 11765, new Class[]{WebSocketFrame.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onHandshakeDone(this.owner, handshakeData);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }

    /**
     * Forwards the frame to onAuthResult. Like every notify method, it does nothing when
     * PatchProxy handles the call.
     */
    public void notifyAuthResult(WebSocketFrame authData) {
        if (PatchProxy.proxy(new Object[]{authData}, this, changeQuickRedirect, false, 11760, new Class[]{WebSocketFrame.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TransferCallback callback : getListenerSnapshot()) {
            try {
                callback.onAuthResult(this.owner, authData);
            } catch (Throwable error) {
                reportListenerError(callback, error);
            }
        }
    }
}
