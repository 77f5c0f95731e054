/*
 * Decodes H.264 ("video/avc") with Android MediaCodec in synchronous buffer mode. Open configures
 * the codec with SPS and PPS and allocates the output array. PushData queues one compressed unit
 * per call, and GetData pulls one decoded frame into a YUVData holder, converting semi-planar
 * output to planar. Close releases the codec and clears mInputBuffers, so a later PushData returns
 * 0 without touching the codec. Static checks compare the device's manufacturer and model against
 * fixed lists.
 */
package com.brivolix.zybplayer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoDecoder {
    private final String MIME_TYPE = "video/avc";
    private MediaCodec decoder = null;
    /**
     * 10000 µs, which is 10 ms, for both input and output dequeue waits.
     */
    private long DEFAULT_TIMEOUT_US = 10000;

    /**
     * PushData uses this only as an open marker; it fetches buffers through getInputBuffer(index).
     */
    private ByteBuffer[] mInputBuffers;
    private int mWidth;
    private int mHeight;
    private MediaCodec.BufferInfo mBufferInfo;

    /**
     * Sized width * height * 3 in Open, twice the 1.5 bytes per pixel a 4:2:0 frame needs.
     * yuv420pData is allocated only when the first semi-planar frame arrives.
     */
    private byte[] yuvData = null;
    private byte[] yuv420pData = null;

    /**
     * Caches the output format. Open uses a local of the same name, so this field is set only in
     * GetData.
     */
    private MediaFormat mediaFormat=null;

    public static boolean IsInAndriodHardwareBlacklist()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        Log.i("MediaCodec",manufacturer);
        Log.i("MediaCodec",model);

        // compareTo returning 0 means an exact, case-sensitive match on both manufacturer and
        // model.
        if( ( 0 == manufacturer.compareTo("Meizu") )
                && ( 0 == model.compareTo("m2") ) ){
            return true;
        }

        if( ( 0 == manufacturer.compareTo("Meizu") )
                && ( 0 == model.compareTo("M351") ) ){
            return true;
        }

        if( ( 0 == manufacturer.compareTo("HUAWEI") )
                && ( 0 == model.compareTo("SUR-TL01H") ) ){
            return true;
        }
        if( ( 0 == manufacturer.compareTo("Xiaomi") )
                && ( 0 == model.compareTo("MI 4W") ) ){
            return true;
        }
        if( ( 0 == manufacturer.compareTo("HUAWEI") )
                && ( 0 == model.compareTo("HUAWEI TAG-AL00") ) ){
            return true;
        }
        if( ( 0 == manufacturer.compareTo("samsung") )
                && ( 0 == model.compareTo("SM-G9250") ) ){
            return true;
        }
        if( ( 0 == manufacturer.compareTo("Coolpad") )
                && ( 0 == model.compareTo("Coolpad 8720L") ) ){
            return true;
        }
        if( ( 0 == manufacturer.compareTo("samsung") )
                && ( 0 == model.compareTo("GT-I9500") ) ){
            return true;
        }
        if( ( 0 == manufacturer.compareTo("BBK") )
                && ( 0 == model.compareTo("vivo X5L") ) ){
            return true;
        }

        return false;
    }

    public static boolean IsInAndriodHardwareWhitelist()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if( ( 0 == manufacturer.compareTo("samsung") )
                && ( 0 == model.compareTo("GT-I9152") ) ){
            return true;
        }
        if( ( 0 == manufacturer.compareTo("HUAWEI") )
                && ( 0 == model.compareTo("HUAWEI P6-C00") ) ){
            return true;
        }

        return false;
    }

    /**
     * Consults only the blacklist; the whitelist plays no part here.
     */
    public static boolean isCodecUsableDecoder(){
        Log.d("MediaCodec","manufacturer="+Build.MANUFACTURER+" model="+Build.MODEL);
        if(IsInAndriodHardwareBlacklist())
        {
            return false;
        }
        return true;
    }

    public VideoDecoder() {
        yuvData = null;
        yuv420pData = null;
        mediaFormat = null;
        mWidth = 0;
        mHeight = 0;
    }

    /**
     * Returns 0 on success and -1 when the codec cannot be created (IOException). Exceptions other
     * than IOException are not caught here.
     */
    public int Open(int width, int height, byte[] sps, byte[] pps)
    {
        try {
            decoder = MediaCodec.createDecoderByType(MIME_TYPE);
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, width,
                    height);
            // The SPS and PPS arrays are wrapped, not copied, and passed as the codec-specific
            // data csd-0 and csd-1.
            mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
            mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
            decoder.configure(mediaFormat, null, null, 0);
            decoder.start();

            mInputBuffers = decoder.getInputBuffers();
            mWidth = width;
            mHeight = height;


            mBufferInfo = new MediaCodec.BufferInfo();
            // For 1280x720 this is 2,764,800 bytes.
            yuvData = new byte[width * height * 3];
            yuv420pData = null;
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Discards queued input and pending output. Does nothing before Open or after Close.
     */
    public void Flush()
    {
        if(decoder!=null)
            decoder.flush();
    }


    /**
     * A failing stop is caught so that release still runs.
     */
    public void Close() {
        if(decoder!=null) {
            try {
                decoder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            decoder.release();
            decoder = null;
            mInputBuffers = null;
        }

    }

    /**
     * Returns 0 when the data is queued or the decoder is not open, and -1 when no input buffer
     * frees up within 10 ms. The size argument is not read: the whole array is queued and must fit
     * the input buffer's capacity.
     */
    public int PushData(byte[] data, int size,long pts)
    {
        int index = 0;
        if (mInputBuffers == null)
            return 0;
        index = decoder.dequeueInputBuffer(DEFAULT_TIMEOUT_US);
        Log.d("PushData", "InputIndex : " + index);
        if(index<0) // no input buffer available
            return -1;
        ByteBuffer inputBuffer = decoder.getInputBuffer(index);
        if( inputBuffer != null ){
            inputBuffer.clear();
            inputBuffer.put(data, 0, data.length);
            // Flags 0 queue an ordinary frame, not end of stream.
            decoder.queueInputBuffer(index, 0, data.length, pts, 0);
        }
        return 0;
    }

    /**
     * Returns 0 with data filled. Returns -1 for negative codec status indices (try again, format
     * or buffer changes), for empty output and for any exception.
     */
    public int GetData(YUVData data) {
        int outputIndex = -1;
        try {
            outputIndex = decoder.dequeueOutputBuffer(mBufferInfo,DEFAULT_TIMEOUT_US /*timeoutUs*/);
            if (outputIndex >= 0){
                // An empty output buffer is given back to the codec and counted as no frame.
                if(mBufferInfo.size<=0) {
                    decoder.releaseOutputBuffer(outputIndex, false);
                    return -1;
                }
                ByteBuffer outputBuffer = decoder.getOutputBuffer(outputIndex);
                if(outputBuffer!=null){ //maybe occur NullPointException
                    outputBuffer.position(mBufferInfo.offset);
                    outputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
                    // Copies the data to the start of yuvData.
                    outputBuffer.get(yuvData, 0, mBufferInfo.size);
                    // data.size is the whole array length, not the decoded byte count.
                    data.data = yuvData;
                    data.size = data.data.length;
                    //Get MediaFormat
                    if(mediaFormat == null)
                    {
                        mediaFormat = decoder.getOutputFormat();
                    }
                    int format = mediaFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                    // 21 is MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar. Frames
                    // in any other format are returned raw from yuvData.
                    if( 21 == format ) //Convert NV12 to YUV420P
                    {
                        if(yuv420pData == null)
                        {
                            yuv420pData = new byte[mWidth * mHeight * 3 / 2];
                        }
                        NV12ToNV21(yuvData, yuv420pData);
                        data.data = yuv420pData;
                        data.size = data.data.length;
                    }

                    // Carries through the pts given to PushData, in microseconds.
                    data.timestamp = mBufferInfo.presentationTimeUs;
                    // Released only after the copy, since the codec may reuse the buffer
                    // afterwards.
                    decoder.releaseOutputBuffer(outputIndex, false);
                    outputBuffer.clear();
                    Log.d("GetData", "@@@ decoder " + outputIndex);
                    return 0;
                }
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    //NV12转YUV420P
    public void NV12ToNV21(byte[] NV12, byte[] NV21) {
        // Copies Y, then splits the interleaved UV pairs: even bytes go to a U plane at framesize
        // and odd bytes to a V plane at framesize * 5 / 4. For a 4x2 frame (framesize 8), source
        // bytes 8, 9, 10, 11 land at 8, 10, 9, 11. This assumes the stride equals the width.
        System.arraycopy(NV12, 0, NV21, 0, mWidth * mHeight);//y
        int framesize = mWidth * mHeight;
        for (int i = 0; i < framesize / 2; i += 2) {
            NV21[framesize + i / 2] = NV12[framesize + i];
            NV21[framesize * 5 / 4 + i / 2] = NV12[framesize + i + 1];
        }
    }

}
