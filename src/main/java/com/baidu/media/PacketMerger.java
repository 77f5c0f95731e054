package com.baidu.media;

import androidx.annotation.IntRange;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Used to concatenate several packets into one.
 */
public final class PacketMerger extends Packet2
{

    /**
     * The maximum number of bytes the merged data may reach.
     */
    private static final int MAX_CAPACITY = 3 * 1000 * 1024; // 3M

    /**
     * Packets merged since the last clear; zero means empty, and merge uses the step from zero to
     * one to take the first packet's timestamp and key-frame flag.
     */
    private int count;
    private long lastTimestamp;
    private int maxCount = 32;

    public PacketMerger()
    {
        super(2);
    }

    /**
     * Indicates whether the merging of another packet is allowed.
     *
     * @param packet A packet to be merged.
     * @return True if merging is allowed, false otherwise.
     */
    private boolean canAppend(Packet2 packet)
    {
        // An empty merger accepts any packet, even one larger than MAX_CAPACITY on its own or with
        // either end-of-stream state.
        if (!hasData())
        {
            return true;
        }
        if (count >= this.maxCount)
        {
            return false;
        }
        // End-of-stream and ordinary packets are never mixed in one merge.
        if (packet.isEndOfStream() != isEndOfStream())
        {
            return false;
        }
        Buffer inputData = packet.data;
        // MAX_CAPACITY is 3,072,000 bytes: with 3,000,000 written, a 72,000-byte input still fits
        // exactly, and one byte more is refused.
        if (inputData != null && data != null && data.position() + inputData.remaining() > MAX_CAPACITY)
        {
            // The capacity of the merged buffer will exceed the maximum value.
            return false;
        }
        return true;
    }

    /**
     * Indicates whether the merger has data.
     */
    public boolean hasData()
    {
        return count > 0;
    }

    /**
     * Merges another packet into the current one.
     *
     * @return Whether the merge was successful. False is returned if the packet cannot be appended.
     */
    public boolean merge(Packet2 packet)
    {
        Assertions.checkArgument(!packet.isEncrypted());
        Assertions.checkArgument(!packet.hasSupplementalData());
        Assertions.checkArgument(!packet.isDecodeOnly());
        if (!canAppend(packet))
        {
            return false;
        }

        // Post-increment, so only the first packet sets timeUs and the key-frame flag; later key
        // frames add nothing.
        if (count++ == 0)
        {
            timeUs = packet.timeUs;
            if (packet.isKeyFrame())
            {
                addFlag(1);
            }
        }

        if (packet.isEndOfStream())
        {
            addFlag(Integer.MIN_VALUE);
        }

        ByteBuffer inputData = packet.data;
        if (inputData != null)
        {
            // Room is reserved before the put; the put advances the input's position, leaving its
            // remaining bytes at zero.
            ensureSpaceForWrite(inputData.remaining());
            data.put(inputData);
        }

        //Update the last timestamp.
        lastTimestamp = packet.timeUs;
        return true;
    }

    /**
     * Clear the merger.
     */
    @Override
    public void clear()
    {
        // Resetting count makes the next merge count as the first; lastTimestamp keeps its old
        // value.
        super.clear();
        count = 0;
    }

    public long getLastTimestamp()
    {
        return lastTimestamp;
    }

    /**
     * Set the maximum number of packages that can be merged into one package.
     *
     * @param maxCount The maximum number of packages that can be merged into one package.
     */
    public void setMaxCount(@IntRange(from = 1) int maxCount)
    {
        // Lowering the limit below the current count blocks further appends until clear.
        Assertions.checkArgument(maxCount > 0);
        this.maxCount = maxCount;
    }

    /**
     * Get the packet count of merged packets.
     *
     * @return The number of packet count merged into this packet.
     */
    public int getCount()
    {
        return count;
    }

    /**
     * Get the timestamp of the packet.
     *
     * @return The timestamp of the packet.
     */
    public long getTimestamp()
    {
        return timeUs;
    }
}
