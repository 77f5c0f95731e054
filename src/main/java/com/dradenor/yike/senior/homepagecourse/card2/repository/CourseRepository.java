/*
 * Older repository, marked deprecated, for the second home-page course card, built like
 * CourseNewRepository but on CourseCardInfo and its own store key. requestCourse first delivers
 * any stored copy to the callback, then posts a request carrying that copy's localCacheInfo. On
 * success it delivers the fresh data and stores it, so a caller with a cache gets onCourse twice.
 * Failures are only logged and never reach the callback; getOrSave is the single path for reading
 * and writing the cache, and clear empties it.
 */
package com.dradenor.yike.senior.homepagecourse.card2.repository;

import android.text.TextUtils;

import com.baidu.media.AppContext2;
import com.baidu.media.KeyValueStore;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.preference.LiveTeachingSeniorPreference;
import com.dradenor.yike.senior.homepagecourse.card2.model.CourseCardInfo;
import com.dradenor.yike.senior.homepagecourse.helper.HomeLogHelper;

import java.lang.reflect.Type;

/**
 * 此接口已支持缓存
 */
@Deprecated
public class CourseRepository {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CourseRepository() {
    }

    /**
     * Holder idiom: the instance is created once, when CourseRepositoryHolder is first loaded,
     * unless a Robust patch returns its own result.
     */
    public static CourseRepository getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 80123, new Class[0], CourseRepository.class);
        return proxy.isSupported ? (CourseRepository) proxy.result : CourseRepositoryHolder.instance;
    }

    public static class CourseRepositoryHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static CourseRepository instance = new CourseRepository();

        private CourseRepositoryHolder() {
        }
    }

    /**
     * Called with cached data and then with network data; this class never passes null to it.
     */
    public interface OnCourseCallback {
        void onCourse(CourseCardInfo info);
    }

    public void requestCourse(OnCourseCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 80124, new Class[]{OnCourseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        CourseCardInfo storeInfo = getOrSave(null);
        // Cached data goes out synchronously, before the request is even posted, so the card can
        // render at once.
        if (storeInfo != null && callback != null) {
            HomeLogHelper.e("card-2 callback [cache]");
            callback.onCourse(storeInfo);
        }
        String localInfo = null;
        if (storeInfo != null) {
            localInfo = storeInfo.localCacheInfo;
        }
        // localInfo stays null when nothing is cached, so the input is then built without cache
        // info.
        Net.post(AppContext2.getApplication(), CourseCardInfo.Input.buildInput(localInfo), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 80129, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((CourseCardInfo) response);
            }

            public void onResponse(CourseCardInfo info) {
                if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 80128, new Class[]{CourseCardInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    HomeLogHelper.e("card-2 callback [net] " + info.toString());
                    callback.onCourse(info);
                }
                // Storing after delivery replaces the cache that the next requestCourse hands out
                // first.
                CourseRepository.this.getOrSave(info);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 80130, new Class[]{NetError.class}, Void.TYPE).isSupported || error == null) {
                    return;
                }
                // Unlike CourseNewRepository, the callback is not told of the failure, so a card
                // already drawn from the cache stays as it is.
                HomeLogHelper.e(error.toString());
            }
        });
    }

    /**
     * Saves non-null data as JSON under STORE_HOME_PAGE_COURSE_INFO_CARD2 and returns it; for null
     * it parses the stored JSON instead. Returns null when nothing is stored or when storage or
     * Gson throws, which requestCourse reads as no cache.
     */
    private CourseCardInfo getOrSave(CourseCardInfo data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 80125, new Class[]{CourseCardInfo.class}, CourseCardInfo.class);
        if (proxy.isSupported) {
            return (CourseCardInfo) proxy.result;
        }
        try {
            Gson gson = new Gson();
            LiveTeachingSeniorPreference homePageCourseInfoCard2 = LiveTeachingSeniorPreference.STORE_HOME_PAGE_COURSE_INFO_CARD2;
            if (data != null) {
                KeyValueStore.putEnumString(homePageCourseInfoCard2, gson.toJson(data));
                return data;
            }
            String localInfo = KeyValueStore.getEnumString(homePageCourseInfoCard2);
            if (!TextUtils.isEmpty(localInfo)) {
                Type type = new TypeToken<CourseCardInfo>() {
                }.getType();
                return (CourseCardInfo) gson.fromJson(localInfo, type);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Writes null over the cached JSON that requestCourse would otherwise deliver first.
        KeyValueStore.putEnumString(LiveTeachingSeniorPreference.STORE_HOME_PAGE_COURSE_INFO_CARD2, null);
    }
}
