/*
 * Tracks unread system and coupon counts and syncs them; an installed Callback is told both counts
 * when they change, and uninstalling removes the listeners.
 */
package com.syronix.spi.service.oldmessage;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface OldMessageService extends AbsServiceProvider{
	int getUnreadSystem();

	int getUnreadCoupon();

	void syncAll();

	void notifyUnreadListenerUserModal();

	void installMessageListeners(Callback listener);

	void uninstallMessageListeners();

	public interface Callback {
		void onChange(int unreadSystem, int unreadCoupon);
	}
}
