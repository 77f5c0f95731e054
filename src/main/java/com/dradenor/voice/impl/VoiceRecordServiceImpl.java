/*
 * Provides the RecorderFactory2 service, registered via ServiceImpl, by passing the cloud, global
 * and request configs unchanged to a RecorderFactory. Like the engine service, it first lets
 * PatchProxy answer through the shared static changeQuickRedirect.
 */
package com.dradenor.voice.impl;

import com.baidu.media.RecorderFactory2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.annotation.ServiceImpl;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.v1.evaluate.news.RecorderFactory;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;

@ServiceImpl(RecorderFactory2.class)
public class VoiceRecordServiceImpl implements RecorderFactory2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IAudioRecorder createRecorder(CloudConfig cloudConfig, GlobalConfig gConfig, RequestConfig requestConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cloudConfig, gConfig, requestConfig}, this, changeQuickRedirect, false, 57696, new Class[]{CloudConfig.class, GlobalConfig.class, RequestConfig.class}, IAudioRecorder.class);
        if (result.isSupported) {
            return (IAudioRecorder) result.result;
        }
        // A fresh factory is built on every call, so no factory instance is reused between
        // recorder creations.
        return (new RecorderFactory()).createRecorder(cloudConfig, gConfig, requestConfig);
    }
}
