/*
 * Bridges the live room activity to its presenters and to the signal dispatchers. The four
 * activity events are relayed to each presenter of the activity that implements ActivityEvent, in
 * the order getPresenters returns them, and all but the network change are logged first. The
 * receiver methods add or remove InteractListener callbacks per signal code with the
 * RoomMessageDispatcher singleton, while H5 consumers go to H5NativeDispatcher instead.
 */
package com.dradenor.yike.screen;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.ChatLog2;
import com.baidu.media.InteractListener;
import com.dradenor.yike.mvp.h5.H5NativeDispatcher;
import com.baidu.homework.livecommon.base.ActivityEvent;
import com.baidu.homework.livecommon.base.IPresenter;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.dradenor.yike.screen.lcs.RoomMessageDispatcher;

public class RoomPluginPresenter extends LiveBasePresenter {

    public RoomPluginPresenter(LiveBaseActivity activity) {
        super(activity);
    }

    public void onHomeKeyEnent() {
        ChatLog2.log("live liveActivity listenHomeKey -- homeKeyCallback ");
        // Presenters that do not implement ActivityEvent are skipped silently; the other event
        // methods below follow the same pattern.
        for (IPresenter presenter : activity.getPresenters()) {
            if (presenter instanceof ActivityEvent) {
                ((ActivityEvent) presenter).onHomeKeyEnent();
            }
        }
    }

    public void onScreenEvent(boolean isLock) {
        ChatLog2.log("live liveActivity screenEvent");
        for (IPresenter presenter : activity.getPresenters()) {
            if (presenter instanceof ActivityEvent) {
                ((ActivityEvent) presenter).onScreenEvent(isLock);
            }
        }
    }

    public void onLongHomeKeyEvent() {
        ChatLog2.log("live liveActivity listenHomeKey -- longHomeKeyCallback ");
        for (IPresenter presenter : activity.getPresenters()) {
            if (presenter instanceof ActivityEvent) {
                ((ActivityEvent) presenter).onLongHomeKeyEvent();
            }
        }
    }

    public void onNetChange() {
        for (IPresenter presenter : activity.getPresenters()) {
            if (presenter instanceof ActivityEvent) {
                ((ActivityEvent) presenter).onNetChange();
            }
        }
    }

    /**
     * Empty here: this presenter does not handle permission results or activity results.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Always returns false, so no key is reported as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * A null consumer is ignored; each of its codes is registered with the delay flag the consumer
     * gives for that code.
     */
    public void registerReceiver(AbstractSignalConsumer consumer) {
        if (consumer == null) {
            return;
        }
        for (int code : consumer.getRegisterCode()) {
            registerReceiver(code, consumer.shouldDelay(code), consumer);
        }
    }

    /**
     * Removes the same listener from every code in the array.
     */
    public void unRegisterReceiver(int[] codes, InteractListener listener) {
        for (int code : codes) {
            unRegisterReceiver(code, listener);
        }
    }

    public void unRegisterReceiver(int code, InteractListener listener) {
        RoomMessageDispatcher.getInstance().unRegistReceiver(code, listener);
    }

    /**
     * Unlike the consumer overload, one delay flag applies to all codes.
     */
    public void registerReceiver(int[] codes, boolean isDelay, InteractListener listener) {
        for (int code : codes) {
            registerReceiver(code, isDelay, listener);
        }
    }

    public void registerReceiver(int code, boolean isDelay, InteractListener listener) {
        RoomMessageDispatcher.getInstance().registReceiver(code, isDelay, listener);
    }

    /**
     * H5 codes go to H5NativeDispatcher with no delay flag, not to the message dispatcher.
     */
    public void registerH5NativeReceiver(AbstractSignalConsumer consumer) {
        // A null consumer is skipped, as in registerReceiver.
        if (consumer == null) {
            return;
        }
        for (int code : consumer.getRegisterCode()) {
            registerH5NativeReceiver(code, consumer);
        }
    }

    public void registerH5NativeReceiver(int code, AbstractSignalConsumer consumer) {
        H5NativeDispatcher.registReceiver(code, consumer);
    }
}
