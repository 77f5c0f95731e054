/*
 * Declares a factory contract that builds an IAudioRecorder from cloud, global and request
 * configuration objects.
 */
package com.baidu.media;

import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;

public interface RecorderFactory2 {
    IAudioRecorder createRecorder(CloudConfig cloudConfig, GlobalConfig globalConfig, RequestConfig requestConfig);
}
