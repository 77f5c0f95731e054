/*
 * Renders a video texture through OpenGL ES, applying camera-motion orientation and per-format
 * frame metadata matched to each frame's timestamp. Format changes and motion samples arrive
 * through the listener callbacks and are stored in timestampQueue, metadataQueue and
 * motionHistory. drawFrame latches the newest frame, looks both up by its timestamp and draws it
 * with the caller's matrix times the orientation. createSurfaceTexture must run before drawFrame,
 * since it creates the texture and the SurfaceTexture that drawFrame reads.
 */
package com.baidu.media;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.Matrix;

import androidx.annotation.Nullable;

import com.baidu.media.__vq;
import com.baidu.media.oz6;
import com.google.android.exoplayer2.Format;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoFrameRenderer implements VideoFormatListener, CameraMotionListener {

    /**
     * Set by the frame-available listener and cleared by drawFrame, so each new frame is latched
     * only once.
     */
    private final AtomicBoolean frameAvailable;

    /**
     * Starts true so the first latched frame begins from the identity orientation.
     */
    private final AtomicBoolean needsIdentity;

    private final FrameDrawer frameDrawer;

    private final MotionHistory motionHistory;

    private final oz6<Long> timestampQueue;

    private final oz6<DecodedRecord> metadataQueue;

    private final float[] orientationMatrix;

    private final float[] finalMatrix;

    private SurfaceTexture surfaceTexture;

    private int textureId;

    private volatile int defaultOrientation;

    /**
     * Starts at -1 so a first resolved mode of 0 or more counts as a change.
     */
    private int sourceIndex;

    @Nullable
    private byte[] pendingBytes;

    public VideoFrameRenderer() {
        frameAvailable = new AtomicBoolean();
        needsIdentity = new AtomicBoolean(true);
        frameDrawer = new FrameDrawer();
        motionHistory = new MotionHistory();
        timestampQueue = new oz6<>();
        metadataQueue = new oz6<>();
        orientationMatrix = new float[16];
        finalMatrix = new float[16];
        defaultOrientation = 0;
        sourceIndex = -1;
    }

    public void setDefaultOrientation(int i) {
        defaultOrientation = i;
    }

    @Override
    public void onVideoFormatChanged(long j, long timeUs, Format format, @Nullable MediaFormat mediaFormat) {
        timestampQueue.ddddd(timeUs, j);
        updateMetadata(format.u_b, format.z7z6, timeUs);
    }

    private void updateMetadata(@Nullable byte[] bArr, int mode, long j) {
        byte[] pendingBytes2 = pendingBytes;
        int sourceIndex2 = sourceIndex;
        pendingBytes = bArr;
        // A mode of -1 from the format selects defaultOrientation instead.
        if (mode == -1) {
            mode = defaultOrientation;
        }
        sourceIndex = mode;
        // Only a change in mode or bytes queues a record; for example, repeated null bytes with
        // mode 0 queue one empty record on the first call and none after it.
        if (sourceIndex2 != sourceIndex || !Arrays.equals(pendingBytes2, pendingBytes)) {
            DecodedRecord decodedRecord = null;
            if (pendingBytes != null) {
                decodedRecord = RecordDecoder.decode(pendingBytes, sourceIndex);
            }
            // A failed decode or an invalid record still queues an empty record for the mode.
            if (decodedRecord == null || !FrameDrawer.isValid(decodedRecord)) {
                decodedRecord = DecodedRecord.createEmpty(sourceIndex);
            }
            metadataQueue.ddddd(j, decodedRecord);
        }
    }

    public void drawFrame(float[] fArr, boolean z) {
        // 16384 is GL_COLOR_BUFFER_BIT.
        GLES20.glClear(16384);
        GlUtils.checkGlError();
        // When there is no new frame, the previous texture is redrawn with the current
        // orientation.
        if (frameAvailable.compareAndSet(true, false)) {
            __vq.Wkb(surfaceTexture)
                    .updateTexImage();
            GlUtils.checkGlError();
            if (needsIdentity.compareAndSet(true, false)) {
                Matrix.setIdentityM(orientationMatrix, 0);
            }
            long timestamp = surfaceTexture.getTimestamp();
            Long poll = timestampQueue.hs(timestamp);
            if (poll != null) {
                motionHistory.apply(orientationMatrix, poll);
            }
            DecodedRecord poll2 = metadataQueue.sE(timestamp);
            if (poll2 != null) {
                frameDrawer.update(poll2);
            }
        }
        // finalMatrix = fArr x orientationMatrix, so the orientation is applied to vertices before
        // the caller's matrix.
        Matrix.multiplyMM(finalMatrix, 0, fArr, 0, orientationMatrix, 0);
        frameDrawer.draw(textureId, finalMatrix, z);
    }

    @Override
    public void onCameraMotion(long j, float[] fArr) {
        motionHistory.record(j, fArr);
    }

    @Override
    public void onCameraMotionReset() {
        // A reset empties timestampQueue and motionHistory and makes the next latched frame start
        // from identity.
        timestampQueue.gtk();
        motionHistory.clear();
        needsIdentity.set(true);
    }

    public SurfaceTexture createSurfaceTexture() {
        // The clear color is mid gray, which shows wherever the drawer draws nothing.
        GLES20.glClearColor(0.5f, 0.5f, 0.5f, 1.0f);
        GlUtils.checkGlError();
        frameDrawer.init();
        GlUtils.checkGlError();
        textureId = GlUtils.createTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        // The listener only sets the flag; the texture itself is updated later inside drawFrame.
        surfaceTexture.setOnFrameAvailableListener(surfaceTexture -> frameAvailable.set(true));
        return surfaceTexture;
    }
}
