package com.baidu.media;

/**
 * The item an {@link OptionalProvider} may hand out; {@link OptionalProvider.EmptyProvider} has none.
 * No caller reads members of it.
 */
public interface ProvidedItem {
}
