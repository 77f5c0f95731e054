/*
 * Builds a sender's local audio and video media objects from the peer-connection factory, EGL
 * context and media configuration stored by initialize, so initialize has to run before any create
 * call. The create methods fill caller-owned holders (AudioSender, SenderState) that keep sources,
 * tracks, capturers and the texture helper together, and SenderState.release tears them down in
 * capture-first order. createVideoTrack replaces the source and track it finds in the state, so it
 * can be called again on the same state to change format. DummyVideoCapturer posts blank NV21
 * frames, or in render-thread mode draws caller-supplied RGB buffers into a GL texture and hands
 * them to its observer as texture frames.
 */
package com.baidu.rtc.model;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.media.EglHelper;
import com.baidu.media.ErrorInfo2;
import com.baidu.rtc.RTCVideoFrame;
import com.baidu.rtc.ScreenCapturer;
import com.baidu.rtc.logreport.LogReporter;
import com.baidu.rtc.logreport.ReportEvent;
import com.baidu.rtc.model.data.PeerClientData;
import com.baidu.rtc.model.data.RtcMediaConfig;
import com.quavito.AudioSource;
import com.quavito.AudioTrack;
import com.quavito.BRTCSetting;
import com.quavito.CapturerObserver;
import com.quavito.EglBase;
import com.quavito.GlRectDrawer;
import com.quavito.GlUtil;
import com.quavito.Logging;
import com.quavito.MediaConstraints;
import com.quavito.NV21Buffer;
import com.quavito.PeerConnectionFactory;
import com.quavito.RendererCommon;
import com.quavito.SurfaceTextureHelper;
import com.quavito.TextureBufferImpl;
import com.quavito.VideoCapturer;
import com.quavito.VideoFrame;
import com.quavito.VideoProcessor;
import com.quavito.VideoSink;
import com.quavito.VideoSource;
import com.quavito.VideoTrack;

import java.nio.ByteBuffer;

/**
 * The create methods use factory, context, eglContext and mediaConfig without null checks, so they
 * depend on an earlier initialize call.
 */
public class PeerFactoryModel {
    private static final String TAG = "brtc_peerConnection";

    /**
     * These sixteen values form a 4x4 identity, with ones at indices 0, 5, 10 and 15; the
     * two-per-line layout is only formatting. uploadFrame passes this matrix to drawRgb so the
     * texture is drawn untransformed.
     */
    private static final float[] IDENTITY_MATRIX = new float[]{
            1.0F, 0.0F,
            0.0F, 0.0F,
            0.0F, 1.0F,
            0.0F, 0.0F,
            0.0F, 0.0F,
            1.0F, 0.0F,
            0.0F, 0.0F,
            0.0F, 1.0F
    };

    /**
     * A shared sink that ignores every frame handed to it.
     */
    public static VideoSink EMPTY_SINK = new VideoSink(){

        @Override
        public void onFrame(VideoFrame videoFrame) {
        }
    };

    private PeerConnectionFactory factory;
    private Context context;
    private EglBase.Context eglContext;
    private RtcMediaConfig mediaConfig;

    /**
     * Filled by createAudioTrack; despite its name, rtpSender holds the AudioSource, which the
     * caller keeps alongside the track.
     */
    public static class AudioSender {
        public AudioSource rtpSender;
        public AudioTrack audioTrack;
    }

    /**
     * Builds the source from mediaConfig's constraints and the track on top of it. When
     * screen-share params exist, their audio flag decides enablement and clientData.enableAudio is
     * ignored.
     */
    public AudioTrack createAudioTrack(PeerClientData clientData, AudioSender sender) {
        MediaConstraints audioConstraints = mediaConfig.createMediaConstraints();

        sender.rtpSender = factory.createAudioSource(audioConstraints);
        sender.audioTrack = factory.createAudioTrack("ARDAMSa0", sender.rtpSender);

        // screen share params, when present, decide whether audio capture is enabled
        if(mediaConfig.screenShareParams != null){
            sender.audioTrack.setEnabled(mediaConfig.screenShareParams.mEnableAudioCapture);
        } else {
            sender.audioTrack.setEnabled(clientData.enableAudio);
        }

        if (sender.audioTrack != null) {
            // volume is read as a percentage and the division is done in double, so a volume of 80
            // becomes 0.8 and 100 becomes 1.0.
            sender.audioTrack.setVolume(clientData.volume * 1.0/100);
        }

        return sender.audioTrack;
    }

