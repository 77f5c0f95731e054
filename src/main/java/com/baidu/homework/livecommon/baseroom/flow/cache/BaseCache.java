/*
 * Caches one Serializable value per course and lesson, keeping the last stored value in memory and
 * persisting every value to SettingsStore under a key that each subclass builds in getKey. Reads
 * try the in-memory copy first through getValue_2 and otherwise fall back to getValueForce, which
 * loads from the store. The memory slot is a single key/value pair per instance, so storing for
 * another lesson replaces it. Most methods first ask PatchProxy whether a hot patch takes the
 * call; if result.isSupported, the patched result is returned and the body below is skipped.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.media.KeyValueBuilder;
import com.baidu.media.Logger3;
import com.baidu.media.SettingsStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseCache<T extends Serializable> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger3 L = new Logger3("RoomBaseCache", true);
    public static final String INIT_PREFIX = "saas_init_";
    public static final String INITROOM_PREFIX = "saas_initroom_";
    public static final String PRELOADING_PREFIX = "saas_preloading_";
    public static final String SIGNAL_PREFIX = "saas_signal_";
    public static final String STEP_PREFIX = "saas_step_";
    public static final String STAT_PREFIX = "saas_stat_";
    public static final String ROOM_DOWN_PREFIX = "saas_down_";
    public static final String SIGNAL_RECOVER_PREFIX = "signal_recover_";
    public static final String FOREIGN_PREFIX = "foreign_step_";
    public static final String LIVE_AI_PREFIX = "live_ai_";
    public static final String LIVE_AI_STEP_PREFIX = "live_ai_step_";

    /**
     * Runtime subclass name, for example "InitCache", so log lines show which cache wrote them.
     */
    protected String TAG = this.getClass().getSimpleName();
    /**
     * Holds only the most recently stored value; it is served only while storageKey matches the
     * requested key and this field is non-null.
     */
    private T storageValue;
    private String storageKey;

    public T getValue(long courseId, long lessonId) {
        // When no patch takes the call, this falls through to the memory-first read in getValue_2.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 13142, new Class[]{Long.TYPE, Long.TYPE}, Serializable.class);
        if(result.isSupported) {
            return (T) result.result;
        } else {
            return getValue_2(courseId, lessonId);
        }
    }

    /**
     * The memory-first read of this base class, whatever a subclass's getValue does: the copy
     * kept by storeValue for this key, else the store.
     */
    public final T getValue_2(long courseId, long lessonId) {
        String key = this.getKey(courseId, lessonId);
        if (this.storageKey != null && this.storageKey.equals(key) && this.storageValue != null) { //刚存过
            L.d(this.TAG, "返回缓存数据");
            return this.storageValue;
        } else {
            // Reached when nothing was stored in memory, a different lesson was stored last, or
            // clearMemory dropped the value.
            return this.getValueForce(courseId, lessonId);
        }
    }

    public T getValueForce(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 13143, new Class[]{Long.TYPE, Long.TYPE}, Serializable.class);
        if(result.isSupported) {
            return (T) result.result;
        } else {
            String key = this.getKey(courseId, lessonId);
            // Reads T from the concrete class's direct generic superclass, for example
            // TeachingInit for InitCache. This requires the subclass to extend BaseCache<X>
            // directly with a concrete type, or the ParameterizedType cast fails.
            Type type = ((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];  //T对应的类型
            Class clazz;
            // For a parameterized T such as List<X>, only the raw class List is passed to the
            // store.
            if(type instanceof ParameterizedType) {
                clazz = (Class)((ParameterizedType)type).getRawType();
            } else {
                clazz = (Class) type;
            }

            T obj = (T)SettingsStore.getObject(key, clazz);
            // A missing stored value clears the memory slot even when it held a different key, so
            // the next getValue_2 also reads the store.
            if (obj == null) {
                storageKey = null;
                storageValue = null;
            }
            if (obj == null) {
                L.e(TAG, new KeyValueBuilder("getValue end error:")
                        .append("courseId", courseId)
                        .append("lessonId", lessonId)
                        .append("key", key)
                        .append("clazz", clazz)
                        .build());
            }
            return obj;
        }
    }

    public void storeValue(long courseId, long lessonId, T t) {
        if(PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), t}, this, changeQuickRedirect, false, 13144, new Class[]{Long.TYPE, Long.TYPE, Serializable.class}, Void.TYPE).isSupported) {
            return;
        }
        long start = System.currentTimeMillis();
        String typeName = t != null ? t.getClass().getSimpleName() : "";
        L.d(TAG, new KeyValueBuilder("storeValue:")
                .append("courseId", courseId)
                .append("lessonId", lessonId)
                .append("type", typeName)
                .build());
        // The memory slot is updated before the store is written, so a read during the write
        // already sees the new value.
        String key = this.getKey(courseId, lessonId);
        if (t != null) {
            this.storageKey = key;
            this.storageValue = t;
        } else { //值为null 直接置为null
            // Storing null forgets the memory copy, and the null is still passed on to putObject
            // for the same key.
            storageKey = null;
            storageValue = null;
        }
        SettingsStore.putObject(key, t);
        long end = System.currentTimeMillis();
        L.d(TAG, "storeValue end, time = " + (end - start));
    }

    /**
     * Returns the memory copy without checking which lesson it belongs to; it is null after
     * clearMemory or after a store read that found nothing.
     */
    public T getCacheValue() {
        return storageValue;
    }

    public void clearMemory() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the value is cleared and storageKey is kept, which is enough, because getValue_2
        // also requires a non-null value.
        storageValue = null;
        L.d(TAG, "clearMemory ");
    }

    /**
     * Each subclass combines one of the prefixes above with the two ids. These prefixes are what
     * BaseCacheClearUtil matches on.
     */
    public abstract String getKey(long courseId, long lessonId);

}
