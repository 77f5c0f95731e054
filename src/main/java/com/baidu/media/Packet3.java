/*
 * Mutable holder for a byte payload, an int flag value and a long timestamp, read and written
 * through plain accessors.
 */
package com.baidu.media;

// Packet3：保存数据载荷、标志位和时间戳
public class Packet3 {
    // 数据载荷
    private byte[] payload;
    // 标志位
    private int flags;
    // 时间戳
    private long timestamp;

    // 设置时间戳
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // 获取数据载荷
    public byte[] getPayload() {
        return this.payload;
    }

    // 获取标志位
    public int getFlags() {
        return this.flags;
    }

    // 获取时间戳
    public long getTimestamp() {
        return this.timestamp;
    }

    // 设置标志位
    public void setFlags(int flags) {
        this.flags = flags;
    }

    // 设置数据载荷
    public void setPayload(byte[] payload) {
        // Stores the array reference as given, so later writes to the caller's array show through
        // getPayload.
        this.payload = payload;
    }
}
