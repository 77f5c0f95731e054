/*
 * Decides which OkHttp calls get a measuring event listener by matching each request URL against
 * include and exclude regex lists. init compiles the patterns, stores the callback and registers
 * an observer with the client factory. Every builder passed to that observer gets a listener
 * factory that, per call, checks the URL with isMatch. A matching call gets an HttpEventListener
 * around an HttpPerfExpandCallbackImpl, and any other call gets EventListener.NONE. The single
 * instance and its pattern lists are shared by all listener factories.
 */
package com.dradenor.net.perf;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import okhttp3.Call;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.OkHttpClientFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.EventListener;
import okhttp3.OkHttpClient;

/**
 * 对请求进行监控
 */
public class HttpPerfManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both lists stay null until initPatterns gets a non-empty array. A null include list makes
     * isMatch reject every URL, while a null exclude list excludes nothing.
     */
    private List<Pattern> mIncludePatternList;    // Pattern集合
    private List<Pattern> mExcludePatternList;

    /**
     * Set by init and read only by createFallbackEventListener, so it is null before init, which
     * the wrapper tolerates.
     */
    private IHttpPerfCallback mCallback;

    /**
     * 获取唯一实例对象
     */
    public static HttpPerfManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 54361, new Class[0], HttpPerfManager.class);
        if (result.isSupported) {
            return (HttpPerfManager) result.result;
        }
        return INSTANCE.sInstance;
    }

    public void initConfig(IHttpPerfConfig callback) {
    }

    /**
     * 通过正则表达式进行配置
     */
    private void initPatterns(String[] mInclude, String[] mExclude) {
        if (PatchProxy.proxy(new Object[]{mInclude, mExclude}, this, changeQuickRedirect, false, 54364, new Class[]{String[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Blank entries are skipped. An invalid regex throws inside the try, so its list keeps
        // only the patterns compiled before it, and the exclude list may not be built at all. A
        // null or empty array leaves the earlier list unchanged.
        try {
            // 加载includePatternList
            if (mInclude != null && mInclude.length > 0) {
                mIncludePatternList = new ArrayList<>();
                for (String exInc : mInclude) {
                    if (!TextUtils.isEmpty(exInc)) {
                        mIncludePatternList.add(Pattern.compile(exInc));
                    }
                }
            }
            // 加载excludePatternList
            if (mExclude != null && mExclude.length > 0) {
                mExcludePatternList = new ArrayList<>();
                for (String exEx : mExclude) {
                    if (!TextUtils.isEmpty(exEx)) {
                        mExcludePatternList.add(Pattern.compile(exEx));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前URL是否包含在指定URL中
     */
    private boolean isMatch(String realUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{realUrl}, this, changeQuickRedirect, false, 54365, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mIncludePatternList != null && !TextUtils.isEmpty(realUrl)) {
            for (Pattern pattern : mIncludePatternList) {
                if (pattern.pattern().equals("^.*$") || pattern.matcher(realUrl).matches()) {
                    if (mExcludePatternList != null) {
                        for (Pattern excludePattern : mExcludePatternList) {
                            if (excludePattern.matcher(realUrl).matches()) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @NonNull
    public EventListener createFallbackEventListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54363, new Class[0], EventListener.class);
        if (result.isSupported) {
            return (EventListener) result.result;
        }
        // Ignores the pattern lists, so any call given this listener is measured.
        return new HttpEventListener(new HttpPerfExpandCallbackImpl(mCallback));
    }

    public void init(String[] include, String[] exclude, final IHttpPerfCallback callback) {
        if (PatchProxy.proxy(new Object[]{include, exclude, callback}, this, changeQuickRedirect, false, 54362, new Class[]{String[].class, String[].class, IHttpPerfCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Patterns are compiled before the observer is registered, so they are in place when the
        // listener factories run.
        initPatterns(include, exclude);

        this.mCallback = callback;

        // 注册一个工厂
        OkHttpClientFactory.getInstance().registerObserver(new OkHttpClientFactory.IObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCreated(OkHttpClient.Builder builder) {
                if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 54367, new Class[]{OkHttpClient.Builder.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This factory is consulted for each call made by a client built from this
                // builder.
                builder.eventListenerFactory(new EventListener.Factory() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public EventListener create(Call call) {
                        String url;
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 54368, new Class[]{Call.class}, EventListener.class);
                        if (result.isSupported) {
                            return (EventListener) result.result;
                        }
                        // If reading the URL throws, the empty string makes isMatch return false,
                        // so the call gets EventListener.NONE.
                        try {
                            url = call.request().url().toString();
                        } catch (Throwable th) {
                            url = "";
                        }
                        if (isMatch(url)) {
                            // Uses the callback captured from this init call rather than the
                            // mCallback field.
                            return new HttpEventListener(new HttpPerfExpandCallbackImpl(callback));
                        }
                        return EventListener.NONE;
                    }
                });
            }
        });
    }

    /**
     * The instance is created when this holder class is first initialized by getInstance, which
     * the JVM does once and thread-safely.
     */
    public static class INSTANCE {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HttpPerfManager sInstance = new HttpPerfManager();

        private INSTANCE() {
        }
    }
}
