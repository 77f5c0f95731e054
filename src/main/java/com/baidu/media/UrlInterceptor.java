package com.baidu.media;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network monitor: an OkHttp interceptor that reports the outcome of every request whose URL
 * matches a registered rule (and none of its exclusions) to that rule's {@link ResultCallback4}.
 * A request counts as successful when a response with a 2xx/3xx code arrives; the NetEvent's
 * extData describes the request (method, url, code or error, duration).
 */
public final class UrlInterceptor implements Interceptor {
    private static final UrlInterceptor INSTANCE = new UrlInterceptor();

    private final List<Rule> rules = new CopyOnWriteArrayList<>();

    public static UrlInterceptor getInstance() {
        return INSTANCE;
    }

    private UrlInterceptor() {
    }

    /**
     * Adds a rule: URLs matching any of includePatterns and none of excludePatterns (either may be
     * null) are reported to callback.
     */
    public void addRule(String[] includePatterns, String[] excludePatterns, ResultCallback4 callback) {
        if (includePatterns == null || includePatterns.length == 0 || callback == null) {
            return;
        }
        rules.add(new Rule(compile(includePatterns), compile(excludePatterns), callback));
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (rules.isEmpty()) {
            return chain.proceed(request);
        }
        String url = request.url().toString();
        long start = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            int code = response.code();
            dispatch(url, code >= 200 && code < 400, request.method() + " " + url + " code=" + code
                    + " cost=" + (System.currentTimeMillis() - start) + "ms");
            return response;
        } catch (IOException e) {
            dispatch(url, false, request.method() + " " + url + " error=" + e
                    + " cost=" + (System.currentTimeMillis() - start) + "ms");
            throw e;
        }
    }

    private void dispatch(String url, boolean success, String extData) {
        for (Rule rule : rules) {
            if (rule.matches(url)) {
                try {
                    rule.callback.onResult(success, new NetEvent(extData));
                } catch (Throwable ignored) {
                    // A failing monitor callback must not break the request.
                }
            }
        }
    }

    private static Pattern[] compile(String[] patterns) {
        if (patterns == null) {
            return new Pattern[0];
        }
        Pattern[] compiled = new Pattern[patterns.length];
        for (int i = 0; i < patterns.length; i++) {
            compiled[i] = Pattern.compile(patterns[i]);
        }
        return compiled;
    }

    private static final class Rule {
        final Pattern[] includes;
        final Pattern[] excludes;
        final ResultCallback4 callback;

        Rule(Pattern[] includes, Pattern[] excludes, ResultCallback4 callback) {
            this.includes = includes;
            this.excludes = excludes;
            this.callback = callback;
        }

        boolean matches(String url) {
            for (Pattern exclude : excludes) {
                if (exclude.matcher(url).matches()) {
                    return false;
                }
            }
            for (Pattern include : includes) {
                if (include.matcher(url).matches()) {
                    return true;
                }
            }
            return false;
        }
    }
}
