/*
 * Fetches the data for the second home-page course card and keeps the last server response as JSON
 * in the key-value store. One shared instance, reached through getInstance, runs requestCourse.
 * That call reads the stored copy only to put its localCacheInfo into the request input. It then
 * posts the request, hands the network result to the caller's callback and saves that result back
 * through getOrSave, while clear wipes the stored copy. Each method first offers its call to
 * Robust's PatchProxy and, when the result reports isSupported, returns that result instead of
 * running its own body.
 */
package com.dradenor.yike.senior.homepagecourse.card2.repository;

import android.text.TextUtils;

import com.baidu.media.AppContext2;
import com.baidu.media.KeyValueStore;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.CardNewCourseInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.preference.LiveTeachingSeniorPreference;
import com.dradenor.yike.senior.homepagecourse.helper.HomeLogHelper;

import java.lang.reflect.Type;

/**
 * 此接口已支持缓存
 */
public class CourseNewRepository {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CourseNewRepository() {
    }

    /**
     * Returns the holder's instance unless a patch supplies one; the instance is built when
     * CourseNewRepositoryHolder is first loaded, so creation is lazy and guarded by Java class
     * initialization.
     */
    public static CourseNewRepository getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 80115, new Class[0], CourseNewRepository.class);
        return proxy.isSupported ? (CourseNewRepository) proxy.result : CourseNewRepositoryHolder.instance;
    }

    public static class CourseNewRepositoryHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static CourseNewRepository instance = new CourseNewRepository();

        private CourseNewRepositoryHolder() {
        }
    }

    /**
     * Receives the network result, or null when the request fails with a non-null NetError.
     */
    public interface OnCourseCallback {
        void onCourse(CardNewCourseInfo info);
    }

    public void requestCourse(OnCourseCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 80116, new Class[]{OnCourseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the cached localCacheInfo goes into the request; the cached object itself is not
        // handed to the callback here, so the caller waits for the network result.
        String localData = null;
        CardNewCourseInfo storeInfo = getOrSave(null);
        if (storeInfo != null) {
            localData = storeInfo.localCacheInfo;
        }
        Net.post(AppContext2.getApplication(), CardNewCourseInfo.Input.buildInput(localData),
                new Net.SuccessListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 80121, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The listener is typed on Object; this cast routes the response to the
                        // CardNewCourseInfo overload below, so a response of any other type would
                        // throw ClassCastException here.
                        onResponse((CardNewCourseInfo) response);
                    }

                    public void onResponse(CardNewCourseInfo info) {
                        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 80120, new Class[]{CardNewCourseInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            HomeLogHelper.e("card-2 callback [net] " + info.toString());
                            callback.onCourse(info);
                        }
                        // Saving comes after the callback, so the caller already has the fresh
                        // data even if storing it fails, because getOrSave catches its own errors.
                        CourseNewRepository.this.getOrSave(info);
                    }
                },

                new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 80122, new Class[]{NetError.class}, Void.TYPE).isSupported || error == null) {
                            return;
                        }
                        HomeLogHelper.e(error.toString());
                        OnCourseCallback onCourseCallback = callback;
                        if (onCourseCallback != null) {
                            // Null tells the caller the request failed; the service in this
                            // document treats that like a card that should be hidden.
                            onCourseCallback.onCourse(null);
                        }
                    }
                }
        );
    }

    /**
     * Reads and writes the cache. Non-null data is serialized with Gson, stored under
     * STORE_HOME_PAGE_NEW_CARD_COURSE_INFO and returned unchanged. Null data reads that key and
     * parses it back. An empty or missing value, or any Throwable from storage or parsing, yields
     * null.
     */
    private CardNewCourseInfo getOrSave(CardNewCourseInfo data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 80117, new Class[]{CardNewCourseInfo.class}, CardNewCourseInfo.class);
        if (proxy.isSupported) {
            return (CardNewCourseInfo) proxy.result;
        }
        try {
            Gson gson = new Gson();
            LiveTeachingSeniorPreference homePageNewCourseInfo = LiveTeachingSeniorPreference.STORE_HOME_PAGE_NEW_CARD_COURSE_INFO;
            if (data != null) {
                KeyValueStore.putEnumString(homePageNewCourseInfo, gson.toJson(data));
                return data;
            }
            String localInfo = KeyValueStore.getEnumString(homePageNewCourseInfo);
            if (!TextUtils.isEmpty(localInfo)) {
                // The anonymous TypeToken gives Gson the exact target type to parse into.
                Type type = new TypeToken<CardNewCourseInfo>() {
                }.getType();
                return (CardNewCourseInfo) gson.fromJson(localInfo, type);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Writes null over the stored JSON; the service calls this on login changes and whenever a
        // response says the card should not be shown.
        KeyValueStore.putEnumString(LiveTeachingSeniorPreference.STORE_HOME_PAGE_NEW_CARD_COURSE_INFO, null);
    }
}
