/*
 * Turns engine stream, preview and lifecycle callbacks into LivePublisher state changes and
 * listener calls, with nearly all publisher work posted to publisher.mainHandler. Input streams
 * and previews are mapped back to stream ids through the publisher's findStreamIdByInput and
 * findStreamIdByPreview, and several handlers stop after logging when no id is found.
 * Output-stream and stream-mode events drive a microphone flow keyed on publisher.publishState. In
 * that flow 1 selects the connect path, where micChecker collects conditions before
 * notifyMicConnectSuccess, and 2 selects the push path. Engine init results set
 * publisher.initStage and initLog and then call checkInitResult. Each handler and each posted
 * runnable starts with a PatchProxy.proxy guard and returns at once when the guard reports
 * isSupported.
 */
package com.baidu.media;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.zms.callback.ZmsRunningEvent;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.constants.ZmsEngineStreamMode;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineInputStream;
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream;
import com.dradenor.zms.engine_stream.ZmsEnginePreview;

/**
 * Receives ZMS engine callbacks and forwards them to the publisher, mostly on its main handler.
 */
public class StreamEventListener2 extends ZmsRunningEvent {
    /**
     * Static holder passed to every PatchProxy.proxy guard in this class; the Robust library
     * consults it to decide whether a loaded patch takes over a call, in which case the guarded
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single publisher whose state every handler reads and updates. All direct field
     * assignments on it in this class (initStage, publishing, needStartPreviewAfterPush) happen
     * inside runnables posted to its mainHandler. Calls such as parseMonitorData and stopPreview,
     * though, are made on whatever thread delivers the engine callback.
     */
    final LivePublisher publisher;

    /**
     * Package-private, so instances can only be built inside com.baidu.media; the publisher
     * reference is fixed for the listener's lifetime.
     */
    StreamEventListener2(LivePublisher publisher) {
        this.publisher = publisher;
    }

