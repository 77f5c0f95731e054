/*
 * Groups the engine's callbacks by what they concern: the engine itself and released AV sources,
 * push (output) streams, previews, and pulled (input) streams. Each method gets the ZmsEngine as
 * its first argument, and stream and preview events also get the handle they are about. One
 * subclass can therefore serve several engines or streams and tell them apart by those arguments.
 */
package com.dradenor.zms.callback;

import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.constants.ZmsEngineStreamMode;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineInputStream;
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream;
import com.dradenor.zms.engine_stream.ZmsEnginePreview;
import com.dradenor.zms.engine_stream.ZmsEngineStreamAVSource;

/**
 * Running events of a ZmsEngine, delivered by the native engine to the object handed to
 * new ZmsEngine(event). Every event has an empty default here, so a listener overrides only the
 * events it cares about.
 */
public class ZmsRunningEvent {

    // ---- engine ----
    public void onZmsEngineSuccess(ZmsEngine engine) {
    }

    /**
     * Counterpart of onZmsEngineSuccess, adding the engine's error number and text.
     */
    public void onZmsEngineFailed(ZmsEngine engine, int errorNo, String errorMsg) {
    }

    public void onReleaseEngineFinished(ZmsEngine engine) {
    }

    /** Mobile data used by acceleration, in bytes. */
    public void onAccMobileRxTip(ZmsEngine engine, long rxBytes) {
    }

    /**
     * Has the same signature as ReleaseListener.onReleaseStreamAvFinished and gets the source
     * handle that was released.
     */
    public void onReleaseStreamAvFinished(ZmsEngine engine, ZmsEngineStreamAVSource streamAVSource) {
    }

    // ---- output (push) stream ----
    public void onOutputStreamConnected(ZmsEngine engine, ZmsEngineOutputStream stream) {
    }

    public void onOutputStreamDisconnect(ZmsEngine engine, ZmsEngineOutputStream stream) {
    }

    /**
     * Carries an error number and text, while onOutputStreamConnFailed below carries neither, so a
     * handler that needs the reason takes it from this event.
     */
    public void onOutputStreamFailed(ZmsEngine engine, ZmsEngineOutputStream stream, int errorNo, String errorMsg) {
    }

    public void onOutputStreamConnFailed(ZmsEngine engine, ZmsEngineOutputStream stream) {
    }

    public void onOutputStreamReconnected(ZmsEngine engine, ZmsEngineOutputStream stream) {
    }

    // ---- preview ----
    public void onPreviewSuccess(ZmsEngine engine, ZmsEnginePreview preview) {
    }

    /**
     * Counterpart of onPreviewSuccess, adding the error number and text.
     */
    public void onPreviewFailed(ZmsEngine engine, ZmsEnginePreview preview, int errorNo, String errorMsg) {
    }

    public void onPreviewFirstFrame(ZmsEngine engine, ZmsEnginePreview preview) {
    }

    // ---- input (pull / play) stream ----
    public void onInputStreamConnected(ZmsEngine engine, ZmsEngineInputStream stream) {
    }

    public void onInputStreamDisconnect(ZmsEngine engine, ZmsEngineInputStream stream) {
    }

    /**
     * As on the push side, this is the input-stream failure event that carries an error number and
     * text; onInputStreamConnFailed has only the stream.
     */
    public void onInputStreamFailed(ZmsEngine engine, ZmsEngineInputStream stream, int errorNo, String errorMsg) {
    }

    public void onInputStreamConnFailed(ZmsEngine engine, ZmsEngineInputStream stream) {
    }

    public void onInputStreamReconnected(ZmsEngine engine, ZmsEngineInputStream stream) {
    }

    public void onInputStreamFirstFrame(ZmsEngine engine, ZmsEngineInputStream stream) {
    }

    /**
     * Both states come through the one flag, so a handler must branch on buffering rather than
     * assume the event means a start.
     */
    public void onInputStreamBuffering(ZmsEngine engine, ZmsEngineInputStream stream, boolean buffering) {
    }

    public void onInputStreamFrameDetail(ZmsEngine engine, ZmsEngineInputStream stream, String detail) {
    }

    public void onInputStreamPackReceivePerBytes(ZmsEngine engine, ZmsEngineInputStream stream, int value, boolean flag) {
    }

    /**
     * Gives the new width and height of the pulled video, which a view can use to resize itself.
     */
    public void onInputStreamVideoSizeChanged(ZmsEngine engine, ZmsEngineInputStream stream, int width, int height) {
    }

    public void onInputStreamNeedSwitchDefinition(ZmsEngine engine, ZmsEngineInputStream stream) {
    }

    public void onInputStreamStartSwitchDefinition(ZmsEngine engine, ZmsEngineInputStream stream) {
    }

    /**
     * Carries the definition the switch aimed at, so the handler knows which switch failed.
     */
    public void onInputStreamSwitchDefinitionFailed(ZmsEngine engine, ZmsEngineInputStream stream, ZmsEngineStreamDefinition definition) {
    }

    /**
     * The success and failure events of ZmsEngineInputStream.setStreamMode both carry the
     * requested ZmsEngineStreamMode, so a handler can match the outcome to its call.
     */
    public void onInputStreamSetStreamChangeSuccess(ZmsEngine engine, ZmsEngineInputStream stream, ZmsEngineStreamMode mode) {
    }

    /**
     * Unlike the success event, this one also carries the error number and text.
     */
    public void onInputStreamSetStreamModeFailed(ZmsEngine engine, ZmsEngineInputStream stream, ZmsEngineStreamMode mode, int errorNo, String errorMsg) {
    }

    public void onInputStreamSetStreamModeDisconnect(ZmsEngine engine, ZmsEngineInputStream stream) {
    }

    public void onCacheBufferSizeCallBack(ZmsEngine engine, ZmsEngineInputStream stream, long value1, long value2) {
    }

    public void onCurrentPositionCallBack(ZmsEngine engine, ZmsEngineInputStream stream, long value1, long value2) {
    }

    public void onFoundAiPostionCallBack(ZmsEngine engine, ZmsEngineInputStream stream, long aiPosition) {
    }

    public void onPreSeek(ZmsEngine engine, ZmsEngineInputStream stream, long position) {
    }

    public void onSeekCompleted(ZmsEngine engine, ZmsEngineInputStream stream) {
    }

    public void onCompleted(ZmsEngine engine, ZmsEngineInputStream stream) {
    }
}
