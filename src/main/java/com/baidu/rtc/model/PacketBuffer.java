/*
 * Serializes and parses little-endian binary packets whose first two bytes hold the total packet
 * length. Writing starts from the constructor, which allocates an 8192-byte buffer and moves past
 * the length slot; the put methods append values, and finish stamps the current position into
 * bytes 0-1 and copies out that many bytes. Reading starts from wrap, which places the cursor
 * after the length header so the get methods consume fields in the order they were written.
 * Variable-size values carry a short or int count before their payload.
 */
package com.baidu.rtc.model;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class PacketBuffer {
    public static final int MAX_BUFFER_SIZE = 8192;

    private ByteBuffer buffer;

    /**
     * Moves the cursor back to just after the two-byte length header, so fields can be read again
     * from the first one or writing can restart; bytes already written are not cleared.
     */
    public void rewind() {
        ((Buffer) buffer).position(2);
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    /**
     * ByteBuffer.wrap shares the array rather than copying it, so later changes to inputBytes show
     * up in reads.
     */
    public void wrap(byte[] inputBytes) {
        buffer = ByteBuffer.wrap(inputBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // skip the length header
        getShort();
    }

    public void putByte(byte byteData) {
        buffer.put(byteData);
    }

    /**
     * Installs the buffer as it is, keeping its own position and byte order; no little-endian
     * order or header offset is applied, unlike the constructor and wrap. attachBuffer below has
     * the same effect.
     */
    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * The write position is the full packet size, header included: after putInt and putShort the
     * position is 2+4+2 = 8, so 8 goes into bytes 0-1 and an 8-byte array is returned. With the
     * constructor's 8192-byte buffer the size always fits in a short. The cursor ends after the
     * copied bytes, so further puts append after them.
     */
    public byte[] finish() {
        short length = (short) buffer.position();
        // Absolute write, so the cursor still marks the end of the data when the copy below starts
        // from 0.
        buffer.putShort(0, length);
        byte[] sendData = new byte[length];
        ((Buffer) buffer).position(0);
        buffer.get(sendData);
        return sendData;
    }

    public void putDouble(double value) {
        buffer.putDouble(value);
    }

    public void putIntPrefixedBytes(byte[] inputBytes) {
        buffer.putInt(inputBytes.length);
        buffer.put(inputBytes);
    }

    public void putInt(int value) {
        buffer.putInt(value);
    }

    public void putLong(long value) {
        buffer.putLong(value);
    }

    /**
     * One byte, 1 or 0; passing a null Boolean throws on unboxing.
     */
    public void putBoolean(Boolean value){
        int isTrue = value ? 1 : 0;
        buffer.put((byte) isTrue);
    }

    /**
     * Writes a short byte count in the platform default charset, then the bytes; null and an empty
     * string both become just the short 0, which getString reads back as "".
     */
    public void putString(String value) {
        if (value == null){
            buffer.putShort((short) 0);
            return;
        }
        buffer.putShort((short) value.getBytes().length);
        if (value.getBytes().length > 0) {
            buffer.put(value.getBytes());
        }
    }

    public void attachBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * A short element count, then each string as short-length-prefixed bytes; a null list writes
     * count 0, and a null element throws.
     */
    public void putStringList(ArrayList<String> sl) {
        if(sl == null) {
            putShort((short) 0);
            return ;
        }
        int size = sl.size();
        putShort((short) size);
        for(int i=0;i<size;i++) {
            putShortPrefixedBytes(sl.get(i).getBytes());
        }
    }

    public void putShort(short value) {
        buffer.putShort(value);
    }

    public void putShortPrefixedBytes(byte[] inputBytes) {
        buffer.putShort((short) inputBytes.length);
        buffer.put(inputBytes);
    }

    /**
     * An int count, then 4 bytes per element: {7, 9} takes 12 bytes. Null writes count 0, so
     * getIntArray returns an empty array for both null and empty input.
     */
    public void putIntArray(int[] value) {
        if(value == null) {
            putInt(0);
            return;
        }
        int size = value.length;
        putInt(size);
        for(int i=0;i<size;i++) {
            putInt(value[i]);
        }
    }

    public PacketBuffer() {
        buffer = ByteBuffer.allocate(MAX_BUFFER_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // reserve space for length
        ((Buffer) buffer).position(2);
    }

    /**
     * Validates a count before any array is allocated. Example: with 10 bytes left and elementSize
     * 4, 10/4 = 2, so a count of 3 throws. Dividing the remaining bytes avoids the overflow that
     * count*elementSize could produce.
     */
    private void checkElementCount(int count, int elementSize) {
        if (count < 0 || count > buffer.remaining() / elementSize) {
            throw new BufferUnderflowException();
        }
    }

    public int[] getIntArray() {
        int size = getInt();
        checkElementCount(size, 4);
        int[] list = new int[size];
        for(int i=0;i<size;++i) {
            list[i] = getInt();
        }
        return list;
    }

    /**
     * A zero or negative length consumes only the two length bytes and yields ""; a positive one
     * reads that many bytes as UTF-8. If fewer bytes remain, buffer.get throws
     * BufferUnderflowException.
     */
    public String getString() {//如果没有取值时需要取默认值""
        short length = buffer.getShort();
        if (length > 0) {
            byte[] bytes = new byte[length];
            buffer.get(bytes);
            try {
                return new String(bytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public long getLong() {
        return buffer.getLong();
    }

    public byte getByte() {
        return buffer.get();
    }

    public int getInt(){
        return buffer.getInt();
    }

    /**
     * Same layout as getString, but ISO-8859-1 maps each byte to one char, so any byte sequence
     * decodes.
     */
    public String getIsoString() { //如果没有取值时需要取默认值""
        short length = buffer.getShort();
        if (length > 0) {
            byte[] bytes = new byte[length];
            buffer.get(bytes);
            try {
                return new String(bytes, "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Unlike getShortPrefixedBytes, a zero or negative length returns null instead of an empty
     * array, with only the four length bytes consumed.
     */
    public byte[] getBytesWithIntLength() {
        byte[] result = null;
        int length = buffer.getInt();
        if (length > 0) {
            checkElementCount(length, 1);
            result = new byte[length];
            buffer.get(result);
        }
        return result;
    }

    public short getShort() {
        return buffer.getShort();
    }

    /**
     * Only byte value 1 reads as true; any other byte, such as 2, reads as false.
     */
    public Boolean getBoolean(){
        return buffer.get() == 1;
    }

    /**
     * A zero or negative length returns an empty array after consuming the two length bytes.
     */
    public byte[] getShortPrefixedBytes() {
        short length = buffer.getShort();
        byte[] result = new byte[0];
        if (length > 0) {
            result = new byte[length];
            buffer.get(result);
        }
        return result;
    }

    /**
     * Reads what putShortArray writes: an int count, checked at 2 bytes per element against the
     * remaining bytes, then the shorts.
     */
    public short[] getShortArray(){
        int length = getInt();
        checkElementCount(length, 2);
        short[] result = new short[length];
        for (int i = 0;i < length;i++){
            result[i] = getShort();
        }
        return result;
    }

    public void putShortArray(short[] value){
        if(value == null){
            putInt(0);
            return;
        }
        int length = value.length;
        putInt(length);
        for (int i =0;i< length;i++){
            putShort(value[i]);
        }
    }

    /**
     * Same wire format as putIntArray, so getIntArray reads it back; a null element throws on
     * unboxing.
     */
    public void putIntegerArray(Integer[] value) {
        if(value == null){
            putInt(0);
            return;
        }
        int length = value.length;
        putInt(length);
        for (int i =0;i< length;i++){
            putInt(value[i]);
        }
    }
    /**
     * Drains everything from the cursor to the limit, leaving nothing to read; after wrap this is
     * the rest of the input array.
     */
    public byte[] getRemainingBytes() {
        byte[] remainingBytes = new byte[buffer.remaining()]; // 创建字节数组
        buffer.get(remainingBytes);
        return remainingBytes;
    }
}
