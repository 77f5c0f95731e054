/*
 * Encodes each video frame as a standalone JPEG by drawing it with GL into an ImageReader surface,
 * then compressing the RGBA image that the reader delivers on its own handler thread. initEncode
 * builds the reader, its thread and an EGL context bound to the reader's surface. On the caller's
 * thread, encode queues an EncodedImage.Builder carrying the frame's timestamp, size and rotation,
 * then draws and swaps. The reader callback turns the pixels into a Bitmap, compresses it, pairs
 * the result with the oldest queued builder and hands it to the callback. BitrateController
 * measures output bytes per second and moves the JPEG quality toward the BitrateAdjuster's target.
 */
package com.quavito;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * jpeg video solution
 */
public class JpegVideoEncoder implements VideoEncoder {

    private static final String TAG = "JPEGEncoder";
    /**
     * encode drops a frame only when more than this many builders are pending, so up to four
     * frames can be in flight at once.
     */
    private static final int MAX_QUEUED_FRAMES = 3;
    private static final int DEFAULT_FPS = 30;
    private final Map<String, String> params;
    private final EglBase14.Context sharedContext;
    /**
     * Detached in the constructor and in release, so it binds to whichever thread next calls
     * initEncode or encode, and later calls must come from that same thread.
     */
    private final ThreadUtils.ThreadChecker threadChecker = new ThreadUtils.ThreadChecker();
    /**
     * Detached at the end of initEncode, so it binds to the reader's handler thread when the first
     * image is delivered.
     */
    private final ThreadUtils.ThreadChecker encodeThreadChecker = new ThreadUtils.ThreadChecker();
    private final VideoFrameDrawer frameDrawer;
    private final GlRectDrawer drawer;
    private volatile boolean running;
    private BitrateAdjuster bitrateAdjuster;

    //
    // surface mode enabled
    //
    private boolean useSurfaceMode = true;
    private EglBase14 eglBase;
    private Surface surface;
    /**
     * FIFO of per-frame metadata: encode appends one builder per drawn frame and encodeBitmap
     * takes from the head, relying on the reader delivering images in drawing order.
     */
    private final BlockingDeque<EncodedImage.Builder> queue;

    //
    // input mode, prepared for image reader
    //
    private Settings settings;
    private int width;
    private int height;
    private Callback callback;
    private ImageReader imageReader;
    private HandlerThread handlerThread;
    private Handler handler;

    //
    // output buffers, reused between frames
    //
    private int[] pixels;
    /**
     * Direct buffer holding the latest JPEG; encoded images point into it with a no-op release, so
     * its contents are valid only until the next frame is compressed.
     */
    private ByteBuffer outputBuffer;

    private final BitrateController bitrateController;

    @Override
    public long createNativeVideoEncoder() {
        return VideoEncoder.super.createNativeVideoEncoder();
    }

    @Override
    public VideoEncoder.ResolutionBitrateLimits[] getResolutionBitrateLimits() {
        return VideoEncoder.super.getResolutionBitrateLimits();
    }

    @Override
    public boolean isExternalEncoder() {
        return VideoEncoder.super.isExternalEncoder();
    }

    @Override
    public boolean isHardwareEncoder() {
        return VideoEncoder.super.isHardwareEncoder();
    }

