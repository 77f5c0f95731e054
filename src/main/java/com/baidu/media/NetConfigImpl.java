/*
 * Supplies the app's network configuration on top of BaseNetworkConfig. It builds the OkHttp
 * client and its interceptor chain, picks the base host for each service alias, rewrites URLs, and
 * writes session and preference cookies for every host in HostConfig's list. It also attaches the
 * ZYBUSS session to request parameters and reacts to request error codes. The client chain runs in
 * a fixed order: User-Agent replacement, an optional fault-injection step, a retry step that tries
 * a resolved host once for a fixed set of paths, and a step that adds a Dp-Ticket header. Login
 * state is read from LoginSession and LoginUtils rather than kept here, and a LOGOUT_ERROR becomes
 * a relogin dialog posted to the main thread.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.decrypt.RC4Helper;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.core.HWNetwork;
import com.baidu.homework.common.net.core.HWRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.SessionZybLogin;
import com.baidu.homework.common.net.model.v1.UserRegister;
import com.baidu.homework.common.net.model.v1.Userbzbind;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.homework.common.utils.CookieHelper;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.CookieManager;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.net.OkHttpClientFactory;
import com.dradenor.service.BaseUtilService;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetConfigImpl extends BaseNetworkConfig {
    /**
     * Static hook handed to each PatchProxy.proxy call made by this class's own methods. Whenever
     * the proxy result reports isSupported, that result replaces the method's normal body. Each
     * nested and anonymous class declares its own field of the same name, so each one is hooked
     * separately from the outer class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tagged logger whose only use in this class is the antispam failure log in onRequestError.
     */
    private TaggedLogger logger;
    /**
     * Statistics key passed to StatEventGroup.log, together with the failing URL, whenever a
     * request fails with ANTISPAM_SIGNERR.
     */
    public static LogEvent antiSpamStatKey = new LogEvent("antispam接口问题", "YK_N421_ANTISPAM");
    /**
     * Maps a short service alias to its own host name. The static block fills it once at class
     * load, and afterwards sign() only reads it.
     */
    private static final Map<String, String> hostAliases = new HashMap<>();

    public NetConfigImpl() {
        logger = new TaggedLogger("NetConfigImpl", true);
        if (BaseAppManager.isQaOrDebug()) {
            HostConfig2.getBaseHost();
        }
    }

    /**
     * Application interceptor that retries failed calls to a fixed list of paths, at most once,
     * against a host supplied by HttpDns. It records E0J_001 statistics for the start and the
     * outcome of each handled call. Requests to any other path pass through untouched apart from
     * their failure being rethrown.
     */
    public static class RetryInterceptor2 implements Interceptor{
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Matched with String.contains against the request's encoded path, so each entry is a
         * substring match rather than an exact match. For example,
         * "/liveui/student/classroom/initroom" already matches the "liveui/student/classroom/init"
         * entry, which is checked first; the outcome is the same either way.
         */
        private static String[] retryPaths = new String[]{
                "goods/na/course/getskucate",
                "frontcourse/teach/summary/appoutline",
                "course/cloud/reqctrl",
                "jxconf/cloud/frontreqctrl"
                , "jxconf/cloud/reqctrl",
                "liveui/student/classroom/init",
                "liveui/student/classroom/initroom",
                "liveui/student/classroom/preloading",
                "icourse/classroom/preloading"};

        /**
         * Sends one E0J_001 event describing a failed attempt, built from the URL's host and
         * encoded path plus the caller's type, end marker, code and error text. Exceptions are
         * reported with code -1 and their message as the error.
         */
        public void reportRetryStat(HttpUrl httpUrl, String type, String retryType, int code, @Nullable String error) {
            if (PatchProxy.proxy(new Object[]{httpUrl, type, retryType, new Integer(code), error}, this, changeQuickRedirect, false, 5296,
                    new Class[]{HttpUrl.class, String.class, String.class, Integer.TYPE, String.class},
                    Void.TYPE).isSupported) {
                return;
            }
            String host = httpUrl.host();
            String path = httpUrl.encodedPath();

            StatisticsBase.onNlogStatEvent(
                    "E0J_001",
                    "native_Host", host,
                    "native_Path", path,
                    "native_Type", type,
                    "native_End", retryType,
                    "native_Code", String.valueOf(code),
                    "native_Error", error
            );
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Calls the chain once, then branches. A failure on a listed path goes to the retry
            // loop, a success on a listed path is only logged, and anything else is returned or
            // rethrown as it was.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 5295, new Class[]{Chain.class}, Response.class);
            if (result.isSupported) {
                return (Response) result.result;
            } else {
                Request request = chain.request();
                Response response = null;
                IOException exception = null;
                // The IOException is caught rather than allowed to propagate, so a thrown error
                // and an unsuccessful status both reach the same retry check below. The exception
                // is kept so it can be rethrown if no retry recovers the call.
                try {
                    response = chain.proceed(request);
                } catch (IOException ex) {
                    exception = ex;
                    ex.printStackTrace();
                }
                // A null response means chain.proceed threw; a non-null response here carries a
                // status outside 200–299.
                if (null == response || !response.isSuccessful()) {
                    String path = request.url().encodedPath();
                    for (String retryPath : retryPaths) {
                        // Only the first matching entry matters, because this branch always
                        // returns from inside the loop.
                        if (path.contains(retryPath)) {
                            if (null != exception) {
                                // Only a thrown failure is reported here with type "1" (the
                                // original host). An unsuccessful status has no exception to
                                // describe and is not reported at this point.
                                reportRetryStat(request.url(), "1", "2", -1, exception.getMessage());
                            }
                            String type = "1";
                            IOException failure = null;
                            // The attempt counter starts at 1, and the host swap below runs only
                            // while count is 1. At most one extra request is therefore made. If no
                            // swap happens, the loop simply counts up to 3 and exits with failure
                            // set to the last exception, which may be null.
                            int count = 1;
                            while (true) {
                                // The loop also ends on a successful response. The exit through
                                // this check is the only one that sets failure; the break after a
                                // swapped attempt leaves it null.
                                if ((null != response && response.isSuccessful()) || count >= 3) {
                                    failure = exception;
                                    break;
                                }
                                HttpUrl url = request.url();
                                if (count == 1) {
                                    //重试时采用域名替换
                                    HttpDns.DnsResult resolve = HttpDns.resolve(url.toString());
                                    // With no DNS result or an empty newUrl, no retry is made. The
                                    // call then ends with the original exception thrown, or with
                                    // the original unsuccessful response returned.
                                    if (null != resolve &&
                                            !TextUtils.isEmpty(resolve.newUrl)) {
                                        try {
                                            // OkHttp's newBuilder(link) resolves newUrl against
                                            // the current URL and returns null when it is not a
                                            // well-formed URL. In that case no request is sent and
                                            // exception is cleared by the line after this block.
                                            HttpUrl.Builder parsed = url.newBuilder(resolve.newUrl);
                                            if (null != parsed) {
                                                // Type "2" marks that the final outcome below came
                                                // from the swapped host rather than the original
                                                // one.
                                                type = "2";
                                                // End "1" is logged just before the swapped attempt,
                                                // and End "2" is logged once the call has finished.
                                                StatisticsBase.onNlogStatEvent(
                                                        "E0J_001",
                                                        "native_Host", request.url().host(),
                                                        "native_Path", request.url().encodedPath(),
                                                        "native_Type", "2",
                                                        "native_End", "1"
                                                );
                                                // The path and query come from newUrl, but the host
                                                // is forced to resolve.host.
                                                HttpUrl newUrl = parsed.host(resolve.host).build();
                                                if (null != response) {
                                                    // The failed response is closed to release its body
                                                    // and connection before the chain is called a second
                                                    // time.
                                                    response.close();
                                                }
                                                // The break skips the counter, so failure stays null
                                                // and whatever this call returns is handed back,
                                                // even when its status is unsuccessful.
                                                response = chain.proceed(request.newBuilder().url(newUrl).build());
                                                break;
                                            }
                                            exception = null;
                                        } catch (IOException e) {
                                            // A throw from the swapped attempt replaces the stored
                                            // exception and is reported as type "2". The loop then
                                            // runs to count 3 and rethrows this newer exception.
                                            exception = e;
                                            e.printStackTrace();
                                            reportRetryStat(request.url(), "2", "2", -1, exception.getMessage());
                                        }
                                    }
                                }
                                count++;
                            }
                            // A non-null failure means no successful or swapped response was
                            // obtained, so the original or newer IOException reaches the caller
                            // just as it would without this interceptor.
                            if (null != failure) {
                                throw failure;
                            }
                            // The outcome event carries type "1" when the original host's result
                            // is returned, and type "2" after a host swap.
                            StatisticsBase.onNlogStatEvent(
                                    "E0J_001",
                                    "native_Host", request.url().host(),
                                    "native_Path", request.url().encodedPath(),
                                    "native_Type", type,
                                    "native_End", "2");
                            return response;
                        }
                    }
                    // Paths outside the list get no retry: a thrown failure is rethrown, and an
                    // unsuccessful response is returned unchanged.
                    if (null != exception) {
                        throw exception;
                    }
                    return response;
                } else {
                    String path = request.url().encodedPath();
                    for (String retryPath : retryPaths) {
                        // On success, only listed paths log an outcome event, once each because of
                        // the break. Responses for other paths are returned with no statistics.
                        if (path.contains(retryPath)) {
                            StatisticsBase.onNlogStatEvent(
                                    "E0J_001",
                                    "native_Host", request.url().host(),
                                    "native_Path", path,
                                    "native_Type", "1",
                                    "native_End", "2"
                            );
                            break;
                        }
                    }
                    return response;
                }
            }
        }
    }

    /**
     * Application interceptor that adds a Dp-Ticket header taken from DpSdkHelper to every request
     * that passes through it.
     */
    public static class TicketInterceptor implements Interceptor {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Response intercept(Chain chain) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 5294, new Class[]{Chain.class}, Response.class);
            if (result.isSupported) {
                return (Response) result.result;
            } else {
                Request request = chain.request();
                try {
                    Request.Builder builder = request.newBuilder();
                    // header() replaces any Dp-Ticket value that is already present rather than
                    // adding a second one.
                    builder.header("Dp-Ticket", DpSdkHelper.getTicket());
                    request = builder.build();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return chain.proceed(request);
            }
        }
    }

    /**
     * Used as the first interceptor of the client. Unless the request opts out, it swaps any
     * User-Agent header for UserAgentConfig.userAgent.
     */
    public static Response applyUserAgent(Interceptor.Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, null, changeQuickRedirect, true, 5286, new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        } else {
            String forbidReruiest = chain.request().header("User-Agent-Forbid-Replace");
            // The opt-out is a "User-Agent-Forbid-Replace" header whose value equals "true" in any
            // letter case. For example, "TRUE" keeps the caller's User-Agent, while "yes" or a
            // missing header lets it be replaced.
            boolean forbid = "true".equalsIgnoreCase(forbidReruiest);
            Request.Builder builder = chain.request().newBuilder();
            if (!forbid) {
                //替换UA
                builder.removeHeader("User-Agent").addHeader("User-Agent", UserAgentConfig.userAgent);
            }
            return chain.proceed(builder.build());
        }
    }

    /**
     * Builds a new client on each call, starting from OkHttpClientFactory's builder. OkHttp runs
     * application interceptors in the order they are added, so the order of the addInterceptor
     * calls below sets the order in which requests pass through them.
     */
    @Override
    public HttpClientConfig getClientConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5278, new Class[0], HttpClientConfig.class);
        if (result.isSupported) {
            return (HttpClientConfig) result.result;
        } else {
            Interceptor userAgentInterceptor = NetConfigImpl::applyUserAgent;
            // Interceptors already configured by the factory's builder stay ahead of the ones
            // added here.
            OkHttpClient.Builder clientBuilder = OkHttpClientFactory.getInstance().createClientBuilder();
            clientBuilder.addInterceptor(userAgentInterceptor);
            // FaultInjector.isEnabled() is checked only while the client is being built, so a
            // later change takes effect only for clients built afterwards.
            if (FaultInjector.isEnabled()) {
                clientBuilder.addInterceptor(chain -> {
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{chain}, null, changeQuickRedirect, true, 5285, new Class[]{Interceptor.Chain.class}, Response.class);
                    if (patchResult.isSupported) {
                        return (Response) patchResult.result;
                    } else {
                        Request request = chain.request();
                        FaultInjector.RequestInfo requestInfo = RequestLogHelper.buildRequestInfo(request);
                        // Whether to capture the real response is decided before the rule lookup.
                        // throwInjectedFailure may then end the call with an injected exception
                        // before anything is sent.
                        boolean debugEnabledForRequest = FaultInjector.shouldInject(requestInfo);
                        FaultInjector.FaultRule rule = FaultInjector.findRule(requestInfo);
                        FaultInjector.throwInjectedFailure(requestInfo, rule);
                        String mediaType = "application/json";
                        String body = "";
                        // An enabled rule short-circuits the chain: a response is built locally,
                        // and the retry and ticket interceptors and the network are never reached
                        // for this request.
                        if (rule != null && rule.enabled) {
                            if (rule.host != null) {
                                throw new IOException("controlled stream response must be handled by ControlledHttpStreamInterceptor");
                            }
                            // The fabricated response takes its status code from the rule, with
                            // HTTP/1.1 as the protocol and "E2E" as its message. Every header in
                            // rule.headers is copied onto it.
                            Response.Builder responseBuilder = new Response.Builder()
                                    .request(request)
                                    .protocol(Protocol.HTTP_1_1)
                                    .code(rule.statusCode)
                                    .message("E2E");
                            for (Map.Entry<String, String> e : rule.headers.entrySet()) {
                                responseBuilder.addHeader(e.getKey(), e.getValue());
                            }
                            String contentType = null == rule.urlPattern || rule.urlPattern.length() == 0 ? mediaType : rule.urlPattern;
                            String rspBody = null != rule.bodyPattern ? rule.bodyPattern : body;
                            responseBuilder.body(ResponseBody.create(MediaType.parse(contentType), rspBody));
                            return responseBuilder.build();
                        } else {
                            // With no enabled rule, the real request continues down the chain,
                            // through the retry and ticket steps.
                            Response response = chain.proceed(request);
                            if (debugEnabledForRequest && null != response.body()) {
                                if (null != response.body().contentType()) {
                                    mediaType = response.body().contentType().toString();
                                }
                                // string() reads and closes the whole body, so the response must
                                // be rebuilt with a new body before it is returned, which happens
                                // below.
                                String responseBody = response.body().string();
                                FaultInjector.FaultResponse faultResponse = new FaultInjector.FaultResponse(response.code(), responseBody, mediaType);
                                FaultInjector.injectResponse(requestInfo, faultResponse);
                                // A non-null result from resolveResponse takes the place of the
                                // captured response; null keeps the captured one.
                                FaultInjector.FaultResponse resolved = FaultInjector.resolveResponse(requestInfo, faultResponse);
                                if (null != resolved) {
                                    faultResponse = resolved;
                                }
                                body = null != faultResponse.statusMessage ? faultResponse.statusMessage : body;
                                mediaType = null != faultResponse.body ? faultResponse.body : mediaType;
                                response = response.newBuilder()
                                        .code(faultResponse.statusCode)
                                        .body(ResponseBody.create(MediaType.parse(mediaType), body)).build();
                            }

                            return response;
                        }
                    }
                });
            }
            // The retry step sits after the User-Agent and fault steps. Its extra proceed call
            // therefore passes only through the ticket step and the interceptors that come after
            // it.
            clientBuilder.addInterceptor(new RetryInterceptor2());
            // Added last among the interceptors here, so every attempt, including the retry's
            // host-swapped request, gets a Dp-Ticket header.
            clientBuilder.addInterceptor(new TicketInterceptor());
            return new HttpClientAdapter(clientBuilder.build());
        }
    }

    @Override
    public String getDeviceId() {
        return "main.api.example";
    }

    @Override
    public void fillCommonInput(InputBase inputBase, HWRequest<?> hwRequest) {
    }

    static {
        // Fixed alias table consulted by sign(). An alias that is not listed here always falls
        // back to the base host.
        hostAliases.put("adx", "ads.api.example");
        hostAliases.put("saas-msg", "messages.api.example");
        hostAliases.put("saas-passport", "accounts.api.example");
        hostAliases.put("resource", "files.api.example");
        hostAliases.put("autotrack", "tracking.api.example");
        hostAliases.put("cube", "widgets.api.example");
        hostAliases.put("book", "library.api.example");
        hostAliases.put("sell", "shop.api.example");
        hostAliases.put("pluto", "planet.api.example");
        hostAliases.put("napi", "gateway.api.example");
    }

    @Override
    public String sign(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 5268, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // A pid's own host is the online one's; a host setting other than the online one (a
            // tester's or a test's own server) takes the requests of every pid.
            return hostAliases.containsKey(host) && HostConfig2.isOnlineHost() ?
                    "https://" + HostSwitcher.INSTANCE.resolveHost(hostAliases.get(host)) :
                    getHost();
        }
    }

    /**
     * The rewriter leaves a URL unchanged only when a non-online host setting is active and the
     * URL starts with that base host. Every other URL goes through HostConfig.resolveDomain.
     */
    @Override
    public NetRequestConfig.UrlRewriter getConnectionSpec() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5280, new Class[0], NetRequestConfig.UrlRewriter.class);
        if (result.isSupported) {
            return (NetRequestConfig.UrlRewriter) result.result;
        }
        return new NetRequestConfig.UrlRewriter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String rewriteUrl(String url) {
                PatchProxyResult rewriteResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5293, new Class[]{String.class}, String.class);
                if (rewriteResult.isSupported) {
                    return (String) rewriteResult.result;
                }
                // The host rules move the online hosts' requests; those sent to another host setting stay on it.
                if (!HostConfig2.isOnlineHost() && url.startsWith(HostConfig2.getBaseHost())) {
                    return url;
                }
                return HostConfig.resolveDomain(url);
            }
        };
    }

    /**
     * Base host for requests, read from HostConfig2 on every call rather than cached. sign() falls
     * back to it for unknown aliases.
     */
    @Override
    public String getHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5267, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return HostConfig2.getBaseHost();
    }

    public static String toHttpsUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, (Object) null, changeQuickRedirect, true, 5284, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (url != null && !url.trim().isEmpty()) {
            url = url.trim();
            if (url.startsWith("https://")) {
                return url;
            } else {
                return url.startsWith("http://") ? "https://" + url.substring(7) : "https://" + url;
            }
        } else {
            return null;
        }
    }

    /**
     * Writes the session, tips, common, skin and tipsno cookies for each host in
     * HostConfig.getHostList() against the given URL. The argument is a cookie target URL, not a
     * new request host. Each cookie is written once per host, with the domain attribute naming
     * that host.
     */
    @Override
    public void setHost(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5276, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The ZYBUSS value is read from LoginSession even when the user is logged out, so a
            // stale session string can be written, but it is expired below.
            String origin = LoginSession.getInstance().getSession();
            StringBuilder sb = new StringBuilder();
            sb.append("ZYBUSS=" + origin + ";").append("path=/;");
            // Logged out: the cookie gets an expiry date in 1970, which under standard cookie
            // rules tells the store to drop any existing ZYBUSS cookie instead of keeping it.
            if (!LoginUtils.getInstance().isLogin()) {
                sb.append("expires=Thu, 01-Jan-1970 00:00:10 GMT;");
            }

            String ZYBUSS = sb.toString();
            // The __tips__ cookie follows the same pattern. It is set to 1 while HWNetwork reports
            // tips enabled, and otherwise written with a past expiry so that it is removed.
            String tipsValue = "__tips__=1;path=/;";
            if (!HWNetwork.isEnableTips()) {
                tipsValue += "expires=Thu, 01-Jan-1970 00:00:10 GMT;";
            }

            List<String> hostList;
            // Each cookie group has its own try block, so a NullPointerException while walking the
            // host list stops only that group. The following groups are still written.
            try {
                hostList = HostConfig.getHostList();
                for (String host : hostList) {
                    String cookie;
                    // On API 28 and below the plain cookie is set on the URL as given. Newer
                    // versions add SameSite=None and Secure, and pass the https form of the URL,
                    // so the Secure cookie is tied to an https address.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        cookie = ZYBUSS + "domain=" + host + ";";
                        CookieManager.getInstance().setCookie(url, cookie);
                    } else {
                        cookie = ZYBUSS + "domain=" + host + ";SameSite=None;Secure;";
                        CookieManager.getInstance().setCookie(toHttpsUrl(url), cookie);
                    }
                }
            } catch (NullPointerException e) {

            }

            try {
                hostList = HostConfig.getHostList();
                for (String host : hostList) {
                    String cookie;
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        cookie = tipsValue + "domain=" + host + ";";
                        CookieManager.getInstance().setCookie(url, cookie);
                    } else {
                        cookie = tipsValue + "domain=" + host + ";SameSite=None;Secure;";
                        CookieManager.getInstance().setCookie(toHttpsUrl(url), cookie);
                    }
                }
            } catch (NullPointerException e) {

            }

            try {
                // Every entry of CookieHelper.COMMON_COOKIES is written for every host, so the
                // number of writes is entries × hosts.
                List<String> cookieStrings = Arrays.asList(CookieHelper.COMMON_COOKIES);
                Iterator<String> cookieIterator = cookieStrings.iterator();

                String cookieStr;
                while (cookieIterator.hasNext()) {
                    String str = cookieIterator.next();
                    // The host list is fetched again for each common cookie rather than once for
                    // the whole loop.
                    hostList = HostConfig.getHostList();
                    Iterator<String> hostIterator = hostList.iterator();

                    while (hostIterator.hasNext()) {
                        String host = hostIterator.next();
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            cookieStr = String.format("%s;path=/;domain=" + host + ";", str);
                            CookieManager.getInstance().setCookie(url, cookieStr);
                        } else {
                            cookieStr = String.format("%s;path=/;domain=" + host + ";SameSite=None;Secure;", str);
                            CookieManager.getInstance().setCookie(toHttpsUrl(url), cookieStr);
                        }
                    }
                }

                hostList = HostConfig.getHostList();
                Iterator<String> hostIterator = hostList.iterator();

                while (hostIterator.hasNext()) {
                    String host = hostIterator.next();
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        // A fixed feSkinName value of "skin-gray" is written for every host, in
                        // the same way as the common cookies.
                        cookieStr = String.format("feSkinName=%s;path=/;domain=" + host + ";", "skin-gray");
                        CookieManager.getInstance().setCookie(url, cookieStr);
                    } else {
                        cookieStr = String.format("feSkinName=%s;path=/;domain=" + host + ";SameSite=None;Secure;", "skin-gray");
                        CookieManager.getInstance().setCookie(toHttpsUrl(url), cookieStr);
                    }
                }
            } catch (NullPointerException e) {

            }

            // The __tipsno__ cookie is written only when tips are enabled and a non-empty TIPSNO
            // preference is stored. Unlike the tips cookie, it is never expired here.
            if (HWNetwork.isEnableTips()) {
                String tipsNo = PreferenceUtils.getString(CommonPreference.TIPSNO);
                if (!TextUtils.isEmpty(tipsNo)) {
                    hostList = HostConfig.getHostList();
                    Iterator<String> hostIterator = hostList.iterator();

                    while (hostIterator.hasNext()) {
                        String host = hostIterator.next();
                        String cookieStrx;
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            cookieStrx = String.format("__tipsno__=%s;path=/;domain=" + host + ";", tipsNo);
                            CookieManager.getInstance().setCookie(url, cookieStrx);
                        } else {
                            cookieStrx = String.format("__tipsno__=%s;path=/;domain=" + host + ";SameSite=None;Secure;", tipsNo);
                            CookieManager.getInstance().setCookie(toHttpsUrl(url), cookieStrx);
                        }
                    }
                }
            }

        }
    }

    @Override
    public <T> T process(T inputUrl, boolean isRqEntrpty) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputUrl, new Byte(isRqEntrpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5272, new Class[]{Object.class, Boolean.TYPE}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        } else {
            return RC4Helper.getInstance().encrypt(inputUrl, isRqEntrpty);
        }
    }

    @Override
    public <T> T encrypt(T inputUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputUrl}, this, changeQuickRedirect, false, 5270, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        } else {
            return RC4Helper.getInstance().decrypt(inputUrl);
        }
    }

    /**
     * Adds the session to a request's cookie list and its query string. This happens when the
     * input is a LiveUserInfo, UserRegister or Userbzbind input, which also covers calls made
     * while logged out, or whenever the user is logged in.
     */
    @Override
    public void appendParams(InputBase inputBase, ArrayList<String> cookieList, StringBuilder queryBuilder) {
        if (!PatchProxy.proxy(new Object[]{inputBase, cookieList, queryBuilder}, this, changeQuickRedirect, false, 5269, new Class[]{InputBase.class, ArrayList.class, StringBuilder.class}, Void.TYPE).isSupported) {
            if (inputBase instanceof LiveUserInfo.Input || inputBase instanceof UserRegister.Input || inputBase instanceof Userbzbind.Input || LoginUtils.getInstance().isLogin()) {
                String ZYBUSS = LoginSession.getInstance().getSession();
                // An empty or null session adds nothing at all, neither a cookie nor a query
                // parameter.
                if (!TextUtils.isEmpty(ZYBUSS)) {
                    cookieList.add("ZYBUSS=" + ZYBUSS);
                    // The cookie carries the raw session value, while the query copy is encoded
                    // with TextUtil.encode and written after an "&" separator.
                    queryBuilder.append("&ZYBUSS=").append(TextUtil.encode(ZYBUSS));
                }
            }
        }
    }

    /**
     * Builds the field list, presumably used for signing (given getSignFromBaseUtil), by type
     * rather than by input instance. SessionZybLogin is included here but is absent from the type
     * list in appendParams.
     */
    @Override
    public void collectFields(Type type, List<String> params) {
        if (!PatchProxy.proxy(new Object[]{type, params}, this, changeQuickRedirect, false, 5275, new Class[]{Type.class, List.class}, Void.TYPE).isSupported) {
            if (type == LiveUserInfo.class || type == UserRegister.class || type == Userbzbind.class || LoginUtils.getInstance().isLogin() || type == SessionZybLogin.class) {
                String ZYBUSS = LoginSession.getInstance().getSession();
                if (!TextUtils.isEmpty(ZYBUSS)) {
                    // Here the session is added in encoded form, matching the query parameter that
                    // appendParams writes.
                    params.add("ZYBUSS=" + TextUtil.encode(ZYBUSS));
                }
            }

            // The tips number is added unencoded, and only when tips are enabled and the stored
            // value is non-empty.
            if (HWNetwork.isEnableTips()) {
                String tipsno = PreferenceUtils.getString(CommonPreference.TIPSNO);
                if (!TextUtils.isEmpty(tipsno)) {
                    params.add("__tipsno__=" + tipsno);
                }
            }

        }
    }

    @Override
    public Map<String, String> getParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5283, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Common parameters come from CommonParams2; nothing is added or removed here.
        return CommonParams2.getParams();
    }

    @Override
    public boolean isBaseUtilInitSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5282, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Delegates to BaseUtilService; each call fetches the service again through getSService().
        return BaseUtilService.getSService().isBaseUtilInitSuccess();
    }

    @Override
    public String getSignFromBaseUtil(List<String> strings) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 5281, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The signature itself comes from BaseUtilService for the given strings.
        return BaseUtilService.getSService().getSignFromBaseUtil(strings);
    }

    @Override
    public String buildUrl(NetRequest2 request, String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, input}, this, changeQuickRedirect, false, 5279, new Class[]{NetRequest2.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return super.buildUrl(request, input);
    }

    /**
     * Reacts to three error codes and ignores every other one. ANTISPAM_SIGNERR resets the signing
     * state, USER_NOT_LOGIN starts a relogin for the failing URL, and LOGOUT_ERROR shows the
     * relogin dialog.
     */
    @Override
    public void onRequestError(NetRequest2 request, ErrorCode errorCode) {
        if (!PatchProxy.proxy(new Object[]{request, errorCode}, this, changeQuickRedirect, false, 5273, new Class[]{NetRequest2.class, ErrorCode.class}, Void.TYPE).isSupported) {
            if (errorCode == ErrorCode.ANTISPAM_SIGNERR) {
                try {
                    // Resets the signing clock to the request's "kakorrhaphiophobia" time, or to now without it.
                    BaseUtilService.getSService().resetAntispam(request.getParams());
                    // The RC4 key is reset after the antispam state is reset. A throw from either
                    // step skips the log lines that follow.
                    RC4Helper.getInstance().resetKey();
                    logger.e("antispam", "反作弊失败，url = " + request.getUrl());
                    StatEventGroup.log(antiSpamStatKey, "url", request.getUrl());
                } catch (Throwable throwable) {
                    // Any Throwable from the reset or the logging is reported, so handling the
                    // error never throws back into the request path.
                    ExceptionReporter.report(throwable);
                }
            } else if (errorCode == ErrorCode.USER_NOT_LOGIN) {
                // Passes the failing URL and the error's text to LoginUtils, together with two
                // true flags.
                LoginUtils.getInstance().reLogin(request.getUrl(), errorCode.getErrorInfo(), true, true);
            } else if (errorCode == ErrorCode.LOGOUT_ERROR) {
                showReloginDialog(errorCode.getErrorInfo());
            }
        }
    }

    /**
     * Posts an empty message to a Handler on the main looper. The dialog check and creation
     * therefore run on the UI thread whichever thread reported the error.
     */
    private void showReloginDialog(String errMsg) {
        if (!PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 5274, new Class[]{String.class}, Void.TYPE).isSupported) {
            Handler handler = new Handler(Looper.getMainLooper()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5287, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        super.handleMessage(msg);
                        // A dialog is shown only when all of these hold. The top activity must be
                        // a YKBaseActivity that is not finishing, with no relogin dialog already
                        // open, and the user must still be logged in. A LiveBaseActivity must also
                        // return true from isNeedToReLoginDialog.
                        Activity mTopActivity2 = BaseAppManager.getTopActivity3();
                        if (mTopActivity2 != null && mTopActivity2 instanceof YKBaseActivity) {
                            YKBaseActivity baseActivity = (YKBaseActivity) mTopActivity2;
                            if (!baseActivity.reloginDialogShowing && !baseActivity.isFinishing() && LoginUtils.getInstance().isLogin()) {
                                if (!(baseActivity instanceof LiveBaseActivity) || ((LiveBaseActivity) baseActivity).isNeedToReLoginDialog()) {
                                    // The flag is set before the dialog opens, so a burst of
                                    // LOGOUT_ERROR responses shows a single dialog. Each path that
                                    // closes the dialog below clears the flag again.
                                    baseActivity.reloginDialogShowing = true;
                                    final DialogUtil dialogUtil = baseActivity.getDialogUtil();
                                    // The dialog has an empty left-button handler and an empty
                                    // cancel listener. Only the right button and the close icon in
                                    // the title act.
                                    dialogUtil.showDialog(baseActivity, BaseAppManager.getApplication().getString(R.string.neterr_text_relogin_title), "", BaseAppManager.getApplication().getString(R.string.neterr_text_relogin), new DialogUtil.ButtonClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void OnLeftButtonClick() {
                                        }

                                        @Override
                                        public void OnRightButtonClick() {
                                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5288, new Class[0], Void.TYPE).isSupported) {
                                                StatisticsBase.onNlogStatEvent("RELOGIN_RELOGIN_BUTTON_CLICK");
                                                // A non-cancelable waiting dialog covers the relogin
                                                // call until either the success callback or the
                                                // error listener dismisses it.
                                                dialogUtil.showWaitingDialog(baseActivity, BaseAppManager.getApplication().getString(R.string.neterr_text_relogin_doing), false);
                                                ApiCore.getInstance().reLogin(BaseAppManager.getApplication(), new ResultCallback16<CommonStatus>() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    @Override
                                                    public void callback(CommonStatus result) {
                                                        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5290, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                                            handleReloginResult(result);
                                                        }
                                                    }

                                                    public void handleReloginResult(CommonStatus commonStatus) {
                                                        if (!PatchProxy.proxy(new Object[]{commonStatus}, this, changeQuickRedirect, false, 5289, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                                                            // A null status skips the session update and events,
                                                            // but still falls through to close both dialogs and
                                                            // clear the flag.
                                                            if (commonStatus != null) {
                                                                StatisticsBase.onNlogStatEvent("RELOGIN_RELOGIN_SUCCESS");
                                                                // The new session from the result is stored before
                                                                // the login events are posted, so listeners reacting
                                                                // to LoginEvent read the updated session.
                                                                LoginSession.getInstance().setSession(commonStatus.result);
                                                                DialogUtil.showToast(BaseAppManager.getApplication().getString(R.string.neterr_text_relogin_ok));
                                                                EventBus.post(new LoginEvent(true));
                                                                EventBus.postCode(19);
                                                            }

                                                            dialogUtil.dismissWaitingDialog();
                                                            dialogUtil.dismissDialog();
                                                            baseActivity.reloginDialogShowing = false;
                                                        }
                                                    }
                                                }, new Net.ErrorListener() {
                                                    public static ChangeQuickRedirect changeQuickRedirect;

                                                    @Override
                                                    public void onErrorResponse(NetError netError) {
                                                        if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 5291, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                                            dialogUtil.dismissWaitingDialog();
                                                            // LOGOUT_LOGIN_ERROR and PARAM_ERROR both lead to a
                                                            // full relogin through LoginUtils. Every other error
                                                            // shows its text as a toast.
                                                            if (netError.getErrorCode() != ErrorCode.LOGOUT_LOGIN_ERROR && netError.getErrorCode() != ErrorCode.PARAM_ERROR) {
                                                                // Without a network, only the toast is shown: the
                                                                // relogin dialog stays open with the flag still set,
                                                                // so the user can press the button again.
                                                                if (netError.getErrorCode() == ErrorCode.CLIENT_NO_NETWORK_EXCEPTION) {
                                                                    DialogUtil.showToast(netError.getErrorCode().getErrorInfo());
                                                                } else {
                                                                    DialogUtil.showToast(netError.getErrorCode().getErrorInfo());
                                                                    dialogUtil.dismissDialog();
                                                                    baseActivity.reloginDialogShowing = false;
                                                                }
                                                            } else {
                                                                // Closes the dialog and clears the flag after
                                                                // handing the user to LoginUtils' relogin flow with
                                                                // empty URL and message.
                                                                LoginUtils.getInstance().reLogin("", "", false, false);
                                                                dialogUtil.dismissDialog();
                                                                baseActivity.reloginDialogShowing = false;
                                                            }

                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }, errMsg, false, false, new DialogInterface.OnCancelListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                        }
                                    }, (new DialogModifier()).setRightTitleIconRes(R.drawable.icon_close_02, new View.OnClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onClick(View v) {
                                            // The close icon in the title gives up on the quick
                                            // relogin. It logs the click, starts the LoginUtils
                                            // relogin flow with empty arguments, and clears the
                                            // dialog flag.
                                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5292, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                StatisticsBase.onNlogStatEvent("REGLOGIN_CLOSE_BUTTON_CLICK");
                                                LoginUtils.getInstance().reLogin("", "", false, false);
                                                dialogUtil.dismissDialog();
                                                baseActivity.reloginDialogShowing = false;
                                            }
                                        }
                                    }), false, false);
                                }
                            }
                        }
                    }
                }
            };
            // The message content is ignored; sending it only moves the work above onto the main
            // thread.
            handler.sendEmptyMessage(0);
        }
    }
}
