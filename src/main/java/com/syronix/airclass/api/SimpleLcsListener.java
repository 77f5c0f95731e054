/*
 * Callback that receives one message as an id, a type, an int count and its raw bytes.
 */
package com.syronix.airclass.api;

import org.json.JSONException;

public interface SimpleLcsListener {
    void onSimpleLcsMessage(String mid, String type, int things, byte[] bytes) throws JSONException;
}