    /**
     * Video source, track, capturers and texture helper of one sender.
     */
    public static class SenderState {

        public VideoSource videoSource;
        public VideoTrack videoTrack;
        public VideoCapturer capturer;
        public ScreenCapturer screenCapturer;
        public VideoProcessor processor;
        public SurfaceTextureHelper textureHelper;
        public VideoSink localSink;

        /**
         * Stops both capturers before the source and the texture helper they were initialized with
         * are disposed. Each step catches its own exception so the later steps still run, and each
         * field is nulled so a second call does nothing. A capturer is nulled even if stopCapture
         * threw. videoTrack and processor are left untouched.
         */
        public void release() {
            if (this.capturer != null) {
                try{
                    this.capturer.stopCapture();
                    this.capturer.dispose();
                } catch (Exception e){
                    e.printStackTrace();
                }
                this.capturer = null;
                Logging.d(TAG, "videoCapturer stop");
            }

            if (this.screenCapturer != null) {
                try{
                    this.screenCapturer.stopCapture();
                    this.screenCapturer.dispose();
                } catch (Exception e){
                    e.printStackTrace();
                }
                this.screenCapturer = null;
                Logging.d(TAG, "screenCapturer dispose");
            }

            if (this.videoSource != null) {
                try{
                    Logging.d(TAG, "videoSource dispose");
                    this.videoSource.me();
                } catch (Exception e){
                    e.printStackTrace();
                }finally {
                    this.videoSource = null;
                }
            }

            if (this.textureHelper != null) {
                try {
                    this.textureHelper.dispose();
                } catch (Exception e){
                    e.printStackTrace();
                }finally {
                    this.textureHelper = null;
                }
            }

            if (this.localSink != null) {
                this.localSink = null;
            }
        }
    }

    /**
     * Rebuilds the source and track on each call. The source adapts output to videoWidth x
     * videoHeight while capture runs at captureWidth x captureHeight. state.capturer must be
     * non-null for videoState 0 or 1. For 1 the texture helper must already exist from an earlier
     * call with videoState 0, and the capturer is rebound to the new source with it.
     */
    public VideoTrack createVideoTrack(PeerClientData clientData, SenderState state){
        if (state.videoSource != null) {
            state.videoSource.me();
        }

        // Passes false here, whereas createScreenShareTrack passes true. The processor is attached
        // before any capturer is bound, so it sits in the path of every captured frame.
        state.videoSource = factory.createVideoSource(false);
        state.videoSource.setVideoProcessor(state.processor);

        state.videoSource.adaptOutputFormat(clientData.videoWidth, clientData.videoHeight, clientData.videoFps);

        // videoState 0 builds a new texture helper and disposes any earlier one; 1 reuses the
        // existing helper. Any other value skips initialize and startCapture entirely, so the
        // capturer is not bound to the new source.
        if (clientData.videoState == 0) {
            if(state.textureHelper != null) {
                state.textureHelper.dispose();
                Logging.d(TAG,"localTextureHelper dispose");
            }
            state.textureHelper = SurfaceTextureHelper.create("video renderer", eglContext, false);
            // Binds the capturer to the new source through sep(), so frames go to this source
            // rather than the one replaced above.
            state.capturer.initialize(
                    state.textureHelper,
                    context,
                    state.videoSource.sep());

            Logging.d(TAG, "createVideoTrack, user:" + clientData.userId + ", local:"+ state.textureHelper);
        } else if (clientData.videoState == 1) {
            state.capturer.initialize(
                    state.textureHelper,
                    context,
                    state.videoSource.sep());
        }

        // 添加统计打点
        Object[] reportObj = new Object[]{
                "PCRTCClient-createVideoTrack",
                clientData.videoFps,
                clientData.videoWidth,
                clientData.videoHeight,
                clientData.captureWidth,
                clientData.captureHeight
        };
        // Reported on every call, whatever the videoState, with fps, the output size and the
        // capture size in that order.
        LogReporter.report(ReportEvent.OPEN_CAMERA_START, reportObj);

        if(clientData.videoState == 0
                || clientData.videoState == 1) {
            // skipCapture holds back startCapture unless forceCapture is also set. For example,
            // skip true and force false logs and skips, while skip true and force true starts
            // capture.
            if (clientData.skipCapture && !clientData.forceCapture) {
                Logging.d(TAG, "videoCapture startCapture skip, state: " + clientData.videoState);
            }
            else {
                state.capturer.startCapture(clientData.captureWidth, clientData.captureHeight, clientData.videoFps);
            }
        }

        // The previous track is handed to me() before a new one is built over the new source.
        if(state.videoTrack != null) {
            state.videoTrack.me();
            Logging.d(TAG,"videoTrack dispose");
        }

        state.videoTrack = factory.createVideoTrack("ARDAMSv0", state.videoSource);
        // Enablement only gates the track; capture keeps running whatever enableVideo says.
        state.videoTrack.setEnabled(clientData.enableVideo);

        // The source is new on each call, so a stored local sink has to be passed to the new
        // source's ke() again here.
        if (state.localSink != null) {
            state.videoSource.ke(state.localSink);
        }

        Logging.d(TAG, "createVideoTrack is null " + (state.videoTrack == null));
        return state.videoTrack;
    }

