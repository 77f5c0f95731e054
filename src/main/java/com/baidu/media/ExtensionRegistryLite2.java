package com.baidu.media;

/**
 * The extension registry handed through message parsing (parsers, coded input, lazy fields) for messages that
 * may carry extensions. {@link #getEmptyRegistry()} is the shared registry with no extensions, the default of
 * {@link AbstractParser}; fields of extensions not registered are kept as unknown fields.
 */
public class ExtensionRegistryLite2 {

    private static final ExtensionRegistryLite2 EMPTY_REGISTRY_LITE = new ExtensionRegistryLite2();

    ExtensionRegistryLite2() {
    }

    /** The shared registry that holds no extensions. */
    public static ExtensionRegistryLite2 getEmptyRegistry() {
        return EMPTY_REGISTRY_LITE;
    }
}
