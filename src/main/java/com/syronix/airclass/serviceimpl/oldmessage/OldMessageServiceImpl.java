package com.syronix.airclass.serviceimpl.oldmessage;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.message.MessageUnreadManager;
import com.syronix.spi.service.oldmessage.OldMessageService;

/**
 * Unread message counts of the "me" page, served from MessageUnreadManager (the news unread
 * request). The app has no unread-coupon source, so the coupon count is always 0.
 */
@Route(path = "/app/com/syronix/airclass/serviceimpl/oldmessage/oldmessageserviceimpl")
public class OldMessageServiceImpl implements OldMessageService {

    /** The one listener installed by installMessageListeners, until uninstallMessageListeners. */
    private MessageUnreadManager.UnreadListener installed;

    @Override
    public void init(Context context) {
    }

    @Override
    public int getUnreadSystem() {
        return MessageUnreadManager.getUnreadSystem();
    }

    @Override
    public int getUnreadCoupon() {
        return 0;
    }

    @Override
    public void syncAll() {
        MessageUnreadManager.refresh();
    }

    @Override
    public void notifyUnreadListenerUserModal() {
        MessageUnreadManager.notifyListeners(MessageUnreadManager.MessageType.USER_MODAL);
    }

    @Override
    public synchronized void installMessageListeners(final Callback listener) {
        uninstallMessageListeners();
        if (listener == null) {
            return;
        }
        installed = new MessageUnreadManager.UnreadListener() {
            @Override
            public void onUnreadChanged(int unread, int type) {
                listener.onChange(getUnreadSystem(), getUnreadCoupon());
            }
        };
        MessageUnreadManager.addListener(MessageUnreadManager.MessageType.USER_MODAL, installed);
    }

    @Override
    public synchronized void uninstallMessageListeners() {
        if (installed != null) {
            MessageUnreadManager.removeListener(MessageUnreadManager.MessageType.USER_MODAL, installed);
            installed = null;
        }
    }
}
