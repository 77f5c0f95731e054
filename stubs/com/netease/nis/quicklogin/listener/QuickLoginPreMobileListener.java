// Stand-in for the NetEase quick-login SDK (com.netease.nis), which no registry serves.
package com.netease.nis.quicklogin.listener;

/** Listener of a masked-mobile-number (pre-fetch) request. */
public interface QuickLoginPreMobileListener extends QuickLoginListener {
}
