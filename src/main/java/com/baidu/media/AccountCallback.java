package com.baidu.media;

import com.syronix.iot.pad.account.AccountInfo;

/** Told when the signed-in child account changes; null means no account is available. */
public interface AccountCallback {
    void onAccountChange(AccountInfo accountInfo);
}
