// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves: no device-id service, so no OAID.
package com.bun.miitmdid.interfaces;

import java.util.List;

/** Result of asking the user for the OAID permission. */
public interface IPermissionCallbackListener {
    void onGranted(String[] permissions);

    void onDenied(List<String> permissions);

    void onAskAgain(List<String> permissions);
}
