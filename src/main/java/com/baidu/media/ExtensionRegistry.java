/*
 * Keeps a process-wide registry of protocol-message extensions keyed by a containing object and a
 * field number, and creates it lazily on the first getInstance call. Each lookup builds an
 * ObjectIntPair key and reads it from a map. That map is a mutable HashMap for the no-argument
 * constructor and an immutable empty map for EMPTY_REGISTRY, so the empty registry returns null
 * for every key.
 */
package com.baidu.media;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExtensionRegistry {
    static final ExtensionRegistry EMPTY_REGISTRY = new ExtensionRegistry(true);

    private static volatile ExtensionRegistry instance;
    private static boolean useReflectiveLookup = true;
    private final Map<ObjectIntPair, GeneratedMessage.Extension<?, ?>> extensionsByKey;

    public static ExtensionRegistry getInstance() {
        ExtensionRegistry instance = ExtensionRegistry.instance;
        // Double-checked locking: once the instance is set, the volatile read skips the lock, and
        // the second read inside the lock stops two racing threads from each storing a registry.
        if (instance == null) {
            synchronized (ExtensionRegistry.class) {
                instance = ExtensionRegistry.instance;
                if (instance == null) {
                    // use the lookup-provided registry when enabled, the empty one otherwise
                    if (useReflectiveLookup) {
                        instance = ExtensionRegistryLookup.emptyRegistry();
                    } else {
                        instance = EMPTY_REGISTRY;
                    }
                    ExtensionRegistry.instance = instance;
                }
            }
        }
        return instance;
    }


    public <ContainingType extends MessageLite>
    GeneratedMessage.Extension<ContainingType, ?> findExtensionByNumber(final ContainingType body, final int messageType) {
        // Keys compare the containing object by reference, so only the exact instance used as the
        // key matches; an equal but different object finds nothing and the result is null.
        return (GeneratedMessage.Extension<ContainingType, ?>) extensionsByKey.get(new ObjectIntPair(body, messageType));
    }

    ExtensionRegistry() {
        extensionsByKey = new HashMap<ObjectIntPair, GeneratedMessage.Extension<?, ?>>();
    }

    ExtensionRegistry(boolean empty) {
        extensionsByKey = Collections.emptyMap();
    }

    public static final class ObjectIntPair {
        private final Object object;
        private final int number;

        ObjectIntPair(final Object object, final int number) {
            this.object = object;
            this.number = number;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ObjectIntPair)) {
                return false;
            }
            final ObjectIntPair other = (ObjectIntPair) obj;
            return object == other.object && number == other.number;
        }

        @Override

        public int hashCode() {
            // Uses the identity hash to stay consistent with the reference check in equals;
            // identity hash 2 and number 3 give 2 * 65535 + 3 = 131073.
            return System.identityHashCode(object) * ((1 << 16) - 1) + number;
        }
    }
}
