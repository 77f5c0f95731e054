/*
 * Serves backup hosts from rules loaded once, during construction. The constructor caches the
 * enable flag and starts the load, which moves to a new thread when called on the main thread. The
 * loader callback stores the result in a volatile field. Until that happens, or if the provider is
 * disabled or the rules are invalid, getBackupHost returns null.
 */
package com.dradenor.net.cdn.provider;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.DebugLog4;
import com.dradenor.infra.commoncore.InitApplication;
import com.dradenor.net.cdn.bean.CDNBackHostRules;
import com.dradenor.net.cdn.config.ICDNConfig;
import com.dradenor.net.cdn.loader.DefaultBackHostRulesLoader;
import com.dradenor.net.cdn.loader.ICDNBackHostRulesLoader;

import java.util.List;

public class NetBackHostProvider implements IBackupHostProvider{

    @NonNull
    public ICDNConfig config;
    private final boolean isEnable;
    @Nullable
    private volatile CDNBackHostRules rules;


    public NetBackHostProvider(@NonNull ICDNConfig config) {
        this.config = config;
        this.isEnable = config.enable();
        loadConfig();
    }

    private void loadConfig() {

        if (!isEnable) {
            return;
        }
        // An empty apiUrl throws only in QA or debug builds. Otherwise loading is skipped and
        // rules stay null, so no backup hosts are ever returned.
        if (TextUtils.isEmpty(config.apiUrl())) {
            if (InitApplication.isQaOrDebug()) {
                throw new IllegalArgumentException("apiUrl must not be null, need impl ICDNConfig:apiUrl() method, default value is: String.format(\"https://cdn-config.example/api/cdn/domainlist?appkey=%s\", appKey())");
            }
            return;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            new Thread(this::loadConfigInternal).start();
        } else {
            loadConfigInternal();
        }
    }

    private void loadConfigInternal() {
        createLoader(config).load(new ICDNBackHostRulesLoader.OnLoadFinishCallback() {
            @Override
            public void onLoadFinish(@Nullable CDNBackHostRules rules) {
                DebugLog4.log("NetBackHostProvider onLoadFinish: rules = " + rules);
                NetBackHostProvider.this.rules = rules;
            }
        });
    }

    /**
     * Package-private factory, so a subclass can supply a different loader.
     */
    ICDNBackHostRulesLoader createLoader(ICDNConfig config) {
        return new DefaultBackHostRulesLoader(config);
    }

    @Nullable
    @Override
    public List<String> getBackupHost(String url) {
        if (!isEnable){
            return null;
        }
        // Reading the volatile field once keeps the validity check and the lookup on the same
        // rules object.
        CDNBackHostRules rules = this.rules;
        if (rules == null || !rules.isValidate()) {
            return null;
        }
        // The lookup is keyed by the exact url string; a url with no entry yields null.
        return rules.getRulesMap().get(url);
    }

    @NonNull
    @Override
    public ICDNConfig getConfig() {
        return config;
    }

}
