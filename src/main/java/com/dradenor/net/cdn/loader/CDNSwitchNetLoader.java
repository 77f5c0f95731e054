/*
 * Fetches CDN back-host rules over HTTP and turns the reply into a CDNBackHostRules handed to a
 * callback. load builds a GET request and enqueues it on an OkHttp client, sending the caller's
 * disk version in an X-Cdn-Version header. On a response, it runs parseBackHostRules, closes the
 * response, then passes the result, which may be null, to the callback. A 304 reply becomes a
 * marker rule that only carries a new update time. A successful body is parsed by
 * NetBackHostRules.fromJson and accepted only when errNo is 0 and the response carries a non-empty
 * version header.
 */
package com.dradenor.net.cdn.loader;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import okhttp3.Call;
import okhttp3.Callback;
import com.baidu.media.CrashReporter;
import com.baidu.media.DebugLog4;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.OkHttpClientFactory;
import com.dradenor.net.cdn.bean.CDNBackHostRules;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;

public class CDNSwitchNetLoader implements ICDNBackHostRulesLoader {
    /**
     * Read by the PatchProxy.proxy calls in this class; when a call reports isSupported, the
     * proxy's result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // rule request uri
    private final String mRequestUrl;
    // cdn version on disk
    private final String mDiskCDNVersion;

    /**
     * Loads the back host rules from the network
     */
    public CDNSwitchNetLoader(@NonNull String url, String diskCDNVersion) {
        mRequestUrl = url;
        mDiskCDNVersion = diskCDNVersion;
    }

    /**
     * Parse response to CDNBackHostRules and check version
     */
    private CDNBackHostRules parseBackHostRules(Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 54276, new Class[]{Response.class}, CDNBackHostRules.class);
        if (proxy.isSupported) {
            return (CDNBackHostRules) proxy.result;
        }
        // A 304 (Not Modified) reply yields a rule with empty version and null data, flagged so
        // DefaultBackHostRulesLoader only refreshes the stored rule's time.
        if (response.code() == 304) {
            CDNBackHostRules ruleToDisk = new CDNBackHostRules("", System.currentTimeMillis(), null);
            ruleToDisk.setJustUpdateTime(true);
            return ruleToDisk;
        }
        // Any other non-2xx code gives null, which the disk loader ignores.
        if (!response.isSuccessful()) {
            return null;
        }
        String body;
        try {
            // string() reads the whole body; an IOException is reported and yields null.
            body = response.body().string();
        } catch (IOException e) {
            CrashReporter.reportException(e);
            return null;
        }
        if (body == null) {
            return null;
        }
        try {
            NetBackHostRules netBackHostRules = NetBackHostRules.fromJson(body);
            // Any errNo other than 0 returns null without reporting anything.
            if (netBackHostRules.errNo == 0) {
                // The version comes from the response header, not the body: with no header the
                // default "" fails isEmpty, the throw is caught below, reported, and null is
                // returned.
                String version = response.header("X-Cdn-Version", "");
                if (TextUtils.isEmpty(version)) {
                    throw new IllegalStateException("version is invalid: " + version);
                }
                return new CDNBackHostRules(version, System.currentTimeMillis(), netBackHostRules.data);
            }
            return null;
        } catch (Throwable e) {
            CrashReporter.reportException(e);
            return null;
        }
    }

    @Override
    public void load(@NonNull final OnLoadFinishCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 54275, new Class[]{OnLoadFinishCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // With an empty disk version, as on a first load with no saved rules, no X-Cdn-Version
        // header is sent.
        Request.Builder req = new Request.Builder().url(mRequestUrl).get();
        if (!TextUtils.isEmpty(mDiskCDNVersion)) {
            req.header("X-Cdn-Version", mDiskCDNVersion);
        }
        // A new client is built per load; enqueue runs the Callback on an OkHttp dispatcher
        // thread, so the OnLoadFinishCallback also runs off the calling thread.
        OkHttpClientFactory.getInstance().createClientBuilder().build().newCall(req.build()).enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 54278, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failures are only logged and the callback is never called, so the caller
                // receives no network result.
                DebugLog4.log("CDNSwitchNetLoader onFailure: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 54279, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                CDNBackHostRules rules;
                try {
                    rules = parseBackHostRules(response);
                } finally {
                    response.close();
                }
                callback.onLoadFinish(rules);
            }
        });
    }

    @Keep
    public static class NetBackHostRules {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int errNo;
        public Map<String, List<String>> data;

        public NetBackHostRules(int errNo, Map<String, List<String>> data) {
            this.errNo = errNo;
            this.data = data;
        }

        public static NetBackHostRules fromJson(String json) throws JSONException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 54280, new Class[]{String.class}, NetBackHostRules.class);
            if (proxy.isSupported) {
                return (NetBackHostRules) proxy.result;
            }
            JSONObject jsonObject = new JSONObject(json);
            // getInt and getJSONObject throw JSONException when a key is missing or the wrong
            // type; parseBackHostRules catches it.
            int errNo = jsonObject.getInt("errNo");
            Map<String, List<String>> data = new HashMap<>();
            JSONObject dataJsonObject = jsonObject.getJSONObject("data");
            Iterator<String> keys = dataJsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Non-array values are skipped: {"a":["x","y"],"b":"z"} yields a map holding only
                // a -> [x, y].
                if (dataJsonObject.get(key) instanceof JSONArray) {
                    JSONArray jsonArray = dataJsonObject.getJSONArray(key);
                    List<String> ruleList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ruleList.add(jsonArray.getString(i));
                    }
                    data.put(key, ruleList);
                }
            }
            return new NetBackHostRules(errNo, data);
        }
    }
}
