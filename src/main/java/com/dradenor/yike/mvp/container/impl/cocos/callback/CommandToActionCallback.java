/*
 * Receives the WebAction resolved for a command together with its parsed JSON parameters.
 */
package com.dradenor.yike.mvp.container.impl.cocos.callback;

import com.baidu.homework.activity.web.actions.WebAction;

import org.json.JSONObject;

public interface CommandToActionCallback {
    void setCommand(WebAction webAction, JSONObject jSONObject);
}
