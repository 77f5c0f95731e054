/*
 * Gson target for start and end signal payloads. Both fields start at 0, so a key missing from the
 * JSON leaves 0.
 */
package com.dradenor.yike.mvp.plugin.audiomic.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

/**
 * 语音连麦学生端下发数据Gson
 */
public class AudioMicBean implements INoProguard, Serializable {
    public long interactId = 0;
    public int bizType = 0;

}
