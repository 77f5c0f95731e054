/*
 * Implements PlayerListener by forwarding each connection and message-flow callback to a static
 * EventReporter4 method, passing itself plus any sequence, length, flag or code arguments. It
 * keeps no state, so subclasses can override single callbacks; an override that skips super loses
 * that callback's report.
 */
package com.baidu.media;

import androidx.annotation.CallSuper;

import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ConnectionListenerAdapter implements PlayerListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onConnectClose() {
        EventReporter4.reportStop(this);
    }

    @Override
    public void onConnectOpen() {
        EventReporter4.reportStart(this);
    }

    /**
     * Empty here but marked CallSuper, so overrides are expected to call super even though the
     * base adds no work.
     */
    @Override
    @CallSuper
    public void onMessage(RustSignalType key, List list) {
    }

    @Override
    public void onStartConnectAction() {
        EventReporter4.reportEnd(this);
    }

    @Override
    public void onSendPullMessageAction(long seq, boolean isFirst) {
        EventReporter4.reportPause(this, seq, isFirst);
    }

    @Override
    public void on5xMessageReceived(long backLen, boolean isFirst) {
        EventReporter4.reportDuration(this, backLen, isFirst);
    }

    @Override
    public void onMessageLost(long backLen, boolean isFirst) {
        EventReporter4.reportResume(this, backLen, isFirst);
    }

    @Override
    public void onEveryMessageReceived(long backLen, boolean isFirst) {
        EventReporter4.reportSeek(this, backLen, isFirst);
    }

    @Override
    public void onLcsArcCall(int code, String msg) {
        EventReporter4.reportEvent(this, code, msg);
    }
}
