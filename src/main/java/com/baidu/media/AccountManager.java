package com.baidu.media;

import android.content.Context;

import com.syronix.iot.pad.account.AccountInfo;

/**
 * Source of the signed-in child account. Implemented by the account managers (single-child and
 * multi-children mode) and by the AccountHelper facade that picks one of them.
 */
public interface AccountManager {

    /** Starts watching account changes; the callback gets the current account once registered. */
    void registerCallback(Context context, AccountCallback accountCallback);

    void unregisterAccountCallback(AccountCallback accountCallback);

    /** The last known account, without querying. */
    AccountInfo currentAccountInfo(Context context);

    /** The cached account, or a fresh query (waiting at most timeoutMs) when none is cached. */
    AccountInfo loadAccountInfo(Context context, Long timeoutMs);

    default AccountInfo loadAccountInfo(Context context) {
        return loadAccountInfo(context, null);
    }

    /** Registers the manager's own callback that keeps the cached account current. */
    void init(Context context);

    /** Drops the callback registered by init. */
    void release(Context context);

    default void registerAccountCallback(Context context, AccountCallback accountCallback) {
        registerCallback(context, accountCallback);
    }

    default AccountInfo queryAccountInfo(Context context, Long timeoutMs) {
        return loadAccountInfo(context, timeoutMs);
    }

    default AccountInfo getAccountInfo(Context context) {
        return loadAccountInfo(context, null);
    }

    /** Re-registers the own callback, which fetches the account again. */
    default void refresh(Context context) {
        release(context);
        init(context);
    }
}
