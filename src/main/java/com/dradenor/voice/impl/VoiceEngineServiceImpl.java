/*
 * Registers an EngineFactory implementation through the router's ServiceImpl annotation and
 * forwards both calls into the voice module. Config checks go to CheckerManager.INSTANCE, and
 * engine creation goes to the EvaluateManager singleton. Each method first offers the call to
 * PatchProxy with the shared changeQuickRedirect and returns the proxied result when it reports
 * support; otherwise the delegate runs.
 */
package com.dradenor.voice.impl;

import androidx.annotation.NonNull;

import com.baidu.media.EngineFactory;
import com.baidu.media.EvaluateEngine;
import com.baidu.media.StatusResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.annotation.ServiceImpl;
import com.dradenor.voice.checker.CheckerManager;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

@ServiceImpl(EngineFactory.class)
public class VoiceEngineServiceImpl implements EngineFactory {
    /**
     * Static, so every instance shares it; it is handed to PatchProxy on each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public StatusResult checkRequestConfig(@NonNull String method, @NonNull RequestConfig rc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{method, rc}, this, changeQuickRedirect, false, 57694, new Class[]{String.class, RequestConfig.class}, StatusResult.class);
        if (result.isSupported) {
            return (StatusResult) result.result;
        }
        // The method name and config pass through unchanged; any validation rules live in
        // CheckerManager.
        return CheckerManager.INSTANCE.check(method, rc);
    }

    @Override
    public EvaluateEngine createEvaluateEngine(RequestConfig rc) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rc}, this, changeQuickRedirect, false, 57695, new Class[]{RequestConfig.class}, EvaluateEngine.class);
        if (result.isSupported) {
            return (EvaluateEngine) result.result;
        }
        // Exceptions from EvaluateManager propagate to the caller, as the throws clause allows.
        return EvaluateManager.getInstance().createEvaluateEngine(rc);
    }
    
}
