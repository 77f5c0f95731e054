/*
 * Keeps one process-wide map from string keys to LiveData channels, so code can post and observe
 * by key alone. The first lookup of a key creates its channel, and later lookups return that same
 * instance. Each channel records whether a value was ever set or posted. Every observer is wrapped
 * so it is called only once that flag is true, and the flag is never cleared.
 */
package com.dradenor.yike.home.gtc2.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public final class MainGTCLiveDataBus {
    private final Map<String, BusMutableLiveData<Object>> bus;

    private MainGTCLiveDataBus() {
        bus = new HashMap<>();
    }

    public static MainGTCLiveDataBus get() {
        return SingletonHolder.DEFAULT_BUS;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        // The type argument only drives the unchecked cast, so one key yields one shared instance
        // whatever type a caller passes.
        if (!bus.containsKey(key)) {
            bus.put(key, new BusMutableLiveData<>());
        }
        return (MutableLiveData<T>) bus.get(key);
    }

    /**
     * With the holder idiom, DEFAULT_BUS is created when get() first touches this class.
     */
    public static class SingletonHolder {
        private static final MainGTCLiveDataBus DEFAULT_BUS = new MainGTCLiveDataBus();

        private SingletonHolder() {
        }
    }

    public class BusMutableLiveData<T> extends MutableLiveData<T> {

        private boolean isChangeData = false;

        private BusMutableLiveData() {
        }

        @Override
        public void setValue(T value) {
            isChangeData = true;
            super.setValue(value);
        }

        @Override
        public void postValue(T value) {
            isChangeData = true;
            super.postValue(value);
        }

        // 包装观察者，未设置过数据前不分发
        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            super.observe(owner, new ObserverWrapper<>(observer, this));
        }
    }


    public class ObserverWrapper<T> implements Observer<T> {
        private Observer<? super T> mObserver;
        private BusMutableLiveData<T> mLiveData;
        public ObserverWrapper(Observer<? super T> observer, BusMutableLiveData<T> liveData) {
            mObserver = observer;
            mLiveData = liveData;
        }

        @Override
        public void onChanged(T t) {
            // 发生更新后才分发数据
            if(mLiveData.isChangeData) {
                if (mObserver != null) {
                    mObserver.onChanged(t);
                }
            }
        }
    }
}
