package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

/**
 * An option identified by a key, with an optional value, whose key bytes can be
 * added to a {@link MessageDigest}.
 *
 * @param <T> The type the option will accept.
 */
public final class CacheOption<T> {
    /**
     * A shared no-op. Options built by forKey() or withValue() therefore add nothing to the
     * digest.
     */
    private static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
            // Do nothing.
        }
    };
    private final T value;
    private final String key;
    private final Updater<T> updater;
    /**
     * Filled lazily without a lock. Racing threads may each encode the key, and they produce equal
     * bytes.
     */
    private volatile byte[] keyBytes;

    private CacheOption(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
        this.key = Preconditions2.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions2.checkNotNull(updater);
    }

    /**
     * 为KEY进行配置构造
     *
     * @param key The cache key.
     */
    @NonNull
    public static <T> CacheOption<T> forKey(@NonNull String key) {
        return new CacheOption<T>(key, null, CacheOption.<T>emptyUpdater());
    }

    /**
     * key与value组合生成一个cacheOption
     *
     * @param key          The cache key.
     * @param <T>          The type of the option value.
     * @param optionValue  Can be {@code null}.
     * @param valueUpdater 用于更新摘要的实现，不能为{@code null}.
     */
    @NonNull
    public static <T> CacheOption<T> of(@NonNull String key, @Nullable T optionValue, @NonNull Updater<T> valueUpdater) {
        return new CacheOption<T>(key, optionValue, valueUpdater);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private static <T> Updater<T> emptyUpdater() {
        // The unchecked cast holds because the no-op never reads its arguments.
        return (Updater<T>) EMPTY_UPDATER;
    }

    /**
     * key与value组合生成一个cacheOption
     *
     * @param key         The cache key.
     * @param optionValue Must not be {@code null}.
     * @param <T>         The type of the config option.
     */
    @NonNull
    public static <T> CacheOption<T> withValue(@NonNull String key, @NonNull T optionValue) {
        return new CacheOption<T>(key, optionValue, CacheOption.<T>emptyUpdater());
    }

    @NonNull
    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(DiskCacheKey.UTF8_CHARSET);
        }
        return keyBytes;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof CacheOption) {
            CacheOption<?> other = (CacheOption<?>) object;
            // Identity is the key alone. Two options with the same key but different values or
            // updaters are equal, and hashCode() matches this.
            return key.equals(other.key);
        }
        return false;
    }

    /**
     * Returns this option's value or {@code null}.
     *
     * @see #of(String, Object, CacheOption.Updater)
     * @see #withValue(String, Object)
     */
    @Nullable
    public T getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    /**
     * This is a call to {@link Updater#update(byte[], Object, MessageDigest)}
     */
    public void updateDiskCacheKey(@NonNull T value, @NonNull MessageDigest messageDigest) {
        // The digest is updated with the value passed in, not the stored value returned by
        // getValue().
        updater.update(getKeyBytes(), value, messageDigest);
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    /**
     * This updates given messageDigest with the T value given.
     *
     * @param <T> The type of value.
     */
    public interface Updater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