    /**
     * Static helper that onInputStreamReconnected posts to the main handler. It guards on the
     * given owner rather than this, then logs the stream id the owner's publisher maps to the
     * input stream; a null id is logged as the text "null".
     */
    public static void logStreamReconnected(StreamEventListener2 owner, ZmsEngineInputStream inputStream) {
        // The guard passes only the input stream as argument, so a patch sees the same argument
        // list that the reconnect handler's runnable would carry.
        if (PatchProxy.proxy(new Object[]{inputStream}, owner, changeQuickRedirect, false, 42403, new Class[]{ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onInputStreamReconnected, streamId = " + owner.publisher.findStreamIdByInput(inputStream));
    }

    @Override
    public void onAccMobileRxTip(ZmsEngine zmsEngine, long l) {
        // Pattern used by every handler: the arguments are boxed into an Object array with their
        // classes, and when PatchProxy reports the call as supported, the original body is skipped
        // entirely, including the super call.
        if (PatchProxy.proxy(new Object[]{zmsEngine, new Long(l)}, this, changeQuickRedirect, false, 42365, new Class[]{ZmsEngine.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onAccMobileRxTip(zmsEngine, l);
        UnionPlayerUtil.mvpStreamLogger.e("onAccMobileRxTip", "使用流量 tip");
        // Checked once, on the callback thread, before posting; the runnable itself does not check
        // again, so a tip already queued still reaches the listener if the activity dies before it
        // runs.
        if (UnionPlayerUtil.isActivityDead(this.publisher.context)) {
            return;
        }
        this.publisher.mainHandler.post(() -> {
            // The listener is read when the runnable runs, not when it is posted, so a listener
            // cleared in between is skipped without error.
            if (!PatchProxy.proxy(new Object[]{new Long(l)}, this, changeQuickRedirect, false, 42411, new Class[]{Long.TYPE}, Void.TYPE).isSupported && this.publisher.listener != null) {
                this.publisher.listener.onAccMobileRxTip(l);
            }
        });
    }

    @Override
    public void onInputStreamBuffering(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 for the guard arguments, while Boolean.TYPE is
        // still given as its declared class.
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 42362, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamBuffering(zmsEngine, zmsEngineInputStream, z);
        UnionPlayerUtil.mvpStreamLogger.e("listener", "收到网络较差回调，提示用户切换清晰度");
        // No activity-liveness check here, unlike most handlers, so the poor-network notice is
        // posted even after the publisher's context is gone; only a null listener stops it.
        this.publisher.mainHandler.post(() -> {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42413, new Class[0], Void.TYPE).isSupported && this.publisher.listener != null) {
                this.publisher.listener.netIsBadToast();
            }
        });
    }

    @Override
    public void onInputStreamConnFailed(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream}, this, changeQuickRedirect, false, 42377, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamConnFailed(zmsEngine, zmsEngineInputStream);
        // Only the log is deferred to the main thread; no listener method is called for a failed
        // input connection.
        this.publisher.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{zmsEngineInputStream}, this, changeQuickRedirect, false, 42401, new Class[]{ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            UnionPlayerUtil.mvpStreamLogger.e("listener", "onInputStreamConnFailed, streamId = " + this.publisher.findStreamIdByInput(zmsEngineInputStream));
        });
    }

    @Override
    public void onInputStreamConnected(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream}, this, changeQuickRedirect, false, 42372, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        this.publisher.mainHandler.post(() -> {
            // The activity check runs inside the runnable, at run time, so a connection event
            // queued just before the activity dies is dropped rather than delivered.
            if (!PatchProxy.proxy(new Object[]{zmsEngineInputStream}, this, changeQuickRedirect, false, 42405, new Class[]{ZmsEngineInputStream.class}, Void.TYPE).isSupported && !UnionPlayerUtil.isActivityDead(this.publisher.context)) {
                UnionPlayerUtil.mvpStreamLogger.e("listener", "onInputStreamConnected, streamId = " + this.publisher.findStreamIdByInput(zmsEngineInputStream));
                if (this.publisher.listener != null) {
                    this.publisher.listener.onRtcInputStreamConnected();
                }
            }
        });
    }

    @Override
    public void onInputStreamDisconnect(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream}, this, changeQuickRedirect, false, 42373, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // Log-only; the lookup runs on the main thread, and no listener is told about the
        // disconnect.
        this.publisher.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{zmsEngineInputStream}, this, changeQuickRedirect, false, 42404, new Class[]{ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            UnionPlayerUtil.mvpStreamLogger.e("listener", "onInputStreamDisconnect, streamId = " + this.publisher.findStreamIdByInput(zmsEngineInputStream));
        });
    }

    @Override
    public void onInputStreamFailed(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, int i, String str) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream, new Integer(i), str}, this, changeQuickRedirect, false, 42375, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Failures that arrive after the activity is dead are dropped before anything is logged or
        // posted.
        if (UnionPlayerUtil.isActivityDead(this.publisher.context)) {
            return;
        }
        this.publisher.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{zmsEngineInputStream, new Integer(i), str}, this, changeQuickRedirect, false, 42402, new Class[]{ZmsEngineInputStream.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            UnionPlayerUtil.mvpStreamLogger.e("listener", "onInputStreamFailed, streamId = " + this.publisher.findStreamIdByInput(zmsEngineInputStream));
            // The id is looked up a second time, after the log line, and this second value decides
            // what follows.
            String streamId = this.publisher.findStreamIdByInput(zmsEngineInputStream);
            // An input stream that no longer maps to an id produces no toast and no onPlayFail,
            // only the log line above.
            if (streamId == null) {
                return;
            }
            StringBuilder append = new StringBuilder().append("streamId: ").append(streamId).append(", errorNo: ");
            append.append(i).append(", msg = ").append(str);
            UnionPlayerUtil.mvpStreamLogger.e("onPlayFail", append.toString());
            UnionPlayerUtil.logAndToast("拉流失败");
            if (this.publisher.listener != null) {
                // Forwards the engine error code and the resolved id; the third argument is always
                // 0 from this path.
                this.publisher.listener.onPlayFail(i, streamId, 0);
            }
        });
    }

    @Override
    public void onInputStreamFirstFrame(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream}, this, changeQuickRedirect, false, 42371, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamFirstFrame(zmsEngine, zmsEngineInputStream);
        // When the activity is alive, two runnables are posted back to back. Because a Handler
        // runs messages posted for the same time in posting order, the play-success runnable
        // always runs before the first-frame runnable.
        if (!UnionPlayerUtil.isActivityDead(this.publisher.context)) {
            this.publisher.mainHandler.post(() -> {
                if (PatchProxy.proxy(new Object[]{zmsEngineInputStream}, this, changeQuickRedirect, false, 42407, new Class[]{ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                    return;
                }
                UnionPlayerUtil.mvpStreamLogger.e("listener", "onInputStreamFirstFrame, streamId = " + this.publisher.findStreamIdByInput(zmsEngineInputStream));
                // As in the failure handler, the second lookup is the one used; a null id ends
                // this runnable after its first log line.
                String streamId = this.publisher.findStreamIdByInput(zmsEngineInputStream);
                if (streamId == null) {
                    return;
                }
                UnionPlayerUtil.mvpStreamLogger.e("subscribe", "拉流成功，streamId: " + streamId + " stream name" + zmsEngineInputStream.getStreamName());
                UnionPlayerUtil.logAndToast("拉流成功");
                if (this.publisher.listener != null) {
                    // onPlaySuccess fires whenever the id resolves, even for streams whose video
                    // is muted; only onFirstFrame below is suppressed in that case.
                    this.publisher.listener.onPlaySuccess(streamId);
                }
            });
            // Second runnable: records the stream, reports the first frame, and binds a render
            // surface for remote streams.
            this.publisher.mainHandler.post(() -> {
                if (PatchProxy.proxy(new Object[]{zmsEngineInputStream}, this, changeQuickRedirect, false, 42406, new Class[]{ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Resolved again rather than shared with the first runnable, so a stream unmapped
                // between the two runs is skipped here.
                String streamId = this.publisher.findStreamIdByInput(zmsEngineInputStream);
                if (streamId == null) {
                    return;
                }
                // Added before the mute check, so a muted stream is still recorded in
                // pendingStreamIds although it gets no onFirstFrame.
                this.publisher.pendingStreamIds.add(streamId);
                StreamEngineConfig streamConfig = this.publisher.getStreamConfig(streamId);
                SurfaceView surfaceView = this.publisher.streamViews.get(streamId);
                // A null config does not count as muted. For example, if getStreamConfig returns
                // null, onFirstFrame is still called, but the binding step below is skipped
                // because it also needs a config.
                if (streamConfig != null && streamConfig.inputStream.isPullMuteVideo()) {
                    UnionPlayerUtil.mvpStreamLogger.e("subscribe", "因为video已经mute，所以不给第一帧回调，streamId = " + streamId);
                    return;
                }
                UnionPlayerUtil.mvpStreamLogger.e("subscribe", "拉流第一帧渲染，streamId = " + streamId);
                if (this.publisher.listener != null) {
                    this.publisher.listener.onFirstFrame(streamId);
                }
                // Remote streams only: bind the view's surface once it is valid
                if (!streamId.equals(this.publisher.config.userId) && streamConfig != null && surfaceView != null && surfaceView.getHolder() != null) {
                    // The holder is fetched once and reused, so both surface checks and the bind
                    // all see the same holder.
                    SurfaceHolder holder = surfaceView.getHolder();
                    // Binding only proceeds with a non-null surface that reports isValid; if the
                    // surface is not ready yet, this runnable does not bind it.
                    if (holder.getSurface() != null && (holder.getSurface().isValid())) {
                        // Renders the remote stream described by its config into this holder's
                        // surface.
                        this.publisher.bindSubscribeRender(streamConfig, holder);
                    }
                }
            });
        }
    }

    @Override
    public void onInputStreamFrameDetail(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, String str) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream, str}, this, changeQuickRedirect, false, 42384, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamFrameDetail(zmsEngine, zmsEngineInputStream, str);
        // While frameDropEnabled is set, frame details are logged as skipped and parseMonitorData
        // never sees them.
        if (this.publisher.frameDropEnabled) {
            UnionPlayerUtil.mvpStreamLogger.i("listener", "onInputStreamFrameDetail return because of media reduce experience ");
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.i("listener", "onInputStreamFrameDetail  ");
        // Parsing runs directly on the callback's own thread, not through mainHandler, unlike the
        // listener calls elsewhere in this class.
        this.publisher.parseMonitorData(str);
    }

    @Override
    public void onInputStreamNeedSwitchDefinition(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream}, this, changeQuickRedirect, false, 42387, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamNeedSwitchDefinition(zmsEngine, zmsEngineInputStream);
        UnionPlayerUtil.mvpStreamLogger.i("listener", "检测到卡顿，需要切换清晰度");
        // Forwards a definition-switch request with no arguments; the affected stream is not
        // passed on.
        this.publisher.mainHandler.post(() -> {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42392, new Class[0], Void.TYPE).isSupported && this.publisher.listener != null) {
                this.publisher.listener.onInputStreamNeedSwitchDefinition();
            }
        });
    }

    @Override
    public void onInputStreamPackReceivePerBytes(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, int i, boolean z) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream, new Integer(i), new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 42389, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamPackReceivePerBytes(zmsEngine, zmsEngineInputStream, i, z);
        // The rate i and the show flag z are logged here and forwarded unchanged to the listener
        // on the main thread.
        UnionPlayerUtil.mvpStreamLogger.i("listener", "回调数据接收速率：" + i + "kb/s是否展示：" + z);
        this.publisher.mainHandler.post(() -> {
            // The runnable's guard re-boxes the same i and z it captured, with z again as a 1 or 0
            // Byte.
            if (!PatchProxy.proxy(new Object[]{new Integer(i), new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 42390, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported && this.publisher.listener != null) {
                this.publisher.listener.onInputStreamPackReceivePerBytes(i, z);
            }
        });
    }

    @Override
    public void onInputStreamReconnected(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream}, this, changeQuickRedirect, false, 42374, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // The work is done by the static helper, which runs its own guard with this listener as
        // owner.
        this.publisher.mainHandler.post(() -> {
            logStreamReconnected(this, zmsEngineInputStream);
        });
    }

    @Override
    public void onInputStreamSetStreamChangeSuccess(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, ZmsEngineStreamMode zmsEngineStreamMode) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream, zmsEngineStreamMode}, this, changeQuickRedirect, false, 42381, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, ZmsEngineStreamMode.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamSetStreamChangeSuccess(zmsEngine, zmsEngineInputStream, zmsEngineStreamMode);
        // The check happens after the super call, so the base class still sees mode changes that
        // arrive once the activity is dead.
        if (UnionPlayerUtil.isActivityDead(this.publisher.context)) {
            return;
        }
        this.publisher.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{zmsEngineStreamMode}, this, changeQuickRedirect, false, 42397, new Class[]{ZmsEngineStreamMode.class}, Void.TYPE).isSupported) {
                return;
            }
            StringBuilder append = new StringBuilder().append("onInputStreamSetStreamChangeSuccess，onMicPushSuccess, mode = ");
            append.append(zmsEngineStreamMode);
            UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", append.toString());
            // PREPARE completes the connect step. The change condition is marked done, and the mic
            // connection is reported only if the checker then finds every condition met. Otherwise
            // a later event, such as the output-stream connect with publishState 1, can complete
            // it.
            if (zmsEngineStreamMode == ZmsEngineStreamMode.STREAM_MODE_PREPARE) {
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "onInputStreamSetStreamChangeSuccess, connect成功");
                this.publisher.micChecker.markConditionDone(this.publisher.changeCondition);
                // Both branches return. When other conditions are still open, nothing else
                // happens, and no listener call is made for PREPARE.
                if (this.publisher.micChecker.isAllChecked()) {
                    this.publisher.notifyMicConnectSuccess();
                    return;
                }
                return;
            }
            // REAL means the push step succeeded, which the listener hears through
            // onMicPushSuccess. Any other mode is only logged.
            if (zmsEngineStreamMode == ZmsEngineStreamMode.STREAM_MODE_REAL) {
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "onInputStreamSetStreamChangeSuccess, push成功");
                if (this.publisher.listener != null) {
                    this.publisher.listener.onMicPushSuccess();
                }
            }
        });
    }

    @Override
    public void onInputStreamSetStreamModeDisconnect(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream}, this, changeQuickRedirect, false, 42383, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamSetStreamModeDisconnect(zmsEngine, zmsEngineInputStream);
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onInputStreamSetStreamModeDisconnect，onMicPushFail");
        if (UnionPlayerUtil.isActivityDead(this.publisher.context)) {
            return;
        }
        this.publisher.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42395, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The outcome depends on publishState at run time. State 1 reports a connect failure
            // and state 2 a push failure, each with code -1000 and a fixed message. Any other
            // state only gets the log written before posting.
            if (this.publisher.publishState == 1) {
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "onInputStreamSetStreamModeDisconnect, connect失败");
                this.publisher.onMicConnectFailed(-1000, "connect失败，可能是主讲点击结束");
            } else if (this.publisher.publishState == 2) {
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "onInputStreamSetStreamModeDisconnect, push失败");
                this.publisher.onMicPushFailed(-1000, "push失败，可能是主讲点击结束");
            }
        });
    }

    @Override
    public void onInputStreamSetStreamModeFailed(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, ZmsEngineStreamMode zmsEngineStreamMode, int i, String str) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream, zmsEngineStreamMode, new Integer(i), str}, this, changeQuickRedirect, false, 42382, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, ZmsEngineStreamMode.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamSetStreamModeFailed(zmsEngine, zmsEngineInputStream, zmsEngineStreamMode, i, str);
        if (UnionPlayerUtil.isActivityDead(this.publisher.context)) {
            return;
        }
        this.publisher.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{zmsEngineStreamMode, new Integer(i), str}, this, changeQuickRedirect, false, 42396, new Class[]{ZmsEngineStreamMode.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            StringBuilder append = new StringBuilder().append("onInputStreamSetStreamModeFailed，onMicPushFail, mode = ");
            StringBuilder append2 = append.append(zmsEngineStreamMode).append(", errNo = ");
            append2.append(i).append(", msg = ").append(str);
            UnionPlayerUtil.mvpStreamLogger.e("listener", append2.toString());
            // Unlike the disconnect handler, failures here branch on the mode the engine reports,
            // not on publishState, and pass the engine's own code and message.
            if (zmsEngineStreamMode == ZmsEngineStreamMode.STREAM_MODE_PREPARE) {
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "onInputStreamSetStreamModeFailed，connect失败");
                this.publisher.onMicConnectFailed(i, str);
            } else if (zmsEngineStreamMode == ZmsEngineStreamMode.STREAM_MODE_REAL) {
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "onInputStreamSetStreamModeFailed, push失败");
                this.publisher.onMicPushFailed(i, str);
            }
        });
    }

    @Override
    public void onInputStreamStartSwitchDefinition(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream}, this, changeQuickRedirect, false, 42385, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamStartSwitchDefinition(zmsEngine, zmsEngineInputStream);
        UnionPlayerUtil.mvpStreamLogger.i("listener", "清晰度开始切换（rtmp使用）");
        // No stream or definition is passed along; the listener is only told that a switch began.
        this.publisher.mainHandler.post(() -> {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42394, new Class[0], Void.TYPE).isSupported && this.publisher.listener != null) {
                this.publisher.listener.onInputStreamStartSwitchDefinition();
            }
        });
    }

    @Override
    public void onInputStreamSwitchDefinitionFailed(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, ZmsEngineStreamDefinition zmsEngineStreamDefinition) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream, zmsEngineStreamDefinition}, this, changeQuickRedirect, false, 42388, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, ZmsEngineStreamDefinition.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamSwitchDefinitionFailed(zmsEngine, zmsEngineInputStream, zmsEngineStreamDefinition);
        UnionPlayerUtil.mvpStreamLogger.i("listener", "清晰度切换失败");
        this.publisher.mainHandler.post(() -> {
            if (!PatchProxy.proxy(new Object[]{zmsEngineStreamDefinition}, this, changeQuickRedirect, false, 42391, new Class[]{ZmsEngineStreamDefinition.class}, Void.TYPE).isSupported && this.publisher.listener != null) {
                this.publisher.listener.onInputStreamSwitchDefinitionFail(zmsEngineStreamDefinition);
            }
        });
    }

    @Override
    public void onInputStreamVideoSizeChanged(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, int i, int i2) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 42386, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamVideoSizeChanged(zmsEngine, zmsEngineInputStream, i, i2);
        // Any video size change is reported to the listener as the end of a definition switch; the
        // width and height i and i2 are not forwarded.
        UnionPlayerUtil.mvpStreamLogger.i("listener", "清晰度切换结束");
        this.publisher.mainHandler.post(() -> {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42393, new Class[0], Void.TYPE).isSupported && this.publisher.listener != null) {
                this.publisher.listener.onInputStreamEndSwitchDefinition();
            }
        });
    }

    @Override
    public void onOutputStreamConnFailed(ZmsEngine zmsEngine, ZmsEngineOutputStream zmsEngineOutputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineOutputStream}, this, changeQuickRedirect, false, 42376, new Class[]{ZmsEngine.class, ZmsEngineOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onOutputStreamConnFailed(zmsEngine, zmsEngineOutputStream);
        // Log-only and not posted; neither the publisher nor its listener is told of this failure.
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onOutputStreamConnFailed");
    }

    @Override
    public void onOutputStreamConnected(ZmsEngine zmsEngine, ZmsEngineOutputStream zmsEngineOutputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineOutputStream}, this, changeQuickRedirect, false, 42367, new Class[]{ZmsEngine.class, ZmsEngineOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("listener", "OnOutputStreamConnected");
        if (UnionPlayerUtil.isActivityDead(this.publisher.context)) {
            return;
        }
        // Callbacks for an output stream the publisher no longer treats as its publish stream are
        // logged as stale and dropped before posting.
        if (!this.publisher.isPublishStream(zmsEngineOutputStream)) {
            UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[STATE] ignore stale connected callback");
        } else {
            this.publisher.mainHandler.post(() -> {
                // isPublishStream is checked again when the runnable runs, because the publish
                // stream can change while the runnable waits in the queue.
                if (PatchProxy.proxy(new Object[]{zmsEngineOutputStream}, this, changeQuickRedirect, false, 42409, new Class[]{ZmsEngineOutputStream.class}, Void.TYPE).isSupported || !this.publisher.isPublishStream(zmsEngineOutputStream)) {
                    return;
                }
                UnionPlayerUtil.mvpStreamLogger.e("onPublishSuccess", "streamId:" + this.publisher.config.userId);
                // In the connect flow a successful push is only one condition. It is marked done,
                // and the mic connection is reported only once micChecker holds every condition;
                // publishing, the toast and onPublishSuccess are all skipped on this path.
                if (this.publisher.publishState == 1) {
                    this.publisher.micChecker.markConditionDone(this.publisher.pushCondition);
                    UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "onPublishSuccess, 推流成功, 检查是否举手成功");
                    if (this.publisher.micChecker.isAllChecked()) {
                        this.publisher.notifyMicConnectSuccess();
                        return;
                    }
                    return;
                }
                // The normal publish path: toast, listener callback with config.userId as the
                // stream id, then publishing is set to true.
                UnionPlayerUtil.logAndToast("推流成功");
                if (this.publisher.listener != null) {
                    this.publisher.listener.onPublishSuccess(this.publisher.config.userId);
                }
                this.publisher.publishing = true;
                // Without a preview view, holder or valid surface, the runnable returns early and
                // needStartPreviewAfterPush is left unchanged.
                if (this.publisher.previewView == null || this.publisher.previewView.getHolder() == null) {
                    return;
                }
                SurfaceHolder holder = this.publisher.previewView.getHolder();
                if (holder.getSurface() == null || !holder.getSurface().isValid()) {
                    return;
                }
                UnionPlayerUtil.mvpStreamLogger.e("startPublish", "推流成功后，surface不为空主动触发一次渲染mNeedStartPreviewAfterPush= " + this.publisher.needStartPreviewAfterPush);
                // A one-shot skip. If the flag is false when the push connects with a valid
                // surface, no bind happens this time and the flag then becomes true. The next
                // connect with a valid surface binds the local preview.
                if (this.publisher.needStartPreviewAfterPush) {
                    this.publisher.bindLocalPreview(holder);
                }
                // Set to true after every connect that reaches this point, whether or not a bind
                // just happened.
                this.publisher.needStartPreviewAfterPush = true;
            });
        }
    }

    @Override
    public void onOutputStreamDisconnect(ZmsEngine zmsEngine, ZmsEngineOutputStream zmsEngineOutputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineOutputStream}, this, changeQuickRedirect, false, 42368, new Class[]{ZmsEngine.class, ZmsEngineOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // Log-only; publishing is not cleared and no listener is told.
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onOutputStreamDisconnect");
    }

    @Override
    public void onOutputStreamFailed(ZmsEngine zmsEngine, ZmsEngineOutputStream zmsEngineOutputStream, int i, String str) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineOutputStream, new Integer(i), str}, this, changeQuickRedirect, false, 42370, new Class[]{ZmsEngine.class, ZmsEngineOutputStream.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onOutputStreamFailed");
        if (UnionPlayerUtil.isActivityDead(this.publisher.context)) {
            return;
        }
        // Stale output streams are dropped here too, so a failure for a replaced stream changes
        // neither publishing nor the mic state.
        if (!this.publisher.isPublishStream(zmsEngineOutputStream)) {
            UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[STATE] ignore stale failed callback");
            return;
        }
        // Runs right away on the callback thread, before the runnable below is posted, and only
        // when the failed stream is the current audio-only output.
        if (this.publisher.isCurrentAudioOnlyOutput(zmsEngineOutputStream)) {
            this.publisher.stopPreview();
        }
        this.publisher.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 42408, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            UnionPlayerUtil.mvpStreamLogger.e("onPublishFailed", "errorNo: " + i + ", msg = " + str);
            // Cleared before branching, so every failure that gets this far marks the publisher as
            // not publishing, whichever callback follows.
            this.publisher.publishing = false;
            // Same state split as the stream-mode disconnect. Here, though, the engine's own code
            // and message are passed, and any other state falls through to onPublishFailed.
            if (this.publisher.publishState == 1) {
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "onPublishFailed, connect失败");
                this.publisher.onMicConnectFailed(i, str);
            } else if (this.publisher.publishState == 2) {
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "onPublishFailed, push失败");
                this.publisher.onMicPushFailed(i, str);
            } else if (this.publisher.listener != null) {
                // The listener gets the message first and the code second, the reverse of the mic
                // failure calls above.
                this.publisher.listener.onPublishFailed(str, i);
            }
        });
    }

    @Override
    public void onOutputStreamReconnected(ZmsEngine zmsEngine, ZmsEngineOutputStream zmsEngineOutputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineOutputStream}, this, changeQuickRedirect, false, 42369, new Class[]{ZmsEngine.class, ZmsEngineOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // Log-only; a reconnected output stream changes no publisher state.
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onOutputStreamReconnected");
    }

    @Override
    public void onPreviewFailed(ZmsEngine zmsEngine, ZmsEnginePreview zmsEnginePreview, int i, String str) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEnginePreview, new Integer(i), str}, this, changeQuickRedirect, false, 42379, new Class[]{ZmsEngine.class, ZmsEnginePreview.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPreviewFailed(zmsEngine, zmsEnginePreview, i, str);
        if (UnionPlayerUtil.isActivityDead(this.publisher.context)) {
            return;
        }
        this.publisher.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{zmsEnginePreview, new Integer(i), str}, this, changeQuickRedirect, false, 42399, new Class[]{ZmsEnginePreview.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            UnionPlayerUtil.mvpStreamLogger.e("listener", "onPreviewFailed, streamId = " + this.publisher.findStreamIdByPreview(zmsEnginePreview) + ", errorNo: " + i + ", msg = " + str);
            // A failure of the publisher's own local preview is reported as a camera-open failure.
            // The runnable does not return here, so the stream-id lookup below still runs.
            if (zmsEnginePreview == this.publisher.localPreview) {
                UnionPlayerUtil.mvpStreamLogger.e("startPreview", "preview fail, 推流失败");
                this.publisher.onCameraOpenFailed();
            }
            String previewStreamId = this.publisher.findStreamIdByPreview(zmsEnginePreview);
            // Previews with no stream id end here after the camera check; previews with an id only
            // get a detailed log line, with no listener call.
            if (previewStreamId == null) {
                return;
            }
            StringBuilder append = new StringBuilder().append("拉流预览失败，streamId: ").append(previewStreamId).append(", errorNo: ");
            append.append(i).append(", msg = ").append(str);
            UnionPlayerUtil.mvpStreamLogger.e("subscribe", append.toString());
        });
    }

    @Override
    public void onPreviewFirstFrame(ZmsEngine zmsEngine, ZmsEnginePreview zmsEnginePreview) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEnginePreview}, this, changeQuickRedirect, false, 42380, new Class[]{ZmsEngine.class, ZmsEnginePreview.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPreviewFirstFrame(zmsEngine, zmsEnginePreview);
        if (UnionPlayerUtil.isActivityDead(this.publisher.context)) {
            return;
        }
        this.publisher.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{zmsEnginePreview}, this, changeQuickRedirect, false, 42398, new Class[]{ZmsEnginePreview.class}, Void.TYPE).isSupported) {
                return;
            }
            UnionPlayerUtil.mvpStreamLogger.e("listener", "onPreviewFirstFrame, streamId = " + this.publisher.findStreamIdByPreview(zmsEnginePreview));
            // The local preview's first frame is only logged; no listener is notified.
            if (zmsEnginePreview == this.publisher.localPreview) {
                UnionPlayerUtil.mvpStreamLogger.e("startPreview", "推流第一帧真实渲染成功");
                return;
            }
            // For other previews the id is not null-checked, so an unmapped preview is logged with
            // the text "null".
            String previewStreamId = this.publisher.findStreamIdByPreview(zmsEnginePreview);
            StringBuilder append = new StringBuilder().append("拉流第一帧渲染真实渲染成功，streamId = ").append(previewStreamId);
            UnionPlayerUtil.mvpStreamLogger.e("subscribe", append.toString());
        });
    }

    @Override
    public void onPreviewSuccess(ZmsEngine zmsEngine, ZmsEnginePreview zmsEnginePreview) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEnginePreview}, this, changeQuickRedirect, false, 42378, new Class[]{ZmsEngine.class, ZmsEnginePreview.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPreviewSuccess(zmsEngine, zmsEnginePreview);
        // No activity-liveness check, so the success log is posted even after the context is gone.
        this.publisher.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{zmsEnginePreview}, this, changeQuickRedirect, false, 42400, new Class[]{ZmsEnginePreview.class}, Void.TYPE).isSupported) {
                return;
            }
            UnionPlayerUtil.mvpStreamLogger.e("listener", "onPreviewSuccess, streamId = " + this.publisher.findStreamIdByPreview(zmsEnginePreview));
        });
    }

    @Override
    public void onReleaseEngineFinished(ZmsEngine zmsEngine) {
        if (PatchProxy.proxy(new Object[]{zmsEngine}, this, changeQuickRedirect, false, 42364, new Class[]{ZmsEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReleaseEngineFinished(zmsEngine);
        // Logged only after the super call; the publisher is not updated when the engine release
        // finishes.
        UnionPlayerUtil.mvpStreamLogger.e("releaseSdk", "zmsEngine 释放成功");
    }

    @Override
    public void onZmsEngineFailed(ZmsEngine zmsEngine, int i, String str) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, new Integer(i), str}, this, changeQuickRedirect, false, 42366, new Class[]{ZmsEngine.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The log is written before the liveness check, so failures after the activity dies are
        // still recorded but never reach initStage.
        UnionPlayerUtil.mvpStreamLogger.e("listener", "init zmsEngine 初始化失败 code:" + i + ",msg:" + str);
        if (UnionPlayerUtil.isActivityDead(this.publisher.context)) {
            return;
        }
        this.publisher.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 42410, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Stage 3 marks an engine init failure. The code and message are appended to initLog
            // before checkInitResult reads the combined state.
            this.publisher.initStage = 3;
            StringBuilder sb = this.publisher.initLog;
            sb.append("[engine] fail, code = ").append(i).append(", msg = ").append(str).append(";");
            this.publisher.checkInitResult();
        });
    }

    @Override
    public void onZmsEngineSuccess(ZmsEngine zmsEngine) {
        if (PatchProxy.proxy(new Object[]{zmsEngine}, this, changeQuickRedirect, false, 42363, new Class[]{ZmsEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("listener", "init zmsEngine 初始化成功");
        if (UnionPlayerUtil.isActivityDead(this.publisher.context)) {
            return;
        }
        this.publisher.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42412, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Stage 2 marks engine init success. Unlike the failure path, nothing is appended
            // after "[engine] success", so later initLog entries follow it directly.
            this.publisher.initStage = 2;
            this.publisher.initLog.append("[engine] success");
            this.publisher.checkInitResult();
        });
    }
}