    /**
     * Clears the listener first so no new callbacks are posted. quitSafely then lets
     * already-queued callbacks finish, and join waits for the thread to end, so the reader is not
     * closed while a callback is still reading from it.
     */
    private void releaseImageReader() {
        if (imageReader == null) {
            return;
        }
        try {
            imageReader.setOnImageAvailableListener(null, null);
            if (handlerThread == null || handlerThread.getLooper() == null) {
            } else {
                handlerThread.getLooper().quitSafely();
                Logging.d(TAG, "onDestroy, handlerThread quitSafely");
                try {
                    handlerThread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that the interrupted join cleared, so callers
                    // can still see it.
                    Thread.currentThread().interrupt();
                }
            }
            imageReader.close();
            imageReader = null;
            handlerThread = null;
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logging.d(TAG, "onDestroy~");
    }

    /**
     * Must run before the EGL surface is created in initEncode, because that surface is the
     * reader's own Surface.
     */
    private void createImageReader(int width, int height) {
        handlerThread = new HandlerThread("image_encoder");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        this.width = width;
        this.height = height;
        imageReader = ImageReader
                .newInstance(width, height, PixelFormat.RGBA_8888, 1);
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                if (JpegVideoEncoder.this.imageReader != null) {
                    Image image = null;
                    try {
                        image = JpegVideoEncoder.this.imageReader.acquireNextImage();
                    } catch (Throwable ignore) {
                        ignore.printStackTrace();
                    }
                    if (image != null) {
                        try {
                            final ByteBuffer data = image.getPlanes()[0].getBuffer();
                            // Row pitch in bytes, rebuilt as pixels per row times four. A row
                            // stride of 2944 with pixel stride 4 gives 736 pixels, or 2944 bytes,
                            // which may exceed width times four when rows are padded.
                            final int stride = image.getPlanes()[0].getRowStride() / image.getPlanes()[0].getPixelStride() * 4;
                            data.rewind();
                            encodeRawFrame(data, stride);
                            image.close();
                        } catch (Exception e) {
                            image.close();
                            e.printStackTrace();
                        }
                    }

                }
            }
        }, handler);
    }

    /**
     * Compresses at the controller's current quality and stores either the stripped or the full
     * JPEG in the reusable buffer. It then reports that size to both rate trackers and publishes
     * the result as a key frame with the oldest pending builder's metadata.
     */
    private void encodeBitmap(Bitmap bmp) {
        try {
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, bitrateController.getQuality(), outputStream);
            outputStream.close();
            // Takes the head of the queue, which belongs to the earliest frame still waiting for
            // output.
            final EncodedImage.Builder builder = queue.poll();

            //
            // copy compressed data to reused buffer
            //
            if (outputBuffer == null || outputBuffer.capacity() < outputStream.size()) {
                // Grows to the compressed size plus 1024 bytes of slack; the stripped data is
                // never longer than the full output, so either version fits.
                outputBuffer = ByteBuffer.allocateDirect(outputStream.size() + 1024);
            }
            outputBuffer.clear();
            byte[] buffer = stripAppSegments(outputStream);
            if (buffer == null) {
                outputBuffer.put(outputStream.toByteArray());
                bitrateAdjuster.reportEncodedFrame(outputStream.size());
                bitrateController.recordEncodedBytes(outputStream.size());
            } else {
                outputBuffer.put(buffer);
                bitrateAdjuster.reportEncodedFrame(buffer.length);
                bitrateController.recordEncodedBytes(buffer.length);
            }
            ((Buffer) outputBuffer).flip();

            final int adjustedBitrate = bitrateAdjuster.getAdjustedBitrateBps();
            final int bitrate = bitrateController.getBitrateBps();
            // Quality is revisited only when the measured rate differs from the adjuster's target
            // by more than 1000 bps, and updateQuality itself limits changes to one per second.
            if (Math.abs(adjustedBitrate - bitrate) > 1000) {
                bitrateController.updateQuality(adjustedBitrate);
            }
            // Each JPEG decodes on its own, so every output is marked as a key frame; the slice
            // shares the reused buffer's bytes.
            final EncodedImage image = builder
                    .setBuffer(outputBuffer.slice(), JpegVideoEncoder::noOp)
                    .setFrameType(EncodedImage.FrameType.VideoFrameKey)
                    .createEncodedImage();
            callback.onEncodedFrame(image, new CodecSpecificInfo());
            // The release callback is noOp, so releasing frees nothing and the output buffer is
            // kept for the next frame.
            image.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole plane as packed 32-bit ints, row padding included, so pixels holds stride/4
     * entries per row; setPixels uses that row pitch to skip the padding and copy width by height
     * pixels.
     */
    private void encodeRawFrame(ByteBuffer data, int stride) {
        encodeThreadChecker.checkIsOnValidThread();
        // The int array is reallocated only when a larger image arrives; otherwise it is reused
        // across frames.
        if (pixels == null || pixels.length < data.remaining() / 4) {
            pixels = new int[data.remaining() / 4];
        }
        int index = 0;
        while (data.remaining() >= 4) {
            // Bitmap#setPixels expects ARGB, so the red and blue channels are swapped
            pixels[index] = swapRedBlue(data.getInt());
            index++;
        }
        final Bitmap srcBmp = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        srcBmp.setPixels(pixels, 0, stride / 4, 0, 0, this.width, this.height);
        encodeBitmap(srcBmp);
        srcBmp.recycle();
    }

    /**
     * Swaps the red and blue channels of a packed 32-bit pixel.
     *
     * @return swapped data
     */
    public static int swapRedBlue(int ARGB) {
        // Keeps the highest and third bytes and exchanges the lowest byte with the second-highest
        // one: 0x11223344 becomes 0x11443322.
        return (ARGB & 0xFF00FF00) | ((ARGB & 0xFF) << 16) | ((ARGB >> 16) & 0xFF);
    }

    /**
     * Drops an APP2 segment that follows the APP0 segment.
     * Returns null if the data does not start with SOI and APP0.
     */
    private static byte[] stripAppSegments(ByteArrayOutputStream outputStream) {
        // Rebuilds the JPEG from SOI, the full APP0 segment and everything after an APP2 segment
        // that directly follows APP0. A length under two, or an index past the end of the array
        // (caught below), also yields null, and the caller then sends the unmodified output.
        try {
            ByteArrayOutputStream strippedJpeg = new ByteArrayOutputStream();
            byte[] jpeg = outputStream.toByteArray();

            if (!(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8)) {
                return null;
            }

            strippedJpeg.write(jpeg, 0, 2);

            int offset;
            if (jpeg[2] == (byte) 0xFF && jpeg[3] == (byte) 0xE0) {
                strippedJpeg.write(jpeg, 2, 2);

                int length = 0;
                // Segment lengths are big-endian and count their own two length bytes but not the
                // marker.
                length = length | (jpeg[4] & 0xFF);
                length = length << 8;
                length = length | (jpeg[5] & 0xFF);
                if (length < 2) return null;
                // Copies the two length bytes plus the segment body. With an APP0 length of 16,
                // bytes 4 through 19 are written and offset becomes 20, the first byte after APP0.
                strippedJpeg.write(jpeg, 4, length);

                offset = length + 4;
            } else {
                return null;
            }

            if (jpeg[offset] == (byte) 0xFF && jpeg[offset + 1] == (byte) 0xE2) {
                int length = 0;
                length = length | (jpeg[offset + 2] & 0xFF);
                length = length << 8;
                length = length | (jpeg[offset + 3] & 0xFF);
                if (length < 2) {
                    return null;
                }
                // Skips the two marker bytes plus the length; an APP2 of length 256 at offset 20
                // moves offset to 278.
                offset += length + 2;
            }

            strippedJpeg.write(jpeg, offset, jpeg.length - offset);

            return strippedJpeg.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns measured output size into bits per second and nudges the JPEG quality up or down so
     * that this measurement approaches a target.
     */
    public static class BitrateController {
        private static final int MIN_QUALITY = 10;
        private static final int MAX_QUALITY = 60;
        /**
         * Zero means no measuring window is open; the next recorded frame starts one.
         */
        private long bitrateWindowStart = 0;
        private long bitrateWindowBytes = 0;
        private int bitrateBps = 0;
        /**
         * Starting JPEG quality, kept between MIN_QUALITY and MAX_QUALITY after each update.
         */
        private int quality = 15;
        private long lastAdjustTimestamp = 0;

        public int getBitrateBps() {
            return bitrateBps;
        }

        public int getQuality() {
            return quality;
        }

        public void recordEncodedBytes(final int len) {
            final long now = System.currentTimeMillis();
            if (bitrateWindowStart == 0) {
                bitrateWindowStart = now;
            }
            bitrateWindowBytes += len;
            // Closes a window once more than 1000 ms have passed since its first frame and treats
            // its bytes as one second's worth. The result stays in bitrateBps until the next
            // window closes.
            if (bitrateWindowStart + 1000 < now) {
                bitrateBps = (int) (bitrateWindowBytes) * 8;
                bitrateWindowBytes = 0;
                bitrateWindowStart = 0;
            }
        }

        public void updateQuality(final int targetBps) {
            // Nothing is adjusted until at least one window has closed.
            if (bitrateBps <= 0) {
                return;
            }
            final long now = System.currentTimeMillis();
            if (now < lastAdjustTimestamp + 1000) {
                return;
            }
            lastAdjustTimestamp = now;
            // Quality drops unless the target exceeds the measured rate by at least 20%. With
            // 500000 bps measured, a 550000 target is below 600000 and lowers quality from 15 to
            // 10, while a 700000 target raises it to 17.
            if (targetBps < bitrateBps * 1.2f) {
                quality = (int) (quality * 0.75f) - 1;
                Logging.d(TAG, "updateBitrate dec target:" + targetBps + ",bps:" + bitrateBps + ",q:" + quality);
            } else {
                // increase quality
                quality = (int) (quality * 1.1f) + 1;
                Logging.d(TAG, "updateBitrate inc target:" + targetBps + ",bps:" + bitrateBps + ",q:" + quality);
            }
            // Clamping keeps the value in 10 to 60; a decrease from 10, which computes 6, stays at
            // 10.
            if (quality < MIN_QUALITY) {
                quality = MIN_QUALITY;
            }
            if (quality > MAX_QUALITY) {
                quality = MAX_QUALITY;
            }

        }
    };

    /**
     * Release callback for the shared output buffer; nothing is freed because the buffer is
     * reused.
     */
    private static void noOp() {
    }

    public JpegVideoEncoder(Map<String, String> params, BitrateAdjuster bitrateAdjuster, EglBase14.Context sharedContext) {
        this.frameDrawer = new VideoFrameDrawer();
        this.drawer = new GlRectDrawer();
        this.queue = new LinkedBlockingDeque<>();
        this.useSurfaceMode = true;
        this.bitrateController = new BitrateController();
        this.params = params;
        this.sharedContext = sharedContext;
        this.bitrateAdjuster = bitrateAdjuster;
        // Lets the first later call bind the checker, so the encoder can be built on one thread
        // and used on another.
        threadChecker.detachThread();
    }

    @Nullable
    private Surface getImageSurface() {
        return imageReader != null ? imageReader.getSurface() : null;
    }

    private int getConfiguredFps() {
        // The field trial value overrides DEFAULT_FPS; an empty or unparsable value falls back to
        // 30.
        if (!TextUtils.isEmpty(PeerConnectionFactory.fieldTrialsFindFullName("BRTC.VideoFps"))) {
            final String configFps = PeerConnectionFactory.fieldTrialsFindFullName("BRTC.VideoFps");
            try {
                return Integer.parseInt(configFps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return DEFAULT_FPS;
    }

    @Override
    public VideoCodecStatus encode(VideoFrame frame, EncodeInfo encodeInfo) {
        threadChecker.checkIsOnValidThread();
        // imageReader is non-null only between a successful initEncode and release.
        if (this.imageReader == null) {
            return VideoCodecStatus.UNINITIALIZED;
        }

        // Counts builders whose images have not yet been compressed; a frame arriving while four
        // are pending is rejected without drawing.
        if (queue.size() > MAX_QUEUED_FRAMES) {
            // Too many frames in the encoder. Drop this frame.
            Logging.e(TAG, "Dropped frame, encoder queue full");
            return VideoCodecStatus.NO_OUTPUT;
        }
        threadChecker.checkIsOnValidThread();

        final EncodedImage.Builder builder = EncodedImage.builder()
                .setCaptureTimeNs(frame.getTimestampNs())
                .setEncodedWidth(frame.getBuffer().getWidth())
                .setEncodedHeight(frame.getBuffer().getHeight())
                .setRotation(frame.getRotation());
        // Queued before drawing, so it is already in the queue when the reader delivers this
        // frame's image.
        queue.offer(builder);
        try {
            GLES20.glClear(16384);
            // Drawn with rotation 0; the frame's rotation travels only in the builder's metadata.
            final VideoFrame scaledFrame = new VideoFrame(frame.getBuffer(), 0,
                    frame.getTimestampNs());
            frameDrawer.drawFrame(scaledFrame, drawer, null);
            // Swapping pushes the drawn frame into the reader's surface, which triggers
            // onImageAvailable on the handler thread.
            this.eglBase.swapBuffers(frame.getTimestampNs());
        } catch (RuntimeException e) {
            Logging.e(TAG, "encodeTexture failed", e);
            // Removes the builder just added, so the queue stays aligned with the images actually
            // drawn.
            queue.pollLast();
            return VideoCodecStatus.ERROR;
        }

        return VideoCodecStatus.OK;
    }


    @Override
    public String getImplementationName() {
        return "HW-JPEG";
    }

    @Override
    public ScalingSettings getScalingSettings() {
        return ScalingSettings.OFF;
    }

    @Override
    public VideoCodecStatus initEncode(Settings settings, Callback encodeCallback) {
        this.callback = encodeCallback;
        this.settings = settings;
        threadChecker.checkIsOnValidThread();
        final int fps = getConfiguredFps();
        // startBitrate is in kbps. Targets are set only when both it and maxFramerate are
        // non-zero, and they use the configured frame rate, not maxFramerate.
        final int bitratesBps = 1000 * settings.startBitrate;
        if (settings.startBitrate != 0 && settings.maxFramerate != 0) {
            bitrateAdjuster.setTargets(bitratesBps, fps);
        }
        try {
            createImageReader(this.settings.width, this.settings.height);
            // The context is made current on this thread, so encode's GL calls must come from
            // here, which threadChecker enforces.
            this.eglBase = EglBase.createEgl14(sharedContext, EglBase.CONFIG_RECORDABLE);
            this.surface = getImageSurface();
            this.eglBase.createSurface(surface);
            this.eglBase.makeCurrent();
        } catch (Exception e) {
            e.printStackTrace();
            // On any setup failure, partly built resources are torn down and the caller is told to
            // switch to a software encoder.
            release();
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        }

        running = true;
        encodeThreadChecker.detachThread();
        final int adjustedBitrateBps = bitrateAdjuster.getAdjustedBitrateBps();

        Logging.d(TAG, "initEncode: " + settings.width + " x " + settings.height + ". @ "
                + settings.startBitrate + "kbps. Fps: " + settings.maxFramerate + " Use surface mode: " +
                useSurfaceMode + ", adjustedBitrate:" + adjustedBitrateBps
        );
        return VideoCodecStatus.OK;
    }

    @Override
    public VideoCodecStatus release() {
        threadChecker.checkIsOnValidThread();
        // The reader thread is stopped first, so no callback can compress or deliver a frame while
        // EGL and drawing resources are released.
        releaseImageReader();
        running = false;
        drawer.release();
        this.frameDrawer.release();
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        // Drops metadata for frames that will never be delivered.
        queue.clear();
        threadChecker.detachThread();
        return VideoCodecStatus.OK;
    }

    @Override
    public VideoCodecStatus setRateAllocation(BitrateAllocation allocation, int framerate) {
        // Caps the frame rate at 30 and targets 95% of the allocation sum: a sum of 1000000 at 60
        // fps becomes 950000 at 30.
        int fps = framerate;
        if (fps > DEFAULT_FPS) {
            fps = DEFAULT_FPS;
        }
        float factor = 0.95f;
        float bitrateKbps = allocation.getSum() * factor;
        bitrateAdjuster.setTargets((int) bitrateKbps, fps);
        return VideoCodecStatus.OK;
    }
}
