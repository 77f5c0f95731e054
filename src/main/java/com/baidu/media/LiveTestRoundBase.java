/*
 * Base class for one round of a live test. It holds a host of type T and a serializable model of
 * type E, plus round state, index and start time. Its lifecycle, message and permission hooks do
 * nothing here, so subclasses override only the ones they need.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.syronix.airclass.live.plugin.livetest.playback.PlayBackLiveTestPresenter;

import org.json.JSONObject;

/**
 * 一轮测试的基类
 */
public class LiveTestRoundBase<T extends LiveLessonParams, E extends java.io.Serializable> {
    protected T host;
    protected E model;
    /**
     * Stays at -1 until setState assigns a value.
     */
    protected int state = -1;
    public int index = 0;
    /**
     * Not assigned in this class; subclasses or callers set it.
     */
    public long startTime;
    public LiveTestRoundBase(T host, E model) {
        this.host = host;
        this.model = model;
    }

    public void onEnter() {}

    public void onExit() {}

    public void onPause() {}

    public void onResume() {}

    public void setState(int state){
        this.state = state;
    };

    public void onFailed(Object obj){
        throw null;
    }

    public void onResult(PlayBackLiveTestPresenter.ShowHideListener listener){};

    public T getHost(){
        return this.host;
    }

    public E getModel(){
        return this.model;
    }

    public void onMessage(JSONObject jsonObject) {}

    public void onDestroy() {}

    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {}
}
