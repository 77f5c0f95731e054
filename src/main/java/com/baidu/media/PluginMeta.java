package com.baidu.media;

/**
 * Extra data handed to a push plugin through {@link PluginConfig}. No caller reads members of it.
 */
public class PluginMeta {
}
