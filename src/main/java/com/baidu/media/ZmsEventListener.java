/*
 * Receives the streaming engine's callbacks, logs them, and turns the relevant ones into state
 * changes and listener calls on the shared RtcStreamManager. Most handlers first check on the
 * callback thread whether the manager's activity is dead, then post the real work to
 * manager.mainHandler, so manager fields and manager.listener are touched on that handler's
 * thread. Every override and every posted lambda starts with a PatchProxy check and returns early
 * when it reports the call as handled. Mic connection success needs two conditions in either
 * order, the output-stream connection and the PREPARE mode change, tracked through
 * manager.micChecker.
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
 * Holds no state of its own apart from the manager reference; each callback reads or writes fields
 * on that manager, so the manager's field meanings are the contract here.
 */
public class ZmsEventListener extends ZmsRunningEvent {
    /**
     * Static redirect object passed into every PatchProxy.proxy call below, both in the overrides
     * and inside the posted lambdas.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Final, so one listener instance always reports to the same manager; all init, publish, mic
     * and subscribe state lives there.
     */
    final RtcStreamManager manager;

    /**
     * Package-private, so only code in this package can build the listener and bind it to a
     * manager.
     */
    ZmsEventListener(RtcStreamManager manager) {
        this.manager = manager;
    }

    @Override
    public void onZmsEngineSuccess(ZmsEngine zmsEngine) {
        // PatchProxy check: when isSupported is true the whole callback is skipped, including the
        // logging and the post below; each call site passes its own number and argument types.
        if (PatchProxy.proxy(new Object[]{zmsEngine}, this, changeQuickRedirect, false, 42566,
                new Class[]{ZmsEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("listener", "init zmsEngine 初始化成功");
        // Checked before posting so that no work is queued for an activity that is already gone;
        // nothing is recorded for engine init in that case.
        if (UnionPlayerUtil.isActivityDead(manager.activity)) return;
        // Init state is written on the handler's thread so that checkInitResult always sees
        // initStage and initStatusLog from one thread.
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42611,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Stage 2 marks engine success and stage 3 marks failure; checkInitResult reads these
            // values to decide the overall init outcome.
            manager.initStage = 2;
            manager.initStatusLog.append("[engine] success");
            // Called after both the stage and the log are updated, so the result check sees the
            // finished entry.
            manager.checkInitResult();
        });
    }

    @Override
    public void onZmsEngineFailed(ZmsEngine zmsEngine, int errorNo, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, new Integer(errorNo), errorMsg}, this, changeQuickRedirect, false, 42569,
                new Class[]{ZmsEngine.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logged before the activity check, so the failure code and message reach the log even
        // when nothing else is done.
        UnionPlayerUtil.mvpStreamLogger.e("listener", "init zmsEngine 初始化失败 code:" + errorNo + ",msg:" + errorMsg);
        if (UnionPlayerUtil.isActivityDead(manager.activity)) return;
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{new Integer(errorNo), errorMsg}, this, changeQuickRedirect, false, 42609,
                    new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            manager.initStage = 3;
            // With errorNo 7 and errorMsg "timeout" this appends "[engine] fail, code = 7, msg =
            // timeout;" to the shared init log.
            manager.initStatusLog.append("[engine] fail, code = ").append(errorNo).append(", msg = ").append(errorMsg).append(";");
            manager.checkInitResult();
        });
    }

    @Override
    public void onReleaseEngineFinished(ZmsEngine zmsEngine) {
        if (PatchProxy.proxy(new Object[]{zmsEngine}, this, changeQuickRedirect, false, 42567,
                new Class[]{ZmsEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the base handler runs and a log line follows; no manager state changes when the
        // engine release finishes.
        super.onReleaseEngineFinished(zmsEngine);
        UnionPlayerUtil.mvpStreamLogger.e("releaseSdk", "zmsEngine 释放成功");
    }

    @Override
    public void onAccMobileRxTip(ZmsEngine zmsEngine, final long l) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, new Long(l)}, this, changeQuickRedirect, false, 42568,
                new Class[]{ZmsEngine.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onAccMobileRxTip(zmsEngine, l);
        UnionPlayerUtil.mvpStreamLogger.e("onAccMobileRxTip", "使用流量 tip");
        if (UnionPlayerUtil.isActivityDead(manager.activity)) return;
        // The tip value l is passed on unchanged; a null listener is checked together with the
        // patch check, so the lambda does nothing when no listener is set.
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{new Long(l)}, this, changeQuickRedirect, false, 42610,
                    new Class[]{Long.TYPE}, Void.TYPE).isSupported || manager.listener == null) {
                return;
            }
            manager.listener.onAccMobileRxTip(l);
        });
    }

    @Override
    public void onOutputStreamConnected(ZmsEngine zmsEngine, ZmsEngineOutputStream zmsEngineOutputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineOutputStream}, this, changeQuickRedirect, false, 42570,
                new Class[]{ZmsEngine.class, ZmsEngineOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("listener", "OnOutputStreamConnected");
        if (UnionPlayerUtil.isActivityDead(manager.activity)) return;
        // Callbacks for an output stream that is no longer the manager's current one are dropped
        // before any work is queued.
        if (!manager.isCurrentOutputStream(zmsEngineOutputStream)) {
            UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[STATE] ignore stale connected callback");
            return;
        }
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{zmsEngineOutputStream}, this, changeQuickRedirect, false, 42608,
                    new Class[]{ZmsEngineOutputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            // Checked again on the handler thread, because the current output stream can be
            // replaced between posting and running this lambda.
            if (!manager.isCurrentOutputStream(zmsEngineOutputStream)) {
                return;
            }
            UnionPlayerUtil.mvpStreamLogger.e("onPublishSuccess", "streamId:" + manager.config.userId);
            // micState 1 is the mic-connect flow: a connected output stream is only one of the
            // conditions, so success is reported only after micChecker shows every condition done.
            if (manager.micState == 1) {
                manager.micChecker.markConditionDone(manager.pushCheckTask);
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "onPublishSuccess, 推流成功, 检查是否举手成功");
                // The other condition is changeCheckTask, marked in
                // onInputStreamSetStreamChangeSuccess for PREPARE mode; whichever callback runs
                // second triggers notifyMicConnectSuccess.
                if (manager.micChecker.isAllChecked()) {
                    manager.notifyMicConnectSuccess();
                }
            } else {
                // Any other micState is the plain publish path: toast, listener callback with the
                // user id as stream id, then the publishSuccess flag.
                UnionPlayerUtil.logAndToast("推流成功");
                if (manager.listener != null) {
                    manager.listener.onPublishSuccess(manager.config.userId);
                }
                // Set after the listener call, so code running inside onPublishSuccess still reads
                // the previous value.
                manager.publishSuccess = true;

                // 推流成功后，surface不为空主动触发一次渲染
                if (manager.localSurfaceView == null || manager.localSurfaceView.getHolder() == null) return;
                SurfaceHolder holder = manager.localSurfaceView.getHolder();
                // A missing or invalid Surface also returns early, again without touching
                // needStartPreviewAfterPush.
                if (holder.getSurface() == null || !holder.getSurface().isValid()) return;
                UnionPlayerUtil.mvpStreamLogger.e("startPublish", "推流成功后，surface不为空主动触发一次渲染 mNeedStartPreviewAfterPush= "+manager.needStartPreviewAfterPush);
                // The render runs only when the flag is already true; if it was false, this
                // connection skips the render and the line below arms it, so the next connected
                // callback with a valid surface renders.
                if(manager.needStartPreviewAfterPush){
                    manager.startLocalPreviewRender(holder);
                }
                // Set to true on every pass that gets this far, whether or not a render was
                // started.
                manager.needStartPreviewAfterPush=true;
            }
        });
    }

    @Override
    public void onOutputStreamDisconnect(ZmsEngine zmsEngine, ZmsEngineOutputStream zmsEngineOutputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineOutputStream}, this, changeQuickRedirect, false, 42571,
                new Class[]{ZmsEngine.class, ZmsEngineOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // A disconnect is only logged; publishSuccess and micState keep their values until a
        // failed callback arrives.
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onOutputStreamDisconnect");
    }

    @Override
    public void onOutputStreamFailed(ZmsEngine zmsEngine, ZmsEngineOutputStream zmsEngineOutputStream, final int errorNo, final String errorMsg) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineOutputStream, new Integer(errorNo), errorMsg}, this, changeQuickRedirect, false, 42573,
                new Class[]{ZmsEngine.class, ZmsEngineOutputStream.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onOutputStreamFailed");
        if (UnionPlayerUtil.isActivityDead(manager.activity)) return;
        // Same stale-stream filter as the connected callback, so failures of a replaced output
        // stream do not reset publish state.
        if (!manager.isCurrentOutputStream(zmsEngineOutputStream)) {
            UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[STATE] ignore stale failed callback");
            return;
        }
        // For an audio-only stream the preview is stopped at once on the callback thread, before
        // the failure is reported through the handler.
        if (manager.isAudioOnlyStream(zmsEngineOutputStream)) {
            manager.stopPreview();
        }
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{new Integer(errorNo), errorMsg}, this, changeQuickRedirect, false, 42607,
                    new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            UnionPlayerUtil.mvpStreamLogger.e("onPublishFailed", "errorNo: " + errorNo + ", msg = " + errorMsg);
            // Cleared before any failure is reported, so listeners see publishing as not
            // successful.
            manager.publishSuccess = false;
            // micState picks the report: 1 goes to the mic-connect failure, 2 to the mic-push
            // failure, and any other value to the listener's onPublishFailed.
            if (manager.micState == 1) {
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "onPublishFailed, connect失败");
                manager.notifyMicConnectFail(errorNo, errorMsg);
            } else if (manager.micState == 2) {
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "onPublishFailed, push失败");
                manager.notifyMicPushFail(errorNo, errorMsg);
            } else {
                if (manager.listener != null) {
                    // Note the argument order here is message first, then code, the reverse of the
                    // notifyMic methods above.
                    manager.listener.onPublishFailed(errorMsg, errorNo);
                }
            }
        });
    }

    @Override
    public void onOutputStreamConnFailed(ZmsEngine zmsEngine, ZmsEngineOutputStream zmsEngineOutputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineOutputStream}, this, changeQuickRedirect, false, 42579,
                new Class[]{ZmsEngine.class, ZmsEngineOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // A connection failure on an output stream is only logged; the failure report to callers
        // comes from onOutputStreamFailed.
        super.onOutputStreamConnFailed(zmsEngine, zmsEngineOutputStream);
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onOutputStreamConnFailed");
    }

    @Override
    public void onOutputStreamReconnected(ZmsEngine zmsEngine, ZmsEngineOutputStream zmsEngineOutputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineOutputStream}, this, changeQuickRedirect, false, 42572,
                new Class[]{ZmsEngine.class, ZmsEngineOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reconnection is only logged and does not set publishSuccess back to true.
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onOutputStreamReconnected");
    }

    @Override
    public void onPreviewSuccess(ZmsEngine zmsEngine, ZmsEnginePreview zmsEnginePreview) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEnginePreview}, this, changeQuickRedirect, false, 42581,
                new Class[]{ZmsEngine.class, ZmsEnginePreview.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPreviewSuccess(zmsEngine, zmsEnginePreview);
        // The stream id is looked up from the preview only for the log line; it may be null for a
        // preview the manager does not map to a stream.
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onPreviewSuccess, streamId = " + manager.findStreamIdByPreview(zmsEnginePreview));
    }

    @Override
    public void onPreviewFailed(ZmsEngine zmsEngine, ZmsEnginePreview zmsEnginePreview, final int errorNo, final String errorMsg) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEnginePreview, new Integer(errorNo), errorMsg}, this, changeQuickRedirect, false, 42582,
                new Class[]{ZmsEngine.class, ZmsEnginePreview.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPreviewFailed(zmsEngine, zmsEnginePreview, errorNo, errorMsg);
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onPreviewFailed, streamId = "
                + manager.findStreamIdByPreview(zmsEnginePreview) + ", errorNo: " + errorNo + ", msg = " + errorMsg);
        // Logged before this check, so preview failures are recorded even after the activity has
        // gone.
        if (UnionPlayerUtil.isActivityDead(manager.activity)) return;
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{zmsEnginePreview, new Integer(errorNo), errorMsg}, this, changeQuickRedirect, false, 42602,
                    new Class[]{ZmsEnginePreview.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Compared by reference against the manager's local preview; only the local camera
            // preview triggers camera error handling.
            if (zmsEnginePreview == manager.localPreview) {
                //本地预览失败
                UnionPlayerUtil.mvpStreamLogger.e("startPreview", "preview fail, 推流失败");
                manager.handleCameraOpenError();
            }
            // Not an else branch: after the local-preview case the stream id lookup still runs,
            // and any mapped stream gets its own log line.
            final String streamId = manager.findStreamIdByPreview(zmsEnginePreview);
            if (streamId != null) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe", "拉流预览失败，streamId: " + streamId + ", errorNo: " + errorNo + ", msg = " + errorMsg);
            }
        });
    }

    @Override
    public void onPreviewFirstFrame(ZmsEngine zmsEngine, ZmsEnginePreview zmsEnginePreview) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEnginePreview}, this, changeQuickRedirect, false, 42583,
                new Class[]{ZmsEngine.class, ZmsEnginePreview.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPreviewFirstFrame(zmsEngine, zmsEnginePreview);
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onPreviewFirstFrame, streamId = " + manager.findStreamIdByPreview(zmsEnginePreview));
        if (UnionPlayerUtil.isActivityDead(manager.activity)) return;
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{zmsEnginePreview}, this, changeQuickRedirect, false, 42601,
                    new Class[]{ZmsEnginePreview.class}, Void.TYPE).isSupported) {
                return;
            }
            // First frames are only logged here, split into local preview and pulled stream; the
            // listener is not notified from this callback.
            if (zmsEnginePreview == manager.localPreview) {
                UnionPlayerUtil.mvpStreamLogger.e("startPreview", "推流第一帧真实渲染成功");
            } else {
                final String streamId = manager.findStreamIdByPreview(zmsEnginePreview);
                UnionPlayerUtil.mvpStreamLogger.e("subscribe", "拉流第一帧渲染真实渲染成功，streamId = " + streamId);
            }
        });
    }

    @Override
    public void onInputStreamVideoSizeChanged(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, int width, int height) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 42589,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No activity check and no stream filter here, unlike most handlers: any video size change
        // of an input stream is reported as the end of a definition switch.
        super.onInputStreamVideoSizeChanged(zmsEngine, zmsEngineInputStream, width, height);
        UnionPlayerUtil.mvpStreamLogger.i("listener", "清晰度切换结束");
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42596,
                    new Class[0], Void.TYPE).isSupported || manager.listener == null) {
                return;
            }
            // The new width and height are not forwarded; the listener only learns that the switch
            // ended.
            manager.listener.onInputStreamEndSwitchDefinition();
        });
    }

    @Override
    public void onInputStreamStartSwitchDefinition(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream}, this, changeQuickRedirect, false, 42588,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamStartSwitchDefinition(zmsEngine, zmsEngineInputStream);
        UnionPlayerUtil.mvpStreamLogger.i("listener", "清晰度开始切换（rtmp使用）");
        // Posted without an activity check; only a null listener stops the call.
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42597,
                    new Class[0], Void.TYPE).isSupported || manager.listener == null) {
                return;
            }
            manager.listener.onInputStreamStartSwitchDefinition();
        });
    }

    @Override
    public void onInputStreamSwitchDefinitionFailed(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, ZmsEngineStreamDefinition definition) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream, definition}, this, changeQuickRedirect, false, 42591,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, ZmsEngineStreamDefinition.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamSwitchDefinitionFailed(zmsEngine, zmsEngineInputStream, definition);
        UnionPlayerUtil.mvpStreamLogger.i("listener", "清晰度切换失败");
        // The requested definition is captured by the lambda and handed to the listener unchanged.
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{definition}, this, changeQuickRedirect, false, 42594,
                    new Class[]{ZmsEngineStreamDefinition.class}, Void.TYPE).isSupported || manager.listener == null) {
                return;
            }
            manager.listener.onInputStreamSwitchDefinitionFail(definition);
        });
    }

    @Override
    public void onInputStreamNeedSwitchDefinition(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream}, this, changeQuickRedirect, false, 42590,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamNeedSwitchDefinition(zmsEngine, zmsEngineInputStream);
        UnionPlayerUtil.mvpStreamLogger.i("listener", "检测到卡顿，需要切换清晰度");
        // Raised when the engine asks for a definition switch; the listener only gets a signal
        // with no stream or definition argument.
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42595,
                    new Class[0], Void.TYPE).isSupported || manager.listener == null) {
                return;
            }
            manager.listener.onInputStreamNeedSwitchDefinition();
        });
    }

    @Override
    public void onInputStreamPackReceivePerBytes(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, int sum, boolean isHls) {
        // The boolean isHls is boxed as a Byte of 1 or 0 for the proxy argument array, while the
        // class array still declares Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream, new Integer(sum), new Byte(isHls ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 42592,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamPackReceivePerBytes(zmsEngine, zmsEngineInputStream, sum, isHls);
        // sum and isHls are forwarded as received; there is no activity check before this post.
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{new Integer(sum), new Byte(isHls ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 42593,
                    new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || manager.listener == null) {
                return;
            }
            manager.listener.onInputStreamPackReceivePerBytes(sum, isHls);
        });
    }

    @Override
    public void onInputStreamSetStreamModeFailed(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream,
                                                  ZmsEngineStreamMode mode, final int errorNo, final String errorMsg) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream, mode, new Integer(errorNo), errorMsg}, this, changeQuickRedirect, false, 42585,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, ZmsEngineStreamMode.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamSetStreamModeFailed(zmsEngine, zmsEngineInputStream, mode, errorNo, errorMsg);
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onInputStreamSetStreamModeFailed，onMicPushFail, mode = " + mode
                + ", errNo = " + errorNo + ", msg = " + errorMsg);
        // The failure is logged first and only reported further when the activity is alive.
        if (UnionPlayerUtil.isActivityDead(manager.activity)) return;
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{mode, new Integer(errorNo), errorMsg}, this, changeQuickRedirect, false, 42599,
                    new Class[]{ZmsEngineStreamMode.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // PREPARE mode failures count as a failed mic connect and REAL mode failures as a
            // failed mic push; any other mode is only logged.
            if (mode == ZmsEngineStreamMode.STREAM_MODE_PREPARE) {
                //prepare
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "onInputStreamSetStreamModeFailed，connect失败");
                manager.notifyMicConnectFail(errorNo, errorMsg);
            } else if (mode == ZmsEngineStreamMode.STREAM_MODE_REAL) {
                //real
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "onInputStreamSetStreamModeFailed, push失败");
                manager.notifyMicPushFail(errorNo, errorMsg);
            }
        });
    }

    @Override
    public void onInputStreamSetStreamModeDisconnect(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream}, this, changeQuickRedirect, false, 42586,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamSetStreamModeDisconnect(zmsEngine, zmsEngineInputStream);
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onInputStreamSetStreamModeDisconnect，onMicPushFail");
        // Unlike the mode-failure handler, this one picks the report from micState rather than a
        // mode argument, and does nothing when micState is neither 1 nor 2.
        if (UnionPlayerUtil.isActivityDead(manager.activity)) return;
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42598,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (manager.micState == 1) {
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "onInputStreamSetStreamModeDisconnect, connect失败");
                // No engine error is supplied here, so the fixed code -1000 and a fixed message
                // are reported.
                manager.notifyMicConnectFail(-1000, "connect失败，可能是主讲点击结束");
            } else if (manager.micState == 2) {
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "onInputStreamSetStreamModeDisconnect, push失败");
                manager.notifyMicPushFail(-1000, "push失败，可能是主讲点击结束");
            }
        });
    }

    @Override
    public void onInputStreamSetStreamChangeSuccess(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, ZmsEngineStreamMode mode) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream, mode}, this, changeQuickRedirect, false, 42584,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, ZmsEngineStreamMode.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamSetStreamChangeSuccess(zmsEngine, zmsEngineInputStream, mode);
        UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "onInputStreamSetStreamChangeSuccess，onMicPushSuccess, mode = " + mode);
        if (UnionPlayerUtil.isActivityDead(manager.activity)) return;
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 42600,
                    new Class[]{ZmsEngineStreamMode.class}, Void.TYPE).isSupported) {
                return;
            }
            // A PREPARE change is one of the two mic-connect conditions; it marks changeCheckTask
            // and reports success only if the output-stream condition is done too.
            if (mode == ZmsEngineStreamMode.STREAM_MODE_PREPARE) {
                //prepare
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "onInputStreamSetStreamChangeSuccess, connect成功");
                manager.micChecker.markConditionDone(manager.changeCheckTask);
                if (manager.micChecker.isAllChecked()) {
                    manager.notifyMicConnectSuccess();
                }
            } else if (mode == ZmsEngineStreamMode.STREAM_MODE_REAL) {
                //real
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "onInputStreamSetStreamChangeSuccess, push成功");
                // A REAL change means the mic push succeeded and goes straight to the listener;
                // micChecker is not involved.
                if (manager.listener != null) {
                    manager.listener.onMicPushSuccess();
                }
            }
        });
    }

    @Override
    public void onInputStreamFrameDetail(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, String s) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream, s}, this, changeQuickRedirect, false, 42587,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamFrameDetail(zmsEngine, zmsEngineInputStream, s);
        // In low frame rate mode the frame detail string is dropped and only a log line is
        // written.
        if(manager.lowFrameRateMode){
            UnionPlayerUtil.mvpStreamLogger.i("listener", "onInputStreamFrameDetail return because of media reduce experience ");
        }else {
            // Called directly on the callback thread, not posted, so onSampleDataReceived runs on
            // whatever thread the engine uses.
            manager.onSampleDataReceived(s);
        }
    }

    @Override
    public void onInputStreamBuffering(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, boolean buffering) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream, new Byte(buffering ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 42565,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamBuffering(zmsEngine, zmsEngineInputStream, buffering);
        // Only the start of buffering is reported; a false value, the end of buffering, is ignored
        // after the base handler runs.
        if (!buffering) return;
        UnionPlayerUtil.mvpStreamLogger.e("listener", "收到网络较差回调，提示用户切换清晰度");

        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42612,
                    new Class[0], Void.TYPE).isSupported || manager.listener == null) {
                return;
            }
            // Posted without an activity check; the listener decides how to tell the user the
            // network is poor.
            manager.listener.netIsBadToast();
        });
    }

    @Override
    public void onInputStreamConnected(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream}, this, changeQuickRedirect, false, 42575,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // This handler checks for a dead activity inside the lambda on the handler thread, not
        // before posting.
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{zmsEngineInputStream}, this, changeQuickRedirect, false, 42604,
                    new Class[]{ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!UnionPlayerUtil.isActivityDead(manager.activity)) {
                UnionPlayerUtil.mvpStreamLogger.e("listener", "onInputStreamConnected, streamId = "
                        + manager.findStreamIdByInputStream(zmsEngineInputStream));
                if (manager.listener != null) {
                    manager.listener.onRtcInputStreamConnected();
                }
            }
        });
    }

    @Override
    public void onInputStreamConnFailed(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream}, this, changeQuickRedirect, false, 42580,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // Input connection failures are only logged; onInputStreamFailed is the handler that
        // reports play failure.
        super.onInputStreamConnFailed(zmsEngine, zmsEngineInputStream);
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onInputStreamConnFailed, streamId = "
                + manager.findStreamIdByInputStream(zmsEngineInputStream));
    }

    @Override
    public void onInputStreamReconnected(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream}, this, changeQuickRedirect, false, 42577,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reconnects and disconnects of input streams are only logged with the stream id that the
        // manager maps to them.
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onInputStreamReconnected, streamId = "
                + manager.findStreamIdByInputStream(zmsEngineInputStream));
    }

    @Override
    public void onInputStreamDisconnect(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream}, this, changeQuickRedirect, false, 42576,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onInputStreamDisconnect, streamId = "
                + manager.findStreamIdByInputStream(zmsEngineInputStream));
    }

    @Override
    public void onInputStreamFailed(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, final int errorNo, final String errorMsg) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream, new Integer(errorNo), errorMsg}, this, changeQuickRedirect, false, 42578,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onInputStreamFailed, streamId = "
                + manager.findStreamIdByInputStream(zmsEngineInputStream));
        // Log first, then skip all reporting when the activity is dead.
        if (UnionPlayerUtil.isActivityDead(manager.activity)) return;
        //拉流失败
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{zmsEngineInputStream, new Integer(errorNo), errorMsg}, this, changeQuickRedirect, false, 42603,
                    new Class[]{ZmsEngineInputStream.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Looked up again on the handler thread; a null id means the manager no longer maps
            // this input stream, and then no toast or listener call happens.
            final String streamId = manager.findStreamIdByInputStream(zmsEngineInputStream);
            if (streamId != null) {
                UnionPlayerUtil.mvpStreamLogger.e("onPlayFail", "streamId: " + streamId + ", errorNo: " + errorNo + ", msg = " + errorMsg);
                String toastText = "拉流失败";
                UnionPlayerUtil.logAndToast(toastText);
                if (manager.listener != null) {
                    // The third argument is always 0 from this handler.
                    manager.listener.onPlayFail(errorNo, streamId, 0);
                }
            }
        });
    }

    @Override
    public void onInputStreamFirstFrame(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, zmsEngineInputStream}, this, changeQuickRedirect, false, 42574,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInputStreamFirstFrame(zmsEngine, zmsEngineInputStream);
        UnionPlayerUtil.mvpStreamLogger.e("listener", "onInputStreamFirstFrame, streamId = "
                + manager.findStreamIdByInputStream(zmsEngineInputStream));
        if (UnionPlayerUtil.isActivityDead(manager.activity)) return;
        // The first of two posts: it reports play success. Both posts run on the same handler in
        // posting order, so onPlaySuccess comes before onFirstFrame.
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{zmsEngineInputStream}, this, changeQuickRedirect, false, 42606,
                    new Class[]{ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            final String streamId = manager.findStreamIdByInputStream(zmsEngineInputStream);
            if (streamId != null) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe", "拉流成功，streamId: " + streamId);
                String toastText = "拉流成功";
                UnionPlayerUtil.logAndToast(toastText);
                if (manager.listener != null) {
                    //拉流成功
                    manager.listener.onPlaySuccess(streamId);
                }
            }
        });
        // The second post records the first frame and may bind the remote render; it does its own
        // stream id lookup and null check.
        manager.mainHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{zmsEngineInputStream}, this, changeQuickRedirect, false, 42605,
                    new Class[]{ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            final String streamId = manager.findStreamIdByInputStream(zmsEngineInputStream);
            if (streamId != null) {
                // Recorded before the mute check, so a stream with muted video still counts as
                // having had its first frame.
                manager.firstFrameStreamIds.add(streamId);
                // Both the subscribe config and the SurfaceView may be null; the checks below
                // allow for either.
                final StreamEngineConfig config = manager.getSubscribeInfo(streamId);
                final SurfaceView surfaceView = manager.mainViews.get(streamId);
                // With pulled video muted, neither onFirstFrame nor the render binding runs for
                // this stream.
                if (config != null && config.inputStream.isPullMuteVideo()) {
                    UnionPlayerUtil.mvpStreamLogger.e("subscribe", "因为video已经mute，所以不给第一帧回调，streamId = " + streamId);
                } else {
                    UnionPlayerUtil.mvpStreamLogger.e("subscribe", "拉流第一帧渲染，streamId = " + streamId);
                    if (manager.listener != null) {
                        //拉流第一帧渲染
                        manager.listener.onFirstFrame(streamId);
                    }
                    // The render is bound only for streams other than the local user's own id, and
                    // only when a config and a SurfaceView with a holder exist.
                    if (!streamId.equals(manager.config.userId) && config != null && surfaceView != null && surfaceView.getHolder() != null) {
                        SurfaceHolder holder = surfaceView.getHolder();
                        // The Surface must exist and be valid before bindSubscribeRender gets the
                        // holder; otherwise no render is bound from this callback.
                        if (holder.getSurface() != null && holder.getSurface().isValid()) {
                            manager.bindSubscribeRender(config, holder);
                        }
                    }
                }
            }
        });
    }
}