    /**
     * Unlike createVideoTrack, this overwrites videoSource, textureHelper and videoTrack without
     * handling earlier values, and it needs state.screenCapturer to be non-null. With no
     * screen-share params the track is enabled.
     */
    public VideoTrack createScreenShareTrack(PeerClientData clientData, SenderState state){
        state.videoSource = factory.createVideoSource(true);
        state.textureHelper = SurfaceTextureHelper.create("share screen renderer", eglContext);
        state.screenCapturer.initialize(
                state.textureHelper,
                context,
                state.videoSource.sep());

        state.screenCapturer.setScreenShareParams(mediaConfig.screenShareParams);
        state.videoTrack = factory.createVideoTrack("ARDAMSv1", state.videoSource);
        state.videoTrack.setEnabled(mediaConfig.screenShareParams != null ? mediaConfig.screenShareParams.mEnableVideoCapture : true);
        return state.videoTrack;
    }

    public void release(){
    }

    /**
     * Only stores the references that the create methods read. The NTP sync runs on its own
     * thread, so this returns without waiting for it.
     */
    public void initialize(Context appContext,
                            PeerConnectionFactory pcFactory,
                            EglBase.Context renderEglContext,
                            RtcMediaConfig mediaConf){
        this.context = appContext;
        this.factory = pcFactory;
        this.eglContext = renderEglContext;
        this.mediaConfig = mediaConf;

        // sync ntp time
        (new Thread(new Runnable() {
            @Override
            public void run() {
                BRTCSetting.syncNTPTime();
            }
        })).start();

        Logging.d(TAG, "PeerFactoryModel New");
    }

