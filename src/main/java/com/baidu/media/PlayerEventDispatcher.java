/*
 * Receives player callbacks through ZybPlayerEventListener and ignores any whose id differs from
 * the current playerId. Selected callbacks become Messages posted to a Handler on the main looper;
 * that handler maps each Message back to an EventType2 and passes it, with a non-null EventInfo,
 * to the PlayerEventCallback on the main thread. setPlayerId and reset purge queued messages, so
 * events already queued for an earlier player are dropped. Every method first calls
 * PatchProxy.proxy, and when that reports isSupported the method's own body is skipped.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brivolix.zybplayer.ZybPlayerEventListener;

import java.nio.ByteBuffer;

public class PlayerEventDispatcher implements ZybPlayerEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Invoked only from eventHandler, so on the main thread, and its info argument is never null.
     */
    public interface PlayerEventCallback {
        void onEvent(EventType2 event, EventInfo info);
    }

    /**
     * Each public constructor fills one group of fields (error, signal or update time); fields
     * from the other groups stay zero or null.
     */
    public static class EventInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int errorCode;
        public String errorInfo;
        public long signalId;
        public long signalTs;
        public int signalFlag;
        public long updateTime;

        /**
         * Used when an event has no payload; all fields are zero or null, so toString gives "[]".
         */
        private EventInfo() {
        }

        public EventInfo(int errorCode, String errorInfo) {
            this.errorCode = errorCode;
            this.errorInfo = errorInfo;
        }

        public EventInfo(long signalId, long signalTs, int signalFlag) {
            this.signalId = signalId;
            this.signalTs = signalTs;
            this.signalFlag = signalFlag;
        }

        public EventInfo(long updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public String toString() {
            // If PatchProxy supplies a result it is returned, and the formatting below is skipped.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42889, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            // Fields are printed only when nonzero or non-empty, each followed by a space. For
            // example, errorCode 99 with errorInfo "x" gives "[errorCode=99 errorInfo=x ]", and a
            // real signalTs of 0 is left out.
            if (this.errorCode != 0) {
                sb.append("errorCode=");
                sb.append(this.errorCode);
                sb.append(" ");
            }
            if (!TextUtils.isEmpty(this.errorInfo)) {
                sb.append("errorInfo=");
                sb.append(this.errorInfo);
                sb.append(" ");
            }
            if (this.signalId != 0) {
                sb.append("signalId=");
                sb.append(this.signalId);
                sb.append(" ");
            }
            if (this.signalTs != 0) {
                sb.append("signalTs=");
                sb.append(this.signalTs);
                sb.append(" ");
            }
            if (this.signalFlag != 0) {
                sb.append("signalFlag=");
                sb.append(this.signalFlag);
                sb.append(" ");
            }
            if (this.updateTime != 0) {
                sb.append("updateTime=");
                sb.append(this.updateTime);
                sb.append(" ");
            }
            sb.append("]");
            return sb.toString();
        }
    }

    /**
     * Each constant's ordinal is used as Message.what; both sides of the handoff use ordinal
     * within one process, so the codes stay consistent even if constants are reordered.
     */
    public enum EventType2 {
        PREPARE_COMPLETE,
        PLAY_START,
        SEEK_END,
        BUFFER_START,
        BUFFER_END,
        PLAY_END,
        PLAY_ERROR,
        PLAY_SIGNAL,
        TIME_UPDATE,
        CAPTURE_COMPLETE;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private Message buildMessage(int playerId2, EventType2 event, EventInfo info) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(playerId2), event, info}, this, changeQuickRedirect, false, 42885, new Class[]{Integer.TYPE, EventType2.class, EventInfo.class}, Message.class);
        if (proxy.isSupported) {
            return (Message) proxy.result;
        }
        // Message.obtain draws from Android's message pool. what holds the event ordinal (SEEK_END
        // gives 2), arg1 holds the player id, and obj is never null.
        Message msg = Message.obtain();
        msg.what = event.ordinal();
        msg.arg1 = playerId2;
        if (info == null) {
            info = new EventInfo();
        }
        msg.obj = info;
        return msg;
    }

    public PlayerEventDispatcher(PlayerEventCallback callback) {
        this.callback = callback;
        // Instance initializers run before this body, so tag is already "ZybListener" here and
        // becomes "ZybListener-1".
        this.tag += "-1";
    }

    /**
     * Bound to the main looper, so onEvent runs on the main thread whichever thread called
     * sendMessage.
     */
    private final Handler eventHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            EventInfo info;
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 42886, new Class[]{Message.class}, Void.TYPE).isSupported) {
                super.handleMessage(msg);
                if (msg == null) {
                    UnionPlayerUtil.logger.e(PlayerEventDispatcher.this.tag, "error, msg is null");
                    return;
                }
                PlayerEventCallback callback = PlayerEventDispatcher.this.callback;
                EventType2 event = null;
                // With no callback set, the message is dropped after a warning.
                if (callback == null) {
                    UnionPlayerUtil.logger.w(PlayerEventDispatcher.this.tag, "warming, player callback is null");
                    return;
                }
                // Map the message code back to its event type
                EventType2[] values = EventType2.values();
                // A what outside the ordinal range leaves event null.
                int length = values.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    EventType2 type = values[i];
                    if (type.ordinal() == msg.what) {
                        event = type;
                        break;
                    }
                    i++;
                }
                // Messages with an unknown code are logged and dropped rather than delivered.
                if (event == null) {
                    UnionPlayerUtil.logger.e(PlayerEventDispatcher.this.tag, "error, event is null");
                    return;
                }
                Object obj = msg.obj;
                // A missing or foreign obj is replaced by an empty EventInfo, so onEvent never
                // receives null.
                if (obj instanceof EventInfo) {
                    info = (EventInfo) obj;
                } else {
                    info = null;
                }
                if (info == null) {
                    UnionPlayerUtil.logger.w(PlayerEventDispatcher.this.tag, "warming, player event info is null");
                    info = new EventInfo();
                }
                PlayerEventDispatcher.this.callback.onEvent(event, info);
            }
        }
    };

    private String tag = "ZybListener";
    private PlayerEventCallback callback;
    /**
     * Zero after reset, and only callbacks carrying exactly this id are forwarded.
     */
    private int playerId;

    public void setPlayerId(int playerId2) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(playerId2)}, this, changeQuickRedirect, false, 42869, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // reset runs first because it zeroes playerId; assigning the new id afterwards keeps
            // it. Any messages still queued for the old player are discarded.
            reset();
            this.playerId = playerId2;
        }
    }

    public void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42870, new Class[0], Void.TYPE).isSupported) {
            this.playerId = 0;
            // A null token removes every pending message and runnable on this handler, so queued
            // events are never delivered.
            this.eventHandler.removeCallbacksAndMessages((Object) null);
        }
    }

    @Override
    public void onPrepared(int playerId2) {
        // PatchProxy is checked first. The id check then filters out callbacks from any other
        // player.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(playerId2)}, this, changeQuickRedirect, false, 42871, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.playerId == playerId2) {
            UnionPlayerUtil.logger.e(this.tag, "onPrepared, playerId: " + playerId2);
            this.eventHandler.sendMessage(buildMessage(playerId2, EventType2.PREPARE_COMPLETE, null));
        }
    }

    @Override
    public void onCompleted(int playerId2) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(playerId2)}, this, changeQuickRedirect, false, 42872, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.playerId == playerId2) {
            UnionPlayerUtil.logger.e(this.tag, "onCompleted, playerId: " + playerId2);
            this.eventHandler.sendMessage(buildMessage(playerId2, EventType2.PLAY_END, null));
        }
    }

    @Override
    public void onInterupted(int playerId2, int position) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(playerId2), Integer.valueOf(position)}, this, changeQuickRedirect, false, 42873, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && this.playerId == playerId2) {
            UnionPlayerUtil.logger.e(this.tag, "onInterrupted, position: " + position + " playerId: " + playerId2);
            // An interruption is reported as PLAY_ERROR with code 99, and the position goes into
            // the message text. For example, position 1500 gives "onInterrupted, position: 1500".
            this.eventHandler.sendMessage(buildMessage(playerId2, EventType2.PLAY_ERROR, new EventInfo(99, "onInterrupted, position: " + position)));
        }
    }

    @Override
    public void onStopped(int playerId2) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(playerId2)}, this, changeQuickRedirect, false, 42874, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.playerId == playerId2) {
            // Only logged; no event reaches the callback.
            UnionPlayerUtil.logger.e(this.tag, "onStopped, playerId: " + playerId2);
        }
    }

    @Override
    public void onSeekCompleted(int playerId2) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(playerId2)}, this, changeQuickRedirect, false, 42875, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.playerId == playerId2) {
            UnionPlayerUtil.logger.e(this.tag, "onSeekCompleted, playerId: " + playerId2);
            this.eventHandler.sendMessage(buildMessage(playerId2, EventType2.SEEK_END, null));
        }
    }

    @Override
    public void onFirstVideoOrAudio(int playerId2, int cost) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(playerId2), Integer.valueOf(cost)}, this, changeQuickRedirect, false, 42876, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && this.playerId == playerId2) {
            UnionPlayerUtil.logger.e(this.tag, "onFirstVideoOrAudio, cost: " + cost + ", playerId: " + playerId2);
            // The first frame of video or audio maps to PLAY_START; cost appears only in the log.
            this.eventHandler.sendMessage(buildMessage(playerId2, EventType2.PLAY_START, null));
        }
    }

    @Override
    public void onBufferStart(int playerId2) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(playerId2)}, this, changeQuickRedirect, false, 42877, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.playerId == playerId2) {
            UnionPlayerUtil.logger.e(this.tag, "onBufferStart, playerId: " + playerId2);
            this.eventHandler.sendMessage(buildMessage(playerId2, EventType2.BUFFER_START, null));
        }
    }

    @Override
    public void onBufferEnd(int playerId2, int cost) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(playerId2), Integer.valueOf(cost)}, this, changeQuickRedirect, false, 42878, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && this.playerId == playerId2) {
            UnionPlayerUtil.logger.e(this.tag, "onBufferEnd, cost = " + cost + ", playerId: " + playerId2);
            // cost appears only in the log; BUFFER_END carries no payload.
            this.eventHandler.sendMessage(buildMessage(playerId2, EventType2.BUFFER_END, null));
        }
    }

    @Override
    public void onVideoRender(int playerId2, int cost) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(playerId2), Integer.valueOf(cost)}, this, changeQuickRedirect, false, 42879, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && this.playerId == playerId2) {
            // Logged at debug level, unlike the other callbacks. this.playerId equals playerId2
            // here, because of the check above.
            UnionPlayerUtil.logger.d(this.tag, "onVideoRender, time = " + cost + ", playerId: " + this.playerId);
            // The render cost is widened to long and carried as updateTime of TIME_UPDATE.
            this.eventHandler.sendMessage(buildMessage(this.playerId, EventType2.TIME_UPDATE, new EventInfo((long) cost)));
        }
    }

    @Override
    public void onError(int playerId2, int errCode, String errMsg) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(playerId2), Integer.valueOf(errCode), errMsg}, this, changeQuickRedirect, false, 42880, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported && this.playerId == playerId2) {
            UnionPlayerUtil.logger.e(this.tag, "onError, errCode: " + errCode + ", errMsg: " + errMsg + ", playerId: " + playerId2);
            // errCode and errMsg go into EventInfo unchanged; a zero code with an empty message
            // prints as "[]".
            this.eventHandler.sendMessage(buildMessage(playerId2, EventType2.PLAY_ERROR, new EventInfo(errCode, errMsg)));
        }
    }

    @Override
    public void onVideoSizeChange(int playerId2, int width, int height) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(playerId2), Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 42881, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && this.playerId == playerId2) {
            // Only logged; size changes are not forwarded.
            UnionPlayerUtil.logger.e(this.tag, "onVideoSizeChange, width = " + width + ", height: " + height + ", playerId: " + playerId2);
        }
    }

    @Override
    public void onSignal(int playerId2, long signalId, long ts, int flag) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(playerId2), Long.valueOf(signalId), Long.valueOf(ts), Integer.valueOf(flag)}, this, changeQuickRedirect, false, 42882, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported && this.playerId == playerId2) {
            UnionPlayerUtil.logger.e(this.tag, "onSignal, signalId: " + signalId + ", ts: " + ts + ", playerId: " + playerId2);
            // The signal id, timestamp and flag travel together in one EventInfo.
            this.eventHandler.sendMessage(buildMessage(playerId2, EventType2.PLAY_SIGNAL, new EventInfo(signalId, ts, flag)));
        }
    }

    @Override
    public void onSeiData(int playerId2, ByteBuffer data, int len) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(playerId2), data, Integer.valueOf(len)}, this, changeQuickRedirect, false, 42883, new Class[]{Integer.TYPE, ByteBuffer.class, Integer.TYPE}, Void.TYPE).isSupported && this.playerId == playerId2) {
            // The buffer is only logged; it is neither copied nor forwarded.
            UnionPlayerUtil.logger.e(this.tag, "onSeiData, data: " + data + ", len: " + len + ", playerId: " + playerId2);
        }
    }

    @Override
    public void onCaptureComplete(int playerId2, int errNo, String savePath) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(playerId2), Integer.valueOf(errNo), savePath}, this, changeQuickRedirect, false, 42884, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported && this.playerId == playerId2) {
            UnionPlayerUtil.logger.e(this.tag, "onSignal, errNo: " + errNo + ", savePath: " + savePath + ", playerId: " + playerId2);
            // errNo is stored in errorCode and savePath in errorInfo, so a saved path arrives in
            // the errorInfo field.
            this.eventHandler.sendMessage(buildMessage(playerId2, EventType2.CAPTURE_COMPLETE, new EventInfo(errNo, savePath)));
        }
    }
}
