package com.baidu.media;

/**
 * The live module's key-value store: the same MMKV-backed store as {@link KeyValueStore} (its
 * accessors are inherited), plus the contract of the preference-key enums stored in it.
 */
public class LiveKvUtils extends KeyValueStore {

    /**
     * A preference key enum: its default value (returned while nothing is stored), its namespace
     * and whether it belongs to the signed-in user.
     */
    public interface KvKey extends KeyValueStore.DefaultValueProvider {
        @Override
        Object getDefaultValue();
    }
}
