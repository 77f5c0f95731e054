/*
 * Registers ValueDecoder callbacks under string keys and returns those whose declared input and
 * output types fit a request. Lookups walk the keys in a separate ordered list and, within each
 * key, the subscriptions in list order, so key priority decides result order first. reorderKeys
 * changes that priority, and subscribeFirst moves a callback ahead within its key. Every public
 * method of EventBus2 is synchronized on the instance, so registration and lookup do not
 * interleave.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus2 {
    /**
     * Lookup order of keys; a key appears once unless reorderKeys is given duplicates.
     */
    private final List<String> keys = new ArrayList<>();
    private final Map<String, List<Subscription<?, ?>>> subscriptionsByKey = new HashMap<>();

    /**
     * 获取指定key的订阅者列表，如果不存在则创建
     */
    @NonNull
    private synchronized List<Subscription<?, ?>> getOrCreateSubscriptions(@NonNull String key) {
        // A new key goes to the end of the order, which is the lowest priority, until reorderKeys
        // moves it.
        if (!keys.contains(key)) {
            keys.add(key);
        }

        List<Subscription<?, ?>> subscriptionList = subscriptionsByKey.get(key);
        if (subscriptionList == null) {
            subscriptionList = new ArrayList<>();
            subscriptionsByKey.put(key, subscriptionList);
        }
        return subscriptionList;
    }

    /**
     * 订阅事件（插入到指定key的最前面）
     *
     * @param key 订阅的key
     * @param callback 回调函数
     * @param inputClass 输入类型
     * @param outputClass 输出类型
     */
    public synchronized <T, R> void subscribeFirst(
            @NonNull String key,
            @NonNull ValueDecoder<T, R> callback,
            @NonNull Class<T> inputClass,
            @NonNull Class<R> outputClass) {
        List<Subscription<?, ?>> subscriptionList = getOrCreateSubscriptions(key);
        // Index 0 puts this callback ahead of earlier subscribers of the same key, but not ahead
        // of keys earlier in the order.
        subscriptionList.add(0, new Subscription<>(inputClass, outputClass, callback));
    }

    /**
     * 订阅事件（追加到指定key的最后面）
     */
    public synchronized <T, R> void subscribe(
            @NonNull String key,
            @NonNull ValueDecoder<T, R> callback,
            @NonNull Class<T> inputClass,
            @NonNull Class<R> outputClass) {
        List<Subscription<?, ?>> subscriptionList = getOrCreateSubscriptions(key);
        subscriptionList.add(new Subscription<>(inputClass, outputClass, callback));
    }

    /**
     * 获取匹配输入和输出类型的所有回调
     */
    @NonNull
    public synchronized <T, R> List<ValueDecoder<T, R>> getCallbacks(
            @NonNull Class<T> inputClass,
            @NonNull Class<R> outputClass) {
        List<ValueDecoder<T, R>> callbacks = new ArrayList<>();
        for (String key : keys) {
            List<Subscription<?, ?>> subscriptionList = subscriptionsByKey.get(key);
            // Keys placed in the order by reorderKeys may have no subscriptions yet, so a missing
            // list is skipped.
            if (subscriptionList == null) {
                continue;
            }

            for (Subscription<?, ?> subscription : subscriptionList) {
                if (subscription.matches(inputClass, outputClass)) {
                    // The cast is unchecked, but matches ensures the callback accepts the
                    // requested input and returns something assignable to the requested output.
                    // The same callback subscribed twice appears twice.
                    callbacks.add((ValueDecoder<T, R>) subscription.callback);
                }
            }
        }
        return callbacks;
    }

    /**
     * 重新排列keys的顺序
     *
     * @param newKeys 新的key顺序
     */
    public synchronized void reorderKeys(@NonNull List<String> newKeys) {
        // Keys [a, b, c] with newKeys [c, x] become [c, x, a, b]: named keys come first in the
        // given order, and unnamed old keys follow in their old relative order.
        List<String> oldKeys = new ArrayList<>(keys);
        keys.clear();
        keys.addAll(newKeys);
        for (String oldKey : oldKeys) {
            if (!newKeys.contains(oldKey)) {
                keys.add(oldKey);
            }
        }
    }

    /**
     * 获取匹配输入和输出类型的所有结果类型
     *
     * @return 结果类型列表
     */
    @NonNull
    public synchronized <T, R> List<Class<R>> getResultClasses(
            @NonNull Class<T> inputClass,
            @NonNull Class<R> outputClass) {
        List<Class<R>> resultClasses = new ArrayList<>();
        for (String key : keys) {
            List<Subscription<?, ?>> subscriptionList = subscriptionsByKey.get(key);
            if (subscriptionList == null) {
                continue;
            }

            for (Subscription<?, ?> subscription : subscriptionList) {
                if (subscription.matches(inputClass, outputClass)) {
                    Class<?> resultClass = subscription.outputType;
                    // Unlike getCallbacks, output types are de-duplicated, keeping the order in
                    // which they were first seen.
                    if (!resultClasses.contains(resultClass)) {
                        resultClasses.add((Class<R>) resultClass);
                    }
                }
            }
        }
        return resultClasses;
    }

    /**
     * 订阅者记录类
     */
    public static class Subscription<T, R> {
        /**
         * 输入类型
         */
        private final Class<T> inputType;
        /**
         * 输出类型
         */
        final Class<R> outputType;
        /**
         * 回调函数
         */
        final ValueDecoder<T, R> callback;

        public Subscription(
                @NonNull Class<T> inputType,
                @NonNull Class<R> outputType,
                ValueDecoder<T, R> callback) {
            this.inputType = inputType;
            this.outputType = outputType;
            this.callback = callback;
        }

        /**
         * 检查此订阅者是否匹配指定的输入和输出类型
         */
        public boolean matches(@NonNull Class<?> inputClass, @NonNull Class<?> outputClass) {
            // The subscription must accept the requested input and produce a subtype of the
            // requested output: Object to String matches a request of (Integer, CharSequence) but
            // not (Integer, Number).
            return inputType.isAssignableFrom(inputClass) &&
                    outputClass.isAssignableFrom(outputType);
        }
    }
}
