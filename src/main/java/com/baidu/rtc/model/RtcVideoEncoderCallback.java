/*
 * Queues caller-supplied SEI payloads and writes them into outgoing H.264 or H.265 packets, parses
 * SEI payloads back out of NAL data, and routes externally encoded images to sinks registered by
 * track key. addSei appends to the queue. onEncodePacket, called for each encoded packet, writes
 * the head of the queue into the packet buffer and counts down its repeat count, removing the
 * message when the count reaches zero. onEncodedCallback registers sinks, setTrackCount chooses
 * the routing mode in sendEncodedImage, and clearPending empties both the queue and the sinks.
 * Access to the queue and the sink map is synchronized on this object.
 */
package com.baidu.rtc.model;

import android.text.TextUtils;

import com.quavito.EncodedImage;
import com.quavito.Logging;
import com.quavito.VideoCodecMimeType;
import com.quavito.VideoEncodedCallback;
import com.quavito.VideoEncodedSink;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class RtcVideoEncoderCallback implements VideoEncodedCallback {
    private static final String TAG = "brtc_peerConnection";

    /** Pending SEI payload and its remaining repeat count.
     */
    public static class SeiMessage {
        public byte[] data;
        public int repeatCount;
        public long timestampMs;
    }

    /** 通过 addSei 添加的Sei消息会缓存到此队列 **/
    private ArrayList<SeiMessage> pendingSeis = new ArrayList<>();

    /** Map of {trackId : VideoEncodedSink } */
    private ConcurrentHashMap<String, VideoEncodedSink> sinks = new ConcurrentHashMap<>();
    /**
     * Set only through setTrackCount. Above 1, images are routed by trackId; at 1 or below, a
     * single sink can take images with a negative trackId.
     */
    private int trackCount = 0;

    private static final int SEI_SEP_TAG = 39;
    private static final int SEI_END_TAG = 40;

    // H264 SEI
    private int writeH264Sei(SeiMessage seiMsg, ByteBuffer buffer) {
        // Returns -1 without touching the buffer for a null message or a zero repeat count.
        // Otherwise it writes from position 0 with the limit reset to capacity, so the buffer's
        // capacity must be at least the array length below.
        if (seiMsg == null || seiMsg.repeatCount == 0) {
            return -1;
        }

        buffer.position(0);
        buffer.limit(buffer.capacity());

        // 28 spare bytes cover the start code, the header and type bytes, up to four 0xff size
        // bytes, the final size byte, the 16 fixed bytes and the trailing 0x80. At addSei's
        // 1200-byte cap the size is 1216, which needs four 0xff bytes, so exactly 1228 bytes are
        // used.
        byte[] sei = new byte[seiMsg.data.length + 28];
        int index = 0;
        sei[index++] = (byte) 0;
        sei[index++] = (byte) 0;
        sei[index++] = (byte) 0;
        sei[index++] = (byte) 1;
        sei[index++] = (byte) 6;//header
        sei[index++] = (byte) 5;//type

        int len = 16 + seiMsg.data.length;
        int count = 0;
        // Emits 0xff while at least 255 of the size remain, then emits the remainder. For example,
        // 300 data bytes give a size of 316, coded as ff 3d. 239 data bytes give 255, coded as ff
        // 00.
        while (count <= seiMsg.data.length - 0xef) {
            sei[index++] = (byte) 0xff;
            count += 0xff;
        }
        sei[index++] = (byte) (len - count);

        sei[index++] = (byte) 0x9d;
        sei[index++] = (byte) 0xa7;
        sei[index++] = (byte) 0xa7;
        sei[index++] = (byte) 0xa7;
        sei[index++] = (byte) 0xf8;
        sei[index++] = (byte) 0xe6;
        sei[index++] = (byte) 0x34;
        sei[index++] = (byte) 0xd8;
        sei[index++] = (byte) 0x12;
        sei[index++] = (byte) 0xeb;
        sei[index++] = (byte) 0x88;
        sei[index++] = (byte) 0xe4;
        sei[index++] = (byte) 0x3c;
        sei[index++] = (byte) 0x35;
        sei[index++] = (byte) 0x51;
        sei[index++] = (byte) 0xc7;

        for (int i = 0; i < seiMsg.data.length; i++) {
            sei[index++] = seiMsg.data[i];
        }

        sei[index++] = (byte) 0x80;
        // The whole array is put, including unused tail bytes for shorter payloads. Setting the
        // limit to index then exposes only the written bytes: 100 data bytes give 124 of 128.
        buffer.put(sei);
        buffer.limit(index);
        buffer.position(0);
        return index;
    }

    // H265 style
    private int writeH265Sei(SeiMessage seiMsg, ByteBuffer buffer) {
        // Same rules and layout as writeH264Sei, except for the three-byte header after the start
        // code.
        if (seiMsg == null || seiMsg.repeatCount == 0) {
            return -1;
        }

        buffer.position(0);
        buffer.limit(buffer.capacity());

        // the H265 header is one byte longer than the H264 one
        byte[] sei = new byte[seiMsg.data.length + 29];
        int index = 0;
        sei[index++] = (byte) 0;
        sei[index++] = (byte) 0;
        sei[index++] = (byte) 0;
        sei[index++] = (byte) 1;
        sei[index++] = (byte) 0x4e;
        sei[index++] = (byte) 0x01;
        sei[index++] = (byte) 0x05;

        int len = 16 + seiMsg.data.length;
        int count = 0;
        // Same size coding as in writeH264Sei: 0xff bytes followed by the remainder.
        while (count <= seiMsg.data.length - 0xef) {
            sei[index++] = (byte) 0xff;
            count += 0xff;
        }
        sei[index++] = (byte) (len - count);

        sei[index++] = (byte) 0x9d;
        sei[index++] = (byte) 0xa7;
        sei[index++] = (byte) 0xa7;
        sei[index++] = (byte) 0xa7;
        sei[index++] = (byte) 0xf8;
        sei[index++] = (byte) 0xe6;
        sei[index++] = (byte) 0x34;
        sei[index++] = (byte) 0xd8;
        sei[index++] = (byte) 0x12;
        sei[index++] = (byte) 0xeb;
        sei[index++] = (byte) 0x88;
        sei[index++] = (byte) 0xe4;
        sei[index++] = (byte) 0x3c;
        sei[index++] = (byte) 0x35;
        sei[index++] = (byte) 0x51;
        sei[index++] = (byte) 0xc7;

        for (int i = 0; i < seiMsg.data.length; i++) {
            sei[index++] = seiMsg.data[i];
        }

        sei[index++] = (byte) 0x80;
        buffer.put(sei);
        buffer.limit(index);
        buffer.position(0);
        return index;
    }

    /**
     * Copies capture time, encoded size and buffer into the builder. Any frame type other than
     * VideoFrameKey becomes VideoFrameDelta.
     */
    private EncodedImage toEncodedImage(Constants.RtcEncodedImage image) {
        EncodedImage.Builder builder = EncodedImage.builder();

        builder.up(image.captureTimeNs)
                .me(image.encodedWidth)
                .ke(image.encodedHeight)
                .up(0);

        EncodedImage.FrameType frameType;
        if (image.frameType == Constants.RtcEncodedImage.FrameType.VideoFrameKey) {
            frameType = EncodedImage.FrameType.VideoFrameKey;
        } else {
            frameType = EncodedImage.FrameType.VideoFrameDelta;
        }

        return builder
                .ke(image.buffer, null)
                .setFrameType(frameType)
                .createEncodedImage();
    }

    /**
     * Takes the first branch only when trackId is negative, there is exactly one sink and
     * trackCount is at most 1; it then uses the first non-empty key. When trackCount is above 1,
     * it picks the sink whose numeric key equals trackId: with sinks "0" and "1", trackId 1 goes
     * to "1". Any other combination drops the image without logging.
     */
    public void sendEncodedImage(Constants.RtcEncodedImage image) {
        if (sinks.size() == 0) {
            Logging.d(TAG, "sendExternalEncodedImage sink is empty!");
            return;
        }

        if(image.trackId < 0 && sinks.size() == 1 && trackCount <= 1){
            VideoEncodedSink sink = null;
            for(String id : ((AbstractMap<String, VideoEncodedSink>) sinks).keySet()){
                if(!TextUtils.isEmpty(id)){
                    sink = sinks.get(id);
                    break;
                }
            }
            if(sink != null){
                sink.onEncodedImage(toEncodedImage(image));
            }
        } else {
            try {
                // 多流道时，抛给key与image中trackId一致的sink
                if (trackCount > 1) {
                    VideoEncodedSink sink = null;
                    for(String id : ((AbstractMap<String, VideoEncodedSink>) sinks).keySet()){
                        // A non-numeric key throws NumberFormatException, which the catch below
                        // prints, and the image is dropped.
                        if(Integer.parseInt(id) == image.trackId){
                            sink = sinks.get(id);
                            break;
                        }
                    }
                    if(sink != null){
                        sink.onEncodedImage(toEncodedImage(image));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects data starting at the NAL header, without a start code. Input that is not SEI is
     * returned unchanged, and malformed SEI yields null. The 16 bytes after the size are skipped
     * and the rest is returned: ff 3d gives a size of 316, so 300 payload bytes come back.
     */
    public static byte[] parseH265Sei(byte[] bytes) {
        if (bytes.length < 3) {
            return null;
        }

        int index = 0;
        boolean isSei = false;
        boolean isPrefixSei = false;
        if (bytes[index] == 0x4e && bytes[index + 1] == 0x01 && bytes[index + 2] == 0x05) {
            isPrefixSei = true;
        }

        if (bytes[index] == 0x50 && bytes[index + 1] == 0x01 && bytes[index + 2] == 0x05) {
            isSei = true;
        }

        if (isPrefixSei || isSei) {
            index += 3;
            int length = 0;
            while (index < bytes.length && bytes[index] == (byte) 0xff) {
                length += 0xff;
                index++;
            }
            if (index >= bytes.length) {
                return null;
            }
            length += bytes[index]&0xff;

            index++;
            // 16 fixed bytes plus at least one payload byte.
            if (length < 17) {
                return null;
            }

            // The coded size must fit in what remains; nothing after it, such as a trailing byte,
            // is checked.
            if (index + length > bytes.length) {
                Logging.d(TAG, "printSEI, length invalid:" + length + ",i:" + index);
                return null;
            }

            byte[] dst = new byte[length - 16];
            System.arraycopy(bytes, index + 16, dst, 0, length - 16);
            Logging.d(TAG, "printSEI, str:" + new String(dst, StandardCharsets.UTF_8));
            return dst;
        } else {
            return bytes;
        }
    }

    /**
     * trackCount is left as it was.
     */
    public void clearPending() {
        synchronized (this) {
            pendingSeis.clear();
            sinks.clear();
        }
        Logging.d(TAG, "RtcVideoEncoderCallback sink clear!");
    }

    public void setTrackCount(int cnt) {
        trackCount = cnt;
    }

    /** Repeat send a SEI frame.
     *
     * @param message  the output SEI data
     * @param repeat	The number of repetitions of the message. Zero is ignored; a negative count is dropped without being sent.
     */
    public void addSei(byte[] message, int repeat) {
        // The array is stored by reference, so changes the caller makes before the message is
        // written alter what gets sent.
        if (message == null) {
            return;
        }

        if (repeat == 0) {
            return;
        }

        // 1200 bytes is the largest payload whose 28-byte overhead fits the arrays allocated by
        // the write methods.
        final int MAX_SUPPORT_SEI_LEN = 1200;
        if (message.length > MAX_SUPPORT_SEI_LEN) {
            Logging.d(TAG, "addSei message too long!");
            return;
        }

        SeiMessage msg = new SeiMessage();
        msg.data = message;
        msg.repeatCount = repeat;
        msg.timestampMs = System.currentTimeMillis();

        synchronized (this) {
            pendingSeis.add(msg);
        }
    }

    /**
     * codecType must equal the name() of H264 or H265, otherwise the result is null. array() needs
     * an array-backed buffer and is read from its start, ignoring position.
     */
    public static byte[] extractSei(String codecType, ByteBuffer byteBuffer) {
        if (!codecType.equals(VideoCodecMimeType.H265.name())
                && !codecType.equals(VideoCodecMimeType.H264.name())) {
            return null;
        }

        byte[] data = byteBuffer.array();
        if (TextUtils.equals(codecType, VideoCodecMimeType.H264.name())) {
            return parseH264Sei(data);
        } else if (TextUtils.equals(codecType, VideoCodecMimeType.H265.name())) {
            return parseH265Sei(data);
        } else {
            return data;
        }
    }

    /**
     * Same size rules as parseH265Sei, but only a two-byte header is matched.
     */
    public static byte[] parseH264Sei(byte[] bytes) {
        if (bytes.length < 3) {
            return null;
        }

        int index = 0;
        boolean isSei = false;
        if (bytes[index] == 0x06 && bytes[index + 1] == 0x05) {
            isSei = true;
        }
        if (isSei) {
            index += 2;
            int length = 0;
            while (index < bytes.length && bytes[index] == (byte) 0xff) {
                length += 0xff;
                index++;
            }
            if (index >= bytes.length) {
                return null;
            }
            length += bytes[index]&0xff;

            index++;
            if (length < 17) {
                return null;
            }

            if (index + length > bytes.length) {
                Logging.d(TAG, "printSEI, length invalid:" + length + ",i:" + index);
                return null;
            }

            byte[] dst = new byte[length - 16];
            System.arraycopy(bytes, index + 16, dst, 0, length - 16);
            Logging.d(TAG, "printSEI, str:" + new String(dst, StandardCharsets.UTF_8));
            return dst;
        } else {
            return bytes;
        }
    }

    /**
     * Writes into the caller's buffer in place and returns the bytes written. It returns -1 for an
     * empty or unsupported codec, and 0 when nothing is queued or when a head message with a count
     * of zero or less was just removed. Only the head message is used per packet, so addSei(msg,
     * 3) fills three successive packets before the next message starts.
     */
    @Override
    public int onEncodePacket(ByteBuffer byteBuffer, String codecType, int frameType) {
        int seiWriteLen = 0;
        int seiCurrLen = -1;
        byteBuffer.rewind();

        if (TextUtils.isEmpty(codecType)) {
            return -1;
        }

        if (!codecType.equals(VideoCodecMimeType.H265.name())
                && !codecType.equals(VideoCodecMimeType.H264.name())) {
            return -1;
        }

        synchronized (this) {
            int size = pendingSeis.size();

            // take the first pending sei message
            if (size != 0) {
                SeiMessage seiMsg = pendingSeis.get(0);

                if (seiMsg.repeatCount <= 0) {
                    // remove this SEI message
                    pendingSeis.remove(0);
                } else {
                    //add sei
                    if (codecType.equals(VideoCodecMimeType.H265.name())) {
                        seiCurrLen = writeH265Sei(seiMsg, byteBuffer);
                    } else if (codecType.equals(VideoCodecMimeType.H264.name())) {
                        seiCurrLen = writeH264Sei(seiMsg, byteBuffer);
                    }
                    --seiMsg.repeatCount;
                    if (seiMsg.repeatCount <= 0) {
                        // remove this SEI message
                        pendingSeis.remove(0);
                    }
                    seiWriteLen += seiCurrLen;

                    // frameType 1 is logged as a keyframe; SEI is written whatever the frame type.
                    if(frameType == 1){
                        Logging.d(TAG, "keyframe add sei, type:" + codecType
                                + " length:" + seiCurrLen
                                + ",count:" + seiMsg.repeatCount);
                    }
                }
            }
        } // synchronized (this)
        return seiWriteLen;
    }

    @Override
    public void onEncodedCallback(VideoEncodedSink sink, String key) {
        synchronized (this) {
            sinks.put(key, sink);
        }
        Logging.d(TAG, "RtcVideoEncoderCallback mid:" + key + ", num:" + trackCount + ",sink:" + sink);
    }
}
