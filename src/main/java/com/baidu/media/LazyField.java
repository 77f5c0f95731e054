/*
 * Holds a message mt3 either as a parsed value or as serialized a683 bytes, and converts between
 * the two only when asked. getValue goes through parseFromDelayed, which parses delayedBytes once
 * with the stored registry. toByteString serializes value once and caches the result in
 * memoizedBytes. Both paths use volatile fields with double-checked locking on this. replaceValue
 * drops both byte forms, so later bytes and sizes come from the new value.
 */
package com.baidu.media;

public class LazyField {
    private static final cw0 defaultRegistry = cw0.j7i9();
    private a683 delayedBytes;
    private cw0 extensionRegistry;

    protected volatile mt3 value;
    private volatile a683 memoizedBytes;

    /**
     * The lookup order is cached bytes first, then delayed bytes, and only then serialization
     * under the lock. A null value is cached as a683.u7h.
     */
    public a683 toByteString() {
        a683 byteString = this.memoizedBytes;
        if (byteString != null) {
            return byteString;
        }
        a683 delayed = this.delayedBytes;
        if (delayed != null) {
            return delayed;
        }
        // The check is repeated inside the lock so that concurrent callers serialize the value
        // only once.
        synchronized (this) {
            if (this.memoizedBytes == null) {
                if (this.value == null) {
                    this.memoizedBytes = a683.u7h;
                } else {
                    this.memoizedBytes = this.value.toByteString();
                }
            }
            byteString = this.memoizedBytes;
        }
        return byteString;
    }

    /**
     * The value is set at most once per parse. If parsing throws qg2, the given message is kept as
     * the value, so getValue never propagates that exception.
     */
    protected void parseFromDelayed(mt3 messageLite) {
        if (this.value == null) {
            synchronized (this) {
                if (this.value != null) {
                    return;
                }
                try {
                    if (this.delayedBytes != null) {
                        this.value = (mt3) messageLite.getParserForType().ddddd(this.delayedBytes, this.extensionRegistry);
                        // Caching the source bytes lets toByteString return them without
                        // reserializing the parsed value.
                        this.memoizedBytes = this.delayedBytes;
                    } else {
                        this.value = messageLite;
                        this.memoizedBytes = a683.u7h;
                    }
                } catch (qg2 e) {
                    this.value = messageLite;
                    this.memoizedBytes = a683.u7h;
                }
            }
        }
    }

    public mt3 getValue(mt3 messageLite) {
        parseFromDelayed(messageLite);
        return this.value;
    }

    /**
     * The size comes from cached or delayed bytes when present, and only then from the value. It
     * is 0 when all three are null.
     */
    public int getSerializedSize() {
        if (this.memoizedBytes != null) {
            return this.memoizedBytes.size();
        }
        if (this.delayedBytes != null) {
            return this.delayedBytes.size();
        }
        if (this.value != null) {
            return this.value.getSerializedSize();
        }
        return 0;
    }

    /**
     * Both byte fields are cleared before the value is swapped. The previous value is returned,
     * and it may be null.
     */
    public mt3 replaceValue(mt3 messageLite) {
        mt3 previous = this.value;
        this.delayedBytes = null;
        this.memoizedBytes = null;
        this.value = messageLite;
        return previous;
    }
}
