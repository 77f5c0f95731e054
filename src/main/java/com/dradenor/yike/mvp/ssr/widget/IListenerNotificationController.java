/*
 * Declares chainable setters that each return a caller-chosen Result type. Also declares the
 * callback pair fired when the user answers or hangs up.
 */
package com.dradenor.yike.mvp.ssr.widget;

import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

public interface IListenerNotificationController<Result> {
    Result bindTeacherInfo(TeachingInitroom.RoomInfoItem teacher);

    Result onListenFailure();

    Result onListenSuccess();

    Result setAvatar(String url);

    Result setDescText(String text);

    Result setOnClickEvent(IEventCallback event);

    Result setSummaryText(String text);

    Result switch2Mode(@ListenerNotificationWidget.Mode int mode);

    interface IEventCallback {
        void onListen();
        void onOff();
    }
}
