/*
 * Caches values under a composite key of model, width and height, backed by an LruCache2 whose
 * keys are pooled CacheKey objects. Lookups borrow a key from the shared pool, query with it, and
 * hand it straight back. Insertions leave their key inside the cache, and the entryRemoved
 * override returns it to the pool when the cache reports the entry removed. The pool is one static
 * queue shared by every KeyedCache and guarded by synchronizing on it.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Queue;

/**
 * 基于LRU缓存的键值对容器
 *
 * 以模型和尺寸作为复合键，
 * 在条目被移除时会回收对应的CacheKey对象
 */
public class KeyedCache<A, B> {
    // LRU缓存，使用CacheKey作为键，B类型作为值
    private final LruCache2<CacheKey<A>, B> cache;

    public KeyedCache(long initialMaxSize) {
        this.cache =
                new LruCache2<CacheKey<A>, B>(initialMaxSize) {
                    @Override
                    protected void entryRemoved(
                            @NonNull CacheKey<A> key, @Nullable B value) {
                        key.recycle();
                    }
                };
    }

    /**
     * 从缓存中获取指定键的值
     *
     * <p>处理流程：
     * <ol>
     *   <li>创建临时CacheKey对象用于查询</li>
     *   <li>从LRU缓存中查找对应的值</li>
     *   <li>回收临时CacheKey对象</li>
     *   <li>返回查找到的值，可能为null</li>
     * </ol>
     */
    @Nullable
    public B get(A model, int width, int height) {
        // The probe key is only needed for the lookup, so it goes back to the pool before the
        // result is returned.
        CacheKey<A> key = CacheKey.obtain(model, width, height);
        B result = cache.get(key);
        key.recycle();
        return result;
    }

    /**
     * 将值存入缓存
     *
     * <p>处理流程：
     * <ol>
     *   <li>创建CacheKey对象</li>
     *   <li>将键值对存入LRU缓存</li>
     * </ol>
     */
    public void put(A model, int width, int height, B value) {
        // Unlike get, this key is not recycled here: the cache now holds it, and it returns to the
        // pool through entryRemoved.
        CacheKey<A> key = CacheKey.obtain(model, width, height);
        cache.put(key, value);
    }

    /**
     * 缓存键类
     *
     * 使用对象池管理CacheKey对象实例，减少对象创建
     */
    @VisibleForTesting
    public static final class CacheKey<A> {

        // 对象池，使用Queue存储可复用的CacheKey对象
        private static final Queue<CacheKey<?>> pool = QueueFactory.createQueue(0);

        private A model;
        private int width;
        private int height;

        /**
         * 构造函数，设置为private确保只能通过obtain方法获取实例
         */
        private CacheKey() {
            // Private constructor.
        }

        /**
         * 获取CacheKey对象的静态方法
         *
         * <p>处理流程：
         * <ol>
         *   <li>尝试从对象池中获取可复用的CacheKey</li>
         *   <li>如果池中没有，则创建新的CacheKey实例</li>
         *   <li>初始化CacheKey的属性</li>
         *   <li>返回配置好的CacheKey对象</li>
         * </ol>
         */
        @SuppressWarnings("unchecked")
        static <A> CacheKey<A> obtain(A model, int width, int height) {
            CacheKey<A> result;
            synchronized (pool) {
                result = (CacheKey<A>) pool.poll();
            }
            if (result == null) {
                result = new CacheKey<A>();
            }
            result.init(model, width, height);
            return result;
        }

        /**
         * 初始化CacheKey的属性
         */
        private void init(A model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof CacheKey) {
                CacheKey<?> other = (CacheKey<?>) o;
                // The model must be non-null, since both equals and hashCode call methods on it.
                return width == other.width && height == other.height && model.equals(other.model);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: height 2, width 3 and a model hash of 5 give 2, then 31*2+3 = 65, then
            // 31*65+5 = 2020.
            int result = height;
            result = 31 * result + width;
            result = 31 * result + model.hashCode();
            return result;
        }

        /**
         * 回收CacheKey对象到对象池中以供复用
         */
        public void recycle() {
            // Fields are not cleared here; they keep their values until init overwrites them on
            // the next obtain.
            synchronized (pool) {
                pool.offer(this);
            }
        }
    }
}
