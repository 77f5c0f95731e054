package com.dradenor.yike.mvp.plugin.audiomic;

/**
 * 连麦的状态
 */
public @interface AudioStreamStatus {
    /**
     * Plain int constants from 0 to 4. Nothing here checks a value against this range.
     */
    int Default = 0;//默认状态
    int Connecting = 1;//连接中
    int Connected = 2; //已连接
    int Publishing = 3;//发布中
    int Published = 4; //已发布
}
