/*
 * Turns callbacks from a ZmsEngine into changes of ZybVideoController state and calls to its
 * PlayerEventListener list. Most handlers first offer the call to the Robust PatchProxy, then call
 * the superclass, then post a Runnable to controller.uiHandler, so controller fields and listeners
 * are touched on that handler's thread. The first input frame builds the render, AV source and
 * preview from the controller's surfaces. Releasing runs in a chain: onReleaseEngineFinished asks
 * avSourceManager to release with a ReleaseCallback, and that callback stops the preview, releases
 * the engine and clears sdkWasReleased. Buffering, seek and completion events switch
 * controller.shouldTimeUpdate on or off.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.zms.callback.ReleaseListener;
import com.dradenor.zms.callback.ZmsRunningEvent;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineInputStream;
import com.dradenor.zms.engine_stream.ZmsEnginePreview;
import com.dradenor.zms.engine_stream.ZmsEngineStreamAVSource;

/**
 * Subclasses ZmsRunningEvent and overrides only the callbacks it acts on; the others keep the
 * superclass behaviour.
 */
public class EngineEventListener extends ZmsRunningEvent {
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every handler reads or writes this controller's fields, so the controller owns all state
     * shared across callbacks; this class holds nothing of its own.
     */
    final ZybVideoController controller;

    /**
     * Package-private, so only code in com.baidu.media can build it; it only keeps the reference
     * it is given.
     */
    EngineEventListener(ZybVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onZmsEngineSuccess(ZmsEngine engine) {
        // When an installed Robust patch reports the call as supported, the patch has run in place
        // of this body, so the method returns at once; the same guard opens every method and
        // lambda below.
        if (PatchProxy.proxy(new Object[]{engine}, this, changeQuickRedirect, false, 42957, new Class[]{ZmsEngine.class}, Void.TYPE).isSupported)
            return;

        // Inside a lambda, this still means the EngineEventListener, so the nested PatchProxy
        // guard targets the listener instance.
        controller.uiHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42989, new Class[0], Void.TYPE).isSupported)
                return;

