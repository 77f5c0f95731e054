/*
 * Rewrites or logs outgoing OkHttp requests according to a level fixed at construction. The
 * constructor builds an ordered handler list once. intercept sends each non-https request through
 * that list, with each handler receiving the previous handler's output, then proceeds with the
 * final request. Level 1 or higher adds logging, and level 2 or higher adds a switch to https; the
 * switch is placed after logging, so the logged URL is still the http one. Methods may be taken
 * over by a patch on changeQuickRedirect.
 */
package com.dradenor.net.interceptors;

import androidx.annotation.NonNull;

import com.baidu.media.Logger9;
import com.baidu.media.UrlHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that runs plain http requests through a handler chain chosen by level. Other
 * requests go on untouched.
 */
public class HttpSchemeInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled only by createHandlers in the constructor and never changed afterwards; list order is
     * the order in which handlers run.
     */
    private final ArrayList<IHttpSchemeHandler> mHandlers;

    public class SchemeReplaceHandler implements IHttpSchemeHandler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private SchemeReplaceHandler() {}

        @Override // com.dradenor.net.interceptors.HttpSchemeInterceptor.IHttpSchemeHandler
        public Request handleRequest(Request request) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 54327, new Class[]{Request.class}, Request.class);
            if (result.isSupported) {
                return (Request) result.result;
            }
            HttpUrl url = request.url().newBuilder().scheme("https").build();
            return request.newBuilder().url(url).build();
        }
    }


    public class LogHandler implements IHttpSchemeHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final int mLevel;
        private final Logger9 mStat;

        public LogHandler(Logger9 logger, int level) {
            this.mStat = logger;
            this.mLevel = level;
        }

        private void stat(Request request) {
            if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 54326, new Class[]{Request.class}, Void.TYPE).isSupported) {
                return;
            }
            // The URL goes through UrlHelper.sanitizeUrl before being logged, and the level is
            // sent as a string, for example "2".
            this.mStat.log("NetPerf_httpReq", "from", "net", "reqUrl", UrlHelper.sanitizeUrl(request.url().toString()), "lv", String.valueOf(this.mLevel));
        }

        @Override // com.dradenor.net.interceptors.HttpSchemeInterceptor.IHttpSchemeHandler
        public Request handleRequest(Request request) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 54325, new Class[]{Request.class}, Request.class);
            if (result.isSupported) {
                return (Request) result.result;
            }
            stat(request);
            // The request is returned unchanged, so logging never alters what is sent.
            return request;
        }
    }

    /**
     * Each implementation takes a request and returns the one passed to the next handler, or to
     * chain.proceed for the last handler.
     */
    public interface IHttpSchemeHandler {
        Request handleRequest(Request request);
    }

    public HttpSchemeInterceptor(int level, Logger9 logger) {
        this.mHandlers = createHandlers(level, logger);
    }

    private ArrayList<IHttpSchemeHandler> createHandlers(int level, Logger9 logger) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level), logger}, this, changeQuickRedirect, false, 54322, new Class[]{Integer.TYPE, Logger9.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<IHttpSchemeHandler> arrayList = new ArrayList<>();
        // Levels are cumulative: 0 or below gives an empty list, so requests pass through
        // untouched; 1 gives logging only; 2 or more gives logging, then the https rewrite.
        if (level >= 1) {
            arrayList.add(new LogHandler(logger, level));
        }
        if (level >= 2) {
            arrayList.add(new SchemeReplaceHandler());
        }
        return arrayList;
    }

    private Request handleRequest(Request request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 54324, new Class[]{Request.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        for (int i = 0; i < this.mHandlers.size(); i++) {
            request = this.mHandlers.get(i).handleRequest(request);
        }
        return request;
    }

    @Override // okhttp3.Interceptor
    @NonNull
    public Response intercept(Interceptor.Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 54323, new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request request = chain.request();
        // Only plain http requests reach the handlers. Requests already on https are sent as they
        // are.
        if (!request.url().isHttps()) {
            request = handleRequest(request);
        }
        return chain.proceed(request);
    }
}