    /**
     * Does nothing when the state or its capturer is null. Any exception thrown by the capturer is
     * printed and swallowed, so callers get no failure signal. Restart uses the capture size and
     * fps from clientData.
     */
    public void setVideoCapturing(boolean capturing, PeerClientData clientData, SenderState state) {
        try {
            if(state == null || state.capturer == null){
                return;
            }

            if (capturing) {
                Logging.d(TAG, "videoCaptureStart");
                state.capturer.startCapture(clientData.captureWidth, clientData.captureHeight, clientData.videoFps);
            } else {
                Logging.d(TAG, "videoCapturePause");
                state.capturer.stopCapture();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Capturer that feeds blank NV21 frames, or frames rendered from supplied RGB buffers
     * on its own render thread.
     */
    public static class DummyVideoCapturer implements VideoCapturer{

        /**
         * Shared with the render thread, which creates its EGL core from this context.
         */
        private final EglBase.Context eglContext;
        private int frameWidth;
        private int frameHeight;
        private CapturerObserver capturerObserver;
        private SurfaceTextureHelper textureHelper;

        /**
         * Set once from the constructor's enableFakeVideo. It gates startRenderThread,
         * stopRenderThread and renderFrame.
         */
        private boolean useRenderThread = false;

        /**
         * Before the posted task runs, startCapture must have set the frame size and initialize
         * must have set the observer. The frame is released right after the observer returns.
         */
        public void postDummyFrame(Handler handler) {


            handler.post(new Runnable() {
                @Override
                public void run() {
                    // NV21 needs 1.5 bytes per pixel, so a 640x480 frame needs 460800 zero bytes.
                    byte[] frame = new byte[frameWidth * frameHeight * 3 / 2];
                    VideoFrame dumpframe = new VideoFrame( new NV21Buffer(frame, frameWidth, frameHeight, null), 0,System.nanoTime() );
                    capturerObserver.onFrameCaptured(dumpframe);
                    dumpframe.release();
                    Logging.d(TAG, "dummy startCapture post Delay task!");
                }
            });
        }

        private RenderThread renderThread = null;

        private boolean renderRunning = false;

        /**
         * requestStop queues MSG_STOP behind any pending render messages, and join waits until the
         * looper quits, so GL is released when this returns. renderRunning makes repeated calls
         * harmless.
         */
        void stopRenderThread() {
            if( renderRunning ) {
                renderThread.requestStop();
                try {
                    renderThread.join();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                renderRunning = false;
            }
        }

        /**
         * Blocks in awaitReady because enqueueFrame and requestStop use the handler, which stays
         * null until run() creates it. startCapture sets the frame size before calling this, and
         * run() needs that size for setTextureSize.
         */
        void startRenderThread() {

            if( !renderRunning ) {

                renderThread = new RenderThread();

                renderThread.start();

                renderThread.awaitReady();

                renderRunning = true;
            }
        }

        /**
         * Frames are dropped silently when render mode is off, when the thread was never started,
         * or when enqueueFrame returns false because a frame is already being drawn.
         */
        public void renderFrame(ErrorInfo2 pcmFrame) {

            if( useRenderThread && renderThread != null ) {
                renderThread.enqueueFrame(pcmFrame);
            }
        }

        /**
         * Skips the render thread and calls the observer on the caller's thread.
         */
        public void deliverFrame(RTCVideoFrame rtcVideoFrame) {
            if(capturerObserver != null) {

                capturerObserver.onFrameCaptured(rtcVideoFrame);
            }
        }

        /**
         * Owns the EGL core, drawer and texture. Every GL call runs on this thread, driven by
         * messages to its handler.
         */
        public class RenderThread extends Thread {

            private final static int MSG_RENDER = 1;
            private final static int MSG_STOP = 2;

            private EglBase eglCore;
            private GlRectDrawer drawer;
            private int textureId;
            private Handler handler = null;

            /**
             * Written on the render thread and read by enqueueFrame on the caller's thread, hence
             * volatile. While it is set, new frames are rejected instead of queued.
             */
            private volatile boolean frameInProgress = false;

            /**
             * Set to a 4x4 identity in run() and attached to each rendered frame.
             */
            float[] transformMatrix ;

            private RenderThread() {
            }

            /**
             * Needs the handler, so it must follow awaitReady.
             */
            void requestStop() {

                Message message = handler.obtainMessage(MSG_STOP);
                handler.sendMessage(message);
            }

            /**
             * The context is made current first, because the drawer release and glDeleteTextures
             * only act on a current context. The EGL core is released last.
             */
            public void releaseGl() {

                // make gl current
                eglCore.makeCurrent();

                // release drawer
                drawer.release();
                // release texture id
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);

                // release egl core
                eglCore.release();
            }

            /**
             * Reads width*height RGB pixels from the buffer, draws them onto the EGL surface
             * created over the helper's SurfaceTexture, and then swaps. The swap delivers the
             * image to that SurfaceTexture.
             */
            public void uploadFrame(ByteBuffer rgbFrameBuffer, int width, int height) {

                // make gl current
                eglCore.makeCurrent();

                // bind to texture ( upload via glTexImage2D )
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, textureId);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB,
                        width, height, 0, GLES20.GL_RGB,
                        GLES20.GL_UNSIGNED_BYTE, rgbFrameBuffer);

                // The viewport is the whole frame, so the drawing fills the full width and height.
                drawer.drawRgb(textureId, IDENTITY_MATRIX, width, height, 0, 0, width, height);

                // to texture
                eglCore.swapBuffers();
            }

            /**
             * Returns false without posting while a frame is being drawn, and true once the
             * message is posted.
             */
            boolean enqueueFrame(ErrorInfo2 pcmFrame) {

                if( frameInProgress ) {

                    return false;
                }

                Message message = handler.obtainMessage(MSG_RENDER);
                message.obj = pcmFrame;
                handler.sendMessage(message);

                return true;
            }

            @Override
            public void run() {

                // Must come before the handler is created below, because the no-argument Handler
                // binds to this thread's looper.
                Looper.prepare();

                // init egl
                eglCore = EglHelper.create(eglContext, EglBase.CONFIG_PLAIN);

                // Uses the size that startCapture stored, so the surface buffers match the capture
                // size.
                textureHelper.setTextureSize(frameWidth, frameHeight);

                // create EGL surface
                eglCore.createSurface(textureHelper.getSurfaceTexture());

                // create drawer
                drawer = new GlRectDrawer();
                // Must precede generateTexture, since GL calls need a current context on this
                // thread.
                eglCore.makeCurrent();

                // generate texture
                textureId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);

                // set identity matrix
                transformMatrix = new float[16];
                Matrix.setIdentityM(transformMatrix, 0);

                // create handler
                handler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {

                        // Messages are handled one at a time, in the order they were posted, on
                        // this thread.
                        switch ( msg.what ) {

                            case MSG_RENDER:

                                frameInProgress = true;

                                ErrorInfo2 pcmFrame = (ErrorInfo2) msg.obj;

                                uploadFrame(pcmFrame.buffer, pcmFrame.width, pcmFrame.height);

                                // Replaces whatever matrix the frame came with by the identity.
                                pcmFrame.transformMatrix = transformMatrix;

                                // Every frame wraps the same textureId, so the next MSG_RENDER
                                // upload overwrites the image that earlier frames refer to.
                                TextureBufferImpl buffer = new TextureBufferImpl(pcmFrame.width,
                                        pcmFrame.height, VideoFrame.TextureBuffer.Type.RGB, textureId,
                                        RendererCommon.convertMatrixToAndroidGraphicsMatrix(pcmFrame.transformMatrix),
                                        textureHelper.getHandler(), textureHelper.getYuvConverter(), null);

                                final VideoFrame frame = new VideoFrame(buffer, pcmFrame.rotation, pcmFrame.timestampNs);

                                if(capturerObserver != null) {
                                    capturerObserver.onFrameCaptured(frame);
                                }

                                frameInProgress = false;

                                break;

                            case MSG_STOP:
                            {
                                // ready is cleared before GL is released. Quitting the looper ends
                                // run(), which lets the join in stopRenderThread return.
                                ready = false;
                                releaseGl();
                                Looper.myLooper().quit();
                            }

                            break;
                        }
                    }
                };

                // The handler is assigned before ready is set, so by the time awaitReady returns
                // the handler is usable.
                ready = true;

                synchronized (lock) {
                    lock.notifyAll();
                }
                // Blocks here, handling messages, until MSG_STOP quits the looper.
                Looper.loop();
            }

            private Object[] lock = new Object[]{};
            private volatile boolean ready = false;

            /**
             * Waits in 2000 ms slices and rechecks the volatile ready flag each time, so a missed
             * notify delays the caller by at most one slice. An interrupt is printed and the wait
             * goes on.
             */
            void awaitReady() {
                synchronized (lock){
                    while(!ready){
                        try{
                            lock.wait(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        public DummyVideoCapturer(EglBase.Context context, boolean enableFakeVideo){

            this.eglContext = context;

            useRenderThread = enableFakeVideo;

        }
        @Override
        public void changeCaptureFormat(int i, int i1, int i2) {

        }

        /**
         * Only logs; the render thread is stopped by stopCapture, not here.
         */
        @Override
        public void dispose() {
            Logging.d(TAG,"DummyVideoCapture dispose");
        }

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {

            // The render thread later uses this helper for the texture size, the EGL surface, the
            // handler and the YUV converter, so initialize must come before startCapture.
            this.capturerObserver = capturerObserver;
            this.textureHelper = surfaceTextureHelper;

        }

        @Override
        public boolean isScreencast() {
            return false;
        }

        /**
         * Reports the capturer as started before the render thread exists. The frame rate is only
         * logged.
         */
        @Override
        public void startCapture(int width, int height, int i2) {
            Logging.d(TAG,"DummyVideoCapture width:" + width + " height:" + height + " framerate:"+ i2);
            this.frameWidth = width;
            this.frameHeight = height;
            capturerObserver.onCapturerStarted(true);

            if( useRenderThread ) {
                startRenderThread();
            }
        }

        /**
         * Stops only the render thread; postDummyFrame tasks that were already posted still run.
         */
        @Override
        public void stopCapture() {
            Logging.d(TAG,"DummyVideoCapture stopCapture");

            if(useRenderThread) {

                stopRenderThread();
            }
        }
    }
}
