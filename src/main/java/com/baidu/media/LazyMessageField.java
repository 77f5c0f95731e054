/*
 * Holds a message either as stored bytes or as a parsed value. ensureParsed parses the bytes on
 * first access, falling back to the default instance when no bytes are held. setValue replaces
 * both with a given value. getSerializedSize reports the stored byte count until setValue has run.
 */
package com.baidu.media;

import com.baidu.media.n512;

import java.io.IOException;

public class LazyMessageField {
    protected volatile ProtoMessage value;
    private n512 bytes;
    private ExtensionRegistryLite2 extensionRegistry;
    private volatile boolean parsed;

    protected void ensureParsed(ProtoMessage defaultInstance) {
        // The fast path reads the volatile value without locking; the check is repeated under the
        // lock so only one thread parses.
        if (value != null) {
            return;
        }
        synchronized (this) {
            if (value != null) {
                return;
            }
            try {
                if (bytes != null) {
                    value = (ProtoMessage) defaultInstance.getParserForType()
                            .pxja(bytes, extensionRegistry);
                } else {
                    value = defaultInstance;
                }
            } catch (IOException e) {
                // A parse failure is rethrown unchecked, and value stays null so a later call
                // tries again.
                throw new IllegalStateException("Unable to parse stored message bytes", e);
            }
        }
    }

    public ProtoMessage getValue(ProtoMessage defaultInstance) {
        ensureParsed(defaultInstance);
        return value;
    }

    public int getSerializedSize() {
        // ensureParsed never sets parsed or clears bytes, so after lazy parsing this still returns
        // bytes.size().
        if (parsed || bytes == null) {
            return value == null ? 0 : value.getSerializedSize();
        } else
            return bytes.size();
    }

    public ProtoMessage setValue(ProtoMessage v) {
        ProtoMessage originalValue = value;
        value = v;
        bytes = null;
        parsed = true;
        // Returns the previous value, which is null if nothing was parsed or set before.
        return originalValue;
    }
}
