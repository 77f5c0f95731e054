/*
 * Abstract contract for reading, writing and inspecting the extension fields of a message object,
 * typed by the descriptor T of an n01 extension set. Parsing methods take a reader or bytes plus a
 * cw0 registry and the n01 set. Serialization works one map entry at a time. getExtensions and
 * getMutableExtensions return the set held by an object, and clearExtensions and hasExtensions act
 * on it.
 */
package com.baidu.media;

import java.io.IOException;
import java.util.Map;

public abstract class ExtensionSchema<T extends n01.j7i9<T>> {
    /**
     * The constructor is package-private, so only classes in this package can subclass the schema.
     */
    ExtensionSchema() {
    }

    abstract Object parseExtension(cw0 extensionRegistry, mt3 messageLite, int i);

    abstract void parseExtensionField(a683 bytes, Object obj, cw0 extensionRegistry, n01<T> extensions) throws IOException;

    abstract void parseLazyExtension(fg5 protoReader, Object obj, cw0 extensionRegistry, n01<T> extensions) throws IOException;

    abstract <UT, UB> UB parseUnknownField(fg5 protoReader, Object obj, cw0 extensionRegistry, n01<T> extensions, UB ub, lc7<UT, UB> streamMergeSchema) throws IOException;

    abstract int getEntrySerializedSize(Map.Entry<?, ?> entry);

    abstract void serializeExtension(wz7 protoWriter, Map.Entry<?, ?> entry) throws IOException;

    abstract void clearExtensions(Object obj);

    abstract n01<T> getExtensions(Object obj);

    abstract boolean hasExtensions(mt3 messageLite);

    abstract n01<T> getMutableExtensions(Object obj);
}