            UnionPlayerUtil.logger.e("ZybVideoNewController", " mHasReturnedPlay= " + controller.hasReturnedPlay);
            // engineSucceeded is recorded before the check, so it is set whether or not playback
            // starts here.
            controller.engineSucceeded = true;
            // If hasReturnedPlay is already true when the engine comes up, startPlay runs right
            // away on the UI handler.
            if (controller.hasReturnedPlay) {
                controller.startPlay();
            }
        });
    }

    @Override
    public void onZmsEngineFailed(ZmsEngine engine, final int errorCode, final String errorDesc) {
        // The failure is logged on the calling thread, before anything is posted.
        if (PatchProxy.proxy(new Object[]{engine, errorCode, errorDesc}, this, changeQuickRedirect, false, 42958, new Class[]{ZmsEngine.class, Integer.TYPE, String.class}, Void.TYPE)
                .isSupported)
            return;

        UnionPlayerUtil.logger.e("ZybVideoNewController", "onZmsEngineFailed");

        controller.uiHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorDesc}, this, changeQuickRedirect, false, 42988, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported)
                return;

            // errorCode and errorDesc go to each listener unchanged; entries are not checked for
            // null here, unlike onAccMobileRxTip.
            for (PlayerEventListener listener : controller.listeners) {
                listener.onError(errorCode, errorDesc);
            }
        });

    }

    @Override
    public void onReleaseEngineFinished(final ZmsEngine engine) {
        if (PatchProxy.proxy(new Object[]{engine}, this, changeQuickRedirect, false, 42959, new Class[]{ZmsEngine.class}, Void.TYPE).isSupported)
            return;

        // The superclass handler runs first, then the release of the AV source is queued.
        super.onReleaseEngineFinished(engine);
        UnionPlayerUtil.logger.e("ZybVideoNewController", "onReleaseEngineFinished mIsNeedReleaseZms= " + controller.sdkWasReleased);
        try {
            // The flag is checked both here and again inside the Runnable, because its value can
            // change between posting and running; nothing is posted when uiHandler is null.
            if (controller.sdkWasReleased && controller.uiHandler != null) {
                controller.uiHandler.post(() -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42987, new Class[0], Void.TYPE).isSupported)
                        return;

                    // If sdkWasReleased was cleared after posting, or avSourceManager is null,
                    // nothing is released.
                    if (controller.sdkWasReleased) {
                        if (controller.avSourceManager == null) {
                            return;
                        }
                        // Teardown continues in ReleaseCallback.onReleaseStreamAvFinished once the
                        // AV source release completes.
                        controller.avSourceManager.release(new ReleaseCallback());
                    }
                });
            }
        }
        catch (Exception e) {

        }
    }

    @Override
    public void onAccMobileRxTip(final ZmsEngine engine, final long rxbytes) {
        if (PatchProxy.proxy(new Object[]{engine, new Long(rxbytes)}, this, changeQuickRedirect, false, 42960, new Class[]{ZmsEngine.class, Long.TYPE}, Void.TYPE).isSupported)
            return;

        super.onAccMobileRxTip(engine, rxbytes);

        // The byte count is not in this log line; it is only handed to listeners below.
        UnionPlayerUtil.mvpStreamLogger.e("onAccMobileRxTip", "使用流量 tipbytes");

        controller.uiHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{new Long(rxbytes)}, this, changeQuickRedirect, false, 42986, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
                return;

            // Null entries in the listener list are skipped for this event.
            for (PlayerEventListener listener : controller.listeners) {
                if (listener != null) {
                    listener.onAccMobileRxTip(rxbytes);
                }
            }
        });
    }

    @Override
    public void onInputStreamConnected(final ZmsEngine engine, ZmsEngineInputStream inputStream) {
        if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 42961, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported)
            return;

        super.onInputStreamConnected(engine, inputStream);
        UnionPlayerUtil.logger.e("ZybVideoNewController", "onInputStreamConnected");
    }

    @Override
    public void onInputStreamConnFailed(final ZmsEngine engine, ZmsEngineInputStream inputStream) {
        if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 42962, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported)
            return;

        super.onInputStreamConnFailed(engine, inputStream);
        UnionPlayerUtil.logger.e("ZybVideoNewController", "onInputStreamConnFailed");

        controller.uiHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42985, new Class[0], Void.TYPE).isSupported)
                return;

            for (PlayerEventListener listener : controller.listeners) {
                // Connection failures reach listeners as the generic onError with code -1 and the
                // callback name as the description.
                listener.onError(-1, "onInputStreamConnFailed");
            }
        });
    }

    @Override
    public void onInputStreamBuffering(final ZmsEngine engine, ZmsEngineInputStream inputStream, final boolean end) {
        // Robust passes a boolean argument as a Byte, 1 for true and 0 for false; the same packing
        // appears in the posted lambda and in onInputStreamPackReceivePerBytes.
        if (PatchProxy.proxy(new Object[]{engine, inputStream, new Byte(end ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 42963,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;

        super.onInputStreamBuffering(engine, inputStream, end);
        UnionPlayerUtil.logger.e("ZybVideoNewController", "onInputStreamBuffering end= " + end);

        controller.uiHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{new Byte(end ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 42984, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
                return;

            // end true means buffering finished: time updates resume and onBufferEnd fires; end
            // false stops time updates and fires onBufferStart.
            if (end) {
                controller.shouldTimeUpdate = true;
                for (PlayerEventListener listener : controller.listeners) {
                    listener.onBufferEnd();
                }
            }
            else {
                controller.shouldTimeUpdate = false;
                for (PlayerEventListener listener : controller.listeners) {
                    listener.onBufferStart();
                }
            }
        });
    }

    @Override
    public void onCompleted(final ZmsEngine engine, final ZmsEngineInputStream inputStream) {
        if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 42964, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported)
            return;

        super.onCompleted(engine, inputStream);
        UnionPlayerUtil.logger.e("ZybVideoNewController", "onCompleted");

        controller.uiHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42983, new Class[0], Void.TYPE).isSupported)
                return;

            // Time updates stop at completion before listeners hear onCompleted; only a seek
            // completion, a buffering end or a new first frame turns them back on.
            controller.shouldTimeUpdate = false;
            for (PlayerEventListener listener : controller.listeners) {
                listener.onCompleted();
            }
        });
    }

    @Override
    public void onCacheBufferSizeCallBack(ZmsEngine engine, ZmsEngineInputStream inputStream, final long buffCount, long bitrate) {
        if (PatchProxy.proxy(new Object[]{engine, inputStream, new Long(buffCount), new Long(bitrate)}, this, changeQuickRedirect, false, 42967,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported)
            return;

        super.onCacheBufferSizeCallBack(engine, inputStream, buffCount, bitrate);

        // Only buffCount is forwarded; bitrate is dropped before the post.
        controller.uiHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{new Long(buffCount)}, this, changeQuickRedirect, false, 42980, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
                return;

            // The controller, not the listeners, handles the cache size.
            controller.onCacheBufferSize(buffCount);
        });
    }

    @Override
    public void onCurrentPositionCallBack(ZmsEngine engine, ZmsEngineInputStream inputStream, final long position, long duration) {
        if (PatchProxy.proxy(new Object[]{engine, inputStream, new Long(position), new Long(duration)}, this, changeQuickRedirect, false, 42966,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported)
            return;

        super.onCurrentPositionCallBack(engine, inputStream, position, duration);

        controller.uiHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 42981, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
                return;

            // Only position reaches the controller; duration is not forwarded.
            controller.onCurrentPosition(position);
        });
    }

    @Override
    public void onSeekCompleted(ZmsEngine engine, ZmsEngineInputStream inputStream) {
        if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 42965, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported)
            return;

        super.onSeekCompleted(engine, inputStream);
        UnionPlayerUtil.logger.e("ZybVideoNewController", "onSeekCompleted");

        controller.uiHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42982, new Class[0], Void.TYPE).isSupported)
                return;

            // A finished seek turns time updates back on, undoing the pause set in applyPreSeek.
            controller.shouldTimeUpdate = true;
            for (PlayerEventListener listener : controller.listeners) {
                listener.onSeekCompleted();
            }
        });
    }

    @Override
    public void onPreSeek(ZmsEngine engine, ZmsEngineInputStream inputStream, long position) {
        if (PatchProxy.proxy(new Object[]{engine, inputStream, new Long(position)}, this, changeQuickRedirect, false, 42973, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Long.TYPE}, Void.TYPE)
                .isSupported)
            return;

        super.onPreSeek(engine, inputStream, position);
        // The pre-seek work runs on the UI handler through applyPreSeek rather than an inline
        // lambda body.
        controller.uiHandler.post(() -> applyPreSeek(position));
    }

    /**
     * Books a pending seek target only when the controller has a positive startTime; otherwise the
     * call has no effect.
     */
    private void applyPreSeek(long position) {
        if (PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 42974, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
            return;

        // Example: with startTime 30000 and position 45000, seekToTime becomes 45000 and time
        // updates pause until the seek completes; with startTime 0 the position is ignored.
        if (controller.startTime > 0) {
            controller.shouldTimeUpdate = false;
            controller.seekToTime = position;
            UnionPlayerUtil.logger.e("ZybVideoNewController", "book preSeek position= " + position);
        }
    }

    @Override
    public void onPreviewFirstFrame(ZmsEngine engine, ZmsEnginePreview preview) {
        if (PatchProxy.proxy(new Object[]{engine, preview}, this, changeQuickRedirect, false, 42956, new Class[]{ZmsEngine.class, ZmsEnginePreview.class}, Void.TYPE).isSupported)
            return;
        super.onPreviewFirstFrame(engine, preview);
        // This handler is not posted, so it runs on the engine's calling thread; isStarted makes
        // only the first preview frame act.
        if (controller.isStarted) {
            return;
        }
        controller.isStarted = true;
        if (controller.inputStream == null) {
            return;
        }
        // After the first preview frame the input stream is paused, unless no stream exists yet.
        controller.inputStream.pause();
    }

    @Override
    public void onInputStreamPackReceivePerBytes(final ZmsEngine engine, ZmsEngineInputStream inputStream, final int initBufferingTime, final boolean isImg) {
        if (PatchProxy.proxy(new Object[]{engine, inputStream, new Integer(initBufferingTime), new Byte(isImg ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 42972,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
            return;

        super.onInputStreamPackReceivePerBytes(engine, inputStream, initBufferingTime, isImg);
        controller.uiHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{new Integer(initBufferingTime), new Byte(isImg ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 42975, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
                return;

            for (PlayerEventListener listener : controller.listeners) {
                // initBufferingTime and isImg are handed on unchanged to each listener.
                listener.onInputStreamPackReceivePerBytes(initBufferingTime, isImg);
            }
        });
    }

    @Override
    public void onInputStreamNeedSwitchDefinition(ZmsEngine engine, final ZmsEngineInputStream inputStream) {
        if (PatchProxy.proxy(new Object[]{engine, inputStream}, this, changeQuickRedirect, false, 42970, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE)
                .isSupported)
            return;

        super.onInputStreamNeedSwitchDefinition(engine, inputStream);
        // Logs that stutter was detected and the definition needs switching; the switch itself is
        // left to listeners.
        UnionPlayerUtil.logger.e("ZybVideoNewController", "检测到卡顿，需要切换清晰度");

        controller.uiHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42977, new Class[0], Void.TYPE).isSupported)
                return;

            for (PlayerEventListener listener : controller.listeners) {
                // Listeners decide whether and how to switch the definition; nothing on the
                // controller changes here.
                listener.onInputStreamNeedSwitchDefinition();
            }
        });
    }

    @Override
    public void onInputStreamVideoSizeChanged(ZmsEngine engine, final ZmsEngineInputStream inputStream, int width, int height) {
        if (PatchProxy.proxy(new Object[]{engine, inputStream, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 42969,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;

        super.onInputStreamVideoSizeChanged(engine, inputStream, width, height);
        // A video size change is taken as the end of a definition switch, and the log line says
        // the switch succeeded.
        UnionPlayerUtil.logger.e("ZybVideoNewController", "切换成功");

        controller.uiHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42978, new Class[0], Void.TYPE).isSupported)
                return;

            // width and height are not forwarded; listeners get only the end-of-switch signal.
            for (PlayerEventListener listener : controller.listeners) {
                listener.onInputStreamEndSwitchDefinition();
            }
        });
    }

    @Override
    public void onFoundAiPostionCallBack(ZmsEngine engine, ZmsEngineInputStream inputStream, long position) {
        if (PatchProxy.proxy(new Object[]{engine, inputStream, new Long(position)}, this, changeQuickRedirect, false, 42968, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Long.TYPE}, Void.TYPE)
                .isSupported)
            return;

        super.onFoundAiPostionCallBack(engine, inputStream, position);
        controller.uiHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 42979, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
                return;

            for (PlayerEventListener listener : controller.listeners) {
                // The position found by the engine reaches listeners through onAiInteractFind.
                listener.onAiInteractFind(position);
            }
        });
    }

    @Override
    public void onInputStreamFirstFrame(final ZmsEngine zmsEngine, final ZmsEngineInputStream inputStream) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, inputStream}, this, changeQuickRedirect, false, 42954, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class}, Void.TYPE).isSupported)
            return;

        super.onInputStreamFirstFrame(zmsEngine, inputStream);
        UnionPlayerUtil.logger.e("ZybVideoNewController", "onInputStreamFirstFrame");

        controller.uiHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42991, new Class[0], Void.TYPE).isSupported)
                return;

            // Without an engine none of the objects below can be built, so the whole setup is
            // skipped and shouldTimeUpdate stays as it was.
            if (ZybVideoController.getEngine(controller) == null) {
                return;
            }
            // Time updates start from the first input frame.
            controller.shouldTimeUpdate = true;
            if (controller.mainSurfaceView != null) {
                // The surfaces are copied into surfaceMode before createStreamAVWithRenders reads
                // it; a missing view leaves its old slot value in place.
                controller.surfaceMode.surface = controller.mainSurfaceView.getHolder().getSurface();
            }
            if (controller.secondSurfaceView != null) {
                controller.surfaceMode.surface_second = controller.secondSurfaceView.getHolder().getSurface();
            }
            // firstReady is set before the preview exists, including on the async path where the
            // preview arrives later.
            controller.firstReady = true;

            if (ZybVideoController.getEngine(controller) != null) {
                // A new render and AV source are built for each first-frame event and replace any
                // earlier ones on the controller.
                controller.videoRender = ZybVideoController.getEngine(controller).createStreamAVWithRenders(controller.surfaceMode);
                controller.streamAVSource = ZybVideoController.getEngine(controller).createStreamAVSource(controller.inputStream);
                if (controller.useAsync) {
                    UnionPlayerUtil.logger.e("ZybVideoNewController", "createPreview Async");
                    // With extraFlag set, an existing preview is kept and only listeners are
                    // notified; a new async preview is requested only when none exists.
                    if (controller.extraFlag) {
                        if (controller.preview == null) {
                            // The callback stores and starts the preview, then posts the listener
                            // notification so listeners run on uiHandler like every other event.
                            ZybVideoController.getEngine(controller).createPreviewAsync(controller.streamAVSource, controller.videoRender, false, (zmsEnginePreview) -> {
                                if (PatchProxy.proxy(new Object[]{zmsEnginePreview}, this, changeQuickRedirect, false, 42995, new Class[]{ZmsEnginePreview.class}, Void.TYPE).isSupported)
                                    return;

                                controller.preview = zmsEnginePreview;
                                if (controller.preview != null) {
                                    controller.preview.start();
                                }

                                controller.uiHandler.post(() -> {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42996, new Class[0], Void.TYPE).isSupported)
                                        return;

                                    for (PlayerEventListener listener : controller.listeners) {
                                        listener.onFirstVideoOrAudio();
                                    }
                                });
                            });
                        }
                        else {
                            // The preview already exists, so no engine call is made; the
                            // notification is still posted rather than sent inline.
                            controller.uiHandler.post(() -> {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42994, new Class[0], Void.TYPE).isSupported)
                                    return;

                                for (PlayerEventListener listener : controller.listeners) {
                                    listener.onFirstVideoOrAudio();
                                }
                            });
                        }

                        // Returning here keeps the unconditional createPreviewAsync below from
                        // also running when extraFlag is set.
                        return;
                    }

                    // Without extraFlag a new preview is requested every time and the callback
                    // overwrites controller.preview.
                    ZybVideoController.getEngine(controller).createPreviewAsync(controller.streamAVSource, controller.videoRender, false, (zmsEnginePreview) -> {
                        if (PatchProxy.proxy(new Object[]{zmsEnginePreview}, this, changeQuickRedirect, false, 42992, new Class[]{ZmsEnginePreview.class}, Void.TYPE).isSupported)
                            return;

                        controller.preview = zmsEnginePreview;
                        if (controller.preview != null) {
                            controller.preview.start();
                        }

                        controller.uiHandler.post(() -> {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42993, new Class[0], Void.TYPE).isSupported)
                                return;

                            for (PlayerEventListener listener : controller.listeners) {
                                listener.onFirstVideoOrAudio();
                            }
                        });
                    });
                }
                else {
                    // Sync path: with extraFlag an existing preview is reused, as in the async
                    // branch, but created and started inline.
                    if (controller.extraFlag) {
                        if (controller.preview == null) {
                            controller.preview = ZybVideoController.getEngine(controller).createPreview(controller.streamAVSource, controller.videoRender, false);
                            if (controller.preview != null) {
                                controller.preview.start();
                            }
                        }
                    }
                    else {
                        // Without extraFlag, createPreview replaces controller.preview each time a
                        // first frame arrives.
                        controller.preview = ZybVideoController.getEngine(controller).createPreview(controller.streamAVSource, controller.videoRender, false);
                        if (controller.preview != null) {
                            controller.preview.start();
                        }
                    }

                    // Already on the UI handler, so listeners are notified inline, after the
                    // preview has been started or found null.
                    for (PlayerEventListener listener : controller.listeners) {
                        listener.onFirstVideoOrAudio();
                    }
                }
            }

        });

    }

    @Override
    public void onInputStreamFailed(final ZmsEngine zmsEngine, final ZmsEngineInputStream inputStream, final int code, final String desc) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, inputStream, new Integer(code), desc}, this, changeQuickRedirect, false, 42955, new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, Integer.TYPE, String.class}, Void.TYPE)
                .isSupported)
            return;

        super.onInputStreamFailed(zmsEngine, inputStream, code, desc);

        controller.uiHandler.post(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42990, new Class[0], Void.TYPE).isSupported)
                return;

            // Unlike most handlers, the log here is written inside the posted Runnable, on the
            // handler's thread.
            UnionPlayerUtil.logger.e("ZybVideoNewController", "on video play InputStreamFailed");
            for (PlayerEventListener listener : controller.listeners) {
                listener.onVideoInputStreamFailed();
            }
        });

    }

    @Override
    public void onInputStreamSwitchDefinitionFailed(ZmsEngine zmsEngine, ZmsEngineInputStream inputStream, final ZmsEngineStreamDefinition currentClarity) {
        if (PatchProxy.proxy(new Object[]{zmsEngine, inputStream, currentClarity}, this, changeQuickRedirect, false, 42971,
                new Class[]{ZmsEngine.class, ZmsEngineInputStream.class, ZmsEngineStreamDefinition.class}, Void.TYPE).isSupported)
            return;

        super.onInputStreamSwitchDefinitionFailed(zmsEngine, inputStream, currentClarity);
        UnionPlayerUtil.logger.e("ZybVideoNewController", "清晰度切换失败");

        controller.uiHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{currentClarity}, this, changeQuickRedirect, false, 42976, new Class[]{ZmsEngineStreamDefinition.class}, Void.TYPE).isSupported)
                return;

            for (PlayerEventListener listener : controller.listeners) {
                // The definition still in use after the failed switch is passed on to each
                // listener.
                listener.onInputStreamSwitchDefinitionFail(currentClarity);
            }
        });
    }

    /**
     * Inner class, so it reaches controller through the enclosing listener; this inside its
     * lambdas is the ReleaseCallback, which is what its PatchProxy guards target.
     */
    private class ReleaseCallback implements ReleaseListener {
        private ReleaseCallback() {
        }

        public void onReleaseStreamAvFinished(ZmsEngine zmsEngine, ZmsEngineStreamAVSource streamAVSource) {
            if (PatchProxy.proxy(new Object[]{zmsEngine, streamAVSource}, this, changeQuickRedirect, false, 42997, new Class[]{ZmsEngine.class, ZmsEngineStreamAVSource.class}, Void.TYPE).isSupported)
                return;
            // All teardown runs on uiHandler, so it is ordered after any earlier posted event
            // handlers that still use preview or the engine.
            controller.uiHandler.post(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42998, new Class[0], Void.TYPE).isSupported)
                    return;

                UnionPlayerUtil.logger.e("ZybVideoNewController", "onReleaseStreamAvFinished");
                // The source manager's cache is cleaned first, before the preview and engine go.
                if (controller.avSourceManager != null) {
                    controller.avSourceManager.cleanCache();
                }

                // Both branches stop and release the preview the same way; they differ only in the
                // log message.
                if (controller.useAsync) {
                    UnionPlayerUtil.logger.e("ZybVideoNewController", "releasePreview Async");
                    if (controller.preview != null) {
                        // The engine has no async preview release: the preview is stopped and
                        // released through the engine, as releasePlayers does, and both fields are
                        // cleared right away.
                        controller.preview.stop();
                        if (ZybVideoController.getEngine(controller) != null) {
                            ZybVideoController.getEngine(controller).releasePreview(controller.preview);
                        }
                        controller.preview = null;
                        controller.videoRender = null;
                    }
                }
                else {
                    // A null preview skips the stop and release, and videoRender is then left as
                    // it was.
                    UnionPlayerUtil.logger.e("ZybVideoNewController", "releasePreview sync");
                    if (controller.preview != null) {
                        controller.preview.stop();
                        if (ZybVideoController.getEngine(controller) != null) {
                            ZybVideoController.getEngine(controller).releasePreview(controller.preview);
                        }
                        controller.preview = null;
                        controller.videoRender = null;
                    }

                }

                // The engine is released only after the preview has been released through it.
                if (ZybVideoController.getEngine(controller) != null) {
                    ZybVideoController.getEngine(controller).releaseEngine();
                }
                // Clearing sdkWasReleased marks the release as done, so a posted release Runnable
                // that runs later finds the flag false and does nothing.
                controller.sdkWasReleased = false;
                UnionPlayerUtil.logger.e("ZybVideoNewController", "onReleaseStreamAvFinished end" + controller.engine);
            });
        }
    }
}
