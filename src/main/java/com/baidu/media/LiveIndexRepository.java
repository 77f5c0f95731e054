package com.baidu.media;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.IndexAd;
import com.baidu.homework.common.net.model.v1.Indexappupdate;
import com.baidu.homework.common.net.model.v1.Indexcourselist;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The live home page's data, loaded with Net. Answers of a completed page load are kept in memory
 * (by path and grade): the next load of the same grade first hands them to the view as cached data
 * (isNetData false), then the network answer follows (isNetData true). An answer becomes cache only
 * once the view got it (onRequestFinished) and the page's main data was loaded (onDataLoaded).
 */
public class LiveIndexRepository implements LiveIndexService {
    private static volatile LiveIndexRepository instance;

    /** Answers of completed loads, by path + grade. */
    private final Map<String, Object> cache = new HashMap<>();
    /** Network answers of the current load, by path: key and answer. */
    private final Map<String, Object[]> fresh = new HashMap<>();
    /** Paths whose answer the view has taken in the current load. */
    private final Set<String> finished = new HashSet<>();
    /** Requests still running, by path. */
    private final Map<String, NetRequest2<?>> running = new HashMap<>();

    private LiveIndexRepository() {
    }

    public static LiveIndexRepository getInstance() {
        if (instance == null) {
            synchronized (LiveIndexRepository.class) {
                if (instance == null) {
                    instance = new LiveIndexRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public Request<Indexappupdate> appUpdate(int grade) {
        return request(Indexappupdate.Input.URL, grade, Indexappupdate.Input.buildInput(grade));
    }

    @Override
    public Request<Indexcourselist> courseList(int grade) {
        return request(Indexcourselist.Input.URL, grade, Indexcourselist.Input.buildInput(grade));
    }

    /**
     * registerUser is the stored new-user register state, isRegisterUser the first-login state
     * (stored login state 1), as the intro page records them; the oaid is the stored MSA value.
     */
    @Override
    public Request<IndexAd> indexAd(int grade) {
        int registerUser = LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_USER_REGISTER_STATE) ? 1 : 0;
        int firstUser = LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE) == 1 ? 1 : 0;
        String oaid = LivePreferenceUtils.getString(LiveCommonPreference.KEY_MSA_OAID_VALUE);
        return request(IndexAd.Input.URL, grade, IndexAd.Input.buildInput(grade, registerUser, firstUser, oaid));
    }

    /** The page is entered at its default position (skipModuleType 0). */
    @Override
    public Request<Indexoperatedata> operateData(int grade) {
        return request(Indexoperatedata.Input.URL, grade, Indexoperatedata.Input.buildInput(grade, 0));
    }

    @Override
    public synchronized void onRequestFinished(String path) {
        finished.add(path);
    }

    @Override
    public synchronized void onDataLoaded() {
        for (String path : finished) {
            Object[] entry = fresh.remove(path);
            if (entry != null) {
                cache.put((String) entry[0], entry[1]);
            }
        }
        finished.clear();
    }

    @Override
    public void cancel() {
        List<NetRequest2<?>> requests;
        synchronized (this) {
            requests = new ArrayList<>(running.values());
            running.clear();
            fresh.clear();
            finished.clear();
        }
        for (NetRequest2<?> request : requests) {
            request.cancel();
        }
    }

    private <T> Request<T> request(final String path, final int grade, final InputBase input) {
        final String key = path + "#" + grade;
        return new Request<T>() {
            @Override
            public void enqueue(final ResultCallback11<T> callback) {
                Object cached;
                synchronized (LiveIndexRepository.this) {
                    cached = cache.get(key);
                    finished.remove(path);
                    fresh.remove(path);
                }
                NetRequest2<T> request = Net.post(BaseAppManager.getApplication(), input, new Net.SuccessListener<T>() {
                    @Override
                    public void onResponse(T response) {
                        synchronized (LiveIndexRepository.this) {
                            running.remove(path);
                            if (response != null) {
                                fresh.put(path, new Object[]{key, response});
                            }
                        }
                        callback.onSuccess(response, true);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        synchronized (LiveIndexRepository.this) {
                            running.remove(path);
                        }
                        callback.onError(error);
                    }
                });
                synchronized (LiveIndexRepository.this) {
                    NetRequest2<?> previous = running.put(path, request);
                    if (previous != null && previous != request) {
                        previous.cancel();
                    }
                }
                if (cached != null) {
                    @SuppressWarnings("unchecked")
                    T data = (T) cached;
                    callback.onSuccess(data, false);
                }
            }
        };
    }
}
