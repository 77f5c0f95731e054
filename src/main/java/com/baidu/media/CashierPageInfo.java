/*
 * Page descriptor that always reports itself disabled and builds its JSON through the base helper
 * with "cashier" and "main".
 */
package com.baidu.media;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierPageInfo extends PageInfoBase {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public JSONObject getPageInfo() throws JSONException {
        return buildPageInfo("cashier", "main");
    }
}
