/*
 * Wraps I420 frames that arrive packed in one ByteBuffer into webrtc VideoFrames and hands them to
 * a player view. In crop mode it also hands them to a right-hand view, and each view gets its own
 * crop rectangle. resetView only stages a replacement view, which onFrameReceived swaps in at the
 * start of the next frame. capturePicture reads the view's last frame and converts it with
 * JniCommon. Views are held through weak references, so a frame that arrives after its view has
 * been collected is dropped with a log line.
 */
package com.brivolix.zybplayer;

import android.util.Log;

import org.webrtc.JavaI420Buffer;
import com.brivolix.utils.JniCommon;
import org.webrtc.VideoFrame;
import com.brivolix.video_render.ZybPlayerView;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class OuterRenderCallback {
    /**
     * Written only by resetView and read by onFrameReceived, and only while hasResetView is set.
     */
    private WeakReference<ZybPlayerView> tmpRenderView;//To Change View
    private WeakReference<ZybPlayerView> renderView;//View
    private WeakReference<ZybPlayerView> cropLeftRenderView;//View
    private WeakReference<ZybPlayerView> cropRightRenderView;//View

    /**
     * Stays null when the constructor receives a null event.
     */
    private WeakReference<Event> playerEventListener=null;//View

    /**
     * Volatile, so a write made in resetView on one thread is seen by the thread that runs
     * onFrameReceived.
     */
    private volatile boolean hasResetView=false;
    /**
     * Only setRightCropView changes this. When it is true, onFrameReceived takes the two-view crop
     * path.
     */
    private boolean useCrop;

    private boolean capture;
    private String savePathWithJpgName;
    private int captureId;
    private IPlayerCaptureCallBack captureCallBack;

    public OuterRenderCallback(ZybPlayerView renderView, Event playerEvent) {
        this.renderView = new WeakReference<>(renderView);
        if(playerEvent != null){
            this.playerEventListener = new WeakReference<>(playerEvent);
        }

    }

    /**
     * Converts the view's last frame to RGB_565 bytes through JniCommon and hands them over
     * with its width and height. Nothing happens when the callback is null or the view is gone.
     */
    public void capturePicture(int captureId,IPlayerCaptureCallBack callBack){
        // Does nothing unless a callback is given and the weakly held view still exists.
        if( null != callBack && null != renderView && null != renderView.get() ){
            // toI420 produces a buffer that is released after the callback returns, so the
            // callback must not keep references into its planes.
            VideoFrame.I420Buffer buffer = renderView.get().getLastI420Frame().getBuffer().toI420();
            // The strides go into the shared stridesCapture array, which is overwritten on every
            // capture.
            stridesCapture[0] = buffer.getStrideY();
            stridesCapture[1] = buffer.getStrideU();
            stridesCapture[2] = buffer.getStrideV();

            byte[] imgBuffer = JniCommon.nativeConvertI420ToRGB(buffer.getDataY(),buffer.getDataU(),buffer.getDataV(),
                    buffer.getWidth(),buffer.getHeight(), stridesCapture);

            callBack.onCaptureResult(imgBuffer,buffer.getWidth(),buffer.getHeight());
            buffer.release();
        }

    }




    /**
     * Reference height for crop mode. A frame shorter than this sets a scale ratio on both views;
     * for example, a 360-row frame gives 360 / 720 = 0.5.
     */
    private int videoOriginHight = 720;

    int[] stridesCapture = new int[]{0,0,0};//数据的对齐

    /**
     * Treats dataTmp as three back-to-back planes (Y, U, V) whose sizes are set by the strides and
     * the frame height. The caller keeps ownership of dataTmp.
     */
    public void onFrameReceived(int rotation, boolean isKeyFrame, ByteBuffer dataTmp,
                                int videoOriginWidth, int videoOriginHight, int[] videoStride, long timestamp,
                                int videoRotation){
        // Applies a view staged by resetView here, before the null check, so the swap takes effect
        // on the next frame rather than during one.
        if( hasResetView  && null != tmpRenderView){
            renderView = tmpRenderView;
            hasResetView = false;
        }
        // Drops the frame when there is no live view or the buffer has no capacity.
        if (renderView == null || renderView.get() == null || dataTmp.capacity() <= 0) {
            Log.d("ZybPlayer","@@@@ OuterRender No Render View @@@@");
            return;
        }

        final int strideY = videoStride[0];
        int strideU = videoStride[1];
        int strideV = videoStride[2];

        // Chroma planes have (height + 1) / 2 rows, which rounds up for odd heights. For height
        // 720 with strides 1280/640/640, the planes are 921600, 230400 and 230400 bytes, 1382400
        // in total.
        final int sizeY = videoOriginHight * strideY;
        final int sizeU = ((videoOriginHight + 1) / 2 )* strideU;
        final int sizeV = ((videoOriginHight + 1) / 2 )* strideV;

        {
            // Each slice shares content with dataTmp, so the planes are views rather than copies.
            // dataTmp is left with its position and limit on the V plane's bounds.
            dataTmp.position(0);
            dataTmp.limit(sizeY);
            final ByteBuffer yData = dataTmp.slice();

            dataTmp.position(sizeY);
            dataTmp.limit(sizeY + sizeU);
            final ByteBuffer uData = dataTmp.slice();

            dataTmp.position(sizeY + sizeU);
            dataTmp.limit(sizeY + sizeU + sizeV);
            final ByteBuffer vData = dataTmp.slice();

            // The release callback is empty, so releasing the wrapped buffer frees nothing of
            // dataTmp.
            JavaI420Buffer buffer = JavaI420Buffer.wrap(videoOriginWidth, videoOriginHight, yData,
                    strideY,
                    uData, strideU,
                    vData, strideV, new Runnable() {
                        @Override
                        public void run() {
                            //done
                        }
                    });

            VideoFrame frame;
            VideoFrame croppedFrame=null;

            if(!useCrop){
                frame = new VideoFrame(buffer, videoRotation, timestamp);
                renderView.get().onFrame(frame);
            }else{
                final ZybPlayerView rightView = cropRightRenderView.get();
                if(videoOriginHight< this.videoOriginHight){// scale down when the frame is shorter than the original height
                    float ratio = 1.0f * videoOriginHight / this.videoOriginHight;
                    renderView.get().setRatio(ratio);
                    if(null != rightView)
                        rightView.setRatio(ratio);

                }

                // Crops only when both render coordinates are non-negative. Passing the crop width
                // and height again as the output size crops without resizing. Otherwise the full
                // frame is sent.
                if( ( (renderView.get().getRenderX() >= 0) && (renderView.get().getRenderY() >= 0) ) )    {
                    VideoFrame.Buffer scaleBuffer = buffer.cropAndScale(renderView.get().getRenderX(),
                            renderView.get().getRenderY(),
                            renderView.get().getRenderWith(),
                            renderView.get().getRenderHeight(),
                            renderView.get().getRenderWith(),
                            renderView.get().getRenderHeight());
                    croppedFrame = new VideoFrame(scaleBuffer, videoRotation, timestamp);
                }
                else{
                    croppedFrame = new VideoFrame(buffer, videoRotation, timestamp);
                }
                renderView.get().onFrame(croppedFrame);



                // A collected right view leaves frame null, so nothing is sent or released for it.
                if(null == rightView){
                    frame = null;
                }
                else if( ( (rightView.getRenderX() >= 0) && (rightView.getRenderY() >= 0) ) )    {
                    VideoFrame.Buffer scaleBuffer = buffer.cropAndScale(rightView.getRenderX(),
                            rightView.getRenderY(),
                            rightView.getRenderWith(),
                            rightView.getRenderHeight(),
                            rightView.getRenderWith(),
                            rightView.getRenderHeight());
                    frame = new VideoFrame(scaleBuffer, videoRotation, timestamp);
                }
                else{
                    // When both frames wrap the same uncropped buffer, retain adds a reference, so
                    // each of the two release calls below has one to drop.
                    if(croppedFrame.getBuffer() == buffer)
                        buffer.retain();
                    frame = new VideoFrame(buffer, videoRotation, timestamp);
                }
                if(null != frame)
                    rightView.onFrame(frame);
            }

            // Both frames are released only after every view has received its frame. frame is null
            // only when the right crop view is gone.
            if(null != frame)
                frame.release();
            if(null != croppedFrame)
                croppedFrame.release();

            return;
        }

    }


    /**
     * Does not replace the view immediately. The next onFrameReceived call picks it up.
     */
    public void resetView(ZybPlayerView view){
        tmpRenderView = new WeakReference<>(view);
        hasResetView = true;
    }
    /**
     * Only stores the view; the useCrop argument is not stored here.
     */
    public void setCropLeftView(ZybPlayerView renderView, boolean useCrop){
        cropLeftRenderView = new WeakReference<>(renderView);
    }
    /**
     * Crop mode is switched on only here, together with the right view, so the crop path in
     * onFrameReceived always finds cropRightRenderView set.
     */
    public void setRightCropView(ZybPlayerView renderView, boolean useCrop){
        cropRightRenderView = new WeakReference<>(renderView);
        this.useCrop = useCrop;
    }

}
